/*
 * Robolectric checks of the Kotlin view and context extensions. Each test builds a real Activity,
 * View or the application, calls one extension, and asserts on what the framework records: the
 * next started intent, the permission table, the view's visibility and animation, or click counts
 * across a main looper idle. The tests share only the application instance and need no order among
 * themselves.
 */
package com.teldalio.android

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    /**
     * Permission grants made through this application's shadow are what checkSelfPermissions reads
     * back.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startActivityCarriesWhatTheBuilderAdds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The lambda edits the intent before it is started, so its extra and flag must appear on
        // the recorded intent. The flags must equal exactly FLAG_ACTIVITY_CLEAR_TOP, so the
        // extension itself adds no flag.
        activity.startActivity(Activity::class) { putExtra("item", "Two").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Activity::class.java.name, intent.component!!.className)
        assertEquals("Two", intent.getStringExtra("item"))
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags)
    }

    @Test
    fun checkSelfPermissionsMapsEachPermissionOnce() {
        shadowOf(app).grantPermissions(CAMERA)
        // CAMERA is passed twice but appears once, because the result is keyed by permission.
        // RECORD_AUDIO was never granted, so it maps to PERMISSION_DENIED.
        assertEquals(mapOf(CAMERA to PERMISSION_GRANTED, RECORD_AUDIO to PERMISSION_DENIED),
                app.checkSelfPermissions(arrayOf(CAMERA, RECORD_AUDIO, CAMERA)))
    }

    @Test
    fun debouncingIgnoresClicksUntilTheLooperRunsEvenWhenTheCallbackThrows() {
        var clicks = 0
        val view = View(app)
        // Trace: the first click counts 1 and throws. The second click, before the looper runs, is
        // dropped without calling back, so the count stays 1. After idle() the listener accepts
        // again: the count reaches 2 and it throws again. A throwing callback therefore must not
        // leave clicks blocked for good.
        view.setDebouncingOnClickListener { clicks++; throw IllegalStateException() }

        assertThrows(IllegalStateException::class.java) { view.performClick() }
        view.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idle()
        assertThrows(IllegalStateException::class.java) { view.performClick() }
        assertEquals(2, clicks)
    }

    @Test
    fun propagationRunsTheActionAndTellsIfConsumed() {
        var runs = 0
        // Both helpers run the action, hence 2 runs. stopPropagation answers true (consumed) and
        // continuePropagation answers false.
        assertTrue(stopPropagation { runs++ })
        assertFalse(continuePropagation { runs++ })
        assertEquals(2, runs)
    }

    @Test
    fun setVisibilityHidesWithTheGivenState() {
        val view = View(app)
        // With no second argument, hidden means GONE; the second argument picks the hidden state
        // instead.
        view.setVisibility(false)
        assertEquals(View.GONE, view.visibility)
        view.setVisibility(false, View.INVISIBLE)
        assertEquals(View.INVISIBLE, view.visibility)
        view.setVisibility(true)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun fadesStartAnAlphaAnimationAndSetTheVisibility() {
        val view = View(app)
        view.visibility = View.GONE
        // fadeIn(200, 50) gives a 200 ms alpha animation with a 50 ms start offset. fadeOut
        // without arguments defaults to 500 ms and leaves the view INVISIBLE rather than GONE.
        view.fadeIn(200, 50)
        assertEquals(200L, (view.animation as AlphaAnimation).duration)
        assertEquals(50L, view.animation.startOffset)
        assertEquals(View.VISIBLE, view.visibility)

        view.fadeOut()
        assertEquals(500L, (view.animation as AlphaAnimation).duration)
        assertEquals(View.INVISIBLE, view.visibility)
    }
}
