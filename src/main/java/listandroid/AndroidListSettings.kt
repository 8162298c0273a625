/*
 * Wraps the shared Settings composable so Android callers get colors, dimensions and strings from
 * resources by default, and can still override any of them. Parameters are renamed on the way
 * through, so the names here differ from the ones Settings receives. The argument list at the
 * bottom shows which value lands where.
 */
package listandroid

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.foundation.layout.ColumnScope
import app.list.ListColors
import app.list.ListDimens
import app.list.ListStrings
import list.ui.Settings
import list.ui.listSettingsItemTextStyle

/**
 * The title style fixes a 20 sp font on a 28 sp line height, while the subtitle and action styles
 * only set a color on listSettingsItemTextStyle. subtitle and primaryAction feed the share text
 * and click, and actionText and secondaryAction feed the delete text and click. iconSize and
 * iconColor set the divider thickness and color, and paddingStart and paddingEnd become padding
 * and elevation. Both actions default to empty lambdas, so an omitted click does nothing. content
 * runs with a ColumnScope receiver and is forwarded as extraContent.
 */
@Suppress("UNUSED")
@Composable
fun settings(
        backgroundColor: Color = colorResource(ListColors.settingsBackground),

        title: String = stringResource(ListStrings.settingsTitle),
        titleStyle: TextStyle = TextStyle.listSettingsItemTextStyle(
                color = colorResource(ListColors.settingsTitle),
                lineHeight = TextUnit(28f, TextUnitType.Sp),
                fontSize = TextUnit(20f, TextUnitType.Sp)
        ),

        subtitle: String = stringResource(ListStrings.settingsSubtitle),
        subtitleStyle: TextStyle = TextStyle.listSettingsItemTextStyle(
                color = colorResource(ListColors.settingsSubtitle)
        ),

        primaryAction: () -> Unit = {},
        actionText: String = stringResource(ListStrings.settingsAction),
        actionStyle: TextStyle = TextStyle.listSettingsItemTextStyle(
                color = colorResource(ListColors.settingsAction)
        ),
        secondaryAction: () -> Unit = {},

        iconSize: Dp = dimensionResource(ListDimens.settingsIconSize),
        iconColor: Color = colorResource(ListColors.settingsIcon),

        paddingStart: Dp = dimensionResource(ListDimens.settingsPaddingStart),
        paddingEnd: Dp = dimensionResource(ListDimens.settingsPaddingEnd),

        content: @Composable ColumnScope.() -> Unit = {}
) = Settings(
        backgroundColor = backgroundColor,
        title = title,
        titleStyle = titleStyle,
        shareText = subtitle,
        shareStyle = subtitleStyle,
        onShareClick = primaryAction,
        deleteText = actionText,
        deleteStyle = actionStyle,
        onDeleteClick = secondaryAction,
        dividerThickness = iconSize,
        dividerColor = iconColor,
        padding = paddingStart,
        elevation = paddingEnd,
        extraContent = content
)
