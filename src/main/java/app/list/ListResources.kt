/*
 * Collects the list screen's other resource ids into four holders: sizes (with the add icon's two
 * drawables and the trailing image), dimensions of the edit box and settings sheet, strings, and
 * the search add item drawable. Every value is an Int resource id, to be resolved through
 * resources.
 */
package app.list

/** Size resources (and the add icon's two drawables) of the list's Compose screen. */
object ListSizes {
    /**
     * These are the add icon's two drawables: the normal one and the one shown once an item is
     * added.
     */
    val iconTintNormal: Int = R.drawable.list_add_icon
    val iconTintSelected: Int = R.drawable.list_added_icon
    /**
     * These set the spacing and minimum height of the search actions' add item row.
     */
    val searchActionsPadding: Int = R.dimen.list_search_actions_padding
    val searchAddItemMinHeight: Int = R.dimen.list_search_add_item_min_height
    val searchAddItemLabelPadding: Int = R.dimen.list_search_add_item_label_padding
    val searchAddItemIconPadding: Int = R.dimen.list_search_add_item_icon_padding
    val trailingImage: Int = R.drawable.list_item_write_in_icon
}

/** Dimension resources of the list's edit box and settings sheet. */
object ListDimens {
    /**
     * These set the edit box's corner radius, indicator radius and border width.
     */
    val CornerRadius: Int = R.dimen.list_edit_corner_radius
    val IndicatorRadius: Int = R.dimen.list_edit_indicator_radius
    val BorderWidth: Int = R.dimen.list_edit_border_width
    /**
     * settingsIconSize and strokeWidth read the same dimen, so changing that dimen resizes both.
     */
    val settingsIconSize: Int = R.dimen.list_settings_divider_thickness
    val settingsPaddingStart: Int = R.dimen.list_settings_padding
    val settingsPaddingEnd: Int = R.dimen.list_settings_elevation
    val strokeWidth: Int = R.dimen.list_settings_divider_thickness
}

/** String resources of the list's Compose screen. */
object ListStrings {
    val PlaceholderText: Int = R.string.list_edit_placeholder
    val SupportingText: Int = R.string.list_edit_supporting_text
    val searchAddItemLabel: Int = R.string.list_search_add_item_label
    /**
     * These are the four texts of the delete-all confirmation: title, body, confirm and dismiss.
     */
    val deleteAllTitle: Int = R.string.list_delete_all_title
    val deleteAllText: Int = R.string.list_delete_all_text
    val deleteAllConfirm: Int = R.string.list_delete_all_confirm
    val deleteAllDismiss: Int = R.string.list_delete_all_dismiss
    /**
     * Error messages come as title and text pairs: one pair for an empty list and one general
     * pair.
     */
    val emptyListErrorTitle: Int = R.string.list_empty_list_error_title
    val emptyListErrorText: Int = R.string.list_empty_list_error_text
    val generalErrorTitle: Int = R.string.list_general_error_title
    val generalErrorText: Int = R.string.list_general_error_text
    val settingsTitle: Int = R.string.list_settings_title
    val settingsSubtitle: Int = R.string.list_settings_share
    val settingsAction: Int = R.string.list_settings_delete_all
    val trailingImageDescription: Int = R.string.text_field_input_hint_write_item
    val priceSuffix: Int = R.string.list_flyer_item_price_suffix
}

/** Drawable resources of the list's search actions. */
object ListDrawables {
    val searchAddItemIcon: Int = R.drawable.list_search_add_item_icon
}
