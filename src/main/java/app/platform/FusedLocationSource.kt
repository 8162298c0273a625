/*
 * Returns the device position as a LatLng2 once a PrepStatus check shows that no preparation is
 * left. fetchCurrentStore asks the policy first, and only a result of 0 leads to
 * fetchLocationWithFallback. That method tries three sources in order: the fused provider's last
 * location, then the freshest last-known fix from LocationManager, then one new fused update. Each
 * later source runs only when the one before it fails, and an error from the last source reaches
 * the caller. Play services signals arrive through Task listeners, which move the result into
 * Single emitters.
 */
package app.platform

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.store2.LatLng2
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import geo.GeoException
import geo.locationToCoordinates
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import logging.Logger
import store.repository.ChainConfigFetcher
import store.repository.PrepStatus

internal class FusedLocationSource(context: Context, private val policy: PrepStatus) : ChainConfigFetcher {
    /**
     * Keeps the application context, so a Single still pending does not hold an Activity.
     */
    private val context = context.applicationContext

    /**
     * Passing null as the looper delivers the callback on the looper of the subscribing thread, so
     * subscription moves to the main thread. setNumUpdates(1) limits the request to a single
     * update.
     */
    @SuppressLint("MissingPermission")
    fun observeLocationUpdates(): Single<Location> =
        Single.create<Location> { einn ->
            getFusedClient()
                .requestLocationUpdates(LocationRequest.create().setPriority(100).setInterval(0).setNumUpdates(1), object : LocationCallback() {
                    override fun onLocationResult(result: LocationResult) {
                        // One Task can fire several listeners, so errors use tryOnError. After the
                        // emitter has ended, a later signal is dropped instead of raised as an
                        // undeliverable error.
                        if (result.lastLocation != null) einn.onSuccess(result.lastLocation!!)
                        else einn.tryOnError(Exception("updated fused location result errored"))
                    }
                }, null)
                .addOnCanceledListener { einn.tryOnError(Exception("updated fused location fetch canceled")) }
                .addOnFailureListener { einn.tryOnError(it) }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnError {
                Logger.logException(it, mapOf("context" to "fetching updated fused provider location"))
            }

    /**
     * Example: if the fused last location is unavailable and LocationManager has a cached GPS fix,
     * that fix is mapped and the fresh update is never requested.
     */
    @SuppressLint("MissingPermission")
    fun fetchLocationWithFallback(): Single<LatLng2> =
        fetchLastFusedLocation()
            .onErrorResumeNext(Function<Throwable, Single<Location>> { fetchLastLocationFromManager() })
            .onErrorResumeNext(Function<Throwable, Single<Location>> { observeLocationUpdates() })
            .map { it.locationToCoordinates() }

    // A required preparation of 0 means the location can be fetched right away
    override fun fetchCurrentStore(): Single<LatLng2> =
        policy.fetchRequiredPrep()
            .flatMap { if (it == 0) fetchLocationWithFallback() else Single.error<LatLng2>(PrepStatus.PrepRequiredException(it)) }

    /**
     * The last location is read only when location availability reports true. A failed or
     * unsuccessful availability lookup becomes the "unavailable" error.
     */
    @SuppressLint("MissingPermission")
    fun fetchLastFusedLocation(): Single<Location> =
        Single.create<Location> { einn ->
            val fusedLocationProviderClient = getFusedClient()

            fusedLocationProviderClient.locationAvailability
                .addOnCompleteListener { locationAvailability ->
                    if (locationAvailability.takeIf { it.isSuccessful }?.result?.isLocationAvailable ?: false) {
                        fusedLocationProviderClient.lastLocation
                            .addOnCompleteListener { task ->
                                val location = task.takeIf { it.isSuccessful }?.result
                                // A successful task can still hold a null location, so the code
                                // checks the result and not just isSuccessful. Only the case with
                                // no exception is logged here.
                                if (location == null) {
                                    einn.tryOnError(task.exception ?: Exception("no exception but also no result"))
                                    if (task.exception == null) {
                                        Logger.logMessage("fetching last fused location failed with no exception")
                                    }
                                } else {
                                    einn.onSuccess(location)
                                }
                            }
                            .addOnCanceledListener { einn.tryOnError(Exception("fused location lookup canceled")) }
                            .addOnFailureListener {
                                einn.tryOnError(it)
                                Logger.logException(it, mapOf("context" to "fetching last fused location failed"))
                            }
                    } else {
                        einn.tryOnError(Exception("fused provider location unavailable"))
                    }
                }.addOnCanceledListener { einn.tryOnError(Exception("fused location availability lookup canceled")) }
                .addOnFailureListener { einn.tryOnError(it) }
        }
            .subscribeOn(Schedulers.io())

    /**
     * Reads cached fixes only and starts no new request, so it finishes at once, with a location
     * or an error.
     */
    @SuppressLint("MissingPermission")
    fun fetchLastLocationFromManager(): Single<Location> =
        Single.create<Location> { einn ->
            val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
            if (locationManager == null) {
                einn.tryOnError(GeoException())
                return@create
            }

            // Only enabled providers are queried. A provider with no cached fix gives null, and
            // filterNotNull drops it.
            val fallbackLocations = locationManager.getProviders(true).map { locationManager.getLastKnownLocation(it) }

            // A smaller accuracy value is a tighter radius, so minimum means most accurate; for
            // example, gps at 5 m beats network at 30 m. On a tie the first provider listed wins.
            val firstOfMostAccurate = fallbackLocations.filterNotNull().minByOrNull { it.accuracy }
            if (firstOfMostAccurate != null) {
                einn.onSuccess(firstOfMostAccurate)
                return@create
            }

            einn.tryOnError(Exception("No location found from location manager"))
        }
            .subscribeOn(Schedulers.io())

    /**
     * Each call makes a new client. fetchLastFusedLocation keeps one client for both of its steps.
     */
    fun getFusedClient() = LocationServices.getFusedLocationProviderClient(context)
}
