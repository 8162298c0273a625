/*
 * Builds the ad ContextDataSource from the Android context registered with Koin; androidContext()
 * throws if none was registered at startup.
 */
package app.di5

import ads.context.createAdContext
import app.ads.network.ContextDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val UrlResolverDefinition: Scope.(ParametersHolder) -> ContextDataSource = {
    ContextDataSource.createAdContext(androidContext())
}
