package app.data

import app.uri.AttributeMap

/**
 * The event that notify about the progress/result of a data sync operation
 * It bring the reason/purpose of the operation and other optional auxiliary properties
 */
class SyncEvent(
    /**
     * Is this event a finishing event?
     * If it is, then [throwable] tells whether the operation has failed
     */
    private val finished: Boolean,
    /**
     * The type of data sync operation that is in progress
     */
    val syncType: Int,
    /**
     * The error captured during execution of sync operation, null if the operation was successfully finished or is still in progress
     */
    val throwable: Throwable?,
    /**
     * This is a map of attributes, which can be anything
     * This is an extension point for providing contextual information about a
     * sync operation for various sync event listeners that are interested in handling certain
     * reasoning for the event
     */
    private val extensibleProperties: Map<String, Any>
) : AttributeMap<SyncEvent> {

    companion object {
        /**
         * Concise builder of contextual data for a sync operation
         * Only the values that are not null are put into the resulting map
         */
        fun build(
            /**
             * The local id of the data being synced
             */
            dataLocalId: Long? = null,
            /**
             * An id of a user being associated with this sync event
             */
            userId: String? = null,

            /**
             * A unique identifier that links logically related sync events
             */
            chainId: String? = null,

            /**
             * A code of an owner that has initiated the sync operation
             */
            requester: String? = null,

            /**
             * The name of the analytic event for the start of the sync operation
             */
            attemptAnalyticEventName: String? = null,

            /**
             * The name of the analytic event for the successful end of the sync operation
             */
            successAnalyticEventName: String? = null,

            /**
             * The name of the analytic event for the failure of the sync operation
             */
            failureAnalyticEventName: String? = null,

            /**
             * The attributes of the analytic events of the sync operation
             */
            analyticAttrs: Map<String, String>? = null,

            /**
             * This extractor of http error code from the occured throwable
             */
            failureCodeExtractor: ErrorCodeExtractor? = null,
            additionalContextualData: Map<String, Any>? = null,
        ): Map<String, Any> {
            // Key strings here must match the accessors in SyncEventAccessorsKt, e.g. userId()
            // reads "extra_user_id"; renaming one silently makes that accessor return its default.
            val dataMap = mutableMapOf<String, Any>()
            dataLocalId?.let { dataMap["local_id"] = it }
            userId?.let { dataMap["extra_user_id"] = it }
            chainId?.let { dataMap["extra_chain_id"] = it }
            requester?.let { dataMap["requester"] = it }
            attemptAnalyticEventName?.let { dataMap["extra_analytic_attempt"] = it }
            successAnalyticEventName?.let { dataMap["extra_analytic_success"] = it }
            failureAnalyticEventName?.let { dataMap["extra_analytic_failure"] = it }
            analyticAttrs?.let { dataMap["extra_analytic_attributes"] = it }
            failureCodeExtractor?.let { dataMap["extra_http_error_code_extractor"] = it }
            // Extra entries are added last, so on a key clash they override the named arguments,
            // e.g. a "requester" entry here replaces the requester argument.
            if (additionalContextualData?.isNotEmpty() == true) {
                dataMap.putAll(additionalContextualData)
            }
            return dataMap
        }

        /**
         * Finished with a non-null throwable, so isError is true and isSuccess is false.
         */
        fun createFailed(syncType: Int, throwable: Throwable, contextualData: Map<String, Any>) =
            SyncEvent(
                finished = true,
                throwable = throwable,
                syncType = syncType,
                extensibleProperties = contextualData
            )

        /**
         * Unfinished, so both isError and isSuccess are false whatever the contextual data holds.
         */
        fun createStarted(syncType: Int, contextualData: Map<String, Any>) = SyncEvent(
            finished = false,
            throwable = null,
            syncType = syncType,
            extensibleProperties = contextualData
        )

        /**
         * Finished without a throwable, so isSuccess is true.
         */
        fun createSucceeded(syncType: Int, contextualData: Map<String, Any>) =
            SyncEvent(
                finished = true,
                throwable = null,
                syncType = syncType,
                extensibleProperties = contextualData
            )
    }


    /**
     * Throwables are compared with ==, so two events with different throwable instances are equal
     * only if that throwable type defines equality, as RemoteDataException does.
     */
    override fun equals(other: Any?): Boolean =
        other is SyncEvent &&
                (this === other
                        || (finished == other.finished
                        && syncType == other.syncType
                        && throwable == other.throwable
                        && attributes == other.attributes))

    /**
     * Folds the same four fields that equals compares. Example: finished=true, syncType=2, no
     * throwable gives 1*31+2=33, then 33*31+0=1023, then 1023*31 plus the attributes hash.
     */
    override fun hashCode(): Int =
        (((if (finished) 1 else 0) * 31 + syncType.hashCode()).let {
            it.hashCode() * 31 + (throwable?.hashCode() ?: 0)
        }).let { it * 31 + (attributes.hashCode()) }

    override val attributes: Map<String, Any> get() = extensibleProperties

    /**
     * Returns true IF this is a finished sync event and the [throwable] is not null
     */
    val isError: Boolean
        get() = finished && throwable != null

    /**
     * Returns true IF this is a finished sync event
     */
    val isFinished: Boolean
        get() = finished

    /**
     * Returns true IF this is not finished sync event
     */
    val isUnfinished: Boolean
        get() = !finished

    /**
     * Returns true if this is a success sync event
     */
    val isSuccess: Boolean
        get() = finished && throwable == null


    override fun toString(): String {
        return "SyncEvent(finished=$finished, syncType=$syncType, throwable=$throwable, extensibleProperties=$extensibleProperties)"
    }
}
