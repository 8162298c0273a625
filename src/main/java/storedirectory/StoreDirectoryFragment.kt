/*
 * Shows one store's details: a bold address title, distance, open status, hours, an amenity grid,
 * a map pin, and primary and secondary buttons. The view model `vm` is injected in onAttach. Its
 * event stream is subscribed in onStart and cleared in onStop. Each event goes through render,
 * which tests every flag independently, updates the views and then hands the event back to
 * vm.dispatchEvent. Views are reachable only through getBinding between onCreateView and
 * onDestroyView. Subclasses supply the store id, distance and extra reactions through the open
 * hooks.
 */
package storedirectory

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import app.binding.StoreDirectoryBinding
import app.imageloader.ImageLoader
import app.session4.BaseApplication
import app.session4.BaseFragment
import app.store2.ChainImageMap
import app.store2.ShowDirections
import app.store2.StoreWithAmenities
import app.store2.currentDayOfWeek
import androidx.core.view.isVisible
import app.store3.StoreContract.Event
import app.util.densitySuffix
import app.ui4.resourceToBitmap
import extensions.hide
import app.util.setScrollEnabled
import dv.setTextColorRes
import app.android.setOnDebouncedClickListener
import extensions.show
import app.android.startChooser
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.net.URLEncoder
import java.util.Calendar
import rx.addTo
import res.R

public open class StoreDirectoryFragment : BaseFragment() {

  /**
   * Created once per fragment instance, so it outlives view recreation and is attached to the new
   * grid in each onCreateView.
   */
  private val amenitiesAdapter = AmenitiesAdapter()
  /**
   * Holds the event subscription; clear() rather than dispose() lets the same container take a new
   * subscription on the next onStart.
   */
  private val disposables = CompositeDisposable()

  /**
   * Set in onCreateView and nulled in onDestroyView; getBinding throws while this is null.
   */
  private var binding: StoreDirectoryBinding? = null
  /**
   * The one error dialog currently on screen, tracked so a newer error or the view's destruction
   * can dismiss it.
   */
  private var dialog: AlertDialog? = null
  /**
   * Assigned only inside the getMapAsync callback, so it stays null until the map is ready and
   * selection events arriving earlier leave no icon change.
   */
  private var storeMarker: Marker? = null

  /**
   * Assigned by the application binder callback in onAttach; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  public lateinit var vm: StoreDirectoryViewModel

  /**
   * The getter throws AbstractMethodError, so any subclass whose screenName is read must override
   * it.
   */
  override val screenName: String
    get() = throw AbstractMethodError()

  /**
   * Supplies the id passed to vm.callPhone on pull-to-refresh and to vm.showDeptDetails in
   * onStart; subclasses override it.
   */
  protected open fun getStoreId(): String = ""

  protected open fun onStoreLoaded(store: StoreWithAmenities) {
  }

  public override fun onAttach(context: Context) {
    super.onAttach(context)
    (context.applicationContext as BaseApplication).binder.toCallback(StoreDirectoryFragment::class).invoke(this)
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = StoreDirectoryBinding.inflate(inflater, container, false)
    binding.detailsLayout.apply {
      // Two-column grid of amenities, with its own scrolling turned off.
      layoutManager = GridLayoutManager(binding.root.context, 2)
      adapter = amenitiesAdapter
      setScrollEnabled(false)
    }

    binding.refreshLayout.setOnRefreshListener {
      // A pull-to-refresh sends the store id to vm.callPhone, which forwards it to the presenter's
      // callPhone.
      vm.callPhone(getStoreId())
    }

    // Stored before onBindingReady runs, so the hook and anything it calls can use getBinding.
    this.binding = binding
    onBindingReady(binding)
    return getBinding().root
  }

  public override fun onStart() {
    super.onStart()
    // Events are observed on the main thread because render touches views directly.
    vm.eventObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { event -> render(event) }
        .addTo(disposables)

    // The view model forwards only the first of these calls to the presenter's showDeptDetails;
    // every later onStart on the same view model reaches showPhoneNumber instead.
    vm.showDeptDetails(getStoreId())
  }

  public override fun onStop() {
    // Cleared before super.onStop so no event is rendered after the fragment stops.
    disposables.clear()
    super.onStop()
  }

  public override fun onDestroyView() {
    super.onDestroyView()
    // Dismissed with the view so the dialog does not outlive the screen it belongs to.
    dialog?.dismiss()
    dialog = null
    binding = null
  }

  protected open fun onBindingReady(binding: StoreDirectoryBinding) {
  }

