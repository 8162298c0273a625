/*
 * Shows the installed app's version name as one centred line of secondary-coloured text.
 */
package account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import sysnify.com.luckyrelationshop.R

/** The app's version, the last item of the account screen's list ([ComposableSingletons.lambda1]). */
@Composable
fun VersionViewPreview() {
    // The package manager is looked up once per context, not on every recomposition.
    val context = LocalContext.current
    // A null version name becomes an empty string, so the format string still gets an argument.
    val versionName = remember(context) { context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty() }
    // The text fills the width, so the centre alignment uses the whole row, with 16dp padding on
    // every side.
    Text(
        stringResource(R.string.tsmc_account_version, versionName),
        color = colorResource(R.color.swiftly_theme_text_secondary),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    )
}
