package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.image2.DeviceClass

@Composable
fun deviceClass(): DeviceClass {
    return deviceClassOf(LocalConfiguration.current.screenLayout)
}

/** The device class of a screen layout. */
fun deviceClassOf(screenLayout: Int): DeviceClass {
    // SCREENLAYOUT_SIZE_LARGE and XLARGE count as a tablet. Every other size bucket, including
    // undefined, is treated as a phone.
    return if ((screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >=
        android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE) {
        DeviceClass.TABLET
    } else {
        DeviceClass.PHONE
    }
}

@Composable
fun screenWidthDp(): Int = LocalConfiguration.current.screenWidthDp