  protected override val initialFocusId: Int? = R.id.initialFocusView

  /**
   * The checks are separate ifs, not else-ifs, so one event can trigger several reactions in this
   * order. For example, a store and a selection flag are applied together, and the store is
   * rendered first.
   */
  protected open fun render(event: Event) {
    if (event.isActive()) {
      // checkNotNull throws if an active event carries no flag value.
      setRefreshing(checkNotNull(event.toNullableFlag()))
    }

    if (event.isNone()) {
      hideRefreshing()
    }

    if (event.hasShowSecondaryAction()) {
      onStoreLoaded(checkNotNull(event.showSecondaryActionStore))
    }

    if (event.hasStore()) {
      val store = checkNotNull(event.store)
      // Stored on the view model so the primary button's click, set in updateFavoriteButton, can
      // read the store later.
      vm.selectedStore = store
      renderStore(store)
      focusInitialView()
    }

    if (event.hasPhoneForContactingStore()) {
      val phoneNumber = checkNotNull(event.phoneForContactingStore)
      dialPhone(phoneNumber)
    }

    if (event.hasDirections()) {
      val directions = checkNotNull(event.directions)
      openDirections(directions)
    }

    if (event.isStoreSelectionEnabled) {
      // Enabled selection gives the button the add label and the marker the favoriteStorePin
      // drawable; the pending branch below swaps both.
      updateFavoriteButton(false)
      storeMarker?.apply {
        setIcon(createMarkerIcon(true))
      }
    }

    if (event.isStoreSelectionPending) {
      updateFavoriteButton(true)
      storeMarker?.apply {
        setIcon(createMarkerIcon(false))
      }
    }

    if (event.isStoreSelectionDisabled) {
      showUnavailable()
    }

    if (event.hasHoursWhenOpen()) {
      val deptId = checkNotNull(event.hoursWhenOpen)
      showHours(deptId)
    }

    if (event.hasHoursWhenClosed()) {
      val deptId = checkNotNull(event.hoursWhenClosed)
      hideHours(deptId)
    }

    // The old dialog is dismissed before the new one is assigned, so at most one error dialog is
    // showing and `dialog` always refers to it.
    if (event.isErrorUpdateTypeTwo) {
      dialog?.dismiss()
      dialog = showAlertDialog()
    }

    if (event.isErrorUpdateTypeOne) {
      dialog?.dismiss()
      dialog = showConfirmDialog()
    }
    // Every event is handed back to the view model after the UI reactions, whichever flags it
    // carried.
    vm.dispatchEvent(event)
  }

  protected open fun hideHours(deptId: String) {
    with(getBinding()) {
      divider.hide()
      hoursView.hide()
      // The close icon's rotation, 90 here and -90 in showHours, points it one way or the other;
      // hoursView visibility is later read by the mainLayout click.
      closeIcon.rotation = 90F
    }
  }

  protected open fun showHours(deptId: String) {
    with(getBinding()) {
      divider.show()
      hoursView.show()
      closeIcon.rotation = -90F
    }
  }

