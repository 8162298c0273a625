/*
 * Contract for any type that exposes its offers as a FullOffer list.
 */
package offers

import app.coupons.FullOffer

interface ElementsHolder {
    val elements: List<FullOffer>
}
