/*
 * Draws the full-width message shown when product details fail to load: a centred icon above a
 * headline and a smaller hint line, all inside one vertically scrolling column.
 */
package app.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import theme.SwiftlyTheme

/**
 * The English default texts apply only when callers pass no strings; ProductDetailsScreenLambdas
 * passes localized ones.
 */
@Composable
public fun FailedProductDetails(
  productsFailedToLoadImage: Painter,
  failedToLoadProductText: String = "Product Details Failed to Load",
  pullDownToRefreshText: String = "Pull down to refresh"
) {
  // verticalScroll keeps all three items reachable when together they are taller than the
  // available height.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .verticalScroll(rememberScrollState())
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(color = Color.Transparent),
      contentAlignment = Alignment.Center
    ) {
      // The null contentDescription marks the icon as decorative for accessibility services, and
      // the 64 dp vertical padding sets the gap above and below it.
      Icon(
        painter = productsFailedToLoadImage,
        contentDescription = null,
        modifier = Modifier.padding(
          vertical = 64.dp
        ),
        tint = MaterialTheme.colors.onSecondary
      )
    }
    Text(
      text = failedToLoadProductText,
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
      style = MaterialTheme.typography.h2.copy(
        textAlign = TextAlign.Center
      )
    )
    // Unlike the headline, this line overrides the typography colour with SwiftlyTheme's
    // onPrimary.
    Text(
      text = pullDownToRefreshText,
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 8.dp),
      style = MaterialTheme.typography.body1.copy(
        color = SwiftlyTheme.colors.onPrimary,
        textAlign = TextAlign.Center
      )
    )
  }
}
