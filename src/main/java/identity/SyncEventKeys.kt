package identity

import app.data.SyncEvent
import identity.data.EXTRA_CREATE_PROFILE_REQUEST
import identity.data.EXTRA_LOGIN_REQUEST
import identity.data.TYPE_CREATE_PROFILE
import identity.data.TYPE_LOGIN

/**
 * The identity sync event types and extras keys (identity.data's SyncEvent constants), in the
 * getter form the TSMC wrapper calls them by.
 */
fun getLoginType(events: SyncEvent.Companion): Int = events.TYPE_LOGIN
fun getCreateProfileType(events: SyncEvent.Companion): Int = events.TYPE_CREATE_PROFILE
fun getLoginRequestKey(events: SyncEvent.Companion): String = events.EXTRA_LOGIN_REQUEST
fun getCreateProfileRequestKey(events: SyncEvent.Companion): String = events.EXTRA_CREATE_PROFILE_REQUEST
