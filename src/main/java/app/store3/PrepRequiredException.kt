/*
 * Exception that carries an integer prepRequired value, readable by any code that catches it.
 */
package app.store3

class PrepRequiredException(val prepRequired: Int) : Exception()
