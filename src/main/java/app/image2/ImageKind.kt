package app.image2

/**
 * Whether an image bundle is for detail or thumbnail display.
 */
enum class ImageKind {
    Detail,
    Thumbnail,
    UNKNOWN

}
