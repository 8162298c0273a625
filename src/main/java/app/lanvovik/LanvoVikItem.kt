package app.lanvovik

import ads.LandingPageItem
import l30.SerialName
import l30.Serializable

/**
 * Open so item kinds can subclass it; also the mappers' fallback item.
 */
@Serializable
@SerialName("com.caltano.platform.framework.lanvovik.graphql.KxsLanvoVikPageItem")
open class LanvoVikItem : LandingPageItem
