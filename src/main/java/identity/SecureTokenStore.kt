/*
 * Persists TokenInfo per user and environment in encrypted shared preferences, serialized to
 * strings by the injected factory. Keys join userId and baseUrl, so each pair has its own entry.
 * Loads return null on a missing or unreadable entry. Save and remove commit synchronously and
 * only log failures, never throwing, while run() wipes every entry asynchronously.
 */
package identity

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import auth.jwt.TokenInfo
import logging.Logger

/**
 * Class used to persist token data in an EncryptedSharedPreferences container
 */
@SuppressLint("ApplySharedPref")
internal class SecureTokenStore(
    context: Context,
    private val serializer: TokenInfo.TokenInfoFactory,
    securePrefName: String
) : TokenProvider.TokenStore {

    /**
     * Built once in init; all reads and writes go through this encrypted instance.
     */
    private val preferences: SharedPreferences

    init {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Entry names use AES256_SIV, which is deterministic, so the same key always maps to the
        // same stored name; values use AES256_GCM.
        preferences = EncryptedSharedPreferences.create(
            context.applicationContext,
            securePrefName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * apply() writes asynchronously, so the wipe may not be on disk when run() returns.
     */
    override suspend fun run() {
        preferences.edit().clear().apply()
    }

    override suspend fun loadToken(userId: String, baseUrl: String): TokenInfo? {
        return prefKey(userId, baseUrl)
            .let { preferences.getString(it, null) }
            ?.let {
                // A stored string that fails to parse is logged and treated as absent, but it is
                // left in place.
                try {
                    serializer.fromString(it)
                } catch (e: Exception) {
                    Logger.log(
                        message = "failed token deserialization",
                        attributes = mapOf(
                            "userId" to userId,
                            "base_url" to baseUrl
                        )
                    )

                    null
                }
            }
    }

    override suspend fun saveToken(userId: String, baseUrl: String, tokenInfo: TokenInfo) {
        prefKey(userId, baseUrl)
            .let { key ->
                serializer.serialize(tokenInfo)
                    .run {
                        // commit() returns false on failure; the token is then unsaved, yet the
                        // caller sees success.
                        if (!preferences.edit().putString(key, this).commit()) {
                            Logger.log(
                                message = "token data storage failed",
                                attributes = mapOf(
                                    "user_id" to userId,
                                    "base_url" to baseUrl
                                )
                            )
                        }
                    }
            }
    }

    override suspend fun removeToken(userId: String, baseUrl: String) {
        prefKey(userId, baseUrl)
            .run {
                preferences.edit().remove(this)
                    .run {
                        if (!commit()) {
                            Logger.log(
                                message = "token data removal failed",
                                attributes = mapOf(
                                    "user_id" to userId,
                                    "base_url" to baseUrl
                                )
                            )
                        }
                    }
            }
    }

    /**
     * Example: userId 42 with baseUrl env gives the key 42:env.
     */
    private fun prefKey(userId: String, baseUrl: String) = "$userId:$baseUrl"
}
