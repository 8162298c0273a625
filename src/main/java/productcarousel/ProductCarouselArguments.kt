/*
 * Carousel input: the product UPCs the carousel should show.
 */
package productcarousel

import mvi.Arguments

data class ProductCarouselArguments(
    val productUpcs: List<String>
) : Arguments
