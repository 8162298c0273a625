/*
 * Bundles what a price display needs behind a read-only interface: product details, a
 * store-selection flag, display texts, format strings, two promotion text styles, a formatting
 * lambda and a click callback. The companion's create fills the private Data class, and
 * fromUnified forwards its own parameter list to create. Nothing here formats or checks the
 * values; they are stored as given for whichever code reads them.
 */
package app.banner

import androidx.compose.ui.text.TextStyle
import model2.ProductDetails
import model2.ValueLabel

/**
 * Members are vals only, so an instance gives read access and nothing in the interface changes
 * state.
 */
interface ProductPriceData {
  val productPrice: ProductDetails
  val unavailableText: String
  val selectAStoreText: String
  val isStoreSelected: Boolean
  /**
   * Stored as passed, so a mutable map later changed by the caller shows that change through this
   * property.
   */
  val productUnitToDisplayStringMapping: Map<String, String>
  /**
   * Both sale prefixes may be null, unlike the other texts, which are non-null Strings.
   */
  val primaryPriceSalePrefix: String?
  val secondaryPriceSalePrefix: String?
  val promotionPrimaryPriceTextStyle: TextStyle
  val promotionSecondaryPriceTextStyle: TextStyle
  /**
   * The four format strings are held as plain text; nothing in this file fills their placeholders.
   */
  val splitPriceTextFormat: String
  val buyGetTextFormat: String
  val buyGetAmountOffTextFormat: String
  val buySaveTextFormat: String
  /**
   * Takes a non-null ValueLabel. fromUnified's formatter accepts ValueLabel? and still fits here,
   * because a function that accepts null also accepts non-null values.
   */
  val priceFormatter: (ValueLabel, String, String, Map<String, String>) -> String
  /**
   * Data is a data class, so equals compares this lambda by reference: two instances built with
   * different lambda objects are unequal even when every text matches.
   */
  val onPriceClick: () -> Unit

  /**
   * The companion is named Factory, so ProductPriceData.Factory.create and ProductPriceData.create
   * reach the same function.
   */
  companion object Factory {
    /**
     * Returns the companion itself, the same object as ProductPriceData.Factory.
     */
    val factory: Factory get() = this

    /**
     * ProductPrice's data: the no-price texts are the ones its no-details branch shows (price unavailable, select a
     * store); ProductPriceData has no place for the unit, plural unit, regular and promotion labels, taken unused.
     */
    fun fromUnified(
      product: ProductDetails,
      isAvailable: Boolean,
      priceFormatter: (ValueLabel?, String, String, Map<String, String>) -> String,
      unitMap: Map<String, String>,
      unavailableText: String,
      selectAStoreText: String,
      primarySalePrefix: String,
      buyGetFormat: String,
      secondarySalePrefix: String,
      buySaveFormat: String,
      unitLabel: String,
      unitLabelPlural: String,
      regularLabel: String,
      promotionLabel: String,
      priceTextStyle: TextStyle,
      unitTextStyle: TextStyle,
      onClick: () -> Unit,
    ): ProductPriceData = create(
      product, isAvailable, priceFormatter, unitMap, unavailableText, selectAStoreText, primarySalePrefix, secondarySalePrefix,
      secondarySalePrefix, buyGetFormat, buySaveFormat, buySaveFormat, priceTextStyle, unitTextStyle, onClick,
    )

    /**
     * Most parameters share the String type and go to Data by position. Swapping two of them still
     * compiles but attaches each text to the wrong property.
     */
    fun create(
      productPrice: ProductDetails,
      isStoreSelected: Boolean,
      priceFormatter: (ValueLabel, String, String, Map<String, String>) -> String,
      productUnitToDisplayStringMapping: Map<String, String>,
      unavailableText: String,
      selectAStoreText: String,
      primaryPriceSalePrefix: String?,
      secondaryPriceSalePrefix: String?,
      splitPriceTextFormat: String,
      buyGetTextFormat: String,
      buyGetAmountOffTextFormat: String,
      buySaveTextFormat: String,
      promotionPrimaryPriceTextStyle: TextStyle,
      promotionSecondaryPriceTextStyle: TextStyle,
      onPriceClick: () -> Unit,
    ): ProductPriceData = Data(
      productPrice,
      isStoreSelected,
      priceFormatter,
      productUnitToDisplayStringMapping,
      unavailableText,
      selectAStoreText,
      primaryPriceSalePrefix,
      secondaryPriceSalePrefix,
      splitPriceTextFormat,
      buyGetTextFormat,
      buyGetAmountOffTextFormat,
      buySaveTextFormat,
      promotionSecondaryPriceTextStyle,
      promotionPrimaryPriceTextStyle,
      onPriceClick,
    )
  }

  /**
   * Data declares the secondary promotion style before the primary one, and create passes them by
   * position in that same order. Both are TextStyle, so reordering either list would swap the styles
   * without a compile error.
   */
  private data class Data(
    override val productPrice: ProductDetails,
    override val isStoreSelected: Boolean,
    override val priceFormatter: (ValueLabel, String, String, Map<String, String>) -> String,
    override val productUnitToDisplayStringMapping: Map<String, String>,
    override val unavailableText: String,
    override val selectAStoreText: String,
    override val primaryPriceSalePrefix: String?,
    override val secondaryPriceSalePrefix: String?,
    override val splitPriceTextFormat: String,
    override val buyGetTextFormat: String,
    override val buyGetAmountOffTextFormat: String,
    override val buySaveTextFormat: String,
    override val promotionSecondaryPriceTextStyle: TextStyle,
    override val promotionPrimaryPriceTextStyle: TextStyle,
    override val onPriceClick: () -> Unit,
  ) : ProductPriceData
}
