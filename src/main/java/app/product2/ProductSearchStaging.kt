/*
 * Reads and writes a per-user staged search term in the user session store. The save writes under
 * a private key, while the fetch reads through getStagedSearchTerm on the session context.
 */
package app.product2

import app.products2.getStagedSearchTerm
import app.rx.UserSessionDataSource
import app.rx.extractSession
import app.rx.setValue
import io.reactivex.Single

private const val PRODUCT_STAGED_SEARCH_TERM =
    "com.caltano.feature.products.data.PRODUCT_STAGED_SEARCH_TERM"

fun UserSessionDataSource.fetchStagedSearchTerm(userId: String): Single<String> =
    extractSession(userId) { context ->
      context.getStagedSearchTerm()
    }

fun UserSessionDataSource.saveStagedSearchTerm(userId: String, stagedQuery: String) {
  setValue(userId, PRODUCT_STAGED_SEARCH_TERM, stagedQuery)
}
