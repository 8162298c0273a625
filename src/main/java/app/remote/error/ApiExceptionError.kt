package app.remote.error

/** An [ApiError] that carries the exception the call failed with. */
data class ApiExceptionError(val exception: Throwable) : ApiError
