/*
 * Declares a plain exception type that carries no message, cause or extra fields.
 */
package geo

class GeoException : Exception()
