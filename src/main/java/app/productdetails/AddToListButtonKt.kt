/*
 * Draws a circular, elevated, clickable add-to-list button whose icon and tint follow the added
 * flag. The style comes from a config whose default is built from app icons and ProductsTheme
 * colours during composition.
 */
package app.productdetails

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import iconvectors.AddToList
import iconvectors.AddedToList
import icons.AppIcons
import app.typography.ProductsTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun AddToListButton(
  added: Boolean,
  modifier: Modifier = Modifier,
  config: AddToListButtonConfig = defaultAddToListButtonConfig(),
  onClick: () -> Unit = {}
) {
  // The 8dp padding is applied inside the 48dp size, so the Surface's circle is drawn in the inner
  // 32dp while the touch slot stays 48dp.
  val buttonModifier = modifier
    .wrapContentSize()
    .size(48.dp)
    .padding(8.dp)

  val buttonColor = config.backgroundColor
  val buttonShape = CircleShape
  val buttonElevation = 4.dp

  Surface(
    onClick = onClick,
    modifier = buttonModifier,
    shape = buttonShape,
    color = buttonColor,
    elevation = buttonElevation
  ) {
    // The icon and tint are picked together from the same flag, so an added button always pairs
    // the added icon with the added tint.
    val iconPainter = if (added) config.addedIcon else config.addIcon
    val iconTint = if (added) config.addedIconTint else config.addIconTint

    Icon(
      painter = iconPainter,
      contentDescription = null,
      modifier = Modifier.padding(6.dp),
      tint = iconTint
    )
  }
}

/**
 * This must run inside composition because rememberVectorPainter and ProductsTheme are composable
 * reads.
 */
@Composable
public fun defaultAddToListButtonConfig(): AddToListButtonConfig {
  return AddToListButtonConfig(
    addIcon = rememberVectorPainter(AppIcons.AddToList),
    addIconTint = ProductsTheme.colors.addToListIconTint,
    addedIcon = rememberVectorPainter(AppIcons.AddedToList),
    addedIconTint = ProductsTheme.colors.addedToListIconTint,
    backgroundColor = ProductsTheme.colors.addToListBackground
  )
}
