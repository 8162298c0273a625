/*
 * Configures one Moshi instance with the identity data adapters: polymorphic password requirements
 * chosen by a "type" field, and numbers and booleans that arrive as strings.
 */
package api

import app.identity3.BooleanJsonAdapter
import app.identity3.IntegerJsonAdapter
import app.identity3.TsmcJsonAdapterFactory
import com.caltano.tsmc.data.identity.CharacterSetPasswordRequirement
import com.caltano.tsmc.data.identity.LengthPasswordRequirement
import com.caltano.tsmc.data.identity.StringBoolean
import com.caltano.tsmc.data.identity.StringInt
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import identity.PasswordRequirement

/** Builds the Moshi that the sign-in service's Retrofit clients read and write with. */
object MoshiFactory {
    /**
     * Each call builds a new instance, and TsmcJsonAdapterFactory is added first, so Moshi
     * consults it before the later adapters. A requirement whose type is "length" decodes as
     * LengthPasswordRequirement and one whose type is "characterSet" decodes as
     * CharacterSetPasswordRequirement; no default is set, so any other label fails to decode. Int
     * and Boolean fields qualified by StringInt or StringBoolean use the integer and boolean
     * adapters, registered for both the primitive and the boxed types so that non-null and
     * nullable fields both match.
     */
    fun create(): Moshi = Moshi.Builder()
        .add(TsmcJsonAdapterFactory)
        .add(
            PolymorphicJsonAdapterFactory.of(PasswordRequirement::class.java, "type")
                .withSubtype(LengthPasswordRequirement::class.java, "length")
                .withSubtype(CharacterSetPasswordRequirement::class.java, "characterSet")
        )
        .add(Int::class.javaPrimitiveType!!, StringInt::class.java, IntegerJsonAdapter)
        .add(Int::class.javaObjectType, StringInt::class.java, IntegerJsonAdapter)
        .add(Boolean::class.javaPrimitiveType!!, StringBoolean::class.java, BooleanJsonAdapter)
        .add(Boolean::class.javaObjectType, StringBoolean::class.java, BooleanJsonAdapter)
        .build()
}
