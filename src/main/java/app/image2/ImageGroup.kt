package app.image2

/**
 * An image bundle whose images are its variants list.
 */
interface ImageGroup : ImageBundle {
    val variants: List<ImageUrl>
    val isDefault: Boolean
    override val id: String

    override val images: List<Image2>
        get() = variants
}
