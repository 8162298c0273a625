package promo.catalog

/** A polymorphic base of the product answers; ChannelEntryData is the class they read it as. */
interface ChannelEntry
