/*
 * Tests PermissionGate through the permission request it starts for a result. A coroutine on
 * Dispatchers.Unconfined runs withPermissions or requestPermissions up to its suspension. answer()
 * then feeds back a result intent shaped like the system's, and the coroutine resumes inside
 * receiveResult on the test thread. That is why the asserts right after it already see the
 * outcome.
 */
package com.teldalio.android

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionGateTest {
    class GateActivity : ComponentActivity() {
        /**
         * The gate is made during construction, before setup() moves the activity through
         * onCreate.
         */
        val gate = PermissionGate(this)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(View(this))
        }
    }

    private val activity = Robolectric.buildActivity(GateActivity::class.java).setup().get()

    /**
     * Unconfined runs the block at once on the test thread until it first suspends, and resumes it
     * on the thread that delivers the result, so no dispatcher needs pumping.
     */
    private fun launch(block: suspend () -> Unit) = CoroutineScope(Dispatchers.Unconfined).launch { block() }

    /**
     * Takes the next pending request, echoes its permission names and pairs them by position with
     * the results. For example, answer(GRANTED, DENIED) on [CAMERA, RECORD_AUDIO] denies
     * RECORD_AUDIO. The request is consumed, so a later call sees the following one.
     */
    private fun answer(vararg results: Int) {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data)
    }

    @Test
    fun asksForTheFullListAndRunsTheActionWhenAllAreGranted() {
        shadowOf(activity).grantPermissions(CAMERA)
        var ran = false
        launch { activity.gate.withPermissions(CAMERA, RECORD_AUDIO) { ran = true } }

        // peek leaves the request pending for answer(). CAMERA is in the list although already
        // granted, so the gate asks for the whole list, not only the missing ones.
        val request = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(listOf(CAMERA, RECORD_AUDIO), request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        assertFalse(ran)
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertTrue(ran)
    }

    @Test
    fun grantedPermissionsAskNothingAndADeniedOneSkipsTheAction() {
        shadowOf(activity).grantPermissions(CAMERA)
        var runs = 0
        launch { activity.gate.withPermissions(CAMERA) { runs++ } }
        // When every permission is already granted, no request is started and the action runs at
        // once.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        assertEquals(1, runs)

        launch { activity.gate.withPermissions(CAMERA, RECORD_AUDIO) { runs++ } }
        // A single denial is enough to skip the action.
        answer(PERMISSION_GRANTED, PERMISSION_DENIED)
        assertEquals(1, runs)

        launch { activity.gate.withPermissions(RECORD_AUDIO) { runs++ } }
        // A canceled result with no data also skips the action.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(1, runs)
    }

    @Test(timeout = 10000)
    fun aResultThatNoOneAwaitsDoesNotBlock() {
        // This request is canceled before its answer arrives, yet that answer must still be
        // consumed without blocking. The next request then gets its own result: RECORD_AUDIO
        // denied yields false.
        launch { activity.gate.requestPermissions(arrayOf(CAMERA)) }.cancel()
        answer(PERMISSION_GRANTED)
        var granted: Boolean? = null
        launch { granted = activity.gate.requestPermissions(arrayOf(RECORD_AUDIO)) }
        answer(PERMISSION_DENIED)
        assertEquals(false, granted)
    }

    @Test
    fun unregisterReleasesTheLauncher() {
        var granted: Boolean? = null
        launch { granted = activity.gate.requestPermissions(arrayOf(CAMERA)) }
        // After unregister, a result reaching the activity no longer resumes the waiting call, so
        // granted stays null.
        activity.gate.unregister()
        answer(PERMISSION_GRANTED)
        assertNull(granted)
    }
}
