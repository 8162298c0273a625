/*
 * Resolves one image URL and alt text from a requested use, density and device class.
 * resolveImageDef normalizes the density and tries uses in a fallback order through findImageDef.
 * findImageDef first picks one variant per element with selectVariant, then picks among those
 * winners the same way, preferring an exact device class before ranking densities.
 */
package app.image

fun HasImageVariants.selectVariant(swiftlyImageDensity: String, deviceClass: String): ImageVariant? {
    val (exact, others) = variants.partition { it.deviceClass == deviceClass }
    return exact.pickClosestVariant(swiftlyImageDensity) ?: others.pickClosestVariant(swiftlyImageDensity)
}

/**
 * Walks variants from highest to lowest rank and returns an exact density match, else the nearest
 * higher one, else the lowest. Example: a target of OnePointFiveX (3) among TwoX (5) and OneX (1)
 * gives TwoX. An unrecognized target ranks -1 and so falls to the lowest variant, and a list
 * holding only nulls gives null.
 */
private fun List<ImageVariant?>.pickClosestVariant(density: String): ImageVariant? {
    if (isEmpty()) return null
    val target = density.swiftlyToIndex()
    val sorted = this.filterNotNull().sortedByDescending { it.density.swiftlyToIndex() }
    var previous: ImageVariant? = sorted.firstOrNull()
    for (variant in sorted) {
        val candidateIdx = variant.density.swiftlyToIndex()
        when {
            target == candidateIdx -> return variant
            target > candidateIdx -> return previous
        }
        previous = variant
    }
    return previous
}

fun HasImageElements.resolveImageDef(use: String, swiftlyImageDensity: String, deviceClass: String): ImageDef? {
    val normalized = ImageVariant.normalizeDensity(swiftlyImageDensity)
    // The fallback order depends on use. Any use other than Thumbnail or Detail starts with the
    // catch-all elements.
    val result = when (use) {
        "Thumbnail" -> elements.findImageDef("Thumbnail", normalized, deviceClass)
            ?: elements.findImageDef("Detail", normalized, deviceClass)
            ?: elements.findImageDef("UNKNOWN", normalized, deviceClass)
        "Detail" -> elements.findImageDef("Detail", normalized, deviceClass)
            ?: elements.findImageDef("Thumbnail", normalized, deviceClass)
            ?: elements.findImageDef("UNKNOWN", normalized, deviceClass)
        else -> elements.findImageDef("UNKNOWN", normalized, deviceClass)
            ?: elements.findImageDef("Detail", normalized, deviceClass)
            ?: elements.findImageDef("Thumbnail", normalized, deviceClass)
    }
    return result
}

private fun List<ImageElement>.findImageDef(use: String, swiftlyImageDensity: String, deviceClass: String): ImageDef? {
    // "UNKNOWN" selects every element whose use is neither Thumbnail nor Detail, not only elements
    // literally marked UNKNOWN.
    val filteredUses = if (use == "Thumbnail" || use == "Detail") this.filter { it.use == use } else this.filter { it.use != "Thumbnail" && it.use != "Detail" }
    val imageVariants = filteredUses.map { it.selectVariant(swiftlyImageDensity, deviceClass) }
    // Null picks, which come from elements without variants, land in the second group, and
    // pickClosestVariant drops them.
    val bestExactDeviceClass = imageVariants.partition { it?.deviceClass == deviceClass }
    val resolvedImageVariant = bestExactDeviceClass.first.pickClosestVariant(swiftlyImageDensity) ?: bestExactDeviceClass.second.pickClosestVariant(swiftlyImageDensity)
    // Alt text comes from the first element in the whole, unfiltered list that holds that URL, or
    // is empty when none does.
    return if (resolvedImageVariant == null) null else ImageDef(
        url = resolvedImageVariant.url,
        altText = this.firstOrNull { el -> el.metadata.any { it.url == resolvedImageVariant.url } }?.altText ?: "")
}

private fun String.swiftlyToIndex(): Int {
    return when (this) {
        "MDPI" -> 0
        "OneX" -> 1
        "HDPI" -> 2
        "OnePointFiveX" -> 3
        "XHDPI" -> 4
        "TwoX" -> 5
        "XXHDPI" -> 6
        "ThreeX" -> 7
        "XXXHDPI" -> 8
        "FourX" -> 9
        else -> -1
    }

}
