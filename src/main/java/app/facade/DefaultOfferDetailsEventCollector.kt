/*
 * Combines and separates offer detail events field by field, so partial updates can be folded into
 * one running state and later taken back out. Loading state and claim updates go through shared
 * integer and list helpers, and offers use simple replace-or-keep and equality rules. The embedded
 * product detail event is handed to the injected reducer, so product-level merging is left to
 * whoever supplies that reducer.
 */
package app.facade

import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates
import app.facade.OfferDetails.OfferDetailsEvent
import app.facade.OfferDetails.OfferDetailsEventCollector
import app.productdetail.ProductDetailContract.ProductDetailReducer

internal class DefaultOfferDetailsEventCollector(
    private val productDetailEventCollector: ProductDetailReducer
) : OfferDetailsEventCollector {

  override fun merge(existing: OfferDetailsEvent?, next: OfferDetailsEvent): OfferDetailsEvent {
    // With nothing accumulated yet, the next event is returned as is, so neither the helpers nor
    // the reducer run for the first update.
    if (existing == null) return next

    // A null offers list in next keeps the existing list, so existing [A] with next null stays
    // [A]; a non-null next, even an empty one, replaces it.
    return OfferDetailsEvent(
        loadingState = mergeInt(existing.loadingState, next.loadingState),
        offers = next.offers ?: existing.offers,
        offerClaimState = mergeListUpdates(
            existing = existing.offerClaimState,
            next = next.offerClaimState,
            allowDuplicates = true
        ),
        productDetailEvent = productDetailEventCollector.merge(
            existing = existing.productDetailEvent,
            next = next.productDetailEvent
        )
    )
  }

  // Values equal to the ones being unmerged are cleared, the rest are kept.
  override fun unmerge(existing: OfferDetailsEvent, toUnmerge: OfferDetailsEvent): OfferDetailsEvent {
    // Offers are compared by equality, claim updates entry by entry. If existing holds null, the
    // result stays null whatever toUnmerge holds.
    return OfferDetailsEvent(
        loadingState = unmergeInt(
            existing.loadingState, toUnmerge.loadingState
        ),
        offers = existing.offers.takeIf { it != toUnmerge.offers },
        offerClaimState = unmergeListUpdates(existing.offerClaimState, toUnmerge.offerClaimState),
        productDetailEvent = productDetailEventCollector.unmerge(
            existing = existing.productDetailEvent,
            toUnmerge = toUnmerge.productDetailEvent
        )
    )
  }
}
