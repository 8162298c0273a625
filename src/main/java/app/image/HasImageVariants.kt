/*
 * Exposes the variants that selectVariant chooses among by device class and density.
 */
package app.image

interface HasImageVariants {
    val variants: List<ImageVariant>
}
