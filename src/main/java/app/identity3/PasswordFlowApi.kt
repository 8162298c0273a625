/*
 * Declares two JSON POST calls for password flows. The validation call returns a Completable that
 * ignores any response body; the forgot call returns a parsed response.
 */
package app.identity3

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PasswordFlowApi {

    @POST("oauth/api/v4.0/users/password/validation/flow")
    @Headers("content-type: application/json")
    fun validatePasswordFlow(@Body request: PasswordValidationFlowRequest): Completable

    @POST("oauth/api/v4.0/users/password/forgot/flow")
    @Headers("content-type: application/json")
    fun forgotPasswordFlow(
        @Body request: PasswordForgotFlowRequest
    ): Single<PasswordForgotFlowResponse>
}
