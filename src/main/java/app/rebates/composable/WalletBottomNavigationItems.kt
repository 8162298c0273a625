/*
 * Builds a bordered, vertically stacked card of tappable wallet rows: clipped, an optional
 * added-rewards row, and redeemed. WalletBottomNavigation passes each row's label, count, icon and
 * click callback down to WalletBottomNavigationItem, and places a Separator between neighbouring
 * rows. Each row lays out its icon, label, an optional count and a trailing indicator, and
 * forwards taps to its own callback. Colors and body typography all come from AppTheme.
 */
package app.rebates.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.AppIcons
import icons.MoreDetailsIndicator
import theme.AppTheme

/**
 * Counts default to zero, so without explicit counts no row shows a number.
 */
@Composable
fun WalletBottomNavigation(
    onClickClipped: () -> Unit,
    onClickAdded: (() -> Unit)? = null,
    onClickRedeemed: () -> Unit,
    clippedText: String = "Clipped",
    clippedCount: Int = 0,
    addedText: String = "Added Rewards",
    addedCount: Int = 0,
    redeemedText: String = "Redeemed",
    redeemedCount: Int = 0,
    clippedIcon: Painter = rememberVectorPainter(Icons.Default.CheckCircle),
    addedIcon: Painter = rememberVectorPainter(Icons.Default.CheckCircle),
    redeemedIcon: Painter = rememberVectorPainter(Icons.Default.CheckCircle),
    navigationBackgroundColor: Color = AppTheme.colors.surface,
    paddingValues: PaddingValues = PaddingValues(16.dp),
) {
    // Padding is applied before background and border, so paddingValues acts as an outer margin
    // and both are drawn only inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .background(navigationBackgroundColor)
            .border(
                width = 0.5.dp,
                color = AppTheme.colors.stroke,
                shape = RoundedCornerShape(8.dp)
            ),
    ) {
        WalletBottomNavigationItem(
            text = clippedText,
            count = clippedCount,
            icon = clippedIcon,
            onClick = onClickClipped
        )

        // The added row and its separator appear only when onClickAdded is given, so the card has
        // either two or three rows.
        if (onClickAdded != null) {
            Separator()
            WalletBottomNavigationItem(
                text = addedText,
                count = addedCount,
                icon = addedIcon,
                onClick = onClickAdded
            )
        }
        // This separator always runs, keeping a line between redeemed and whichever row precedes
        // it.
        Separator()

        WalletBottomNavigationItem(
            text = redeemedText,
            count = redeemedCount,
            icon = redeemedIcon,
            onClick = onClickRedeemed
        )
    }
}

/**
 * Row height is fixed at 46dp, and the label takes the width left over by the fixed-size parts
 * through weight(1f).
 */
@Composable
fun WalletBottomNavigationItem(
    text: String = "Clipped",
    count: Int = 0,
    icon: Painter = rememberVectorPainter(Icons.Default.CheckCircle),
    indicatorIcon: Painter = rememberVectorPainter(AppIcons.MoreDetailsIndicator),
    onClick: () -> Unit
) {
    // clickable sits on the whole row, so taps on the spacers, icon and indicator also trigger
    // onClick.
    Row(
        modifier = Modifier
            .height(46.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(20.dp))

        Image(
            icon,
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
        )

        // With 20dp, then the 24dp icon, then 20dp, the label starts 64dp from the row's start.
        Spacer(modifier = Modifier.width(20.dp))

        Text(
            text,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.body.copy(fontSize = 17.sp)
        )
        // The count is only shown when there is something to count
        if (count > 0) {
            // Zero or negative counts hide both this text and its 12dp gap, leaving the indicator
            // right after the label.
            Text(
                count.toString(),
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.accent,
                    fontSize = 17.sp
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Icon(
            indicatorIcon,
            contentDescription = "",
            tint = AppTheme.colors.accent
        )
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
private fun Separator(
) {
    // Background comes after the start padding, so the 0.5dp line is drawn only from 62dp in to
    // the end.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .padding(start = 62.dp)
            .background(AppTheme.colors.stroke)
    )
}
