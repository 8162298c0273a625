package app.lanvovik

import ads.AdWithTitle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Title defaults to empty, so an item without a title field still decodes.
 */
@Serializable
@SerialName("TitleSLPItemDTO")
data class KxsTitleLanvoVikPageItem(override val title: String = "") : LanvoVikItem(), AdWithTitle

/** The name the serializers and mappers use. */
typealias TitleLanvoVikPageItem = KxsTitleLanvoVikPageItem
