package app.image3

import app.image2.ImageGroup
import app.image2.ImageInfo
import app.image2.ImageSetSource
import app.image2.ImageUrl
import app.image2.KeyValue
import app.image2.SingleImage

/**
 * Receivers that already are the model are returned as is; any other implementation is copied into
 * a new model, with variants becoming imageEntries and kind stored by its name.
 */
internal fun ImageGroup.toDisplayableObject(): GraphQLResourceImage = when (this) {
    is GraphQLResourceImage -> this
    else -> GraphQLResourceImage(
        id = id,
        isDefault = isDefault,
        imageEntries = variants,
        imageFormat = kind.name,
    )
}

/**
 * density and deviceClass are stored by name, with deviceClass placed in dimensionKind.
 */
internal fun ImageUrl.toDensityModel(): DensityImageUrl = when (this) {
    is DensityImageUrl -> this
    else -> DensityImageUrl(
        density = density.name,
        dimensionKind = deviceClass.name,
        srcUrl = url,
    )
}

internal fun SingleImage.toSizeModel(): ImageFile = when (this) {
    is ImageFile -> this
    else -> ImageFile(
        dimensionKind = deviceClass.name,
        density = density.name,
        srcUrl = url,
    )
}

/**
 * isIcon and icons become isThumbnail and thumbnails.
 */
internal fun ImageSetSource.toInterfaceModel(): ImageRef = when (this) {
    is ImageRef -> this
    else -> ImageRef(
        pageImages = images,
        isThumbnail = isIcon,
        type = type,
        primaryImage = primaryImage,
        thumbnails = icons,
    )
}

internal fun ImageInfo.toInterfaceMapModel(): ImageType = when (this) {
    is ImageType -> this
    else -> ImageType(
        altText = altText,
        height = height,
        name = name,
        label = label,
    )
}

internal fun KeyValue.toEntryModel(): KeyValuePairInput = when (this) {
    is KeyValuePairInput -> this
    else -> KeyValuePairInput(
        key = key,
        value = value,
    )
}
