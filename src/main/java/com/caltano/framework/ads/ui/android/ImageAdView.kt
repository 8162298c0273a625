package com.caltano.framework.ads.ui.android

import ads2.Ad
import ads2.AdPlacement
import ads2.LoadableAd
import analytics2.AdEventReporter
import analytics2.reportAdImpression
import analytics2.reportAssetClick
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui4.dpToPx
import extensions.onClick

/**
 * Ad view that displays an image surrounded by a card view with configurable
 * min height, corner radius and elevation
 *
 */
open class ImageAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : LinearLayout(context, attrs, defStyleAttrs),
    RoundedImageView.UrlLoadCallback {
    private val cardView: RoundedImageView
    private var adPlacement: AdPlacement
    private val cornerRadius: Float
    /**
     * Holds the last image url sent to loadImageUrl, not an ad id. A repeated url skips the
     * reload.
     */
    private var lastAdId: String? = null
    /**
     * While null, impressions and clicks are not reported.
     */
    internal var _adLoggingDelegate: AdEventReporter? = null

    var imageAdClickedListener: ImageAdClickListener =
        ImageAdClickListener { _, _ -> false }

    init {
        cardView = RoundedImageView(context)

        val styledAttributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ImageAdView,
                0,
                0,
            )
        // The finally block recycles the TypedArray even if reading an attribute or rendering
        // throws.
        try {
            val adId = styledAttributes.getString(R.styleable.ImageAdView_adId) ?: ""
            val actionUrl = styledAttributes.getString(R.styleable.ImageAdView_actionUrl) ?: ""
            val imageUrl = styledAttributes.getString(R.styleable.ImageAdView_imageUrl) ?: ""
            val minHeight = styledAttributes.getDimension(R.styleable.ImageAdView_imageView_min_height, 0f).toInt()
            val impressionId = styledAttributes.getString(R.styleable.ImageAdView_impressionId) ?: ""
            val isSuppress = !styledAttributes.getBoolean(R.styleable.ImageAdView_suppressAd, false)
            val imageAd =
                createSuppressedAd(
                    adId = adId,
                    imageUrl = imageUrl,
                    height = minHeight,
                    width = 0x0,
                    actionUrl = actionUrl,
                    adImpressionId = impressionId,
                    isRounded = isSuppress,
                )
            adPlacement = ImageAdPlacement(imageAd)

            // When the radius attribute is absent, this falls back to the adsTopMargin dimension.
            // It must be assigned before setHasRoundedCorners runs, because that method reads it.
            cornerRadius =
                styledAttributes.getDimensionPixelSize(
                    R.styleable.ImageAdView_imageView_radius,
                    context.resources
                        .getDimensionPixelSize(R.dimen.adsTopMargin),
                ).toFloat()
            val cardElevation =
                styledAttributes.getDimensionPixelSize(R.styleable.ImageAdView_imageView_elevation, 0)
            // Layout params are set first because setHasRoundedCorners casts them to LayoutParams.
            cardView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            cardView.cardElevation = cardElevation.toFloat()
            cardView.setScaleType(ImageView.ScaleType.FIT_XY)
            setHasRoundedCorners(imageAd.isLoaded)
            cardView.invalidate()
            // render requires a LoadableAd identity, which ImageAdPlacement always provides. It
            // also starts the image load.
            render(adPlacement)
        } finally {
            styledAttributes.recycle()
        }
        addView(cardView)

        // imageAd here reads the property, so clicks act on the placement from the latest render.
        // A listener returning true skips the default ad action; the click is reported either way.
        onClick {
            val adLabels = imageAd.creative.labels
            if (!imageAdClickedListener.onAdClicked(imageAd.adId, adLabels.key)) {
                adLabels.performAdAction(context)
            }
            _adLoggingDelegate?.reportAssetClick(adPlacement, imageAd.creative.id)
        }
    }

    /**
     * Reports an impression each time an image finishes loading.
     */
    override fun onUrlLoaded(url: String) {
        val loadableAd = imageAd
        _adLoggingDelegate?.reportAdImpression(adPlacement, loadableAd.creative.id)
    }

    /**
     * Update the content description based on the creative of the underlying ad data.
     * Will update which remote image asset to load the inner [UrlImageCardView] with based
     * on whether the image asset url has changed since last invocation.
     */
    fun updateAdIdentifier() {
        cardView.contentDescription = imageAd.creative.imageUrl
        val url = loadImageAssetFromView(imageAd.creative)?.url
        // A null url matches the initial null lastAdId, so no load starts for it.
        if (url == lastAdId) {
            return
        }

        lastAdId = url
        cardView.setImageUrl(url, this)
    }

    /**
     * Render this ads view with the provided [adPlacementWrapper] and, if [shouldUpdateAd]
     * is set, update the underlying [cardView] to load any associated image asset.
     */
    fun render(
        adPlacementWrapper: AdPlacement,
        shouldUpdateAd: Boolean = true,
    ) {
        val adState = adPlacementWrapper.identity
        // On a non-LoadableAd identity this throws, and adPlacement keeps its previous value.
        if (adState is LoadableAd) {
            adPlacement = adPlacementWrapper
            setHasRoundedCorners(adState.isLoaded)
        } else {
            throw IllegalArgumentException("can only render ImageAd")
        }
        if (shouldUpdateAd) {
            updateAdIdentifier()
        }
    }

    fun setHasRoundedCorners(hasCorners: Boolean) {
        // Loaded ads get the corner radius and 16dp margins on every side. Otherwise the corners
        // are square and there are no margins.
        if (hasCorners) {
            cardView.setCornerRadius(cornerRadius)
            val params = cardView.layoutParams as LayoutParams
            val margin = context.dpToPx(16)
            params.setMargins(margin, margin, margin, margin)
        } else {
            cardView.setCornerRadius(0f)
            (cardView.layoutParams as LayoutParams).setMargins(0, 0, 0, 0)
        }
    }

    /**
     * The cast holds because render only stores placements with a LoadableAd identity.
     */
    internal val imageAd: LoadableAd
        get() = adPlacement.identity as LoadableAd

    internal val placementId: String
        get() = adPlacement.key

    /**
     * Throws while no delegate has been set.
     */
    open val adLoggingDelegate: AdEventReporter
        get() = _adLoggingDelegate ?: throw IllegalStateException("AdLoggingDelegate must not be null")

    /**
     * Interface for notifying listener of user-interactions for the [ImageAdView]
     */
    fun interface ImageAdClickListener {
        /**
         * Callback for notifying interested listener when user has clicked on the ad
         * managed by this view. Returning false lets the view perform the ad action itself.
         *
         * @param adId identifier of the clicked ad
         * @param actionUrl the url for the ad action to be performed
         */
        fun onAdClicked(
            adId: String,
            actionUrl: String,
        ): Boolean
    }

    class ImageAdPlacement(private val loadableAd: LoadableAd) : AdPlacement {
        override val identity: Ad get() = loadableAd
        override val key: String get() = ""
        override val position: String get() = ""
    }
}
