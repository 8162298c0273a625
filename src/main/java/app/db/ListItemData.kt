/*
 * Holds one list item as an Offer whose extra properties are served as attributes. withUpdated
 * does not change this item but builds a new one through Offer.newItem. A null id, description or
 * type keeps the current value. Each nullable field with a force flag can be cleared by passing
 * null with its flag set.
 */
package app.db

import offers.model.Offer

/**
 * Example: withUpdated(tag = null, forceTagUpdate = true, ...) gives a null tag, while the same
 * call without the flag keeps the current tag.
 */
internal data class ListItemData(
    override val id: String,
    override val thumbnail: String?,
    override val description: String,
    override val primaryDecorator: String?,
    override val secondaryDecorator: String?,
    override val tag: String?,
    override val type: String,
    override val completedAt: Long?,
    override val deletedAt: Long?,
    private val extensibleProperties: Map<String, Any>
) : Offer {
    /**
     * withUpdated merges new properties on top of this map, and later keys win: {a=1} + {a=2, b=3}
     * gives {a=2, b=3}.
     */
    override val attributes: Map<String, Any>
        get() = extensibleProperties

    // A null argument keeps the current value unless its force flag is set.
    override fun withUpdated(
        id: String?,
        thumbnail: String?,
        description: String?,
        primaryDecorator: String?,
        secondaryDecorator: String?,
        tag: String?,
        type: String?,
        completedAt: Long?,
        deletedAt: Long?,
        extendedProperties: Map<String, Any>,
        forceThumbnailUpdate: Boolean,
        forcePrimaryDecoratorUpdate: Boolean,
        forceSecondaryDecoratorUpdate: Boolean,
        forceTagUpdate: Boolean,
        forceCompletedAtUpdate: Boolean,
        forceDeletedAtUpdate: Boolean
    ): Offer = Offer.newItem(
        id = id ?: this.id,
        thumbnail = if (forceThumbnailUpdate) thumbnail else thumbnail ?: this.thumbnail,
        description = description ?: this.description,
        primaryDecorator = if (forcePrimaryDecoratorUpdate) primaryDecorator else primaryDecorator
            ?: this.primaryDecorator,
        secondaryDecorator = if (forceSecondaryDecoratorUpdate) secondaryDecorator else secondaryDecorator
            ?: this.secondaryDecorator,
        tag = if (forceTagUpdate) tag else tag ?: this.tag,
        type = type ?: this.type,
        completedAt = if (forceCompletedAtUpdate) completedAt else completedAt ?: this.completedAt,
        deletedAt = if (forceDeletedAtUpdate) deletedAt else deletedAt ?: this.deletedAt,
        extensibleProperties = attributes + extendedProperties
    )
}
