package ads

import app.ads.KxsAdsReceivedTelemetryPayload

/** The received-ads event's payload (ad count and impression ids), by the name its converter uses. */
typealias OfferParameters = KxsAdsReceivedTelemetryPayload
