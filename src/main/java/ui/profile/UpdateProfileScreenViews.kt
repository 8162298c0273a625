/*
 * Lays out the update-profile form as one top-aligned, horizontally centered column. It shows one
 * text field per descriptor in list order, a progress bar only while loading, and then the
 * call-to-action button.
 */
package ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.ActionButton
import app.ui.compose.ActionButtonDescriptor
import app.ui.compose.FormTextField
import app.ui.compose.TextFieldDescriptor

@Composable
fun UpdateProfileScreenContent(
    loading: Boolean,
    formFields: List<TextFieldDescriptor>,
    ctaDescriptor: ActionButtonDescriptor
) {
    // Bottom padding is 0 because the button adds its own 16dp below itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty list draws no fields, but the button still appears.
        formFields.forEach {
            FormTextField.fromDescriptor(it)
        }

        if (loading) {
            // The test tag lets UI tests find the bar, which is composed only while loading is
            // true.
            LinearProgressIndicator(
                modifier = Modifier
                    .testTag("progressBarTestTag")
                    .padding(vertical = 8.dp)
            )
        }

        ActionButton.fromDescriptor(
            descriptor = ctaDescriptor,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = (if (loading) 0.dp else 56.dp), end = 0.dp, bottom = 16.dp)
        )
    }
}
