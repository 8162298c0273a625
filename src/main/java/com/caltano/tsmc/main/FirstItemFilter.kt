/*
 * Passes a pair whose first value equals 1; a null first value fails.
 */
package com.caltano.tsmc.main

import auth.LoginRequest

internal object FirstItemFilter : (Pair<Int?, LoginRequest>) -> Boolean {
    override fun invoke(pair: Pair<Int?, LoginRequest>): Boolean = pair.first?.let { it == 1 } ?: false
}
