package com.caltano.tsmc.offers

import alerts.createCloseDialog
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton
import app.offers4.Offer
import com.caltano.tsmc.main.MainActivity
import app.core.OfferContract
import app.coupon.OfferDetailsWrapperView
import extensions.getColorCompat
import extensions.setOnThrottledClickListener
import app.offer.decoration.OfferDetailsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.offerdetails.OfferDetailsScanPresenter
import app.data.ShareableItem
import sysnify.com.luckyrelationshop.R
import app.uri.UriReference

class TSMCOfferDetailsFragment : OfferDetailsFragment() {

    /**
     * Read on first use only, so the arguments bundle must be set by then; requireArguments throws
     * otherwise.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        OfferDetailsFragmentArgs.fromBundle(requireArguments())
    }

    val viewModel: OfferDetailsScanPresenter by viewModel()

    /**
     * Looked up on every access; the cast throws if the host activity is not MainActivity.
     */
    val shareIconView: ImageView get() = (activity as MainActivity).binding.toolbarContent.toolbarShareIcon

    /**
     * These are valid only between onCreateView and onDestroyView, and are nulled there so no view
     * outlives its fragment view.
     */
    private var detailView: OfferDetailsWrapperView? = null
    private var offerListener: OfferDetailsFragment.Companion.UiActions? = null

    override fun getOfferId(): String = args.offerId

    override fun getOfferType(): Int = args.requestedWalletState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        detailView = OfferDetailsWrapperView(requireContext()).apply {
            setViewModel(this@TSMCOfferDetailsFragment.viewModel)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        // createUiActions throws while this is null, so it is assigned before super.onCreateView
        // runs.
        offerListener = object : OfferDetailsFragment.Companion.UiActions {
            override fun getRootView(): View =
                detailView ?: error("Required value was null.")

            // Returns false only when the view exists and scrollValue is 0; a missing view counts
            // as scrollable.
            override fun canScrollUp(): Boolean =
                detailView?.run { scrollValue == 0 } != true

            override fun bind(offer: OfferContract.OfferDetailsModel, isRedeemed: Boolean) {
                detailView?.run {
                    // Set again on every bind, so sharing always uses the most recently bound
                    // offer.
                    shareIconView.setOnThrottledClickListener {
                        offerDetailsViewModel.navigateTo(
                            createShareItem(
                                offer = offer.offer,
                                message = context.getString(
                                    R.string.swiftly_feature_offer_share_message,
                                    context.getString(R.string.swiftly_framework_sharesheet_retailer_name),
                                ),
                                categoryId = offer.categoryId,
                                imageUri = UriReference.parse(offer.imageUrl),
                                schema = context.getString(R.string.swiftly_framework_sharesheet_deeplink_schema),
                            )
                        )
                    }
                    setOffer(offer)
                    setOnCategoryClicked {
                        offerDetailsViewModel.showScannerOffer(offer.categoryId)
                    }
                    setOnScanClicked { model ->
                        offerDetailsViewModel.showCategory(model.offerId)
                    }
                }
            }

            override fun showRedeemed() {
                detailView?.markRedeemedOverride()
            }
        }

        // Both fields above must be set before this call.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        detailView = null
        offerListener = null

        super.onDestroyView()
    }

    override fun onCloseRequested() {
        requireContext()
            .createCloseDialog { }
            .show()
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    override fun createUiActions(): OfferDetailsFragment.Companion.UiActions =
        offerListener ?: error("Required value was null.")

    override fun onShareRequested(categoryId: String) {
        navigateWithPreviousScreen(
            TSMCOfferDetailsFragmentDirections.actionToCategoryDetails(
                categoryToClose = categoryId
        ))
    }

    override fun onOpenLink(offerId: String) {
        // no-op
    }

    override fun styleClipButton(
        iconRes: Int,
        iconPadding: Int,
        backgroundRes: Int,
        iconTintRes: Int,
        strokeWidth: Int,
        strokeColorRes: Int,
        backgroundColorRes: Int,
        contentTextColor: Int,
        clipText: Int
    ) {
        // Does nothing when the fragment has no view or the button is absent.
        view?.findViewById<MaterialButton>(R.id.offerDetailsClipButton)?.apply {
            icon = AppCompatResources.getDrawable(context, iconRes)
            // Both values are in pixels; for example, iconPadding 24 gives a 24 px icon and a 56
            // px gap to the text.
            iconSize = iconPadding
            this.iconPadding = iconPadding + 32
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setPadding(
                /* left = */ strokeWidth,
                /* top = */ paddingTop,
                /* right = */ 0,
                /* bottom = */ paddingBottom,
            )

            with(context) {
                iconTint =
                    ColorStateList.valueOf(getColorCompat(iconTintRes))
                setStrokeColorResource(strokeColorRes)
                setBackgroundColor(getColorCompat(backgroundColorRes))
                setTextColor(getColorCompat(contentTextColor))
            }

            setText(getString(clipText))

            // Only animated compound drawables are started; static ones are left alone.
            compoundDrawables
                .filterIsInstance<AnimationDrawable>()
                .forEach(AnimationDrawable::start)
        }
    }

    private fun createShareItem(
        offer: Offer,
        message: String,
        categoryId: String?,
        imageUri: UriReference,
        schema: String
    ): ShareableItem =
        OfferShareableItem(
            id = offer.id,
            categoryId = categoryId,
            title = offer.brand,
            message = message,
            imageUri = imageUri,
            schema = schema
        )

    private data class OfferShareableItem(
        private val id: String,
        private val categoryId: String?,
        override val title: String,
        override val message: String,
        override val imageUri: UriReference,
        override val schema: String,
    ) : ShareableItem {

        // With id "42" and categoryId "7" this gives "/offer/detail/42?closeCategoryId=7"; a null
        // categoryId drops the query.
        override fun getPath(): String {
            return if (categoryId == null) {
                "/offer/detail/$id"
            } else {
                "/offer/detail/$id?closeCategoryId=$categoryId"
            }

        }
    }
}
