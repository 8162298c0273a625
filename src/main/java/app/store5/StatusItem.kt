/*
 * Declares an item type whose kind is exposed as a ConfigSettings value.
 */
package app.store5

import config.ConfigSettings

interface StatusItem {

    val kind: ConfigSettings
}
