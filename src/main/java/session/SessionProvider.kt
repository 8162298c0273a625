package session

/**
 * The environments' source that the session interactor reads (app.session5's AppEnvDataSource), under the name that
 * app.di5.AppModule registers it by; the SessionEnvDataSource in the container serves it (PaymentFactoryDefinition).
 */
typealias SessionProvider = app.session5.AppEnvDataSource
