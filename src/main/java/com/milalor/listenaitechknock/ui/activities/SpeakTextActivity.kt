/*
 * Shows a text and its title, then speaks the text through TtsHelper with play, pause, next and
 * previous controls. The text comes from the shared MainActivity.textToSpeak rather than from the
 * intent. After the engine reports a successful init, onInit sets the language and voice,
 * initializes the helper and loads the text, each step after a delay; a failed init only toasts.
 * The onTts callbacks switch the play icon and the isComplete flag, and that flag decides whether
 * next and previous respond. Back clears the shared text and may show an interstitial, and
 * onDestroy shuts the helper down.
 */
package com.milalor.listenaitechknock.ui.activities

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.base.startHandler
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd
import com.milalor.listenaitechknock.utils.player.TtsCallback
import com.milalor.listenaitechknock.utils.player.TtsHelper
import java.util.Locale

class SpeakTextActivity : BaseActivity(), TextToSpeech.OnInitListener, TtsCallback {

    lateinit var ttsHelper: TtsHelper
    /**
     * Starts true, so next and previous do nothing until onTtsStarted has fired.
     */
    private var isComplete: Boolean = true

    private lateinit var tvEnterText: TextView
    private lateinit var tvTitle: TextView
    private lateinit var btnBackPress: ImageView
    private lateinit var btnPlay: ImageView
    private lateinit var btnPrev: ImageView
    private lateinit var btnNext: ImageView


    var mText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speak_text)
        initializeFields()

        listeners()

    }


    private fun listeners() {

        btnBackPress.setOnClickListener {
            onBackPressed()
        }

        btnPlay.setOnClickListener {
            // The pause branch switches to the play icon at once. The play branch leaves the pause
            // icon to onTtsStarted.
            if (ttsHelper.isSpeaking()) {
                Glide.with(this)
                    .load(R.drawable.ic_play_button)
                    .into(btnPlay)

                ttsHelper.pause()
            } else {
                ttsHelper.play()
            }
        }

        btnNext.setOnClickListener {
            if (isComplete.not()) ttsHelper.next()
        }

        btnPrev.setOnClickListener {
            if (isComplete.not()) ttsHelper.previous()
        }

    }

    private fun initializeFields() {
        NativeAd.loadNativeAd(
            this,
            findViewById(R.id.frameLayout),
            findViewById(R.id.adArea),
            R.layout.native_banner,
            remotePrefs.getAdId(remotePrefs.id_native_onboarding),
            remotePrefs.getShowAd(remotePrefs.show_text_speak_ad)
        )

        tvTitle = findViewById(R.id.tvTitle)
        tvEnterText = findViewById(R.id.tvEnterText)
        btnBackPress = findViewById(R.id.btnBackPress)
        btnPlay = findViewById(R.id.btnPlay)
        btnPrev = findViewById(R.id.btnPrev)
        btnNext = findViewById(R.id.btnNext)

        // MainActivity.textToSpeak must be set before this activity launches, or mText is whatever
        // that field last held.
        mText = MainActivity.textToSpeak
        tvEnterText.text = mText
        // If the extra is missing, toString on null gives the literal text "null".
        tvTitle.text = intent.getStringExtra("title").toString()

        //initialize variables.
        ttsHelper = TtsHelper(this, this, this)

    }

    override fun onInit(status: Int) {

        // A failed engine gets nothing pushed into it; the user is told to try again later.
        if (status != TextToSpeech.SUCCESS) {
            Toast.makeText(this, resources.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show()
            return
        }
        // The two delays are nested, so loadText runs about one second after onInit.
        startHandler(500L) {
            val result: Int = ttsHelper.setLanguage(Locale.US)

            // setting the voice
            MainActivity.selectedVoice?.let { ttsHelper.setVoice(it) }

            // An unsupported language is only logged; initialize and loadText still run.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported.")
            }

            ttsHelper.initialize()

            startHandler(500L) {
                ttsHelper.loadText(mText.toString())
            }
        }
    }

    override fun onDestroy() {
        // The guard covers a destroy that happens before initializeFields has assigned the helper.
        if (::ttsHelper.isInitialized) {
            ttsHelper.shutdown()
        }
        super.onDestroy()
    }

    override fun onTtsStarted() {
        Glide.with(this)
            .load(R.drawable.ic_pause)
            .into(btnPlay)

        // Clearing the flag lets next and previous act while speech is in progress.
        isComplete = false
    }

    override fun onTtsCompleted() {
        // Returns early once the activity is going away, so Glide is not pointed at a dead
        // activity. The icon change runs through runOnUiThread.
        if (isDestroyed || isFinishing) return
        isComplete = true
        runOnUiThread {
            Glide.with(this).load(R.drawable.ic_play_button).into(btnPlay)
        }
    }

    override fun onBackPressed() {
        // Empties the shared text so a later SpeakTextActivity does not pick up this one.
        MainActivity.textToSpeak = ""
        // The safe call means nothing is shown when counterInterstitialAd is null.
        SplashActivity.counterInterstitialAd?.showInterstitialAd(this@SpeakTextActivity)
        super.onBackPressed()
    }

}
