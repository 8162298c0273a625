/*
 * Draws the app's Compose buttons. Every button here ends in AppButtonBase, which renders a
 * clickable Material Surface holding one row: an optional icon slot, then the main content. The
 * wrappers differ in their default colours, border and elevation, and in how they build the icon.
 * AppButton and AppOutlinedButton put a square image in the icon slot. AppTextButton can also
 * rotate that image. AppImageTopButton stacks the image above the text inside the main content.
 * AppRetryButton is AppButton preset with an error icon and one line of text. The enabled flag
 * reaches the base, where ButtonColors and ButtonElevation turn it into the surface and content
 * colours and the shadow depth.
 */
package app.divider

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import framework.FrameworkTheme
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

/**
 * Filled button with an optional leading icon in front of [textContent].
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = RoundedCornerShape(8.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.primary,
        contentColor = AppTheme.colors.onPrimary,
        disabledBackgroundColor = AppTheme.colors.disabledBackground,
        disabledContentColor = AppTheme.colors.disabledContent
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    iconVisible: Boolean = true,
    icon: Painter? = null,
    iconTint: ColorFilter? = null,
    iconAnimated: Boolean = true,
    arrangement: Arrangement.Horizontal = Arrangement.Center,
    textContent: @Composable RowScope.() -> Unit
) {
    // Arguments are passed by position, so their order must follow AppButtonBase's parameter list.
    // That list has iconAnimated before iconVisible, while this function declares them the other
    // way round. Both are Boolean, so a swap would still compile but silently exchange their
    // meaning.
    AppButtonBase(
        onClick,
        modifier,
        enabled,
        interactionSource,
        elevation,
        shape,
        border,
        colors,
        contentPadding,
        iconAnimated,
        iconVisible,
        arrangement,
        {
            // A null icon leaves the slot empty. A non-null icon still shows only when iconVisible
            // is true, because the base decides whether to invoke this lambda.
            if (icon != null) {
                // sizeIn plus aspectRatio(1f) keep the image square, with a height between 10.dp
                // and 24.dp. A 48px-tall painter in a tall row is therefore capped at 24.dp by
                // 24.dp. The empty contentDescription gives the image no spoken label.
                Image(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier
                        .sizeIn(minHeight = 10.dp, maxHeight = 24.dp)
                        .aspectRatio(1f),
                    colorFilter = iconTint
                )
            }
        },
        textContent
    )
}

/**
 * Base button: a clickable surface that lays out [iconContent] and [primaryContent] in a row.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppButtonBase(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = RoundedCornerShape(8.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.primary,
        contentColor = AppTheme.colors.onPrimary,
        disabledBackgroundColor = AppTheme.colors.disabledBackground,
        disabledContentColor = AppTheme.colors.disabledContent
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    iconAnimated: Boolean = true,
    iconVisible: Boolean = true,
    arrangement: Arrangement.Horizontal = Arrangement.Center,
    iconContent: (@Composable RowScope.() -> Unit)?,
    primaryContent: @Composable RowScope.() -> Unit
) {
    // Read as State, so a change to enabled recomposes with the matching enabled or disabled
    // colour.
    val contentColor by colors.contentColor(enabled)
    ripple()
    // The Surface receives the content colour at full alpha, while the real alpha is moved into
    // LocalContentAlpha below. Material text and icons combine the two again. For example, a
    // disabled colour with alpha 0.4 becomes an opaque LocalContentColor plus a LocalContentAlpha
    // of 0.4. A null elevation falls back to 0.dp, which gives a flat surface.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.copy(alpha = 1f),
        border = border,
        elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
        interactionSource = interactionSource
    ) {
        // Without this provider, the alpha stripped from the Surface's content colour would be
        // lost, and disabled text would draw fully opaque.
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            // animateContentSize comes before padding, so any change in the row's size is
            // animated. This includes the icon slot appearing or disappearing when iconVisible or
            // icon changes. Padding is applied inside the animated bounds.
            Row(
                modifier = Modifier
                    .then(if (iconAnimated) Modifier.animateContentSize() else Modifier)
                    .padding(contentPadding),
                horizontalArrangement = arrangement,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (iconVisible) {
                    // The lambda runs with this RowScope, so its children can use row modifiers.
                    // Both a null iconContent and iconVisible false skip the slot.
                    iconContent?.invoke(this)
                }
                // The main content always follows the icon slot in the same row, so arrangement
                // spaces the two together.
                primaryContent()
            }
        }
    }
}

/**
 * Button with the image in an upper row and [textContent] in a lower row, both of equal height.
 */
