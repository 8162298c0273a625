/*
 * Wraps the TextEditBox composable from the list UI package and fills each of its settings with a
 * default from the app's colour, dimension and string resources, so callers pass only what
 * differs. Every argument goes through unchanged, and the three callbacks default to null.
 */
package app.list.viewmodel

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.list.ListColors
import app.list.ListDimens
import app.list.ListStrings
import list.ui.TextEditBox

/**
 * Defaults are evaluated on each call during composition, and only for arguments the caller leaves
 * out, so resource lookups follow the current configuration. The text and label values default to
 * empty strings, while placeholder and supportingText default to string resources unless they are
 * overridden.
 */
@Composable
fun EditTextBox(
    modifier: Modifier = Modifier,
    containerModifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(dimensionResource(ListDimens.CornerRadius)),
    color: Color = colorResource(ListColors.TextColor),
    text: String = "",
    textStyle: TextStyle = TextStyle(
        color = colorResource(ListColors.PlaceholderTextColor),
        fontSize = 16.sp
    ),
    label: String = "",
    labelStyle: TextStyle = TextStyle(
        color = colorResource(ListColors.LabelColor),
        fontSize = 16.sp,
        fontStyle = FontStyle.Normal
    ),
    indicatorShape: Shape = RoundedCornerShape(dimensionResource(ListDimens.IndicatorRadius)),
    // Argument order matters: the colour resources are read in this order.
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        focusedIndicatorColor = colorResource(ListColors.FocusedIndicator),
        unfocusedIndicatorColor = colorResource(ListColors.UnfocusedIndicator),
        cursorColor = colorResource(ListColors.ErrorColor)
    ),
    borderColor: Color = colorResource(ListColors.TextColor),
    borderWidth: Dp = dimensionResource(ListDimens.BorderWidth),
    placeholder: String = stringResource(ListStrings.PlaceholderText),
    placeholderStyle: TextStyle = TextStyle(
        color = colorResource(ListColors.PlaceholderColor),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),
    supportingText: String = stringResource(ListStrings.SupportingText),
    supportingTextStyle: TextStyle = TextStyle(
        color = colorResource(ListColors.SupportingTextColor),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),
    onClear: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
    onDone: ((String) -> Unit)? = null
) {
    // Arguments are passed by position, so this list must keep the same order as TextEditBox's
    // parameters. Swapping two of the same type, such as placeholder and supportingText or the
    // several TextStyle values, would still compile but send each value to the wrong slot.
    TextEditBox(
        modifier,
        containerModifier,
        shape,
        color,
        text,
        textStyle,
        label,
        labelStyle,
        indicatorShape,
        colors,
        borderColor,
        borderWidth,
        placeholder,
        placeholderStyle,
        supportingText,
        supportingTextStyle,
        onClear,
        onValueChange,
        onDone
    )
}
