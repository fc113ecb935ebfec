/*
 * Checks many permissions at once for this Context.
 */
package com.teldalio.android

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.checkSelfPermissions(permissions: Array<String>): Map<String, Int> {
    // Maps each permission to its check result; duplicate names collapse into one entry.
    return permissions.associateWith { permission ->
        ContextCompat.checkSelfPermission(this, permission)
    }
}
