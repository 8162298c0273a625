/*
 * Renders one offer as a card inside a MotionLayout, and turns either an Offer model or XML
 * attributes into a decorator, a mode and a state that together select the visible constraint
 * state. bind derives these three values, plus the image, texts and date, from an Offer and hands
 * them to applyValues. applyValues updates only what changed: the decorator tint and label, the
 * mode's card height and line limit through applyMode, and the state's stroke, CTA and date text
 * through applyState. It then asks transitionTo for the state ID from getBackgroundResId. A
 * request made while a transition runs is kept in pendingState and replayed by the transition
 * listener set up in init.
 */
package com.caltano.feature.offers.ui.android

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.IntDef
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.image.resolveImageDef
import app.imageloader.ImageLoader
import app.offers4.Offer
import app.offers4.isExpired
import app.offers4.parseDate
import app.offers4.parseExpirationDate
import app.offers4.pickDecorator
import app.platform.ContextUtils
import androidx.core.view.isVisible
import extensions.hide
import extensions.setOnSafeClickListener
import extensions.show
import com.google.android.material.card.MaterialCardView
import offers.adapter.R
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Offer card showing an offer's image, brand, value, description and date.
 * Its layout is chosen from the display mode, the decorator and the state.
 */
public class OfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defaultStyleAttr) {
    /**
     * The Int constants are compared directly with values that init reads through getInt from the
     * view's attributes, so changing a number changes what an attribute value means. Mode,
     * decorator and state each form their own range starting at 0.
     */
    public companion object {
        /**
         * @suppress
         */
        public const val MODE_START: Int = 0

        /**
         * @suppress
         */
        public const val MODE_COMPACT: Int = 1

        /**
         * @suppress
         */
        public const val MODE_DETAIL: Int = 2

        /**
         * @suppress
         */
        public const val MODE_DYNAMIC: Int = 3

        /**
         * @suppress
         */
        public const val DECORATOR_NONE: Int = 0

        /**
         * @suppress
         */
        public const val DECORATOR_EXPIRING_TODAY: Int = 1

        /**
         * @suppress
         */
        public const val DECORATOR_EXPIRING_IN_2_DAYS: Int = 2

        /**
         * @suppress
         */
        public const val DECORATOR_EXPIRING_IN_3_DAYS: Int = 3

        /**
         * @suppress
         */
        public const val DECORATOR_EXPIRING_SOON: Int = 4

        /**
         * @suppress
         */
        public const val DECORATOR_EXPIRING_THIS_WEEK: Int = 5

        /**
         * @suppress
         */
        public const val DECORATOR_EXPIRED: Int = 6

        /**
         * @suppress
         */
        public const val DECORATOR_NEW: Int = 7

        /**
         * @suppress
         */
        public const val DECORATOR_FEATURED: Int = 8

        /**
         * @suppress
         */
        public const val DECORATOR_EXCLUSIVE: Int = 9

        /**
         * @suppress
         */
        public const val DECORATOR_REDEEMED: Int = 10

        /**
         * @suppress
         */
        public const val DECORATOR_APP_ONLY: Int = 11

        /**
         * @suppress
         */
        public const val DECORATOR_MULTIUSE: Int = 12

        /**
         * @suppress
         */
        public const val DECORATOR_CUSTOM: Int = 13

        /**
         * @suppress
         */
        public const val STATE_DEFAULT: Int = 0

        /**
         * @suppress
         */
        public const val STATE_REVEALED_1: Int = 1

        /**
         * @suppress
         */
        public const val STATE_REVEALED_2: Int = 2

        /**
         * @suppress
         */
        public const val STATE_REVEALED_3: Int = 3

        /**
         * @suppress
         */
        public const val STATE_REVEALED_SOON: Int = 4

        /**
         * @suppress
         */
        public const val STATE_REVEALED_SHORTLINK: Int = 5

        /**
         * @suppress
         */
        public const val STATE_EXPIRED: Int = 6

        /**
         * @suppress
         */
        @RestrictTo(Scope.LIBRARY)
        public fun Offer.getDecoratorFor(): Int = when (decorators.pickDecorator().type) {
            "Expiring" -> DECORATOR_EXPIRING_SOON
            "Redeemed" -> DECORATOR_REDEEMED
            "Exclusive" -> DECORATOR_EXCLUSIVE
            "Featured" -> DECORATOR_FEATURED
            "New" -> DECORATOR_NEW
            "Expired" -> DECORATOR_EXPIRED
            "AppOnly" -> DECORATOR_APP_ONLY
            "MultipleRedemptionsAllowed" -> DECORATOR_MULTIUSE
            "Loyalty" -> DECORATOR_CUSTOM
            else -> DECORATOR_NONE
        }

        /**
         * Mode, State and Decorator are source-retained IntDefs, so they only feed lint checks on
         * annotated parameters and fields; nothing checks the ranges at runtime.
         */
        @IntDef(MODE_START, MODE_COMPACT, MODE_DETAIL)
        @Retention(AnnotationRetention.SOURCE)
        @RestrictTo(Scope.LIBRARY)
        public annotation class Mode

        @IntDef(STATE_DEFAULT, STATE_REVEALED_1, STATE_REVEALED_2, STATE_REVEALED_3, STATE_REVEALED_SOON, STATE_REVEALED_SHORTLINK, STATE_EXPIRED)
        @Retention(AnnotationRetention.SOURCE)
        @RestrictTo(Scope.LIBRARY)
        public annotation class State

        @IntDef(DECORATOR_NONE, DECORATOR_EXPIRING_TODAY, DECORATOR_EXPIRING_IN_2_DAYS, DECORATOR_EXPIRING_IN_3_DAYS, DECORATOR_EXPIRING_SOON, DECORATOR_EXPIRING_THIS_WEEK, DECORATOR_EXPIRED)
        @Retention(AnnotationRetention.SOURCE)
        @RestrictTo(Scope.LIBRARY)
        public annotation class Decorator

        /**
         * Maps the three values to a MotionLayout state ID used by transitionTo. For example,
         * MODE_COMPACT with DECORATOR_NEW and STATE_REVEALED_3 gives
         * swiftlyOffersOfferDecoratedExpiring, while MODE_COMPACT with DECORATOR_NONE and
         * STATE_DEFAULT gives swiftlyOffersOfferDefault. Any mode not listed yields 0, which the
         * transition listener skips when it replays a pending state.
         */
        @IdRes
        public fun getBackgroundResId(@Mode mode: Int, @Decorator decorator: Int, @State state: Int): Int = when (mode) {
            // The start layout ignores both decorator and state.
            MODE_START -> R.id.swiftlyOffersOfferStart
            MODE_COMPACT -> when (decorator) {
                // In compact mode, any decorator other than DECORATOR_NONE, including
                // DECORATOR_CUSTOM, picks a decorated layout; the state only picks between that
                // layout and its expiring variant.
                DECORATOR_NONE -> when (state.isExpiringState) {
                    true -> R.id.swiftlyOffersOfferExpiring
                    else -> R.id.swiftlyOffersOfferDefault
                }

                else -> when (state.isExpiringState) {
                    true -> R.id.swiftlyOffersOfferDecoratedExpiring
                    else -> R.id.swiftlyOffersOfferDecorated
                }
            }

            // The detail layout ignores both decorator and state.
            MODE_DETAIL -> R.id.swiftlyOffersOfferDetail

            // Dynamic mode ignores the decorator and only chooses between the compact expiring and
            // compact default layouts.
            MODE_DYNAMIC -> when (state.isExpiringState) {
                true -> R.id.swiftlyOffersOfferCompactExpiring
                else -> R.id.swiftlyOffersOfferCompactDefault
            }

            else -> 0
        }

        /**
         * @suppress
         */
        @RestrictTo(Scope.LIBRARY)
        @ColorRes
        public fun getDecorationColor(@Decorator decorator: Int): Int {
            // Unknown decorators, including DECORATOR_NONE, fall back to the platform transparent
            // color, which applyValues then applies as the label's background tint.
            return when (decorator) {
                DECORATOR_EXPIRING_TODAY -> R.color.swiftly_offers_decoration_color_expires_today
                DECORATOR_EXPIRING_IN_2_DAYS -> R.color.swiftly_offers_decoration_color_expires_2_days
                DECORATOR_EXPIRING_IN_3_DAYS -> R.color.swiftly_offers_decoration_color_expires_3_days
                DECORATOR_EXPIRING_SOON -> R.color.swiftly_offers_decoration_color_expires_soon
                DECORATOR_EXPIRING_THIS_WEEK -> R.color.swiftly_offers_decoration_color_expires_this_week
                DECORATOR_EXPIRED -> R.color.swiftly_offers_decoration_color_expired
                DECORATOR_NEW -> R.color.swiftly_offers_decoration_color_new
                DECORATOR_FEATURED -> R.color.swiftly_offers_decoration_color_featured
                DECORATOR_EXCLUSIVE -> R.color.swiftly_offers_decoration_color_exclusive
                DECORATOR_REDEEMED -> R.color.swiftly_offers_decoration_color_redeemed
                DECORATOR_APP_ONLY -> R.color.swiftly_offers_decoration_color_app_only
                DECORATOR_MULTIUSE -> R.color.swiftly_offers_decoration_color_multiuse
                DECORATOR_CUSTOM -> R.color.swiftly_offers_decoration_color_custom
                else -> android.R.color.transparent
            }
        }

        /**
         * @suppress
         */
        @RestrictTo(Scope.LIBRARY)
        public fun Context.getDecorationText(@Decorator decorator: Int): String {
            // DECORATOR_MULTIUSE returns a format pattern rather than final text; applyValues
            // fills it with the redeem count. DECORATOR_NONE and unknown values give an empty
            // label.
            return when (decorator) {
                DECORATOR_EXPIRING_TODAY -> getString(R.string.swiftly_offers_decoration_expires_today)
                DECORATOR_EXPIRING_IN_2_DAYS -> getString(R.string.swiftly_offers_decoration_expires_2_days)
                DECORATOR_EXPIRING_IN_3_DAYS -> getString(R.string.swiftly_offers_decoration_expires_3_days)
                DECORATOR_EXPIRING_SOON -> getString(R.string.swiftly_offers_decoration_expires_soon)
                DECORATOR_EXPIRING_THIS_WEEK -> getString(R.string.swiftly_offers_decoration_expires_this_week)
                DECORATOR_EXPIRED -> getString(R.string.swiftly_offers_offer_decoration_expired)
                DECORATOR_NEW -> getString(R.string.swiftly_offers_offer_decoration_new)
                DECORATOR_FEATURED -> getString(R.string.swiftly_offers_offer_decoration_featured)
                DECORATOR_EXCLUSIVE -> getString(R.string.swiftly_offers_offer_decoration_exclusive)
                DECORATOR_REDEEMED -> getString(R.string.swiftly_offers_offer_decoration_redeemed)
                DECORATOR_APP_ONLY -> getString(R.string.swiftly_offers_offer_decoration_app_only)
                DECORATOR_MULTIUSE -> getString(R.string.swiftly_offers_decoration_multiuse_format)
                DECORATOR_CUSTOM -> getString(R.string.swiftly_offers_offer_decoration_custom)
                else -> ""
            }
        }

        /**
         * True only for STATE_REVEALED_3, STATE_REVEALED_SOON and STATE_REVEALED_SHORTLINK. It
         * drives the expiring layout variants, the setSolid flag and the expiring stroke color.
         * STATE_EXPIRED is not counted as expiring.
         */
        public val @receiver:State Int.isExpiringState: Boolean get() = this == STATE_REVEALED_3 || this == STATE_REVEALED_SOON || this == STATE_REVEALED_SHORTLINK
    }

