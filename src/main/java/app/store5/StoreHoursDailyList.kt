package app.store5

import app.container.Node

/**
 * A Node whose elements are StoreHoursItem, adding no members itself.
 */
interface StoreHoursDailyList : Node<StoreHoursItem>
