/*
 * Holds a process-wide Android Context; it must be assigned before its first read, or Kotlin
 * throws on access.
 */
package app.context2

import android.content.Context

lateinit var appContext: Context
