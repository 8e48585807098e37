/*
 * Robolectric tests of the library and settings tabs of MainActivity. Library entries are seeded
 * as a JSON array in SharePrefs and checked after open and delete clicks. The settings test
 * changes the voice through SelectVoiceActivity, then checks the intents started by the rate,
 * share, privacy and more-apps buttons. openTab switches tabs through the bottom navigation.
 */
package com.milalor.listenaitechknock

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SelectVoiceActivity
import com.milalor.listenaitechknock.ui.activities.SpeakTextActivity
import com.milalor.listenaitechknock.utils.sessions.SharePrefs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * Top-level so other tests in the package can use it. Idling after the switch lets the selected
 * tab's fragment attach before its views are queried.
 */
fun MainActivity.openTab(id: Int) = apply {
    findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
    idle()
}

@RunWith(RobolectricTestRunner::class)
class LibrarySettingsTest {
    @Test
    fun libraryOpensAndDeletesEntriesUntilEmpty() {
        val entries = JSONArray().put(JSONObject().put("title", "A").put("text", "Alpha"))
            .put(JSONObject().put("title", "B").put("text", "Beta"))
        SharePrefs(app).libraryList = entries.toString()
        val main = start<MainActivity>().openTab(R.id.nav_library)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows follow array order, so row 1 is entry B.
        assertEquals("Beta", list.itemAt(1).findViewById<TextView>(R.id.tvText).text.toString())
        list.itemAt(1).performClick()
        assertEquals("B", main.assertStarted<SpeakTextActivity>().getStringExtra("title"))
        // The title travels as an intent extra, while the text to speak is handed over through a
        // static on MainActivity.
        assertEquals("Beta", MainActivity.textToSpeak)
        // Deleting row 0 rewrites the stored array, so B shifts to index 0; the empty label stays
        // hidden while one entry remains.
        list.itemAt(0).findViewById<View>(R.id.imgView).performClick()
        assertEquals("B", JSONArray(SharePrefs(app).libraryList).getJSONObject(0).getString("title"))
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvNoItemFound).visibility)
        list.itemAt(0).findViewById<View>(R.id.imgView).performClick()
        // Deleting the last entry stores an empty array and shows the no-items label.
        assertEquals("[]", SharePrefs(app).libraryList)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvNoItemFound).visibility)
    }

    @Test
    fun settingsChangesTheVoiceAndStartsItsIntents() {
        val main = start<MainActivity>().openTab(R.id.nav_settings)
        // With no voice stored, the label reads the default voice string followed by (US).
        assertEquals(app.getString(R.string.default_voice) + " (US)", main.findViewById<TextView>(R.id.tvLanguage).text.toString())
        main.click(R.id.btnChangeLanguage)
        val change = main.assertStarted<SelectVoiceActivity>()
        // Opened from settings, so fromSplash is false and the skip button is hidden below.
        assertFalse(change.getBooleanExtra("fromSplash", true))
        // A single German voice follows the add-voice tile, so it is row 1.
        ShadowTextToSpeech.addVoice(Voice("de", Locale.GERMANY, 400, 200, false, setOf()))
        val voices = launch<SelectVoiceActivity>(change)
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        idle(1000)
        assertEquals(View.GONE, voices.findViewById<View>(R.id.btnSkip).visibility)
        voices.findViewById<RecyclerView>(R.id.recyclerView).itemAt(1).performClick()
        voices.click(R.id.btnNext)
        // Relaunching MainActivity from the started intent shows the saved voice's locale name in
        // settings.
        val again = launch<MainActivity>(voices.assertStarted<MainActivity>()).openTab(R.id.nav_settings)
        assertEquals(Locale.GERMANY.displayName, again.findViewById<TextView>(R.id.tvLanguage).text.toString())

        // Each button must start an intent whose data begins with the given prefix; null marks the
        // share button, which is checked by its action instead.
        val actions = mapOf(R.id.btnRateUs to "market://details?id=", R.id.btnShareUs to null,
            R.id.btnPrivacyPolicy to "https://", R.id.btnMoreApps to "https://play.google.com/store/search")
        for ((button, address) in actions) {
            again.click(button)
            val intent = shadowOf(again).nextStartedActivity
            if (address == null) assertEquals(Intent.ACTION_SEND, intent.action)
            else assertEquals(true, intent.dataString!!.startsWith(address))
        }
    }
}
