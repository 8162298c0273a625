/*
 * Koin definition that creates a PushTagger bound to the Android main-thread scheduler; it takes
 * nothing from the scope.
 */
package app.di5

import app.pushtags.PushTagger
import app.pushtags.createPushTagger
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object MainThreadScheduler: Function2<Scope, ParametersHolder, PushTagger> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PushTagger {
    return PushTagger.Companion.createPushTagger(AndroidSchedulers.mainThread())
  }
}
