/*
 * Sealed error type whose only case wraps an ApiError.
 */
package cashback

import app.remote.error.ApiError

sealed class IdentityError {

    data class IdentityAuthError(

        val commonError: ApiError

    ) : IdentityError()
}
