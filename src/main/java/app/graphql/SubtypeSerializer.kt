/*
 * A builder collects a serializer for each interface and hands them to a DefaultSubtypeSerializer,
 * which installSerializersWith registers as the contextual serializer for Any.
 */
package app.graphql

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

/**
 * Special serializer for classes/objects that implement a common interface
 */
public interface SubtypeSerializer : KSerializer<Any> {

    public class SubtypeBuilder {

        /**
         * Keyed by interface class, so registering the same class again replaces the earlier
         * entry.
         */
        private val serializers = mutableMapOf<KClass<*>, KSerializer<Any>>()

        public fun <I : Any, S : I> register(
            klass: KClass<I>,
            serializer: MappedSerializer<I, S>,
        ): SubtypeBuilder = apply {
            @Suppress("UNCHECKED_CAST")
            serializers[klass] = serializer as KSerializer<Any>
        }

        /**
         * Copies the map, so register calls made after build do not affect the built serializer.
         */
        public fun build(): SubtypeSerializer =
            DefaultSubtypeSerializer(serializers.toMap())
    }
}
