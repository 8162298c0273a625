/*
 * A RelativeLayout around a GoogleMap that is supplied later through setMap. It keeps markers
 * indexed by caller tags, runs camera moves through a main-thread handler and retries them, and
 * redirects touches into a custom info-window view. Until setMap runs, addMarker does nothing and
 * getBounds returns null. moveCamera records its latest update so that setMap can replay it. A
 * failed camera move is reposted up to 128 times before it is logged. onDetachedFromWindow drops
 * every pending post. setInfoWindow records the marker and view that dispatchTouchEvent targets.
 */
package com.caltano.feature.storedirectory.ui.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import logging.Logger
import res.MapStyle
import app.platform.ContextUtils.dpToPx

internal class MapLayout(
    context: Context, attributes: AttributeSet?, defStyle: Int
) : RelativeLayout(
    context, attributes, defStyle
) {
    /**
     * Keyed by the tag passed to addMarker. A later marker with an equal tag replaces the entry.
     */
    private val markers = mutableMapOf<Any, Marker>()
    private val handler = Handler(Looper.getMainLooper())
    private var selectedMarker: Marker? = null
    private var infoWindow: View? = null
    private var map: GoogleMap? = null
    /**
     * A pixel offset converted from 31 dp and added to the vertical touch translation in
     * dispatchTouchEvent.
     */
    private var infoWindowOffset: Int = dpToPx(context, 31)
    /**
     * The latest update requested, kept so setMap can replay it.
     */
    private var pendingUpdate: (() -> CameraUpdate)? = null

    constructor(context: Context, attributes: AttributeSet) : this(context, attributes, 0)

    fun setMap(map: GoogleMap) {
        // moveCamera only posts the work, so when it runs on the main thread the map field
        // assigned below is already set.
        pendingUpdate?.let { moveCamera(it) }
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, MapStyle.resourceId))
        this.map = map
    }

    fun addMarker(markerOptions: MarkerOptions, tag: Any, title: String?) {
        // With no map this returns null, so nothing is tagged or stored.
        map?.addMarker(markerOptions)?.also {
            it.setTag(tag)
            if (title != null) it.setTitle(title)
            markers[tag] = it
        }
    }

    fun getMarker(tag: Any) = markers[tag]

    fun clearMarkers() {
        // map.clear() removes every marker from the map, so the tag index is emptied too and
        // getMarker cannot return removed markers.
        map?.clear()
        markers.clear()
    }

    fun moveCamera(
        update: () -> CameraUpdate,
        animate: Boolean = false
    ) {
        // Recorded before posting, because when no map exists yet the posted run does nothing and
        // setMap's replay is what applies the update.
        pendingUpdate = update
        // The anonymous Runnable keeps its own retry count, which carries over each time it
        // reposts itself.
        handler.post(object : Runnable {
            private var retries = 0
            override fun run() {
                try {
                    val map = map
                    if (map != null) {
                        if (animate) {
                            map.animateCamera(
                                update.invoke(),
                                context.resources.getInteger(android.R.integer.config_shortAnimTime),
                                null
                            )
                        } else {
                            map.moveCamera(update.invoke())
                        }
                    }
                } catch (e: Exception) {
                    // Retries start at 0, so a run that keeps failing is attempted 129 times, and
                    // the last failure logs with retries "128".
                    if (retries < 128) {
                        retries++
                        handler.post(this)
                    } else {
                        Logger.logError(
                            e, mapOf(
                                "context" to "attempting to move camera in map--retry limit hit",
                                "retries" to retries.toString()
                            )
                        )
                    }
                }
            }
        })
    }

    fun setInfoWindow(
        marker: Marker,
        infoWindow: View
    ) {
        selectedMarker = marker
        this.infoWindow = infoWindow
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Acts only while the selected marker's info window is shown and both the map and the view
        // are set. Touches are shifted so the marker's screen point maps to the horizontal centre
        // of the view, at its height plus infoWindowOffset. For example, with the marker at
        // (500,800), a 200x100 view and an offset of 93 px, a touch at (450,700) becomes (50,93).
        return selectedMarker.takeIf { it?.isInfoWindowShown == true }?.let { marker ->
            map?.let { map ->
                infoWindow?.let { infoWindow ->
                    val point = map.projection.toScreenLocation(marker.position)
                    // Copies the event so the original is not moved before it can reach super.
                    val event = MotionEvent.obtain(ev)
                    event.offsetLocation(
                        -point.x + infoWindow.width / 2f,
                        (-point.y).toFloat() + infoWindow.height + infoWindowOffset
                    )
                    infoWindow.dispatchTouchEvent(event)
                }
            }
        } ?: false || super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Null removes every pending callback, including camera retries, so none run after detach.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun getBounds(): LatLngBounds? {
        // Returns null until setMap has been called.
        return map?.projection?.visibleRegion?.latLngBounds
    }
}
