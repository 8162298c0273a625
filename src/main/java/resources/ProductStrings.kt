package resources

import sysnify.com.luckyrelationshop.R

/** The product details screen's texts. */
object ProductStrings {
    val productDetailsFailedToLoad = R.string.product_details_failed_to_load
    val pullDownToRefresh = R.string.product_details_pull_down_to_refresh
}
