/*
 * A sized ad made up of a list of ad items.
 */
package ads2

interface ItemizedAd: SizedAd {
    val items: List<AdItem>
}
