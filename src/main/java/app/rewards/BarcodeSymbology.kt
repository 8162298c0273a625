/*
 * Defines the barcode kinds as a fixed set of constants, each wrapping a distinct integer, which
 * symbologyName maps to text names.
 */
package app.rewards

interface BarcodeSymbology {
    companion object Constants {
        /**
         * -1 marks a kind the code does not recognise.
         */
        val Unknown: BarcodeSymbology = BarcodeSymbologyValue(-1)
        val Code39: BarcodeSymbology = BarcodeSymbologyValue(0)
        val EAN13: BarcodeSymbology = BarcodeSymbologyValue(1)
        val EAN8: BarcodeSymbology = BarcodeSymbologyValue(2)
        val ITFCartonCode: BarcodeSymbology = BarcodeSymbologyValue(3)
        val QRCode: BarcodeSymbology = BarcodeSymbologyValue(4)
        val UPCA: BarcodeSymbology = BarcodeSymbologyValue(5)
        val UPCE: BarcodeSymbology = BarcodeSymbologyValue(6)

        /** The symbology of a code whose type the server doesn't name. */
        fun defaultSymbology(): BarcodeSymbology = Unknown
    }
}
