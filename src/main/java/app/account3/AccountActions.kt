/*
 * Defines the actions an account menu item can trigger and a lookup from an item id to its action,
 * delivered as a Single. Actions form one sealed hierarchy, in which UrlActionItem carries a link
 * and NavActionItem subtypes are navigation targets. The companion's create is the only way shown
 * to build the lookup.
 */
package app.account3

import io.reactivex.Single

interface AccountActions {

    /**
     * Resolves the action for an item id, or signals an error when the id is unknown.
     */
    fun getActionItem(itemId: String): Single<ActionItem>

    sealed class ActionItem {
    }

    data class UrlActionItem(val url: String) : ActionItem()
    object SignOutActionItem : ActionItem()
    object RemoveAdPreviewsActionItem : ActionItem()

    sealed class NavActionItem : ActionItem()
    object SignUpNavItem : NavActionItem()
    object SignInNavItem : NavActionItem()
    object ProfileNavItem : NavActionItem()
    object PhoneNumberNavItem : NavActionItem()
    object PasswordNavItem : NavActionItem()
    object YourStoreNavItem : NavActionItem()
    object NotificationSettingsNavItem : NavActionItem()
    object AppSettingsNavItem : NavActionItem()
    object FeedbackNavItem : NavActionItem()


    companion object AccountActionsBuilder {
        fun create(removeAdPreviewsId: String,
                   signOutId: String,
                   navMap: Map<String, AccountActions.NavActionItem>,
                   urlMap: Map<String, String>): AccountActions {

            return AccountActionsImpl(removeAdPreviewsId, signOutId, navMap, urlMap)
        }
    }
}
