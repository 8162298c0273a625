/*
 * Shows a store directory as two tabbed pages, a map and a list, held in a ViewPager2 and driven
 * by a presenter's event stream. onStart subscribes to vm.eventObservable on the main thread and
 * sends each Event to render. render passes it to the marker, list, dialog, location and camera
 * handlers, then gives it back through vm.dispatchEvent. User actions call back into vm: marker
 * clicks, info-window buttons, list rows, the FAB, dialog buttons and permission or settings
 * results. StoreListAdapter keeps every store marker; it feeds the list and is the source for
 * redrawing map markers once onMapReady runs, and a null googleMap means the map is not ready yet.
 * The map child fragment is removed in onPause and added again in onResume or when the map page
 * attaches, while bindings are valid only between onCreateView and onDestroyView.
 */
package storedirectory

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.store3.StoreMapContract
import app.binding.IncludedContainerBinding
import app.binding.ItemInfoBinding
import app.binding.MapBinding
import app.binding.RecyclerBinding
import app.binding.StoreTabsBinding
import app.ui.ViewTypeDividerDecoration
import app.ui.addDividers
import app.session4.BaseApplication
import app.session4.BaseFragment
import geo.toLatLng
import res.R
import rx.addTo
import app.store2.LatLng2
import app.store2.StoreSearchMarker
import app.store2.trackBrowseStart
import telemetry.AnalyticsClient
import logging.logError
import uikit.getColorFromAttr
import app.ui4.formatTimeRange
import app.ui4.resourceToBitmap
import app.ui4.isGpsEnabled
import extensions.hide
import uikit.isLandscape
import app.android.setOnDebouncedClickListener
import uikit.setTextColorAttr
import extensions.show
import java.time.LocalTime

/**
 * Abstract base for the store search screen. Subclasses supply the starting location and store
 * through getInitialLocation and getInitialStoreId. They can also override the protected hooks,
 * for example to react to bound pages, selected markers or distance updates.
 */
