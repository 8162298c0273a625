// Stand-in for the Urban Airship SDK's location manager (the SDK is not served): it only keeps its two settings.
package com.urbanairship.location

class AirshipLocationManager private constructor() {
    var isLocationUpdatesEnabled = false
    var isBackgroundLocationAllowed = false

    companion object {
        private val shared = AirshipLocationManager()

        @JvmStatic
        fun shared(): AirshipLocationManager = shared
    }
}
