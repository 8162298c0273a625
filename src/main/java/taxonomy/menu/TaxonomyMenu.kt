/*
 * Defines the taxonomy menu's presenter and interactor contracts and the Event value that the
 * presenter publishes. The presenter uses the interactor, with the current session, to load menu
 * info and save selected nodes, and it reports progress as Event objects. Each EventFactory method
 * fills one concern (loading, error, selected node or menu info) and leaves the other fields at
 * their defaults. Consumers use the getters and has-checks to tell which concern an event carries.
 */
package taxonomy.menu

import app.core2.LoadingState
import app.data.CachingStrategy
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Single
import taxonomy.Taxonomy
import taxonomy.TaxonomyMenuInfo
import taxonomy.TaxonomyNode

interface TaxonomyMenu {

    companion object TaxonomyMenuPresenterFactory {
        /**
         * Builds the internal presenter around the given interactor; callers only see the
         * interface.
         */
        fun create(interactor: TaxonomyMenuInteractor): TaxonomyMenuPresenter {
            return TaxonomyMenuPresenterImpl(interactor = interactor)
        }
    }

    interface TaxonomyMenuInteractor : SessionInteractor {

        fun getTaxonomyMenuInfo(userId: String,
                                chainId: String,
                                taxonomyId: String,
                                taxonomyNodeId: String,
                                siteId: String,
                                networkId: String,
                                cachingStrategy: CachingStrategy,
                                screenName : String): Single<TaxonomyMenuInfo>

        fun saveTaxonomyNode(userId: String, chainId: String, nodeSelection: TaxonomyNode)

        fun fetchOfferDetails(userId: String, chainId: String, taxonomyId: String, cachingStrategy: CachingStrategy): Single<Taxonomy>
    }

    /**
     * observe and clear come from RefreshableSource. loadNodes and refreshNodes take the same ids
     * and differ only in the caching strategy and the loading state the implementation reports.
     */
    interface TaxonomyMenuPresenter : RefreshableSource<Event> {

        fun loadNodes(adsSiteId: String, adsNetworkId: String, screenName: String, taxonomyId: String, nodeId: String)

        fun refreshNodes(adsSiteId: String, adsNetworkId: String, screenName: String, taxonomyId: String, nodeId: String)

        fun selectNode(node: TaxonomyNode)
    }

    /**
     * loadingState defaults to 0, so error, node and menu-info events all carry 0. ofLoading
     * carries the caller's value: the presenter uses 1 for a load, 2 for a refresh and -1 once a
     * load stream ends.
     */
    class Event(override val loadingState: Int = 0,
                private val taxonomyMenuInfoUpdate: TaxonomyMenuInfo? = null,
                private val showTaxonomyError: Boolean = false,
                private val hasConnectionUpdate: Boolean? = null,
                private val nodeId: String? = null,
                private val nodeRenderingTemplate: String? = null) : LoadingState {

        fun getNodeRenderingTemplate(): String? {
            return nodeRenderingTemplate
        }

        fun getShowTaxonomyError(): Boolean {
            return showTaxonomyError
        }

        fun getTaxonomyMenuInfoUpdate(): TaxonomyMenuInfo? {
            return taxonomyMenuInfoUpdate
        }

        /**
         * True only for events built by ofNode, since no other factory sets nodeId.
         */
        fun hasNodeId() = nodeId != null

        fun hasTaxonomyMenuInfoUpdate() = taxonomyMenuInfoUpdate != null

        /**
         * A null flag reads as false, so only ofMenuInfo events, which set it to true, report
         * connected.
         */
        fun isConnected(): Boolean {
            return hasConnectionUpdate ?: false
        }


        companion object EventFactory {
            fun ofError(): Event {
                return Event(showTaxonomyError = true)
            }

            fun ofLoading(loadingState: Int): Event {
                return Event(loadingState = loadingState)
            }

            /**
             * The template may be null even though the id is required; the presenter passes the
             * node's slug here.
             */
            fun ofNode(nodeId: String, nodeRenderingTemplate: String?): Event {
                return Event(nodeId = nodeId, nodeRenderingTemplate = nodeRenderingTemplate)
            }

            fun ofMenuInfo(taxonomyMenuInfo: TaxonomyMenuInfo): Event {
                return Event(taxonomyMenuInfoUpdate = taxonomyMenuInfo, hasConnectionUpdate = true)
            }
        }

        fun getNodeId(): String? {
            return nodeId
        }

        /**
         * Compares all six fields, so separately built events with the same content are equal; for
         * example, two ofLoading(1) results are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Event) return false

            if (loadingState != other.loadingState) return false
            if (taxonomyMenuInfoUpdate != other.taxonomyMenuInfoUpdate) return false
            if (showTaxonomyError != other.showTaxonomyError) return false
            if (hasConnectionUpdate != other.hasConnectionUpdate) return false
            if (nodeId != other.nodeId) return false
            if (nodeRenderingTemplate != other.nodeRenderingTemplate) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses a 31-multiplier combination in which nulls contribute 0 and the boolean
            // contributes 1 or 0. For example, ofLoading(1) starts at 1 and every later field adds
            // 0, giving 31^5 = 28629151.
            var result = loadingState
            result = 31 * result + (taxonomyMenuInfoUpdate?.hashCode() ?: 0)
            result = 31 * result + (if (showTaxonomyError) 1 else 0)
            result = 31 * result + (hasConnectionUpdate?.hashCode() ?: 0)
            result = 31 * result + (nodeId?.hashCode() ?: 0)
            result = 31 * result + (nodeRenderingTemplate?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Event(loadingState=$loadingState, taxonomyMenuInfoUpdate=$taxonomyMenuInfoUpdate, showTaxonomyError=$showTaxonomyError, hasConnectionUpdate=$hasConnectionUpdate, nodeId=$nodeId, nodeRenderingTemplate=$nodeRenderingTemplate)"
        }
    }
}
