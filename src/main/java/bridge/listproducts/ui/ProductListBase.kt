package bridge.listproducts.ui

import analytics.AnalyticsClient
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.layout.u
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
import feature.products.ProductSummary
import itemtypes.OFFER
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listitems.extractListItem
import offers.model.Offer

/**
 * Allows callers to create implementations of product list screen views
 */
abstract class ProductListBase<E : ShoppingListContract.ScreenEvent, V : BaseProductListScreenViewModel<E>> : AbstractListFragment<E, V>()
{
  /**
   * Both are drawable resource ids used by renderThumbnail.
   */
  protected abstract val errorResId: Int
  protected abstract val placeholderResId: Int

  protected abstract fun onProductUpdated(product: ProductSummary)

    override fun onStart()
    {
        super.onStart()

        // Only MessageReceived and ProductUpdated reach the abstract hooks; any other event type
        // is ignored here.
        viewModel.eventFlow.onEach { event ->
            if (event is ShoppingListContract.MessageReceived)
            {
                onMessageReceived(event.message)
            } else if (event is ShoppingListContract.ProductUpdated)
            {
                onProductUpdated(event.product)
            }
        }.launchIn(viewModel.viewModelScope)
    }

  @SuppressLint("ComposableNaming")
  @Composable
  override fun composeListItem(listItem: Offer)
  {
    // Offers and write-in items get their own rows; every other type falls back to the base
    // rendering.
    when (listItem.type)
    {
      Offer.OFFER ->
      {
        productListItem(
          item = listItem,
          onCheckedChange = { updateItemSelected(listItem, it) },
          onClick = { onItemActionRequested(listItem) },
          flag = { url ->
            renderThumbnail(url = url)
          },
          onProductSelected = ::onProductClicked
        )

      }

      "WRITE_IN" ->
      {
        // For write-in items the thumbnail field holds the typed text, so it is shown as the row
        // text and used as the search query.
        AndroidListItem(
          item = listItem,
          onCheckedChange = { updateItemSelected(listItem, it) },
          onClick = { onItemActionRequested(listItem) },
          child = {
            writeInProductListItemContents(
              textItem = listItem.thumbnail,
              isDeleted = listItem.isDeleted,
              itemOnClick = { onItemClicked(listItem) },
              onSearchClicked = { onWriteInSearchClicked(listItem) }
            )
          }
        )

      }

      else ->
      {
        super.composeListItem(listItem)
      }
    }
  }

  override fun createListTextItem2(listItem: Offer): String
  {
    return if (listItem.type == Offer.OFFER)
    {
      // Uses the product's name when the offer carries a product summary; if extraction returns
      // null or has no summary, the thumbnail text is shown instead.
      val item = listItem.extractListItem()
      item?.productSummary?.name ?: listItem.thumbnail
    } else
    {
      super.createListTextItem2(listItem)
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
    Box(
      modifier = Modifier.k(90.dp),
      contentAlignment = Alignment.Companion.e()
    ) {
      // While the image loads the placeholder resource is shown, and if loading fails the error
      // resource is shown.
      AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).d(url).c(true).build(),
        contentDescription = null,
        modifier = Modifier.u(66.dp),
        placeholder = painterResource(placeholderResId),
        error = painterResource(errorResId),
        contentScale = ContentScale.Companion.d()
      )
    }
  }

  protected open fun onWriteInSearchClicked(listItem: Offer)
  {
    // Sends the item's id along with its text, then records the search in analytics.
    viewModel.userRequestedFindProductsForItem(
      listItem.thumbnail,
      listItem.id
    )
    AnalyticsClient.trackWriteInItemSearch(listItem.thumbnail)
  }

  protected open fun onProductClicked(productSummary: ProductSummary)
  {
    viewModel.productSelected(productSummary)
  }

  protected abstract fun onMessageReceived(message: String)

  @SuppressLint("ComposableNaming")
  @Composable
  override fun composeAdditionalSearchItems(searchTerm: String)
  {
    // Offers a product search for whatever the user typed; the raw term is also sent to analytics.
    SearchFindProductItem(
      itemText = searchTerm,
      onSearchClicked = {
        viewModel.userRequestedFindProducts(searchTerm)

        AnalyticsClient.trackSearchInput(searchTerm)
      }
    )
  }
}
