/*
 * The composable only places its parts. The field's and the button's text, state and callbacks all
 * come from the caller's descriptors, so the form's behaviour lives with whoever builds them.
 */
package app.password

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ActionButton
import app.ui.compose.FormTextField
import app.ui.compose.LoadingView
import app.ui.compose.SwiftlyButtonDescriptor
import app.ui.compose.TextFieldDescriptor
import theme.AppTheme

/** A one-field form: title, subtitle, the field and its call-to-action, with a spinner over it while loading. */
@Composable
fun CategoryViewState(
    isLoading: Boolean,
    title: String,
    subtitle: String,
    textFieldDescriptor: TextFieldDescriptor,
    buttonDescriptor: SwiftlyButtonDescriptor,
) {
    // Box stacks its children, so the overlay added after the column draws over it, and
    // fillMaxSize lets the overlay cover the whole screen rather than just the form.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = title, color = AppTheme.colors.textPrimary, fontWeight = FontWeight.Bold, fontSize = 22.sp)
            Text(text = subtitle, color = AppTheme.colors.textSecondary, modifier = Modifier.padding(vertical = 8.dp))
            FormTextField.fromDescriptor(textFieldDescriptor)
            ActionButton.fromDescriptor(buttonDescriptor, Modifier.fillMaxWidth().padding(top = 16.dp))
        }
        // The form is not removed while loading; the spinner is only added on top of it.
        if (isLoading) {
            LoadingView(AppTheme.colors.primary)
        }
    }
}
