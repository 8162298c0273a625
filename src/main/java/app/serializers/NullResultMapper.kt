package app.serializers

import app.catalog.AdSlotConfig

// Maps any AdSlotConfig to null.
object NullResultMapper : (AdSlotConfig) -> Nothing? {
    /**
     * The Nothing? return type allows only null, so callers always get null.
     */
    override fun invoke(it: AdSlotConfig): Nothing? = null
}
