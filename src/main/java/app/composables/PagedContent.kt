/*
 * Combines a TypeHolder with an EventListener for the same event type.
 */
package app.composables

import app.deeplink.EventListener

interface PagedContent<Event: Any, Listener: EventListener<out Event>> : TypeHolder<Event, Listener>,
    EventListener<Event>
