package app.account3

import android.content.Context
import sysnify.com.luckyrelationshop.R

/**
 * Builds the account actions from Android resources, using localized item labels as the lookup
 * keys. Nine labels map to navigation items. Two parallel string arrays pair ids with urls, and
 * the remove-ads and sign-out labels become the fixed ids. create throws if either fixed label
 * matches a nav or url key.
 */
fun AccountActions.AccountActionsBuilder.createAccountActions(context: Context): AccountActions {
    val resources = context.resources

    val removeAdsLabel = resources.getString(R.string.tsmc_account_item_remove_ad_previews)
    val signOutLabel = resources.getString(R.string.tsmc_account_item_sign_out)

    // If two label strings are equal, mapOf keeps only the later pair.
    val navMap = mapOf(
            resources.getString(R.string.tsmc_account_item_sign_up) to AccountActions.SignUpNavItem,
            resources.getString(R.string.tsmc_account_item_sign_in) to AccountActions.SignInNavItem,
            resources.getString(R.string.tsmc_account_item_profile) to AccountActions.ProfileNavItem,
            resources.getString(R.string.tsmc_account_item_phone_number) to AccountActions.PhoneNumberNavItem,
            resources.getString(R.string.tsmc_account_item_password) to AccountActions.PasswordNavItem,
            resources.getString(R.string.tsmc_account_item_your_store) to AccountActions.YourStoreNavItem,
            resources.getString(R.string.tsmc_account_item_notification_settings) to AccountActions.NotificationSettingsNavItem,
            resources.getString(R.string.tsmc_account_item_app_settings) to AccountActions.AppSettingsNavItem,
            resources.getString(R.string.tsmc_account_item_feedback) to AccountActions.FeedbackNavItem)

    val ids = resources.getStringArray(R.array.tsmc_account_item_ids)
    val urls = resources.getStringArray(R.array.tsmc_account_item_urls)

    // zip stops at the shorter array, so extra ids or urls are dropped; a repeated id keeps its
    // last url.
    val urlMap = (ids zip urls).toMap()

    return create(removeAdsLabel, signOutLabel, navMap, urlMap)
}
