package promo.catalog

import kotlinx.serialization.Serializable

/** The one class the product answers register under ChannelEntry. */
@Serializable
class ChannelEntryData : ChannelEntry
