package com.milalor.listenaitechknock.utils.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import java.util.Locale

/**
 * Owns the TextToSpeech engine and speaks a text sentence by sentence, one utterance each, with
 * pause, play, next and previous. Engine callbacks reach the TtsCallback on the main thread.
 */
class TtsHelper(context: Context, initListener: TextToSpeech.OnInitListener, private val callback: TtsCallback) {

    private val textToSpeech = TextToSpeech(context, initListener)
    private val handler = Handler(Looper.getMainLooper())
    private var sentences = listOf<String>()
    private var index = 0
    private var utteranceId = 0
    private var speaking = false

    fun setLanguage(locale: Locale): Int = textToSpeech.setLanguage(locale)

    fun setVoice(voice: Voice) {
        textToSpeech.voice = voice
    }

    fun initialize() {
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String?) {
                handler.post { if (id == utteranceId.toString()) callback.onTtsStarted() }
            }

            override fun onDone(id: String?) {
                handler.post { if (id == utteranceId.toString()) onSentenceDone() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(id: String?) {
                handler.post { if (id == utteranceId.toString()) onSentenceDone() }
            }
        })
    }

    fun loadText(text: String) {
        sentences = splitSentences(text)
        index = 0
        play()
    }

    fun isSpeaking() = speaking

    /** Stops speaking and keeps the current sentence for play. */
    fun pause() {
        speaking = false
        utteranceId++
        textToSpeech.stop()
    }

    /** Speaks on from the current sentence, or from the start once all was spoken. */
    fun play() {
        if (index >= sentences.size) index = 0
        speakCurrent()
    }

    fun next() {
        if (index < sentences.size - 1) index++
        speakCurrent()
    }

    fun previous() {
        if (index > 0) index--
        speakCurrent()
    }

    fun shutdown() {
        speaking = false
        handler.removeCallbacksAndMessages(null)
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    private fun speakCurrent() {
        if (sentences.isEmpty()) {
            callback.onTtsCompleted()
            return
        }
        speaking = true
        utteranceId++
        textToSpeech.speak(sentences[index], TextToSpeech.QUEUE_FLUSH, null, utteranceId.toString())
    }

    private fun onSentenceDone() {
        index++
        if (index < sentences.size) {
            speakCurrent()
        } else {
            speaking = false
            callback.onTtsCompleted()
        }
    }

    companion object {
        /** Splits after ., ! or ? followed by white space, and at line breaks; blank parts are dropped. */
        fun splitSentences(text: String): List<String> =
            text.split(Regex("(?<=[.!?])\\s+|\\n+")).map { it.trim() }.filter { it.isNotEmpty() }
    }
}
