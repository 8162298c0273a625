package network

import java.io.IOException

/** A call that failed for want of a working connection. */
open class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
