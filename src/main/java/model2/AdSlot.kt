/*
 * Describes an ad slot by field name, facet counts and a byte field type, and maps those field
 * names to byte ids and back. fromFieldName and toFieldName are inverses over the ids 0–6 and
 * 8–10. Any other name goes to 7, and any other id, 7 included, comes back as "Unknown", so an
 * unrecognized name does not survive a round trip.
 */
package model2

interface AdSlot {
    val fieldName: String
    val facets: List<CountedItem>
    val fieldType: Byte

    companion object AdFieldMapper {
        // 7 is the id used for unknown field names
        fun getAllowedFieldIds(): Sequence<Byte> {
            // Lists every id that has a name in both mappings, leaving out 7, the fallback id.
            return sequenceOf<Byte>(0, 1, 2, 3, 4, 5, 6, 8, 9, 10)
        }

        fun fromFieldName(field: String): Byte {
            return when (field) {
                "COUPON_IDS_II" -> 0
                "CATEGORIES_SS" -> 1
                "MIX_MATCHES_II" -> 2
                "PRODUCT_IDS_SS" -> 3
                "BRANDS_SS" -> 4
                "HAS_EBT_B" -> 5
                "HAS_PROMO_B" -> 6
                "IN_STOCK_B" -> 8
                "IN_STOCK_STORE_SS" -> 9
                "ELIGIBILITIES_SS" -> 10
                else -> 7
            }
        }

        fun toFieldName(fieldId: Byte): String {
            return when (fieldId) {
                0.toByte() -> "COUPON_IDS_II"
                1.toByte() -> "CATEGORIES_SS"
                2.toByte() -> "MIX_MATCHES_II"
                3.toByte() -> "PRODUCT_IDS_SS"
                4.toByte() -> "BRANDS_SS"
                5.toByte() -> "HAS_EBT_B"
                6.toByte() -> "HAS_PROMO_B"
                8.toByte() -> "IN_STOCK_B"
                9.toByte() -> "IN_STOCK_STORE_SS"
                10.toByte() -> "ELIGIBILITIES_SS"
                else -> "Unknown"
            }
        }
    }
}
