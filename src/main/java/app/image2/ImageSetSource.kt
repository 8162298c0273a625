package app.image2

/**
 * An image bundle whose images are the singleImage when present, otherwise singleImages.
 */
interface ImageSetSource : ImageBundle {
    val label: String
    val type: ImageInfo
    val singleImage: SingleImage?
    val singleImages: List<SingleImage>

    override val images: List<Image2>
        get() = singleImage?.let { listOf(it) } ?: singleImages
}
