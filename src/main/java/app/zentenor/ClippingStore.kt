/*
 * Keeps two sets of flyer item ids in a private SharedPreferences file: saved ids under one key
 * and hidden ids under the other. Ids are stored as decimal strings and turned back into Long when
 * observed. Each write runs through performCompositeOp with an action object that reads the
 * current set, changes a copy and commits synchronously. A commit that reports failure throws
 * FailedCommitException.
 */
package app.zentenor

import android.content.Context
import android.content.SharedPreferences
import app.errors.FailedCommitException
import app.flyer2.FlyerItemStore
import app.prefs2.fetchStringSet
import app.prefs.performCompositeOp
import sysnify.com.luckyrelationshop.R
import io.reactivex.Completable
import io.reactivex.Observable

class ClippingStore(context: Context) : FlyerItemStore {

    private val sharedPreferences = context.getSharedPreferences(context.getString(R.string.clipping_preferences), Context.MODE_PRIVATE)

    /**
     * A stored string that is not a decimal long makes toLong throw, and map delivers that as an
     * error to subscribers.
     */
    override fun observeSavedItemIds(): Observable<Long> {
        return sharedPreferences.fetchStringSet(KEY_ECOM_ZENTENOR)
            .map { it.toLong() }
    }

    override fun observeHiddenItemIds(): Observable<Long> {
        return sharedPreferences.fetchStringSet(KEY_ZENTENOR)
            .map { it.toLong() }
    }

    /**
     * addItem and removeItem are shared by save/hide and delete/unhide. Only the key differs
     * between the two pairs.
     */
    private fun addItem(key: String, itemId: Long): Completable {
        return sharedPreferences.performCompositeOp(AddClippingIdAction(key, itemId))
    }

    private fun removeItem(key: String, itemId: Long): Completable {
        return sharedPreferences.performCompositeOp(RemoveClippingIdAction(key, itemId))
    }

    override fun saveItem(itemId: Long): Completable {
        return addItem(KEY_ECOM_ZENTENOR, itemId)
    }

    override fun deleteItem(itemId: Long): Completable {
        return removeItem(KEY_ECOM_ZENTENOR, itemId)
    }

    override fun hideItem(itemId: Long): Completable {
        return addItem(KEY_ZENTENOR, itemId)
    }

    override fun unhideItem(itemId: Long): Completable {
        return removeItem(KEY_ZENTENOR, itemId)
    }

    companion object {

        private const val KEY_ECOM_ZENTENOR = "Flyer_Ecom_Zentenor"

        private const val KEY_ZENTENOR = "Flyer_Zentenor"
    }

    private class AddClippingIdAction(
        private val key: String,
        private val itemId: Long
    ) : (SharedPreferences) -> Unit {

        override fun invoke(prefs: SharedPreferences) {
            prefs.addId()
        }

        fun SharedPreferences.addId() {
            // The stored set is copied into a new mutable set, because the set SharedPreferences
            // returns must not be modified. orEmpty covers a null result. Adding an id already
            // present leaves the set as it was, but the commit still runs.
            val oldIds = getStringSet(key, emptySet()).orEmpty().toMutableSet()
            oldIds.add(itemId.toString())
            // commit is used rather than apply so that a failed write is reported here as an
            // exception instead of being silently dropped.
            if (!edit().putStringSet(key, oldIds).commit()) {
                throw FailedCommitException(key, oldIds.toString())
            }
        }
    }

    private class RemoveClippingIdAction(
        private val key: String,
        private val itemId: Long
    ) : (SharedPreferences) -> Unit {

        override fun invoke(prefs: SharedPreferences) {
            prefs.removeId()
        }

        fun SharedPreferences.removeId() {
            val oldIds = getStringSet(key, emptySet()).orEmpty().toMutableSet()
            // Removing an id that is not present leaves the set unchanged and still commits.
            oldIds.remove(itemId.toString())
            if (!edit().putStringSet(key, oldIds).commit()) {
                throw FailedCommitException(key, oldIds.toString())
            }
        }
    }
}
