/*
 * Adapts three single-value queries, one on a share-sheet policy and two on an item store, into
 * callback functions that each start a coroutine on a caller-chosen dispatcher.
 */
package app.flyers2

import app.data.ShareSheetPlatformPolicy
import flyer.data.FlyerItemStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ShareSheetPlatformPolicy.isShareSheetEnabled(
	dispatcher: CoroutineDispatcher,
	response: (Boolean) -> Unit
) {
	// The call returns at once; the callback runs later inside this coroutine, on the given
	// dispatcher.
	CoroutineScope(dispatcher).launch {
		val result = isEnabled()
		response(result)
	}
}

fun FlyerItemStore.loadFlyerZentenor(
	dispatcher: CoroutineDispatcher,
	response: (Set<Long>) -> Unit
) {
	CoroutineScope(dispatcher).launch {
		val result = getAllItemIds()
		response(result)
	}
}

fun FlyerItemStore.loadFlyerEcomZentenor(
	dispatcher: CoroutineDispatcher,
	response: (Set<Long>) -> Unit
) {
	CoroutineScope(dispatcher).launch {
		val result = getCheckedItemIds()
		response(result)
	}
}
