/*
 * Describes a record whose fields, except id, may all be null.
 */
package app.model

interface DatedRecord {
    val id: String
    val title: String?
    val description: String?
    val startDate: String?
    val endDate: String?
    val status: String?
    val code: String?
}
