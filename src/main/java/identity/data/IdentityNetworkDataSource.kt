/*
 * Declares the suspending network calls for identity work, covering profiles, passwords, associate
 * and phone verification, sign-up and platform configuration. Every call takes a nullable
 * baseUrlOverride, and only sendCreateProfileRequest defaults it to null. Callers obtain an
 * instance through the Factory, which wires the internal implementation to an HttpClient, an
 * AuthorizedCaller and a StringProvider.
 */
package identity.data

import app.data.PhoneNumber
import app.data.StringProvider
import app.data.StringSource
import app.network.AuthorizedCaller
import auth.ClientCredentials
import auth.CreateProfileResponse
import auth.EnabledCheck
import auth.LoginRequest
import auth.ProfileHolder
import auth.ProfileResponse
import auth.ProfileUpdate
import auth.RuleSet
import auth.TokenData
import auth.TokenPair
import auth.TokenValue
import auth.Verifiable
import io.ktor.client.HttpClient

public interface IdentityNetworkDataSource {
    public suspend fun getUserProfile(userId: String, baseUrlOverride: String?): ProfileHolder
    /**
     * Returns nothing, so a caller learns the outcome only from whether the call completes or
     * throws; resetPassword, updateProfile and submitEmail share this shape.
     */
    public suspend fun changePassword(
        userId: String,
        request: ClientCredentials,
        baseUrlOverride: String?,
    )

    public suspend fun requestPasswordReset(
        email: StringSource,
        baseUrlOverride: String?,
    ): EnabledCheck

    public suspend fun verifyAssociate(
        lastName: String,
        associateCode: String,
        baseUrlOverride: String?,
    ): Verifiable

    public suspend fun resetPassword(
        request: TokenPair,
        baseUrlOverride: String?,
    )

    public suspend fun sendCreateProfileRequest(
        request: ProfileResponse,
        baseUrlOverride: String? = null,
    ): CreateProfileResponse

    public suspend fun requestPhoneVerification(
        phoneNumber: PhoneNumber,
        baseUrlOverride: String?,
    ): EnabledCheck

    public suspend fun signUp(request: LoginRequest, baseUrlOverride: String?): TokenData

    public suspend fun getPlatformConfig(platform: String, baseUrlOverride: String?): RuleSet

    public suspend fun updateProfile(
        userId: String,
        profile: ProfileUpdate,
        baseUrlOverride: String?,
    )

    public suspend fun submitEmail(request: TokenValue, baseUrlOverride: String?)

    public companion object Factory {
        // Internal, so only this module can build the implementation; the three dependencies are
        // handed to IdentityNetworkDataSourceImpl unchanged.
        internal fun create(
            httpClient: HttpClient,
            authorizedRequester: AuthorizedCaller,
            environmentAuthority: StringProvider,
        ): IdentityNetworkDataSource = IdentityNetworkDataSourceImpl(
            httpClient = httpClient,
            authorizedRequester = authorizedRequester,
            environmentAuthority = environmentAuthority,
        )
    }
}
