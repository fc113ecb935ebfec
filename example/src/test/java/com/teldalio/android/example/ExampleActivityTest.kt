/*
 * An end-to-end test that taps the second row and checks the log line. It then clicks the button
 * and answers the CAMERA request with a granted result shaped like the system's. Finally it
 * expects ExampleActivity to be started with "Two". It relies on the layout's child order: button
 * first, list second.
 */
package com.teldalio.android.example

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.LinearLayout
import com.teldalio.android.widget.recyclerview.SimpleRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {
    @Test
    fun tappedItemIsLoggedAndOpenedOnceCameraIsGranted() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // The activity's own LinearLayout is the first child of the content frame.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        val rows = content.getChildAt(1) as SimpleRecyclerView<*, *>
        // Row 1 holds "Two"; tapping it sets lastItem and logs under the "Example" tag.
        rows.getChildAt(1).performClick()
        assertTrue(ShadowLog.getLogsForTag("Example").any { it.msg == "Tapped Two" })

        content.getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val granted = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(CAMERA))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Delivering the grant resumes the gate's coroutine on this thread, which starts the
        // activity read back below.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, granted)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExampleActivity::class.java.name, started.component!!.className)
        assertEquals("Two", started.getStringExtra(ExampleActivity.EXTRA_ITEM))
    }
}
