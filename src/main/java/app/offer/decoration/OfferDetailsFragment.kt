/*
 * Shows one offer's details. It has a clip button whose style, enabled state and visibility follow
 * the offer's claim state, plus swipe-to-refresh, a share icon and category links. onAttach
 * resolves the screen name and passes the fragment to the application's binder callback.
 * onCreateView inflates the outer binding and nests the UiActions content view inside it. onStart
 * re-binds the offer cached on viewModel, subscribes to its events on the main thread and requests
 * the claim state. render turns each event's flags into view updates, and onStop clears the
 * subscription. Subclasses supply the offer id and type and handle the close, share and link
 * events.
 */
package app.offer.decoration

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.core.OfferContract
import app.core.OfferContract.ClaimState
import app.imageloader.ImageLoader
import app.offer.decoration.databinding.OfferContentBinding
import app.offer.decoration.databinding.OfferDetailsBinding
import app.offer.decoration.databinding.OfferRootBinding
import app.session4.BaseApplication
import app.session4.BaseFragment
import app.ui4.dpToPx
import app.ui4.getDrawableCompat
import extensions.hide
import extensions.getColorCompat
import app.android.setOnDebouncedClickListener
import extensions.show
import app.uri.UriReference
import androidx.appcompat.content.res.AppCompatResources
import coil.transform.RoundedCornersTransformation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import sysnify.com.luckyrelationshop.R
import com.google.android.material.button.MaterialButton
import merch.category.createMerchandizedCategory
import rx.addTo
import java.time.ZoneId
import java.time.format.DateTimeFormatter

abstract class OfferDetailsFragment : BaseFragment() {
  /**
   * Holds only the event subscription made in onStart. onStop calls clear(), not dispose(), so the
   * same container can take the next onStart's subscription.
   */
  private val disposables = CompositeDisposable()
  lateinit var viewModel: OfferPresenterDelegate

  /** null when not created or destroyed, valid between onCreateView and onDestroyView */
  private var binding: OfferDetailsBinding? = null

  /**
   * Set in onAttach, so reading screenName before attach throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var _screenName: String

  /**
   * Assigned in onCreateView. bindOffer and the swipe scroll callback both use it, so neither may
   * run before the view exists.
   */
  private lateinit var uiActions: UiActions

  protected abstract fun onCloseRequested()
  protected abstract fun onShareRequested(code: String)
  protected abstract fun onOpenLink(url: String)

  /** Category id of the offer last bound. */
  private var offerId: String? = null
  /**
   * Used as the id of every offer-state, claim-state and scan-item request. It is separate from
   * the private offerId field, which bindOffer fills with the bound offer's categoryId.
   */
  abstract fun getOfferId(): String

  abstract fun getOfferType(): Int

  /**
   * Throws IllegalStateException when called before onCreateView or after onDestroyView.
   */
  fun getBinding(): OfferDetailsBinding =
      checkNotNull(binding) { "Must access between onCreateView and onDestroyView" }

  /**
   * Called once per view creation, after the refresh and scroll listeners are wired.
   */
  protected open fun onBindingReady(binding: OfferDetailsBinding) {}

  protected open fun setLoading(isLoading: Boolean) {
    getBinding().offerDetailsSwipeRefresh.isRefreshing = isLoading
  }

  protected open fun hideRefresh() {
    getBinding().offerDetailsSwipeRefresh.isRefreshing = false
  }

  /**
   * Takes resource ids for the icon, colours and text, and pixel values for the sizes. Does
   * nothing if the clip button is not a MaterialButton. Right padding is set to -iconPadding, so a
   * negative icon padding of -32dp gives 32dp of right padding. Any AnimationDrawable among the
   * compound drawables is started.
   */
  protected open fun styleClipButton(
      icon: Int,
      iconSize: Int,
      iconPadding: Int,
      iconTint: Int,
      padding: Int,
      borderColor: Int,
      backgroundColor: Int,
      textColor: Int,
      textId: Int) {

    (getBinding().offerDetailsClipButton as? MaterialButton)?.run {
      setIcon(AppCompatResources.getDrawable(context, icon))
      this.iconSize = iconSize
      this.iconPadding = iconPadding
      setPadding(padding, paddingTop, -iconPadding, paddingBottom)
      setIconTint(ColorStateList.valueOf(context.getColorCompat(iconTint)))
      setStrokeColorResource(borderColor)
      setBackgroundColor(context.getColorCompat(backgroundColor))
      setTextColor(context.getColorCompat(textColor))
      text = getString(textId)
      compoundDrawables.filterIsInstance<AnimationDrawable>().forEach { it.start() }
    }
  }

