/*
 * Builder action for kotlinx.serialization's Json that first applies configureJson, then sets a
 * serializers module holding the polymorphic registrations. KtorClientConfig passes it as
 * builderAction.
 */
package app.di5

import app.identity2.configureJson
import app.identity2.registerPolymorphicSerializers
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

internal object JsonConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(json: JsonBuilder) {
        json.configureJson()
        json.serializersModule = SerializersModule {
            registerPolymorphicSerializers()
        }
    }
}
