package app.offer.codec

import app.image.ImageDef
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import com.squareup.sqldelight.ColumnAdapter

/**
 * Class encapsulating the various column adapters.
 */
class OfferAdapters(
    val retailerDisplayCategoryIdsAdapter: ColumnAdapter<List<String>, String>,
    val decoratorsAdapter: ColumnAdapter<List<OfferDecorator>, String>,
    val offerParametersAdapter: ColumnAdapter<OfferParameters, String>,
    val imageDefAdapter: ColumnAdapter<ImageDef, String>,
    val sortGroupsAdapter: ColumnAdapter<List<DimensionGroup>, String>,
)
