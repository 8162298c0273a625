/*
 * Adds a Modifier extension that makes an element clickable with a ripple indication, passing
 * through the enabled flag, the ripple's bounded setting and the click callback.
 */
package app.compose.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun Modifier.clickableWithRipple(
	enabled: Boolean = true,
	bounded: Boolean = true,
	onClick: () -> Unit,
): Modifier = clickable(interactionSource = remember {
	// The interaction source is remembered, so recomposition reuses one instance and the ripple
	// keeps tracking presses.
	MutableInteractionSource()
}, indication = ripple(bounded = bounded), enabled = enabled, onClick = onClick)
