/*
 * Lets a coroutine request runtime permissions and wait for the answer. It first checks which
 * permissions are still missing, then launches the system request, and the result arrives on a
 * channel the waiting coroutine receives from.
 */
package com.teldalio.android

import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.channels.Channel

class PermissionGate(private val activity: ComponentActivity) {
    private val results = Channel<Map<String, Boolean>>()
    /**
     * Registration must happen before the activity is started, so construct this early, such as in
     * onCreate.
     */
    private val listener = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        results.trySend(result)
    }

    suspend fun requestPermissions(permissions: Array<String>): Boolean {
        val required = activity.checkSelfPermissions(permissions).filter { it.value != PERMISSION_GRANTED }.keys
        return if (required.isEmpty()) {
            true
        } else {
            // The whole array is requested again, not just the missing ones.
            listener.launch(permissions)
            val result = results.receive()
            // An empty result map means the request was cancelled, so it yields false.
            result.isNotEmpty() && !result.containsValue(false)
        }
    }

    suspend fun withPermissions(vararg permissions: String, grantedAction: () -> Unit) {
        if (requestPermissions(arrayOf(*permissions))) {
            grantedAction()
        }
    }

    fun unregister() {
        listener.unregister()
    }
}
