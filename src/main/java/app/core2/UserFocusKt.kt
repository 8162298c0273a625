package app.core2

/**
 * Returns a new [UserFocus] _with this one as its base_. It will copy all un-supplied properties.
 * The [extras] will have any necessary entries replaced or added.
 *
 * Defaults to `UserFocus.empty`.
 */
fun UserFocus?.copy(
    id: String? = null,
    label: String? = null,
    subtext: String? = null,
    searchContextId: String? = null,
    valueMap: Map<String, Any?> = mapOf()
): UserFocus {
    // Null arguments mean "keep the existing value", so this copy can never clear a property back
    // to null.
    return UserFocus(
        id = id ?: (this?.id ?: UserFocus.empty.id),
        label = label ?: this?.label,
        subtext = subtext ?: this?.subtext,
        searchContextId = searchContextId ?: this?.searchContextId,
        extras = (
            if (this != null) {
                // Entries in valueMap replace same-key entries in the existing extras; all other
                // existing keys are kept.
                this.extras.plus(valueMap)
            } else {
                valueMap
            }
            )
    )
}

/**
 * Returns the value from the [UserFocus.extras] with the given [key].
 * If there is no such value, or it is null or not a [T], returns the [defaultValue].
 */
inline fun <reified T> UserFocus.getExtraOrDefault(key: String, defaultValue: T? = null): T? {
    // as? yields null on a type mismatch, so a stored value of the wrong type also falls back to
    // defaultValue.
    return this.getExtra(key) as? T ?: defaultValue
}
