/*
 * Turns one item row into an Offer as a single function object, so the same instance serves every
 * query that takes a mapper.
 */
package app.db

import offers.model.Offer

internal object ItemMapperFunction : (
    String,
    String,
    String?,
    String,
    String?,
    String?,
    String?,
    Long?,
    Long?,
) -> Offer {
    override fun invoke(
        externalId: String,
        type: String,
        thumbnail: String?,
        description: String,
        primaryDecorator: String?,
        secondaryDecorator: String?,
        tag: String?,
        completedAt: Long?,
        deletedAt: Long?,
    ): Offer {
        // The type arrives second in the row, but newItem takes it after tag, and extensible
        // properties stay at the empty default.
        val item = Offer.newItem(
            externalId,
            thumbnail,
            description,
            primaryDecorator,
            secondaryDecorator,
            tag,
            type,
            completedAt,
            deletedAt,
        )
        return item
    }
}
