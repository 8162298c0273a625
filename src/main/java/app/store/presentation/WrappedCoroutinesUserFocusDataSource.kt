/*
 * Adapts a UserFocusDataSource to DestinationResolver by running its findConfig inside an Rx
 * Single built with rxSingle.
 */
package app.store.presentation

import androidx.annotation.IdRes
import app.core2.UserFocus
import app.session4.UserFocusDataSource
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
internal value class WrappedCoroutinesUserFocusDataSource(
  val wrapped: UserFocusDataSource
) : DestinationResolver {

  override fun resolveConfigForDestinationId(
    @IdRes destinationId: Int,
    defaultValue: UserFocus
  ): Single<UserFocus> = rxSingle {
    // Runs when the Single is subscribed, and anything thrown here becomes the Single's error.
    wrapped.findConfig(
      destinationId,
      defaultValue
    )
  }
}
