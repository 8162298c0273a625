package list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This is a simple text edit box with cancel and save.
 *
 * This function shows a text field with cancel and save buttons below it. [onTextChange] is called
 * with the entered text on every change, [onSave] is called with the current text when the save
 * button is clicked.
 *
 * @param modifier [Modifier] to be applied to the layout.
 * @param textFieldModifier [Modifier] to be applied to the text field.
 * @param shape [Shape] of the box.
 * @param backgroundColor Background [Color] of the box.
 * @param text [String] value to show initially on the box.
 * @param textStyle [TextStyle] of [text].
 * @param placeholder [String] to show as a hint value.
 * @param placeholderStyle [TextStyle] of placeholder.
 * @param textFieldShape [Shape] of the text field.
 * @param textFieldColors [TextFieldColors] of the text field.
 * @param borderColor Background [Color] behind the text field.
 * @param borderWidth Height of the text field.
 * @param cancelText [String] to be displayed on cancel button.
 * @param cancelStyle [TextStyle] of cancel button.
 * @param saveText [String] to be displayed on save button.
 * @param saveStyle [TextStyle] of save button.
 * @param onCancel Callback to be called after a click on cancel button.
 * @param onSave Callback method with an argument of type [String] as a param for the value of text
 * to be called after a click on save button.
 * It is being used to inform the caller site, to enable them to handle the [String] as they see
 * fit.
 * @param onTextChange Callback called with the new text on every change of the text field.
 * */
@Composable
fun TextEditBox(
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    backgroundColor: Color = Color.Transparent,
    text: String = "",
    textStyle: TextStyle = TextStyle.Default,
    placeholder: String = "",
    placeholderStyle: TextStyle = TextStyle.Default,
    textFieldShape: Shape = RoundedCornerShape(8.dp),
    textFieldColors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        cursorColor = Color.DarkGray,
        focusedBorderColor = Color.DarkGray,
        unfocusedBorderColor = Color.DarkGray,
    ),
    borderColor: Color = Color.Transparent,
    borderWidth: Dp = 180.dp,
    cancelText: String = "Cancel",
    cancelStyle: TextStyle = TextStyle.Default,
    saveText: String = "Save",
    saveStyle: TextStyle = TextStyle.Default,
    onCancel: (() -> Unit)? = null,
    onSave: ((String)-> Unit)? = null,
    onTextChange: ((String)-> Unit)? = null
){
    // The padding comes before background, so the shaped background is drawn inside a 16dp margin
    // instead of reaching the Column's edges.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(16.dp)
            .background(backgroundColor, shape),
    ) {
        // The text is held as a TextFieldValue so cursor and selection survive recomposition. The
        // remember has no key, so text is read only on first composition and later changes to that
        // argument are ignored.
        var textValue by remember { mutableStateOf(TextFieldValue(text)) }
        // Modifier order matters here. The 12dp padding stays outside the borderColor fill, and
        // borderWidth sets a fixed height (180dp by default) rather than a border width.
        // verticalScroll lets text taller than that height scroll inside the field.
        OutlinedTextField(
            modifier = textFieldModifier
                .padding(12.dp)
                .background(borderColor)
                .height(borderWidth)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            value = textValue,
            onValueChange = { textFieldValue ->
                textValue = textFieldValue
                onTextChange?.invoke(textFieldValue.text)
            },
            placeholder = {
                Text(
                    text = placeholder,
                    style = placeholderStyle,
                )
            },
            textStyle = textStyle,
            shape = textFieldShape,
            colors = textFieldColors,
        )
        // onSave reads textValue when the button is clicked, so it gets the edited text rather
        // than the initial one. Cancel leaves the typed text in place.
        CancelOrSaveDialogOptions(
            cancelText = cancelText,
            cancelStyle = cancelStyle,
            onCancel = onCancel,
            saveText = saveText,
            saveTextStyle = saveStyle,
            onSave = {
                onSave?.invoke(textValue.text)
            }
        )
    }
}

/**
 *
 * This function shows a cancel and a save button in a row.
 *
 * @param modifier [Modifier] to be applied to the layout.
 * @param cancelButtonModifier [Modifier] to be applied to the cancel button.
 * @param saveButtonModifier [Modifier] to be applied to the save button.
 * @param cancelText Cancel button text
 * @param cancelStyle [TextStyle] of cancel button text
 * @param saveText Save button text
 * @param saveTextStyle [TextStyle] of save button text
 * @param onCancel Callback to be called after a click on cancel button.
 * @param onSave Callback to be called after a click on save button.
 * */
@Composable
fun CancelOrSaveDialogOptions(
    modifier: Modifier = Modifier,
    cancelButtonModifier: Modifier = Modifier,
    saveButtonModifier: Modifier = Modifier,
    cancelText: String = "Cancel",
    cancelStyle: TextStyle = TextStyle.Default,
    saveText: String = "Save",
    saveTextStyle: TextStyle,
    onCancel: (() -> Unit)? = null,
    onSave: (() -> Unit)? = null
){
    // SpaceBetween pins cancel to the start and save to the end, whatever the two labels' widths.
    Row(
        modifier = modifier.padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // When onCancel or onSave is null the button still shows and takes clicks, but a click
        // does nothing.
        TextButton(
            modifier = cancelButtonModifier,
            onClick = { onCancel?.invoke() }
        ) {
            Text(text = cancelText, style = cancelStyle)
        }
        TextButton(
            modifier = saveButtonModifier,
            onClick = { onSave?.invoke() }
        ) {
            Text(text = saveText, style = saveTextStyle)
        }
    }
}
