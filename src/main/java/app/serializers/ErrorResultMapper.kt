package app.serializers

import app.image2.ItemSummary

// Maps any ItemSummary to null.
object ErrorResultMapper : (ItemSummary) -> Nothing? {
    /**
     * The Nothing? return type allows only null, so callers always get null.
     */
    override fun invoke(it: ItemSummary): Nothing? = null
}
