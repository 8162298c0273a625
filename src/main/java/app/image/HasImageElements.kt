/*
 * Exposes the list of image elements that resolveImageDef searches through.
 */
package app.image

interface HasImageElements {
    val elements: List<ImageElement>
}
