/*
 * Adapts a UserFocusDataSource to DestinationResolver by wrapping it in
 * WrappedCoroutinesUserFocusDataSource.
 */
package app.store.presentation

import app.session4.UserFocusDataSource

fun UserFocusDataSource.toResolver(): DestinationResolver =
  WrappedCoroutinesUserFocusDataSource(this)
