package app.productdetails2

import app.dealdetails.DealDetailsAction
import app.dealdetails.DealsSource
import app.dorlavel.MixAndMatchStore
import app.dorlavel.MixAndMatchViewState
import app.dorlavel.ProductAction
import app.offers2.TalroTorDataSource
import app.product.Price
import app.product.Product
import app.product.ProductImage
import app.product.ProductTag
import app.product2.ChangeRepository
import app.productdescription.ProductDescriptionComponent
import app.productdescription.ProductDescriptionViewState
import app.productimages.ProductImagesContract
import app.productimages.ProductImagesViewState
import app.productname.ProductNameContract
import app.productname.ProductNameViewState
import app.core2.SessionRepository
import app.listproducts.ProductListStateUpdates
import app.sponsored.ProductWithOffers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import listitems.buildListItem
import model2.ScenarioEntry
import model2.isPriceDropTag
import model2.isSaleTag
import mvi.BaseModelState
import mvi.BaseMviModel
import mvi.CommonViewState
import mvi.DataLoadState
import mvi.ExternalEvent
import mvi.LifecycleState
import mvi.ModelArgs
import mvi.ModelIntent
import mvi.ModelStateFactory
import mvi.MviModel
import mvi.ViewState
import pricing.PricingViewStateContract
import pricing.ProductPricingViewState
import product.eligibility.ProductEligibilitiesIntent
import product.eligibility.ProductEligibilitiesViewState

/**
 * The compose product details screen's model (ProductDetailsScreenDependencies, which nothing implemented): it looks the
 * route's product up with its offers at the shopper's store (the products service), hands each section of the screen its
 * part of it, and puts the product on the shopping list when the images section's add-to-list button asks.
 */
