/*
 * Hosts the eligibility row in a ComposeView-backed holder whose bound item is the whole list of
 * ScaledEligibility entries, wrapping it in vertical padding from a dimension resource.
 */
package app.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import model2.ScaledEligibility
import sysnify.com.luckyrelationshop.R

class ProductEligibilityHorizontalCollectionViewHolder(composeView: ComposeView) :
    ComposeViewHolder<List<ScaledEligibility>>(composeView) {
    /**
     * DisposeOnViewTreeLifecycleDestroyed keeps the composition alive while the view is detached
     * and reattached, disposing it only when the owning view-tree lifecycle is destroyed.
     */
    init {
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    @Composable
    override fun renderItem(item: List<ScaledEligibility>) {
        // Padding comes before fillMaxSize, so the collection fills the space left inside the
        // padding.
        Box(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.product_eligibility_collection_padding))
                .fillMaxSize(),
        ) {
            ProductEligibilityHorizontalCollection(productEligibilityDetails = item)
        }
    }
}
