/*
 * Drives the ObroTor screen by turning interactor calls into a stream of ObroTor.Event values. A
 * refresh or reload first gets the session, then reads the favorite store and the stored flyer
 * selection together. It reports the store, loads the flyers for the store's location, and reports
 * them with the selection matched among them. Any failure in the chain becomes a single error
 * event. Each subscription goes into a shared CompositeDisposable that clear disposes.
 */
package obrotor

import app.data.CachingStrategy
import app.data.MissingDataException
import app.data.SessionInfo
import app.flyer.common.Product
import app.flyer.common.SelectedFlyerName
import app.flyer.common.SelectedFlyerPublicationId
import app.model.DatedRecord
import app.model.StoreSummary
import app.util2.ValueOrError
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import rx.addTo
import rx.toValueOrError

class ObroTorPresenter(
    val interactor: ObroTor.Interactor,
    private val isNetworkIssue: (Throwable) -> Boolean
) : ObroTor.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no history, so an observer sees only events emitted after it
     * subscribes. Events emitted while no one observes are lost.
     */
    private val events = PublishSubject.create<ObroTor.Event>()

    data class SelectedFlyerInfo(
        val flyerStore: StoreSummary,
        val selectedFlyer: Product?
    )

    // Reads the stored flyer selection and clears it once it has been read
    private fun loadSelectedFlyer(session: SessionInfo): Single<ValueOrError<Product>> =
            interactor.fetchSelectedFlyer(session.userId)
                    .doOnSuccess { interactor.removeFavorites(session.userId) }
                    .toValueOrError()

    private fun fetchFavoriteStore(session: SessionInfo): Single<StoreSummary> =
            interactor.fetchFlyerStore(session.userId)
                    .map {
                        val fs = ValueOrError.ofValue(it)

                        if (fs.hasValue) {
                            fs.requireValue()
                        } else {
                            throw MissingDataException("no weekly or favorite store found")
                        }
                    }

    /**
     * Turns a failure into one of three events. MissingDataException, which is raised for an empty
     * location code, gives noData. Any other error goes to the injected isNetworkIssue check,
     * which picks networkIssue or genericError.
     */
    private fun handleError(e: Throwable) {
        emit(
                when (e) {
                    is MissingDataException -> ObroTor.Event.noData(true)
                    else -> if (isNetworkIssue(e)) {
                        ObroTor.Event.networkIssue(true)
                    } else {
                        ObroTor.Event.genericError(true)
                    }
                }
        )
    }

    private fun onFlyersLoaded(p: Pair<List<DatedRecord>, SelectedFlyerInfo>) {
        val (flyers, info) = p

        emit(
                ObroTor.Event.flyersLoaded(
                        flyers,
                        when (val sf = info.selectedFlyer) {
                            null -> null
                            else -> flyers.firstOrNull {
                                when (sf) {
                                    is SelectedFlyerPublicationId -> it.title == sf.id
                                    is SelectedFlyerName -> it.id.equals(sf.name, true)
                                }
                            }?.let {
                                ObroTor.Selection(info.flyerStore.streetAddress, it)
                            }
                        }
                )
        )
    }

    private fun loadFlyers(info: SelectedFlyerInfo, loadingType: Int):
            Single<Pair<List<DatedRecord>, SelectedFlyerInfo>> {
        return if (info.flyerStore.locationCode.isEmpty()) {
            Single.error(MissingDataException("no weekly or favorite location found"))
        } else {
            val locationCode = info.flyerStore.locationCode
            val locale = Locale.getDefault().toLanguageTag()
            // onRefresh passes 1, which bypasses caches. onReload passes 2, and any value other
            // than 1 reads from memory and disk.
            val cachingStrategy = if (loadingType == 1)
                CachingStrategy.noCache()
            else
                CachingStrategy.memoryAndDisk()
            // toList waits for the flyer observable to complete and collects every record. It then
            // pairs the list with the info so the selection can be matched afterwards.
            interactor.fetchFlyers(locationCode, locale, cachingStrategy)
                    .toList()
                    .map { it to info }
        }
    }

    private fun refresh3(loadingType: Int) {
        interactor.getCurrentSession()
                .doOnSubscribe {
                    emit(ObroTor.Event.loading(loadingType))
                }
                .flatMap { session ->
                    Single.zip(
                            fetchFavoriteStore(session),
                            loadSelectedFlyer(session),
                            { flyerStore, selectedFlyer ->
                                SelectedFlyerInfo(flyerStore, selectedFlyer.value)
                            }
                    )
                }
                .doOnSuccess {
                    // storeLoaded is emitted before the flyers are fetched, so the store is
                    // reported even if the flyer load then fails.
                    emit(ObroTor.Event.storeLoaded(it.flyerStore))
                }
                .flatMap {
                    loadFlyers(it, loadingType)
                }
                .subscribe(
                        this::onFlyersLoaded,
                        this::handleError
                )
                .addTo(disposables)
    }

    override fun selectFlyer(storeAddress: String, flyer: DatedRecord) {
        emit(ObroTor.Event.flyerSelected(ObroTor.Selection(storeAddress, flyer)))
    }

    override fun onRefresh() {
        refresh3(1)
    }

    fun emit(event: ObroTor.Event) {
        events.onNext(event)
    }

    override fun observeEvents(): Observable<ObroTor.Event> =
      events

    override fun clear() {
        disposables.dispose()
    }

    override fun onFlyerStoreChanged(flyerStore: StoreSummary) {
        emit(ObroTor.Event.flyerStoreChanged(flyerStore))
    }

    override fun onReload() {
        refresh3(2)
    }

}
