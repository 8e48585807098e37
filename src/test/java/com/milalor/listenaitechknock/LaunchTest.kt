/*
 * Robolectric tests of the splash screen started from the launcher intent. They check where it
 * leads a new user and a purchased returning user, and what it writes to remote_prefs.
 */
package com.milalor.listenaitechknock

import android.widget.TextView
import com.milalor.listenaitechknock.ui.activities.LocalizationActivity
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SplashActivity
import com.milalor.listenaitechknock.utils.sessions.SharePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private fun launchFromIcon(): SplashActivity =
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Test
    fun newUserGoesThroughConfigAndAdsToLanguageScreen() {
        val splash = launchFromIcon()
        // Runs the queued main-looper work so the splash reaches its next screen before the
        // assertions.
        idle()
        assertEquals(app.getString(R.string.this_action_may_contain_ad), splash.findViewById<TextView>(R.id.tvLoading).text.toString())
        assertTrue(splash.assertStarted<LocalizationActivity>().getBooleanExtra("fromSplash", false))
        assertTrue(splash.isFinishing)
        // Reading with a false fallback proves the new-user path stored the flag in remote_prefs.
        assertTrue(app.getSharedPreferences("remote_prefs", 0).getBoolean("show_home_ad", false))
    }

    @Test
    fun purchasedReturningUserSkipsAdWorkAndOpensMainAfterThreeSeconds() {
        SharePrefs(app).apply { purchased = true; isNewUser = false }
        val splash = launchFromIcon()
        // Nothing may start before 3000 ms: at 2900 ms no activity is queued, and the final 100 ms
        // starts MainActivity.
        idle(2900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(100)
        splash.assertStarted<MainActivity>()
        // An empty remote_prefs file shows that the purchased path never stored config.
        assertTrue(app.getSharedPreferences("remote_prefs", 0).all.isEmpty())
    }
}
