/*
 * A product warning's text, link, images and kind, with the kind also kept as a byte code.
 * fromTypeName maps the six known type names to 0–5 by exact, case-sensitive match. Any other name
 * gives 6.
 */
package model2

import app.image.ImageElement

interface ProductWarning  {

    val description: String
    val url: String
    val images: List<ImageElement>
    val typeCode: Byte
    val kind: String
    val title: String

    companion object WarningTypeMapper {
        // Unknown type names map to 6
        fun fromTypeName(type: String): Byte {
            return when (type) {
                "Other" -> 0
                "RegulatoryWarning" -> 1
                "ProductRecallNotice" -> 2
                "SafetyWarning" -> 3
                "HealthWarning" -> 4
                "CAProp65Warning" -> 5
                else -> 6
            }
        }
    }
}
