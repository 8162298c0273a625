/*
 * Product feature toggles, all off by default, plus a hero-ad position string that is blank by
 * default and a required image density.
 */
package config2

import app.image2.ImageDensity

data class ProductsConfiguration(
    val addToListEnabled: Boolean = false,
    val productPricingEnabled: Boolean = false,
    val qualifyingCouponsEnabled: Boolean = false,
    val mixAndMatchFeatureEnabled: Boolean = false,
    val productEligibilitiesEnabled: Boolean = false,
    val categoryPreviewHeroAdPosition: String = "",
    val imageDensity: ImageDensity
)
