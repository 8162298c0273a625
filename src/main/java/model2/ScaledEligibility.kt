package model2

/**
 * One eligibility programme of a chain as the product screens show it: its id (the id a product's
 * Eligibility names), its label and its image, whose URL depends on the screen density.
 */
interface ScaledEligibility {
    val id: String
    val label: String

    fun imageUrl(density: String): String?
}