    /**
     * A listener that's notified of user interactions on the offer.
     */
    public interface InteractionListener {
        /**
         * This is called when the offer card is clicked.
         *
         * @param state the current offer state.
         * @param offerId the offer ID.
         * @param offer the offer that the card is showing.
         */
        public fun onCardClicked(state: Int, offerId: String, offer: Offer?)

        /**
         * This is called when the CTA for the offer is clicked.
         *
         * @param state the current offer state.
         * @param offerId the offer ID.
         * @param offer the offer that the card is showing.
         */
        public fun onCtaClicked(state: Int, offerId: String, offer: Offer?)
    }

    /**
     * The child views are looked up once in init and never reassigned. Each lookup uses !!, so a
     * layout that lacks any of these IDs throws during construction.
     */
    internal val cardView: MaterialCardView
    internal val motionLayout: MotionLayout
    internal val decoratorText: TextView
    internal val offerImage: ImageView
    internal val brandText: TextView
    internal val valueDescriptionText: TextView
    internal val offerDescriptionText: TextView
    internal val expRedeemedText: TextView
    internal val offerCTA: ImageView
    internal val dashedLine: DashedLineView

    /**
     * Dates are always shown in this fixed zone rather than the device zone, so an instant at
     * 03:00 UTC appears as the previous calendar day.
     */
    private val zoneId = ZoneId.of("America/Los_Angeles")

