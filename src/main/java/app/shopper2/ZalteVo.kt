/*
 * Combines a platform shopper id with that shopper's attributes and calculations.
 */
package app.shopper2

data class ZalteVo(
    val platformShopperId: String,
    val attributes: ShopperAttributes,
    val calculations: ShopperCalculations
)
