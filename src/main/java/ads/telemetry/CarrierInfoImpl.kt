/*
 * A CarrierInfo whose equality, hash and text are all built from its carrier and type fields.
 */
package ads.telemetry

internal class CarrierInfoImpl(
    override val carrier: String?,
    override val carrierType: String?
) : CarrierInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Other CarrierInfo implementations never compare equal, whatever their values.
        if (other !is CarrierInfoImpl) return false

        if (carrier != other.carrier) return false
        if (carrierType != other.carrierType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0.
        var result = carrier.hashCode()
        result = 31 * result + carrierType.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarrierInfoImpl(carrier=$carrier, carrierType=$carrierType)"
    }
}
