/*
 * Hosts one Compose offer summary card inside a classic Android view. The offer and both click
 * callbacks are snapshot state, so assigning them from view code recomposes the card with the new
 * values. Setting the offer also records its stateId, which is handed to the summary as its state,
 * and the card takes the width measured by BoxWithConstraints.
 */
package app.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import app.offer.codec.StatefulOffer
import app.theme2.applyTsmcTheme
import app.device.ContextUtils

class OfferSummaryWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr){

    private val statefulOfferBacking = mutableStateOf<StatefulOffer?>(null)
    private val stateId = mutableStateOf(0)
    /**
     * Both listeners start as no-op lambdas, so taps before a callback is assigned do nothing.
     */
    private val clickListener = mutableStateOf<(StatefulOffer) -> Unit>({})
    /**
     * Handed to the summary as onSummaryClick, separate from the plain onClick.
     */
    private val ctaClickListener = mutableStateOf<(StatefulOffer) -> Unit>({})

    var statefulOffer: StatefulOffer?
        get() = statefulOfferBacking.value
        set(value) {
            statefulOfferBacking.value = value
            // Keeps the state in step with the offer: a null offer resets it to 0, otherwise it
            // takes the offer's stateId.
            stateId.value = value?.stateId ?: 0
        }

    var onClick: (StatefulOffer) -> Unit
        get() = clickListener.value
        set(value) {
            clickListener.value = value
        }


    var onCtaClick: (StatefulOffer) -> Unit
        get() = ctaClickListener.value
        set(value) {
            ctaClickListener.value = value
        }

    @Composable
    override fun Content() {
        applyTsmcTheme {
            // maxWidth from this scope is the width the card is laid out against.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // Nothing is composed while no offer is set.
                statefulOfferBacking.value?.let{ statefulOffer ->
                    // The image density and device class are ContextUtils', as the offer cards' other host reads them.
                    statefulOffer.ComposeToOfferSummaryView(
                        maxWidth,
                        Modifier.fillMaxSize(),
                        imageDensity = ContextUtils.localizedString(context),
                        deviceClass = ContextUtils.deviceString(context),
                        onClick = clickListener.value,
                        onSummaryClick = ctaClickListener.value,
                        padding = PaddingValues(0.dp),
                        state = stateId.value
                    )

                }
            }
        }
    }
}
