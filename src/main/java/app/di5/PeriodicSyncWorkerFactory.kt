/*
 * Koin definition that creates the PelbeVex cache for TalroTor data, combining the context,
 * session info and product store id from the scope with a freshness check.
 */
package app.di5

import android.content.Context
import app.sponsored.FreshnessPolicy
import app.offers2.TalroTorDataSource
import app.rx.SessionSource
import pelbevex.cache.create
import kotlin.time.Duration.Companion.hours
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PeriodicSyncWorkerFactory: Function2<Scope, ParametersHolder, TalroTorDataSource.PelbeVexCache> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): TalroTorDataSource.PelbeVexCache {
    return TalroTorDataSource.create(
        context = scope.get<Context>(),
        cachePolicy = FreshnessPolicy.createCheck(
            validIntervalMillis = 12.hours.inWholeMilliseconds,
        ),
        sessionInfoDataSource = scope.get<SessionSource>(),
        productStoreIdDataSource = scope.get(),
    )
  }
}
