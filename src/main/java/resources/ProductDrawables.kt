package resources

import sysnify.com.luckyrelationshop.R

/** The product details screen's images: the product placeholder stands for a product that failed to load. */
object ProductDrawables {
    val productsFailedToLoad = R.drawable.ic_product_placeholder
}
