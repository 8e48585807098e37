/*
 * Pairs a language name and code with a flag and selection state.
 */
package com.milalor.listenaitechknock.models

import android.graphics.drawable.Drawable

data class LocalizationModel(
    var language:String,
    var localCode:String,
    var flagImage:Drawable,
    var isSelected:Boolean=false,
    )
