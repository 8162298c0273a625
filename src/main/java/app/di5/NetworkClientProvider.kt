/*
 * Koin factory for FlyerInfoDataSource. FlyerCatalog builds a flyers source from the scope's
 * Context and OkHttpClient, and toFlyerInfoDataSource then adapts that source.
 */
package app.di5

import android.content.Context
import app.flyer2.FlyerInfoDataSource
import app.flyer2.toFlyerInfoDataSource
import app.flyers.createFlyersSource
import flyer.data.FlyerCatalog
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object NetworkClientProvider : Function2<Scope, ParametersHolder, FlyerInfoDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FlyerInfoDataSource {
        // This refers to the FlyerCatalog object itself, not an instance, and createFlyersSource
        // is called on it.
        val cat = FlyerCatalog
        val context = scope.get<Context>()
        val client = scope.get<OkHttpClient>()
        return cat.createFlyersSource(context, client).toFlyerInfoDataSource()
    }
}
