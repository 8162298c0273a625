/*
 * Describes a displayable list item whose image URL depends on density, device class and use.
 */
package app.model

interface ListItemData {

    fun getImageUrl(swiftlyImageDensity: String, swiftlyDeviceClass: String, use: String): String

    val itemId: String

    val category: String

    val image: String

    val name: String

    val description: String

    val quantity: String
}
