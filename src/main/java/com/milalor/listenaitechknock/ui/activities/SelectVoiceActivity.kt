/*
 * Lets the user pick a text-to-speech voice, stores the choice in sharePrefs and moves on to
 * onboarding or the main screen. onCreate starts the ad loads and binds the views. It then creates
 * a TextToSpeech engine whose init callback runs loadVoices or loadOldVoices, depending on the
 * fromSplash extra. Both loaders fill voiceList, give it to VoicesAdapter and let the adapter's
 * lambda overwrite selected. Skip, Next, Back and engine failure all go through saveVoice, which
 * stores the choice and then calls sendUserToNextActivity.
 */
package com.milalor.listenaitechknock.ui.activities

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.adapters.VoicesAdapter
import com.milalor.listenaitechknock.models.VoicesModel
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.base.startHandler
import com.milalor.listenaitechknock.utils.configurations.ads.MyInterstitialAd
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd
import java.util.ArrayList
import java.util.Locale
import org.json.JSONObject

class SelectVoiceActivity : BaseActivity() {
    /**
     * Both loaders empty this list before they fill it, so each load lists the engine's voices
     * once.
     */
    private val voiceList = ArrayList<VoicesModel>()
    /**
     * Set to true only by the branch for ten or fewer voices, which adds an extra "add" entry;
     * onResume reads it to decide whether to reload.
     */
    private var showAddButton = false
    lateinit var loadingView: LottieAnimationView
    private lateinit var textToSpeech: TextToSpeech
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnNext: TextView
    private lateinit var btnSkip: TextView
    /**
     * Filled later by the interstitial load callback; while it is null, navigation happens without
     * showing an ad.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Defaults to true when the launching intent has no "fromSplash" extra.
     */
    private var fromSplash = true
    /**
     * The voice that saveVoice stores; when it is null, a fixed placeholder string is saved
     * instead of JSON.
     */
    private var selected: Voice? = null
    lateinit var buttonsLayout: RelativeLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_voice)
        initializeFields()
        listeners()
    }

    private fun initializeFields() {
        NativeAd.loadNativeAd(
            this,
            findViewById(R.id.frameLayout),
            findViewById(R.id.adArea),
            R.layout.native_banner,
            remotePrefs.getAdId(remotePrefs.id_native_voice),
            remotePrefs.getShowAd(remotePrefs.show_select_voice_ad)
        )

        MyInterstitialAd.loadInterstitialAd(
            this,
            remotePrefs.getShowAd(remotePrefs.show_voice_interstitial_ad)
        ) {
            mInterstitialAd = it
        }

        // Read before the engine is created, because the init callback branches on it.
        fromSplash = intent.getBooleanExtra("fromSplash", true)
        btnNext = findViewById(R.id.btnNext)
        btnSkip = findViewById(R.id.btnSkip)
        buttonsLayout = findViewById(R.id.buttonsLayout)
        recyclerView = findViewById(R.id.recyclerView)
        loadingView = findViewById(R.id.loadingView)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The callback runs once engine setup ends. After a 1000 ms delay the loading animation
        // hides and the buttons appear, whether or not setup succeeded.
        textToSpeech = TextToSpeech(this) { status ->
            startHandler(1000) {
                loadingView.visibility = View.GONE
                buttonsLayout.visibility = View.VISIBLE
            }
            // If the screen came from splash, a failed engine saves with no selection and leaves
            // at once; otherwise a failure only shows a toast and the screen stays open.
            if (fromSplash) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.language = Locale.US
                    loadVoices()
                } else {
                    selected = null
                    Toast.makeText(
                        this,
                        resources.getString(R.string.try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                    saveVoice()
                }
            } else {
                // When the screen is not opened from splash, Skip is hidden and Next is relabelled
                // as save.
                btnSkip.visibility = View.GONE
                btnNext.text = resources.getString(R.string.save)
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.language = Locale.US
                    loadOldVoices()
                } else {
                    selected = null
                    Toast.makeText(
                        this,
                        resources.getString(R.string.try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }

    /**
     * Compares locale display names only. Two voices that share a locale but have different names
     * count as duplicates, so only the first one seen is kept; for example, of two "English
     * (United States)" voices only the first is added.
     */
    private fun isExist(voice: Voice, list: ArrayList<VoicesModel>): Boolean {
        list.forEach {
            if (it.voice.locale.displayName == voice.locale.displayName) return true
        }
        return false
    }

    /**
     * Builds the list without preselecting a voice. If the user taps nothing, selected stays null
     * and Next saves the placeholder.
     */
    private fun loadOldVoices() {
        voiceList.clear()
        val availableVoices: Set<Voice> = textToSpeech.voices!!
        if (availableVoices.isNotEmpty()) {
            val englishList = ArrayList<VoicesModel>()
            val otherList = ArrayList<VoicesModel>()

            // With more than 10 voices, entries are grouped and deduplicated by locale. With 10 or
            // fewer, every voice is listed as is, plus one extra "add" entry.
            if (availableVoices.size > 10) {
                availableVoices.forEach {
                    // Lowercased so the substring checks ignore case; for example, "English
                    // (United Kingdom)" becomes "english (united kingdom)", matches, and goes into
                    // englishList.
                    val name = it.locale.displayName.lowercase()
                    if (
                        name.contains("united") ||
                        name.contains("france") ||
                        name.contains("aus") ||
                        name.contains("germany") ||
                        name.contains("english") ||
                        name.contains("russia")
                    ) {
                        if (!isExist(it, englishList))
                            englishList.add(VoicesModel(it, it.locale.displayName, false))
                    } else {
                        if (!isExist(it, otherList) && !isExist(it, englishList))
                            otherList.add(VoicesModel(it, it.locale.displayName, false))
                    }

                }
                showAddButton = false
                if (otherList.size > 1)
                    // Only the remaining voices are sorted by display name. The matched group
                    // keeps the engine's set iteration order and is placed first.
                    otherList.sortBy { it.voice.locale.displayName }
                voiceList.addAll(englishList)
                voiceList.addAll(otherList)

            } else {
                // The first voice is added twice: once with the display text "add" and once under
                // its locale name.
                var count = 0
                availableVoices.forEach {
                    if (count == 0) {
                        count++
                        voiceList.add(VoicesModel(it, "add", false))
                    }
                    voiceList.add(VoicesModel(it, it.locale.displayName, false))
                }
                showAddButton = true
            }
            val adapter = VoicesAdapter(this, voiceList, showAddButton)
            recyclerView.adapter = adapter
            // A tap in the adapter replaces selected with the tapped entry's voice.
            adapter.setLambda {
                selected = it.voice
            }
        }
    }

    /**
     * Reloads only in the ten-or-fewer mode, and does so before calling super.onResume.
     */
    override fun onResume() {
        if (showAddButton)
            loadVoices()
        super.onResume()
    }

    /**
     * Uses the same grouping as loadOldVoices but preselects the first voice it iterates, or in the
     * ten-or-fewer mode the voice already selected. Any exception thrown here, including the one
     * from the null assertion on voices, is caught and leads straight to saveVoice.
     */
    private fun loadVoices() {
        try {
            voiceList.clear()
            val availableVoices: Set<Voice> = textToSpeech.voices!!
            if (availableVoices.isNotEmpty()) {
                val englishList = ArrayList<VoicesModel>()
                val otherList = ArrayList<VoicesModel>()
                if (availableVoices.size > 10) {
                    var count = 0
                    availableVoices.forEach {
                        // True only on the first iteration. Both lists are still empty at that
                        // point, so that voice is always added and exactly one entry is flagged.
                        val default = count == 0
                        if (default) {
                            selected = it
                            count++
                        }
                        val name = it.locale.displayName.lowercase()
                        if (
                            name.contains("united") ||
                            name.contains("france") ||
                            name.contains("aus") ||
                            name.contains("germany") ||
                            name.contains("english") ||
                            name.contains("russia")
                        ) {
                            if (!isExist(it, englishList))
                                englishList.add(
                                    VoicesModel(
                                        it,
                                        it.locale.displayName,
                                        default
                                    )
                                )
                        } else {
                            if (!isExist(it, otherList) && !isExist(it, englishList))
                                otherList.add(
                                    VoicesModel(
                                        it,
                                        it.locale.displayName,
                                        default
                                    )
                                )
                        }
                    }
                    showAddButton = false
                    if (otherList.size > 1)
                        otherList.sortBy { it.voice.locale.displayName }
                    voiceList.addAll(englishList)
                    voiceList.addAll(otherList)

                } else {
                    // A voice the user picked before the onResume reload stays picked.
                    val picked = selected?.takeIf { it in availableVoices }
                    var count = 0
                    availableVoices.forEach {
                        val default = count == 0
                        if (default) {
                            selected = picked ?: it
                            count++
                            voiceList.add(VoicesModel(it, "add", false))
                            voiceList.add(VoicesModel(it, it.locale.displayName, it == selected))
                        } else
                            voiceList.add(VoicesModel(it, it.locale.displayName, it == selected))
                    }
                    showAddButton = true
                }
                val adapter = VoicesAdapter(this, voiceList, showAddButton)
                recyclerView.adapter = adapter
                adapter.setLambda {
                    selected = it.voice
                }
            }
        } catch (ex: Exception) {
            saveVoice()
        }
    }

    /**
     * Both buttons end in saveVoice; Next also shows a confirmation toast first.
     */
    private fun listeners() {
        btnSkip.setOnClickListener {
            saveVoice()
        }
        btnNext.setOnClickListener {
            Toast.makeText(this, resources.getString(R.string.voice_selected), Toast.LENGTH_SHORT)
                .show()
            saveVoice()
        }
    }

    /**
     * Navigation always follows, whether JSON or the placeholder was stored.
     */
    private fun saveVoice() {
        if (selected != null) {
            sharePrefs.setVoice(voiceToJsonString())
        } else
            sharePrefs.setVoice("abc")
        sendUserToNextActivity()

    }

    /**
     * Reached only when selected is non-null, so the safe calls yield real values. The locale is
     * stored through toString, such as "en_US". Features are joined with commas, so {"a","b"}
     * becomes "a,b".
     */
    private fun voiceToJsonString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("name", selected?.name)
        jsonObject.put("locale", selected?.locale.toString())
        jsonObject.put("quality", selected?.quality)
        jsonObject.put("latency", selected?.latency)
        jsonObject.put("networkConnectionRequired", selected?.isNetworkConnectionRequired)
        jsonObject.put("features", selected?.features?.joinToString(","))  // Join features into a string

        return jsonObject.toString()
    }


    /**
     * super is not called, so Back acts like Skip: it saves and navigates instead of simply
     * closing.
     */
    override fun onBackPressed() {
        saveVoice()
    }

    override fun onDestroy() {
        textToSpeech.shutdown()
        super.onDestroy()
    }

    /**
     * The next activity is started first, then any loaded interstitial is shown on this activity,
     * and finish removes this screen from the back stack.
     */
    private fun sendUserToNextActivity() {
        if (fromSplash)
            startActivity(Intent(this, OnBoardingActivity::class.java))
        else
            startActivity(Intent(this, MainActivity::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
        finish()
    }
}
