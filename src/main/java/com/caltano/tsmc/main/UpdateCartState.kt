/*
 * Emits a store-summary event for each store result, passing true and wrapping the result's value,
 * which may be null, as a conclusive favorite-store update.
 */
package com.caltano.tsmc.main

import app.store2.StoreSummary
import app.util2.ValueOrError
import kotlin.jvm.internal.Lambda

internal class UpdateCartState(
    private val presenter: MainPresenter
) : Lambda<Unit>(1), Function1<ValueOrError<StoreSummary>, Unit> {
    override fun invoke(f: ValueOrError<StoreSummary>) {
        presenter.emitState(ProductSearchContract.Event.withStoreSummary(true, ProductSearchContract.ConclusiveFavoriteStoreUpdate(f.value)))
    }
}
