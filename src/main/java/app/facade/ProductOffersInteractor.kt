/*
 * Declares the product, change and offer-count streams for the offers screen; the same three
 * signatures also appear on OfferDetailsInteractor.
 */
package app.facade

import app.data.SyncEvent
import app.product2.ChangeRepository
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single

interface ProductOffersInteractor : SessionInteractor {

  fun observeProducts(): Observable<SyncEvent>

  fun observeChanges(): Observable<ChangeRepository.Change>

  fun countOffers(userId: String, chainId: String): Single<Int>

}
