package versioncheck

/**
 * The result of a version check of the app.
 *
 * @property environment The environment in which the check was made.
 * @property isConclusive Whether the result indicates a conclusive version comparison.
 */
class VersionCheckResult private constructor(
    val environment: String,
    val isConclusive: Boolean,
    private val exception: VersionCheckException?,
) {
    /**
     * The state of a version check.
     */
    sealed class UpdateState {
        /**
         * The environment in which the check was made.
         */
        abstract val environment: String
    }

    /**
     * An update state which indicates that a version check is in progress.
     *
     * @property environment The environment in which the check is being made.
     */
    class InProgressUpdate(override val environment: String) : UpdateState() {
        /**
         * Equality and hash use only environment, so in-progress checks for one environment
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InProgressUpdate) return false

            if (environment != other.environment) return false

            return true
        }

        override fun hashCode(): Int {
            return environment.hashCode()
        }

        override fun toString(): String {
            return "InProgressUpdate(environment=$environment)"
        }
    }

    /**
     * An update state which indicates that a version check has completed.
     *
     * @property result The [VersionCheckResult] of the check.
     */
    class CompleteUpdate(val result: VersionCheckResult) : UpdateState() {
        /**
         * Derived from result, so it can never differ from the wrapped result's environment.
         */
        override val environment: String
            get() = result.environment

        /**
         * Delegates to VersionCheckResult equality, which ignores the exception.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CompleteUpdate) return false

            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            return result.hashCode()
        }

        override fun toString(): String {
            return "CompleteUpdate(result=$result)"
        }
    }

    /**
     * Ignores exception, so recommended and required results with equal environment and
     * isConclusive compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (VersionCheckResult::class != other::class) return false

        other as VersionCheckResult

        if (isConclusive != other.isConclusive) return false
        if (environment != other.environment) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = environment.hashCode()
        result = 31 * result + isConclusive.hashCode()
        return result
    }

    /**
     * Whether the version check returned a recommended update.
     */
    fun isRecommendedUpdate(): Boolean =
        isConclusive && exception is RecommendedVersionException

    /**
     * Whether the version check returned an update which is required.
     */
    fun isRequiredUpdate(): Boolean =
        isConclusive && exception is MinimumVersionException

    /**
     * Shows the exception even though equals ignores it.
     */
    override fun toString(): String {
        return "VersionCheckResult(environment='$environment', " +
            "isConclusive=$isConclusive, " +
            "exception=$exception)"
    }

    /**
     * inconclusive always stores an UnavailableException, even for a null throwable, so both
     * update checks return false for it. A conclusive result with a null exception reports neither
     * update.
     */
    companion object {
        /**
         * Creates an inconclusive [VersionCheckResult] which wraps [throwable] in an
         * [UnavailableException].
         *
         * @param environment The environment in which the check was made.
         * @param throwable The [Throwable] which caused the inconclusive result.
         */
        fun inconclusive(
            environment: String,
            throwable: Throwable?,
        ): VersionCheckResult = VersionCheckResult(
            environment = environment,
            isConclusive = false,
            exception = UnavailableException(throwable),
        )

        /**
         * Creates a conclusive [VersionCheckResult] carrying the given exception, if any.
         *
         * @param environment The environment in which the check was made.
         * @param throwable The [VersionCheckException] of the conclusive result, or null.
         */
        fun conclusive(
            environment: String,
            throwable: VersionCheckException?,
        ): VersionCheckResult = VersionCheckResult(
            environment = environment,
            isConclusive = true,
            exception = throwable,
        )

        /**
         * Creates a [InProgressUpdate] with the given [environment], which indicates that the
         * version check is in progress.
         *
         * @param environment The environment in which the check is being made.
         */
        fun inProgress(
            environment: String,
        ): InProgressUpdate = InProgressUpdate(environment)
    }
}
