/*
 * Builds the mix-and-match section's config and hands it with the store to MixAndMatch. The config
 * holds a title formatter over a string resource and the default summary settings, and callers may
 * pass their own config.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dorlavel.MixAndMatchStore
import app.resources.StringIds

object MixAndMatchScreen {

    @Composable
    fun mixAndMatchConfig(): MixAndMatchConfig {
        // A null label is formatted as an empty string.
        return MixAndMatchConfig(
            title = { label -> stringResource(StringIds.mixAndMatchLabel, label.orEmpty()) },
            productSummaryConfig = defaultProductSummaryConfig()
        )
    }

    @Composable
    fun MixAndMatchContent(
        viewModel: MixAndMatchStore,
        config: MixAndMatchConfig = MixAndMatchScreen.mixAndMatchConfig()
    ) {
        MixAndMatch(
            viewModel = viewModel,
            config = config
        )
    }
}
