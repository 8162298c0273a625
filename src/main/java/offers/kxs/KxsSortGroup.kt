package offers.kxs

import app.offers4.DimensionGroup
import kotlinx.serialization.Serializable

/** Serializable sort group: its dimensions and its group id. */
@Serializable
data class KxsSortGroup
/**
 * Property names are the serialized keys, so renaming one changes the encoded form.
 */
constructor(
    override val dimensions: List<KxsSortDimension>,
    override val groupId: String
) : DimensionGroup
