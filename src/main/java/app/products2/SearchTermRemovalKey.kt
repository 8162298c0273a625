/*
 * Cache key for one removed term of one user. Two keys are equal only when both the user and the
 * removed term match.
 */
package app.products2

class SearchTermRemovalKey(
    override val userId: String,
    private val termRemoved: String
) : CacheKey() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as SearchTermRemovalKey
        if (userId != other.userId) return false
        return termRemoved == other.termRemoved
    }

    /**
     * Combines both fields as userId's hash times 31 plus the term's hash, consistent with equals.
     */
    override fun hashCode(): Int = userId.hashCode() * 31 + termRemoved.hashCode()
}
