package app.data

import app.uri.getAttributeOr

/**
 * The user id being provided in context of the request, or [defaultValue] if there is none
 */
fun SyncEvent.userId(defaultValue: String): String = getStringOrDefault("extra_user_id", defaultValue)

/**
 * The requester id being provided in context of the request, or [defaultValue] if there is none
 */
fun SyncEvent.requester(defaultValue: String): String = getStringOrDefault("requester", defaultValue)

/**
 * The chain id being provided in context of this sync event, or [defaultValue] if there is none
 */
fun SyncEvent.chainId(defaultValue: String): String = getStringOrDefault("extra_chain_id", defaultValue)

/**
 * The caller supplies the key, which must equal the one written by SyncEvent.build.
 */
fun SyncEvent.getStringOrDefault(key: String, defaultValue: String): String = getAttributeOr<String>(key, defaultValue)
fun SyncEvent.getString(key: String): String? = getAttribute<String>(key)
/**
 * The caller picks T, so it has to agree with the type stored under that key.
 */
fun <T> SyncEvent.getTyped(key: String): T? = getAttribute<T>(key)
