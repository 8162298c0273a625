/*
 * Provides composable lambdas for drawing picker labels and date cells. Two of them take an index,
 * a label and a selected flag. The third takes a date, a label, a selected flag and an in-month
 * flag, and draws a translucent circle behind a selected cell. The object holds no state: callers
 * pass these lambdas as content slots and supply every argument on each recomposition.
 */
package calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import java.time.LocalDate
import theme.AppTheme

object BirthDatePickerSingletons {
    /**
     * The Int argument is ignored, so only the label and the selection flag affect output.
     * Selected labels use the primary text color with SemiBold weight; others use the secondary
     * color with Medium weight.
     */
    internal val labelContentFirst: @Composable (Int, String, Boolean) -> Unit = { _, label, selected ->
        if (selected) {
            Text(
                text = label,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = label,
                color = AppTheme.colors.textSecondary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Draws exactly like labelContentFirst, so a styling change to one must be copied here to keep
     * both renderers matching.
     */
    internal val labelContentSecond: @Composable (Int, String, Boolean) -> Unit = { _, label, selected ->
        if (selected) {
            Text(
                text = label,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = label,
                color = AppTheme.colors.textSecondary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The LocalDate argument is ignored; the cell depends only on the label, the selection flag
     * and whether the day belongs to the displayed month.
     */
    internal val dateCellContent: @Composable (LocalDate, String, Boolean, Boolean) -> Unit =
        { _, label, selected, inCurrentMonth ->
            if (selected) {
                // Fills the whole cell with a circle at 15% of the primary text color. It is
                // emitted before the label, so in a stacking parent such as Box the text draws
                // over it.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize(1f)
                        .clip(CircleShape)
                        .background(AppTheme.colors.textPrimary.copy(alpha = 0.15f))
                )
            }
            val color = if (selected) {
                AppTheme.colors.textPrimary
            } else {
                AppTheme.colors.disabledContent
            }
            when {
                // Days in the current month always use the primary text color whatever their
                // selection; only the weight changes between SemiBold and Medium.
                inCurrentMonth -> {
                    Text(
                        text = label,
                        color = AppTheme.colors.textPrimary,
                        fontWeight = when (selected) {
                            true -> FontWeight.SemiBold
                            false -> FontWeight.Medium
                        },
                        textAlign = TextAlign.Center
                    )
                }

                // Out-of-month days take the color chosen above. For example, a selected day from
                // the previous month stays in the primary color, while an unselected one uses the
                // disabled content color.
                !inCurrentMonth -> {
                    Text(
                        text = label,
                        color = color,
                        fontWeight = when (selected) {
                            true -> FontWeight.SemiBold
                            false -> FontWeight.Medium
                        },
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
}
