package app.compose

/**
 * A One-Time Event Wrapper Class
 */
class RecompositionWrapper<out T: @UnsafeVariance Any>(val data: T, var recompositionPerformed: Boolean = false) {

    // Wrappers are equal when their wrapped data is equal; the hash follows the wrapped data.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or non-wrapper arguments are unequal. Past this check, the wrapped data is compared.
        if (javaClass != other?.javaClass) return false
        other as RecompositionWrapper<*>
        return data == other.data
    }

    override fun hashCode(): Int = data.hashCode()
}
