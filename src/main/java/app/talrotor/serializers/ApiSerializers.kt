/*
 * Holds the kotlinx.serialization module that maps the TaxonomyItem and SlpItem base types to
 * their concrete subclasses for polymorphic encoding. The two TaxonomyItem subclasses use wrapper
 * serializers. On write these convert the domain object to its serializable Kxs form and delegate
 * to that form's serializer, and on read they decode the Kxs form directly.
 */
package app.talrotor.serializers

import app.offers4.CategoryPage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kxs.KxsProductsTaxonomyNodePreview
import kxs.convertGroup
import model2.CategoryPreview
import offers.kxs.KxsOffersTaxonomyNodePreview
import offers.kxs.toSerializableSection
import taxonomy.TaxonomyItem

object ApiSerializers {
    val serializersModule: SerializersModule
    
    init {
        serializersModule = SerializersModule {
            polymorphic(TaxonomyItem::class) {
                // Polymorphic encoding writes the descriptor's serial name as the type tag, so
                // these two entries are tagged with the Kxs serial name plus Interface.
                subclass(CategoryPage::class, TypedInterfaceSerializer(KxsOffersTaxonomyNodePreview.serializer()))
                subclass(CategoryPreview::class, TypedEnumSerializer(KxsProductsTaxonomyNodePreview.serializer()))
            }

            // Each SLP subclass uses its own generated serializer, so its tag is its own serial
            // name. A subclass not listed here fails to serialize as SlpItem.
            polymorphic(SlpItem::class) {
                subclass(KxsSLPTitleItem::class, KxsSLPTitleItem.serializer())
                subclass(KxsSLPAdItem::class, KxsSLPAdItem.serializer())
                subclass(KxsSLPProductListItem::class, KxsSLPProductListItem.serializer())
                subclass(KxsSLPProductGridItem::class, KxsSLPProductGridItem.serializer())
                subclass(KxsSLPOfferListItem::class, KxsSLPOfferListItem.serializer())
                subclass(KxsSLPOfferGridItem::class, KxsSLPOfferGridItem.serializer())
                subclass(BaseSlpItem::class, BaseSlpItem.serializer())
            }
        }
    }

}


// Serializes a CategoryPage through its serializable form, under a descriptor named "<serialName>Interface".
class TypedInterfaceSerializer : KSerializer<CategoryPage> {
    override val descriptor: SerialDescriptor
    
    private val realSerializer: KSerializer<KxsOffersTaxonomyNodePreview>
    
    constructor(realSerializer: KSerializer<KxsOffersTaxonomyNodePreview>) {
        this.realSerializer = realSerializer
        // The renamed descriptor keeps the structure of the real one, so the encoded fields are
        // those of KxsOffersTaxonomyNodePreview.
        this.descriptor = SerialDescriptor("${realSerializer.descriptor.serialName}Interface", realSerializer.descriptor)
    }
    
    override fun serialize(encoder: Encoder, value: CategoryPage) {
        val kxs = value.toSerializableSection()
        realSerializer.serialize(encoder, kxs)
    }
    
    /**
     * The decoded KxsOffersTaxonomyNodePreview is returned as a CategoryPage with no conversion,
     * which compiles only because it is a CategoryPage subtype.
     */
    override fun deserialize(decoder: Decoder): CategoryPage = decoder.decodeSerializableValue(realSerializer)

    
}

// Serializes a CategoryPreview through its serializable form, under a descriptor named "<serialName>Interface".
class TypedEnumSerializer : KSerializer<CategoryPreview> {
    override val descriptor: SerialDescriptor
    
    private val realSerializer: KSerializer<KxsProductsTaxonomyNodePreview>
    
    constructor(realSerializer: KSerializer<KxsProductsTaxonomyNodePreview>) {
        this.realSerializer = realSerializer
        this.descriptor = SerialDescriptor("${realSerializer.descriptor.serialName}Interface", realSerializer.descriptor)
    }
    
    override fun serialize(encoder: Encoder, value: CategoryPreview) {
        val kxs = value.convertGroup()
        realSerializer.serialize(encoder, kxs)
    }
    
    /**
     * As in TypedInterfaceSerializer, reading skips convertGroup and returns the decoded Kxs
     * object itself as the CategoryPreview.
     */
    override fun deserialize(decoder: Decoder): CategoryPreview {
        return decoder.decodeSerializableValue(realSerializer)
    }

    
}
