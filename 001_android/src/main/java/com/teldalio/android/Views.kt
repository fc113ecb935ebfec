/*
 * Visibility helpers; each fade sets its final visibility at once while the animation plays.
 */
package com.teldalio.android

import android.view.View
import android.view.animation.AlphaAnimation

fun View.setVisibility(visible: Boolean, hiddenState: Int = View.GONE) {
    visibility = if (visible) View.VISIBLE else hiddenState
}

/**
 * Duration and offset are in milliseconds; the offset delays the start.
 */
fun View.fadeIn(duration: Int = 500, offset: Int = 0) {
    AlphaAnimation(0.0f, 1.0f).apply {
        setDuration(duration.toLong())
        startOffset = offset.toLong()
        startAnimation(this)
    }

    visibility = View.VISIBLE
}

/**
 * Ends INVISIBLE rather than GONE, so the view keeps its layout space.
 */
fun View.fadeOut(duration: Int = 500, offset: Int = 0) {
    AlphaAnimation(1.0f, 0.0f).apply {
        setDuration(duration.toLong())
        startOffset = offset.toLong()
        startAnimation(this)
    }

    visibility = View.INVISIBLE
}
