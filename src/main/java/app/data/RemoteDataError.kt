package app.data

/**
 * Equality and hashing cover all four fields, so RemoteDataException equality over its error list
 * depends on them.
 */
class RemoteDataError(
    /**
     * The code identifying the error
     */
    val errorCode: String,
    /**
     * A shortened title of the error
     */
    private val displayTitle: String,
    /**
     * This is a full verbose explanation of an error,
     * It is expected to contain the description of the error AND the suggested fix for it
     */
    private val displayDescription: String,
    /**
     * This additional data will provide the context for the error
     */
    private val context: Map<String, String>,
) {


    override fun equals(other: Any?): Boolean =
        other is RemoteDataError &&
                (this === other || (errorCode == other.errorCode
                        && displayTitle == other.displayTitle
                        && displayDescription == other.displayDescription
                        && context == other.context))

    /**
     * Combines the same four fields as equals, so equal errors always hash alike and work as set
     * members or map keys.
     */
    override fun hashCode(): Int = (((errorCode.hashCode() * 31 + displayTitle.hashCode())
        .let {
            it.hashCode() * 31 + displayDescription.hashCode()
        }).let { it * 31 + context.hashCode() })

    override fun toString(): String {
        return "RemoteDataError(errorCode=$errorCode, displayTitle=$displayTitle, displayDescription=$displayDescription, context=$context)"
    }
}