    /**
     * Both click handlers read this at click time; while it is null, clicks do nothing.
     */
    public var interactionListener: InteractionListener? = null

    /**
     * Set by the transition listener between a transition's start and its completion; transitionTo
     * reads it to decide whether to queue a target.
     */
    internal var transitioning = false
    /**
     * Holds the last target state ID requested while a transition was running; the listener clears
     * it and replays it when the transition completes.
     */
    private var pendingState: Int? = null
    /**
     * Last count stored by applyValues on a decorator change or a multi-use count update; it fills
     * the multi-use label.
     */
    private var redeemCount = 0

    /**
     * The last bound offer.
     */
    public var offer: Offer? = null
        /**
         * Assigned only at the end of bind, so click handlers fired during bind's applyValues call
         * still see the previous offer.
         */
        private set

    /**
     * The offer ID.
     */
    public var offerId: String = ""
        /**
         * Comes from the offer_id attribute in init and from the offer in bind; it stays empty
         * when neither sets it.
         */
        private set

    /**
     * @suppress
     */
    public var imageUrl: String = ""
        /**
         * Tracks the URL last handed to the image loader; loadImage compares against it to skip
         * repeat loads.
         */
        private set

    /**
     * @suppress
     */
    @Mode
    public var mode: Int = MODE_START
        /**
         * Changed only through applyMode, which applyValues calls when the mode differs.
         */
        private set

