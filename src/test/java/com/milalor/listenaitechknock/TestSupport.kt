package com.milalor.listenaitechknock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until the condition holds (work on other threads included), 20 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
    }
}

inline fun <reified T : Activity> start(intent: Intent = Intent()): T =
    Robolectric.buildActivity(T::class.java, intent.setClass(app, T::class.java)).setup().get()

/** The activity that this one started next, checked to be of the given class. */
inline fun <reified T : Activity> Activity.assertStarted(): Intent {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(T::class.java.name, intent?.component?.className)
    return intent
}

/** Starts the activity that the intent names, as the system would. */
inline fun <reified T : Activity> launch(intent: Intent): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

/** Takes the intent that this activity started for a result off both of Robolectric's queues. */
fun Activity.takeForResult(): Intent {
    val intent = shadowOf(this).nextStartedActivityForResult.intent
    if (shadowOf(this).peekNextStartedActivity() === intent) shadowOf(this).nextStartedActivity
    return intent
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun RecyclerView.itemAt(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()
