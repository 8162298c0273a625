/*
 * Describes a shopper record as an id plus a profile and a preferences source, and converts it
 * into app.shopper2.ZalteVo.
 */
package zaltevo.model

interface ZalteVo {
    val swiftlyShopperId: String
    val attributes: ShopperProfile
    val calculations: OptInPreferencesSource

    /**
     * Renames swiftlyShopperId to platformShopperId and delegates the nested conversions to
     * toAccount and toPreferences.
     */
    fun toKmModel(): app.shopper2.ZalteVo {
        return app.shopper2.ZalteVo(
            platformShopperId = swiftlyShopperId,
            attributes = attributes.toAccount(),
            calculations = calculations.toPreferences()
        )
    }

    companion object {
        /**
         * Every member returns a fixed value, including the EMPTY objects of both nested
         * interfaces, so toKmModel can run on it like on any decoded record.
         */
        val empty: ZalteVo = object: ZalteVo {
            override val swiftlyShopperId: String get() = ""
            override val attributes: ShopperProfile get() = ShopperProfile.EMPTY
            override val calculations: OptInPreferencesSource get() = OptInPreferencesSource.EMPTY
        }
    }
}
