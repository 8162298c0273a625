/*
 * Decodes one flyer record from JSON and exposes it only through the DatedRecord properties, each
 * getter re-reading one stored field on every access.
 */
package app.fenrolor

import app.model.DatedRecord
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only flyer_run_id, valid_from and valid_to have defaults, so JSON lacking any other key fails to
 * decode.
 */
@Serializable
internal data class FenrolorFlyerInfo(
    @SerialName("flyer_run_id")
    private val flyerRunId: Long = 0,
    @SerialName("external_display_name")
    private val externalDisplayName: String,
    @SerialName("name")
    private val name: String,
    @SerialName("first_page_thumbnail_url")
    private val thumbnailUrl: String,
    @SerialName("sfml_url")
    private val externalUrl: String,
    @SerialName("id")
    private val flyerId: Long,
    @SerialName("valid_from")
    private val validFromISODateTimeStr: String? = null,
    @SerialName("valid_to")
    private val validToISODateTimeStr: String? = null,
) : DatedRecord {
    // Falls back to the flyer name when no display name is set.
    override val id: String get() = when (externalDisplayName.isBlank()) {
        // isBlank treats whitespace as unset, so "  " yields name.
        true -> name
        false -> externalDisplayName
    }

    override val title: String get() = flyerId.toString()
    override val description: String get() = externalUrl
    /**
     * Validity dates pass through unparsed, null when absent.
     */
    override val endDate: String? get() = validToISODateTimeStr
    /**
     * A missing flyer_run_id defaults to 0, giving status "0".
     */
    override val status: String get() = flyerRunId.toString()
    override val startDate: String? get() = validFromISODateTimeStr
    override val code: String get() = thumbnailUrl
}
