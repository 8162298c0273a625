/*
 * Holds one product detail event as immutable values and derives the stale and error flags from
 * dataStale and the error's type code. @JvmOverloads adds Java constructors for the defaulted
 * parameters. equals, hashCode and toString are written over all seven constructor properties.
 */
package app.productdetail

import app.productdetail.ProductDetailContract.ProductDetailError
import app.productdetail.ProductDetailContract.ProductDetailEvent
import model2.HeroAdSet
import model2.ScaledEligibility

class ProductDetailEventImpl @JvmOverloads constructor(
    override val loadingState: Int = 0,
    override val productDetailResult: HeroAdSet? = null,
    override val error: ProductDetailError? = null,
    override val storeId: String? = null,
    override val dataStale: Boolean = false,
    override val shouldShowShareCta: Boolean = false,
    override val eligibilityDetails: List<ScaledEligibility> = emptyList(),
) : ProductDetailEvent {
    /**
     * isStale and isDataStaleFlag both just return dataStale.
     */
    override val isStale: Boolean
        get() = dataStale
    override val isDataStaleFlag: Boolean
        get() = dataStale
    override val errorMessage: String?
        get() = error?.message
    override val errorTitle: String?
        get() = error?.title
    /**
     * With a null error, each of these checks compares null with an Int and yields false.
     */
    override val isErrorDismissed: Boolean
        get() = error?.type == ProductDetailError.DISMISSED
    override val hasProductDetail: Boolean
        get() = productDetailResult != null
    override val isErrorInfo: Boolean
        get() = error?.type == ProductDetailError.INFO
    override val isErrorWarning: Boolean
        get() = error?.type == ProductDetailError.WARNING
    override val isErrorRetry: Boolean
        get() = error?.type == ProductDetailError.ERROR
    override val isOfflineError: Boolean
        get() = error?.type == ProductDetailError.OFFLINE

    /**
     * Derived properties are left out because they follow from the fields. An instance of any
     * other ProductDetailEvent implementation never equals this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailEventImpl) return false
        if (loadingState != other.loadingState) return false
        if (productDetailResult != other.productDetailResult) return false
        if (error != other.error) return false
        if (storeId != other.storeId) return false
        if (dataStale != other.dataStale) return false
        if (shouldShowShareCta != other.shouldShowShareCta) return false
        if (eligibilityDetails != other.eligibilityDetails) return false

        return true
    }

    /**
     * Example: an all-default event stays 0 through the first six assignments, then 31*0 + 1 = 1,
     * the hash of an empty list.
     */
    override fun hashCode(): Int {
        var result = loadingState
        result = 31 * result + (productDetailResult?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (storeId?.hashCode() ?: 0)
        result = 31 * result + (if (dataStale) 1 else 0)
        result = 31 * result + (if (shouldShowShareCta) 1 else 0)
        result = 31 * result + (eligibilityDetails.hashCode())
        return result
    }

    /**
     * Prints every constructor property but none of the derived flags.
     */
    override fun toString(): String {
        return "ProductDetailEventImpl(" +
            "loadingState=$loadingState, " +
            "productDetailResult=$productDetailResult, " +
            "error=$error, " +
            "storeId=$storeId, " +
            "dataStale=$dataStale," +
            " shouldShowShareCta=$shouldShowShareCta," +
            " eligibilityDetails=$eligibilityDetails" +
            ")"
    }
}
