/*
 * Defines named qualifiers as top-level values, each a NamedQualifier built from its string, and
 * mirrors them through the Qualifiers object. The object's getters return the very same top-level
 * instances, so code using either path gets one qualifier, not a second one built from the same
 * string. coroutinesQualifier() and storeSetQualifier() are aliases that return
 * viewModelDispatcher and clearables.
 */
package app.qualifiers

import app.named.NamedQualifier

/**
 * Its string matches the value name exactly, as do the strings of the dispatcher and background
 * qualifiers.
 */
val httpClientKxsJson = NamedQualifier("httpClientKxsJson")

/**
 * coroutinesQualifier() returns this same instance, so both name one qualifier.
 */
val viewModelDispatcher = NamedQualifier("viewModelDispatcher")
val uiDispatcher = NamedQualifier("uiDispatcher")

// Each background qualifier has its own name.
val backgroundDispatcherQualifier = NamedQualifier("backgroundDispatcherQualifier")
val secondaryBackgroundDispatcherQualifier = NamedQualifier("secondaryBackgroundDispatcherQualifier")

/**
 * The string here is capitalised, Clearables, unlike the value name; storeSetQualifier() returns
 * this same instance.
 */
val clearables = NamedQualifier("Clearables")

/** The dispatcher that the MVI models run their intents on: the view models' one. */
fun coroutinesQualifier() = viewModelDispatcher

/**
 * Each navigation qualifier's string is its value name with a capital first letter, e.g.
 * mainNavigationController gives MainNavigationController.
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

/** The same qualifiers, for callers that name them through Qualifiers. */
object Qualifiers {
    // Each getter reads the top-level value on every access and returns that instance rather than
    // building a new one.
    val httpClientKxsJson get() = app.qualifiers.httpClientKxsJson
    val viewModelDispatcher get() = app.qualifiers.viewModelDispatcher
    val uiDispatcher get() = app.qualifiers.uiDispatcher
    val backgroundDispatcherQualifier get() = app.qualifiers.backgroundDispatcherQualifier
    val secondaryBackgroundDispatcherQualifier get() = app.qualifiers.secondaryBackgroundDispatcherQualifier
    val clearables get() = app.qualifiers.clearables
    val mainNavigationController get() = app.qualifiers.mainNavigationController
    val mainNavigationCouponsController get() = app.qualifiers.mainNavigationCouponsController
    val mainNavigationRewardsController get() = app.qualifiers.mainNavigationRewardsController
    val mainNavigationAccountController get() = app.qualifiers.mainNavigationAccountController
    val homeDealsNavigationController get() = app.qualifiers.homeDealsNavigationController
    val ageVerificationNavigationController get() = app.qualifiers.ageVerificationNavigationController
    val restrictedDealsNavigationController get() = app.qualifiers.restrictedDealsNavigationController
    val signUpNavigationController get() = app.qualifiers.signUpNavigationController
    val rebatesNavigationController get() = app.qualifiers.rebatesNavigationController
    val cashbackNavigationController get() = app.qualifiers.cashbackNavigationController
    val cashbackEmailNavigationController get() = app.qualifiers.cashbackEmailNavigationController

    /** The set of stores that signing out clears (the clearables). */
    fun storeSetQualifier() = app.qualifiers.clearables
}