abstract class StoreSearchFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.InfoWindowAdapter, RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Holds the event subscription made in each onStart. onStop clears it, so render only runs
     * while the fragment is started.
     */
    private val disposables = CompositeDisposable()

    /**
     * Single source of store markers for both pages. It is emptied by resetMapState, which runs on
     * every markers-list update and in onDestroyView.
     */
    private val storeListAdapter = StoreListAdapter()
    /**
     * One stateless listener shared by all four touchable views of the info window.
     */
    private val mapTouchListener = MapTouchListener()

    /**
     * Created on first use and reused afterwards, always from the main thread, so no locking is
     * needed. The same SupportMapFragment instance is removed and replaced again across pause and
     * resume, and its retain flag keeps it alive across configuration changes.
     */
    private val mapFragmentLazy = lazy(LazyThreadSafetyMode.NONE) {
        SupportMapFragment.newInstance().also {
            it.setRetainInstance(true)
        }
    }

    /**
     * lateinit, and first read in onStart when the event subscription is made, so it has to be set
     * before then.
     */
    lateinit var vm: ForwardingSearchPresenter

    /**
     * These bindings are null outside the view lifetime. mapBinding and listBinding are set only
     * when the pager creates each page, so every use of them is null-safe.
     */
    private var binding: StoreTabsBinding? = null
    private var mapBinding: MapBinding? = null
    private var listBinding: RecyclerBinding? = null
    private var infoWindowBinding: IncludedContainerBinding? = null

    /**
     * The only dialog slot: each new dialog dismisses the previous one before taking its place,
     * and onStop dismisses whatever is showing.
     */
    private var dialog: AlertDialog? = null

    // Set when the map fragment was removed on pause and has to be added again on resume.
    private var shouldAttachMap = false

    private var selectedMarker: Marker? = null
    private var currentLocationMarker: Marker? = null
    private var currentLocationBitmap: Bitmap? = null
    private var unselectedIconBitmap: Bitmap? = null
    private var selectedIconBitmap: Bitmap? = null
    private var favoriteIconBitmap: Bitmap? = null

    /**
     * Request code for the location settings screen, matched again in onActivityResult.
     */
    private val settingsRequestCode = 7

    /**
     * Id of the store whose marker the user last clicked. onStart passes it ahead of the
     * subclass's initial store, so returning to the screen reopens that store.
     */
    private var selectedStoreId: String? = null
    /**
     * The user's own store. It is updated from hasUserStoreId events and from incoming markers
     * flagged isUserStore, and it decides the favourite icon and the info window's primary button.
     */
    private var userStoreId: String? = null
        get() {
            return field
        }

    /**
     * Kept so that onMapReady can draw the location indicator when the location event arrived
     * before the map was ready.
     */
    private var currentLocation: LatLng2? = null
    /**
     * Non-null only from onMapReady until onDestroyView. addMarkers, fitMapToStores and
     * onLocationChanged use it as the ready flag.
     */
    private var googleMap: GoogleMap? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The location settings screen always answers RESULT_CANCELED, so a new location request
        // runs when location is on at the return; otherwise nothing changes.
        if (requestCode == settingsRequestCode && requireContext().isGpsEnabled()) {
            vm.hideMarkers()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hands this fragment to the application's binder for this class before any lifecycle callback
     * that reads vm.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = context.applicationContext as BaseApplication
        app.binder.toCallback(StoreSearchFragment::class)(this)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsClient.trackBrowseStart()

        // The subclass's LatLng, if any, is converted to the presenter's LatLng2 type; null stays
        // null.
        val currentLatLng = getInitialLocation()

        val location = when {
            currentLatLng != null -> LatLng2(currentLatLng.latitude, currentLatLng.longitude)
            else -> null
        }

        // Events are observed on the main thread because render touches views and the map.
        vm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        // selectedStoreId wins over the subclass's initial id. For example, after the user clicked
        // store "A" and then came back, "A" is requested again instead of the initial store.
        vm.moveCameraAndShowStore(location, selectedStoreId ?: getInitialStoreId())
    }

    protected open fun getInitialLocation(): LatLng? {
        return null
    }

    protected open fun getInitialStoreId(): String? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Swiping between pages is turned off, so only the tabs switch pages. offscreenPageLimit 1
        // keeps the other page alive, and landscape opens on the list page (1) while portrait
        // opens on the map page (0).
        val newBinding = StoreTabsBinding.inflate(inflater, container, false).apply {
            root.isEnabled = false
            val viewPager = pager
            viewPager.adapter = PanelAdapter()
            // Listens on the pager's inner RecyclerView, so that onChildViewAttachedToWindow can
            // start loading the map fragment when the map page attaches.
            viewPager.getRecyclerView().addOnChildAttachStateChangeListener(this@StoreSearchFragment)
            viewPager.offscreenPageLimit = 1
            viewPager.isUserInputEnabled = false
            if (viewPager.context.isLandscape()) {
                viewPager.setCurrentItem(1, false)
            } else {
                viewPager.setCurrentItem(0, false)
            }

            // Tab positions must match PanelAdapter's pages: 0 is the map and 1 is the list, and
            // only the list tab gets a content description.
            val mediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
                when (position) {
                    0 -> tab.setText(getString(R.string.tab_map))
                    1 -> {
                        tab.setText(getString(R.string.tab_list))
                        tab.setContentDescription(getString(R.string.tab_list_description))
                    }
                }
            }

            mediator.attach()
            tabLayoutMediator = mediator
        }

        // A load-error dialog whose positive button asks the presenter for the store list again.
        // Any later dialog replaces it in the same slot.
        dialog = MaterialAlertDialogBuilder(requireContext(), R.style.StoreDirectoryDialog)
            .setTitle(getString(R.string.load_error_title))
            .setMessage(getString(R.string.load_error_message))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.dialog_positive)) { _, _ -> onRetryClicked() }
            .create()

        binding = newBinding
        // The known user store is preferred over the subclass's initial id when telling subclasses
        // the binding is ready.
        onBindingCreated(getBinding(), userStoreId ?: getInitialStoreId())
        return getBinding().root
    }

    private fun onRetryClicked() {
        vm.showStoreList()
    }

    protected open fun onBindingCreated(binding: StoreTabsBinding, initialStoreId: String?) {}

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView, because
     * binding is nulled there.
     */
    protected fun getBinding(): StoreTabsBinding {
        return checkNotNull(binding) { "Must access between onCreateView and onDestroyView" }
    }

    protected fun setMapBinding(value: MapBinding) {
        mapBinding = value
    }

    private fun getMapFragment(): SupportMapFragment {
        return mapFragmentLazy.value
    }

    protected fun setListBinding(value: RecyclerBinding) {
        listBinding = value
    }

    protected open fun onMapBound(mapBinding: MapBinding) {}
    protected open fun onListBound(mapBinding: RecyclerBinding) {}

    protected open fun onInfoWindowBound(infoWindowBinding: IncludedContainerBinding) {}

    /**
     * Returns "" for null hours; otherwise a pair such as 09:00 to 17:00 is formatted as a range
     * and placed into the open_hours_format string.
     */
    fun formatOpenHours(openHours: Pair<LocalTime, LocalTime>?): String {
        return openHours?.let { span ->
            getString(R.string.open_hours_format, requireContext().formatTimeRange(span.first, span.second))
        } ?: ""
    }

    override fun onResume() {
        // Runs before super so the map fragment is queued again as soon as the fragment resumes,
        // whenever onPause removed it.
        if (shouldAttachMap) {
            loadMapFragment()
        }
        super.onResume()
    }

    override fun onPause() {
        // Whenever the map fragment is added, it is removed here, and detachMapFragment marks it
        // to be added again in onResume.
        if (getMapFragment().isAdded) {
            detachMapFragment()
        }
        super.onPause()
    }

    /**
     * Guards against adding the map twice, since both onResume and the map page attaching call
     * this. getMapAsync is only requested from runOnCommit, after the fragment is in
     * map_container. If commit throws IllegalStateException, nothing is added and shouldAttachMap
     * keeps its value.
     */
    private fun loadMapFragment() {
        if (isAdded && !getMapFragment().isAdded) {
            try {
                childFragmentManager.beginTransaction()
                    .replace(R.id.map_container, getMapFragment())
                    .runOnCommit { attachMapFragment() }
                    .commit()
            } catch (e: IllegalStateException) {
                // ignored
            }
        }
    }

    /**
     * The flag is set first so onResume knows to add the map again. commitAllowingStateLoss lets
     * the removal go through without throwing even if state has already been saved.
     */
    private fun detachMapFragment() {
        shouldAttachMap = true
        childFragmentManager.beginTransaction()
            .remove(getMapFragment())
            .commitAllowingStateLoss()
    }

    /**
     * Clears the pending flag and asks for the map; onMapReady then gets the GoogleMap on this
     * fragment.
     */
    private fun attachMapFragment() {
        shouldAttachMap = false
        getMapFragment().getMapAsync(this@StoreSearchFragment)
    }

    /**
     * Order matters here. A markers-list update clears the old markers before the same event's new
     * markers are added. finishStoreFetch stops refreshing and fits the camera only after the
     * markers are in place. A user-store change runs before selectMarker, so the selected icon
     * reflects the new user store. Every event is finally handed back through vm.dispatchEvent.
     */
    protected open fun render(event: StoreMapContract.Event) {
        if (event.hasMarkersListUpdate) {
            resetMapState(true)
        }

        if (event.hasMarkerContainerDetails) {
            onSearchMarkerSelected(checkNotNull(event.markerContainerMarker))
        }

        if (event.hasMarkersList) {
            event.markersList?.let(::addMarkers)
        }

        if (event.hasSecondaryActionMarker) {
            val storeMetadata = checkNotNull(event.secondaryActionSearchMarker)
            onStoreDistanceUpdated(storeMetadata.storeId, storeMetadata.distanceAway?.toFloat())
        }

        // A null flag means the event carries no refresh state; true or false sets it.
        if (event.toNullableFlag() != null) {
            setRefreshing(event.toNullableFlag() == true)
        }

        if (event.finishStoreFetch) {
            stopRefreshing()
        }

        if (event.isEmptyListTrue) {
            showEmptyMessage()
        }

        if (event.isEmptyListFalse) {
            showStoreList()
        }

        if (event.isErrorNetwork) {
            showNetworkError()
        }

        if (event.isErrorRetryable) {
            showLoadError()
        }

        if (event.isErrorNoStores) {
            showSearchError()
        }

        if (event.isErrorCustom) {
            event.errorMarker?.let(::showStoreOptionsDialog)
        }

        // StoreMapContract.Event carries no request for the location dialog or for a dismissal:
        // showLocationDialog and dismissDialog are left to subclasses.

        if (event.finishStoreFetch) {
            fitMapToStoresOnResume()
        }

        // The location is stored before drawing, so onMapReady can draw it later if the map is not
        // ready yet.
        if (event.hasCurrentLocation) {
            currentLocation = checkNotNull(event.currentLocationIndicatorLocation)
            onLocationChanged(checkNotNull(currentLocation))
        }

        if (event.hasDisplayArea) {
            onDisplayAreaChanged(checkNotNull(event.displayArea))
        }

        // Only prep values 11 and 12 are accepted; any other value throws here, before
        // handleLocationPrep is called.
        if (event.hasCurrentLocationPrep) {
            when (val prep = event.currentLocationPrepRequired) {
                11, 12 -> handleLocationPrep(prep)
                else -> throw IllegalArgumentException("Unknown prep type: ${event.currentLocationPrepRequired}")
            }
        }

        if (event.showLocationHardwareSetup) {
            openAppSettings()
        }

        if (event.hasUserStoreId) {
            // The previous id is captured before overwriting, so onUserStoreChanged can reset the
            // old store's icon.
            val prevStoreId = userStoreId
            userStoreId = checkNotNull(event.userStoreIdUpdate)

            onUserStoreChanged(checkNotNull(userStoreId), prevStoreId)
        }

        if (event.hasMarkerContainerInfo) {
            selectMarker(checkNotNull(event.markerContainerInfoMarker))
        }

        vm.dispatchEvent(event)
    }

    /**
     * Centres the camera on the display area at its zoom factor. It does nothing while the map
     * page is not inflated.
     */
    protected open fun onDisplayAreaChanged(displayArea: StoreMapContract.DisplayArea) {
        mapBinding?.mapView?.moveCamera({
            CameraUpdateFactory.newLatLngZoom(displayArea.centerLatLong.toLatLng(), displayArea.factor)
        })
    }

    /**
     * Skipped while the map is not ready; onMapReady draws the stored currentLocation later.
     */
    protected open fun onLocationChanged(location: LatLng2) {
        googleMap?.let {
            map ->
            map.updateCurrentLocationMarker(location)
        }
    }

    /**
     * Prep 11 asks for fine location with request code 42, which onRequestPermissionsResult
     * checks. Prep 12 opens the location settings screen with settingsRequestCode, which
     * onActivityResult checks.
     */
    protected open fun handleLocationPrep(locationPrep: Int) {
        when (locationPrep) {
            11 ->
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 42)
            12 ->
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), settingsRequestCode)
            else -> throw IllegalArgumentException("Unknown current location prep view: $locationPrep")
        }
    }

    /**
     * Opens this app's details page in system settings. The package name comes from the activity.
     */
    protected open fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * On a grant, the presenter gets the same hideMarkers call as after returning from location
     * settings or confirming the location dialog. On a denial from API 23 on, the rationale flag
     * is passed to vm.setLoading, defaulting to true without an activity. Below API 23, a denial
     * does nothing here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 42) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                vm.hideMarkers()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val showRationale = activity?.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ?: true

                vm.setLoading(showRationale)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * render never calls this; it is left to subclasses. Confirming leads to hideMarkers, and
     * cancelling only closes the dialog.
     */
    protected fun showLocationDialog() {
        val newDialog = MaterialAlertDialogBuilder(requireContext(), R.style.StoreDirectoryDialog)
            .setTitle(getString(R.string.location_dialog_title))
            .setMessage(getString(R.string.location_dialog_message))
            .setPositiveButton(getString(R.string.location_dialog_confirm)) { _, _ -> onLocationDialogConfirmed() }
            .setNegativeButton(getString(R.string.location_dialog_cancel)) { _, _ -> }
            .setCancelable(true)
            .create()

        dialog?.dismiss()
        dialog = newDialog
        newDialog.show()
    }

    private fun onLocationDialogConfirmed() {
        vm.hideMarkers()
    }

    /**
     * The action sits on the negative button, which calls vm.showMarker for this store; the
     * positive button only closes the dialog.
     */
    private fun showStoreOptionsDialog(storeMarker: StoreSearchMarker) {
        val newDialog = MaterialAlertDialogBuilder(requireContext(), R.style.StoreDirectoryDialog)
            .setTitle(R.string.store_options_title)
            .setMessage(R.string.store_options_message)
            .setNegativeButton(R.string.store_options_confirm) { _, _ -> onStoreOptionSelected(storeMarker) }
            .setPositiveButton(R.string.dialog_positive) { _, _ -> }
            .setCancelable(true)
            .create()

        dialog?.dismiss()
        dialog = newDialog
        newDialog.show()
    }

    private fun onStoreOptionSelected(storeMarker: StoreSearchMarker) {
        vm.showMarker(storeMarker)
    }

    protected open fun dismissDialog() {
        dialog?.dismiss()
    }

    protected open fun showEmptyMessage() {
        listBinding?.itemList?.hide()
        listBinding?.emptyText?.show()
    }

    protected open fun showStoreList() {
        listBinding?.itemList?.show()
        listBinding?.emptyText?.hide()
    }

    /**
     * Has no button, so the dialog is closed only by cancelling it.
     */
    protected open fun showSearchError() {
        showErrorDialog(R.string.search_error_title, R.string.search_error_message)
    }

    protected open fun showLoadError() {
        showErrorDialog(R.string.load_error_title, R.string.load_error_message, R.string.dialog_positive)
    }

    protected open fun showNetworkError() {
        showErrorDialog(R.string.network_error_title, R.string.network_error_message, R.string.network_error_button)
    }

    /**
     * Dismisses any current dialog first so only one is ever shown. The positive button is added
     * only when a label is given, and it only closes the dialog.
     */
    protected open fun showErrorDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButtonLabel: Int? = null,
        cancelable: Boolean = true
    ) {
        dialog?.dismiss()

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.StoreDirectoryDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)

        if (positiveButtonLabel != null) {
            builder.setPositiveButton(positiveButtonLabel) { _, _ -> }
        }

        dialog = builder.create()
        dialog?.show()
    }

    protected open fun stopRefreshing() {
        getBinding().refreshLayout.setRefreshing(false)
    }

    protected open fun setRefreshing(isRefreshing: Boolean) {
        getBinding().refreshLayout.updateRefreshing(isRefreshing)
    }

    /**
     * Does nothing while the map page is missing or the store has no marker on it. The icon is the
     * favourite one when the store is the user's store. Hiding an open window before showing it
     * again makes the map rebuild it through getInfoWindow with current data.
     */
    protected open fun selectMarker(storeStoreSearchMarker: StoreSearchMarker) {
        val map = mapBinding?.mapView ?: return
        val marker = map.getMarker(storeStoreSearchMarker)

        if (marker != null) {
            val selectedIcon = getMarkerIcon(storeStoreSearchMarker.storeId == userStoreId, true)
            marker.setIcon(selectedIcon)
            selectedMarker = marker

            if (!marker.isInfoWindowShown) {
                marker.showInfoWindow()
            } else {
                marker.hideInfoWindow()
                marker.showInfoWindow()
            }
        }
    }

    /**
     * Returns true, so the map's default click handling does not run. The info window then opens
     * only when selectMarker runs.
     */
    private fun onMarkerClicked(map: GoogleMap, marker: Marker): Boolean {
        try {
            // Restores the previous marker's icon. Whether it is the favourite icon comes from
            // comparing userStoreId with selectedStoreId, which still holds the previously clicked
            // store at this point. Failures are logged and the click goes on.
            selectedMarker?.setIcon(getMarkerIcon(userStoreId == selectedStoreId, false))
        } catch (e: IllegalArgumentException) {
            logError(e, mapOf("context" to "Error selecting previous marker"))
        }

        (marker.tag as? StoreSearchMarker)?.let { searchMarker ->
            selectedStoreId = searchMarker.storeId
            vm.showSearchMarker(searchMarker)

            val fragmentView = view
            fragmentView?.announceForAccessibility(
                getString(
                    R.string.marker_announcement,
                    searchMarker.storeName,
                    getString(getMarkerTitleRes(searchMarker)),
                    formatOpenHours(searchMarker.todayHours)
                )
            )

            mapBinding?.mapView?.moveCamera({
                // Keeps the current zoom and only recentres on the clicked store.
                val zoom = map.cameraPosition.zoom
                CameraUpdateFactory.newLatLngZoom(searchMarker.latLong.toLatLng(), zoom)
            }, true)
        }
        // Set even for untagged markers, so the next click restores this marker's icon.
        selectedMarker = marker
        return true
    }

    /**
     * Uses the selected marker when there is one, otherwise the bounds of all known stores.
     */
    protected open fun fitMapToStoresOnResume() {
        fitMapToStores(storeListAdapter.getMarkers(), selectedMarker)
    }

    /**
     * With a valid selected marker, centres on it at zoom 9. Otherwise it builds bounds from every
     * store with real coordinates and pads them by 50 pixels. For example, stores at (1,1) and
     * (3,5) give bounds from (1,1) to (3,5). When no store has coordinates, the camera does not
     * move.
     */
    private fun fitMapToStores(latLngs: List<StoreSearchMarker>, selectedMarker: Marker? = null) {
        // Camera updates can't be made before the map is ready; onMapReady fits the stores then.
        googleMap ?: return
        val cameraUpdate = if (selectedMarker == null || selectedMarker.position.latitude.isNaN() || selectedMarker.position.longitude.isNaN()) {
            // NaN coordinates are filtered out because they cannot be placed into LatLngBounds.
            latLngs
                .filter { !(it.latLong.latitude.isNaN() || it.latLong.longitude.isNaN()) }
                .map { it.latLong.toLatLng() }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    val boundsBuilder = LatLngBounds.Builder()
                    for (p in it) boundsBuilder.include(p)

                    CameraUpdateFactory.newLatLngBounds(
                        boundsBuilder.build(),
                        50
                    )
                }
        } else {
            CameraUpdateFactory.newLatLngZoom(selectedMarker.position, 9f)
        }

        if (cameraUpdate != null) {
            mapBinding?.mapView?.moveCamera({
                cameraUpdate
            })
        }
    }

    /**
     * Each store is stored in the adapter whether or not the map is ready. The icon comes from the
     * marker's own isUserStore and isUserSelected flags, and a marker flagged isUserStore also
     * becomes the user store.
     */
    @MainThread
    protected open fun addMarkers(newMarkers: List<StoreSearchMarker>) {
        for (storeMarker in newMarkers) {
            if (storeMarker.isUserStore) {
                userStoreId = storeMarker.storeId
            }

            storeListAdapter.upsertMarker(storeMarker)
            // Drawn only once the map is ready: its icons can't be made before. The adapter keeps the
            // store either way, and onMapReady draws it later.
            googleMap ?: continue
            val markerIcon = getMarkerIcon(storeMarker.isUserStore, storeMarker.isUserSelected)
            mapBinding?.mapView?.addMarker(
                MarkerOptions()
                    .position(storeMarker.latLong.toLatLng())
                    .icon(markerIcon),
                storeMarker,
                storeMarker.storeName
            )
        }
    }

    /**
     * Checked in priority order: a store both permanently closed and hybrid shows as permanently
     * closed.
     */
    @StringRes
    private fun getMarkerTitleRes(marker: StoreSearchMarker): Int {
        return when {
            marker.isPermanentlyClosed -> R.string.status_permanently_closed
            marker.isOpeningSoon -> R.string.status_opening_soon
            marker.isHybrid -> R.string.status_hybrid
            else -> R.string.status_open
        }
    }

    /**
     * The old user store's marker goes back to the plain unselected icon. The new store's marker
     * is then selected with the favourite icon and its info window opens. Finally, the adapter
     * refreshes the affected rows.
     */
    protected open fun onUserStoreChanged(newUserStoreId: String, previousUserStoreId: String?) {
        if (previousUserStoreId != null) {
            val marker = storeListAdapter.getMarkers()
                .firstOrNull { it.storeId == previousUserStoreId }
            if (marker != null) {
                mapBinding?.mapView?.getMarker(marker)
                    ?.setIcon(getMarkerIcon(false, false))
            }
        }

        storeListAdapter.getMarkers()
            .find { p -> p.storeId == newUserStoreId }
            ?.let { p0 -> selectMarker(p0) }

        storeListAdapter.setUserStoreId(newUserStoreId)
    }

    protected open fun onSearchMarkerSelected(searchMarker: StoreSearchMarker) {}

    protected open fun onStoreDistanceUpdated(storeId: String, distance: Float?) {}

    /**
     * Returns early if the fragment was detached while the map loaded. Otherwise it sets up the
     * info window, zoom cap, click listener and adapter. It then redraws every store the adapter
     * holds and fits the camera to them.
     */
    override fun onMapReady(map: GoogleMap) {
        if (isDetached) return

        googleMap = map

        currentLocation?.let {
            location ->
                map.updateCurrentLocationMarker(location)
        }

        // One info window view is inflated per ready map; getInfoWindow reuses and rebinds it for
        // every marker.
        val infoBinding = IncludedContainerBinding.inflate(LayoutInflater.from(requireContext()))

        val panel = infoBinding.detailPanel
        // These views route ACTION_UP into performClick, so the debounced click listeners set in
        // getInfoWindow fire.
        panel.primaryButton.setOnTouchListener(mapTouchListener)
        panel.secondaryButton.setOnTouchListener(mapTouchListener)
        panel.contentLayout.setOnTouchListener(mapTouchListener)
        panel.divider.setOnTouchListener(mapTouchListener)

        infoWindowBinding = infoBinding
        onInfoWindowBound(infoBinding)

        // Caps how far the user can zoom in.
        map.setMaxZoomPreference(17.76f)
        map.setOnMarkerClickListener {
            onMarkerClicked(map, it)
        }
        map.setInfoWindowAdapter(this)

        mapBinding?.mapView?.setMap(map)

        val favoriteMarkerIcon = getMarkerIcon(true, false)
        val unselectedIcon = getMarkerIcon(false, false)
        val selectedIcon = getMarkerIcon(false, true)

        // Stores that arrived before the map was ready are drawn here, since addMarkers skipped
        // them. The user's store wins over a selected store for the icon, and selected stores also
        // have their info window opened.
        val markers = storeListAdapter.getMarkers()
        if (markers.isNotEmpty()) {
            markers.forEach { storeMarker ->
                val icon = when {
                    storeMarker.isUserStore -> favoriteMarkerIcon
                    userStoreId == storeMarker.storeId -> favoriteMarkerIcon
                    storeMarker.isUserSelected -> selectedIcon
                    else -> unselectedIcon
                }

                mapBinding?.mapView?.addMarker(
                    MarkerOptions()
                        .position(storeMarker.latLong.toLatLng())
                        .icon(icon),
                    storeMarker,
                    storeMarker.storeName
                )

                if (storeMarker.isUserSelected) {
                    selectMarker(storeMarker)
                }
            }

            fitMapToStores(markers)
        }
    }

    /**
     * Keeps a single location marker: the old one is removed before the new one is added. The
     * bitmap is built once and cached until onDestroyView recycles it.
     */
    fun GoogleMap.updateCurrentLocationMarker(currentLocation: LatLng2) {
        val icon = currentLocationBitmap ?: resources.resourceToBitmap(R.drawable.ic_current_location, 1.5f)
            .also { currentLocationBitmap = it }

        currentLocationMarker?.remove()
        currentLocationMarker = addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(icon!!))
                .position(currentLocation.toLatLng())
                .draggable(false)
        )
    }

    /**
     * Each bitmap is loaded once per view lifetime and recycled in onDestroyView. A new descriptor
     * is wrapped around it on every call. Favourite beats selected, so (true, true) gives the
     * favourite icon.
     */
    fun getMarkerIcon(isFavorite: Boolean, isSelected: Boolean): BitmapDescriptor {
        if (unselectedIconBitmap == null) {
            unselectedIconBitmap = resources.resourceToBitmap(R.drawable.ic_marker_unselected)
        }

        if (selectedIconBitmap == null) {
            selectedIconBitmap = resources.resourceToBitmap(R.drawable.ic_marker_selected)
        }

        if (favoriteIconBitmap == null) {
            favoriteIconBitmap = resources.resourceToBitmap(R.drawable.ic_marker_favorite)
        }

        return when {
            isFavorite -> BitmapDescriptorFactory.fromBitmap(favoriteIconBitmap!!)
            isSelected -> BitmapDescriptorFactory.fromBitmap(selectedIconBitmap!!)
            else -> BitmapDescriptorFactory.fromBitmap(unselectedIconBitmap!!)
        }
    }

    /**
     * Returns null because getInfoWindow supplies the whole window; the map only asks for contents
     * when getInfoWindow returns null.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    /**
     * Returns null for untagged markers or before onMapReady has inflated the info view. Otherwise
     * it rebinds the shared view to this store and tags its root with the store id.
     */
    override fun getInfoWindow(marker: Marker): View? {
        val searchMarker = marker.tag as? StoreSearchMarker ?: return null
        val infoBinding = infoWindowBinding ?: return null
        val detailPanel = infoBinding.detailPanel
        val rootView = infoWindowBinding?.root
        rootView?.tag = searchMarker.storeId

        // The primary button has three states. With no user store (null or empty) it selects this
        // store. On the user's own store it is disabled with an empty click action. On any other
        // store it changes the user store to this one.
        if (userStoreId.isNullOrEmpty()) {
            val setStoreButton = detailPanel.primaryButton
            setStoreButton.text = getString(R.string.select_store)
            setStoreButton.setOnDebouncedClickListener {
                vm.showMarker(searchMarker)
            }
            setStoreButton.isEnabled = true
        } else if (userStoreId.equals(searchMarker.storeId)) {
            val youStoreButton = detailPanel.primaryButton
            youStoreButton.setOnDebouncedClickListener { }
            youStoreButton.text = getString(R.string.current_store)
            youStoreButton.isEnabled = false
        } else {
            val setPreferredStore = detailPanel.primaryButton
            setPreferredStore.text = getString(R.string.change_store)
            setPreferredStore.isEnabled = true
            setPreferredStore.setOnDebouncedClickListener {
                vm.showMarker(searchMarker)
            }
        }

        detailPanel.secondaryButton.setOnDebouncedClickListener {
            vm.highlightMarker(searchMarker)
        }
        detailPanel.contentLayout.setOnDebouncedClickListener {
            vm.showStoreDetails(searchMarker)
        }

        detailPanel.divider.setOnDebouncedClickListener {
            vm.showStoreDetails(searchMarker)
        }

        detailPanel.subtitleText.apply {
            text = getString(getMarkerTitleRes(searchMarker))
            isActivated = searchMarker.isOpeningSoon || searchMarker.isHybrid
            if (searchMarker.isPermanentlyClosed) {
                setTextColorAttr(R.attr.statusClosedTextColor)
            }
        }

        detailPanel.titleText.apply {
            text = searchMarker.storeName
            val isUserStore = userStoreId == searchMarker.storeId

            // Resolves to 0 for other stores, so no icon and no padding are set.
            val leftCompoundDrawable = R.drawable.ic_user_store.takeIf {
                isUserStore
            } ?: 0

            val padding = R.dimen.user_store_icon_padding.takeIf {
                isUserStore
            } ?: 0

            setDrawableWithPadding(leftCompoundDrawable, padding)
        }

        // Shows today's hours, or "" when the store has none.
        detailPanel.priceText.text = formatOpenHours(searchMarker.todayHours)

        infoWindowBinding?.root?.let { layout ->
            mapBinding?.mapView?.setInfoWindow(marker, layout)
        }

        return infoWindowBinding?.root
    }

    /**
     * The map fragment is added only once the map page's view is attached, because its container
     * lives in that page.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        when (view.id) {
            R.id.map_page -> loadMapFragment()
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {}

    /**
     * googleMap is nulled so later addMarkers calls only fill the adapter. Markers are cleared
     * before the icon bitmaps are recycled, and every binding is dropped so getBinding throws
     * until the next onCreateView.
     */
    override fun onDestroyView() {
        listBinding?.itemList?.removeOnChildAttachStateChangeListener(this)
        shouldAttachMap = false
        googleMap = null
        tabLayoutMediator?.detach()

        resetMapState(false)

        currentLocationBitmap?.recycle()
        currentLocationBitmap = null

        unselectedIconBitmap?.recycle()
        unselectedIconBitmap = null

        selectedIconBitmap?.recycle()
        selectedIconBitmap = null

        favoriteIconBitmap?.recycle()
        favoriteIconBitmap = null

        currentLocationMarker = null
        selectedMarker = null

        binding = null

        infoWindowBinding = null

        listBinding = null
        mapBinding = null

        super.onDestroyView()
    }

    override fun onStop() {
        // Stops events from reaching render while stopped; onStart subscribes again.
        disposables.clear()
        dialog?.dismiss()
        super.onStop()
    }

    /**
     * Forgets the selection and removes all stores from the adapter and the map. With clearAll, it
     * also shows the list in place of the empty message.
     */
    private fun resetMapState(clearAll: Boolean) {
        selectedMarker = null

        storeListAdapter.clear()

        mapBinding?.mapView?.clearMarkers()

        if (clearAll) {
            listBinding?.itemList?.show()
            listBinding?.emptyText?.hide()
        }
    }

    /**
     * Serves exactly two pages: position 0 is the map (view type 642) and position 1 is the list
     * (view type 643).
     */
    private inner class PanelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> 642
                1 -> 643
                else -> error("could not find view type for position: $position")
            }
        }

        /**
         * The fragment's mapBinding and listBinding are set here, so they exist only after the
         * pager has created each page.
         */
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                642 -> {
                    val mapBinding = MapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    setMapBinding(mapBinding)

                    onMapBound(mapBinding)
                    return FabHolder(mapBinding)
                }
                643 -> {
                    val listBinding = RecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    setListBinding(listBinding)

                    onListBound(listBinding)
                    return ListPanelHolder(listBinding)
                }
            }

            error("could not find view type: $viewType")
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (viewHolder) {
                is FabHolder -> {
                    viewHolder.bind()
                }
                is ListPanelHolder -> {
                    // no-op
                }
                else -> error("unknown holder type: ${viewHolder::class}")
            }
        }
    }

    /**
     * The map page's holder; its FAB calls the same vm.hideMarkers as the location flows.
     */
    private inner class FabHolder(
        private val binding: MapBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.fab.setOnDebouncedClickListener {
                vm.hideMarkers()
            }
        }
    }

    /**
     * StoreListAdapter does not override getItemViewType, so every row has view type 0 and gets
     * this divider.
     */
    private inner class ListPanelHolder(binding: RecyclerBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.itemList.adapter = storeListAdapter

            val list = binding.itemList
            val spec = SparseArray<ViewTypeDividerDecoration.Divider>()
            spec.put(0, ViewTypeDividerDecoration.Divider(itemView.context.getColorFromAttr(R.attr.dividerColor)))
            list.addDividers(dividers = spec)
        }
    }

    /**
     * Keeps store markers in arrival order, replacing a store in place when it comes again.
     * pinnedStoreId tracks the user's store so the rows for the old and new user store can be
     * refreshed.
     */
    private inner class StoreListAdapter : RecyclerView.Adapter<StoreListHolder>() {

        private val markers: MutableList<StoreSearchMarker> = mutableListOf()
        private var pinnedStoreId: String? = null

        init {
            setHasStableIds(true)
        }

        /**
         * A store already present keeps its position and is replaced; a new store is appended. If
         * this marker moves the pin, for example from "A" to user store "B", the row of "A" is
         * also refreshed.
         */
        fun upsertMarker(storeStoreSearchMarker: StoreSearchMarker) {
            val pin = pinnedStoreId
            pinnedStoreId = if (storeStoreSearchMarker.isUserStore) storeStoreSearchMarker.storeId else pinnedStoreId

            val insertIndex = markers.indexOfFirst {
                p -> p.storeId == storeStoreSearchMarker.storeId
            }

            if (insertIndex < 0) {
                markers.add(storeStoreSearchMarker)
                notifyItemInserted(markers.size - 1)
            } else {
                markers.removeAt(insertIndex)
                markers.add(insertIndex, storeStoreSearchMarker)
                notifyItemChanged(insertIndex)
            }

            if (pin != pinnedStoreId && pin != null) {
                notifyItemChanged(indexOfStore(markers, pin))
            }
        }

        /**
         * Skips the refresh when already empty.
         */
        fun clear() {
            if (markers.isEmpty()) return

            markers.clear()
            notifyDataSetChanged()
        }

        /**
         * Returns the first index whose storeId matches, or -1 when the store is not in the list.
         */
        fun indexOfStore(list: List<StoreSearchMarker>, id: String): Int {
            list.forEachIndexed { index, storeMarker ->
                if (storeMarker.storeId == id) {
                    return index
                }
            }
            return -1
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListHolder {
            return StoreListHolder(ItemInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Does nothing for the current pin. Otherwise both the previous and the new user store
         * rows are rebound.
         */
        fun setUserStoreId(storeId: String) {
            if (pinnedStoreId.equals(storeId)) return

            val pin = pinnedStoreId
            pinnedStoreId = storeId

            if (pin != null) {
                notifyItemChanged(indexOfStore(markers, pin))
            }

            notifyItemChanged(indexOfStore(markers, pinnedStoreId!!))
        }

        /**
         * Returns the backing list itself, so callers see later upserts and clears.
         */
        fun getMarkers(): List<StoreSearchMarker> {
            return markers
        }

        override fun onBindViewHolder(holder: StoreListHolder, position: Int) {
            holder.bind(markers[position])
        }

        override fun getItemCount(): Int {
            return markers.size
        }

        /**
         * Ids follow the storeId hash, so a replaced store keeps the same id.
         */
        override fun getItemId(position: Int): Long {
            return markers[position].storeId.hashCode().toLong()
        }
    }

    private inner class StoreListHolder(
        private val binding: ItemInfoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Bound rows read the fragment's userStoreId for the user-store icon, so they reflect it
         * as of the last bind.
         */
        fun bind(storeStoreSearchMarker: StoreSearchMarker) {
            binding.apply {
                titleText.apply {
                    text = getString(getMarkerTitleRes(storeStoreSearchMarker))
                    isActivated = storeStoreSearchMarker.isOpeningSoon || storeStoreSearchMarker.isHybrid

                    if (storeStoreSearchMarker.isPermanentlyClosed) {
                        setTextColorAttr(R.attr.statusClosedTextColor)
                    }
                }
                subtitleText.apply {
                    text = storeStoreSearchMarker.storeName
                    val isUserStore = userStoreId == storeStoreSearchMarker.storeId

                    val leftCompoundDrawable = R.drawable.ic_user_store.takeIf {
                        isUserStore
                    } ?: 0

                    val padding = R.dimen.user_store_icon_padding.takeIf {
                        isUserStore
                    } ?: 0

                    setDrawableWithPadding(leftCompoundDrawable, padding)
                }

                rowLayout.setOnDebouncedClickListener {
                    vm.showStoreDetails(storeStoreSearchMarker)
                }

                iconImage.setOnDebouncedClickListener {
                    vm.showStoreDetails(storeStoreSearchMarker)
                }

                // Hides the hours when the store has none and clears any text left from a recycled
                // row.
                valueText.apply {
                    val openHours = storeStoreSearchMarker.todayHours
                    if (openHours == null) {
                        hide()
                        text = ""
                    } else {
                        show()
                        text = formatOpenHours(openHours)
                    }
                }
            }
        }
    }

    /**
     * Turns ACTION_UP into performClick and consumes it; every other action goes to the view's own
     * onTouchEvent.
     */
    private class MapTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    v.performClick()
                    true
                }
                else -> v.onTouchEvent(event)
            }
        }
    }
}
