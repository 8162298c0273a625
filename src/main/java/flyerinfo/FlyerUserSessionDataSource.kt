package flyerinfo

/**
 * The flyers' store kept in the user session context (flyer.data's FlyerStoreDataSource), under the name that
 * app.di5.AppModule registers it by.
 */
typealias FlyerUserSessionDataSource = flyer.data.FlyerStoreDataSource
