/*
 * Immutable deal record: the warning and terms fields are nullable, and both dates are kotlinx
 * LocalDate values, so they carry no time of day or zone.
 */
package app.deal2

import kotlinx.datetime.LocalDate

data class Deal(
    val id: String,
    val title: String,
    val type: DealType,
    val summary: String,
    val description: String,
    val brand: String,
    val isAgeRestricted: Boolean,
    val categoryDisplayNames: List<String>,
    val startDate: LocalDate,
    val expirationDate: LocalDate,
    val images: List<String>,
    val warningTitle: String?,
    val warningDescription: String?,
    val termsAndConditions: String?,
    val relatedProductUpcs: List<String>
)
