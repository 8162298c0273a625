package app.image2

/**
 * Picks the image best suited to a density and device class. Images are split by device class.
 * Within a group, they are sorted by density rank, highest first. An exact density match is taken
 * first, then the lowest density above the target, then the highest available.
 */
fun ImageCollection.selectImage(swiftlyImageDensity: ImageDensity, deviceClass: DeviceClass): Image2? {
    val (deviceClassImages, otherDeviceClassImages) = images.partition {
        it.deviceClass == deviceClass
    }

    // Falls back to other device classes only when no image matches the requested class.
    return selectBestImage(deviceClassImages, swiftlyImageDensity)
            ?: selectBestImage(otherDeviceClassImages, swiftlyImageDensity)
}

private fun selectBestImage(images: List<Image2>, imageDensity: ImageDensity): Image2? {
    val deviceDensity = densityToInt(imageDensity)

    if (images.isEmpty()) return null

    val sortedImages = images
            .asSequence()
            .sortedByDescending { image -> densityValue(image.density) }.toList()

    return when {
        sortedImages.isEmpty() -> null
        else -> findImageForDensity(sortedImages, deviceDensity)
    }
}

/**
 * Example: target TwoX (5), images ranked 9, 7, 1. Rank 9 and rank 7 each become best. At rank 1
 * the target is greater, so the loop stops and ThreeX (7) is returned.
 */
private fun findImageForDensity(sortedImages: List<Image2>, deviceDensity: Int): Image2? {
    var bestImage = sortedImages.first()

    // iterate from largest to smallest
    loop@ for (image in sortedImages) {
        val imageDensity = densityToInt(image.density)
        when {
            deviceDensity == imageDensity -> {
                bestImage = image
                break@loop
            }
            // If even the first, largest image is below the target, that first image is returned.
            deviceDensity > imageDensity -> break@loop  // break with the fallback candidate
        }
        // Without a match, the result ends at the last image, the smallest. This happens for an
        // UNKNOWN target (-1) when no image is UNKNOWN.
        bestImage = image
    }
    return bestImage
}

/**
 * Public access to the density rank, used as the sort key.
 */
fun densityValue(density: ImageDensity): Int {
    return densityToInt(density)
}

private fun densityToInt(density: ImageDensity) =
        when (density) {
            ImageDensity.ThreeX -> 7
            ImageDensity.TwoX -> 5
            ImageDensity.OnePointFiveX -> 3
            ImageDensity.OneX -> 1
            ImageDensity.FourX -> 9
            else -> -1
        }
