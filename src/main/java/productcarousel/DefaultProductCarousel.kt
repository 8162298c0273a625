package productcarousel

import app.product.Product
import kotlinx.coroutines.CoroutineDispatcher
import mvi.BaseMviModel
import mvi.BaseModelState
import mvi.ModelStateFactory

/**
 * The products carousel beneath a deal (the ProductCarousel that the deal details model hosts; nothing implemented it): it
 * keeps the related product UPCs it is handed and the products it shows, and turns a product tap into ProductSelected.
 * No products are looked up for the UPCs yet (the products' lookup by UPC waits for part products), so it shows none.
 */
internal class DefaultProductCarousel(
    singleThreadDispatcher: CoroutineDispatcher,
) : BaseMviModel<DefaultProductCarousel.State, ProductCarouselArguments, ProductCarouselIntent, ProductCarouselViewState, ProductCarouselEvent>(
    singleThreadDispatcher,
    object : ModelStateFactory<State> {
        override fun create() = State(emptyList(), emptyList())
    },
),
    ProductCarousel {

    data class State(val upcs: List<String>, val products: List<Product>) : BaseModelState

    override fun onAttached(args: ProductCarouselArguments) {
        super.onAttached(args)
        updateState { it.copy(upcs = args.productUpcs) }
    }

    override suspend fun handleIntent(state: State, intent: ProductCarouselIntent) {
        when (intent) {
            is ProductCarouselIntent.UpcsChanged -> updateState { it.copy(upcs = intent.upcs) }
            is ProductCarouselIntent.OnItemClick -> handleExternalEvent(ProductCarouselEvent.ProductSelected(intent.productId))
        }
    }

    override fun mapToViewState(state: State) = ProductCarouselViewState(products = state.products)
}
