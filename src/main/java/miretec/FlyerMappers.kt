package miretec

import app.db.newItem
import app.flyer.flyerItemType
import java.text.SimpleDateFormat
import java.util.Date
import app.model.ListItemData
import offers.model.Offer

/**
 * Parses the description of a flyer item as a yyyy-MM-dd [Date].
 *
 * Returns null for other item types and for a missing or unparseable description.
 */
val Offer.date: Date?
  get() = if (type == Offer.flyerItemType) {
    // A missing description gives null.
    description?.let { dateStr ->
      try {
        // A new format per call, because SimpleDateFormat is not thread-safe. Parsing is lenient,
        // so "2024-13-01" rolls over into the next year instead of failing.
        SimpleDateFormat("yyyy-MM-dd").parse(dateStr)
      } catch (_: Exception) {
        null
      }
    }
  } else {
    null
  }

/**
 * Uses the thumbnail image URL at the given density and device class.
 */
fun ListItemData.toFlyerItem(
    swiftlyImageDensity: String,
    swiftlyDeviceClass: String,
    completedAtMillisUtc: Long? = null,
    extensibleProperties: Map<String, Any> = emptyMap(),
) = Offer.newItem(
    itemId,
    getImageUrl(swiftlyImageDensity, swiftlyDeviceClass, "Thumbnail"),
    name,
    null,
    description,
    category,
    Offer.flyerItemType,
    completedAtMillisUtc,
    null,
    extensibleProperties,
)
