/*
 * Renders one onboarding list row: an icon inside an Overhang decoration, followed by a title
 * stacked over a description, all centred vertically. Colours default to values from
 * LocalListComponentColors. Text styles default to the two TextStyle companion builders below,
 * which callers can reuse and override one argument at a time.
 */
package app.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ui.overhang.OverhangDirection
import ui.overhang.compose.Overhang
import ui.theme.LocalListComponentColors

import androidx.compose.ui.graphics.Brush

/**
 * overhangEndPadding becomes the Overhang's horizontalOffset and overhangOffset becomes its
 * verticalOffset. Because modifier sits before the required overhangDirection, overhangDirection
 * must be passed by name unless modifier is also given positionally.
 */
@Composable
fun ListOnboardingItem(
    titleText: CharSequence,
    descriptionText: CharSequence,
    imagePainter: Painter,
    modifier: Modifier = Modifier,
    overhangDirection: OverhangDirection,
    iconBackgroundBrush: Brush? = null,
    iconContentDescription: String? = null,
    overhangWidth: Dp = 4.dp,
    overhangHeight: Dp = 4.dp,
    overhangOffset: Float = 5f,
    overhangEndPadding: Dp = 8.dp,
    iconBackgroundColor: Color = LocalListComponentColors.current.onboardingGraphicIconBackground,
    iconColor: Color = LocalListComponentColors.current.onboardingGraphicIcon,
    titleModifier: Modifier = Modifier,
    titleStyle: TextStyle = TextStyle.titleTextStyle(),
    descriptionModifier: Modifier = Modifier,
    descriptionTextStyle: TextStyle = TextStyle.descriptionTextStyle(),
    imageModifier: Modifier = Modifier
) {

    // The row spans the full width with 16dp side padding and 16dp between the icon and the text
    // column.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image fills whatever height the Overhang gives it, and ContentScale.Fit keeps its
        // aspect ratio. imageModifier is applied before fillMaxHeight.
        Overhang(
            overhangDirection = overhangDirection,
            horizontalOffset = overhangEndPadding,
            verticalOffset = overhangOffset,
            overhangWidth = overhangWidth,
            overhangHeight = overhangHeight,
            overhangBackgroundColor = iconBackgroundColor,
            iconColor = iconColor,
            icon = {
                Image(
                    painter = imagePainter,
                    contentDescription = iconContentDescription,
                    modifier = imageModifier
                        .fillMaxHeight(),
                    contentScale = ContentScale.Fit
                )
            }
        )

        // The column's own modifier is fixed and cannot be changed by callers: 10dp of vertical
        // padding and 11dp between title and description.
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp),
            verticalArrangement = spacedBy(11.dp)
        ) {
            // Both texts go through toString, so any styling spans carried by a Spanned value are
            // lost and only the plain characters show.
            Text(
                text = titleText.toString(),
                style = titleStyle,
                modifier = titleModifier
            )
            Text(
                text = descriptionText.toString(),
                style = descriptionTextStyle,
                modifier = descriptionModifier
            )
        }
    }
}

/**
 * Defaults to 16sp normal-weight black text with a 19.09sp line height.
 */
fun TextStyle.Companion.descriptionTextStyle(
    color: Color = Color.Black,
    lineHeight: TextUnit = 19.09.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = 16.sp
) =
    TextStyle(
        color = color,
        fontWeight = fontWeight,
        fontSize = fontSize,
        lineHeight = lineHeight
    )

/**
 * Defaults to 20sp bold black text with a 23.87sp line height.
 */
fun TextStyle.Companion.titleTextStyle(
    color: Color = Color.Black,
    lineHeight: TextUnit = 23.87.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    fontSize: TextUnit = 20.sp
) =
    TextStyle(
        color = color,
        fontWeight = fontWeight,
        fontSize = fontSize,
        lineHeight = lineHeight
    )
