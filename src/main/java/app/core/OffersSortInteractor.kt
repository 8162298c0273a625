/*
 * Looks up a user's sort dimension asynchronously as a Single, given a default sort string.
 */
package app.core

import app.session5.SessionInteractor
import io.reactivex.Single

interface OffersSortInteractor : SessionInteractor {
    fun getSortDimension(
        userId: String,
        defaultSort: String
    ): Single<String>
}
