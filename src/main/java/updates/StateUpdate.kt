package updates

/** A change of the shopping list that the product search view observes (ProductSearchView.observeStateUpdates): app.db's ItemUpdate. */
typealias StateUpdate = app.db.ItemUpdate
