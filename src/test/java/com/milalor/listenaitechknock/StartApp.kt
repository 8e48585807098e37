/*
 * Follows the app's launch chain from the launcher intent. Each activity is built and set up, the
 * looper runs 5 s of time, and the next started activity, if any, becomes the next screen. The
 * last screen's visible texts are then printed in layout order.
 */
package com.milalor.listenaitechknock

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The README's start command: opens the launcher activity as the launcher does and prints the screen the launch flow reaches. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Walks the views depth first in child order; a hidden view, or any view under a hidden
     * parent, contributes nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun start() {
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            idle(5000)
            intent = shadowOf(screen).nextStartedActivity
        }
        println("Screen: " + screen!!.javaClass.simpleName)
        texts(screen.window.decorView).forEach { println("  " + it) }
    }
}
