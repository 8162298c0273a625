package landing

import android.content.Context
import app.flyer.common.toShareData
import app.model.ListItemData
import app.rx.ShareSheetDataSource
import app.rx.ShareSheetPlatformPolicy
import app.session4.BaseApplication
import app.session4.BaseFragment
import app.uri.UriReference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo

/**
 * A flyer screen that shares a flyer's item through the app's share sheet. App binds both share fields
 * in onAttach, before the screen starts.
 */
abstract class FlyerLandingShareFragment : BaseFragment() {

    lateinit var shareSheetDataSource: ShareSheetDataSource
    lateinit var shareSheetPolicy: ShareSheetPlatformPolicy

    private val shares = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(FlyerLandingShareFragment::class)(this)
    }

    override fun onStart() {
        super.onStart()
        // The policy shows the sheet for each item handed to the share store from here on.
        shareSheetPolicy.reset()
    }

    override fun onStop() {
        shares.clear()
        super.onStop()
    }

    /** Shares [item] (its message and the flyer link, with [imageUri]) when the platform allows a share sheet. */
    protected fun shareFlyer(item: ListItemData, imageUri: UriReference) {
        val shareable = item.toShareData(requireContext(), imageUri)
        shareSheetPolicy.isShareSheetEnabled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ enabled -> if (enabled) shareSheetDataSource.shareItem(shareable) }, {})
            .addTo(shares)
    }
}
