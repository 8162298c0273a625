/*
 * Draws single day cells of a caller-given width and height, with centered text. One is a
 * non-interactive placeholder on a surface-colored background; the other is a tappable day that
 * shows a filled circle when selected. The caller owns selection state and passes isSelected with
 * colors and weights. ClickableDay only reports taps through onClick and changes nothing itself.
 */
package calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

/**
 * Has no click handling. Its background comes from a color resource, and its text always uses the
 * primary text color.
 */
@Composable
fun DayPlaceholder(text: String, width: Dp, height: Dp) {
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(colorResource(id = R.color.swiftly_theme_surface_high)),
        contentAlignment = Alignment.Center
    ) {
        // Display day text in the center of the box
        Text(
            text = text,
            textAlign = TextAlign.Center,
            color = AppTheme.colors.textPrimary
        )
    }
}

/**
 * With default arguments an unselected day shows black Normal text; once isSelected is true, the
 * text switches to white Bold unless other values are passed.
 */
@Composable
fun ClickableDay(
    text: String,
    width: Dp,
    height: Dp,
    isSelected: Boolean = false,
    selectedBackgroundColor: Color = Color.Unspecified,
    selectedFontWeight: FontWeight = FontWeight.Bold,
    defaultFontColor: Color = Color.Black,
    selectedFontColor: Color = Color.White,
    defaultFontWeight: FontWeight = FontWeight.Normal,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Highlight the selected day with a filled circle
        if (isSelected) {
            // The highlight has the same size as the outer box, so it is a true circle only when
            // width equals height; otherwise CircleShape gives a pill with rounded ends. It also
            // carries its own clickable calling the same onClick, so taps on a selected cell still
            // reach the callback.
            Box(
                modifier = Modifier
                    .width(width)
                    .height(height)
                    .clip(CircleShape) // Apply the rounded shape
                    .background(selectedBackgroundColor)
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {}
        }
        // Text will adapt color and weight based on whether the day is selected
        Text(
            text = text,
            color = when (isSelected) {
                // Color and weight are each chosen from the selected or default arguments by
                // isSelected alone.
                true -> selectedFontColor
                false -> defaultFontColor
            },
            fontWeight = when (isSelected) {
                true -> selectedFontWeight
                false -> defaultFontWeight
            },
            textAlign = TextAlign.Center
        )
    }
}
