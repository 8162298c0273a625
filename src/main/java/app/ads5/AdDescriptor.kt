/*
 * Core ad fields: id, headline, kind, tags and an optional click url.
 */
package app.ads5

interface AdDescriptor : Creative {
    val headline: String
    val kind: String
    val adId: AdId
    val tags: List<String>
    val clickUrl: String?
}
