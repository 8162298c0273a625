package identity.data

import app.data.UserSessionContext
import app.data.UserSessionContextDataSource

/**
 * Adapts the session context store; the whole sign-up account is held under one key.
 */
public fun UserSessionContextDataSource.asSignUpDataSource(): SignUpDataSource = SignUpDataSourceWrapping(
    backing = this,
)

/** The current sign up data key of the [UserSessionContext]. */
public val UserSessionContext.Companion.CONTEXT_KEY_MEMBER_PARTIAL: String
    get() = "com.caltano.feature.identity.data.SIGN_UP"
