/*
 * Narrows PriceRule so that code, price and description are all non-null.
 */
package promo.catalog

interface PriceSource : PriceRule{
    override val code: String
    override val price : PriceValue
    override val description: String
}
