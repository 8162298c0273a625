/*
 * Function object that yields null for every AdSlotConfig, ignoring the argument.
 */
package offers

import app.catalog.AdSlotConfig

object ReturnNullAdSlotFactory : (AdSlotConfig) -> Nothing? {
    fun returnNull(it: AdSlotConfig): Nothing? = null
    override fun invoke(it: AdSlotConfig): Nothing? = returnNull(it)
}
