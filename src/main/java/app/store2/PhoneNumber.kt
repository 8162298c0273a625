/*
 * Abstracts a phone number as an optional label plus its value.
 */
package app.store2

interface PhoneNumber {
    val label: String?
    val value: String
}
