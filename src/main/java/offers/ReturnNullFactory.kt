/*
 * Maps any ItemSummary to null; the Nothing? type permits nothing else.
 */
package offers

import app.image2.ItemSummary

object ReturnNullFactory : (ItemSummary) -> Nothing? {
    fun returnNull(it: ItemSummary): Nothing? = null
    override fun invoke(it: ItemSummary): Nothing? = returnNull(it)
}
