/*
 * Tests only the string half of an item-and-string pair, as PairWithString builds it, against a
 * fixed target; the ItemUpdate is ignored.
 */
package com.caltano.tsmc.main

import app.db.ItemUpdate
import kotlin.jvm.internal.Lambda

class NotEqualTo(private val target: String) : Lambda<Boolean>(1), Function1<Pair<ItemUpdate, String>, Boolean> {
    override fun invoke(t: Pair<ItemUpdate, String>) =
        t.second != target
}
