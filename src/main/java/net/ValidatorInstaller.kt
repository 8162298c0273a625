package net

import session.PersistenceException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import nx.i_2
import yx.v0_2

internal object ValidatorInstaller : (i_2.b_2) -> Unit {

    override fun invoke(block: i_2.b_2) {
        block.e { response ->
            val statusCode = response.i().a0()
            // Only statuses 400 through 599 count as errors. Every other response passes through
            // untouched.
            if (statusCode < 400 || statusCode >= 600) return@e

            // An error body that cannot be read leaves the response without details
            val errorResponse = try {
                val type = typeOf<ErrorResponse>()
                response.V0().d(jy.b_2.b(type.javaType, ErrorResponse::class, type)) as ErrorResponse
            } catch (e: Exception) {
                null
            }

            // errorResponse may be null here, but the status code is always kept.
            val exception = ErrorResponseException(errorResponse, statusCode)

            // When i() equals v0_2.c.S(), the error is wrapped as the cause of a
            // PersistenceException.
            if (response.i() == v0_2.c.S()) throw PersistenceException(null, exception)
            else throw exception
        }
    }

}
