package app.productdetails

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.composables.AsyncImageURL
import app.product.ProductImage
import app.typography.ProductsTheme

object ExposureFactory {

    private class ImageHorizontalPagerItem(
        private val images: List<ProductImage>,
        private val errorContent: @Composable (Throwable) -> Unit
    ) {
        /**
         * index must lie within images, or the list lookup throws. Fit keeps the whole image
         * inside the theme's aspect-ratio box. Load failures are passed to errorContent with their
         * cause.
         */
        @Composable
        fun ItemContent(index: Int) {
            val dims = ProductsTheme.dims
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
