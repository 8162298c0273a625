package app.di5

import android.content.Context
import app.platform.createLocationSource
import org.koin.core.scope.Scope
import store.repository.ChainConfigFetcher

internal object PushNotificationFactory: Function2<Scope, r40.a_2, ChainConfigFetcher> {
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): ChainConfigFetcher {
    // The chain config fetcher is built from the app context and the store locator, both resolved
    // from the scope.
    return ChainConfigFetcher.createLocationSource(
        context = scope.get<Context>(),
        storeLocator = scope.get(),
    )
  }
}
