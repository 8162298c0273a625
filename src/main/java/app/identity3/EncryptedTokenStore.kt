/*
 * Persists serialized TokenData in EncryptedSharedPreferences under a key built from the user and
 * base URL. Writes use commit so failures are known at once, and they are logged rather than
 * thrown. Reads return null when nothing is stored or parsing fails.
 */
package app.identity3

import android.annotation.SuppressLint
import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import auth.TokenData
import identity.data.IdentityDataSource
import logging.Logger

@SuppressLint("ApplySharedPref")
class EncryptedTokenStore(
    context: Context,
    private val serializer: TokenData.TokenDataSerializer,
    securePrefName: String = "swiftly.identity",
): IdentityDataSource.TokenDataPersistence {
    /**
     * Keys are encrypted with AES256-SIV and values with AES256-GCM, under a master key built with
     * the AES256-GCM scheme.
     */
    private val preferences = EncryptedSharedPreferences.create(
        context.applicationContext,
        securePrefName,
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    override fun clearToken(userId: String, baseUrl: String) {
        val key = key(userId, baseUrl)
        if (!preferences.edit().remove(key).commit()) {
            Logger.error("token data removal failed", mapOf(
                "user_id" to userId,
                "base_url" to baseUrl
            ))
        }
    }

    override fun saveToken(userId: String, baseUrl: String, tokenData: TokenData) {
        val key = key(userId, baseUrl)
        val value = serializer.serialize(tokenData)
        if (!preferences.edit().putString(key, value).commit()) {
            Logger.error("token data storage failed", mapOf(
                "user_id" to userId,
                "base_url" to baseUrl
            ))
        }
    }

    override fun loadToken(userId: String, baseUrl: String): TokenData? {
        val key = key(userId, baseUrl)
        // A missing entry returns null without logging; only a parse failure is logged.
        val json = preferences.getString(key, null) ?: return null
        return try { serializer.parse(json) }
        catch (_: Exception) {
            Logger.error("failed token deserialization", mapOf(
                "userId" to userId,
                "base_url" to baseUrl
            ))
            null
        }
    }

    /**
     * User u1 with base URL b yields key u1:b, so each user and backend pair has its own entry.
     */
    private fun key(userId: String, baseUrl: String) = "$userId:$baseUrl"
}
