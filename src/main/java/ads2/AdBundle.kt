/*
 * An ad holding itemized sub-ads, each with its own item list.
 */
package ads2

interface AdBundle : Ad {
    val items: List<ItemizedAd>
}
