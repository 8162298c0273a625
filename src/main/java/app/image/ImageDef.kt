/*
 * Holds the result of resolveImageDef: the chosen variant's URL and its element's alt text.
 */
package app.image

data class ImageDef(
    val url: String,
    val altText: String
)
