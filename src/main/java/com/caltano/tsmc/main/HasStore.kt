/*
 * Reports whether a store result carries a value; an error or an absent value both yield false.
 */
package com.caltano.tsmc.main

import app.store2.StoreSummary
import app.util2.ValueOrError
import kotlin.jvm.internal.Lambda

object HasStore : Lambda<Boolean>(1), Function1<ValueOrError<StoreSummary>, Boolean> {
    override fun invoke(storeOrNull: ValueOrError<StoreSummary>) =
        storeOrNull.value != null
}
