package usersession

/**
 * The Rx face of the flyers' user session store (app.flyer2's FlyerStoreDataSource), under the name that
 * app.di5.AppModule registers it by.
 */
typealias UserSessionStore = app.flyer2.FlyerStoreDataSource
