/*
 * Attaches a store result to a session and a product source fixed at construction, in the order
 * session, product, store. The store result passes through unchanged, including in the error case.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.products2.ProductIdentifierSource
import app.store2.StoreSummary
import app.util2.ValueOrError
import kotlin.jvm.internal.Lambda

class BuildStoreTriple(
    private val session: SessionInfo,
    private val product: ProductIdentifierSource
) : Lambda<Triple<SessionInfo, ProductIdentifierSource, ValueOrError<StoreSummary>>>(1),
    Function1<ValueOrError<StoreSummary>, Triple<SessionInfo, ProductIdentifierSource, ValueOrError<StoreSummary>>> {
    override fun invoke(storeIfAvailable: ValueOrError<StoreSummary>) =
        Triple(session, product, storeIfAvailable)
}
