package app.di5

import app.core2.AppDataSource
import app.session4.create
import sysnify.com.luckyrelationshop.R

/**
 * baseUrl is read from a string resource, and StoreStatuses.statusCodes() supplies extraStatusMap
 * on every invocation.
 */
internal val prefsStoreDefinition: Function2<u40.a_2, r40.a_2, AppDataSource> = { scope, _ ->
    AppDataSource.FACTORY.create(
        context = scope.get(),
        baseUrl = a40.b_2.a(scope).getString(R.string.swiftly_framework_app_normal_prefs),
        extraStatusMap = StoreStatuses.statusCodes(),
    )
}
