package app.image2

/**
 * Describes an image's format, width, height and name.
 */
interface ImageInfo {
    val format: String
    val width: Int
    val height: Int
    val name: String
}
