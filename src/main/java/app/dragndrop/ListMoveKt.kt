package app.dragndrop

/**
 * Move an object within a list, using [removeAt] and [add].
 */
inline fun <T> MutableList<T>.move(fromIndex: Int, toIndex: Int) {
    if (fromIndex == toIndex) return
    val item = removeAt(fromIndex)
    // toIndex counts after removal: [a,b,c] move(0,2) gives [b,c,a].
    add(toIndex, item)
}
