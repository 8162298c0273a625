package util

import android.content.Context

/** The system service registered under [name] (a Context.*_SERVICE constant), or null. */
fun Context.systemService(name: String): Any? = getSystemService(name)
