/*
 * Maps the list feature's colour roles to Android colour resource ids. Each value is an id, not a
 * colour, so callers must resolve it through resources before drawing.
 */
package app.list

/** Colour resources of the list toasts (used by app.toast.ToastHelper) and of the list's Compose screen. */
object ListColors {
    /**
     * These are the text colours of the added and deleted toasts.
     */
    val addedToastText: Int = R.color.swiftly_list_added_toast_text
    val deletedToastText: Int = R.color.swiftly_list_deleted_toast_text
    val background: Int = R.color.list_background
    /**
     * The add icon has separate fill and border colours for its active and inactive states, four
     * ids in all.
     */
    val activeColor: Int = R.color.list_add_icon_active
    val inactiveColor: Int = R.color.list_add_icon_inactive
    val activeBorderColor: Int = R.color.list_add_icon_active_border
    val inactiveBorderColor: Int = R.color.list_add_icon_inactive_border
    /**
     * These colour the edit text field, from its typed text to its supporting line.
     */
    val TextColor: Int = R.color.list_edit_text
    val PlaceholderTextColor: Int = R.color.list_edit_placeholder_text
    val LabelColor: Int = R.color.list_edit_label
    val FocusedIndicator: Int = R.color.list_edit_focused_indicator
    val UnfocusedIndicator: Int = R.color.list_edit_unfocused_indicator
    val ErrorColor: Int = R.color.list_edit_error
    val PlaceholderColor: Int = R.color.list_edit_placeholder
    val SupportingTextColor: Int = R.color.list_edit_supporting_text
    val searchActionsBackground: Int = R.color.list_search_actions_background
    val searchAddItemContent: Int = R.color.list_search_add_item_content
    val settingsBackground: Int = R.color.list_settings_background
    val settingsTitle: Int = R.color.list_settings_title
    val settingsSubtitle: Int = R.color.list_settings_share
    val settingsAction: Int = R.color.list_settings_delete
    val settingsIcon: Int = R.color.list_settings_divider
    /**
     * These colour an onboarding item: its title, its description, the connecting line and the dot
     * tint.
     */
    val onboardingTitle: Int = R.color.list_onboarding_item_title
    val onboardingDescription: Int = R.color.list_onboarding_item_content
    val onboardingLine: Int = R.color.list_onboarding_line
    val onboardingDot: Int = R.color.list_onboarding_item_icon_tint
    /**
     * These are item colours: the trailing image tint, and the content background and border.
     */
    val trailingImageColor: Int = R.color.list_item_description_text
    val primary: Int = R.color.list_item_content_background
    val secondary: Int = R.color.list_item_content_border
}
