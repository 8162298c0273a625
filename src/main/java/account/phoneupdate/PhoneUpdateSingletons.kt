/*
 * Holds one shared composable that shows the input hint. The private constructor makes the
 * companion's instance the only one.
 */
package account.phoneupdate

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sysnify.com.luckyrelationshop.R

class PhoneUpdateSingletons private constructor() {

  val inputHintComposable = @Composable {
    Text(stringResource(R.string.tsmc_phone_update_input_hint))
  }

  companion object {
    val instance = PhoneUpdateSingletons()
  }
}
