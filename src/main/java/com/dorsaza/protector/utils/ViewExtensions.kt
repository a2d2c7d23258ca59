package com.dorsaza.protector.utils

import android.content.Context
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

private const val FADE_DURATION = 300L

// Clicks closer than this to the last accepted one are ignored.
private const val SINGLE_CLICK_INTERVAL = 500L

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Fades the view out, then sets it GONE. A fade started later on the same view cancels this one,
 * and then the view is not hidden.
 */
fun View.hideWithAlpha() {
    animate().cancel()
    animate()
        .alpha(0f)
        .setDuration(FADE_DURATION)
        .withEndAction { visibility = View.GONE }
}

/**
 * Makes the view VISIBLE at alpha 0 and fades it in over duration milliseconds.
 */
fun View.showWithAlpha(duration: Long = FADE_DURATION) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .setDuration(duration)
}

fun View.setVisibleWithAlpha(isVisible: Boolean) {
    if (isVisible) showWithAlpha() else hideWithAlpha()
}

/**
 * No parameters, so it does not clash with View's own performHapticFeedback(int).
 */
fun View.performHapticFeedback() {
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

/**
 * Runs action for a click unless the previous accepted click was less than
 * SINGLE_CLICK_INTERVAL ms ago, so a double tap acts once.
 */
fun View.setOnSingleClickListener(action: () -> Unit) {
    // Starts one interval in the past, so the first click is accepted however early it comes.
    var lastClickTime = -SINGLE_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SINGLE_CLICK_INTERVAL) {
            lastClickTime = now
            action()
        }
    }
}

fun ViewGroup.inflate(layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
