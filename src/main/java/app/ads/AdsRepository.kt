package app.ads

import app.ads5.AdsRepositoryContract

/**
 * Combines the supplied data source and cache behind AdsRepositoryContract.
 */
class AdsRepository(
    private val dataSource: CashbackRepository,
    private val cache: Amenity
) : AdsRepositoryContract
