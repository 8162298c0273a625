/*
 * Classifies an ad by an exact type string match or a blank slot name.
 */
package ads2

fun Ad.isEmpty(): Boolean = this.type.toString() == "EmptyAd"
fun Ad.isSuppressed(): Boolean = this.type.toString() == "SuppressedAd"
fun Ad.isSlotNameBlank(): Boolean = this.slotName.isBlank()
