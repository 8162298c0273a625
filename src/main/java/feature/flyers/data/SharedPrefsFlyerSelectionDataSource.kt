/*
 * Keeps two sets of flyer item ids in a named SharedPreferences file, each stored as decimal
 * strings under its own key. Every read and every read-modify-write runs inside the injected
 * coroutine context. One key holds all items and the other the checked ones. Archiving removes
 * from the first key, while unchecking and deleting both remove from the second.
 */
package feature.flyers.data

import android.content.Context
import android.content.SharedPreferences
import flyer.data.FlyerItemStore
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class SharedPrefsFlyerSelectionDataSource(
    context: Context,
    private val prefName: String,
    private val singleThreadedContext: CoroutineContext,
) : FlyerItemStore {

    private val appContext = context.applicationContext

    /**
     * Fetched on each access; Android caches the instance per file name, so repeated lookups are
     * cheap.
     */
    val prefs: SharedPreferences
        get() = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    companion object {
        private const val FLYER_ZENTENOR = "Flyer_Zentenor"
        private const val FLYER_ECOM_ZENTENOR = "Flyer_Ecom_Zentenor"
    }

    private suspend fun loadItemIdSet(key: String): Set<Long> = withContext(singleThreadedContext) {
        // A missing key gives an empty set, and entries that do not parse as Long are skipped.
        prefs.getStringSet(key, null).orEmpty().mapNotNull { it.toLongOrNull() }.toSet()
    }

    private suspend fun addItemIdToSet(key: String, itemId: Long) {
        withContext(singleThreadedContext) {
            val sharedPrefs = prefs
            // Copied because the set returned by getStringSet must not be modified in place;
            // adding an id already present, or removing an absent one, leaves the stored set
            // unchanged.
            val current = sharedPrefs.getStringSet(key, emptySet()).orEmpty().toMutableSet()
            current.add(itemId.toString())
            sharedPrefs.edit().putStringSet(key, current).apply()
        }
    }

    private suspend fun removeItemIdFromSet(key: String, itemId: Long) {
        withContext(singleThreadedContext) {
            val sharedPrefs = prefs
            val current = sharedPrefs.getStringSet(key, emptySet()).orEmpty().toMutableSet()
            current.remove(itemId.toString())
            sharedPrefs.edit().putStringSet(key, current).apply()
        }
    }

    override suspend fun getAllItemIds(): Set<Long> = loadItemIdSet(FLYER_ZENTENOR)

    override suspend fun getCheckedItemIds(): Set<Long> = loadItemIdSet(FLYER_ECOM_ZENTENOR)

    override suspend fun checkItem(itemId: Long) = addItemIdToSet(FLYER_ECOM_ZENTENOR, itemId)

    override suspend fun uncheckItem(itemId: Long) = removeItemIdFromSet(FLYER_ECOM_ZENTENOR, itemId)

    override suspend fun archiveItem(itemId: Long) = removeItemIdFromSet(FLYER_ZENTENOR, itemId)

    override suspend fun deleteItem(itemId: Long) = removeItemIdFromSet(FLYER_ECOM_ZENTENOR, itemId)
}
