/*
 * Contract for models that expose a string id, such as DealPresentation.
 */
package app.deals

interface Identifiable {
    val id: String
}
