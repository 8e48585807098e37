/*
 * Small shared helpers for delayed main-thread actions, a connection check, clipboard paste and
 * full-screen immersive mode.
 */
package com.milalor.listenaitechknock.utils.base

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.milalor.listenaitechknock.R

fun startHandler(delay: Long, action: () -> Unit) {
    // The action runs on the main thread after delay milliseconds, whichever thread posts it.
    Handler(Looper.getMainLooper()).postDelayed(action, delay)
}

fun Activity.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network gives null, which counts as not connected.
    return manager.activeNetworkInfo?.isConnected == true
}

/** Hands the clipboard's text to onText; an empty clipboard only shows a toast. */
fun Context.pasteText(onText: (String) -> Unit) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = clipboard.primaryClip
    // Only the first clip item is read; coerceToText turns a non-text item such as a URI into
    // text.
    val text = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).coerceToText(this).toString() else ""
    if (text.isEmpty()) Toast.makeText(this, getString(R.string.nothing_to_paste), Toast.LENGTH_SHORT).show()
    else onText(text)
}

@Suppress("DEPRECATION")
fun View?.hideSystemUI() {
    this?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}
