/*
 * Exception that carries a non-null LatLong2 location for any code that catches it.
 */
package app.store3

import app.store2.LatLong2

class InvalidLocationException(val location: LatLong2) : Exception() {}
