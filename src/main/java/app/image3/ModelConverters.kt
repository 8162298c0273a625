package app.image3

import app.image2.ImageGroup
import app.image2.ImageInfo
import app.image2.ImageSetSource
import app.image2.ImageUrl
import app.image2.KeyValue
import app.image2.SingleImage

/**
 * Receivers that already are the model are returned as is; any other implementation is copied into
 * a new model, with variants becoming urls, id the alt text and kind stored by its name.
 */
internal fun ImageGroup.toDisplayableObject(): GraphQLResourceImage = when (this) {
    is GraphQLResourceImage -> this
    else -> GraphQLResourceImage(
        altText = id,
        default = isDefault,
        urls = variants,
        _use = kind.name,
    )
}

/**
 * density and deviceClass are stored by name.
 */
internal fun ImageUrl.toDensityModel(): SwiftlyImageDensityUrl = when (this) {
    is SwiftlyImageDensityUrl -> this
    else -> SwiftlyImageDensityUrl(
        _swiftlyDensity = density.name,
        _swiftlyDeviceClass = deviceClass.name,
        url = url,
    )
}

internal fun SingleImage.toSizeModel(): ImageFile = when (this) {
    is ImageFile -> this
    else -> ImageFile(
        _device = deviceClass.name,
        _density = density.name,
        url = url,
    )
}

/**
 * label and id become altText and caption; the images are the single images.
 */
internal fun ImageSetSource.toInterfaceModel(): ImageRef = when (this) {
    is ImageRef -> this
    else -> ImageRef(
        altText = label,
        caption = id,
        type = type,
        image = singleImage,
        images = singleImages,
    )
}

internal fun ImageInfo.toInterfaceMapModel(): ImageType = when (this) {
    is ImageType -> this
    else -> ImageType(
        description = format,
        height = height,
        name = name,
        width = width,
    )
}

internal fun KeyValue.toEntryModel(): KeyValuePairInput = when (this) {
    is KeyValuePairInput -> this
    else -> KeyValuePairInput(
        key = key,
        value = value,
    )
}
