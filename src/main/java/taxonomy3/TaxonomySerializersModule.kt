package taxonomy3

import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/**
 * Contains the serializers module used to serialize/deserialize instances of Kt serializable [Taxonomy]
 * implementations.
 */
@Suppress("OPT_IN_USAGE")  // Referencing Kotlin experimental API, deal with Kotlin Serialization.
internal object TaxonomySerializersModule {
  /**
   * The module installed with necessary fallback values to support serialization of [Taxonomy] entries.
   */
  val module = SerializersModule {
    // An unregistered or missing type name falls back to the default deserializer, so the payload
    // is always read as a KxsTaxonomy.
    polymorphic(Taxonomy::class) {
      defaultDeserializer { TaxonomyNodeBaseSerializer }
      subclass(KxsTaxonomy::class, KxsTaxonomy.serializer())
    }

    polymorphic(TaxonomyNode::class) {
      // Unknown node type names likewise decode as KxsTaxonomyNode.
      defaultDeserializer { TaxonomyNodeInterfaceSerializer }
      subclass(KxsTaxonomyNode::class, KxsTaxonomyNode.serializer())
    }

    polymorphic(ImageElement::class) {
      defaultDeserializer { KxsMultiDensityImage.serializer() }
      subclass(KxsMultiDensityImage::class, KxsMultiDensityImage.serializer())
    }

    // With no default deserializer here, an unrecognised ImageVariant type name fails decoding
    // rather than falling back.
    polymorphic(ImageVariant::class) {
      subclass(KxsImageMeta::class, KxsImageMeta.serializer())
    }

    polymorphic(ImageType::class) {
      defaultDeserializer { KxsImageType.serializer() }
      subclass(KxsImageType::class, KxsImageType.serializer())
    }
  }
}
