/*
 * Describes a merchant by name and description; Empty is a placeholder whose name and description
 * are blank.
 */
package app.rewards

interface Merchant {
    val name: String
    val description: String

    companion object Constants {
        val Empty: Merchant = object : Merchant {
            override val name = ""
            private val symbology = BarcodeSymbology.Constants.Unknown
            private val code = ""
            override val description = ""
        }
    }
}
