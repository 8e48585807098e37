/*
 * Robolectric tests for the first-run screens: picking a language, picking a TTS voice and
 * stepping through onboarding. Each test starts an activity, drives it through its views, then
 * checks what SharePrefs holds or which activity was started next. Voices come from
 * ShadowTextToSpeech.addVoice and are listed only after the test fires the engine's init listener
 * itself.
 */
package com.milalor.listenaitechknock

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.milalor.listenaitechknock.ui.activities.LocalizationActivity
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.OnBoardingActivity
import com.milalor.listenaitechknock.ui.activities.SelectVoiceActivity
import com.milalor.listenaitechknock.utils.CustomViewPager
import com.milalor.listenaitechknock.utils.sessions.SharePrefs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * A getter, so each read builds a fresh SharePrefs and sees values written during the test.
     */
    private val prefs get() = SharePrefs(app)

    /**
     * Collects the text of the view with the given id from every adapter position, in adapter
     * order.
     */
    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { itemAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * A row counts as selected when its background was inflated from the selected ripple drawable;
     * comparing resource ids avoids comparing Drawable objects.
     */
    private fun isMarked(list: RecyclerView, position: Int) =
        shadowOf(list.itemAt(position).background).createdFromResId == R.drawable.language_selected_ripple

    @Test
    fun pickedLanguageIsSavedAndShownByTheScreens() {
        val screen = start<LocalizationActivity>(Intent().putExtra("fromSplash", true))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(8, list.adapter!!.itemCount)
        assertTrue(isMarked(list, 0))
        // Clicking row 2 must move the mark: row 2 becomes marked and row 0 loses its mark.
        list.itemAt(2).performClick()
        assertTrue(isMarked(list, 2))
        assertFalse(isMarked(list, 0))
        screen.click(R.id.btnNext)
        // Row 2 stores the code fr. The language takes effect at once, which is why the home tab
        // title of MainActivity below is already French.
        assertEquals("fr", prefs.localizationLanguage)
        assertEquals("Language applied", lastToast())
        assertTrue(screen.assertStarted<SelectVoiceActivity>().getBooleanExtra("fromSplash", false))
        val main = start<MainActivity>()
        assertEquals("Accueil", main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(R.id.nav_home).title)
        // Reopening without fromSplash and pressing next must keep fr, so the list preselects the
        // stored language instead of saving row 0.
        start<LocalizationActivity>().click(R.id.btnNext)
        assertEquals("fr", prefs.localizationLanguage)
    }

    @Test
    fun backGoesOnWithoutSaving() {
        val screen = start<LocalizationActivity>(Intent().putExtra("fromSplash", true))
        screen.findViewById<RecyclerView>(R.id.recyclerView).itemAt(3).performClick()
        // Back in the splash flow still moves on to SelectVoiceActivity, but the clicked row 3 is
        // not saved and the default en stays.
        screen.onBackPressed()
        assertEquals("en", prefs.localizationLanguage)
        screen.assertStarted<SelectVoiceActivity>()
    }

    /**
     * Registers one voice per locale, named voiceN with the single feature fN, before the activity
     * starts. The shadow engine never calls onInit by itself, so SUCCESS is delivered by hand and
     * the main looper advances 1000 ms for the delayed work.
     */
    private fun openVoices(fromSplash: Boolean, vararg locales: Locale): RecyclerView {
        locales.forEachIndexed { i, locale -> ShadowTextToSpeech.addVoice(Voice("voice$i", locale, 400, 200, false, setOf("f$i"))) }
        val screen = start<SelectVoiceActivity>(Intent().putExtra("fromSplash", fromSplash))
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        idle(1000)
        return screen.findViewById(R.id.recyclerView)
    }

    @Test
    fun chosenVoiceIsStoredAndReadBackAfterARestart() {
        // Three voices plus the add-voice tile give four rows, with the tile at row 0.
        val list = openVoices(true, Locale.US, Locale.FRANCE, Locale.JAPAN)
        val screen = list.context as SelectVoiceActivity
        val names = list.texts(R.id.voiceName)
        assertEquals(app.getString(R.string.add_voice), names[0])
        assertEquals(4, names.size)
        list.itemAt(3).performClick()
        screen.click(R.id.btnNext)
        screen.assertStarted<OnBoardingActivity>()
        // Clearing the static first proves MainActivity rebuilds the voice from SharePrefs on
        // start instead of reusing the earlier object.
        MainActivity.selectedVoice = null
        start<MainActivity>()
        val voice = MainActivity.selectedVoice!!
        // Rows show locale display names, so the restored locale must match the clicked row.
        // Quality 400 and a single f feature show that the stored voice kept its fields.
        assertEquals(names[3], voice.locale.displayName)
        assertEquals(400, voice.quality)
        assertTrue(voice.features.single().startsWith("f"))
    }

    @Test
    fun addVoiceTileOpensTheEngineInstallAndTheReturnListsEachVoiceOnce() {
        // fromSplash false means the screen is opened outside the first-run flow.
        val list = openVoices(false, Locale("en", "AU"), Locale("pt", "BR"))
        list.itemAt(0).performClick()
        // The add-voice tile fires the engine's install-data action instead of selecting a voice.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(app).nextStartedActivity.action)
        // Adding a voice while the screen is away simulates an install, which the list must pick
        // up on return.
        ShadowTextToSpeech.addVoice(Voice("installed", Locale.JAPAN, 400, 200, false, setOf()))
        val picked = list.texts(R.id.voiceName)[2]
        list.itemAt(2).performClick()
        val screen = list.context as SelectVoiceActivity
        // Runs the pause-to-resume cycle of coming back from another activity, which must refresh
        // the list.
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(screen); callActivityOnStop(screen); callActivityOnRestart(screen); callActivityOnStart(screen); callActivityOnResume(screen)
        }
        val names = list.texts(R.id.voiceName)
        assertEquals(app.getString(R.string.add_voice), names[0])
        // Compared sorted because the order is not fixed. Each locale must appear once, so the
        // refresh must not append duplicates of the voices already listed.
        assertEquals(listOf(Locale("en", "AU"), Locale("pt", "BR"), Locale.JAPAN).map { it.displayName }.sorted(), names.drop(1).sorted())
        // The earlier pick stays marked at its possibly new position, and no other row is marked.
        assertEquals(listOf(names.indexOf(picked)), names.indices.filter { isMarked(list, it) })
        screen.click(R.id.btnNext)
        // The stored voice is JSON whose locale uses underscores. For example, en_AU is rewritten
        // to en-AU so forLanguageTag can parse it before the display names are compared.
        assertEquals(picked, Locale.forLanguageTag(JSONObject(prefs.voice).getString("locale").replace('_', '-')).displayName)
    }

    @Test
    fun moreThanTenVoicesAreGroupedAndDeduplicated() {
        // Twelve voices, with US and es-ES each given twice, leave ten distinct locales.
        val list = openVoices(
            true, Locale.US, Locale.US, Locale.UK, Locale.FRANCE, Locale.GERMANY, Locale("ru", "RU"),
            Locale.JAPAN, Locale.ITALY, Locale.KOREA, Locale("es", "ES"), Locale("es", "ES"), Locale.CHINA
        )
        val names = list.texts(R.id.voiceName)
        val grouped = listOf(Locale.US, Locale.UK, Locale.FRANCE, Locale.GERMANY, Locale("ru", "RU")).map { it.displayName }
        // Exactly ten rows result: duplicates collapse and no add-voice tile is listed. The first
        // five rows are the grouped locales in any order, and the other five follow sorted by
        // display name.
        assertEquals(grouped.toSet(), names.take(5).toSet())
        val others = listOf(Locale.JAPAN, Locale.ITALY, Locale.KOREA, Locale("es", "ES"), Locale.CHINA).map { it.displayName }
        assertEquals(others.sorted(), names.drop(5))
        // Exactly one row is preselected in the grouped list.
        assertEquals(1, (0 until names.size).count { isMarked(list, it) })
    }

    @Test
    fun onboardingStepsToMainAndTheUserIsNoLongerNew() {
        // setup followed by recreate checks that the pager fragments survive a configuration
        // change; titles are read from the restored fragments.
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().recreate().get()
        val titles = screen.supportFragmentManager.fragments.map { it.requireView().findViewById<TextView>(R.id.tvTitle).text.toString() }
        // Compared as sets, so neither the order of the fragments nor any repeated title matters.
        assertEquals(listOf(R.string.upload_or_capture, R.string.convert_text_to_speech).map(app::getString).toSet(), titles.toSet())
        val pager = screen.findViewById<CustomViewPager>(R.id.viewPager)
        val step = screen.findViewById<TextView>(R.id.tvOnBoardingStep)
        assertEquals("Step 1/3", step.text.toString())
        screen.click(R.id.btnNext)
        assertEquals(1, pager.currentItem)
        assertEquals("Step 2/3", step.text.toString())
        screen.click(R.id.btnNext)
        assertEquals(2, pager.currentItem)
        assertEquals("Step 3/3", step.text.toString())
        // Next on the last step leaves onboarding for MainActivity and stores that the user is no
        // longer new.
        screen.click(R.id.btnNext)
        screen.assertStarted<MainActivity>()
        assertFalse(prefs.getIsNewUser())
    }
}
