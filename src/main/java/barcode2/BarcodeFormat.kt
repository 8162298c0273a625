/*
 * Lists barcode formats, each with a fixed text label; three labels differ from their constant
 * names.
 */
package barcode2

enum class BarcodeFormat(val label: String) {
    CODE_39(label = "CODE_39"),
    EAN_13(label = "EAN_13"),
    EAN_8(label = "EAN_8"),
    ITF_CARTON_CODE_GTIN_14(label = "ITFCartonCode_Gtin14"),
    QR_CODE(label = "QRCode"),
    UPC_A(label = "UPC_A"),
    UPC_E(label = "UPC_E"),
    UNKNOWN(label = "Unknown")
}
