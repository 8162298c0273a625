package app.core2

/**
 * Compared by value: the clear flag plus list contents in order.
 */
class ListUpdate<T>(val clearListFirst: Boolean, val list: List<T>) {
    companion object {
        /**
         * Creates a list update that clears the list first and then populates it with the given items.
         */
        fun <T> createPopulated(andPopulate: List<T> = listOf()) = andPopulate.toListUpdate(clearListFirst = true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListUpdate<*>) return false

        if (clearListFirst != other.clearListFirst) return false
        if (list != other.list) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal updates hash alike.
     */
    override fun hashCode(): Int {
        var result = if (clearListFirst) 1 else 0
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String =
        "ListUpdate(clearListFirst=$clearListFirst, list=$list)"
}
