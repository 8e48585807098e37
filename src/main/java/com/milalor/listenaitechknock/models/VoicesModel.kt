/*
 * Wraps a text-to-speech Voice with a display name and selection state.
 */
package com.milalor.listenaitechknock.models

import android.speech.tts.Voice

data class VoicesModel(
    var voice: Voice,
    var voiceName:String,
    var isSelected:Boolean=false,
    )
