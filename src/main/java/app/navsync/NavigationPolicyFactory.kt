/*
 * Adds a factory on ListItemsSource.ListItemsSourceHolder that builds the navigation-driven
 * policy, passing each argument through unchanged.
 */
package app.navsync

import android.content.Context
import listitems.ListItemsSource

fun ListItemsSource.ListItemsSourceHolder.createPolicy(
    context: Context,
    navHostFragmentLayoutId: Int,
    allowedSyncScreenIdsArray: Int
): ListItemsSource = AndroidXNavigationListProductsConsistencyPolicy(
    context = context,
    navHostFragmentLayoutId = navHostFragmentLayoutId,
    allowedSyncScreenIdsArray = allowedSyncScreenIdsArray
)
