/*
 * Renders the product details image section from a view-state flow. The composable collects the
 * state and draws nothing while there is no product. Otherwise it draws the first image through a
 * private pager-item class, which loads the image by URL with shared loading and error slots. It
 * then overlays the product tag and, when enabled, an add-to-list button that sends an intent back
 * to the same model.
 */
package app.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.composables.AsyncImageURL
import app.dorlavel.ProductAction
import app.product.ProductImage
import app.productimages.ProductImagesContract
import app.typography.ProductsTheme

object ExposureFactory {

    /**
     * The product details' image section: the product's first image with its tag, and over its corner the add-to-list
     * button when the view state shows it; a tap on the button asks the model to add the product to the list.
     */
    @Composable
    fun ProductImages(viewModel: ProductImagesContract) {
        // collectAsState starts from initialViewState, so the first composition has a value before
        // the flow emits.
        val viewState by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)
        // With no product yet, the whole section composes nothing, not even the surface box.
        val product = viewState.product ?: return
        Box(modifier = Modifier.fillMaxWidth().background(ProductsTheme.colors.surface)) {
            // ItemContent indexes images[index] directly, so asking for index 0 on an empty list
            // would throw IndexOutOfBoundsException.
            if (product.images.isNotEmpty()) {
                ImageHorizontalPagerItem(product.images, ProductDetailsImagesLambdas.imagesErrorLambda).ItemContent(0)
            }
            ProductTag(product.productTag)
            if (viewState.addToListButtonVisible) {
                AddToListButton(product.inTheList, Modifier.align(Alignment.TopEnd)) {
                    viewModel.sendIntent(ProductAction.AddToListClicked(product.id))
                }
            }
        }
    }

    /**
     * Holds the image list and error slot; ItemContent(index) draws one image, and only index 0 is
     * requested in this file.
     */
    private class ImageHorizontalPagerItem(
        private val images: List<ProductImage>,
        private val errorContent: @Composable (Throwable) -> Unit
    ) {
        @Composable
        fun ItemContent(index: Int) {
            val dims = ProductsTheme.dims
            // The image fills the width with 16dp of vertical padding, and its height comes from
            // the theme's aspect ratio; Fit scales the whole image inside that box without
            // cropping.
            AsyncImageURL(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .aspectRatio(dims.productDetailsImageAspectRatio),
                url = images[index].url,
                contentDescription = images[index].altText,
                contentScale = ContentScale.Fit,
                loading = ProductDetailsImagesLambdas.imagesPreviewLambda,
                error = errorContent
            )
        }
    }
}
