/*
 * Builds ListItemsSource with createPolicy from the Android context, the id of the main navigation
 * host fragment, and the resource id of the list_allowed_sync_screens array.
 */
package app.di5

import app.navsync.createPolicy
import listitems.ListItemsSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sysnify.com.luckyrelationshop.R

internal object NavigationRouterFactory : (Scope, ParametersHolder) -> ListItemsSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListItemsSource {
        return ListItemsSource.createPolicy(scope.androidContext(), R.id.mainNavHostFragment,
            R.array.list_allowed_sync_screens)
    }
}
