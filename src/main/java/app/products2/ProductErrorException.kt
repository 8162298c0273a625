/*
 * Exception with a nullable error code and message that only this class can set.
 */
package app.products2

class ProductErrorException : Exception() {
    var errorCode: String? = null
        private set
    var errorMessage: String? = null
        private set
}
