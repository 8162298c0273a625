// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served by the registry here):
// no events leave the machine; the instance records the events and default parameters it is handed.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()
    val defaultEventParameters = Bundle()

    fun logEvent(name: String, params: Bundle?) {
        synchronized(loggedEvents) { loggedEvents += name to params }
    }

    fun setDefaultEventParameters(parameters: Bundle?) {
        if (parameters == null) defaultEventParameters.clear() else defaultEventParameters.putAll(parameters)
    }

    companion object {
        @Volatile private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
