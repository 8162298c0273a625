/*
 * Open base exception for data errors; message and cause are both optional.
 */
package app.data

open class DataException(message: String? = null, cause: Throwable? = null) :
  Exception(message, cause)
