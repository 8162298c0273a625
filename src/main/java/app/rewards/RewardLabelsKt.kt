/*
 * Maps barcode kinds and the two status types to fixed text names. Each when compares by the
 * wrapped integer, so any value built with a matching number hits its branch. Unknown (-1) and any
 * unlisted number fall through to "UNKNOWN".
 */
package app.rewards

fun BarcodeSymbology.symbologyName(): String = when (this) {
    BarcodeSymbology.Constants.Code39 -> "CODE_39"
    BarcodeSymbology.Constants.EAN13 -> "EAN_13"
    BarcodeSymbology.Constants.EAN8 -> "EAN_8"
    // The carton code maps to a GTIN-14 name, unlike the plain kind names of the other branches.
    BarcodeSymbology.Constants.ITFCartonCode -> "ITFCartonCode_Gtin14"
    BarcodeSymbology.Constants.QRCode -> "QRCode"
    BarcodeSymbology.Constants.UPCA -> "UPC_A"
    BarcodeSymbology.Constants.UPCE -> "UPC_E"
    else -> "UNKNOWN"
}

fun RewardProvisioningStatus.provisioningStatusName(): String = when (this) {
    RewardProvisioningStatus.Constants.Deprovisioned -> "DEPROVISIONED"
    RewardProvisioningStatus.Constants.Deprovisioning -> "DEPROVISIONING"
    RewardProvisioningStatus.Constants.Provisioned -> "PROVISIONED"
    RewardProvisioningStatus.Constants.Provisioning -> "PROVISIONING"
    RewardProvisioningStatus.Constants.Redeemed -> "REDEEMED"
    RewardProvisioningStatus.Constants.Expired -> "EXPIRED"
    else -> "UNKNOWN"
}

fun RewardStatus.rewardStatusName(): String = when (this) {
    RewardStatus.Constants.Available -> "AVAILABLE"
    RewardStatus.Constants.Expired -> "EXPIRED"
    else -> "UNKNOWN"
}
