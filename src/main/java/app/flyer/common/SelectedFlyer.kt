package app.flyer.common

import app.data.UserSessionContext

/**
 * The flyer a user picked, by publication id or by name; stored in the session under
 * [selectedFlyerKey].
 */
sealed interface SelectedFlyer

/**
 * The flyer screens' name for the stored selection.
 */
typealias Product = SelectedFlyer

val UserSessionContext.Companion.selectedFlyerKey: String
  get() = KEY_SELECTED_FLYER
