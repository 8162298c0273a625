/*
 * Exception that carries a LatLong2 location, which may be null, for any code that catches it.
 */
package app.store3

import app.store2.LatLong2

class LocationException(val location: LatLong2?) : Exception() {}
