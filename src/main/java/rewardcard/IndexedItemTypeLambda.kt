/*
 * Maps an index to typeOf(items[index]), which may be null; an index outside items throws from the
 * list lookup.
 */
package rewardcard

class IndexedItemTypeLambda<T>(
    val typeOf: (T) -> Any?,
    val items: List<T>,
) : (Int) -> Any? {
    fun mapItemTypeAt(index: Int): Any? {
        return typeOf.invoke(items[index])
    }

    override fun invoke(index: Int): Any? {
        return mapItemTypeAt(index)
    }
}
