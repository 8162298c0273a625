/*
 * Builds a Compose screen where the user types a phone number, ticks a confirmation checkbox and
 * presses a save button, with a title, subtitle and DeclaimerText around them.
 * PhoneUpdateScreenContent owns the only two pieces of local state, the typed text and the
 * checkbox value. It hands each as a MutableState to the child that edits it, and that child
 * writes the new value and then forwards it to the caller's callback. The button reads both states
 * when clicked and passes them to onSaveClick. Error visibility and loading come from caller
 * flags, so the caller recomposes the screen with new flags after validating or saving.
 */
package account.phoneupdate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * The colour defaults read AppTheme.colors, so they are resolved during composition and can change
 * with the theme. The error and loading flags are shown exactly as passed; nothing here validates
 * the number.
 */
@Composable
fun PhoneUpdateScreenContent(
    title: String,
    subtitle: String,
    checkDescription: String,
    buttonText: String,
    declaimerText: String,
    invalidPhoneError: String,
    phoneInUseError: String,
    isLoading: Boolean,
    showInvalidPhoneError: Boolean = false,
    showPhoneInUseError: Boolean = false,
    accentColor: Color = AppTheme.colors.primary,
    uncheckedColor: Color = Color.Gray,
    checkmarkColor: Color = AppTheme.colors.onPrimary,
    textColor: Color = AppTheme.colors.textSecondary,
    buttonTextColor: Color = AppTheme.colors.onPrimary,
    buttonContainerColor: Color = AppTheme.colors.primary,
    onValueChange: (String) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    onSaveClick: (phoneNumber: String, isChecked: Boolean) -> Unit,
) {

    // Both values survive recomposition, but plain remember does not keep them when the
    // composition is recreated, and the caller cannot seed them, so the field always starts empty
    // and the box unchecked.
    val phoneNumber = remember { mutableStateOf("") }
    val checkedState = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(PaddingValues(21.dp, 48.dp, 21.dp, 12.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Header(title, textColor)
        Description(subtitle, textColor)

        // The caller's onValueChange sees only edits that pass the length check inside
        // PhoneNumberInput.
        PhoneNumberInput(phoneNumber, textColor, onValueChange)

        // Both errors can appear together, stacked with the invalid-number message first.
        if (showInvalidPhoneError) {
            ValidationError(invalidPhoneError)
        }

        if (showPhoneInUseError) {
            ValidationError(phoneInUseError)
        }

        MobileNumberConfirmationRow(
            checkedState,
            checkDescription,
            CheckboxDefaults.colors(
                checkedColor = accentColor,
                uncheckedColor = uncheckedColor,
                checkmarkColor = checkmarkColor,
            ),
            onCheckedChange,
        )

        // The indicator box is 50dp tall, and 50dp plus 5dp equals the 55dp spacer, so the button
        // stays in the same place whether or not loading is shown.
        if (isLoading) {
            LoadingIndicator(accentColor)
            Spacer(modifier = Modifier.height(5.dp))
        } else {
            Spacer(modifier = Modifier.height(55.dp))
        }

        // Disabling while loading blocks repeated saves. The lambda reads the states at click
        // time, so it sends the latest text and checkbox value.
        UpdateButton(
            text = buttonText,
            textColor = buttonTextColor,
            containerColor = buttonContainerColor,
            enabled = !isLoading,
            onClick = { onSaveClick(phoneNumber.value, checkedState.value) },
        )

        Spacer(modifier = Modifier.height(28.dp))

        DeclaimerText(declaimerText)
    }
}

@Composable
private fun Header(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        color = color,
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
    )
}

@Composable
private fun Description(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(PaddingValues(0.dp, 28.dp, 0.dp, 28.dp)),
        color = color,
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun PhoneNumberInput(
    phoneNumber: MutableState<String>,
    textColor: Color,
    onValueChange: (String) -> Unit,
) {
    // The length check counts every character, including any spaces or symbols the phone keyboard
    // allows. A paste that would make the text 11 or more characters long is dropped whole, not
    // truncated, and the field keeps its previous text.
    TextField(
        value = phoneNumber.value,
        onValueChange = {
            // Input of 11 or more characters is ignored.
            if (it.length < 11) {
                // Local state is written before the callback, so the field shows the edit even if
                // the caller ignores it.
                phoneNumber.value = it
                onValueChange(it)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(text = "Phone number") },
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Phone,
        ),
        maxLines = 1,
        colors = TextFieldDefaults.textFieldColors(
            textColor = textColor,
        ),
    )
}

@Composable
private fun MobileNumberConfirmationRow(
    checked: MutableState<Boolean>,
    checkDescription: String,
    colors: CheckboxColors,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PaddingValues(0.dp, 24.dp, 0.dp, 0.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the box toggles the value, because the label beside it has no click handler.
        Checkbox(
            checked = checked.value,
            onCheckedChange = {
                checked.value = it
                onCheckedChange(it)
            },
            colors = colors,
        )
        // The label colour comes from the theme's textSecondary, not from the screen's textColor
        // parameter, and the zero padding adds no space.
        Text(
            text = checkDescription,
            modifier = Modifier
                .wrapContentSize()
                .padding(PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)),
            color = AppTheme.colors.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

@Composable
private fun LoadingIndicator(
    color: Color,
) {
    // The fixed 50dp square reserves the space counted in the caller's spacer arithmetic, and
    // wrapContentSize centres the spinner inside it.
    CircularProgressIndicator(
        modifier = Modifier
            .width(50.dp)
            .height(50.dp)
            .wrapContentSize(Alignment.Center),
        color = color)
}

@Composable
private fun UpdateButton(
    text: String,
    textColor: Color,
    containerColor: Color,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Only the background colour is overridden, so the disabled look while loading uses
    // ButtonDefaults' own disabled colours.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
        ),
    ) {
        Text(
            text = text,
            color = textColor,
        )
    }
}

@Composable
private fun DeclaimerText(
    text: String,
) {
    // Full width with centred alignment keeps multi-line DeclaimerText centred under the button.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        color = AppTheme.colors.textSecondary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ValidationError(
    text: String,
) {
    // The error colour is always the theme's error colour, whatever accent the caller passes.
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        color = AppTheme.colors.error,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}
