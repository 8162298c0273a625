/*
 * Declares a sink that receives TrackingEvent instances through track.
 */
package tracking

public interface TrackingEventListener {
    public fun track(event: TrackingEvent)
}
