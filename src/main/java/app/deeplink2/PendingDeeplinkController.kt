package app.deeplink2

import app.cashback3.CashbackEmailEffect
import app.cashback4.CashbackBalanceEnd
import app.cashback4.CashbackBalanceStart
import app.loadstate.LoadState
import app.navigation.BaseNavigationController
import app.navigation.DeeplinkListener
import app.navigation.NavigationFlag
import app.navigation.NavigationHost
import app.navigation.NavigationIntent
import app.navigation.NavigationResult
import app.navigation.NavigationType
import app.navigation.NoOpNavigation
import app.navigation.DeeplinkScreen
import app.rebate2.RebateAction
import rebates.RebatesWalletEffect
import rebates.navigation.RebatesExternalEvent
import deals.home.DealsHomeAction
import kotlinx.coroutines.CoroutineDispatcher
import mvi.ExternalEvent

/**
 * Holds a pending deeplink and a pending section until [DeeplinkEvent.Ready] is received,
 * then dispatches them through this controller.
 */
class PendingDeeplinkController(
	coroutineDispatcher: CoroutineDispatcher,
	homeDealsNavigationControllerProvider: () -> NavigationHost,
	rebatesNavigationControllerProvider: () -> NavigationHost,
	cashbackNavigationControllerProvider: () -> NavigationHost,
	cashbackEmailNavigationControllerProvider: () -> NavigationHost
) : BaseNavigationController<NoOpNavigation>(coroutineDispatcher, NoOpNavigation), DeeplinkListener {

	/**
	 * These calls register, per event class, the provider of the controller that handles it. Both
	 * cashback email events share one provider.
	 */
	init {
		navigateTo(DeeplinkEvent.Ready::class, homeDealsNavigationControllerProvider)
		navigateTo(RebatesExternalEvent.StartDetails::class, rebatesNavigationControllerProvider)
		navigateTo(CashbackEmailEffect.NavigateBack::class, cashbackEmailNavigationControllerProvider)
		navigateTo(CashbackBalanceEnd::class, cashbackEmailNavigationControllerProvider)
		navigateTo(CashbackBalanceStart::class, cashbackNavigationControllerProvider)
	}

	/**
	 * The pending section is set from outside and consumed on the next Ready.
	 */
	var pendingSection: NavigationFlag? = null
	var pendingDeeplink: String? = null

	private fun handlePendingSection() {
		//Reset the pending section after checking its value, so it is only handled once
		if (pendingSection == NavigationFlag.EAIV) {
			dispatchEvent(DealsHomeAction.RestrictedDealsClicked(verifiedResult = LoadState.Ready))
		}

		pendingSection = null
	}

	private fun handlePendingDeeplink() {
		pendingDeeplink?.let {
			//Push a full screen destination for the pending deeplink, then clear it
			popIfShowing(pushScreen(DeeplinkScreen(it), NavigationType.FULL_SCREEN), NoOpNavigation)

			// This clears the stored uri, so each pending deeplink is pushed at most once.
			onDeeplink(null)
		}
	}

	/**
	 * Selecting a rebate and leaving the rebates wallet are turned into events that this
	 * controller routes.
	 */
	override fun onUnhandledEvent(externalEvent: ExternalEvent) {
		when (externalEvent) {
			is RebateAction.SelectRebate -> dispatchEvent(RebatesExternalEvent.StartDetails(rebateId = externalEvent.rebateId))
			is RebatesWalletEffect.NavigateBackEffect -> dispatchEvent(CashbackBalanceStart())
			else                                      -> {/*no-op*/
			}
		}
	}

	override fun handleEvent2(externalEvent: ExternalEvent) {
		when (externalEvent) {
			// Ready is forwarded first, so its handler receives it before the section action and
			// the deeplink screen follow.
			DeeplinkEvent.Ready -> {
				// Forward the ready event, then handle the pending section and the pending deeplink
				dispatchEvent(externalEvent)
				handlePendingSection()
				handlePendingDeeplink()
			}

			is NavigationIntent.DeeplinkIntent ->
				// Forward the deeplink intent, then handle the pending deeplink if there is one
				run {
					dispatchEvent(externalEvent)
					// A deeplink intent also flushes any deeplink queued meanwhile.
					handlePendingDeeplink()
				}

			else -> {/*no-op*/
			}
		}
	}

	override fun onResult(result: NavigationResult) {
		// Navigation results are not handled by this controller
	}

	/**
	 * A new uri replaces an earlier pending one, so only the latest is kept.
	 */
	override fun onDeeplink(uri: String?) {
		pendingDeeplink = uri
	}
}
