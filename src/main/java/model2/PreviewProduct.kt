package model2

import app.image.ImageElement

interface PreviewProduct {
    val sku: String
    val images: List<ImageElement>
    val scenario: ScenarioEntry?
    val tags: List<ProductTag>
    val name: String
    val details: ProductDetails?
    /**
     * Nullable; withUpdatedDorlaVelScenario turns a null id into an empty string.
     */
    val id: String?
    val eligibilities: List<Eligibility>
}
