/*
 * Wraps Airship's message center list in a layout that adds a bottom hero ad, an empty-inbox view
 * and a no-connection dialog. onStart logs a screen view, subscribes render to the view model's
 * events and asks the view model to track the screen, and onStop undoes this. Between onResume and
 * onPause the fragment listens for inbox updates. Picking a message navigates to the message
 * screen, passing the message id.
 */
package com.caltano.tsmc.airship

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.core2.logScreenView
import app.databinding.MessageCenterProxyBinding
import analytics2.AdEventReporter
import analytics.AnalyticsClient
import analytics2.create
import ads2.isEmpty
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.caltano.framework.ads.ui.android.createAdView
import com.caltano.tsmc.airship.AirshipContract.Event
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.MessageCenterFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R

/**
 * The [Fragment] presenting the Message Center.
 */
internal class MessageCenterProxyFragment : MessageCenterFragment(), InboxListener {
  /**
   * Only non-null from inflation in onCreateView until onDestroyView; reading binding outside that span throws.
   */
  private var _binding: MessageCenterProxyBinding? = null
  private val binding: MessageCenterProxyBinding
    get() = checkNotNull(_binding) { "Must access between onCreateView and onDestroyView" }
  private lateinit var adLoggingDelegate: AdEventReporter
  /**
   * Resolved through Koin's viewModel delegate on first access.
   */
  val viewModel: ScreenTrackingPresenter by viewModel()
  private val disposables = CompositeDisposable()

  /**
   * Built on first access with no locking, so it must only be touched from the main thread;
   * onDestroy builds it if it was never shown.
   */
  private val noInternetDialog: Dialog by lazy(LazyThreadSafetyMode.NONE) {
    MaterialAlertDialogBuilder(requireContext(), R.style.Swiftly_Light_Dialog)
      .setTitle(requireActivity().getString(R.string.swiftly_framework_no_internet_title))
      .setMessage(requireActivity().getString(R.string.swiftly_framework_no_internet))
      .setPositiveButton(requireActivity().getString(R.string.swiftly_framework_button_ok)) { di, _ ->
        di.dismiss()
      }
      .setCancelable(true)
      .create()
  }

  @Suppress("kotlin:S6293: Lazy property initialization should be 'synchronized' or 'publication'")
  val adSiteId: String by lazy(LazyThreadSafetyMode.NONE) {
    requireContext().getString(R.string.swiftly_ads_site_id)
  }

  @Suppress("kotlin:S6293: Lazy property initialization should be 'synchronized' or 'publication'")
  val screenName: String by lazy(LazyThreadSafetyMode.NONE) {
    requireContext().getString(R.string.tsmc_message_screen_name)
  }

  /** The network id. */
  fun getNetworkId(): String {
    return requireContext().getString(R.string.swiftly_ads_network_id)
  }

  /**
   * Walks down from the event to the HeroBottom ad and returns silently at each missing step: no
   * ad update, a detached fragment, no aggregate, or no entry with that key. An entry with an
   * empty identity hides the container, and any other entry replaces the container's content with
   * a new ad view.
   */
  internal fun render(event: Event) {
    if (!event.hasAdDataUpdate()) return
    when (val context = getContext()) {
      null -> return
      else -> {
        when (val adAggregate = event.adDataUpdate?.ad) {
          null -> return
          else -> {
            when (val hero = adAggregate.ads.find { it.key == "HeroBottom" }) {
              null -> return
              else -> {
                when (hero.identity.isEmpty()) {
                  true -> binding.heroAdBottom.visibility = View.GONE
                  else -> {
                    val adView =
                      hero.createAdView(context, adLoggingDelegate = adLoggingDelegate)
                    // Clearing first keeps repeated updates from stacking ad views.
                    binding.heroAdBottom.removeAllViews()
                    binding.heroAdBottom.addView(adView)
                    binding.heroAdBottom.visibility = View.VISIBLE
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // adSiteId reads resources through requireContext, which works from attach on; screenName is
    // passed as a lambda rather than a value.
    adLoggingDelegate = create(adSiteId) { screenName }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The list view built by the Airship superclass is nested inside this fragment's own layout,
    // whose root becomes the fragment's view; inflate does not attach it, leaving that to the
    // fragment manager.
    val result: View = super.onCreateView(inflater, container, savedInstanceState)
    _binding = MessageCenterProxyBinding.inflate(inflater, container, false)
    binding.messageList.addView(result)
    return binding.root
  }

  override fun onDestroy() {
    noInternetDialog.dismiss()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onPause() {
    // The inbox calls here and in onResume both pass this listener, around super in opposite order.
    MessageCenter.shared().inbox.removeListener(this)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    MessageCenter.shared().inbox.addListener(this)
  }

  override fun onStart() {
    super.onStart()

    AnalyticsClient.logScreenView(
      screenClass = MessageCenterProxyFragment::class.java.name,
      screenContext = "",
      screenId = "",
      screenName = getString(R.string.tsmc_message_screen_name)
    )
    // Subscribing before trackScreen lets events published from that call reach render, which uses
    // binding; onStop clears this subscription while the view still exists.
    viewModel.observe()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::render)
      .addTo(disposables)
    viewModel.trackScreen(getNetworkId(), adSiteId, screenName)
  }

  override fun onStop() {
    viewModel.clear()
    // clear rather than dispose keeps the local composite usable for the next onStart.
    disposables.clear()
    adLoggingDelegate.clear()
    super.onStop()
  }

  /**
   * Registered only between onResume and onPause, when the view and binding exist.
   */
  override fun onInboxUpdated() {
    when {
      // A count of 0 shows the empty-message layout; any other value hides it.
      MessageCenter.shared().inbox.count == 0 ->
        binding.noMessageLayout.visibility = View.VISIBLE
      else ->
        binding.noMessageLayout.visibility = View.GONE
    }
    getContext()?.let { ctx ->
      val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      // A null network info means there is no active network. That, or a network that is neither
      // connected nor connecting, shows the no-internet dialog on every inbox update.
      val networkInfo = connMgr.activeNetworkInfo

      when {
        networkInfo != null && networkInfo.isConnectedOrConnecting -> Unit
        else -> noInternetDialog.show()
      }
    }
  }

  override fun showMessage(context: Context, messageId: String) {
    // The message id travels as the messageReporting argument.
    findNavController().navigate(
      MessageCenterFragmentDirections.toTsmcMessageFragment(
        messageId
      )
    )
  }
}
