package com.caltano.tsmc.main

import app.net.NetworkErrorUpdate

/** Include a network error update that has not been consumed.
 */
object NotDismissedPredicate : (Pair<String, NetworkErrorUpdate>) -> Boolean {
    /**
     * Only the update is checked; the user id in the pair is ignored.
     */
    override fun invoke(p: Pair<String, NetworkErrorUpdate>): Boolean = !p.second.consumed
}
