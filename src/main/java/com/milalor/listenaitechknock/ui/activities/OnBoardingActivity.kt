/*
 * Walks a new user through a three-page pager and then hands off to MainActivity. initializeFields
 * loads a native ad and an interstitial, marks the user as no longer new, and attaches the adapter
 * and dot indicator to the pager. Each tap on the next button moves forward one page and updates
 * the step label. A tap on the last page, or a back press, starts MainActivity, shows the
 * interstitial if one has arrived, and finishes this activity.
 */
package com.milalor.listenaitechknock.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.adapters.OnBoardingAdapter
import com.milalor.listenaitechknock.utils.CustomViewPager
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.configurations.ads.MyInterstitialAd
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class OnBoardingActivity : BaseActivity() {
    /**
     * Set only by the load callback in initializeFields; while it is null, leaving onboarding
     * shows no interstitial.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var onBoardingAdapter : OnBoardingAdapter
    private lateinit var tvOnBoardingStep : TextView
    private lateinit var btnNext : TextView
    private lateinit var viewPager : CustomViewPager
    private lateinit var dotsIndicator : DotsIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        initializeFields()
        listeners()
    }

    private fun listeners() {
        btnNext.setOnClickListener {

            // The label is set before the page changes, so on page 0 a tap shows step_2 and moves
            // to page 1. Page 2, or any later index, falls to else.
            when(viewPager.currentItem){
                0 -> {
                    tvOnBoardingStep.text = resources.getString(R.string.step_2)
                    viewPager.setCurrentItem(1)
                }
                1 -> {
                    tvOnBoardingStep.text = resources.getString(R.string.step_3)
                    viewPager.setCurrentItem(2)
                }
                else -> {
                    // MainActivity is started first and the ad is shown after it. This activity
                    // then finishes, so back navigation never returns here.
                    startActivity(Intent(this@OnBoardingActivity, MainActivity::class.java))
                    if (mInterstitialAd != null) {
                        mInterstitialAd?.show(this@OnBoardingActivity)
                    }
                    finish()
                }
            }
        }

    }


    private fun initializeFields() {
        NativeAd.loadNativeAd(
            this,
            findViewById(R.id.frameLayout),
            findViewById(R.id.adArea),
            R.layout.native_banner,
            remotePrefs.getAdId(remotePrefs.id_native_onboarding),
            remotePrefs.getShowAd(remotePrefs.show_onboarding_ad)
        )

        MyInterstitialAd.loadInterstitialAd(
            this,
            remotePrefs.getShowAd(remotePrefs.show_onboarding_interstitial_ad)
        ) { ad -> mInterstitialAd = ad }

        // Cleared as soon as onboarding opens, so a user who leaves partway through still counts
        // as not new.
        sharePrefs.isNewUser = false

        viewPager = findViewById(R.id.viewPager)
        btnNext = findViewById(R.id.btnNext)
        dotsIndicator = findViewById(R.id.dotsIndicator)
        tvOnBoardingStep = findViewById(R.id.tvOnBoardingStep)

        onBoardingAdapter = OnBoardingAdapter(supportFragmentManager)
        viewPager.adapter = onBoardingAdapter

        // Attached after the adapter is set on the pager.
        dotsIndicator.attachTo(viewPager)

    }

    override fun onBackPressed() {
        // Back skips any remaining pages and uses the same exit as a tap on the last page.
        startActivity(Intent(this@OnBoardingActivity, MainActivity::class.java))
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this@OnBoardingActivity)
        }
        finish()
    }
}
