/*
 * Holds a nullable carrier name and carrier type as an AdSessionFactory. Equality, hashing and
 * string form are written by hand over just those two fields.
 */
package app.ads

internal class CarrierInfoImpl (
    val carrier: String?,
    val carrierType: String?
) : AdSessionFactory{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarrierInfoImpl) return false

        if (this.carrier != other.carrier) return false
        if (this.carrierType != other.carrierType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0. Both fields null give 31 * 0 + 0 = 0, and equal fields always
        // give equal hashes.
        var result = carrier?.hashCode() ?: 0
        result = 31 * result + (carrierType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "CarrierInfoImpl(carrier=$carrier, carrierType=$carrierType)"
}
