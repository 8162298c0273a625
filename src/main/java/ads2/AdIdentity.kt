/*
 * The identifying strings of an ad: type, source, id and slot name.
 */
package ads2

interface AdIdentity {
    val type: String
    val source: String
    val adId: String
    val slotName: String
}
