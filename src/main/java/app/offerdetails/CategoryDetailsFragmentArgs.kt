/*
 * Holds the optional sortBy and categoryId arguments and writes them into a Bundle under keys
 * matching their names, storing null values as null entries.
 */
package app.offerdetails

import android.os.Bundle

public data class CategoryDetailsFragmentArgs(
  public val sortBy: String? = null,
  public val categoryId: String? = null,
) {
  public fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("sortBy", this.sortBy)
    __result.putString("categoryId", this.categoryId)
    return __result
  }

  public override fun toString(): String =
      "TSMCOffersCategoryDetailsFragmentArgs(sortBy=" + sortBy + ", categoryId=" +
      categoryId + ")"

  public companion object
}
