/*
 * Shows one store's detail screen inside a host layout that the parent flyer fragment supplies.
 * When that layout is ready, a map fragment is added and a details view is inflated into its
 * content area. Each renderStore call then fills the address, title, phones, department hours and
 * map from a StoreWithAmenities. The details binding is held only between onBindingReady and
 * onDestroyView, and every accessor goes through getDetailsBinding, which throws outside that
 * window. Phone taps and hours expand, collapse and toggle events come back through the two
 * listener interfaces and are forwarded to vm or to the matching StoreHoursView.
 */
package com.caltano.tsmc.storedirectory

import app.binding.StoreDirectoryBinding
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.marginStart
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.button.MaterialButton
import app.databinding.StoreDetailsBinding
import util.ContextUtils
import dv.ViewUtils
import dv.ViewUtils.debouncedClick
import dv.ViewUtils.removeElevation
import flyer.SdFlyerFragment
import app.store2.Department
import app.store2.Store
import app.store2.StoreOption
import app.store2.StoreWithAmenities
import sysnify.com.luckyrelationshop.R

open class TSMCStoreDetailsFragment :
    SdFlyerFragment(),
    PhoneContainerLayout.PhoneClickListener,
    StoreHoursView.StoreHoursListener {

    /**
     * Set in onBindingReady and cleared in onDestroyView, so the fragment keeps no reference to
     * the details views once its view is gone.
     */
    private var binding: StoreDetailsBinding? = null
    /**
     * Filled in onAttach from a string resource; reading screenName before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _screenName: String

    /**
     * Parsed once, on first access, from the fragment arguments. requireArguments throws if none
     * were supplied, and LazyThreadSafetyMode.NONE does no locking, so this is meant to be read
     * from one thread only.
     */
    private val args: TSMCRegisterStoreDetailsFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
        TSMCRegisterStoreDetailsFragmentArgs.fromBundle(requireArguments())
    }

    override fun getStoreId() = argsStoreId
    private val argsStoreId: String
        get() = args.storeId

    /**
     * Throws IllegalStateException with this message when binding is null, that is, before
     * onBindingReady or after onDestroyView.
     */
    private fun getDetailsBinding() =
        checkNotNull(binding) { "Must access between onCreateView and onDestroyView" }

    override val initialFocusId: Int? = R.id.store_detail_address

    override val screenName: String get() = _screenName

    override fun onPhoneClick(phone: StoreOption) =
        vm.showStoreList(phone)

    override fun showHours(deptId: String) {
        // Finds the hours view whose tag equals deptId; if none matches, the ?. call skips the
        // update. The current store title is passed along with the expanded state.
        val departmentHoursLayout = getDetailsBinding().root.findViewWithTag<StoreHoursView?>(deptId)
        departmentHoursLayout?.updateExpandLabel(
            true,
            deptId,
            getDetailsBinding().title.text.toString()
        )
    }

    override fun onHoursToggled(department: Department, visible: Boolean) {
        vm.setFavorite(department.name, visible)
    }

    override fun hideHours(deptId: String) {
        val departmentHoursLayout = getDetailsBinding().root.findViewWithTag<StoreHoursView?>(deptId)
        departmentHoursLayout?.updateExpandLabel(
            false,
            deptId,
            getDetailsBinding().title.text.toString()
        )
    }

    /**
     * Moves the title's end constraint to suit the my-store badge. When the badge is visible, the
     * title's end ties to the parent end with a margin equal to the title's start margin. When it
     * is hidden, the title's end ties to the directions button's start with half the horizontal
     * theme margin.
     */
    private fun setMyStoreVisible(binding: StoreDetailsBinding, visible: Boolean) {
        val views = arrayOf<View>(binding.myStoreText, binding.myStoreLogo)
        val constraints = ConstraintSet()
        if (visible) {
            ViewUtils.setVisibility(View.VISIBLE, *views)
            constraints.apply {
                // Cloning the root's current constraints keeps every other constraint as it is,
                // and clearing END removes the old end link before the new one is connected.
                clone(binding.root)
                clear(binding.title.id, ConstraintSet.END)
                connect(
                    binding.title.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    binding.title.marginStart
                )
                applyTo(binding.root)
            }
        } else {
            ViewUtils.setVisibility(View.GONE, *views)
            constraints.apply {
                clone(binding.root)
                clear(binding.title.id, ConstraintSet.END)
                connect(
                    binding.title.id,
                    ConstraintSet.END,
                    binding.directionsButton.id,
                    ConstraintSet.START,
                    binding.root.context.resources.getDimensionPixelSize(
                        R.dimen.swiftly_theme_horiz_margin_half
                    )
                )
                applyTo(binding.root)
            }
        }
    }

    /**
     * Needs the details binding, so it must run between onBindingReady and onDestroyView.
     * isUserStore drives both the badge and the initial hours visibility of the default
     * department.
     */
    override fun renderStore(store: StoreWithAmenities) {
        getDetailsBinding().let {
            setMyStoreVisible(it, store.isUserStore)
            it.address.text = getString(
                R.string.tsmc_store_detail_address_format,
                store.addressLine1,
                store.storeId,
                store.state,
                store.zipCode
            )
            it.title.text = store.storeName
            // The click handler captures this store's latitude and longitude, and the click goes
            // through debouncedClick.
            it.directionsButton.debouncedClick {
                vm.userRequestedDirections(store.latitude, store.longitude)
            }

            populatePhones(it, store.storeEntry)
            populateDepartments(it, store.storeEntry, store.isUserStore)
            bindDepartments(it, store.storeEntry)
            setupMap(R.id.store_detail_map_fragment_container, store)
            setupSecondaryButton(store)
        }
    }

    private fun bindDepartments(
        binding: StoreDetailsBinding,
        store: Store
    ) {
        binding.departmentsContainer.setDepartments(store.departments)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.swiftly_storedirectory_store_detail_fragment_screen_name)
    }

    @Suppress("DEPRECATION")
    override fun onBindingReady(binding: StoreDirectoryBinding) {
        // Removes any fragment found under the map fragment id and adds a new SupportMapFragment
        // to the map container. commit schedules the transaction instead of running it at once, so
        // the container inflated below is in place when the transaction executes.
        childFragmentManager.beginTransaction().run {
            childFragmentManager.findFragmentById(R.id.swiftly_storedirectory_store_detail_map_fragment)
                ?.let(this::remove)
            add(
                R.id.store_detail_map_fragment_container,
                SupportMapFragment.newInstance()
            )
            commit()
        }
        // Clearing contentLayout first means a repeated call leaves one details layout, which
        // inflate attaches directly because attachToParent is true.
        binding.contentLayout.removeAllViews()
        this.binding = StoreDetailsBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.contentLayout,
            true
        )
        // The action button is styled and the binding field is set before the base class receives
        // the binding.
        styleActionButton(binding)
        super.onBindingReady(binding)
    }

    /**
     * Helper function to update action button color as per theme
     */
    open fun styleActionButton(binding: StoreDirectoryBinding) {
        // Restyles only a MaterialButton: removes its elevation, tints its background with the
        // low-surface theme color and sets its text to the primary call-to-action color. Any other
        // button type is left unchanged.
        binding.secondaryButton.let {
            if (it is MaterialButton) {
                it.removeElevation()
                it.backgroundTintList = ColorStateList.valueOf(
                    ContextUtils.getColorCompat(it.context, R.color.swiftly_theme_surface_low)
                )
                it.setTextColor(ContextUtils.getColorCompat(it.context, R.color.swiftly_theme_cta_primary))
            }
        }
    }

    private fun populatePhones(binding: StoreDetailsBinding, store: Store) {
        // Old phone views are cleared, then one is bound for each option of the default
        // department. This fragment is passed as the listener, so taps arrive in onPhoneClick.
        binding.phoneContainer.removeAllViews()
        store.defaultDepartment.options.forEach {
            binding.phoneContainer.bindPhone(it, this)
        }
    }

    private fun populateDepartments(
        binding: StoreDetailsBinding,
        store: Store,
        visible: Boolean
    ) {
        // Only the default department's view receives the visible flag; the other departments are
        // bound with bind's default for that argument.
        fun createHoursView(department: Department, visible: Boolean) =
            StoreHoursView(binding.root.context).apply {
                bind(store, department.name, visible, this@TSMCStoreDetailsFragment)
            }

        with(binding.allHoursContainer) {
            removeAllViews()
            //department hours
            createHoursView(store.defaultDepartment, visible).also {
                addView(it)
            }
            // Keeps a department only if at least one day has a non-empty time range. A department
            // with no weeklyHours entries is dropped as well, because any on an empty list is
            // false.
            val allDepartments = store.departments.filter {
                //if department does not have any hours, do not show it
                it.weeklyHours.any {
                    it.timeRanges.isNotEmpty()
                }
            }
            for (i in allDepartments) {
                addView(
                    StoreHoursView(binding.root.context).apply {
                        bind(store, i.name, interactionListener = this@TSMCStoreDetailsFragment)
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onFlyerDismissed() =
        TSMCStoreDetailsFragmentDirections.actionToObroTor().navigateWithPreviousScreen()
}
