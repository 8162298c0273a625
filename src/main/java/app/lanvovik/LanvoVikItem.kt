/*
 * Open serializable base for landing page items, and the bare fallback built by toLanvoVikItem.
 */
package app.lanvovik

import ads.LandingPageItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.lanvovik.graphql.KxsLanvoVikPageItem")
open class LanvoVikItem : LandingPageItem