  /**
   * Unlike the other styles this does not check context, so getString inside styleClipButton needs
   * the fragment attached.
   */
  protected open fun applyDefaultStyle() = styleClipButton(
      0, 0, 0,
      R.color.clip_default_icon, 0, R.color.clip_default_stroke, R.color.clip_default_background,
      R.color.clip_default_text, R.string.clip_default_label)

  /**
   * Skipped while detached. Icon padding is -32dp, which gives 16dp left and 32dp right padding.
   */
  protected open fun applySecondaryStyle() {
    context?.let { context ->
      styleClipButton(
          R.drawable.ic_clip_secondary, 0, context.dpToPx(-32),
          R.color.clip_secondary_icon, context.dpToPx(16), R.color.clip_secondary_stroke, R.color.clip_secondary_background,
          R.color.clip_secondary_text, R.string.clip_secondary_label)
    }
  }

  protected open fun applyTertiaryStyle() {
    context?.let { context ->
      styleClipButton(
          R.drawable.ic_clip_tertiary, 0, context.dpToPx(-20),
          R.color.clip_tertiary_icon, context.dpToPx(16), R.color.clip_tertiary_stroke, R.color.clip_tertiary_background,
          R.color.clip_tertiary_text, R.string.clip_tertiary_label)
    }
  }

  /**
   * A 40dp icon with -40dp icon padding gives 0 left and 40dp right padding.
   */
  protected open fun applyPrimaryStyle() {
    context?.let { context ->
      styleClipButton(
          icon = R.drawable.ic_clip_primary,
          iconSize = context.dpToPx(40),
          iconPadding = context.dpToPx(-40),
          iconTint = R.color.clip_primary_icon,
          padding = 0,
          borderColor = R.color.clip_primary_stroke,
          backgroundColor = R.color.clip_primary_background,
          textColor = R.color.clip_primary_text,
          textId = R.string.clip_primary_label)
    }
  }

  protected open fun applyAlternateStyle() {
    context?.let { context ->
      styleClipButton(
          R.drawable.ic_clip_alternate, 0, context.dpToPx(-20),
          R.color.clip_alternate_icon, context.dpToPx(16), R.color.clip_alternate_stroke, R.color.clip_alternate_background,
          R.color.clip_alternate_text, R.string.clip_alternate_label)
    }
  }

  /**
   * The button and its container are always shown or hidden together.
   */
  protected open fun setClipButtonVisible(visible: Boolean) {
    getBinding().run {
      if (visible) {
        offerDetailsClipButton.show()
        offerDetailsClipButtonContainer.show()
      } else {
        offerDetailsClipButton.hide()
        offerDetailsClipButtonContainer.hide()
      }
    }
  }

  protected open fun setClipButtonEnabled(enabled: Boolean) {
    getBinding().offerDetailsClipButton.isEnabled = enabled
  }

  /**
   * Issues the same request as a swipe refresh.
   */
  protected open fun reload() {
    viewModel.requestOfferState(
        offerId = getOfferId(),
        requestedStateId = getOfferType())
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    _screenName = getString(R.string.offer_details_fragment_screen_name)
    (context.applicationContext as BaseApplication)
        .binder
        .toCallback(OfferDetailsFragment::class)
        .invoke(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    // The UiActions root is added to offerDetailsContainer before the listeners are set. The
    // refresh listener re-requests the offer state.
    binding =
        OfferDetailsBinding.inflate(inflater, container, false).also { binding ->
          uiActions = createUiActions().also { uiActions -> binding.offerDetailsContainer.addView(uiActions.getRootView()) }
          binding.offerDetailsSwipeRefresh.apply {
            setOnRefreshListener {
              viewModel.requestOfferState(
                  offerId = getOfferId(),
                  requestedStateId = getOfferType())
            }
            // Swipe-to-refresh only starts when the nested scroll view is already at its top.
            setOnChildScrollUpCallback { _, _ ->
              uiActions.canScrollUp()
            }
          }
        }
    onBindingReady(getBinding())
    return getBinding().root
  }

  override fun onStart() {
    super.onStart()
    // Restores the last offer bound before the stop, if viewModel still holds one, so the screen
    // has content before new events arrive.
    viewModel.view?.let { bindOffer(it, viewModel.enabled) }
    viewModel
        .observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          render(it)
        }
        .addTo(disposables)
    // Requested after subscribing, so an event this request produces through observe() reaches
    // render.
    viewModel.requestClaimState(
        offerId = getOfferId(),
        requestedStateId = getOfferType())
  }

