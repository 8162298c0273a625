/*
 * Decodes a JSON object whose "departments" array becomes the tags exposed through TagHolder.
 */
package offers

import app.coupons.TagHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DepartmentList")
internal data class DepartmentList(
    @SerialName("departments")
    override val tags: List<String>,
) : TagHolder {
    override fun toString(): String = "KxsAcmeOffersDepartmentList(departments=$tags)"
}
