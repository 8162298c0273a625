package net

import session.PersistenceException
import kotlin.reflect.typeOf
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.http.HttpStatusCode
import io.ktor.util.reflect.TypeInfo

internal object ValidatorInstaller : (HttpCallValidatorConfig) -> Unit {

    override fun invoke(block: HttpCallValidatorConfig) {
        block.validateResponse { response ->
            val statusCode = response.status.value
            // Only statuses 400 through 599 count as errors. Every other response passes through
            // untouched.
            if (statusCode < 400 || statusCode >= 600) return@validateResponse

            // An error body that cannot be read leaves the response without details
            val errorResponse = try {
                val type = typeOf<ErrorResponse>()
                response.call.body(TypeInfo(ErrorResponse::class, type)) as ErrorResponse
            } catch (e: Exception) {
                null
            }

            // errorResponse may be null here, but the status code is always kept.
            val exception = ErrorResponseException(errorResponse, statusCode)

            // On 429 Too Many Requests the error is wrapped as the cause of a
            // PersistenceException.
            if (response.status == HttpStatusCode.TooManyRequests) throw PersistenceException(null, exception)
            else throw exception
        }
    }

}