class DefaultProductDetailsScreen(
    singleThreadDispatcher: CoroutineDispatcher,
    private val lookup: StoreProductLookup,
    private val list: ProductListStateUpdates.ProductsListInteractor,
    private val imageDensity: String,
    private val deviceClass: String,
) : BaseMviModel<DefaultProductDetailsScreen.State, ProductDetailsScreenArguments, ProductDetailsScreenEvent, ProductDetailsScreenViewState, ExternalEvent>(
    singleThreadDispatcher,
    object : ModelStateFactory<State> {
        override fun create() = State()
    },
),
    ProductDetailsScreenDependencies {

    /** [loaded] is the product found at [storeNumber] (null: no store chosen), as the products service gave it. */
    data class State(
        val productId: String? = null,
        val loadState: DataLoadState = DataLoadState.Inactive,
        val loaded: ProductWithOffers? = null,
        val storeNumber: Int? = null,
        val inTheList: Boolean = false,
    ) : BaseModelState

    // What the sections show: the state as the last update left it.
    private val shown = MutableStateFlow(State())

    private fun update(change: (State) -> State) = updateState { change(it).also { shown.value = it } }

    override fun onAttached(args: ProductDetailsScreenArguments) {
        super.onAttached(args)
        update { it.copy(productId = args.productId) }
        load(args.productId)
    }

    override suspend fun handleIntent(state: State, intent: ProductDetailsScreenEvent) {
        when (intent) {
            // The pull to refresh looks the product up again.
            ProductDetailsScreenEvent.Dismissed -> state.productId?.let { load(it) }
            // Back and the top bar's action leave for the home deals screen it was opened from.
            ProductDetailsScreenEvent.Retry -> handleExternalEvent(DealDetailsAction.SourceAction(DealsSource.HOME_DEALS))
        }
    }

    override fun mapToViewState(state: State) = ProductDetailsScreenViewState(
        commonViewState = CommonViewState(state.loadState),
        pricingSectionEnabled = true,
        qualifyingCouponsSectionEnabled = false,
        eligibilitiesSectionEnabled = false,
        mixAndMatchSectionEnabled = false,
    )

    private fun load(productId: String) {
        update { it.copy(loadState = DataLoadState.Active) }
        launchAttached {
            try {
                val found = lookup.find(productId)
                val inTheList = list.isItemInList(found.userId, found.chainId, productId)
                update { it.copy(loadState = DataLoadState.Loaded, loaded = found.product, storeNumber = found.storeNumber, inTheList = inTheList) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Loading marks a failed load: the screen shows its failed state until it is pulled to refresh.
                update { it.copy(loadState = DataLoadState.Loading) }
            }
        }
    }

    private suspend fun addToList() {
        val state = shown.value
        val product = state.loaded ?: return
        val session = list.fetchSessionInfo()
        list.addListItem(session.userId, session.chainId, product.buildListItem(imageDensity, deviceClass, state.storeNumber != null))
        update { it.copy(inTheList = true) }
    }

    /** The screen's product as its sections show it; null until it is found. */
    private val State.product: Product? get() = loaded?.toProduct(inTheList)

    /** One section of the screen: a view of the screen's state, with the screen's lifecycle. */
    private open inner class Section<TIntent : ModelIntent, TViewState : ViewState>(
        private val map: (State) -> TViewState,
    ) : MviModel<ModelArgs, TIntent, TViewState, ExternalEvent> {
        override val viewStateFlow: Flow<TViewState> get() = shown.map(map)
        override val viewState: TViewState get() = map(shown.value)
        override val externalEventFlow: Flow<ExternalEvent> get() = emptyFlow()
        override fun subscribeExternalEvents(onExternalEvent: (event: ExternalEvent) -> Unit) = Unit
        override fun reload() = this@DefaultProductDetailsScreen.reload()
        override fun sendIntent(intent: TIntent) {
            if (intent is ProductAction.AddToListClicked) launchAttached { addToList() }
        }
        override fun activate() = Unit
        override fun detach() = Unit
        override fun deactivate() = Unit
        override fun setArgs(args: ModelArgs) = Unit
        override val lifecycleState: LifecycleState get() = this@DefaultProductDetailsScreen.lifecycleState
        override val isAttached: Boolean get() = this@DefaultProductDetailsScreen.isAttached
    }

    private val State.common get() = CommonViewState(loadState)

    override val analyticsTracker: ProductImagesContract =
        object : Section<ModelIntent, ProductImagesViewState>({ ProductImagesViewState(it.common, true, it.product) }), ProductImagesContract {}

    override val mixAndMatchProvider: ProductNameContract =
        object : Section<ModelIntent, ProductNameViewState>({ ProductNameViewState(it.common, it.loaded?.brand, it.loaded?.name.orEmpty()) }),
            ProductNameContract {}

    override val eligibilityProvider: PricingViewStateContract =
        object : Section<ModelIntent, ProductPricingViewState>({ ProductPricingViewState(it.common, it.product?.price) }), PricingViewStateContract {}

    override val detailsProvider: ProductEligibilitiesIntent =
        object : Section<ModelIntent, ProductEligibilitiesViewState>({ ProductEligibilitiesViewState(it.common, emptyList()) }),
            ProductEligibilitiesIntent {}

    override val pricingProvider: MixAndMatchStore =
        object : Section<ProductAction, MixAndMatchViewState>({ MixAndMatchViewState(it.common, emptyList()) }), MixAndMatchStore {}

    override val couponsProvider: ProductDescriptionComponent =
        object : Section<ModelIntent, ProductDescriptionViewState>({ ProductDescriptionViewState(it.common, it.loaded?.description) }),
            ProductDescriptionComponent {}

}

/**
 * Looks a product up by its id with its offers, at the shopper's store (none chosen: at no store, so with no price), from
 * the products service.
 */
class StoreProductLookup(
    private val products: TalroTorDataSource,
    private val storeIds: ChangeRepository,
    private val sessions: SessionRepository,
    private val adsSiteId: String,
    private val adsNetworkId: String,
) {
    class Found(val userId: String, val chainId: String, val storeNumber: Int?, val product: ProductWithOffers)

    suspend fun find(productId: String): Found = findEach(listOf(productId)) { throw it }.single()

    /**
     * Looks each of [productIds] up, fetching the session and store once for all of them; [failed] answers for a product
     * that can't be had (null leaves it out).
     */
    suspend fun findEach(productIds: List<String>, failed: (Exception) -> Found?): List<Found> {
        val session = sessions.fetchSessionInfo()
        val storeNumber = try {
            storeIds.getChangeCount(session.userId, session.chainId).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        return productIds.mapNotNull { productId ->
            try {
                val product = products.fetchProductOffer(adsSiteId, adsNetworkId, SCREEN_NAME, session.userId, storeNumber, productId, null).await()
                Found(session.userId, session.chainId, storeNumber, product)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failed(e)
            }
        }
    }

    companion object {
        /** The product screens' name in the products service's ads requests. */
        const val SCREEN_NAME = "ProductDetails"
    }
}

/** The product as the product composables show it: a product with offers carries the coupons tag. */
fun ProductWithOffers.toProduct(inTheList: Boolean = false): Product = Product(
    id = id.orEmpty(),
    productTag = if (offers.isNotEmpty()) ProductTag.COUPONS else null,
    images = images.mapNotNull { image -> image.metadata.firstOrNull()?.let { ProductImage(it.url, image.altText) } },
    brand = brand,
    name = name,
    price = price.displayPrice(),
    inTheList = inTheList,
    description = description,
)

/**
 * The price the screen shows for a product's price at the shopper's store: none without one (no store chosen, or none held
 * there); a price drop or a sale when the price carries that tag, with its old price; else the regular price.
 */
fun ScenarioEntry?.displayPrice(): Price {
    val scenario = this ?: return Price.NoPrice
    val deal = scenario.detail
    val newPrice = deal.specialPriceStr ?: return Price.NoPrice
    return when {
        scenario.tags.any { it.isPriceDropTag() } -> Price.PriceDrop(
            deal.originalPriceStr.orEmpty(), newPrice, deal.discountAmountStr.orEmpty(), deal.discountPercentStr.orEmpty(),
            deal.mustBuyAtLeast, deal.quantityLimit, deal.effectiveDateStr.orEmpty(), deal.expirationDateStr.orEmpty(),
        )
        scenario.tags.any { it.isSaleTag() } -> Price.Sale(
            deal.originalPriceStr, newPrice, deal.mustBuyAtLeast, deal.quantityLimit, deal.effectiveDateStr.orEmpty(),
            deal.expirationDateStr.orEmpty(),
        )
        else -> Price.RegularPrice(newPrice)
    }
}
