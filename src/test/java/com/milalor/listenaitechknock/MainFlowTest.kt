/*
 * Robolectric tests of the main screen's flows: tab switching with the quit dialog, typed text,
 * pasted text and text fetched from a URL. Each flow ends by checking the next activity and the
 * text in MainActivity.textToSpeak, or the error or toast shown for bad input. The URL test serves
 * a page from a local MockWebServer and waits for the background fetch with waitFor.
 */
package com.milalor.listenaitechknock

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SpeakTextActivity
import com.milalor.listenaitechknock.ui.activities.TextActivity
import com.milalor.listenaitechknock.ui.activities.UrlActivity
import com.milalor.listenaitechknock.ui.fragments.HomeFragment
import com.milalor.listenaitechknock.ui.fragments.LibraryFragment
import com.milalor.listenaitechknock.ui.fragments.SettingsFragment
import com.milalor.listenaitechknock.utils.sessions.SharePrefs
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainFlowTest {
    /**
     * R.id.main is the container that hosts the tab fragments.
     */
    private fun MainActivity.fragment() = supportFragmentManager.findFragmentById(R.id.main)

    @Test
    fun bottomNavigationSwitchesTabsAndBackAsksToQuit() {
        val main = start<MainActivity>()
        // The home tab is shown first.
        assertTrue(main.fragment() is HomeFragment)
        val navigation = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        navigation.selectedItemId = R.id.nav_library
        idle()
        assertTrue(main.fragment() is LibraryFragment)
        navigation.selectedItemId = R.id.nav_settings
        idle()
        assertTrue(main.fragment() is SettingsFragment)
        // Back opens a confirm dialog instead of finishing. No dismisses it and keeps the
        // activity; yes finishes it.
        main.onBackPressed()
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.no).performClick()
        assertFalse(dialog.isShowing || main.isFinishing)
        main.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.yes).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun typedTextIsCheckedSavedAndSpoken() {
        val main = start<MainActivity>()
        main.click(R.id.tvEnterText)
        val screen = launch<TextActivity>(main.assertStarted<TextActivity>())
        val title = screen.findViewById<EditText>(R.id.tvTitle)
        val text = screen.findViewById<EditText>(R.id.tvEnterText)
        // Fields are checked in order: the title error comes first, and the text field is checked
        // only once the title is filled.
        screen.click(R.id.btnContinue)
        assertEquals(app.getString(R.string.empty_field), title.error)
        title.setText("Greeting")
        screen.click(R.id.btnContinue)
        assertEquals(app.getString(R.string.empty_field), text.error)
        text.setText("Hello there.")
        screen.click(R.id.btnContinue)
        assertEquals("Greeting", screen.assertStarted<SpeakTextActivity>().getStringExtra("title"))
        assertEquals("Hello there.", MainActivity.textToSpeak)
        // Continue also saves the entry to the library as the first JSON object, with its title
        // and text.
        val saved = JSONArray(SharePrefs(app).libraryList).getJSONObject(0)
        assertEquals("Greeting" to "Hello there.", saved.getString("title") to saved.getString("text"))
    }

    @Test
    fun pastedTextOpensTheTextScreenAndAnEmptyClipboardOnlyToasts() {
        val main = start<MainActivity>()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An empty clip counts as nothing to paste: only a toast shows and no activity starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        main.click(R.id.btnPaste)
        assertEquals("Nothing to paste", lastToast())
        assertNull(shadowOf(main).nextStartedActivity)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Copied words"))
        main.click(R.id.btnPaste)
        val screen = launch<TextActivity>(main.assertStarted<TextActivity>())
        assertEquals("Copied words", screen.findViewById<EditText>(R.id.tvEnterText).text.toString())
    }

    @Test
    fun urlIsCheckedAndThePageTextOpensTheTextScreen() {
        val main = start<MainActivity>()
        main.click(R.id.btnAddUrl)
        val screen = launch<UrlActivity>(main.assertStarted<UrlActivity>())
        val field = screen.findViewById<EditText>(R.id.tvEnterUrl)
        screen.click(R.id.btnGo)
        assertEquals(app.getString(R.string.empty_field), field.error)
        // A non-empty string that is not a URL gets a different error from an empty field.
        field.setText("not a url")
        screen.click(R.id.btnGo)
        assertEquals(app.getString(R.string.enter_valid_url), field.error)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("<html><head><title>T</title><script>x()</script></head><body><p>Hi</p><p>there</p></body></html>"))
            val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The URL reaches the field through the paste button, so this also covers pasting.
            clipboard.setPrimaryClip(ClipData.newPlainText("", server.url("/page").toString()))
            screen.click(R.id.btnPaste)
            screen.click(R.id.btnGo)
            // The fetch runs off the main thread; waitFor polls until an activity is queued.
            waitFor { shadowOf(screen).peekNextStartedActivity() != null }
            screen.assertStarted<TextActivity>()
            assertEquals("T Hi there", MainActivity.textToSpeak)
            // After shutdown, the same URL can no longer be fetched, and the failure shows up as
            // the No text found toast.
            server.shutdown()
            screen.click(R.id.btnGo)
            waitFor { lastToast() == "No text found" }
        }
    }
}
