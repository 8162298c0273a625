package model2

/**
 * One eligibility programme a product belongs to, named by its id.
 */
interface Eligibility {
    val eligibilityId: String
}
