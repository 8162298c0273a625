/*
 * Pairs a fixed item update with each string passed in, producing the shape that NotEqualTo then
 * tests.
 */
package com.caltano.tsmc.main

import app.db.ItemUpdate
import kotlin.jvm.internal.Lambda

class PairWithString(
    private val item: ItemUpdate
) : Lambda<Pair<ItemUpdate, String>>(1), Function1<String, Pair<ItemUpdate, String>> {
    override fun invoke(it: String) = item to it
}
