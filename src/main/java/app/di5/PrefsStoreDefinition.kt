package app.di5

import app.core2.AppDataSource
import app.session4.create
import sysnify.com.luckyrelationshop.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The default preferences name is read from a string resource, and endpointConfig() supplies each
 * environment's endpoints on every invocation.
 */
internal val prefsStoreDefinition: Function2<Scope, ParametersHolder, AppDataSource> = { scope, _ ->
    AppDataSource.create(
        context = scope.get(),
        additionalEnvStringArrayExtras = endpointConfig(),
        defaultPrefsName = scope.androidContext().getString(R.string.swiftly_framework_app_normal_prefs),
    )
}
