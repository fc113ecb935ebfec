/*
 * Launches an activity by its Kotlin class, letting the caller fill in the Intent first.
 */
package com.teldalio.android

import android.app.Activity
import android.content.Intent
import kotlin.reflect.KClass

inline fun Activity.startActivity(target: KClass<out Activity>, intentBuilder: Intent.() -> Unit = {}) {
    Intent(this, target.java).apply(intentBuilder).let(::startActivity)
}
