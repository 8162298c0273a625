package bridge.listproducts.ui

import sysnify.com.luckyrelationshop.R

/** The write-in item's find button colour (AndroidSwiftlyWriteInProductListItemContents). */
internal object IdentityDataSource {
    val trailingTextColor: Int = R.color.list_search_add_item_content
    val labelColor: Int = R.color.list_search_add_item_content
}

/** The write-in item's find button sizes. */
internal object ResetPasswordEvents {
    val iconSize: Int = R.dimen.list_search_add_item_label_padding
    val trailingTextSpace: Int = R.dimen.list_settings_padding
}

/** The write-in item's find button label. */
internal object AdListeners {
    val label: Int = R.string.list_find_items
}
