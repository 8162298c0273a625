/*
 * Cache key for a user as a whole; its equality and hash depend on userId alone.
 */
package app.products2

class UserCacheKey(override val userId: String) : CacheKey() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as UserCacheKey
        return userId == other.userId
    }

    override fun hashCode(): Int = userId.hashCode()
}
