package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.divider.HeaderWithParagraphView

/** A header with its paragraph below: app.divider's HeaderWithParagraphView under the names the rewards steps give. */
@Composable
fun HeaderWithParagraph(headerText: String, modifier: Modifier, bodyModifier: Modifier, bodyText: String) =
    HeaderWithParagraphView(modifier = modifier, paragraphModifier = bodyModifier, header = headerText, paragraph = bodyText)
