package app.store2

/**
 * The store screens' names for the position and address types.
 */
typealias LatLng = LatLng2

typealias LatLong2 = LatLng2

typealias Address = SwiftlyAddress

typealias SearchAddress = SwiftlyAddress