    /**
     * @suppress
     */
    @Decorator
    public var decorator: Int = DECORATOR_NONE
        /**
         * Written only by applyValues, when the decorator changes or a multi-use count update
         * arrives.
         */
        private set

    /**
     * @suppress
     */
    @State
    public var state: Int = STATE_DEFAULT
        /**
         * Written only by applyState, and before the date text is rebuilt, so the text picks the
         * title for the new state.
         */
        private set

    /**
     * The date to be displayed.
     */
    public var date: OffsetDateTime? = null
        @SuppressLint("SetTextI18n")
        set(value) {
            // An equal value skips the rebuild; state changes still refresh the text through
            // applyState.
            if (field == value) {
                return
            }
            field = value
            updateDateText()
        }

    /**
     * The brand to be displayed.
     */
    public var brand: String
        get() = brandText.text?.toString() ?: ""
        set(value) {
            // The text views are the only storage for these values; each getter reads back the
            // displayed text and maps null to an empty string.
            brandText.text = value
        }

    /**
     * The offer value description.
     */
    public var valueDescription: String
        get() = valueDescriptionText.text?.toString() ?: ""
        set(value) {
            valueDescriptionText.text = value
        }

    /**
     * The offer description.
     */
    public var offerDescription: String
        get() = offerDescriptionText.text?.toString() ?: ""
        set(value) {
            offerDescriptionText.text = value
        }

