package app.data

import app.uri.AttributeMap

class UserSessionContext(
    private val extensibleProperties: Map<String, Any> = emptyMap(),
) : AttributeMap<UserSessionContext> {
    /**
     * Represents a change to the [UserSessionContext] associated with a [userId]
     * The [previous] represents the context before the change and [current] shows
     * the context after the change
     */
    class Update(
        val userId: String,
        val previous: UserSessionContext,
        val current: UserSessionContext
    ) {
        /**
         * Returns true if the given [key] has changed
         */
        fun isChanged(key: String): Boolean {
            // Absent keys read as null, so a key missing from both contexts counts as unchanged.
            return previousValue(key) != currentValue(key)
        }

        /**
         * Returns the current value for the given [key]
         */
        fun currentValue(key: String): Any? {
            return current.getAttribute<Any>(key)
        }

        /**
         * Returns true if [current] context differs from [previous]
         */
        fun hasChanged(): Boolean {
            // Compares whole attribute maps, so any added, removed or altered key makes this true.
            return previous != current
        }

        /**
         * Returns the old value for the given [key]
         */
        fun previousValue(key: String): Any? {
            return previous.getAttribute<Any>(key)
        }

        /**
         * Returns true if the [key] existed in [previous] but was removed in [current]
         */
        fun wasRemoved(key: String): Boolean {
            // A key added in current returns false; only a present-then-absent key counts as
            // removed.
            return previousValue(key) != null && currentValue(key) == null
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Update
                    && userId == other.userId
                    && previous == other.previous
                    && current == other.current
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + previous.hashCode()
            result = 31 * result + current.hashCode()
            return result
        }

        override fun toString(): String =
            "Update(userId=$userId, previous=$previous, current=$current)"
    }


    override val attributes: Map<String, Any> get() = extensibleProperties

    /**
     * Only the attribute map counts, so every context without attributes equals empty.
     */
    override fun equals(other: Any?): Boolean =
        other is UserSessionContext
                && (this === other
                || (attributes == other.attributes))

    override fun hashCode(): Int = (attributes.hashCode())

    override fun toString(): String {
        return "UserSessionContext(extensibleProperties=$extensibleProperties)"
    }

    /**
     * Returns a mutable-snapshot of this context
     */
    fun snapshot(): MutableMap<String, Any> {
        // toMutableMap returns a new copy, so editing the result never changes this context;
        // remove() in the in-memory store relies on this.
        return attributes.toMutableMap()
    }

    companion object {
        val empty: UserSessionContext get() = EMPTY
        /**
         * Every access to empty returns this single shared instance.
         */
        private val EMPTY = UserSessionContext()
    }
}
