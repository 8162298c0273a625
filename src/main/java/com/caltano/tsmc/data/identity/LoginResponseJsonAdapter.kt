/*
 * Reads and writes LoginResponse JSON by hand, with one delegate adapter per property taken from
 * the Moshi instance when the adapter is built. fromJson matches each key against a fixed name
 * table, keeps values in locals and skips unknown keys. It then builds the object directly or
 * through the default-argument constructor, depending on whether errorMessage was seen. toJson
 * writes all ten properties in a fixed order, and the reflective constructor lookup is cached in a
 * volatile field shared by all calls.
 */
package com.caltano.tsmc.data.identity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client", "followUp", "meta", "success", "schemas",
        "urn:pingidentity:scim:api:messages:2.0:RegistrationAuthenticationRequest",
        "urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest",
        "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest",
        "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest",
        "errorMessage",
    )

    private val clientAdapter = moshi.adapter<Client>(Client::class.java, emptySet(), "client")
    private val followUpAdapter = moshi.adapter<FollowUp>(FollowUp::class.java, emptySet(), "followUp")
    private val metaAdapter = moshi.adapter<Meta>(Meta::class.java, emptySet(), "meta")
    /**
     * javaObjectType asks for the boxed Boolean type, so this adapter matches the nullable success
     * property.
     */
    private val successAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "success")
    /**
     * Built as a parameterized List<String> type so each element is decoded with the String
     * adapter.
     */
    private val schemasAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "schemas",
    )
    private val registrationAuthenticationRequestAdapter =
        moshi.adapter<UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest>(UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest::class.java, emptySet(), "rar")
    private val usernamePasswordAuthenticationRequestAdapter =
        moshi.adapter<UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest>(UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest::class.java, emptySet(), "par")
    private val accountLookupRequestAdapter =
        moshi.adapter<UrnPingidentityScimApiMessages20AccountLookupRequest>(UrnPingidentityScimApiMessages20AccountLookupRequest::class.java, emptySet(), "alr")
    private val emailDeliveredCodeAuthenticationRequestAdapter =
        moshi.adapter<UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest>(UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest::class.java, emptySet(), "car")
    private val errorMessageAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")

    @Volatile
    private var constructorRef: Constructor<LoginResponse>? = null

    override fun fromJson(reader: JsonReader): LoginResponse {
        // Bit mask of parameters that still need their default. All bits start set, and only bit 9
        // (errorMessage, the tenth parameter) is ever cleared.
        var mask = -1
        var client: Client? = null
        var followUp: FollowUp? = null
        var meta: Meta? = null
        var success: Boolean? = null
        var schemas: List<String>? = null
        var rar: UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest? = null
        var par: UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest? = null
        var alr: UrnPingidentityScimApiMessages20AccountLookupRequest? = null
        var car: UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest? = null
        var errorMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index for a known key and -1 for any other key; if a
            // key repeats, the last value wins.
            when (reader.selectName(options)) {
                0 -> client = clientAdapter.fromJson(reader)
                // An explicit JSON null for followUp, meta or schemas fails here with
                // unexpectedNull, while the nullable properties simply keep the null.
                1 -> followUp = followUpAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("followUp", "followUp", reader)
                2 -> meta = metaAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("meta", "meta", reader)
                3 -> success = successAdapter.fromJson(reader)
                4 -> schemas = schemasAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("schemas", "schemas", reader)
                5 -> rar = registrationAuthenticationRequestAdapter.fromJson(reader)
                6 -> par = usernamePasswordAuthenticationRequestAdapter.fromJson(reader)
                7 -> alr = accountLookupRequestAdapter.fromJson(reader)
                8 -> car = emailDeliveredCodeAuthenticationRequestAdapter.fromJson(reader)
                9 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because the key was
                    // supplied and its default must not apply: -1 and not 0x200 gives -513.
                    mask = mask and 0x200.inv()
                }
                -1 -> {
                    // For an unknown key, drop the name and its whole value, nested objects
                    // included, so the loop stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -513 means errorMessage was supplied, so the primary constructor is called without
        // reflection; required keys that never appeared still throw missingProperty here.
        if (mask == -513) {
            return LoginResponse(
                client,
                followUp ?: throw Util.missingProperty("followUp", "followUp", reader),
                meta ?: throw Util.missingProperty("meta", "meta", reader),
                success,
                schemas ?: throw Util.missingProperty("schemas", "schemas", reader),
                rar, par, alr, car, errorMessage,
            )
        }

        // errorMessage was absent, so look up the synthetic constructor that takes all parameters
        // plus an int mask and a marker, and cache it for later calls.
        val constructor = constructorRef
            ?: LoginResponse::class.java.getDeclaredConstructor(
                Client::class.java, FollowUp::class.java, Meta::class.java, Boolean::class.javaObjectType,
                List::class.java, UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest::class.java,
                UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest::class.java,
                UrnPingidentityScimApiMessages20AccountLookupRequest::class.java,
                UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The mask tells the synthetic constructor which parameters to replace with defaults; bit
        // 9 is still set, so errorMessage becomes null. The trailing null fills the marker slot.
        return constructor.newInstance(
            client,
            followUp ?: throw Util.missingProperty("followUp", "followUp", reader),
            meta ?: throw Util.missingProperty("meta", "meta", reader),
            success,
            schemas ?: throw Util.missingProperty("schemas", "schemas", reader),
            rar, par, alr, car, errorMessage, mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        // A null value is rejected rather than written; callers that need null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in declaration order, each under the same key fromJson reads, so
        // this adapter can read the output back.
        writer.beginObject()
        writer.name("client"); clientAdapter.toJson(writer, value.client)
        writer.name("followUp"); followUpAdapter.toJson(writer, value.followUp)
        writer.name("meta"); metaAdapter.toJson(writer, value.meta)
        writer.name("success"); successAdapter.toJson(writer, value.success)
        writer.name("schemas"); schemasAdapter.toJson(writer, value.schemas)
        writer.name("urn:pingidentity:scim:api:messages:2.0:RegistrationAuthenticationRequest")
        registrationAuthenticationRequestAdapter.toJson(writer, value.rar)
        writer.name("urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest")
        usernamePasswordAuthenticationRequestAdapter.toJson(writer, value.par)
        writer.name("urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest")
        accountLookupRequestAdapter.toJson(writer, value.alr)
        writer.name("urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")
        emailDeliveredCodeAuthenticationRequestAdapter.toJson(writer, value.car)
        writer.name("errorMessage"); errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"
}
