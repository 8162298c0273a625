/*
 * Serves as the base for product list screens. While started, it listens to the view model's
 * events and turns them into product searches or product updates that subclasses handle. It draws
 * product rows and write-in rows with its own composables and passes every other row type to the
 * superclass. Row clicks, write-in searches and typed search terms go to the view model, and
 * searches are also sent to analytics. Subclasses provide the image resource ids and the handlers
 * for showing search and updated products.
 */
package bridge.listproducts.ui

import analytics.AnalyticsClient
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.list.viewmodel.AbstractListFragment
import app.list.viewmodel.AndroidListItem
import app.listproducts.ShoppingListContract
import app.listproducts.trackSearchInput
import app.listproducts.trackWriteInItemSearch
import coil.compose.AsyncImage
import coil.request.ImageRequest
import model2.PreviewProduct
import itemtypes.getListItemType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listitems.extractListItem
import offers.model.Offer

/**
 * Allows callers to create implementations of product list screen views
 */
abstract class ProductListBase<E : ShoppingListContract.ListEvent, V : BaseProductListScreenViewModel<E>> : AbstractListFragment<E, V>()
{
  /**
   * Drawable id that renderThumbnail shows when the image request fails.
   */
  protected abstract val errorResId: Int
  /**
   * Drawable id that renderThumbnail shows while the image is loading.
   */
  protected abstract val placeholderResId: Int

  protected abstract fun onProductUpdated(product: PreviewProduct)

  /**
   * Holds the event collection between onStart and onStop, so at most one subscription runs while
   * the screen is started.
   */
  private var eventJob: Job? = null

    override fun onStart()
    {
        super.onStart()

        // The flow is launched in viewModelScope, which is not tied to the fragment's start/stop
        // cycle, so only the cancel in onStop ends it. Event types other than these two are
        // ignored.
        eventJob = viewModel.getEventFlow().onEach { event ->
            if (event is ShoppingListContract.ShowProductSearch)
            {
                showProductSearch(event.query)
            } else if (event is ShoppingListContract.ShowProductDetails)
            {
                onProductUpdated(event.productSummary)
            }
        }.launchIn(viewModel.viewModelScope)
    }

    override fun onStop()
    {
        eventJob?.cancel()
        // Clearing the field turns a second onStop into a no-op.
        eventJob = null
        super.onStop()
    }

  @SuppressLint("ComposableNaming")
  @Composable
  override fun ComposeListItem(listItem: Offer)
  {
    when (listItem.type)
    {
      Offer.getListItemType() ->
      {
        // Tapping the summary passes the PreviewProduct to onProductClicked, which hands it to
        // viewModel.productSelected.
        productListItem(
          listItem = listItem,
          onCheckedChange = { updateItemSelected(listItem, it) },
          onClick = { itemClicked(listItem) },
          titleContent = { url ->
            renderThumbnail(url = url)
          },
          onSummaryClick = ::onProductClicked
        )

      }

      "WRITE_IN" ->
      {
        // For write-in items the description holds the typed text (createWriteInItem), so it is shown as the row
        // text and used as the search query.
        AndroidListItem(
          listItem = listItem,
          onCheckedChange = { updateItemSelected(listItem, it) },
          onClick = { itemClicked(listItem) },
          contents = {
            AndroidSwiftlyWriteInProductListItemContents(
              description = listItem.description.orEmpty(),
              buttonEnabled = listItem.isDeleted,
              onClick = { removeItemFromList(listItem) },
              onFindItemClicked = { onWriteInSearchClicked(listItem) }
            )
          }
        )

      }

      else ->
      {
        // Any other row type keeps the superclass rendering.
        super.ComposeListItem(listItem)
      }
    }
  }

  override fun createListTextItem(listItem: Offer): String
  {
    return if (listItem.type == Offer.getListItemType())
    {
      // If extraction or its productSummary is null, the row text falls back to the thumbnail
      // field, then to an empty string.
      val item = listItem.extractListItem()
      item?.productSummary?.name ?: listItem.thumbnail.orEmpty()
    } else
    {
      super.createListTextItem(listItem)
    }
  }

  /**
   * Shows the product image for [url]; [modifier] and [loadingModifier] are not used.
   */
  @Composable
  protected open fun renderThumbnail(
    url: String,
    modifier: Int = 0,
    loadingModifier: Int = 0
  )
  {
    // The 66dp image sits centred in a 90dp box, which leaves a 12dp margin on each side.
    Box(
      modifier = Modifier.size(90.dp),
      contentAlignment = Alignment.Center
    ) {
      AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(true).build(),
        contentDescription = null,
        modifier = Modifier.size(66.dp),
        placeholder = painterResource(placeholderResId),
        error = painterResource(errorResId),
        contentScale = ContentScale.Fit
      )
    }
  }

  protected open fun onWriteInSearchClicked(listItem: Offer)
  {
    // The item id goes with the query, unlike the plain search-term request in
    // createAdditionalSearchItems, which sends only the term.
    viewModel.userRequestedFindProducts(
      listItem.description.orEmpty(),
      listItem.id
    )
    // A null description is tracked as an empty string, the same value that was sent as the query.
    AnalyticsClient.trackWriteInItemSearch(listItem.description.orEmpty())
  }

  protected open fun onProductClicked(productSummary: PreviewProduct)
  {
    viewModel.productSelected(productSummary)
  }

  protected abstract fun showProductSearch(query: String)

  @SuppressLint("ComposableNaming")
  @Composable
  override fun createAdditionalSearchItems(searchTerm: String)
  {
    // The search row shows the raw typed term, and a click both requests matching products and
    // records the term in analytics.
    SearchFindProductItem(
      productName = searchTerm,
      onClick = {
        viewModel.userRequestedFindProducts(searchTerm)

        AnalyticsClient.trackSearchInput(searchTerm)
      }
    )
  }
}
