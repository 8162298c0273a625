/*
 * Keeps the data source and session source handed in by the factory, plus a private PublishSubject
 * of sync events.
 */
package offers3

import app.data.SyncEvent
import app.rx.UserSessionDataSource
import io.reactivex.subjects.PublishSubject

internal class OffersFactoryImpl(private val offersDataSource: OffersDataSource,
                                 private val userSessionContextDataSource: UserSessionDataSource) : OffersFactory {

    private val syncEvents = PublishSubject.create<SyncEvent>()
}
