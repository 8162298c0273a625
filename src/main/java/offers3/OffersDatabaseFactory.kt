package offers3

import app.offer.codec.DatabaseAdapters
import app.offer.codec.OfferAdapters
import app.offer.codec.OfferDatabase
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import app.sqldriver.c_2

object OffersDatabaseFactory {

    fun createDatabase(driver: c_2): OfferDatabase {
        // Enable foreign key constraints before the database is used
        c_2.a_2.a(driver, null, "PRAGMA foreign_keys=ON", 0, null, 8, null)
        return OfferDatabase.create(driver, OfferAdapters(
            DatabaseAdapters.offerAdapter(),
            DatabaseAdapters.offerDecoratorAdapter(OfferDecorator.HOLDER),
            DatabaseAdapters.offerParametersAdapter(OfferParameters.HOLDER),
            DatabaseAdapters.taxonomyNodeAdapter(),
            DatabaseAdapters.dimensionGroupAdapter(DimensionGroup.factory))
        )
    }

}
