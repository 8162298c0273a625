/*
 * Supplies the ConfigValue list that toItemHolder maps into nearby stores.
 */
package app.store5

import config.ConfigValue

interface ItemsHolder {
    val items: List<ConfigValue>
}
