/*
 * Combines a ScopedCache of List<Any> with ClaimedOffersContract, keeping a fixed storage key
 * string.
 */
package app.clientactions

import app.prompt.model.ClaimedOffersContract
import session.ScopedCache

class ClientActionsStore : ClaimedOffersContract, ScopedCache<List<Any>>() {
    private val storageKey: String = "clientActionsKey"
}
