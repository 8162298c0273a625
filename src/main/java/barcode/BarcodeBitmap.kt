/*
 * Turns a string into a barcode Bitmap with the journeyapps BarcodeEncoder after mapping the app's
 * BarcodeSymbology to a ZXing BarcodeFormat. Width and height are converted through dpToPx when
 * isDp is true. Any Exception raised while encoding is logged together with the symbology name and
 * produces null instead of a bitmap.
 */
package barcode

import android.content.Context
import android.graphics.Bitmap
import app.rewards.BarcodeSymbology
import app.rewards.symbologyName
import logging.Logger
import app.android.dpToPx
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

fun Context.createBarcodeBitmap(
    data: String,
    barcodeSymbology: BarcodeSymbology,
    width: Int,
    height: Int,
    isDp: Boolean,
): Bitmap? {
    return try {
        // With isDp true, a width of 100 becomes dpToPx(100) pixels, and the result depends on the
        // device density; with isDp false the number is used as raw pixels.
        val barcodeWidth = if (isDp) dpToPx(width) else width
        val barcodeHeight = if (isDp) dpToPx(height) else height
        BarcodeEncoder().encodeBitmap(data, barcodeSymbology.toBarcodeFormat(), barcodeWidth, barcodeHeight)
    } catch (t: Exception) {
        // Failures such as content that the chosen format cannot encode land here. The symbology
        // name is attached as log context.
        Logger.logException(
            t,
            mapOf("barcode format" to barcodeSymbology.symbologyName())
        )
        null
    }
}

fun BarcodeSymbology.toBarcodeFormat(): BarcodeFormat {
    // Any symbology that is not listed falls through to else and renders as QR_CODE instead of
    // failing.
    return when (this) {
        BarcodeSymbology.QRCode -> BarcodeFormat.QR_CODE
        BarcodeSymbology.EAN8 -> BarcodeFormat.EAN_8
        BarcodeSymbology.EAN13 -> BarcodeFormat.EAN_13
        BarcodeSymbology.UPCA -> BarcodeFormat.UPC_A
        BarcodeSymbology.UPCE -> BarcodeFormat.UPC_E
        BarcodeSymbology.ITFCartonCode -> BarcodeFormat.ITF
        BarcodeSymbology.Code39 -> BarcodeFormat.CODE_39
        else -> BarcodeFormat.QR_CODE
    }
}
