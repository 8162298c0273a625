package storedirectory

import sysnify.com.luckyrelationshop.R

/** Labels of the store search's info window. */
object StoreDirectoryStrings {
    /** The secondary action's label: the store's flyer. */
    val secondaryLabel: Int = R.string.store_search_secondary_label
}
