/*
 * Supplies a chain's default and regular config entries for image lookups.
 */
package app.store2

interface ChainConfig {
    fun defaultEntries(): List<ChainConfigEntry>

    fun entries(): List<ChainConfigEntry>
}
