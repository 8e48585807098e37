/*
 * Notified by TtsHelper when an utterance starts and when speaking ends.
 */
package com.milalor.listenaitechknock.utils.player

interface TtsCallback {
    fun onTtsStarted()
    fun onTtsCompleted()
}
