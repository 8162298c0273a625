package productcarousel

import app.product.Product
import app.productdetails2.StoreProductLookup
import app.productdetails2.toProduct
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import mvi.BaseMviModel
import mvi.BaseModelState
import mvi.ModelStateFactory

/**
 * The products carousel beneath a deal (the ProductCarousel that the deal details model hosts; nothing implemented it): it
 * keeps the related product UPCs it is handed, shows the products that the products service finds for them at the
 * shopper's store (a UPC found for none is left out), and turns a product tap into ProductSelected.
 */
internal class DefaultProductCarousel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val lookup: StoreProductLookup,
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
        show(args.productUpcs)
    }

    override suspend fun handleIntent(state: State, intent: ProductCarouselIntent) {
        when (intent) {
            is ProductCarouselIntent.UpcsChanged -> show(intent.upcs)
            is ProductCarouselIntent.OnItemClick -> handleExternalEvent(ProductCarouselEvent.ProductSelected(intent.productId))
        }
    }

    private fun show(upcs: List<String>) {
        updateState { it.copy(upcs = upcs) }
        launchAttached {
            val products = try {
                lookup.findEach(upcs) { null }.map { it.product.toProduct() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            // A later list of UPCs wins over a lookup that finishes after it.
            updateState { if (it.upcs == upcs) it.copy(products = products) else it }
        }
    }

    override fun mapToViewState(state: State) = ProductCarouselViewState(products = state.products)
}
