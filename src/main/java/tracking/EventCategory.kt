package tracking

/**
 * Only two categories, so a when expression over them needs both branches.
 */
public enum class EventCategory {
    /**
     * Events which can be used for advertisement purposes.
     */
    Advertisement,

    /**
     * Events which can be used to get telemetry insights.
     */
    Telemetry;
}
