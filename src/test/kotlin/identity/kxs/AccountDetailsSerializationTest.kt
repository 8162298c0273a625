/*
 * Decodes an account profile with the Json that identity.kxs's configureJson and
 * registerSerializers set up. It checks that an unrecognized type tag yields a Consumer, that
 * update replaces only the fields it is given, and which class name the updated value is written
 * under.
 */
package identity.kxs

import auth.jwt.AccountDetails
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import org.junit.Assert.assertEquals
import org.junit.Test

/** The sign-in service's profile as identity.kxs decodes it, and an update that keeps what it is not given. */
class AccountDetailsSerializationTest {

    private val json = Json {
        configureJson()
        serializersModule = SerializersModule { registerSerializers() }
    }

    @Test
    fun unknownTypeDecodesAsConsumerAndUpdateKeepsUnsetFields() {
        val details = json.decodeFromString(PolymorphicSerializer(AccountDetails::class),
            """["other",{"associateCode":"A1","cid":"c-7","email":"ada@example.com","firstName":"Ada","lastName":"Lovelace",
               "phoneNumber":"5550100","smsCode":"1234","termsOptIn":true,"transientOpaqueId":"t-1","homeStore":"12"}]""")

        // Only phoneNumber and emailOptIn are passed to update; every other field keeps its
        // decoded value.
        val updated = details.update(phoneNumber = "5550199", emailOptIn = true) as Consumer
        assertEquals(
            Consumer("A1", "c-7", "ada@example.com", true, "Ada", "Lovelace", null, null, "5550199", "1234", null, true, "t-1", "12"),
            updated
        )
        // Only the type name before the first brace is compared: the value is written under that
        // serial name, not the "other" it was read with.
        assertEquals("""["com.caltano.platform.feature.identity.data.kxs.SwiftlyUserProfile",""",
            json.encodeToString(PolymorphicSerializer(AccountDetails::class), updated).substringBefore('{'))
    }
}
