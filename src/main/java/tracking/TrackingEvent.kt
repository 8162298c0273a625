package tracking

/**
 * Property values are nullable, so a key can be present with no value.
 */
public interface TrackingEvent {
    /**
     * The category of this event which can be used to differentiate between different
     * kinds of events.
     */
    public val category: EventCategory

    /**
     * The name of this event for grouping occurrences of similar events under a common structure.
     */
    public val eventName: String

    /**
     * The payload of this event.
     */
    public val properties: Map<String, String?>
}
