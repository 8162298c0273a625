/*
 * Sends tracking and focus updates through the presenter's interactor for one session, one step
 * per non-null constructor value, each keyed by the session's user id. Ad slots are tracked only
 * alongside a product type name or a focus label, and a null value skips its own step.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.offers4.getCouponTypeName
import model2.AdSlot
import model2.getProductTypeName
import taxonomy.TaxonomyNode

internal class SessionUpdater(
        private val couponTypeName: String?,
        private val productTypeName: String?,
        private val focusLabel: String?,
        private val categoryName: String?,
        private val subtext: String?,
        private val presenter: MainPresenter,
        private val adSlots: List<AdSlot>?
) : (SessionInfo) -> Unit {
    override fun invoke(session: SessionInfo) {
        couponTypeName?.let { presenter.interactor.trackOfferRedemption(session.userId, session.chainId, TaxonomyNode.getCouponTypeName(), it) }
        productTypeName?.let {
            // With both productTypeName and adSlots set, ad slots are tracked before the offer
            // redemption.
            adSlots?.let { slots -> presenter.interactor.trackAdSlots(session.userId, session.chainId, it, slots) }
            presenter.interactor.trackOfferRedemption(session.userId, session.chainId, TaxonomyNode.getProductTypeName(), it)
        }
        focusLabel?.let {
            // A focus label drives three calls in order: ad slots if present, merging the label
            // into the user focus with an empty default, then setting the focus id.
            adSlots?.let { slots -> presenter.interactor.trackAdSlots(session.userId, session.chainId, it, slots) }
            presenter.interactor.updateUserFocus(session.userId, DefaultedMerge(it))
            presenter.interactor.setUserFocusId(session.userId, it)
        }
        categoryName
                ?.let { presenter.interactor.setCategoryName(session.userId, it) }
        subtext
                ?.let { presenter.interactor.setSubtext(session.userId, it) }
    }
}
