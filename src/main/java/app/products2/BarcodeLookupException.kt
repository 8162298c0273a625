/*
 * Exception whose message names the barcode whose service lookup failed.
 */
package app.products2

class BarcodeLookupException(private val barcode: String,
                             cause: Exception? = null) :
        Exception("Service side exception looking up ${barcode}", cause)
