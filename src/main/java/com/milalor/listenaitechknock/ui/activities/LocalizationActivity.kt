/*
 * Lets the user pick an app language from a two-column grid, saves the chosen code to preferences
 * on confirm, then moves on. initializeFields loads a native ad and an interstitial, builds the
 * language list with the saved language marked as selected, and connects the adapter callback that
 * updates myLocalCode. The Next button and the back press both go through sendUserToNextActivity,
 * which opens the next screen, shows any interstitial that has loaded, and finishes this activity.
 */
package com.milalor.listenaitechknock.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.adapters.LocalizationAdapter
import com.milalor.listenaitechknock.models.LocalizationModel
import com.milalor.listenaitechknock.utils.Utils
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.configurations.ads.MyInterstitialAd
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd

class LocalizationActivity : BaseActivity() {

    private lateinit var btnNext: TextView
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var recyclerView: RecyclerView

    /**
     * Replaced in initializeFields by the intent extra of the same name, which also defaults to
     * true when absent.
     */
    private var fromSplash = true
    private var languagesList = ArrayList<LocalizationModel>()
    /**
     * Starts as the saved language and changes only when the adapter's callback reports a tapped
     * language.
     */
    private var myLocalCode: String = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_localization)

        initializeFields()
        listeners()

    }

    private fun listeners() {

        btnNext.setOnClickListener {
            // The preference is written only here, so leaving through the back press keeps the
            // previously saved language.
            sharePrefs.localizationLanguage = myLocalCode

            Toast.makeText(
                this, resources.getString(R.string.language_applied), Toast.LENGTH_SHORT
            ).show()

            sendUserToNextActivity()
        }

    }

    private fun sendUserToNextActivity() {

        // A missing fromSplash extra counts as true, so such launches go to SelectVoiceActivity
        // with the flag passed on.
        if (fromSplash) {
            val intent = Intent(this, SelectVoiceActivity::class.java)
            intent.putExtra("fromSplash", true)
            startActivity(intent)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Stays null if the interstitial has not finished loading or is disabled, and then nothing
        // is shown.
        mInterstitialAd?.show(this)
        finish()
    }

    private fun initializeFields() {

        NativeAd.loadNativeAd(this, findViewById<FrameLayout>(R.id.frameLayout), findViewById<TextView>(R.id.adArea), R.layout.native_banner, remotePrefs.getAdId(remotePrefs.id_native_language), remotePrefs.getShowAd(remotePrefs.show_language_ad))

        MyInterstitialAd.loadInterstitialAd(
            this, remotePrefs.getShowAd(remotePrefs.show_language_interstitial_ad)
        ) { ad ->
            mInterstitialAd = ad
        }

        fromSplash = intent.getBooleanExtra("fromSplash", true)

        btnNext = findViewById(R.id.btnNext)
        recyclerView = findViewById(R.id.recyclerView)

        recyclerView.layoutManager = GridLayoutManager(
            this, 2
        )

        val languagesListArray = Utils(this).getLocalizationLanguagesList(this)
        myLocalCode = sharePrefs.localizationLanguage

        // Mark the language currently saved in preferences as selected
        for (i in languagesListArray.indices) {
            // Marks only exact matches, so a saved code of "en" selects just the entry whose
            // localCode is "en".
            val isSelected =
                sharePrefs.localizationLanguage == languagesListArray[i].localCode
            languagesList.add(
                LocalizationModel(
                    languagesListArray[i].language,
                    languagesListArray[i].localCode,
                    languagesListArray[i].flagImage,
                    isSelected
                )
            )
        }

        val adapter = LocalizationAdapter(this, languagesList)
        recyclerView.adapter = adapter

        // The adapter passes the tapped entry's language code.
        adapter.setLambda {
            myLocalCode = it
        }
    }

    /**
     * Goes forward instead of returning to the previous screen.
     */
    override fun onBackPressed() {
        sendUserToNextActivity()
    }

}
