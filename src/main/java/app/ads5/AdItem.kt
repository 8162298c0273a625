/*
 * A labeled item that may link to another ad by its id.
 */
package app.ads5

interface AdItem : Labeled {
    val linkUrl: AdId?
}
