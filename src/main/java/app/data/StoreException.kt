/*
 * Base exception for store errors, extended by the missing-data and write errors.
 */
package app.data

open class StoreException(message: String, cause: Throwable?) :
  Exception(message, cause)
