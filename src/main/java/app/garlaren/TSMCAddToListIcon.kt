/*
 * Draws the add-to-list icon by passing fixed theme drawables and colors to ListAddIconAndroid,
 * and switches to the selected look when added is true.
 */
package app.garlaren

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.list.viewmodel.ListAddIconAndroid
import sysnify.com.luckyrelationshop.R

@Composable
fun addToListIcon(
    added: Boolean,
    modifier: Modifier = Modifier,
) {

    // The 8 dp padding comes before the caller's modifier, so it sits outside anything the caller
    // adds, and the active and inactive states swap their fill and border colors.
    ListAddIconAndroid(
        modifier =
        Modifier
            .padding(8.dp)
            .then(modifier),
        normalTint = R.drawable.tsmc_list_add,
        selectedTint = R.drawable.tsmc_list_added,
        inactiveColor = R.color.swiftly_theme_surface_high,
        inactiveBorderColor = R.color.swiftly_theme_cta_primary,
        activeColor = R.color.swiftly_theme_cta_primary,
        activeBorderColor = R.color.swiftly_theme_surface_high,
        selected = added,
    )
}