  protected open fun renderStore(store: StoreWithAmenities) {
    with(getBinding()) {
      // The region line is filled only when storeId, state and zipCode are all non-empty. If any
      // of them is null or empty, it stays "" and the title shows only the bold addressLine1
      // followed by a line break.
      val regionAddress = if (!store.storeId.isNullOrEmpty()) {
        if (!store.state.isNullOrEmpty()) {
          if (!store.zipCode.isNullOrEmpty()) {
            getString(
                R.string.addressFormat,
                *arrayOf(
                    store.storeId,
                    store.state,
                    store.zipCode
                )
            )
          } else ""
        } else ""
      } else ""

      titleText.text =
        Html.fromHtml("<b>${store.addressLine1}</b><br/>$regionAddress")

      // A null or zero distance hides the subtitle. The default getDistance returns null, so the
      // base class always hides it; a subclass returning 1.5F gets it formatted with
      // distanceFormat and shown.
      if ((getDistance() ?: 0F) == 0F) {
        subtitleText.hide()
      } else {
        subtitleText.text = getString(R.string.distanceFormat, *arrayOf(getDistance()))
        subtitleText.show()
      }

      statusText.text = store.storeName

      mainLayout.apply {
        setOnDebouncedClickListener {
          val isVisible = hoursView.isVisible
          // Passes whether the hours view is visible at the moment of the click, not a stored
          // favorite state.
          vm.setFavorite(store.storeEntry.defaultDepartment.name, isVisible)
        }
        tag = store.storeEntry.defaultDepartment.name
      }

      setupMap(R.id.map, store)

      // Requests directions with the label addressLine1 + "," + storeId; addressLine1 "1 Main St"
      // and storeId "42" give "1 Main St,42".
      phoneText.setOnDebouncedClickListener {
        vm.userRequestedDirections(
            store.latitude,
            store.longitude, "${store.addressLine1},${store.storeId}"
        )
      }

      val contact = store.primaryContact

      if (contact != null) {
        addressText.apply {
          text = contact.value
          setOnDebouncedClickListener {
            vm.showStoreList(contact)
          }
        }
      } else {
        // Clearing the text and the listener keeps a store without a contact from inheriting the
        // previous store's text and click handler.
        addressText.apply {
          text = ""
          setOnClickListener(null)
        }
      }

      headerText.apply {
        text = getString(
            when {
              store.isOpenNow -> R.string.statusOpenText
              store.isEligible -> R.string.statusTemporarilyClosedText
              else -> R.string.statusClosedText
            }
        )

        setTextColorRes(
            when {
              store.isEligible || store.isOpenNow -> R.color.statusOpen
              else -> R.color.statusClosed
            })
      }

      bannerText.apply {
        visibility = if (store.isComingSoon) View.VISIBLE else View.GONE
      }

      val calendar = Calendar.getInstance()

      hoursView.apply {
        setHours(store.isEligible,
            store.hoursByDay,
            store.storeEntry.currentDayOfWeek() ?: calendar.toDayOfWeek())
      }

      amenitiesAdapter.setAmenities(store.amenities)

      setupSecondaryButton(store)
    }
  }

  protected open fun dialPhone(phone: String) {
    // ACTION_DIAL opens a dialer with the number filled in; it does not place the call.
    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
    dialIntent.startChooser(requireContext(), getString(R.string.callLabel))
  }

  protected open fun openDirections(directions: ShowDirections) {
    val dirIntent = Intent(Intent.ACTION_VIEW)
    val dirUrl = StringBuilder("google.navigation:q=")

    val address = directions.address
    // A non-empty address is URL-encoded, so "1 Main St" becomes "1+Main+St". Otherwise the
    // coordinates are used, giving for example google.navigation:q=40.5,-73.2.
    if (address.isNullOrEmpty()) {
      val lat = directions.latLng.latitude
      val lng = directions.latLng.longitude
      dirUrl.append("$lat,$lng")
    } else {
      dirUrl.append(URLEncoder.encode(/* s = */ address))
    }
    dirIntent.data = Uri.parse(dirUrl.toString())

    dirIntent.startChooser(requireContext(), getString(R.string.directionsLabel))
  }

  protected open fun showUnavailable() {
    // The button stays visible but is disabled and loses any click listener set earlier by
    // updateFavoriteButton.
    with(getBinding().primaryButton) {
      show()
      text = getString(R.string.unavailableText)
      setActionButtonEnabled(false)
      setOnClickListener(null)
    }
  }

  protected open fun updateFavoriteButton(isFavorite: Boolean) {
    with(getBinding().primaryButton) {
      show()
      text = when (isFavorite) {
        true -> getString(R.string.removeFavoriteLabel)
        false -> getString(R.string.addFavoriteLabel)
      }
      setActionButtonEnabled(true)
      setOnDebouncedClickListener {
        // Reads vm.selectedStore at click time and does nothing if no store has been rendered yet.
        vm.selectedStore?.let { vm.showStoreDetails(it) }
      }
    }
  }

