/*
 * Converts Android geocoder and location objects into the app's own address and coordinate types,
 * and converts app coordinates into map LatLng values.
 */
package geo

import android.location.Address
import android.location.Location
import app.store2.SwiftlyAddress
import app.store2.LatLng2
import com.google.android.gms.maps.model.LatLng

fun Address.addressToModel(): SwiftlyAddress {
    // getAddressLine returns null when the address has fewer lines, so streetLineTwo may be null
    // for single-line addresses.
    val streetLineOne = this.getAddressLine(0)
    val streetLineTwo = this.getAddressLine(1)
    val location = LatLng2(this.latitude, this.longitude)
    return SwiftlyAddress(streetLineOne, streetLineTwo, this.countryName, this.postalCode, location)
}

fun LatLng2.toLatLng(): LatLng {
    return LatLng(this.latitude, this.longitude)
}

fun Location.locationToCoordinates() : LatLng2 {
    return LatLng2(this.latitude, this.longitude)
}
