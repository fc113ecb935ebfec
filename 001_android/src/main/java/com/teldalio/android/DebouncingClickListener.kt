package com.teldalio.android

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Debounce Click Listener so that further clicks are ignored until the main
 * thread handler has run again.
 */
fun View.setDebouncingOnClickListener(clickListner: (View) -> Unit) {
    var enabled = true
    val enableAgain = { enabled = true }
    setOnClickListener {
        if (!enabled) {
            return@setOnClickListener
        }

        enabled = false
        // Posted before the callback runs, so the listener is re-enabled on the next main-thread
        // pass even if the callback throws.
        MAIN_HANDLER.post(enableAgain)
        clickListner(it)
    }
}

private val MAIN_HANDLER = Handler(Looper.getMainLooper())
