package app.compose

/**
 * A One-Time Event Wrapper Class
 */
class RecompositionWrapper<out T: @UnsafeVariance Any>(val data: T, var recompositionPerformed: Boolean = false) {

    // Any two wrappers are treated as equal; the hash still follows the wrapped data.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or non-wrapper arguments are unequal. Past this check, no field is compared.
        if (javaClass != other?.javaClass) return false
        other as RecompositionWrapper<*>
        return true
    }

    override fun hashCode(): Int = data.hashCode()
}
