/*
 * Thin composable wrappers that forward to ProductCompactFenlaLor and ProductCompactImage, with
 * DefaultCompactPriceScenarioRenderer as the default provider.
 */
package app.banner

import androidx.compose.runtime.Composable
import model2.PreviewProduct
import model2.ScenarioEntry

@Composable
fun DefaultProductCompactFenlaLor(price: ScenarioEntry?, provider: TextColorProvider = DefaultCompactPriceScenarioRenderer()) {
    ProductCompactFenlaLor(price, provider)
}

@Composable
fun DefaultProductCompactImage(productSummary: PreviewProduct) {
    ProductCompactImage(productSummary)
}
