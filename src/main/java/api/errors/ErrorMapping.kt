package api.errors

import app.data.RemoteDataError
import app.data.RemoteDataException
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlErrorException
import app.graphql.model.GraphqlException
import app.graphql.model.GraphqlFragmentsHolder

/**
 * Maps this [GraphqlError] to an [app.data.RemoteDataError], or null when it has no extensions.
 */
fun GraphqlError.toErrorDetail(): RemoteDataError? =
    (extensions?.let {
        // Missing errorCode, title or desc keys become empty strings, never null, and the full
        // extensions map is kept as data so other keys survive. An error without extensions yields
        // null, which exceptionToErrorResult drops through mapNotNull.
        RemoteDataError(
            errorCode = it["errorCode"] ?: "",
            displayTitle = it["title"] ?: "",
            displayDescription = it["desc"] ?: "",
            context = it
        )
    })

/**
 * Maps this [GraphqlException] to an [app.data.RemoteDataException].
 */
fun GraphqlException.exceptionToErrorResult():
        RemoteDataException =
    if (this is GraphqlErrorException) RemoteDataException(
        message = message ?: "",
        cause = this,
        errors = errors.mapNotNull { it.toErrorDetail() }
    )
    else RemoteDataException(
        message = message ?: "",
        cause = this,
        errors = emptyList()
    )

/**
 * Maps this [GraphqlFragmentsHolder] to an [app.data.RemoteDataException].
 */
fun GraphqlFragmentsHolder<*>.responseToErrorResult(): RemoteDataException =
    GraphqlException.create(fragments).exceptionToErrorResult()
