/*
 * Recognises structured identity errors by checking an ErrorResponse's code and the JSON
 * validation map in its data, and offers a ready-made check for an email already in use.
 */
package app.identity2

import app.net.ErrorResponse
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal fun ErrorResponse.hasErrorWithValues(
    code: Int,
    matchingKey: String,
    vararg matchingValues: String,
): Boolean {
    if (this.errorCode != code) return false
    // Any decoding failure yields false instead of throwing, for example data that is not a JSON
    // object mapping strings to string arrays.
    return try {
        val stringSerializer = String.serializer()
        val validationMap = Json.decodeFromString(
            MapSerializer(stringSerializer, SetSerializer(stringSerializer)),
            data,
        )
        val values = validationMap[matchingKey]
        // Example: errorCode 603 with data {"Email":["AlreadyInUse","Other"]} matches; an empty
        // vararg matches whenever the key exists.
        values != null && values.containsAll(matchingValues.toList())
    } catch (e: Exception) {
        false
    }
}

internal fun ErrorResponse.isEmailAlreadyInUse(): Boolean {
    return hasErrorWithValues(
        code = ErrorResponse.IDENTITY_ERROR_CODE_EMAIL,
        matchingKey = ErrorResponse.IDENTITY_ERROR_KEY_EMAIL,
        matchingValues = *arrayOf(ErrorResponse.IDENTITY_ERROR_VALUE_EMAIL_ALREADY_IN_USE),
    )
}

internal val ErrorResponse.Companion.IDENTITY_ERROR_CODE_EMAIL: Int
    get() = 603

internal val ErrorResponse.Companion.IDENTITY_ERROR_KEY_EMAIL: String
    get() = "Email"

internal val ErrorResponse.Companion.IDENTITY_ERROR_VALUE_EMAIL_ALREADY_IN_USE: String
    get() = "AlreadyInUse"
