/*
 * Shows a barcode in a bottom sheet over a dimmed backdrop that forces the screen to full
 * brightness. BarcodeSheetContent stacks a logo, a hint, the barcode image and the raw payload
 * text; BarcodeSheetDim draws the tappable scrim and owns the brightness change. The dim
 * composable remembers the window brightness from its first composition, raises it while shown and
 * writes the remembered value back on disposal through setScreenBrightness.
 */
package rewards

import android.app.Activity
import android.view.Window
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import sysnify.com.luckyrelationshop.R

@Composable
fun BarcodeSheetContent(
    barcodePayload: String,
) {
    Column(
        modifier = Modifier.background(colorResource(R.color.swiftly_theme_surface_high)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.tsmc_bottom_sheet_exit_image_size)))
        Image(
            modifier = Modifier.height(dimensionResource(R.dimen.tsmc_store_detail_department_card_item_icon_height)),
            painter = painterResource(R.drawable.tsmc_logo),
            contentDescription = "logo",
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.tsmc_bottom_sheet_header_padding),
            ),
        )
        Text(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.tsmc_bottom_sheet_header_padding),
            ),
            text = stringResource(R.string.tsmc_barcode_bottomsheet_hint),
            color = colorResource(R.color.swiftly_theme_textPrimary),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.tsmc_bottom_sheet_exit_image_size)))
        // The white background and padding set a fixed light band behind the barcode, whatever the
        // themed surface colour is; the payload string is what gets encoded.
        ComposeBarcode(
            Modifier
                .background(Color.White)
                .padding(vertical = 8.dp),
            barcodePayload,
            73,
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.tsmc_bottom_sheet_exit_image_size),
            ),
        )
        // The payload is also printed as plain text under the image.
        Text(
            text = barcodePayload,
            color = colorResource(R.color.swiftly_theme_textPrimary),
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.tsmc_bottom_sheet_header_padding),
            ),
        )
    }
}

@Composable
fun BarcodeSheetDim(
    barcodePayload: String,
    onDismiss: () -> Unit = {},
) {
    // Starts false so the scrim is transparent on the first frame; the effect sets it true, which
    // animates alpha from 0 to 0.5, and setting it false on dispose animates it back toward 0.
    val isDisplayed = remember { mutableStateOf(false) }
    val animatedAlpha by animateFloatAsState(targetValue = if (isDisplayed.value) 0.5f else 0f)

    Box(
        modifier = Modifier.background(Color.Black.copy(alpha = animatedAlpha)).fillMaxSize().clickable {
            onDismiss()
        },
    )

    // Cast with as?, so a context that is not an Activity yields a null window and every
    // brightness step below is skipped.
    val activity = LocalContext.current as? Activity
    val window = activity?.window
    // Read once inside remember, before the effect raises brightness, so the value restored later
    // is the one from before the sheet; with no window it stays null and nothing is restored.
    val originalBrightness = remember {
        mutableStateOf<Float?>(
            window?.attributes?.screenBrightness,
        )
    }

    // Full brightness while the barcode is shown, the previous brightness once it is gone.
    DisposableEffect(barcodePayload) {
        // Keyed on barcodePayload, so a new payload disposes this effect (restoring brightness)
        // and then runs it again (raising it to 1.0).
        isDisplayed.value = true
        window?.let { setScreenBrightness(it, 1.0f) }
        onDispose {
            isDisplayed.value = false
            // Restores the remembered value, which may be -1, the Android value for no brightness
            // override.
            originalBrightness.let { originalBrightness ->
                originalBrightness.value?.let { brightness ->
                    window?.let { setScreenBrightness(it, brightness) }
                }
            }
        }
    }
}

/**
 * The attributes are read, changed and assigned back because only assigning them to the window
 * makes it apply the new brightness.
 */
private fun setScreenBrightness(window: Window, screenBrightness: Float) {
    val attributes = window.attributes?.apply {
        this.screenBrightness = screenBrightness
    }
    window.attributes = attributes
}
