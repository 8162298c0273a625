/*
 * Factory extensions on SyncEvent.Companion build started, succeeded and failed events for login
 * and profile creation, and accessor extensions read the login request and biometric source back
 * from an event's attributes. Type ids and attribute keys are computed properties defined here.
 */
package identity.data

import app.data.SyncEvent
import auth.LoginRequest

internal fun SyncEvent.Companion.createProfileFailure(
    t: Throwable,
    contextualData: Map<String, Any>,
): SyncEvent = createFailed(SyncEvent.TYPE_CREATE_PROFILE, t, contextualData)

/**
 * Produces a started event, via createStarted, for the create-profile type.
 */
internal fun SyncEvent.Companion.createProfileSuccess(contextualData: Map<String, Any>): SyncEvent =
    createStarted(SyncEvent.TYPE_CREATE_PROFILE, contextualData)

/**
 * Produces a succeeded event, via createSucceeded, for the create-profile type.
 */
internal fun SyncEvent.Companion.createProfileStatus(contextualData: Map<String, Any>): SyncEvent =
    createSucceeded(SyncEvent.TYPE_CREATE_PROFILE, contextualData)

internal fun SyncEvent.Companion.createLoginFailure(
    t: Throwable,
    contextualData: Map<String, Any>,
): SyncEvent = createFailed(SyncEvent.TYPE_LOGIN, t, contextualData)

/**
 * Produces a started event for the login type.
 */
internal fun SyncEvent.Companion.createLoginSuccess(contextualData: Map<String, Any>): SyncEvent =
    createStarted(SyncEvent.TYPE_LOGIN, contextualData)

/**
 * Produces a succeeded event for the login type.
 */
internal fun SyncEvent.Companion.createLoginStatus(contextualData: Map<String, Any>): SyncEvent =
    createSucceeded(SyncEvent.TYPE_LOGIN, contextualData)

// User information extensions
internal fun SyncEvent.getLoginRequest(): LoginRequest? =
    getAttribute<Any>(SyncEvent.EXTRA_LOGIN_REQUEST) as LoginRequest?

// Biometric extensions
internal val SyncEvent.isBiometricLogin: Boolean
    get() = getAttribute<Any>(SyncEvent.EXTRA_BIOMETRIC_SETUP_SOURCE) as? Int == SyncEvent.EXTRA_VALUE_LOGIN_BIOMETRIC_SOURCE

/**
 * Derived from TYPE_LOGIN so it always sits one above it: 29448 gives 29449.
 */
val SyncEvent.Companion.TYPE_CREATE_PROFILE: Int
    get() = TYPE_LOGIN + 1

val SyncEvent.Companion.TYPE_LOGIN: Int
    get() = 29448

val SyncEvent.Companion.EXTRA_CREATE_PROFILE_REQUEST: String
    get() = "extra_create_profile_request"

/**
 * getLoginRequest casts the value under this key with as, so an absent key gives null but a value
 * of another type throws ClassCastException.
 */
val SyncEvent.Companion.EXTRA_LOGIN_REQUEST: String
    get() = "extra_login_request"

val SyncEvent.Companion.EXTRA_BIOMETRIC_SETUP_SOURCE: String
    get() = "extra_biometric_setup_source"

/**
 * isBiometricLogin compares the setup-source attribute with this; a missing or non-Int attribute
 * gives false.
 */
internal val SyncEvent.Companion.EXTRA_VALUE_LOGIN_BIOMETRIC_SOURCE: Int
    get() = 1
