/*
 * A product tag: its type, code, text fields and optional ad image.
 */
package model2

import app.image.ImageElement

interface ProductTag {
    val type: String
    val code: String
    val title: String?
    val description: String?
    val value: String?
    val subtitle: String
    val adMedia: ImageElement?
}
