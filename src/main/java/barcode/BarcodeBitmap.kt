package barcode

import android.content.Context
import android.graphics.Bitmap
import app.rewards.BarcodeSymbology
import app.rewards.symbologyName
import logging.Logger
import util.dpToPx

/**
 * Sizes are dp when isDp is true, otherwise pixels. Returns null after logging if building the
 * bitmap throws, so callers must handle a missing image.
 */
fun Context.createBarcodeBitmap(
    data: String,
    barcodeSymbology: BarcodeSymbology,
    width: Int,
    height: Int,
    isDp: Boolean,
): Bitmap? {
    return try {
        val barcodeWidth = if (isDp) dpToPx(width) else width
        val barcodeHeight = if (isDp) dpToPx(height) else height
        wc.b_2().c(data, barcodeSymbology.toBarcodeFormat(), barcodeWidth, barcodeHeight)
    } catch (t: Exception) {
        Logger.logException(
            t,
            mapOf("barcode format" to barcodeSymbology.symbologyName)
        )
        null
    }
}

/**
 * Any symbology not matched below falls back to QR_CODE rather than failing, so an unsupported
 * type still yields a barcode, in the wrong format.
 */
fun BarcodeSymbology.toBarcodeFormat(): sb.a_2 {
    return when (this) {
        BarcodeSymbology.qrCode -> sb.a_2.QR_CODE
        BarcodeSymbology.ean8 -> sb.a_2.EAN_8
        BarcodeSymbology.ean13 -> sb.a_2.EAN_13
        BarcodeSymbology.upcA -> sb.a_2.UPC_A
        BarcodeSymbology.upcE -> sb.a_2.UPC_E
        BarcodeSymbology.itfCartonCode -> sb.a_2.ITF
        BarcodeSymbology.code39 -> sb.a_2.CODE_39
        else -> sb.a_2.QR_CODE
    }
}
