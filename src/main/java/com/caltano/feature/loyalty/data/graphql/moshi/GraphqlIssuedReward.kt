/*
 * Describes one issued reward as it arrives from GraphQL and adapts it to the IssuedReward
 * interface. The JSON names for barcode type, scan payload and the two provisioning statuses are
 * mapped onto differently named properties, and code simply returns the scan payload.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.rewards.BarcodeSymbology
import app.rewards.IssuedReward
import app.rewards.symbologyName

/**
 * barcodeSymbologyStr is the only parameter with a default, so a reply without "barcodeType" still
 * yields a symbology name from BarcodeSymbology.
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlIssuedReward(
  @Json(name = "chainProvisioningStatus") val chainStatus: String?,
  override val expiryDateTime: String?,
  override val requestedStoreId: String?,
  override val reward: GraphqlReward,
  override val rewardInstanceId: String,
  @Json(name = "barcodeType") val barcodeSymbologyStr: String = BarcodeSymbology.defaultSymbology().symbologyName(),
  @Json(name = "scannablePayload") val scannablePayloadStr: String,
  @Json(name = "storeProvisioningStatus") val storeStatus: String?,
) : IssuedReward {
  /** The issued code is the payload that the store scans. */
  override val code: String get() = scannablePayloadStr
}
