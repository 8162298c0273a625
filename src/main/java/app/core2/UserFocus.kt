package app.core2

/**
 * Represents what a user is focused on in the app.
 *
 * @property[id]                 Provides an identifier for/in the [searchContextId].
 *
 * @property[label]              Provides a name that represents the [id] in the given
 *                               context.
 *
 * @property[subtext]            Provides some subtext if needed.
 *
 * @property[searchContextId]    Provides a search context.
 *
 * @property[extras]             Provides any extra values, looked up by key.
 */
data class UserFocus(
    val id: String,
    val label: String? = null,
    val subtext: String? = null,
    val searchContextId: String? = null,
    val extras: Map<String, Any?> = mapOf()
) {

    /**
     * Companion object.
     */
    companion object {

        /**
         * `UserFocus("NONE")`
         */
        val empty: UserFocus = UserFocus("NONE")

        /** [empty], in the call form the main screen's toolbar uses. */
        fun empty(): UserFocus = empty
    }

    /**
     * Returns the value from the [extras] with the given [key] or null if no such key exists in the map.
     */
    fun getExtra(key: String) = extras[key]
}
