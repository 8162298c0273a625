package app.image2

/**
 * Anything that exposes a list of images to select from.
 */
interface ImageCollection {
    val images: List<app.image2.Image2>
}
