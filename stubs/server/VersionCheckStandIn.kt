// Stand-in for the back end's app compatibility check, which can't be had: it holds the minimum and the
// recommended app version as StandInServer data (appCompatibility), and the AppCompatibilityCheck query
// compares the versionString it is sent with them.
package stubs.server

object VersionCheckStandIn {
    fun hold(minimumVersion: String, recommendedVersion: String) {
        StandInServer.data["appCompatibility"] = StandInServer.Resolver { arguments ->
            val version = arguments["versionString"].toString()
            mapOf(
                "minimumVersion" to minimumVersion,
                "minimumVersionMet" to (compare(version, minimumVersion) >= 0),
                "recommendedVersion" to recommendedVersion,
                "recommendedVersionMet" to (compare(version, recommendedVersion) >= 0),
            )
        }
    }

    /** Compares dotted versions part by part as numbers ("4.10" is after "4.9"). */
    private fun compare(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
