package barcode3

import barcode2.BarcodeFormat
import recognition.Barcode

/**
 * Maps Scandit symbology IDs to the [BarcodeFormat] labels used by this app.
 * IDs without a mapping fall back to their decimal string.
 */
object BarcodeFormatMapper {
    /**
     * An unmapped ID comes back as its decimal text, so 42 becomes "42".
     */
    fun toFormatName(scanditId: Int): String = when (scanditId) {
        Barcode.symbologyUnknown -> BarcodeFormat.UNKNOWN.label
        Barcode.symbologyEan13 -> BarcodeFormat.EAN_13.label
        Barcode.symbologyEan8 -> BarcodeFormat.EAN_8.label
        Barcode.symbologyUpca -> BarcodeFormat.UPC_A.label
        Barcode.symbologyUpce -> BarcodeFormat.UPC_E.label
        Barcode.symbologyCode39 -> BarcodeFormat.CODE_39.label
        Barcode.symbologyQr -> BarcodeFormat.QR_CODE.label
        // Micro QR also maps to the QR label, so the two cannot be told apart afterwards.
        Barcode.symbologyMicroQr -> BarcodeFormat.QR_CODE.label
        else -> scanditId.toString()
    }
}
