/*
 * Draws a scrollable settings list in Jetpack Compose where each entry is a labelled row with a
 * trailing switch and a description line underneath. NotificationsSettingsScreenContent walks the
 * list and hands each ToggleSettingItem to its compose extension. That extension forwards to
 * SettingsItemWithTrailingSwitch, which builds a Switch and passes it as the slot content of
 * SettingsItem. SettingsItem stacks SettingsItemTopRow (label plus slot) over
 * SettingsItemBottomRow (description). The switch never holds its own state: it shows the caller's
 * checked value and only reports changes through onCheckedChange.
 */
package app.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * Entries are keyed by their secondaryText, so each secondaryText in content must be unique,
 * because LazyColumn rejects duplicate keys. The default switch colours give the unchecked thumb
 * and track the same colour.
 */
@Composable
fun NotificationsSettingsScreenContent(
    primaryColor: Color = AppTheme.colors.itemBackground,
    secondaryColor: Color = AppTheme.colors.itemContent,
    switchColors: SwitchColors = SwitchDefaults.colors(
        checkedTrackColor = AppTheme.colors.switchCheckedTrack,
        checkedThumbColor = AppTheme.colors.switchCheckedThumb,
        uncheckedTrackColor = AppTheme.colors.switchUnchecked,
        uncheckedThumbColor = AppTheme.colors.switchUnchecked,
    ),
    content: List<TextPair>,
) {
    LazyColumn(
        Modifier.fillMaxSize().background(AppTheme.colors.listBackground)
    ) {
        // Each entry starts with a 16dp divider in the list background colour, so it shows as a
        // gap between entries rather than a line.
        items(
            count = content.size,
            key = {
                content[it].secondaryText
            }
        ) { index ->
            Divider(color = AppTheme.colors.listBackground, thickness = 16.dp)
            // Only ToggleSettingItem entries are drawn; any other TextPair shows just its divider
            // gap and nothing else.
            when (val item = content[index]) {
                is ToggleSettingItem -> {
                    item.compose(
                        primaryColor = primaryColor,
                        secondaryColor = secondaryColor,
                        switchColors = switchColors
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * The description goes to the bottom row, and onLabelClick goes only to the top row, so tapping
 * the description area does not fire it.
 */
@Composable
fun SettingsItem(
    label: String,
    description: String,
    content: (@Composable (() -> Unit))? = null,
    primaryColor: Color = AppTheme.colors.itemBackground,
    secondaryColor: Color = AppTheme.colors.itemContent,
    onLabelClick: ((String) -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsItemTopRow(
            label = label,
            content = content,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            onLabelClick = onLabelClick
        )

        SettingsItemBottomRow(
            label = description,
            color = secondaryColor
        )
    }
}

/**
 * Used for the secondary line under an item, indented 16dp to line up with the label in the top
 * row.
 */
@Composable
fun SettingsItemBottomRow(
    label: String,
    color: Color = AppTheme.colors.itemContent
) {
    Box(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp).fillMaxWidth().wrapContentHeight(),
        contentAlignment = Alignment.BottomStart
    ) {
        Text(
            text = label,
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The surface's primaryColor fills only this top row, not the description row beneath it.
 */
@Composable
fun SettingsItemTopRow(
    label: String,
    content: (@Composable () -> Unit)? = null,
    primaryColor: Color = AppTheme.colors.itemBackground,
    secondaryColor: Color = AppTheme.colors.itemContent,
    onLabelClick: ((String) -> Unit)? = null
) {

    // The whole row is clickable and reports its label
    Surface(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().clickable { onLabelClick?.invoke(label) },
        color = primaryColor
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label column take all width the trailing box leaves free, which
            // keeps the control pinned to the end edge however long the label is.
            Column(
                modifier = Modifier.weight(1f).wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The 48dp minimum height keeps the row tall enough to tap even when the label is
                // short.
                Row(
                    modifier = Modifier.requiredHeightIn(min = 48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.wrapContentSize(),
                        color = secondaryColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // An unsized Spacer takes no space here; the gap between label and control comes from
            // SpaceBetween and the weighted column.
            Spacer(modifier = Modifier)

            // Slot for the trailing control
            Box(
                modifier = Modifier.requiredSize(36.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // With a null content the 36dp box is still laid out, so rows with and without a
                // control keep the same width for the label.
                content?.invoke()
            }
        }
    }
}

/**
 * No onLabelClick is passed on, so tapping the row outside the switch changes nothing; only the
 * switch itself reports toggles.
 */
@Composable
fun SettingsItemWithTrailingSwitch(
    label: String,
    description: String,
    checked: Boolean,
    primaryColor: Color = AppTheme.colors.itemBackground,
    secondaryColor: Color = AppTheme.colors.itemContent,
    switchColors: SwitchColors = SwitchDefaults.colors(),
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // The Switch shows checked as given, so the caller must update checked after onCheckedChange
    // for the toggle to appear to move. With a null onCheckedChange the wrapper lambda still
    // exists, so the switch stays tappable but has no effect. testTag(label) lets UI tests find
    // the switch by its label text.
    SettingsItem(
        label = label,
        description = description,
        content = {
            Switch(
                checked = checked,
                onCheckedChange = { onCheckedChange?.invoke(it) },
                modifier = Modifier.wrapContentSize().testTag(label),
                colors = switchColors
            )
        },
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
    )
}

/**
 * Maps the item's fields one to one onto the switch row, so this row is what a ToggleSettingItem
 * looks like in the list.
 */
@Composable
fun ToggleSettingItem.compose(
    primaryColor: Color = AppTheme.colors.itemBackground,
    secondaryColor: Color = AppTheme.colors.itemContent,
    switchColors: SwitchColors = SwitchDefaults.colors(),
) {
    SettingsItemWithTrailingSwitch(
        label = label,
        description = description,
        checked = checked,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        onCheckedChange = onCheckedChange,
        switchColors = switchColors,
    )
}
