package offers3

import app.data.SyncEvent
import app.rx.UserSessionDataSource
import pz.b_2

/**
 * Internal to the module, so it is built only through OffersFactory.create.
 */
internal class OffersFactoryImpl(private val offersDataSource: OffersDataSource,
                                 private val userSessionContextDataSource: UserSessionDataSource) : OffersFactory {

    private val syncEvents = b_2.f<SyncEvent>()
}
