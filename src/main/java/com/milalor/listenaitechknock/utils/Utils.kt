/*
 * Builds the language choices for the localization screen from a fixed list of eight language
 * codes and flag drawables, kept in that order.
 */
package com.milalor.listenaitechknock.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.models.LocalizationModel
import java.util.Locale

class Utils(context: Context) {

    /** The app's languages, each named in its own language, with its code and flag. */
    fun getLocalizationLanguagesList(context: Context): ArrayList<LocalizationModel> {
        val languages = listOf(
            "en" to R.drawable.english_flag, "ar" to R.drawable.arabic_flag,
            "fr" to R.drawable.french_flag, "de" to R.drawable.german_flag,
            "hi" to R.drawable.hindi_flag, "ms" to R.drawable.malaysia_flag,
            "pt" to R.drawable.portuguese_flag, "es" to R.drawable.spainish_flag
        )
        val list = ArrayList<LocalizationModel>()
        for ((code, flag) in languages) {
            val locale = Locale(code)
            // Display names in their own language can start lower case, e.g. "fr" gives
            // "français"; titlecase with the same locale turns it into "Français".
            val name = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
            // The !! throws if a flag drawable can't be loaded.
            list.add(LocalizationModel(name, code, ContextCompat.getDrawable(context, flag)!!))
        }
        return list
    }
}