  protected open fun showAlertDialog(): AlertDialog {
    val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.alertDialog)
        .setTitle(R.string.dialogTitle)
        .setMessage(R.string.dialogMessage)
        .setCancelable(true)
        .setPositiveButton(R.string.okLabel) { _, _ -> }
        .create()
    // Shown here and returned so render can keep it in `dialog`; the OK button's empty handler
    // only lets the button's default dismissal close it.
    alertDialog.show()
    return alertDialog
  }

  protected open fun showConfirmDialog(): AlertDialog {
    val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.alertDialog)
        .setTitle(R.string.dialogTitle)
        .setMessage(R.string.dialogMessage)
        .setCancelable(true)
        .setPositiveButton(R.string.okLabel) { _, _ -> }
        .create()
    alertDialog.show()
    return alertDialog
  }

  protected open fun setActionButtonEnabled(enable: Boolean) =
    with(getBinding().primaryButton) {
      isEnabled = enable
      val colorResId = when (enable) {
        true -> R.color.buttonStrokeEnabled
        false -> R.color.buttonStrokeDisabled
      }
      (this as? MaterialButton)?.setStrokeColorResource(colorResId)
    }

  protected open fun hideRefreshing() {
    getBinding().refreshLayout.isRefreshing = false
  }

  protected open fun setRefreshing(isRefreshing: Boolean) {
    getBinding().refreshLayout.updateRefreshing(isRefreshing)
  }

  protected fun setupMap(mapId: Int, store: StoreWithAmenities) {
    val mapFragment =
      childFragmentManager.findFragmentById(mapId) as SupportMapFragment
    // The callback may run after renderStore returns, which is why storeMarker is filled in only
    // here.
    mapFragment.getMapAsync { googleMap ->
      googleMap.apply {
        setMinZoomPreference(17F)
        addMarker(
            MarkerOptions()
            .position(
                LatLng(
                    store.latitude,
                    store.longitude
                )
            )
            .icon(createMarkerIcon(store.isUserStore))
        )
            ?.apply {
              title = store.addressLine1
              storeMarker = this
            }
        // Bounds built from a single point with 1 px padding centre the camera on the store, and
        // zoom cannot go below the minimum of 17 set above.
        moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.Builder().include(
                    LatLng(
                        store.latitude,
                        store.longitude
                    )
                ).build(), 1
            )
        )

        setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapStyle))
      }
    }
  }

  protected open fun getDistance(): Float? = null

  protected fun getBinding(): StoreDirectoryBinding {
    return checkNotNull(binding) {
      "Must access between onCreateView and onDestroyView"
    }
  }

  protected fun createMarkerIcon(isFavorite: Boolean): BitmapDescriptor {
    return when (isFavorite) {
      // The !! throws if the drawable cannot be turned into a bitmap.
      true -> BitmapDescriptorFactory.fromBitmap(resources.resourceToBitmap(R.drawable.favoriteStorePin)!!)
      false -> BitmapDescriptorFactory.fromBitmap(resources.resourceToBitmap(R.drawable.mapPinClicked)!!)
    }
  }

  protected fun setupSecondaryButton(store: StoreWithAmenities) {
    with(getBinding().secondaryButton) {
      setOnDebouncedClickListener {
        // Uses the store captured when renderStore last ran, not vm.selectedStore.
        vm.showStore(store)
      }
    }
  }

  protected inner class AmenitiesAdapter : RecyclerView.Adapter<AmenityViewHolder>() {
    private val items = ArrayList<ChainImageMap>()

    /**
     * Replaces the whole list and rebinds every row; an empty list leaves the grid empty.
     */
    fun setAmenities(amenities: List<ChainImageMap>) {
      items.clear()
      items.addAll(amenities)
      notifyDataSetChanged()
    }

    override fun onBindViewHolder(
      holder: AmenityViewHolder,
      position: Int
    ) {
      holder.bindAmenity(items[position])
      // Marked not recyclable, so this holder is kept out of the recycled pool instead of being
      // reused for another row.
      holder.setIsRecyclable(false)
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): AmenityViewHolder {
      val itemBinding =
        ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return AmenityViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size
  }

  protected class AmenityViewHolder(
    private val binding: ImageTextBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bindAmenity(amenity: ChainImageMap) {
      binding.root.isClickable = false
      bindAmenityIcon(amenity)
      binding.labelText.text = amenity.displayName
    }

    fun bindAmenityIcon(amenity: ChainImageMap) {
      // Icon lookup goes local first: a drawable named by detailIconKey. getIdentifier returns 0
      // when no such drawable exists, and then the image is loaded from a URL built with the
      // screen density suffix. That load shows a placeholder while loading and amenityDefault on
      // error. Without an image identifier, amenityDefault is used directly.
      if (amenity.hasImageIdentifier()) {
        val drawId = binding.root.context.resources.getIdentifier(
            /* name = */ amenity.detailIconKey(),
            /* defType = */ "drawable",
            /* defPackage = */ binding.root.context.packageName
        )
        if (drawId != 0) {
          binding.iconImage.setImageResource(drawId)
        } else {
          val imageUrl = amenity.buildImageUrl(binding.root.context.densitySuffix)
          ImageLoader.loadFromUrl(binding.iconImage, imageUrl) {
            placeholder(R.drawable.amenityPlaceholder)
            error(R.drawable.amenityDefault)
          }
        }
      } else {
        binding.iconImage.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.amenityDefault
            )
        )
      }
    }
  }
}
