/*
 * Single-method interface building a result from used cents, unused cents and an all-clipped flag.
 */
package offers3

fun interface OfferCalculation<out T> {

    fun createResult(usedCents: Int,
                     unUsedCents: Int,
                     allClipped: Boolean) : T
}