    init {

        // Inflates with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.swiftly_offers_offer, this, true)

        cardView = findViewById<MaterialCardView>(R.id.swiftlyOffersOfferCard)!!
        // Passes state, offerId and offer as they are when the click arrives, not as they were
        // when the listener was set.
        cardView.setOnSafeClickListener {
            interactionListener?.onCardClicked(state, offerId, offer)
        }

        motionLayout = findViewById<MotionLayout>(R.id.swiftlyOffersOfferViewContent)!!
        // Keeps transitioning in step with the MotionLayout so transitionTo can defer targets;
        // only the start and completion callbacks act.
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(layout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit
            override fun onTransitionStarted(layout: MotionLayout, startId: Int, endId: Int) {
                transitioning = true
            }

            override fun onTransitionTrigger(layout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit
            override fun onTransitionCompleted(layout: MotionLayout, stateId: Int) {
                transitioning = false
                // Replays the queued target once. It is cleared first, a 0 ID is dropped, and no
                // transition starts when the layout already sits on that state.
                pendingState?.let { state ->
                    pendingState = null
                    if (state == 0) return@let
                    if (state != motionLayout.currentState) {
                        motionLayout.transitionToState(state)
                    }
                }
            }
        })
        // These views live inside the MotionLayout, so they are looked up from it.
        decoratorText = motionLayout.findViewById<TextView>(R.id.swiftlyOffersOfferDecorator)!!
        offerImage = motionLayout.findViewById<ImageView>(R.id.swiftlyOffersOfferImage)!!
        brandText = motionLayout.findViewById<TextView>(R.id.swiftlyOffersOfferBrand)!!
        valueDescriptionText = motionLayout.findViewById<TextView>(R.id.swiftlyOffersOfferValue)!!
        offerDescriptionText = motionLayout.findViewById<TextView>(R.id.swiftlyOffersOfferDescription)!!
        expRedeemedText = motionLayout.findViewById<TextView>(R.id.swiftlyOffersOfferExpText)!!
        offerCTA = motionLayout.findViewById<ImageView>(R.id.swiftlyOffersOfferCTA)!!
        offerCTA.setOnSafeClickListener {
            interactionListener?.onCtaClicked(state, offerId, offer)
        }
        dashedLine = motionLayout.findViewById<DashedLineView>(R.id.swiftlyOffersOfferDashedLine)!!

        // The attribute defaults match the fields' initial values. When the XML sets none of
        // decorator, mode and state, applyValues returns at once and no transition is requested.
        context.theme.obtainStyledAttributes(attrs, R.styleable.SwiftlyOffersOfferView, 0, 0).apply {
            offerId = getString(R.styleable.SwiftlyOffersOfferView_swiftly_offers_offer_id) ?: ""
            // animate is true here, so transitionTo takes its immediate path whenever any of the
            // three values differs from its default.
            applyValues(
                decorator = getInt(
                    R.styleable.SwiftlyOffersOfferView_swiftly_offers_decorator,
                    DECORATOR_NONE
                ),
                mode = getInt(R.styleable.SwiftlyOffersOfferView_swiftly_offers_mode, MODE_START),
                state = getInt(
                    R.styleable.SwiftlyOffersOfferView_swiftly_offers_state,
                    STATE_DEFAULT
                ),
                animate = true
            )
            // Missing attributes become empty strings.
            val imgUrl: String = getString(R.styleable.SwiftlyOffersOfferView_swiftly_offers_image_url) ?: ""
            val imgAltText: String = getString(R.styleable.SwiftlyOffersOfferView_swiftly_offers_image_alt_text) ?: ""
            // An empty URL equals the initial imageUrl, so loadImage starts no request when no
            // image_url attribute is given.
            loadImage(url = imgUrl, altText = imgAltText)
            brand = getString(R.styleable.SwiftlyOffersOfferView_swiftly_offers_offer_brand) ?: ""
            valueDescription = getString(R.styleable.SwiftlyOffersOfferView_swiftly_offers_value_description)
                ?: ""
            offerDescription = getString(R.styleable.SwiftlyOffersOfferView_swiftly_offers_offer_description)
                ?: ""
            // The date attribute must be an ISO offset date-time; otherwise OffsetDateTime.parse
            // throws DateTimeParseException and construction fails. Setting date here also fills
            // the expiry text.
            date = getString(R.styleable.SwiftlyOffersOfferView_swiftly_offers_date)?.let {
                OffsetDateTime.parse(
                    it,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
            }
            // Releases the TypedArray; every read above happens before this call inside apply.
            recycle()
        }
    }

    /**
     * Only a move between the collapsed group (START, COMPACT) and the expanded group (DETAIL,
     * DYNAMIC) resizes the card.
     */
    private fun applyMode(@Mode mode: Int) {

        val wasExpanded = this.mode == MODE_DETAIL || this.mode == MODE_DYNAMIC
        val isExpanded = mode == MODE_DETAIL || mode == MODE_DYNAMIC
        // The mode is stored before the early return, so switching from START to COMPACT records
        // the new mode without touching the layout.
        this.mode = mode
        if (wasExpanded == isExpanded) {
            return
        }

        // The description line limit for each group comes from an integer resource.
        val maxLines = when {
            isExpanded -> resources.getInteger(R.integer.swiftly_offers_offer_description_max_lines_expanded)
            else -> resources.getInteger(R.integer.swiftly_offers_offer_description_max_lines_collapsed)
        }
        offerDescriptionText.maxLines = maxLines
        when {
            isExpanded -> {
                val height = resources.getDimensionPixelSize(R.dimen.swiftly_offers_offer_card_height)
                // Expanded cards get a fixed height, set as both the layout height and the minimum
                // height.
                cardView.layoutParams.height = height
                cardView.minimumHeight = height
            }

            else -> {
                val minHeight = resources.getDimensionPixelSize(R.dimen.swiftly_offers_offer_card_min_height)
                // Collapsed cards wrap their content but keep a minimum height from the dimension
                // resource.
                cardView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                cardView.minimumHeight = minHeight
            }
        }
    }

    /**
     * Expects a value from the State range; any other value reaches the inner when below and
     * throws IllegalStateException.
     */
    private fun applyState(@State state: Int) {
        // The state is stored first because updateDateText and the checks below read this.state.
        this.state = state
        updateDateText()
        // Expiring states pass true to setSolid and get the expiring stroke color; every other
        // state passes false and gets the default stroke.
        dashedLine.setSolid(this.state.isExpiringState)
        if (this.state.isExpiringState) {
            cardView.setStrokeColor(ContextUtils.getColor(context, R.color.swiftly_offers_stroke_expiring))
        } else {
            cardView.setStrokeColor(ContextUtils.getColor(context, R.color.swiftly_offers_stroke_default))
        }
        when (this.state) {
            // These three states keep the CTA on screen; show is called only when the CTA is not
            // already visible.
            STATE_DEFAULT, STATE_REVEALED_SOON, STATE_REVEALED_SHORTLINK -> {
                if (!offerCTA.isVisible) {
                    offerCTA.show()
                }
            }

            else -> {
                // Revealed 1, 2, 3 and expired hide the CTA but still swap its drawable, and that
                // drawable stays set on the view after it is hidden.
                if (offerCTA.isVisible) {
                    offerCTA.hide()
                }
                val drawableRes = when (this.state) {
                    STATE_REVEALED_1 -> R.drawable.swiftly_offers_cta_state_1
                    STATE_REVEALED_2 -> R.drawable.swiftly_offers_cta_state_2
                    STATE_REVEALED_3 -> R.drawable.swiftly_offers_cta_state_3
                    STATE_EXPIRED -> R.drawable.swiftly_offers_placeholder
                    else -> throw IllegalStateException("unknown state: ${this.state}")
                }
                val drawable = AppCompatResources.getDrawable(context, drawableRes)
                offerCTA.setImageDrawable(drawable)
                // Animated drawables are started right away; other drawables are set as they are.
                if (drawable is AnimationDrawable) {
                    drawable.start()
                }
            }
        }
    }

    /**
     * Routes a target state ID to the MotionLayout. For example, a call with animate false during
     * a running transition stores the ID in pendingState and also posts a transition if the layout
     * is not yet on that ID, so the target is requested both now and when the transition
     * completes.
     */
    private fun transitionTo(@IdRes stateId: Int, animate: Boolean) {
        if (animate) {
            // With animate, any queued target is discarded, and progress is set to the end both
            // before and after the direct transitionToState call.
            pendingState = null
            motionLayout.setInterpolatedProgress(1F)
            motionLayout.transitionToState(stateId)
            motionLayout.setInterpolatedProgress(1F)
        }
        // a running transition picks this up once it completes
        if (transitioning) {
            pendingState = stateId
        }
        // The post defers the call to a later pass of the view's message queue. It runs on both
        // paths whenever the layout is not already on the target.
        if (motionLayout.currentState != stateId) {
            post {
                motionLayout.transitionToState(stateId)
            }
        }
    }

    /**
     * This reads state, so it is rebuilt whenever the state changes as well as when the date
     * changes.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDateText() {
        // A null date clears the text.
        date?.let { date ->
            val titleRes = when (state) {
                // SOON and SHORTLINK each have their own title, and every other state uses the
                // generic expiry title; each title takes the formatted date as its argument.
                STATE_REVEALED_SOON -> R.string.swiftly_offers_expires_soon_date
                STATE_REVEALED_SHORTLINK -> R.string.swiftly_offers_expires_this_week_date
                else -> R.string.swiftly_offers_expires_date
            }
            // Converts to the fixed zone so the same instant shows the same day on every device.
            val date1: ZonedDateTime = date.atZoneSameInstant(zoneId)
            // Shows month and day only, zero-padded, so month 3 and day 7 become 03/07; the year
            // is dropped.
            val format = DateTimeFormatter.ofPattern("MM/dd").format(date1)
            expRedeemedText.text = context.getString(titleRes, format)
        } ?: run {
            expRedeemedText.text = ""
        }
    }


    /**
     * A URL equal to the last one returns early, so rebinding with the same image neither reloads
     * it nor updates the alt text.
     */
    private fun loadImage(url: String, altText: String) {
        if (url != imageUrl) {
            // imageUrl is updated before the request finishes, so a failed load is not retried for
            // the same URL.
            imageUrl = url
            ImageLoader.loadFromUrl(offerImage, url) {
                // The placeholder shows while loading, a failure leaves a transparent drawable,
                // and the crossfade lasts 100 ms.
                placeholder(R.drawable.swiftly_offers_placeholder)
                error(ColorDrawable(Color.TRANSPARENT))
                crossfade(100)
                listener(
                    object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) = Unit
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // The alt text becomes the content description only after a successful
                            // load; on error the previous description remains.
                            offerImage.contentDescription = altText
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) = Unit
                        override fun onCancel(request: ImageRequest) = Unit
                    }
                )
            }
        }
    }

    /**
     * The defaults take the current values, so callers pass only what they want to change.
     */
    public fun applyValues(
        @Decorator decorator: Int = this.decorator,
        @Mode mode: Int = this.mode,
        @State state: Int = this.state,
        redeemCount: Int = this.redeemCount,
        animate: Boolean = false
    ) {
        // Nothing is updated unless decorator, mode or state differs, or the redeemCount that a
        // multi-use decorator's label shows. An animate flag alone has no effect.
        val decoratorChanged = this.decorator != decorator
        val modeChanged = this.mode != mode
        val stateChanged = this.state != state
        // The multi-use check uses the incoming decorator. For example, with the decorator already
        // DECORATOR_MULTIUSE, a count change from 2 to 3 reformats the label. With DECORATOR_NONE,
        // a count change alone returns early and redeemCount is not stored.
        val multiUse = decorator == DECORATOR_MULTIUSE && this.redeemCount != redeemCount
        if (!(decoratorChanged || modeChanged || stateChanged || multiUse)) {
            return
        }
        if (decoratorChanged || multiUse) {
            this.decorator = decorator
            this.redeemCount = redeemCount
            // Tint and label both follow the stored decorator.
            @ColorRes val decoColor = getDecorationColor(this.decorator)
            ViewCompat.setBackgroundTintList(
                decoratorText, AppCompatResources.getColorStateList(
                    decoratorText.context, decoColor
                )
            )
            val decoratorContext = decoratorText.context
            // This local String shadows the decoratorText field; the TextView is reached through
            // this.decoratorText below.
            val decoratorText = decoratorContext.getDecorationText(this.decorator)
            // In the multi-use case, String.format fills the pattern from getDecorationText with
            // the count.
            when (this.decorator == DECORATOR_MULTIUSE) {
                // Redeemed count is only used for Multi Use style decorators
                true -> decoratorText.format(redeemCount)
                else -> decoratorText
            }.also { text ->
                this.decoratorText.text = text
            }
        }
        // applyMode and applyState each run only for their own change, and the mode change is
        // applied before the state change.
        if (modeChanged) {
            applyMode(mode)
        }
        if (stateChanged) {
            applyState(state)
        }
        // A transition is requested whenever anything changed, even a decorator-only change, using
        // the ID derived from the stored values.
        transitionTo(getBackgroundResId(this.mode, this.decorator, this.state), animate)
    }

    /**
     * Binds the given offer model to this view.
     *
     * @param offer the offer model to bind to this view.
     * @param mode the mode to show. Defaults to [MODE_COMPACT] when the current mode is [MODE_START],
     *             to [MODE_DYNAMIC] when it is [MODE_DETAIL], and to the current mode otherwise.
     * @param state the state to show. An expired offer always uses [STATE_REVEALED_SHORTLINK].
     */
    public fun bind(offer: Offer, @Mode mode: Int = when (this.mode) {
        MODE_START -> MODE_COMPACT
        MODE_DETAIL -> MODE_DYNAMIC
        else -> this.mode
    }, @State state: Int = this.state
    ) {
        // getDecoratorFor maps the type string of the offer's picked decorator; unmatched types
        // give DECORATOR_NONE.
        val decorator = offer.getDecoratorFor()
        val visibilityState = if (offer.isExpired()) STATE_REVEALED_SHORTLINK else state
        // A missing maxTransactionRedeemCount counts as 0.
        applyValues(
            decorator = decorator,
            mode = mode,
            state = visibilityState,
            redeemCount = offer.maxTransactionRedeemCount ?: 0
        )
        // The value from localizedString is passed as swiftlyImageDensity, together with the
        // device string, to pick the Detail image.
        val density = app.device.ContextUtils.localizedString(context)
        val def = offer.resolveImageDef(
            use = "Detail",
            swiftlyImageDensity = density,
            deviceClass = app.device.ContextUtils.deviceString(context)
        )

        // Without a matching image definition, both the URL and the alt text are empty.
        val imgUrl = def?.url ?: ""
        val imgAltText = def?.altText ?: ""

        loadImage(url = imgUrl, altText = imgAltText)

        // These go straight to the text views through the property setters.
        brand = offer.brand
        valueDescription = offer.valueText
        offerDescription = offer.shortDescription

        // Expired offers show the expiration date. Redeemed shopper offers show the date of the
        // first action whose dateStr is REDEEMED, falling back to the expiration date when no such
        // action exists or parseDate gives null. Every other offer shows the expiration date.
        val offerDate = if (offer.isExpired()) {
            offer.parseExpirationDate()
        } else {
            val revealedOfferAction = offer.shopperOffer
            // The comparison with true treats a null shopperOffer or a null flag as not redeemed.
            if (revealedOfferAction?.isRedeemed == true) {
                val redeemedAction = offer.shopperOffer?.actions?.find {
                    it.dateStr == "REDEEMED"
                }

                redeemedAction?.parseDate() ?: offer.parseExpirationDate()
            } else offer.parseExpirationDate()
        }

        // Setting date rebuilds the expiry text using the state that applyValues just stored.
        this.date = offerDate
        // offer and offerId are assigned last, after all the view updates.
        this.offer = offer
        this.offerId = offer.id

    }

}
