/*
 * Describes one image file: its URL, the density it targets and the device class it suits.
 */
package app.image

interface ImageVariant {
    val density: String
    val deviceClass: String
    val url: String

    data class Data(
        override val density: String,
        override val deviceClass: String,
        override val url: String
    ) : ImageVariant

    companion object DensityNormalizer {
        /**
         * Maps DPI bucket names to their multiplier names, so MDPI becomes OneX. Any unrecognized
         * value becomes "UNKNOWN", which swiftlyToIndex ranks as -1.
         */
        fun normalizeDensity(desiredDensity: String): String {
            return when (desiredDensity) {
                "MDPI" -> "OneX"
                "HDPI" -> "OnePointFiveX"
                "XHDPI" -> "TwoX"
                "XXHDPI" -> "ThreeX"
                "XXXHDPI" -> "FourX"
                "OneX" -> desiredDensity
                "OnePointFiveX" -> desiredDensity
                "TwoX" -> desiredDensity
                "ThreeX" -> desiredDensity
                "FourX" -> desiredDensity
                else -> "UNKNOWN"
            }
        }

        /**
         * Passes through PHONE and TABLET and maps every other string, including lowercase forms,
         * to "UNKNOWN".
         */
        fun normalizeDeviceClass(desiredDeviceClass: String): String {
            return when (desiredDeviceClass) {
                "PHONE" -> desiredDeviceClass
                "TABLET" -> desiredDeviceClass
                else -> "UNKNOWN"
            }
        }
    }
}
