/*
 * Holds the two icons with their tints, plus the background colour, that the add-to-list button
 * switches between.
 */
package app.productdetails

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

public data class AddToListButtonConfig(
  val addIcon: Painter,
  val addIconTint: Color,
  val addedIcon: Painter,
  val addedIconTint: Color,
  val backgroundColor: Color
)