@Composable
fun AppImageTopButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    border: BorderStroke? = BorderStroke(1.dp, AppTheme.colors.primary),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = FrameworkTheme.colors.primary,
        contentColor = FrameworkTheme.colors.onPrimary,
        disabledBackgroundColor = FrameworkTheme.colors.primary.copy(alpha = 0.12f)
            .compositeOver(AppTheme.colors.surface),
        disabledContentColor = FrameworkTheme.colors.onPrimary.copy(alpha = ContentAlpha.disabled)
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    icon: Painter? = null,
    iconTint: ColorFilter? = null,
    iconAnimated: Boolean = true,
    iconVisible: Boolean = true,
    arrangement: Arrangement.Horizontal = Arrangement.Center,
    textContent: @Composable RowScope.() -> Unit
) {
    // The positional order again follows AppButtonBase. Here iconVisible only affects the base's
    // icon slot, which receives null. This button's image is drawn in the main content and ignores
    // iconVisible.
    AppButtonBase(
        onClick,
        modifier,
        enabled,
        interactionSource,
        elevation,
        shape,
        border,
        colors,
        contentPadding,
        iconAnimated,
        iconVisible,
        arrangement,
        null,
        {
            // The Column replaces the base's single row layout with two stacked rows. The base's
            // animateContentSize and padding still wrap it.
            Column {
                // Each of the two rows has weight(1f), so they split the Column's height evenly.
                // An icon shorter than its half keeps its top alignment inside the row, because no
                // verticalAlignment is set.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = arrangement
                ) {
                    // With no icon, this upper row stays empty but keeps its weighted half of the
                    // height, so the text does not move up.
                    if (icon != null) {
                        // This uses the same square sizing as the other buttons, so images look
                        // alike across all button types.
                        Image(
                            painter = icon,
                            contentDescription = "",
                            modifier = Modifier
                                .sizeIn(minHeight = 10.dp, maxHeight = 24.dp)
                                .aspectRatio(1f),
                            colorFilter = iconTint
                        )
                    }
                }
                // The same arrangement is used here as in the upper row, so the image and the text
                // line up horizontally in the same way.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = arrangement
                ) {
                    // Called in ColumnScope's nested RowScope, so RowScope modifiers inside
                    // textContent apply to this lower row.
                    textContent()
                }
            }
        }
    )
}

/**
 * Outlined button: surface-coloured container with a 1.dp primary-coloured border.
 */
@Composable
fun AppOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    border: BorderStroke? = BorderStroke(1.dp, AppTheme.colors.primary),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.surface,
        contentColor = AppTheme.colors.primary,
        disabledBackgroundColor = AppTheme.colors.disabledBackground,
        disabledContentColor = AppTheme.colors.disabledContent
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    icon: Painter? = null,
    iconTint: ColorFilter? = null,
    iconAnimated: Boolean = true,
    iconVisible: Boolean = true,
    arrangement: Arrangement.Horizontal = Arrangement.Center,
    textContent: @Composable RowScope.() -> Unit
) {
    // This has the same structure as AppButton, with only the defaults changed: a surface-coloured
    // background, primary content and a 1.dp border. The positional order of iconAnimated and
    // iconVisible must still match the base.
    AppButtonBase(
        onClick,
        modifier,
        enabled,
        interactionSource,
        elevation,
        shape,
        border,
        colors,
        contentPadding,
        iconAnimated,
        iconVisible,
        arrangement,
        {
            // Like AppButton, the icon is shown only if it is non-null and iconVisible is true.
            if (icon != null) {
                Image(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier
                        .sizeIn(minHeight = 10.dp, maxHeight = 24.dp)
                        .aspectRatio(1f),
                    colorFilter = iconTint
                )
            }
        },
        textContent
    )
}

/**
 * Retry button showing the error icon tinted with [iconColor] and a single line of [text].
 */
@Composable
fun AppRetryButton(
    onClick: () -> Unit,
    iconColor: Color = AppTheme.colors.accent,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.error,
        contentColor = AppTheme.colors.onError,
        disabledBackgroundColor = AppTheme.colors.disabledBackground,
        disabledContentColor = AppTheme.colors.disabledContent
    ),
    text: String = "",
    enabled: Boolean = true,
    textStyle: TextStyle = AppTheme.typography.button
) {
    // Forces iconVisible and supplies a resource painter, so the error icon always shows. Passing
    // elevation as null gives a flat button. wrapContentWidth sizes the button to its content, and
    // the other AppButton parameters keep their defaults.
    AppButton(
        onClick = onClick,
        modifier = Modifier.wrapContentWidth(),
        enabled = enabled,
        elevation = null,
        colors = colors,
        iconVisible = true,
        icon = painterResource(R.drawable.swiftly_offers_cta_error),
        iconTint = ColorFilter.tint(iconColor)
    ) {
        // maxLines = 1 stops a long label from growing the button's height. Text beyond the width
        // is cut at the line edge.
        Text(
            text = text,
            modifier = Modifier.wrapContentHeight(),
            maxLines = 1,
            style = textStyle
        )
    }
}

/**
 * Text button with an optional leading icon that can be rotated by [iconRotation] degrees.
 */
@Composable
fun AppTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = AppTheme.colors.accent.compositeOver(AppTheme.colors.background),
        disabledContentColor = AppTheme.colors.accent.copy(alpha = ContentAlpha.disabled)
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    iconVisible: Boolean = true,
    icon: Painter? = null,
    iconRotation: Float = 0.0f,
    iconTint: ColorFilter? = null,
    iconAnimated: Boolean = true,
    arrangement: Arrangement.Horizontal = Arrangement.Center,
    textContent: @Composable RowScope.() -> Unit
) {
    // The default textButtonColors draw the container in the content's background. The enabled
    // content colour is accent composited over background, so it is opaque. The disabled colour
    // carries ContentAlpha.disabled, which the base moves into LocalContentAlpha.
    AppButtonBase(
        onClick,
        modifier,
        enabled,
        interactionSource,
        elevation,
        shape,
        border,
        colors,
        contentPadding,
        iconAnimated,
        iconVisible,
        arrangement,
        {
            // The icon appears only if it is non-null and iconVisible is true, which matches the
            // other buttons.
            if (icon != null) {
                // rotate is added after aspectRatio. It changes only how the image is drawn, not
                // its square layout box, so the text does not shift. For example, iconRotation
                // 180f shows the icon upside down in the same spot.
                Image(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier
                        .sizeIn(minHeight = 10.dp, maxHeight = 24.dp)
                        .aspectRatio(1f)
                        .rotate(iconRotation),
                    colorFilter = iconTint
                )
            }
        },
        textContent
    )
}
