/*
 * Builds an offer detail screen from an OfferDetailsWrapperView and a UiActions listener that
 * onCreateView creates before calling the base class, which takes the listener through
 * createUiActions. The listener binds each offer into the view and sends category, scan and share
 * taps to the view model. It also puts a debounced share handler on the host MainActivity's
 * toolbar icon. onDestroyView drops the view, the listener and that toolbar handler. After that,
 * createUiActions and getRootView throw until the next onCreateView.
 */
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
import app.android.setOnDebouncedClickListener
import app.offer.decoration.OfferDetailsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.offerdetails.OfferDetailsScanPresenter
import app.data.ShareableItem
import sysnify.com.luckyrelationshop.R
import app.uri.UriReference

class TSMCOfferDetailsFragment : OfferDetailsFragment() {

    /**
     * The value is parsed once on first use, with no locking. requireArguments throws if the
     * fragment has no arguments bundle.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        TSMCOfferDetailsFragmentArgs.fromBundle(requireArguments())
    }

    val scanViewModel: OfferDetailsScanPresenter by viewModel()

    /**
     * This is read again on every access and fails unless the fragment is attached to a
     * MainActivity.
     */
    val shareIconView: ImageView get() = (activity as MainActivity).binding.toolbarContent.toolbarShareIcon

    private var detailView: OfferDetailsWrapperView? = null
    private var offerListener: OfferDetailsFragment.Companion.UiActions? = null

    override fun getOfferId(): String = args.offerId

    override fun getOfferType(): Int = args.requestedWalletStateId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        detailView = OfferDetailsWrapperView(requireContext()).apply {
            viewModel = this@TSMCOfferDetailsFragment.scanViewModel
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        // The listener reads the detailView field rather than a captured local, so once
        // onDestroyView nulls that field every action sees null.
        offerListener = object : OfferDetailsFragment.Companion.UiActions {
            override fun getRootView(): View =
                detailView ?: error("Required value was null.")

            // The result is false only while the view exists and scrollValue is 0. A scrollValue
            // of 120 gives true. A missing view also gives true, because null != true.
            override fun canScrollUp(): Boolean =
                detailView?.run { scrollValue == 0 } != true

            override fun bind(offer: OfferContract.OfferDetailsModel, isRedeemed: Boolean) {
                detailView?.run {
                    // Every bind replaces the toolbar handler, so the share icon always shares the
                    // offer bound most recently.
                    shareIconView.setOnDebouncedClickListener {
                        this@TSMCOfferDetailsFragment.viewModel.navigateTo(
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
                    this.offer = offer
                    onCategoryClicked = {
                        this@TSMCOfferDetailsFragment.viewModel.showCategory(offer.categoryId)
                    }
                    onScanClicked = { model ->
                        this@TSMCOfferDetailsFragment.viewModel.showScannerOffer(model.offerId)
                    }
                }
            }

            override fun showRedeemed() {
                detailView?.markRedeemedOverride()
            }
        }

        // detailView and offerListener are already set at this point, so createUiActions returns
        // the listener from here on instead of throwing.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The toolbar belongs to the activity and outlives this view, and its handler captured
        // this fragment and an offer, so the handler is removed here.
        shareIconView.setOnClickListener(null)
        detailView = null
        offerListener = null

        super.onDestroyView()
    }

    override fun onCloseRequested() {
        requireContext()
            .createCloseDialog { }
            .show()
    }

    override fun createUiActions(): OfferDetailsFragment.Companion.UiActions =
        offerListener ?: error("Required value was null.")

    override fun onShareRequested(categoryId: String) {
        // The tapped category id is passed to the category details destination.
        OfferDetailsDirections2.actionToCategoryDetails(categoryId = categoryId).navigateWithPreviousScreen()
    }

    override fun onOpenLink(offerId: String) {
        // no-op
    }

    /**
     * Nothing happens when the view is gone or has no clip button. The icon size is iconPadding
     * and the real padding is 32 more: for example, 24 gives a 24 size and a 56 padding. The left
     * padding takes the strokeWidth value, and the right padding is set to 0.
     */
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
        view?.findViewById<MaterialButton>(R.id.offerDetailsClipButton)?.apply {
            icon = AppCompatResources.getDrawable(context, iconRes)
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

            // Each AnimationDrawable among the button's compound drawables is started, so an
            // animated icon plays; all other drawables are left unchanged.
            compoundDrawables
                .filterIsInstance<AnimationDrawable>()
                .forEach(AnimationDrawable::start)
        }
    }

    /**
     * The item uses the offer's id as its id part of the path and the offer's brand as its title.
     */
    private fun createShareItem(
        offer: Offer,
        message: String,
        categoryId: String?,
        imageUri: UriReference,
        schema: String
    ): ShareableItem =
        OfferShareableItem(
            offerId = offer.id,
            categoryId = categoryId,
            title = offer.brand,
            message = message,
            imageUri = imageUri,
            schema = schema
        )

    private data class OfferShareableItem(
        private val offerId: String,
        private val categoryId: String?,
        override val title: String,
        private val message: String,
        private val imageUri: UriReference,
        private val schema: String,
    ) : ShareableItem {
        // As app.products2's item: the share's id is its message, its content the image, its host the deeplink schema.
        override val id: String get() = message
        override val contentType: UriReference get() = imageUri
        override val host: String get() = schema

        // For offerId "42", a null categoryId gives "/offer/detail/42" and a categoryId of "7"
        // gives "/offer/detail/42?closeCategoryId=7".
        override val path: String
            get() = if (categoryId == null) {
                "/offer/detail/$offerId"
            } else {
                "/offer/detail/$offerId?closeCategoryId=$categoryId"
            }
    }
}
