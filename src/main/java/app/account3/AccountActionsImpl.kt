/*
 * Resolves account item ids to actions from two maps and two fixed ids. The constructor checks
 * that the fixed ids do not clash. Lookup runs lazily inside a Single, so each subscription
 * repeats it.
 */
package app.account3

import app.data.MissingDataException
import io.reactivex.Single
import io.reactivex.SingleEmitter

@Suppress("IfThenToElvis", "SuspiciousVarProperty")
internal class AccountActionsImpl(
        private val removeAdPreviewsId: String,
        private val signOutId: String,
        private val navMap: Map<String, AccountActions.NavActionItem>,
        private val urlMap: Map<String, String>) : AccountActions {

    init {
        // Keys shared by navMap and urlMap are not rejected here; at lookup time the navMap entry
        // wins.
        val existingValues = (navMap.keys.toSet() + urlMap.keys.toSet()).toMutableSet()

        // Throws IllegalArgumentException if signOutId equals any nav or url key. Adding it to the
        // set makes the next check also reject removeAdPreviewsId equal to signOutId.
        requireUnique(existingValues, signOutId)
        requireUnique(existingValues, removeAdPreviewsId)
    }

    private fun <T> requireUnique(alreadySeen: MutableSet<T>, value: T) {
        if (alreadySeen.contains(value))
            throw IllegalArgumentException("Already contains value: $value")

        alreadySeen.add(value)
    }

    override fun getActionItem(itemId: String): Single<AccountActions.ActionItem> {
        // Single.create defers the lookup until subscription.
        return Single.create { emitActionItem(itemId, it) }
    }

    private fun emitActionItem(itemId: String, emitter: SingleEmitter<AccountActions.ActionItem>) {
        val result: AccountActions.ActionItem

        // The checks run in priority order: nav items first, then urls, sign-out and
        // remove-ad-previews. Any other id ends the Single with MissingDataException.
        if (navMap.containsKey(itemId)) {
            result = navMap.getValue(itemId)
        } else if (urlMap.containsKey(itemId)) {
            result = AccountActions.UrlActionItem(urlMap.getValue(itemId))
        } else if (signOutId == itemId) {
            result = AccountActions.SignOutActionItem
        } else if (removeAdPreviewsId == itemId) {
            result = AccountActions.RemoveAdPreviewsActionItem
        } else {
            emitter.onError(MissingDataException("Action not found for Item: $itemId"))
            return
        }

        emitter.onSuccess(result)
    }

}
