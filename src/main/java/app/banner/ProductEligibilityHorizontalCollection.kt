/*
 * Convenience overload that supplies the localized limited label and delegates to the two-argument
 * version.
 */
package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import model2.ScaledEligibility

@Composable
fun ProductEligibilityHorizontalCollection(
    productEligibilityDetails: List<ScaledEligibility>
) {
    ProductEligibilityHorizontalCollection(productEligibilityDetails, stringResource(StringIds.LIMITED))
}
