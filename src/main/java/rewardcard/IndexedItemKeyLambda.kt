/*
 * Maps an index to keyOf(items[index]); an index outside items throws from the list lookup.
 */
package rewardcard

class IndexedItemKeyLambda<T>(
    val keyOf: (T) -> Any,
    val items: List<T>,
) : (Int) -> Any {
    fun mapItemAt(index: Int): Any {
        return keyOf.invoke(items[index])
    }

    override fun invoke(index: Int): Any {
        return mapItemAt(index)
    }
}
