/*
 * Defines the product-list contract: updates that add or remove a product id from the set of ids
 * already in the list, events that carry at most one such update, and the view and interactor
 * interfaces. Addable updates put their id into the set and removable ones take it out, each
 * returning the input set itself when it already reflects the change. The default event factory
 * uses a flag to choose between a named Added/Removed update and a bare InList/NotInList update.
 * create() wires that factory into a BaseListProductsPresenter.
 */
package app.listproducts

import app.core2.MutableFlowSource
import app.core2.SessionRepository
import app.data.Base64Encoder
import app.db.ItemUpdate
import kotlinx.coroutines.flow.Flow
import listitems.ListItemsState
import model2.PreviewProduct
import offers.model.Offer

interface ProductListStateUpdates {
    interface ProductListStateUpdate {
        /**
         * The default implementations below return the same set instance when nothing changes,
         * otherwise a new set; the input set is not modified.
         */
        fun applyToIdSet(addedIdSet: Set<String>): Set<String>
        val productId: String
    }
    interface AddableListStateUpdate : ProductListStateUpdate {
        // Default implementation
        override fun applyToIdSet(addedIdSet: Set<String>): Set<String> {
            // e.g. applying id b to {a} gives a new set {a, b}, while applying a returns the same
            // {a} instance.
            return if (productId in addedIdSet) addedIdSet else addedIdSet + productId
        }
    }

    interface RemovableListStateUpdate : ProductListStateUpdate {
        // Default implementation
        override fun applyToIdSet(addedIdSet: Set<String>): Set<String> {
            // e.g. removing a from {a, b} gives a new set {b}, while removing c returns {a, b}
            // unchanged.
            return if (productId in addedIdSet) addedIdSet - productId else addedIdSet
        }
    }

    /**
     * Carries only the id, with no name; the default factory creates it for an addition whose flag
     * is false.
     */
    @JvmInline
    value class InListStateUpdate(override val productId: String) : AddableListStateUpdate {

        public override fun toString(): String {
            return "InListStateUpdateValue(productId=$productId)"
        }
    }

    @JvmInline
    value class NotInListStateUpdate(override val productId: String) : RemovableListStateUpdate {

        public override fun toString(): String {
            return "NotInListStateUpdateValue(productId=$productId)"
        }
    }
    /**
     * Named updates, created by the default factory when the addition or removal flag is true;
     * equality compares both the id and the name.
     */
    data class AddedListStateUpdate(override val productId: String,
                                       val productName: String) : AddableListStateUpdate
    data class RemovedListStateUpdate(override val productId: String,
                                         val productName: String) : RemovableListStateUpdate

    interface ProductListEvent {
        /**
         * Null when the event carries no list change, which makes hasUpdate false.
         */
        val listStateUpdate: ProductListStateUpdate?
        val hasUpdate: Boolean get() = listStateUpdate != null


        interface ProductListEventFactory<E : ProductListEvent> {
            fun createRemoval(productId: String, productName: String, isRemoval: Boolean): E
            fun createAddition(productId: String, productName: String,  isAddition: Boolean): E
        }
        // Default event factory
        companion object DefaultProductListEventFactory : ProductListEventFactory<DefaultProductListEvent> {
            /**
             * With isRemoval true the event gets a RemovedListStateUpdate that keeps the name;
             * with false it gets a NotInListStateUpdate, and the name is dropped.
             */
            override fun createRemoval(productId: String, productName: String,  isRemoval: Boolean): DefaultProductListEvent {
                return DefaultProductListEvent(
                    if (isRemoval) RemovedListStateUpdate(productId, productName)
                    else NotInListStateUpdate(productId)
                )
            }

            override fun createAddition(productId: String, productName: String,  isAddition: Boolean): DefaultProductListEvent {
                return DefaultProductListEvent(if (isAddition) AddedListStateUpdate(productId, productName)
                    else InListStateUpdate(productId)
                )
            }
        }
  }

    /**
     * listStateUpdate defaults to null, so DefaultProductListEvent() carries no update and reports
     * hasUpdate false.
     */
    data class DefaultProductListEvent(
        override val listStateUpdate: ProductListStateUpdate? = null
    ) : ProductListEvent {
        override fun toString(): String {
            return "DefaultEvent(productListStateUpdate=$listStateUpdate)"
        }
    }

    interface ProductsListView<E: ProductListEvent>: MutableFlowSource<E> {
        fun showProducts(
            removeFromList: Boolean,
            isStoreSelected: Boolean,
            productSummary: PreviewProduct,
            tagCounts: ListItemsState,
            swiftlyImageDensity: String,
            swiftlyDeviceClass: String
        )
        fun showProductDetails(productSummary: PreviewProduct)

    }

    interface ProductsListInteractor: SessionRepository {
        val productsFlow: Flow<ItemUpdate>
        suspend fun addItemToList(userId: String, itemId: String)
        suspend fun addWriteInItem(
            userId: String,
            chainId: String,
            writeInName: String,
            category: String
        )
        suspend fun isItemInList(userId: String, chainId: String, externalItemId: String): Boolean
        suspend fun stopObserving(userId: String)
        suspend fun removeItem(
            userId: String,
            chainId: String,
            externalItemId: String
        )
        suspend fun addListItem(
            userId: String,
            chainId: String,
            listItem: Offer
        )
        suspend fun getChainId(userId: String): String?
    }

    companion object ProductsListPresenterFactory {
        /** The factory itself, under the name the modules that build the list views reach it by. */
        val presenterFactory: ProductsListPresenterFactory get() = this

        /**
         * Builds the default presenter with the DefaultProductListEventFactory companion as its
         * event factory; when base64Encoder is omitted, Base64Encoder.create() is called for each
         * create() call.
         */
        fun create(
            interactor: ProductsListInteractor,
            base64Encoder: Base64Encoder = Base64Encoder.create()
        ): ProductsListView<DefaultProductListEvent> = BaseListProductsPresenter(
            interactor,
            createEvent = ProductListEvent.DefaultProductListEventFactory,
            base64Encoder = base64Encoder
        )
    }

}
