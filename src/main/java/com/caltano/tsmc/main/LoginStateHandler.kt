/*
 * Turns a login flag and store-summary result into a store-summary event for the presenter, and
 * logs an event when no store update results.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.store2.StoreSummary
import app.util2.ValueOrError

internal class LoginStateHandler(
        private val flag: Boolean,
        private val presenter: MainPresenter,
        private val session: SessionInfo
) : (Pair<Boolean, ValueOrError<StoreSummary>>) -> Unit {
    override fun invoke(pair: Pair<Boolean, ValueOrError<StoreSummary>>) {
        val (b, valueOrError) = pair
        // With flag set, an update is built even from a null value; without it a null value gives
        // none; false always gives null.
        val storeUpdate = when (b) {
            true -> if (flag) {
                ProductSearchContract.ConclusiveFavoriteStoreUpdate(valueOrError.value)
            } else {
                valueOrError.value?.let { ProductSearchContract.ConclusiveFavoriteStoreUpdate(it) }
            }
            false -> null
        }
        presenter.emitState(ProductSearchContract.Event.Companion.withStoreSummary(b, storeUpdate))
        // Runs after the event is emitted; with b true, storeUpdate is null only when flag is
        // false and the value is null, so only that case logs.
        if (b == true && storeUpdate == null) {
            presenter.interactor.logEvent(
                    session.userId, session.chainId, emptyMap()
            )
        }
    }
}
