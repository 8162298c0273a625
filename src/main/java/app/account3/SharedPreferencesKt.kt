/*
 * Nullable wrappers over SharedPreferences: a missing key reads as the given default or null, and
 * writing null removes the key.
 */
package app.account3

import android.content.SharedPreferences
import app.errors.MessageException

fun SharedPreferences.getBooleanOrNull(key: String, default: Boolean? = null): Boolean? = when {
    contains(key) -> getBoolean(key, default == true)
    else -> default
}

/**
 * Throws MessageException carrying the key when the key is absent.
 */
@Throws(MessageException::class)
fun SharedPreferences.getStringOrThrow(key: String): String =
    getString(key, null) ?: throw MessageException(key)

fun SharedPreferences.Editor.putBooleanOrRemove(key: String, value: Boolean?): SharedPreferences.Editor =
    value?.let { putBoolean(key, it) } ?: remove(key)

fun SharedPreferences.Editor.putStringOrRemove(key: String, value: String?): SharedPreferences.Editor =
    value?.let { putString(key, it) } ?: remove(key)
