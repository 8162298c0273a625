package updates

/** A change of state that the product search view observes (ProductSearchView.observeStateUpdates). */
interface StateUpdate
