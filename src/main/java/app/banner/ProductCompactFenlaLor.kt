package app.banner

import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import model2.PreviewProduct
import model2.ScenarioEntry

/** A product's price banner: the text and colour that [provider] gives its price scenario (nothing without one). */
@Composable
fun ProductCompactFenlaLor(price: ScenarioEntry?, provider: TextColorProvider) {
    val banner = price?.let { provider.resolveTextAndColor(it) } ?: return
    Text(text = banner.text?.let { stringResource(it) }.orEmpty(), color = colorResource(banner.color))
}

/** A product's compact image: its first image, fitted in a 66dp square. */
@Composable
fun ProductCompactImage(productSummary: PreviewProduct) {
    AsyncImage(
        model = productSummary.images.firstOrNull()?.variants?.firstOrNull()?.url,
        contentDescription = productSummary.name,
        modifier = Modifier.size(66.dp),
        contentScale = ContentScale.Fit,
    )
}
