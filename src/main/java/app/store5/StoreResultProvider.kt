/*
 * Exposes the ConfigResponse that toStoreRef turns into a Chain.
 */
package app.store5

import config.ConfigResponse

interface StoreResultProvider {
    val storeResult: ConfigResponse
}
