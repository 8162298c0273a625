/*
 * Wraps a ListItemRepository as the Rx ShoppingListDataSource and adds no state.
 */
package data

import app.db.ListItemRepository

fun ListItemRepository.asShoppingListDataSource(): ShoppingListDataSource =
        RxShoppingListDataSource(this)
