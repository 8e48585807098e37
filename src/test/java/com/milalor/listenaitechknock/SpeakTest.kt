/*
 * Runs SpeakTextActivity against Robolectric's TextToSpeech shadow, whose spokenTextList records
 * every utterance in order. The text and voice come from MainActivity's static fields, set before
 * the screen starts. Speech begins only once the test fires the init listener. The second test
 * checks TtsHelper.splitSentences on its own.
 */
package com.milalor.listenaitechknock

import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.widget.TextView
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SpeakTextActivity
import com.milalor.listenaitechknock.utils.player.TtsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SpeakTest {
    @Test
    fun speaksSentenceBySentenceWithTheChosenVoiceAndControls() {
        MainActivity.textToSpeak = "One. Two! Three?"
        MainActivity.selectedVoice = Voice("fr-voice", Locale.FRANCE, 400, 200, false, setOf())
        val screen = start<SpeakTextActivity>(Intent().putExtra("title", "Numbers"))
        assertEquals("Numbers", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Nothing is spoken until this simulated successful init.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        idle(1000)
        assertEquals(MainActivity.selectedVoice, tts.currentVoice)
        assertEquals(listOf("One.", "Two!", "Three?"), tts.spokenTextList)
        assertEquals(false, screen.ttsHelper.isSpeaking())

        screen.click(R.id.btnPlay)
        val looper = shadowOf(Looper.getMainLooper())
        // Steps the looper one task at a time until the replay has begun and said its first
        // sentence (list size 4), then runs two more tasks.
        while (!screen.ttsHelper.isSpeaking() || tts.spokenTextList.size < 4) looper.runOneTask()
        looper.runOneTask()
        looper.runOneTask()
        // Next speaks Two!, Prev goes back to One., and the following Play pauses, giving One.,
        // Two!, One. after the first three entries.
        screen.click(R.id.btnNext)
        screen.click(R.id.btnPrev)
        screen.click(R.id.btnPlay)
        assertEquals(false, screen.ttsHelper.isSpeaking())
        assertEquals(listOf("One.", "Two!", "One."), tts.spokenTextList.drop(3))
        // Playing again runs from the current sentence, One., to the end.
        screen.click(R.id.btnPlay)
        idle()
        assertEquals(listOf("One.", "Two!", "Three?"), tts.spokenTextList.drop(6))
    }

    @Test
    fun sentenceSplitEdgeCases() {
        assertEquals(listOf<String>(), TtsHelper.splitSentences("  \n "))
        assertEquals(listOf("No stop at the end"), TtsHelper.splitSentences("No stop at the end"))
        // Runs of stop marks stay with their sentence, and extra spaces are dropped.
        assertEquals(listOf("Wait...", "What?!", "Yes."), TtsHelper.splitSentences("Wait... What?!  Yes."))
        // A line break also ends a sentence, and the blank line adds no empty entry.
        assertEquals(listOf("Title", "Line two."), TtsHelper.splitSentences("Title\n\nLine two."))
        // A dot between digits does not split.
        assertEquals(listOf("3.14 is pi."), TtsHelper.splitSentences("3.14 is pi."))
    }
}
