package com.caltano.tsmc.main.model

import app.store2.StoreSummary
import com.caltano.tsmc.main.ProductSearchContract

/**
 * What the toolbar's store button shows (MainActivity.applyStoreButtonState): a load in progress, the user's store,
 * no store, or a load that failed and may be retried.
 */
data class StoreButtonState(
    val isLoading: Boolean = false,
    val store: StoreSummary? = null,
    val isEmpty: Boolean = false,
    val isError: Boolean = false,
) {
    val hasStore: Boolean get() = store != null

    companion object {
        /** The button for the presenter's favourite store update: pending loads, inconclusive failed, conclusive shows the store or none. */
        fun of(update: ProductSearchContract.FavoriteStoreUpdate) = StoreButtonState(
            isLoading = update.isPending(),
            store = update.getStore(),
            isEmpty = update.isConclusiveWithoutStore(),
            isError = update.isInconclusive(),
        )
    }
}
