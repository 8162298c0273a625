package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The call-to-action a form screen describes (label, enabled state, click). */
typealias ActionButtonDescriptor = SwiftlyButtonDescriptor

/** A form's text field, drawn from its descriptor. */
object FormTextField {
    @Composable
    fun fromDescriptor(descriptor: TextFieldDescriptor) = descriptor.compose()
}

/** A form's call-to-action button, drawn from its descriptor. */
object ActionButton {
    @Composable
    fun fromDescriptor(descriptor: ActionButtonDescriptor, modifier: Modifier = Modifier) = descriptor.compose(modifier)
}
