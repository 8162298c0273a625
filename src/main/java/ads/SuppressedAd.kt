/*
 * For an outstream ad, places a zero-sized box whose content logs the ad's impression. Any other
 * ad type produces no composition and no log.
 */
package ads

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ads5.AdPlacement
import app.ads5.OutstreamAd

@Composable
fun SuppressedAd(
    modifier: Modifier = Modifier,
    logImpression: (String) -> Unit,
    adWrapper: AdPlacement,
) {
    // Only outstream ads have an impression to record here.
    if (adWrapper.ad !is OutstreamAd) {
        return
    }

    Box(
        modifier = modifier
            .height(0.dp)
            .size(0.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        logImpression(adWrapper.ad.adId)
    }
}
