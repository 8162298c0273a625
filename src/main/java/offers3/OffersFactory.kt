/*
 * Has only a companion factory, which builds the internal implementation from an offers data
 * source and a user session source.
 */
package offers3

import app.rx.UserSessionDataSource

interface OffersFactory {

    companion object {
        fun create(
            offersDataSource: OffersDataSource,
            userSessionContextDataSource: UserSessionDataSource
        ): OffersFactory {

            return OffersFactoryImpl(
                offersDataSource,
                userSessionContextDataSource
            )
        }
    }

}
