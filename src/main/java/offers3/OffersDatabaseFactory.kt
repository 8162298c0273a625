/*
 * Builds the SQLDelight offer database on the given driver and registers the column adapters that
 * the generated OfferAdapters type expects.
 */
package offers3

import app.offer.codec.decoratorsAdapter
import app.offer.codec.imageDefAdapter
import app.offer.codec.offerParametersAdapter
import app.offer.codec.retailerCategoryIdsAdapter
import app.offer.codec.sortGroupsAdapter
import app.offer.codec.OfferAdapters
import app.offer.codec.OfferDatabase
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import com.squareup.sqldelight.db.SqlDriver

object OffersDatabaseFactory {

    fun createDatabase(driver: SqlDriver): OfferDatabase {
        // Enable foreign key constraints before the database is used
        driver.execute(null, "PRAGMA foreign_keys=ON", 0)
        // The adapters are positional, so their order must match the OfferAdapters constructor.
        return OfferDatabase.create(driver, OfferAdapters(
            retailerCategoryIdsAdapter(),
            OfferDecorator.decoratorsAdapter(),
            OfferParameters.offerParametersAdapter(),
            imageDefAdapter(),
            DimensionGroup.sortGroupsAdapter())
        )
    }

}