  /**
   * Caches the offer and flag on viewModel for the next onStart. The stale flag is stored as
   * viewModel.enabled and, in OfferUiActions, controls share-icon visibility. The clip-button
   * listener is replaced on every bind.
   */
  protected open fun bindOffer(offer: OfferContract.OfferDetailsModel, stale: Boolean) {
    viewModel.view = offer
    viewModel.enabled = stale
    offerId = offer.categoryId
    uiActions.bind(offer, stale)
    getBinding().run {
      offerDetailsClipButton.setOnDebouncedClickListener {
        viewModel.showOfferCategory(
            offer.offerId,
            screenName)
      }
      applyClaimState(offer.claimState)
    }
  }

  /**
   * The checks are independent ifs, not else-if, so a state matching several predicates applies
   * each in order. Later ones win: inactive disables after attention-needed enables, alias hides
   * after resolved shows, and the last matching style call sets the final look.
   */
  private fun OfferDetailsBinding.applyClaimState(state: ClaimState) {
    if (state.isAttentionNeeded()) {
      offerDetailsClipButton.isEnabled = true
    }
    if (state.isInactive()) {
      offerDetailsClipButton.isEnabled = false
    }
    if (state.isResolved()) {
      offerDetailsClipButton.show()
      offerDetailsClipButtonContainer.show()
    }
    if (state.isAlias()) {
      offerDetailsClipButton.hide()
      offerDetailsClipButtonContainer.hide()
    }
    if (state.isFailed()) {
      applyDefaultStyle()
    }
    if (state.isNone()) {
      applySecondaryStyle()
    }
    if (state.isPrimary()) {
      applyAlternateStyle()
    }
    if (state.isPending()) {
      applyTertiaryStyle()
    }
    if (state.isCancelled()) {
      applyPrimaryStyle()
    }
    if (state.isClaimed()) {
      uiActions.showRedeemed()
    }
  }

  /**
   * Flags are handled in this fixed order, so disable overrides enable and hide overrides show
   * within one event. A set flag with a null payload throws through checkNotNull. Each event is
   * then passed back to viewModel.dispatchEvent.
   */
  fun render(event: OfferContract.Event) {
    if (event.loadingChanged) setLoading(checkNotNull(event.loading))
    if (event.loadingFinished) hideRefresh()
    if (event.offerChanged) bindOffer(checkNotNull(event.offer), event.stale)
    if (event.showDefaultStyle) applyDefaultStyle()
    if (event.showSecondaryStyle) applySecondaryStyle()
    if (event.showAlternateStyle) applyAlternateStyle()
    if (event.showTertiaryStyle) applyTertiaryStyle()
    if (event.showPrimaryStyle) applyPrimaryStyle()
    if (event.showRedeemed) uiActions.showRedeemed()
    if (event.enableClipButton) setClipButtonEnabled(true)
    if (event.disableClipButton) setClipButtonEnabled(false)
    if (event.showClipButton) setClipButtonVisible(true)
    if (event.hideClipButton) setClipButtonVisible(false)
    if (event.shareRequested) onShareRequested(checkNotNull(event.shareCode))
    if (event.openLinkRequested) onOpenLink(checkNotNull(event.linkUrl))
    if (event.closeRequested) onCloseRequested()
    if (event.reloadRequested) reload()

    viewModel.dispatchEvent(event)
  }

  override fun onDestroyView() {
    // The binding is dropped so getBinding fails fast instead of touching a destroyed view.
    this.binding = null
    super.onDestroyView()
  }

  override fun onStop() {
    // Clears viewModel state and the subscription, so no events are rendered while stopped.
    // onStart subscribes again.
    viewModel.clear()
    disposables.clear()
    super.onStop()
  }

  override val screenName: String get() = _screenName

  override val initialFocusId: Int? get() = R.id.offer_details_focus

  companion object {
    /**
     * The content view the fragment nests inside its swipe container. It supplies scroll position,
     * offer binding and the redeemed indicator.
     */
    interface UiActions {
      fun getRootView(): View
      fun canScrollUp(): Boolean
      fun bind(offer: OfferContract.OfferDetailsModel, stale: Boolean)
      fun showRedeemed()
    }
  }

