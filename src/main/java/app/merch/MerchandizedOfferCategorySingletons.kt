/*
 * Supplies four composable lambdas for a row of header buttons, each drawing one text label from a
 * string resource. All four share the header button text color, a 16sp size and zero letter
 * spacing, so the labels look alike. Because the lambdas are vals on an object, each is built once
 * and the same instance is passed wherever it is used.
 */
package app.merch

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.RowScope
import sysnify.com.luckyrelationshop.R

// Label content for the header buttons of the merchandized offer category views.
internal object MerchandizedOfferCategorySingletons {
  /**
   * Pads 4dp above the label only, which lowers it within the row.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
          Text(text = stringResource(R.string.tsmc_offers_taxonomy_menu_button), modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp), color = colorResource(R.color.tsmc_home_header_button_text), fontSize = 16.sp, letterSpacing = 0.em)
   }

  /**
   * Uses the same top-only 4dp padding as the first label.
   */
  val lambda2: @Composable RowScope.() -> Unit = {
          Text(text = stringResource(R.string.tsmc_categories_menu_button), modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp), color = colorResource(R.color.tsmc_home_header_button_text), fontSize = 16.sp, letterSpacing = 0.em)
   }

  /**
   * Uses the same top-only 4dp padding, matching the first two labels.
   */
  val lambda3: @Composable RowScope.() -> Unit = {
          Text(text = stringResource(R.string.tsmc_flyer_landing_button), modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp), color = colorResource(R.color.tsmc_home_header_button_text), fontSize = 16.sp, letterSpacing = 0.em)
   }

  /**
   * Unlike the other three, pads 4dp at the start instead of the top.
   */
  val lambda4: @Composable RowScope.() -> Unit = {
          Text(text = stringResource(R.string.tsmc_start_shopping_menu_button), modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp), color = colorResource(R.color.tsmc_home_header_button_text), fontSize = 16.sp, letterSpacing = 0.em)
   }

}
