/*
 * Checks the premium purchase dialog and the ad helpers against ad SDK classes whose ad loads post
 * a no-fill failure to the main looper. For that reason several tests call idle() before
 * asserting, since those callbacks arrive only when the looper runs. The purchased flag lives in
 * SharePrefs and the interstitial counter in the static SplashActivity.currentCounter, so a test
 * sets them before the code under test reads them.
 */
package com.milalor.listenaitechknock

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SplashActivity
import com.milalor.listenaitechknock.ui.activities.UrlActivity
import com.milalor.listenaitechknock.utils.configurations.ConsentConfiguration
import com.milalor.listenaitechknock.utils.configurations.ads.CounterInterstitialAd
import com.milalor.listenaitechknock.utils.configurations.ads.MyInterstitialAd
import com.milalor.listenaitechknock.utils.sessions.SharePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PremiumAdsTest {
    @Test
    fun buyingWithoutAStoreTellsTheUserAndStaysUnpaid() {
        val main = start<MainActivity>().openTab(R.id.nav_settings)
        main.click(R.id.btnPurchaseInApp)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnMonthly).performClick()
        // Maps a view id in the dialog to the drawable resource its background was created from.
        val background = { id: Int -> shadowOf(dialog.findViewById<View>(id).background).createdFromResId }
        assertEquals(R.drawable.in_app_selected, background(R.id.btnMonthly))
        assertEquals(R.drawable.in_app_unselected, background(R.id.btnYearly))
        dialog.findViewById<View>(R.id.btnBuyPremium).performClick()
        // Lets the posted purchase outcome run before the toast is read.
        idle()
        assertEquals(app.getString(R.string.try_again_later), lastToast())
        assertFalse(SharePrefs(app).purchased)
    }

    @Test
    fun purchasedUserHasNoPremiumButton() {
        SharePrefs(app).purchased = true
        val main = start<MainActivity>().openTab(R.id.nav_settings)
        assertEquals(View.GONE, main.findViewById<View>(R.id.btnPurchaseInApp).visibility)
    }

    @Test
    fun nativeAdAreaIsHiddenAfterNoFill() {
        ConsentConfiguration.startConfiguration(start<MainActivity>()) {}
        val screen = start<UrlActivity>()
        // The no-fill failures are posted, so the areas can be hidden only once the looper has run
        // them.
        idle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.frameLayout).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.adArea).visibility)
    }

    @Test
    fun adsAreRequestedOnlyWhenTheFlagIsOnAndNotPurchased() {
        val activity = start<MainActivity>()
        ConsentConfiguration.startConfiguration(activity) {}
        var answered = false
        MyInterstitialAd.loadInterstitialAd(activity, true) { answered = true }
        // Not answered synchronously: with the flag on and no purchase, a load is requested, and
        // its posted failure is what answers.
        assertFalse(answered)
        idle()
        assertTrue(answered)
        answered = false
        MyInterstitialAd.loadInterstitialAd(activity, false) { answered = true }
        // With the flag off, the callback runs at once and nothing is loaded.
        assertTrue(answered)
        SharePrefs(app).purchased = true
        answered = false
        MyInterstitialAd.loadInterstitialAd(activity, true) { answered = true }
        // Once purchased, the callback runs at once even with the flag on.
        assertTrue(answered)
    }

    @Test
    fun counterShowsItsLoadedInterstitialOnEveryThirdAction() {
        val activity = start<MainActivity>()
        val counter = CounterInterstitialAd()
        val shownAt = ArrayList<Int>()
        // Starting at 1, the counter equals the action number at each call. Shows at 3 and 6 and a
        // final value of 7 therefore mean one step per call and a show on each multiple of 3.
        SplashActivity.currentCounter = 1
        for (action in 1..6) {
            // A fresh fake ad is set before every action, so each call finds one set, whatever the
            // previous show did to the field.
            counter.interstitialAd = object : InterstitialAd() {
                override fun show(activity: Activity) {
                    shownAt.add(action)
                }

                // The callback is dropped, so no dismissal event ever follows a show.
                override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {}
            }
            counter.showInterstitialAd(activity)
        }
        assertEquals(listOf(3, 6), shownAt)
        assertEquals(7L, SplashActivity.currentCounter)
    }
}
