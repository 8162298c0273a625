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

    // The 8dp padding is applied outside the caller's modifier, so callers cannot remove it. The
    // add and added states swap the same two colors between background and tint.
    ListAddIconAndroid(
        modifier =
        Modifier
            .padding(8.dp)
            .then(modifier),
        drawableAdd = R.drawable.tsmc_list_add,
        drawableRemove = R.drawable.tsmc_list_added,
        backgroundAdd = R.color.swiftly_theme_surface_high,
        tintAdd = R.color.swiftly_theme_cta_primary,
        backgroundRemove = R.color.swiftly_theme_cta_primary,
        tintRemove = R.color.swiftly_theme_surface_high,
        added = added,
    )
}
