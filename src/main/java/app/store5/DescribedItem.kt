/*
 * Declares an item type that exposes one ConfigSettings value as its kind.
 */
package app.store5

import config.ConfigSettings

interface DescribedItem {

    val kind: ConfigSettings
}
