package app.deeplink2

import app.cashback4.CashbackBalanceStart
import config2.Deeplink
import config2.DeeplinkConfiguration
import config2.DeeplinkScreen
import app.navigation.DeeplinkListener
import app.navigation.DeeplinkResolver
import app.navigation.NavigationHost
import app.navigation.NavigationIntent
import rebates.navigation.RebatesExternalEvent
import deals.home.DealsHomeAction

/***
 * Resolves an incoming uri against the configured deeplinks.
 * When the current navigation controller is ready, the matching deeplink is dispatched to its target controller;
 * otherwise the uri is handed over to the pending deeplink handler.
 */
class DeeplinkHandler(
	private val deeplinkConfiguration: DeeplinkConfiguration,
	private val deeplinkMatcher: DeeplinkMatcher,
	private val mainNavigationController: NavigationHost,
	private val pendingDeeplinkHandler: DeeplinkListener,
	private val homeDealsNavigationControllerProvider: () -> NavigationHost,
	private val cashbackNavigationControllerProvider: () -> NavigationHost,
	private val rebatesNavigationControllerProvider: () -> NavigationHost
) : DeeplinkResolver {

	/**
	 * This is read again on every access, so each call sees the main controller's current parent.
	 */
	private val currentNavigationController: NavigationHost
		get() = mainNavigationController.parent!!

	private fun dispatchTarget(deeplink: Deeplink, uri: String) {
		when (deeplink.screen) {
			DeeplinkScreen.DEAL_DETAILS -> {
				//Keep only the part of the argument before its last '.'
				val dealId = deeplinkMatcher.extractArgumentValue(deeplink.pathArguments.first(), deeplink.uri, uri)
					.substringBeforeLast(".")
				val action = DealsHomeAction.DealSelected(dealId, emptyList())
				// The target is registered through navigateTo before the intent is dispatched.
				currentNavigationController.navigateTo(NavigationIntent.DeeplinkIntent::class, homeDealsNavigationControllerProvider)
				currentNavigationController.dispatchEvent(NavigationIntent.DeeplinkIntent(action))
			}

			DeeplinkScreen.ALCOHOL_REBATES -> {
				val rebateId = deeplinkMatcher.extractArgumentValue(deeplink.pathArguments.first(), deeplink.uri, uri)
				val event = RebatesExternalEvent.StartDetails(rebateId, uri)
				currentNavigationController.navigateTo(NavigationIntent.DeeplinkIntent::class, rebatesNavigationControllerProvider)
				currentNavigationController.dispatchEvent(NavigationIntent.DeeplinkIntent(event))
			}

			DeeplinkScreen.CASHBACK -> {
				// Cashback takes no path argument, so the full uri is passed on.
				currentNavigationController.navigateTo(NavigationIntent.DeeplinkIntent::class, cashbackNavigationControllerProvider)
				currentNavigationController.dispatchEvent(NavigationIntent.DeeplinkIntent(CashbackBalanceStart(uri)))
			}

			else -> {
				//no-op
			}
		}
	}


	/**
	 * Returns true whenever a configured deeplink matches, even if the uri is only queued or the
	 * screen has no branch. It returns false only when nothing matches.
	 */
	override fun handle(uri: String): Boolean {
		// The first matching deeplink wins, so the order in the configuration decides overlaps.
		deeplinkConfiguration.deeplinks.firstOrNull { deeplink -> deeplinkMatcher.matchesDeeplink(deeplink.uri, uri) }
			?.let { target ->
				when {
					//If the current controller cannot go back yet, it is not able to receive dispatches.
					// In this case, hand over the uri to the pending deeplink handler
					currentNavigationController.canGoBack().not() -> pendingDeeplinkHandler.onDeeplink(uri)
					else -> dispatchTarget(target, uri)
				}
			}
			?.run {
				return true
			} ?: return false
	}
}
