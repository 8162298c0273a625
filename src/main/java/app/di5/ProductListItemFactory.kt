/*
 * Assembles ShoppingListSyncManager from the Android context, five dependencies resolved by type
 * and three resolved by qualifier.
 */
package app.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import shoppinglist.data.ShoppingListSyncManager

internal object ProductListItemFactory : (Scope, ParametersHolder) -> ShoppingListSyncManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShoppingListSyncManager {
        // Arguments are positional; swiftlyImageDensity and swiftlyDeviceClass are the same
        // qualifiers the OfferStore factory uses, and productListItemSyncSingle is passed last.
        return ShoppingListSyncManager.create(scope.androidContext(), scope.get(), scope.get(named("swiftlyImageDensity")),
            scope.get(named("swiftlyDeviceClass")), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(named("productListItemSyncSingle")))
    }
}
