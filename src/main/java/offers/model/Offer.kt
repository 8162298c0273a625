/*
 * Defines an offer as an attribute map with nullable details and copy-style modifiers. Both with
 * helpers delegate to withUpdated, which returns an Offer. Completion and deletion are read from
 * whether their timestamps are set.
 */
package offers.model

import app.uri.AttributeMap

interface Offer : AttributeMap<Offer> {

    val id: String

    val thumbnail: String?
    val description: String?
    val primaryDecorator: String?
    val secondaryDecorator: String?
    val tag: String?
    val type: String?
    val completedAt: Long?
    val deletedAt: Long?

    val isCompleted: Boolean
        get() = completedAt != null

    val isDeleted: Boolean
        get() = deletedAt != null

    fun withDescription(description: String): Offer = withUpdated(
        description = description
    )

    /**
     * Unlike withDescription, this sets forceCompletedAtUpdate, so a null completedAt comes with a
     * flag that sets it apart from the omitted-argument default.
     */
    fun withCompletedAt(completedAt: Long?): Offer = withUpdated(
        completedAt = completedAt,
        forceCompletedAtUpdate = true
    )

    /**
     * Every field argument defaults to null and every force flag to false. Force flags exist for
     * thumbnail, both decorators, tag and both timestamps, but none for id, description or type.
     */
    fun withUpdated(
        id: String? = null,
        thumbnail: String? = null,
        description: String? = null,
        primaryDecorator: String? = null,
        secondaryDecorator: String? = null,
        tag: String? = null,
        type: String? = null,
        completedAt: Long? = null,
        deletedAt: Long? = null,
        extendedProperties: Map<String, Any> = emptyMap(),
        forceThumbnailUpdate: Boolean = false,
        forcePrimaryDecoratorUpdate: Boolean = false,
        forceSecondaryDecoratorUpdate: Boolean = false,
        forceTagUpdate: Boolean = false,
        forceCompletedAtUpdate: Boolean = false,
        forceDeletedAtUpdate: Boolean = false
    ): Offer

    companion object {
    }
}
