/*
 * Plain ConditionRule holding a condition id, a field id and the values to match.
 */
package ads.query

import model2.ConditionRule

data class ProductFieldFilterInputData(
    override val conditionId: Byte,
    override val productFilterableFieldId: Byte,
    override val filterValues: List<String>
) : ConditionRule
