/*
 * Runs the launch screen and sends the user on to the next activity, waiting for ad setup when the
 * user has not purchased. Purchasers skip ads and are sent on through startHandler(3000). Everyone
 * else goes through remote configuration, then consent, then MobileAds initialization and a splash
 * interstitial load, and each step starts from the previous one's callback. If the interstitial
 * callback arrives while the activity is paused, isReadyToGo defers navigation to onResume. The
 * destination is LocalizationActivity for new users and MainActivity otherwise, and the splash
 * finishes itself in both cases.
 */
package com.milalor.listenaitechknock.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.milalor.listenaitechknock.ApplicationManager
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.base.startHandler
import com.milalor.listenaitechknock.utils.configurations.ConsentConfiguration
import com.milalor.listenaitechknock.utils.configurations.RemoteConfigurations
import com.milalor.listenaitechknock.utils.configurations.ads.CounterInterstitialAd
import com.milalor.listenaitechknock.utils.configurations.ads.InterstitialSplashAd

class SplashActivity : BaseActivity() {


    /**
     * This is set when the interstitial callback arrives during a pause, so that onResume does the
     * navigation instead.
     */
    private var isReadyToGo = false
    private var isActivityPaused = false
    private var mInterstitialAd: InterstitialAd? = null

    override fun onPause() {
        isActivityPaused = true
        super.onPause()
    }

    override fun onResume() {
        isActivityPaused = false
        // The ad finished loading while paused; continue now
        if (isReadyToGo) {
            sendUserToNextActivity()
            // Navigation starts before the stored ad is shown, and a null ad just means navigating
            // without one.
            if (mInterstitialAd != null) mInterstitialAd?.show(this)
        }
        super.onResume()
    }

    /**
     * counterInterstitialAd is replaced with a new instance each time startConfiguration runs, and
     * other screens such as TextActivity call showInterstitialAd on it.
     */
    companion object {
        var showOpenAd: Boolean = true
        var currentCounter: Long = 1
        var counterInterstitialAd: CounterInterstitialAd? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        startConfiguration()
    }

    private fun startConfiguration() {
        counterInterstitialAd = CounterInterstitialAd()
        // Purchased users skip remote configuration, consent and all ad loading.
        if (sharePrefs.purchased) {
            startHandler(3000) {
                sendUserToNextActivity()
            }
        } else {
            RemoteConfigurations.startConfiguration(this) {
                ConsentConfiguration.startConfiguration(this) {
                    initializeMobileAdsSdk()
                }
            }
        }
    }

    fun initializeMobileAdsSdk() {
        MobileAds.initialize(this) {}
        if (remotePrefs.getShowAd(remotePrefs.show_app_open_ad)) {
            val appOpenManager = ApplicationManager.instance.appOpenAdManager
            appOpenManager?.loadAd(ApplicationManager.instance)
        }
        val textView = findViewById<TextView>(R.id.tvLoading)
        textView.text = resources.getString(R.string.this_action_may_contain_ad)
        // The callback's ad may be null, and the user is still sent on in that case, because show
        // is only called through a safe call.
        InterstitialSplashAd.loadInterstitialAd(this) {
            mInterstitialAd = it
            if (isActivityPaused) {
                isReadyToGo = true
            } else {
                isReadyToGo = false
                sendUserToNextActivity()
                it?.show(this)
            }
        }
    }

    private fun sendUserToNextActivity() {
        if (sharePrefs.getIsNewUser()) {
            val intent = Intent(this, LocalizationActivity::class.java)
            intent.putExtra("fromSplash", true)
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Back presses do nothing on this screen.
     */
    override fun onBackPressed() {}
}
