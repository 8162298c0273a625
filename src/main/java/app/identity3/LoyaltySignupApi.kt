/*
 * Declares Retrofit calls for password updates, loyalty signup, existence checks and fetches by
 * arbitrary URL. Each call returns an RxJava Single that emits a single result per request.
 */
package app.identity3

import com.caltano.tsmc.data.identity.EmailExistsRequest
import com.caltano.tsmc.data.identity.EmployeeExistsRequest
import com.caltano.tsmc.data.identity.GenericResponse
import com.caltano.tsmc.data.identity.LoyaltyExistsRequest
import com.caltano.tsmc.data.identity.TSMCUpdatePasswordRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface LoyaltySignupApi {

    /**
     * Both headers use the SCIM media type, so the request body and the expected reply use that
     * format.
     */
    @Headers(
        "Content-Type: application/scim+json",
        "Accept: application/scim+json"
    )
    /**
     * Wrapping the result in Response means a non-2xx status arrives as a value with code and
     * error body instead of an error. Because of Void, body() is always null.
     */
    @PUT("scim/v2/Accounts/{tsmcUserId}/password")
    fun updatePassword(
        @Header("Authorization") headerAuth: String,
        @Path("tsmcUserId") tsmcUserId: String,
        @Body tsmcRequest: TSMCUpdatePasswordRequest
    ): Single<Response<Void>>

    @FormUrlEncoded
    @POST("v1-loyalty-signup/submit")
    fun submitLoyaltySignup(
        @Field("is_email_optin") isEmailOptin: String,
        @Field("is_mobile") isMobile: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("zipcode") zipcode: String,
        @Field("password") password: String,
        @Field("preferred_store") preferredStore: String,
        @Field("employee_id") employeeID: String?,
        @Field("employee_birth_month") employeeBirthMonth: String?,
        @Field("employee_birth_date") employeeBirthDate: String?,
        @Field("config_banner") configBanner: String
    ): Single<GenericResponse>

    /**
     * The request object is serialized by the configured converter; the content-type header is set
     * here explicitly.
     */
    @POST("v1-loyalty-signup/employee-exists")
    @Headers("content-type: application/json")
    fun employeeExists(@Body request: EmployeeExistsRequest): Single<GenericResponse>

    @POST("v1-loyalty-signup/email-exists")
    @Headers("content-type: application/json")
    fun emailExists(@Body request: EmailExistsRequest): Single<GenericResponse>

    @GET
    fun getByUrl(
        @Url url: String,
        @Header("Authorization") headerAuth: String?
    ): Single<Response<Any>>

    @POST("v1-loyalty-signup/loyalty-exists")
    @Headers("content-type: application/json")
    fun loyaltyExists(@Body request: LoyaltyExistsRequest): Single<GenericResponse>
}
