/*
 * Implements the presenter by turning interactor calls into Event objects pushed onto one shared
 * PublishSubject. A load fetches the current session, then the menu info for it, publishes that
 * menu info, and brackets the work with loading events. Selecting a node saves it for the session
 * and then publishes a node event. Every subscription goes into one CompositeDisposable, which
 * clear() empties.
 */
package taxonomy.menu

import app.data.CachingStrategy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import taxonomy.TaxonomyNode

internal class TaxonomyMenuPresenterImpl(private val interactor: TaxonomyMenu.TaxonomyMenuInteractor) : TaxonomyMenu.TaxonomyMenuPresenter {

    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no history, so an observer sees only events emitted after it
     * subscribes.
     */
    private val events: PublishSubject<TaxonomyMenu.Event> = PublishSubject.create()

    override fun observe(): Observable<TaxonomyMenu.Event> = events

    override fun clear() {
        // Disposes running loads and selections but, unlike dispose, leaves the container usable
        // for later calls.
        disposables.clear()
    }

    override fun refreshNodes(adsSiteId: String, adsNetworkId: String, screenName: String, taxonomyId: String, taxonomyNodeId: String) {
        // allowCache true selects the memory cache strategy, and the loading state reported is 2
        // instead of the 1 used by loadNodes.
        loadNodesInternal(adsSiteId = adsSiteId, adsNetworkId = adsNetworkId, taxonomyId = taxonomyId, allowCache = true, taxonomyNodeId = taxonomyNodeId, loadingState = 2, screenName = screenName)
    }

    override fun selectNode(node: TaxonomyNode) {
        // If the session lookup or the save fails, the empty error handler drops the failure and
        // no node event is emitted.
        interactor.getCurrentSession()
                .doOnSuccess { sessionInfo ->
                    interactor.saveTaxonomyNode(sessionInfo.userId, sessionInfo.chainId, node)

                }
                .ignoreElement()
                .subscribe({
                    // Runs only after the save step has completed; the node's slug becomes the
                    // event's rendering template.
                    emitEvent(TaxonomyMenu.Event.ofNode(node.id, node.slug))
                }, { })
                .addTo(disposables)
    }


    fun getNodes(adsSiteId: String, adsNetworkId: String, adsScreenName: String, taxonomyId: String, taxonomyNodeId: String, allowCache: Boolean): Observable<TaxonomyNode> {
        // Uses memoryCache() when allowCache is true and memoryAndDisk() when it is false. The
        // menu-info event is published before the first node is emitted, and each node of the menu
        // info then becomes one emission.
        return interactor.getCurrentSession()
            .flatMapObservable { sessionInfo ->
                interactor.getTaxonomyMenuInfo(
                    siteId = adsSiteId, networkId = adsNetworkId, taxonomyId = taxonomyId,
                    userId = sessionInfo.userId, chainId = sessionInfo.chainId,
                    cachingStrategy = if (allowCache) CachingStrategy.memoryCache() else CachingStrategy.memoryAndDisk(),
                    taxonomyNodeId = taxonomyNodeId,
                    screenName = adsScreenName
                ).doOnSuccess { taxonomyMenuInfo ->
                    emitEvent(TaxonomyMenu.Event.ofMenuInfo(taxonomyMenuInfo = taxonomyMenuInfo))
                }.flattenAsObservable {
                    it.taxonomyNodes
                }
            }
    }

    override fun loadNodes(adsSiteId: String, adsNetworkId: String, screenName: String, taxonomyId: String, taxonomyNodeId: String) {
        loadNodesInternal(
            adsSiteId = adsSiteId,
            adsNetworkId = adsNetworkId,
            taxonomyId = taxonomyId,
            allowCache = false,
            taxonomyNodeId = taxonomyNodeId,
            loadingState = 1,
            screenName = screenName
        )
    }

    fun loadNodesInternal(adsSiteId: String, adsNetworkId: String, allowCache: Boolean, loadingState: Int, screenName: String, taxonomyId: String, taxonomyNodeId: String) {
        // The loading state is published on subscription, before the session is fetched. Because
        // doOnError sits before onErrorComplete, the error event still goes out while the error
        // itself becomes completion, so subscribe() without an error handler never sees it. On
        // failure observers get the given state, the error, then -1; on success, the state, the
        // menu info, then -1. A clear() before termination skips the -1 event, and the nodes
        // themselves are discarded.
        getNodes(taxonomyId = taxonomyId, adsSiteId = adsSiteId, adsNetworkId = adsNetworkId, allowCache = allowCache, taxonomyNodeId = taxonomyNodeId, adsScreenName = screenName)
                .doOnSubscribe { emitEvent(TaxonomyMenu.Event.ofLoading(loadingState = loadingState)) }
                .doOnError { emitEvent(TaxonomyMenu.Event.ofError()) }
                // reset the loading state once the stream ends
                .doAfterTerminate { emitEvent(TaxonomyMenu.Event.ofLoading(loadingState = -1)) }
                .ignoreElements()
                .onErrorComplete()
                .subscribe()
                .addTo(disposables)

    }


    fun emitEvent(event: TaxonomyMenu.Event) {
        // Pushes each event synchronously to current observers on the thread that produced it.
        events.onNext(event)
    }


}
