package app.store5

import app.container.Node

/**
 * A Node whose value is an ItemsHolder (NearbyStoresData), adding no members itself.
 */
interface StoreHoursDailyList : Node<ItemsHolder?>
