/*
 * Declares a Single-based lookup of the UserFocus for a destination resource id, with a fallback
 * value, and a factory that builds one from an Android Context.
 */
package app.store.presentation

import android.content.Context
import androidx.annotation.IdRes
import app.core2.UserFocus
import app.session4.UserFocusDataSource
import io.reactivex.Single

interface DestinationResolver {
  fun resolveConfigForDestinationId(
    @IdRes destinationId: Int,
    defaultValue: UserFocus
  ): Single<UserFocus>

  companion object ResolverFactory {

    fun createResolver(
      context: Context,
      additionalResourceArrayDestValues: Map<String, Int>? = null,
      destinationSets: Map<String, Int>? = null,
      additionalIntegerArrayDestValues: Map<String, Int>? = null
    ): DestinationResolver {
      // The three optional maps pass through in order, nulls included, and the result is always a
      // WrappedCoroutinesUserFocusDataSource.
      return UserFocusDataSource.fromContext(
        context,
        additionalResourceArrayDestValues,
        destinationSets,
        additionalIntegerArrayDestValues
      )
        .toResolver()
    }
  }
}
