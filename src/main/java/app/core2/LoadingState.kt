package app.core2

interface LoadingState {
    /** Loading state value: -1 for none, 1 or 2 while loading is active. */
    val loadingState: Int

    fun isNone(): Boolean = StateChecks.isNone(loadingState)

    fun isActive(): Boolean = StateChecks.isLoadingActive(loadingState)

    fun toNullableFlag(): Boolean? = StateChecks.toNullableFlag(loadingState)

    companion object StateChecks {
        fun isNone(loadingState: Int) = loadingState == -1
        // Both 1 and 2 count as active; toNullableFlag tells them apart.
        fun isLoadingActive(loadingState: Int) = loadingState == 1 ||
                loadingState == 2
        /** Maps the loading state to a nullable flag: true for 1, false for 2, null otherwise. */
        fun toNullableFlag(loadingState: Int): Boolean? =
            when (loadingState) {
                // -1 and any unrecognised value both give null, so null does not imply isNone.
                1 -> true
                -1 -> null
                2 -> false
                else -> null
            }
    }
}
