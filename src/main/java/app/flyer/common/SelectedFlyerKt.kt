/*
 * Reading the selected flyer session attribute throws unless it holds a SelectedFlyer.
 */
package app.flyer.common

import app.data.UserSessionContext

val UserSessionContext.Companion.KEY_SELECTED_FLYER: String
  get() = "com.caltano.feature.flyers.app.KEY_SELECTED_FLYER"

val UserSessionContext.selectedFlyer
  get() = getAttribute<Any>(UserSessionContext.KEY_SELECTED_FLYER) as SelectedFlyer
