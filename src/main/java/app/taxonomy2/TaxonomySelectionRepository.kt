/*
 * Keeps per-user taxonomy node selections in the user-session store, in one map keyed by chain and
 * node type, and turns them back into nodes. Writes go through modifyData with a function from the
 * current map to a new one, subscribed with a silent observer. A stored selection is either a
 * resolved node or only an id and type; fetchNodes resolves id-only ones by loading the taxonomy
 * and searching it. observeSelections watches the same map and emits when the current user's
 * selection for a type moves to a new id.
 */
package app.taxonomy2

import app.data.CachingStrategy
import app.data.MissingDataException
import app.logging.Logger
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.rx.enrichWithSource
import app.taxonomy.TaxonomyNodeSelection
import app.taxonomy.TaxonomySelection
import app.taxonomy.TaxonomySelection.ById
import app.taxonomy.TaxonomySelection.SelectionChange
import app.taxonomy.toChange
import app.taxonomy.toNodeSelection
import io.reactivex.Observable
import io.reactivex.Single
import rx.createSilentObserver
import rx.tryOnErrorSingle
import taxonomy.TaxonomyNode

internal class TaxonomySelectionRepository(
    private val taxonomyId: String,
    private val sessionInfoDataSource: SessionSource,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val taxonomyDataSource: TaxonomyDataSource
) : TaxonomyNodeDataSource {

    /**
     * Writes an id-only selection for this chain and type into the session map; nothing is
     * returned, and the write is subscribed with createSilentObserver.
     */
    override fun clearNodes(userId: String, chainId: String, taxonomyNodeType: String, taxonomyNodeId: String) {
        userSessionContextDataSource.modifyData(
            userId = userId,
            key = "com.caltano.framework.taxonomy.TAXONOMY_NODE_SELECTION_MAP"
        ) { currentMap: Map<String, TaxonomySelection>? ->
            val newTaxonomyNodeSelection: TaxonomySelection.ById = ById(
                id = taxonomyNodeId,
                type = taxonomyNodeType
            )
            // The non-null copy is only for the lookup; withSelection gets the original, possibly
            // null, map and treats null as empty itself.
            val currentMapNonNull = currentMap ?: emptyMap()

            // an already resolved selection of the same node is kept as it is
            when (val existingSelection = currentMapNonNull[selectionKey(chainId, taxonomyNodeType)]) {
                // No entry yet for this chain and type, so the id-only selection is added.
                null -> withSelection(currentMap, chainId, newTaxonomyNodeSelection)
                else -> if (existingSelection.id == taxonomyNodeId
                    && existingSelection is TaxonomyNodeSelection
                ) {
                    currentMap
                } else {
                    // A different id, or the same id stored only by id, is overwritten: stored
                    // ById "7" plus a request for "9" leaves ById "9".
                    withSelection(currentMap, chainId, newTaxonomyNodeSelection)
                }
            }
        }.subscribe(createSilentObserver())
    }

    /**
     * Reads the stored selection for the chain and type, then resolves it to a node; an error from
     * either step surfaces in the returned Single.
     */
    override fun fetchNodes(userId: String, chainId: String, taxonomyNodeType: String): Single<TaxonomyNode> =
        userSessionContextDataSource.getNodeSelection(userId, chainId, taxonomyNodeType)
            .flatMap { selection -> resolveSelectionNode(userId, chainId, selection) }

    override fun storeNodes(userId: String, chainId: String, taxonomyNode: TaxonomyNode) {
        userSessionContextDataSource.modifyData(
            userId = userId,
            key = "com.caltano.framework.taxonomy.TAXONOMY_NODE_SELECTION_MAP"
        ) { currentMap: Map<String, TaxonomySelection>? ->
            val newTaxonomyNodeSelection: TaxonomySelection =
                taxonomyNode.toNodeSelection()
            // Stores the node itself, so a later fetchNodes returns it without loading the
            // taxonomy; it replaces any selection for the same chain and the selection's type.
            withSelection(currentMap, chainId, newTaxonomyNodeSelection)
        }.subscribe(createSilentObserver())
    }

    /**
     * A resolved selection yields its node at once; an id-only one loads the whole taxonomy for
     * this repository's taxonomyId, allowing memory or disk cache, and searches it for the id.
     */
    fun resolveSelectionNode(
        userId: String,
        chainId: String,
        selection: TaxonomySelection
    ): Single<TaxonomyNode> = when (selection) {
        is TaxonomyNodeSelection -> Single.just(selection.node)
        is ById -> taxonomyDataSource
            .fetchTaxonomy(
                userId = userId,
                chainId = chainId,
                taxonomyId = taxonomyId,
                cachingStrategy = CachingStrategy.memoryAndDisk()
            )
            .flatMap { taxonomy ->
                when (val node = taxonomy.findNode(id = selection.id)) {
                    // An unknown id logs a warning with the requested id and type and fails with
                    // MissingDataException instead of emitting a node.
                    null -> {
                        val error: Single<TaxonomyNode> =
                            MissingDataException("node not found in taxonomy: ${selection.id}").tryOnErrorSingle()
                        Logger.warn(
                            message = "could not find taxonomy node in taxonomy by id",
                            attributes = mapOf(
                                "requested_id" to selection.id,
                                "requested_type" to selection.type
                            )
                        )
                        error
                    }
                    else -> Single.just(node)
                }
            }
    }

    /**
     * Returns a new map with the selection stored under its chain and its own type; all other
     * entries are copied, and a null map counts as empty.
     */
    fun withSelection(
        currentMap: Map<String, TaxonomySelection>?,
        chainId: String,
        newTaxonomyNodeSelection: TaxonomySelection
    ): Map<String, TaxonomySelection> {
        val newMap = mutableMapOf<String, TaxonomySelection>()
        if (currentMap != null) {
            newMap.putAll(currentMap)
        }
        // The key uses the selection's own type, so in clearNodes it matches taxonomyNodeType only
        // because the ById is built with that type.
        newMap[selectionKey(chainId, newTaxonomyNodeSelection.type)] = newTaxonomyNodeSelection
        return newMap
    }

    /**
     * Emits for taxonomyNodeType whenever the current user's selection in the current chain moves
     * to a new id.
     */
    override fun observeSelections(taxonomyNodeType: String): Observable<SelectionChange> =
        userSessionContextDataSource
            .observeChanges()
            .filter { change -> change.isChanged(key = "com.caltano.framework.taxonomy.TAXONOMY_NODE_SELECTION_MAP") && !change.wasRemoved("com.caltano.framework.taxonomy.TAXONOMY_NODE_SELECTION_MAP") }
            .enrichWithSource(sessionInfoDataSource.currentUser())
            .filter { (sessionInfo, change) ->
                val current = change.current.findSelection(sessionInfo.chainId, taxonomyNodeType)
                val previous = change.previous.findSelection(sessionInfo.chainId, taxonomyNodeType)
                // Kept only for the session's user, when a selection exists now and its id
                // differs: previous "7" to current "9" passes, "7" to "7" is dropped, and no
                // current selection is dropped.
                sessionInfo.userId == change.userId && current != null && current.id != previous?.id
            }
            .map { (sessionInfo, change) ->
                val selection = checkNotNull(change.current.findSelection(sessionInfo.chainId, taxonomyNodeType))
                selection.toChange(sessionInfo)
            }
            .distinctUntilChanged { sc1, sc2 -> sc1.id == sc2.id }

}
