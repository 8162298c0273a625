/*
 * Defines the contract between a product-search presenter, the interactor it calls and the events
 * it emits. The factory builds a BaseProductsListPresenter from an interactor and an event factory
 * that defaults to DefaultEventFactory. Events are ListState values: most factory methods ask
 * ListState's own builders for a state and wrap it in DefaultEvent, which forwards every ListState
 * member to that wrapped state. The two show methods instead attach an ExternalDataRequest on top
 * of a freshly built DefaultShoppingListEvent parent.
 */
package app.listproducts

import app.shoppinglist.DefaultEvent as DefaultShoppingListEvent
import app.shoppinglist.ListRepository
import app.shoppinglist.ListError
import app.shoppinglist.ListState
import app.shoppinglist.ListView
import model2.PreviewProduct
import offers.model.Offer

interface ShoppingListContract {

    /**
     * Generic over the event type E, so a presenter can emit any ListEvent; the factory below
     * fixes E to DefaultEvent.
     */
    interface ProductSearchPresenter<E : ListEvent> : ListView<E> {
        fun userRequestedFindProducts(query: String, source: String? = null)
        fun productSelected(productSummary: PreviewProduct)
    }

    /**
     * A named companion, so ShoppingListContract.create(...) can be called directly on the
     * interface.
     */
    companion object ProductSearchPresenterFactory {
        /**
         * Pass a different EventFactory<DefaultEvent> to change how each emitted event is built
         * without touching the presenter.
         */
        fun create(
            interactor: ProductSearchInteractor,
            eventFactory: ListEvent.EventFactory<DefaultEvent> = ListEvent.DefaultEventFactory
        ): ProductSearchPresenter<DefaultEvent> {
            return BaseProductsListPresenter(interactor, eventFactory)
        }
    }

    interface ProductSearchInteractor : ListRepository {
        fun addSearchTerm(userId: String, term: String)
        suspend fun addItemToList(userId: String, itemId: String)
    }

    /**
     * Sealed, so implementations are limited to this module and package, and a when over it can be
     * checked for exhaustiveness.
     */
    sealed interface ExternalDataRequest
    /**
     * A value class is boxed when it is used through the ExternalDataRequest interface type, so
     * DefaultEvent holds a boxed instance.
     */
    @JvmInline
    value class ShowProductDetails(val productSummary: PreviewProduct) :
        ExternalDataRequest
    @JvmInline
    value class ShowProductSearch(val query: String) : ExternalDataRequest

    sealed interface ListEvent : ListState {

        /** Returns the external data request carried by this event, if any. */
        fun reset(): ExternalDataRequest?

        interface EventFactory<E : ListEvent> : ListState.Builder<E> {
            fun showProductDetails(productSummary: PreviewProduct): E
            fun showProductSearch(query: String): E
        }

        /**
         * Every override except showProductDetails and showProductSearch goes through wrapEvent,
         * so the resulting event carries no external request and its reset() returns null.
         */
        companion object DefaultEventFactory : ListEvent.EventFactory<DefaultEvent> {
            override fun withItems(
                completeListItems: List<Offer>,
                incompleteListItems: List<Offer>
            ): DefaultEvent {
                // For example, withItems(complete, incomplete) yields DefaultEvent(parentEvent =
                // ListState.withItems(complete, incomplete), showExternalData = null).
                return wrapEvent(
                    ListState.withItems(
                        completeListItems,
                        incompleteListItems
                    )
                )
            }

            /**
             * The parent here is a new DefaultShoppingListEvent() and not any current state, so
             * list fields read through this event come from that default instance.
             */
            override fun showProductDetails(productSummary: PreviewProduct) = DefaultEvent(
                showExternalData = ShowProductDetails(productSummary)
            )

            override fun showProductSearch(query: String): DefaultEvent {
                return DefaultEvent(
                    showExternalData = ShowProductSearch(query)
                )
            }

            override fun withSearchTerm(stagedSearchTerm: String): DefaultEvent {
                return wrapEvent(ListState.withSearchTerm(stagedSearchTerm))
            }

            private fun wrapEvent(state: ListState): DefaultEvent {
                return DefaultEvent(state)
            }

            /**
             * This builds a state from ListState.reset(), whereas reset() on an event returns its
             * stored request.
             */
            override fun reset(): DefaultEvent {
                return wrapEvent(ListState.reset())
            }

            override fun withExpectedItems(expectedListToShare: List<Offer>): DefaultEvent {
                return wrapEvent(ListState.withExpectedItems(expectedListToShare))
            }

            override fun withItemAction(item: Offer): DefaultEvent {
                return wrapEvent(ListState.withItemAction(item))
            }

            override fun withError(error: ListError): DefaultEvent {
                return wrapEvent(ListState.withError(error))
            }

            /**
             * Declared as a getter, so each read creates a new DefaultEvent around
             * ListState.selectedOption.
             */
            override val selectedOption: DefaultEvent
                get() = wrapEvent(ListState.selectedOption)

            override fun withSearchExpanded(isExpanded: Boolean): DefaultEvent {
                return wrapEvent(ListState.withSearchExpanded(isExpanded))
            }

            override fun withExpanded(isExpanded: Boolean): DefaultEvent {
                return wrapEvent(ListState.withExpanded(isExpanded))
            }

            override fun withShowButton(show: Boolean): DefaultEvent {
                return wrapEvent(ListState.withShowButton(show))
            }
        }
    }

    /**
     * As a data class, equality compares both parentEvent and showExternalData. The by parentEvent
     * clause forwards each ListState member that is not overridden here to parentEvent.
     */
    data class DefaultEvent(
        val parentEvent: ListState = DefaultShoppingListEvent(),
        private val showExternalData: ExternalDataRequest? = null
    ) : ListState by parentEvent, ListEvent {
        /**
         * showExternalData is private, so this override is the only way to read it from outside.
         */
        override fun reset(): ExternalDataRequest? {
            return showExternalData
        }
    }
}
