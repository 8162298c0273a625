package app.store5

import app.container.Node

/**
 * A Node carrying an optional StoreResultProvider, which toStoreInfo converts when present.
 */
interface StoreResult : Node<StoreResultProvider?>
