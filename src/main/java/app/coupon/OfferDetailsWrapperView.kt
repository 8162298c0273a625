/*
 * Hosts a Compose offer-details screen inside a classic Android view: callers assign a presenter,
 * an offer and callbacks as properties, and Content lays out the offer summary, a category link, a
 * divider, any terms and a bottom spacer in one vertically scrolling column. The offer, the
 * category callback and the redeemed flag are snapshot state, so setting them from view code
 * recomposes the screen. The presenter's scanEnabledState feeds the summary's scan-enabled flag,
 * and its onResume runs when the content first composes.
 */
package app.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.OfferContract
import app.divider.AppTextButton
import app.offerdetails.OfferDetailsScanPresenter
import app.theme2.applyTsmcTheme
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

class OfferDetailsWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr){
    /**
     * Read during composition, so it has to be assigned before the view is attached and composes;
     * otherwise the lateinit read throws.
     */
    lateinit var viewModel: OfferDetailsScanPresenter

    /**
     * A null offer renders no summary and no terms, and the category link falls back to the
     * general label.
     */
    private val offerState: MutableState<OfferContract.OfferDetailsModel?> = mutableStateOf(null)
    private val categoryClickListenerState = mutableStateOf<() -> Unit>({})
    /**
     * Starts as a detached ScrollState(0) so scrollValue reads 0 before the first composition;
     * Content replaces it with the remembered state.
     */
    private var scrollState = ScrollState(0)

    var offer: OfferContract.OfferDetailsModel?
        get() = offerState.value
        set(value) { offerState.value = value }

    /**
     * Plain field rather than state: assigning it does not recompose by itself, and the summary
     * only receives the new callback at the next recomposition.
     */
    var onScanClicked: (OfferContract.OfferDetailsModel) -> Unit = {}

    var onCategoryClicked: () -> Unit
        get() = categoryClickListenerState.value
        set(value) { categoryClickListenerState.value = value }

    /**
     * Passed to the summary as its redeemed flag; markRedeemedOverride only ever sets it to true.
     */
    var redeemedOverride = mutableStateOf(false)

    /**
     * Current scroll offset in pixels, taken from whichever ScrollState the latest composition
     * installed.
     */
    val scrollValue get() = scrollState.value

    fun markRedeemedOverride(){
        redeemedOverride.value = true
    }

    @Composable
    override fun Content() =
        applyTsmcTheme{
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SwiftlyTheme.colors.background)

            ) {
                val scanEnabled by viewModel.scanEnabledState
                // Runs when this scope enters the composition, not on each recomposition.
                LaunchedEffect(viewModel) {
                    viewModel.onResume()
                }
                val maxWidth = maxWidth
                // rememberScrollState returns the same instance across recompositions, so
                // scrollValue and the column keep reading one state.
                scrollState = rememberScrollState()

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    offer?.let{offer ->
                        offer.ComposeToOfferSummaryView(
                            maxWidth,
                            Modifier.fillMaxSize(),
                            PaddingValues(0.dp),
                            redeemedOverride.value,
                            scanEnabled,
                            onScanClicked
                        )
                    }

                    // Chooses the link label: an offer with categoryName "Dairy" that is not
                    // all-categories formats the specific string with "Dairy"; a null offer, a
                    // null categoryName or an all-categories offer falls through to the general
                    // label.
                    val clickText = offer?.categoryName?.let{
                        if (offer?.isAllCategories() != true)
                            stringResource(
                                R.string.swiftly_offers_offer_details_see_all_cta_format,
                                it
                            )
                        else null
                    } ?: stringResource(R.string.swiftly_offers_offer_details_see_all_general_cta_format)

                    // The up-navigation icon is turned 180 degrees; a tap calls whatever
                    // onCategoryClicked held when this scope last recomposed.
                    AppTextButton(
                        onClick = onCategoryClicked,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(8.dp)
                            .align(Alignment.CenterHorizontally),
                        icon = painterResource(id = R.drawable.ic_tsmc_up_nav),
                        iconRotation = 180f,
                    ) {
                        Text(
                            text = clickText,
                            modifier = Modifier.padding(horizontal = 8.dp),
                            color = SwiftlyTheme.colors.primary,
                            style = SwiftlyTheme.typography.title
                        )
                    }

                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .background(SwiftlyTheme.colors.divider)
                    )


                    // The header and body appear only when the terms are non-null and hold a
                    // non-whitespace character, leaving just the divider above the spacer
                    // otherwise.
                    offer?.termsAndConditions?.takeIf { it.isNotBlank() }?.let{ terms ->
                        Text(
                            stringResource(R.string.swiftly_offers_offer_details_terms_and_condition_header),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = SwiftlyTheme.colors.text,
                            style = SwiftlyTheme.typography.title
                        )

                        Text(
                            terms,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = SwiftlyTheme.colors.text,
                            style = SwiftlyTheme.typography.body
                        )
                    }

                    Spacer(modifier = Modifier.height(100.dp))
                }
            }
        }

}
