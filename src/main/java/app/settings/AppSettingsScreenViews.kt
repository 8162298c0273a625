/*
 * Builds a settings screen in Compose as a lazy list of entries, drawing each entry as either a
 * switch row or a chevron row depending on its type. Both row kinds go through SettingsItem, which
 * stacks a clickable top row over a plain description line. The top row holds the label and a
 * fixed trailing slot for the switch or chevron. Colours and the chevron painter are picked once
 * at the screen level and passed down through the compose extensions to every row.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * The list's own background is the divider colour, and each entry is preceded by a 16dp divider of
 * that same colour. The divider forms the gap between entries, and the description line, which has
 * no background of its own, also sits on that colour.
 */
@Composable
fun AppSettingsScreenContent(
    backgroundColor: Color = AppTheme.colors.surface,
    textColor: Color = AppTheme.colors.onSurface,
    iconTint: Color = AppTheme.colors.onSurface,
    switchColors: SwitchColors =
        SwitchDefaults.colors(
            checkedTrackColor = AppTheme.colors.primaryVariant,
            checkedThumbColor = AppTheme.colors.primary,
            uncheckedTrackColor = AppTheme.colors.inactive,
            uncheckedThumbColor = AppTheme.colors.inactive,
        ),
    chevronIcon: Painter,
    content: List<SettingsEntry>,
) =
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.divider),
    ) {
        // Items are keyed by label, so every label in content must be unique because Compose
        // rejects duplicate keys. The key also ties each row's remembered state to its label
        // rather than its position, so reordering content keeps state with the right entry.
        items(
            count = content.size,
            key = { index -> content[index].label },
        ) { index ->
            Divider(color = AppTheme.colors.divider, thickness = 16.dp)
            // Any SettingsEntry that is neither a ToggleItem nor a PermissionItem gets only its
            // divider and no row.
            when (val item = content[index]) {
                is ToggleItem ->
                    item.compose(
                        backgroundColor = backgroundColor,
                        textColor = textColor,
                        switchColors = switchColors,
                    )

                is PermissionItem ->
                    item.compose(
                        backgroundColor = backgroundColor,
                        textColor = textColor,
                        iconTint = iconTint,
                        chevronIcon = chevronIcon,
                    )

                else -> {}
            }
        }
    }

/**
 * Only the top row is wrapped in a Surface with backgroundColor and click handling. The
 * description row under it is neither tinted nor clickable.
 */
@Composable
fun SettingsItem(
    label: String,
    description: String,
    trailing: @Composable (() -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    textColor: Color = AppTheme.colors.onSurface,
    onClick: ((String) -> Unit)? = null,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
    ) {
        SettingsItemTopRow(
            label = label,
            trailing = trailing,
            backgroundColor = backgroundColor,
            textColor = textColor,
            onClick = onClick,
        )
        SettingsItemBottomRow(
            label = description,
            textColor = textColor,
        )
    }
}

/**
 * Draws the secondary text at 14sp, inset 16dp horizontally and 4dp vertically and aligned to the
 * start.
 */
@Composable
fun SettingsItemBottomRow(
    label: String,
    textColor: Color = AppTheme.colors.onSurface,
) {
    Box(
        modifier =
            Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

@Composable
fun SettingsItemTopRow(
    label: String,
    trailing: @Composable (() -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    textColor: Color = AppTheme.colors.onSurface,
    onClick: ((String) -> Unit)? = null,
) {
    // The click lambda is remembered against onClick and label, so the same instance is reused
    // across recompositions until either changes. When onClick is null the row still reacts to
    // taps, but the click does nothing.
    val onClickAction: () -> Unit = remember(onClick, label) { { onClick?.invoke(label) } }
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(onClick = onClickAction),
        color = backgroundColor,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label column all width left after the 36dp trailing box. A long
            // label therefore wraps instead of pushing the trailing slot out of the row.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
            ) {
                // The 48dp minimum keeps every top row at least that tall, even for a one-line
                // label with no trailing content.
                Row(
                    modifier =
                        Modifier
                            .heightIn(min = 48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.wrapContentSize(),
                        color = textColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }
            Spacer(modifier = Modifier)
            // The trailing slot is always 36dp square, even when trailing is null. This keeps
            // labels the same width whether or not a row has a switch or chevron.
            Box(
                modifier = Modifier.size(36.dp),
                contentAlignment = Alignment.Center,
            ) { trailing?.invoke() }
        }
    }
}

/**
 * Puts a chevron icon in the trailing slot and forwards onClick, so tapping anywhere in the top
 * row passes this row's label to the callback. The icon has no content description and is treated
 * as decorative.
 */
@Composable
fun SettingsItemWithTrailingChevron(
    label: String,
    description: String,
    chevronIcon: Painter,
    backgroundColor: Color = AppTheme.colors.surface,
    textColor: Color = AppTheme.colors.onSurface,
    iconTint: Color = AppTheme.colors.onSurface,
    onClick: ((String) -> Unit)? = null,
) {
    SettingsItem(
        label = label,
        description = description,
        trailing = {
            Icon(
                modifier = Modifier.wrapContentSize(),
                contentDescription = null,
                tint = iconTint,
                painter = chevronIcon,
            )
        },
        backgroundColor = backgroundColor,
        textColor = textColor,
        onClick = onClick,
    )
}

/**
 * Only the Switch receives onCheckedChange, and no onClick is given to SettingsItem, so tapping
 * the row outside the switch changes nothing. The switch shows the checked value it is given, so
 * it flips only after the caller passes a new value back. testTag(label) lets UI tests find the
 * switch by its label.
 */
@Composable
fun SettingsItemWithTrailingSwitch(
    label: String,
    description: String,
    checked: Boolean,
    backgroundColor: Color = AppTheme.colors.surface,
    textColor: Color = AppTheme.colors.onSurface,
    switchColors: SwitchColors = SwitchDefaults.colors(),
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    SettingsItem(
        label = label,
        description = description,
        trailing = {
            val onChange: (Boolean) -> Unit = remember(onCheckedChange) {
                { b: Boolean -> onCheckedChange?.invoke(b) }
            }
            Switch(
                modifier = Modifier.wrapContentSize().testTag(label),
                checked = checked,
                onCheckedChange = onChange,
                colors = switchColors,
            )
        },
        backgroundColor = backgroundColor,
        textColor = textColor,
    )
}

/**
 * Draws a PermissionItem as a chevron row, passing the item's own label, description and onClick
 * along with the screen's colours and chevron painter.
 */
@Composable
fun PermissionItem.compose(
    backgroundColor: Color = AppTheme.colors.surface,
    textColor: Color = AppTheme.colors.onSurface,
    iconTint: Color = AppTheme.colors.onSurface,
    chevronIcon: Painter,
) =
    SettingsItemWithTrailingChevron(
        label = label,
        description = description,
        onClick = onClick,
        backgroundColor = backgroundColor,
        textColor = textColor,
        iconTint = iconTint,
        chevronIcon = chevronIcon,
    )

/**
 * Draws a ToggleItem as a switch row from the item's checked value and callback. Called alone it
 * uses default switch colours, while AppSettingsScreenContent passes its themed ones.
 */
@Composable
fun ToggleItem.compose(
    backgroundColor: Color = AppTheme.colors.surface,
    textColor: Color = AppTheme.colors.onSurface,
    switchColors: SwitchColors = SwitchDefaults.colors(),
) {
    SettingsItemWithTrailingSwitch(
        label = label,
        description = description,
        checked = checked,
        onCheckedChange = onCheckedChange,
        backgroundColor = backgroundColor,
        textColor = textColor,
        switchColors = switchColors,
    )
}
