/*
 * Run an action, then return true (consumed) or false (not consumed).
 */
package com.teldalio.android

inline fun stopPropagation(action: () -> Unit = {}): Boolean = true.also { action() }
inline fun continuePropagation(action: () -> Unit = {}) = false.also { action() }
