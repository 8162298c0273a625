package logging

/** The attribute keys of logged events: the key functions that analytics.AnalyticsClient carries (screenNameKey and the others). */
typealias LogKeys = analytics.AnalyticsClient
