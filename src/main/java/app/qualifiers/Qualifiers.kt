package app.qualifiers

import app.named.NamedQualifier

/**
 * Each qualifier is told apart only by the string passed to NamedQualifier, so renaming a val
 * leaves lookups unchanged but editing a string does not.
 */
val httpClientKxsJson = NamedQualifier("httpClientKxsJson")

val viewModelDispatcher = NamedQualifier("viewModelDispatcher")
val uiDispatcher = NamedQualifier("uiDispatcher")

// Both background qualifiers share the same name.
val backgroundDispatcherQualifier = NamedQualifier("backgroundDispatcherQualifier")
val secondaryBackgroundDispatcherQualifier = NamedQualifier("backgroundDispatcherQualifier")

val clearables = NamedQualifier("Clearables")

/**
 * Lookups must use these exact strings. The navigation names are capitalised, unlike the
 * dispatcher ones above.
 */
val mainNavigationController = NamedQualifier("MainNavigationController")
val mainNavigationCouponsController = NamedQualifier("MainNavigationCouponsController")
val mainNavigationRewardsController = NamedQualifier("MainNavigationRewardsController")
val mainNavigationAccountController = NamedQualifier("MainNavigationAccountController")
val homeDealsNavigationController = NamedQualifier("HomeDealsNavigationController")
val ageVerificationNavigationController = NamedQualifier("AgeVerificationNavigationController")
val restrictedDealsNavigationController = NamedQualifier("RestrictedDealsNavigationController")
val signUpNavigationController = NamedQualifier("SignUpNavigationController")
val rebatesNavigationController = NamedQualifier("RebatesNavigationController")
val cashbackNavigationController = NamedQualifier("CashbackNavigationController")
val cashbackEmailNavigationController = NamedQualifier("CashbackEmailNavigationController")
