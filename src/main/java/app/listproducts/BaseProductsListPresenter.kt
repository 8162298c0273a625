package app.listproducts

import app.shoppinglist.BaseListPresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model2.PreviewProduct

open class BaseProductsListPresenter<E: ProductsListScreen.Event>(
    private val interactor: ProductsListScreen.Interactor
, eventFactory: ProductsListScreen.Event.Factory<out E>
): BaseListPresenter<E>(interactor, eventFactory),
    ProductsListScreen.Presenter<E> {
    private val eventFactory: ProductsListScreen.Event.Factory<E>

    init {
        // Unchecked cast from Factory<out E>. This class only calls its creation methods, whose
        // results are E.
        this.eventFactory = eventFactory as ProductsListScreen.Event.Factory<E>
    }

    override fun userRequestedFindProducts(query: String, productId: String?) {
        viewScope.launch {
            emitState(eventFactory.createFindProductsEvent(query))
            // The find event is emitted before this 250 ms wait, so it is out before the session
            // fetch and search.
            delay(250)
            val session = interactor.getSession()
            interactor.findProducts(session.userId, query)
            // The item is added only after findProducts returns, and only when a productId was
            // given.
            if (productId != null) {
                interactor.addItem(session.userId, productId)
            }
        }
    }

    override fun productSelected(productSummary: PreviewProduct) {
        viewScope.launch {
            emitState(eventFactory.showListItemPreviewPage(productSummary))
        }
    }
}
