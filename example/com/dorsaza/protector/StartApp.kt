package com.dorsaza.protector

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amplitude.api.Amplitude
import com.dorsaza.protector.presentation.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start (README): Robolectric is the host. It launches MainActivity as Android launches the
 * launcher activity, lets the main looper and the app's timers run until the splash has routed, and
 * prints the screen shown and its visible texts. Amplitude stays offline, so nothing leaves the machine.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        Amplitude.getInstance().setOffline(true)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        repeat(150) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.container)
        println("Screen: ${screen?.javaClass?.simpleName}")
        screen?.view?.let { printTexts(it) }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
