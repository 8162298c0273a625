/*
 * A promotion scenario on a product: its deal, tags, scenario id and byte model id.
 */
package model2

interface ScenarioEntry {
    val modelId: Byte
    val scenarioId: String
    val detail: PromotionDeal
    val tags: List<ProductTag>

    companion object ScenarioEntryHolder

    data class ScenarioEntryData(
        override val detail: PromotionDeal,
        override val scenarioId: String,
        override val tags: List<ProductTag>,
        override val modelId: Byte
    ) : ScenarioEntry {

        /**
         * Shows the model through PromotionDeal.modelName rather than as the raw byte.
         */
        override fun toString(): String =
            "Data(detail='$detail', model='${PromotionDeal.modelName(modelId)}', scenarioId='$scenarioId', tags='$tags')"
    }

}
