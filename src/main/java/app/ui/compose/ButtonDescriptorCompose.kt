/*
 * Renders a SwiftlyButtonDescriptor as an AppButton whose click handler, enabled flag and 17sp
 * semibold label come from the descriptor's continue properties.
 */
package app.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.divider.AppButton

@Composable
fun SwiftlyButtonDescriptor.compose(
    modifier: Modifier,
) {
    AppButton(
        onClick = onContinueCtaClick,
        modifier = modifier,
        enabled = isContinueCtaEnabled,
    ) {
        Text(
            text = continueCtaLabel,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
