/*
 * Describes one image by its alt text, caption, use and type. Its metadata list also serves as its
 * variants, which lets selectVariant work on it directly.
 */
package app.image

interface ImageElement : HasImageVariants {
    val altText: String
    val caption: String
    val isDefault: Boolean
    val metadata: List<ImageVariant>
    val use: String
    val type: ImageType

    override val variants : List<ImageVariant>
        get()= metadata

    data class Data(
        override val altText: String,
        override val caption: String = "",
        override val isDefault: Boolean = false,
        override val metadata: List<ImageVariant>,
        override val use: String = "UNKNOWN",
        override val type: ImageType
    ) : ImageElement


    companion object ImageElementUseNormalizer {
        /**
         * Keeps only the two uses that resolveImageDef and findImageDef branch on. Anything else,
         * including other casings such as "detail", becomes "UNKNOWN".
         */
        fun normalizeUse(desiredUse: String): String {
            return when (desiredUse) {
                "Detail" -> desiredUse
                "Thumbnail" -> desiredUse
                else -> "UNKNOWN"
            }
        }
    }
}