  /**
   * Inner class, so it can reach viewModel, getString and the fragment's style methods.
   */
  inner class OfferUiActions(private val layout: OfferRootBinding) : UiActions {
    override fun getRootView(): View = layout.root

    /**
     * A direction of -1 asks whether the view can scroll up, which is true whenever it is not at
     * its top.
     */
    override fun canScrollUp(): Boolean = layout.offerDetailsScrollView.canScrollVertically(-1)

    override fun bind(offer: OfferContract.OfferDetailsModel, stale: Boolean) {
      // Failed offers use the expired wording and all others the expires wording.
      val redeemTextId = when {
        offer.claimState.isFailed() -> R.string.offer_expired_format
        else -> R.string.offer_expires_format
      }

      // The category wording is used only when the name is non-empty and the id is not "*". For
      // example, name "Dairy" with id "12" gives the category format, while id "*" gives the
      // generic one. Both are filled with categoryName.
      val formatId = when {
        offer.categoryName != "" && offer.categoryId != "*" -> R.string.offer_see_all_category_format
        else -> R.string.offer_see_all_format
      }

      val cformat = getString(formatId)
      // Expiration is shown in America/Los_Angeles time whatever the device zone is. The redeemed
      // date below is formatted without conversion.
      val localDate =
          offer.expirationDate.atZoneSameInstant(ZoneId.of("America/Los_Angeles"))

      layout.layoutOfferDetailsRoot.run {
        offerDetailsDecoration.applyDecoration(offer.decoration, offer.limitCount)

        offerDetailsValue.text = offer.valueText

        offerDetailsBrand.text = offer.brand
        offerDetailsExpiration.text = getString(
            redeemTextId,
            localDate.format(DateTimeFormatter.ofPattern(getString(R.string.offer_expiration_date_time_format))))

        // Only the text is set here. Visibility comes from showRedeemed or applyClaimState.
        offer.redeemedDate?.let { redeemDate ->
          offerDetailsRedeemed.text = getString(
              R.string.offer_redeemed_format,
              redeemDate.format(DateTimeFormatter.ofPattern(getString(R.string.offer_redeemed_date_time_format))))
        }

        offerDetailsDescription.text = offer.description
        offerDetailsSeeAllCta.text = String.format(cformat, offer.categoryName)
        offerDetailsSeeAllCta.setOnDebouncedClickListener {
          viewModel.showCategory(offer.categoryId)
        }
        // Visibility follows hasCategory, independently of which label format was chosen above.
        if (offer.hasCategory()) offerDetailsSeeAllCta.show() else offerDetailsSeeAllCta.hide()

        offerDetailsTerms.text = offer.termsAndConditions

        val fallback = requireContext().getDrawableCompat(R.drawable.offer_image_placeholder)
        val radius = resources.getDimension(R.dimen.offer_image_corner_radius)
        // Loads the image with rounded corners and a crossfade. Without the placeholder drawable a
        // transparent one is used, and errors also show transparent.
        ImageLoader.loadFromUrl(offerDetailsImage, offer.imageUrl) {
          transformations(RoundedCornersTransformation(radius))
          crossfade(true)
          placeholder(fallback ?: ColorDrawable(0))
          error(ColorDrawable(0))
        }

        offerDetailsCard.contentDescription = "${offer.brand}, offer ${offer.valueText}"

        // The share icon shows only when stale is true.
        offersShare.isVisible = stale

        offersShare.setOnDebouncedClickListener {
          val category = offer.offer.createMerchandizedCategory(
              context = requireContext(),
              categoryId = offer.categoryId,
              imageUri = UriReference.parse(offer.imageUrl))

          viewModel.navigateTo(category)
        }

        focusInitialView()

        // Resolves to the OfferContentBinding extension below, not the fragment's one, so the clip
        // button's enabled state and visibility are left unchanged here.
        applyClaimState(offer.claimState)
      }
    }

    /**
     * Applies the same state-to-style mapping as the outer version, but a claimed offer shows the
     * redeemed text directly.
     */
    private fun OfferContentBinding.applyClaimState(claimState: ClaimState) {
      if (claimState.isFailed()) applyDefaultStyle()
      if (claimState.isNone()) applySecondaryStyle()
      if (claimState.isPrimary()) applyAlternateStyle()
      if (claimState.isPending()) applyTertiaryStyle()
      if (claimState.isCancelled()) applyPrimaryStyle()

      if (claimState.isClaimed()) offerDetailsRedeemed.show()
    }

    override fun showRedeemed() {
      layout.layoutOfferDetailsRoot.offerDetailsRedeemed.show()
    }
  }

  /**
   * Open so subclasses can supply other content. The default scan-item button opens the category
   * for getOfferId(), whereas the see-all link uses the offer's categoryId.
   */
  protected open fun createUiActions(): UiActions =
      OfferRootBinding.inflate(layoutInflater)
          .also { binding ->
            binding.layoutOfferDetailsRoot.offerDetailsScanItemButton.setOnDebouncedClickListener {
              viewModel.showCategory(getOfferId())
            }
          }
          .let { bind -> OfferUiActions(bind) }
}
