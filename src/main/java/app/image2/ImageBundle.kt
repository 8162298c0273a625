package app.image2

/**
 * An image collection with an identifier and a kind.
 */
interface ImageBundle : ImageCollection {
    val id: String
    val kind: ImageKind
}
