package model2

/**
 * One field filter of a products search: the values that the field named by
 * [productFilterableFieldId] is matched against under the condition [conditionId].
 */
interface ConditionRule {
    val conditionId: Byte
    val productFilterableFieldId: Byte
    val filterValues: List<String>

    companion object {
        /** The condition's enum name in the match argument; 0, the one condition the filters use, is IN. */
        fun conditionName(conditionId: Byte): String = if (conditionId.toInt() == 0) "IN" else "Unknown"

        /** The field's enum name in the match argument, as the field facets name it. */
        fun fieldName(fieldId: Byte): String = AdSlot.toFieldName(fieldId)
    }
}
