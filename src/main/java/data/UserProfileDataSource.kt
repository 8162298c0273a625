/*
 * Keeps each user's favorite store and profile fields in one private SharedPreferences file, and
 * serves them through RxJava and coroutine APIs. Every key has the form
 * "<prefix>|<field>|<userId>". A store summary is saved as a set of "name=value" strings and
 * parsed back on read. The preference listener registered at construction watches store-summary
 * keys and pushes a FavoriteStoreIdChange to a subject, which observeText maps to store numbers.
 * The user id "unknown" never touches preferences: its store lives only in memory, and its profile
 * can't be read or written. Profile writes emit a UserProfileChange on a shared flow only after a
 * successful commit that changed the values.
 */
package data

import android.content.Context
import android.content.SharedPreferences
import app.account3.getBooleanOrNull
import app.account3.getStringOrThrow
import app.account3.putBooleanOrRemove
import app.account3.putStringOrRemove
import app.data.MissingDataException
import app.data.WriteException
import app.errors.FailedCommitException
import app.errors.MessageException
import app.merch.TextRepository
import app.product2.ChangeRepository
import app.product2.ChangeRepository.Change
import app.store2.LatLng2
import app.store2.StoreSummary
import auth.ProfileUpdate
import identity.data.IUserProfileDataSource
import identity.data.IUserProfileDataSource.UserProfileChange
import identity.data.IUserProfileDataSource.UserProfileEvent
import identity.data.createProfileUpdate
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext
import logging.Logger
import store.repository.FavoriteStoreIdSource
import store.repository.FavoriteStoreIdSource.FavoriteStoreIdChange
import store.repository.FavoriteStoreIdSource.StoreIdChange

/**
 * prefName defaults to the package name plus a fixed suffix, so every instance built from the same
 * context uses the same file. The listener callback therefore sees writes made by any of those
 * instances.
 */
class UserProfileDataSource constructor(
    private val context: Context,
    private val prefName: String = "${context.packageName}.user_profile_prefs"
) : IUserProfileDataSource,
    FavoriteStoreIdSource,
    SharedPreferences.OnSharedPreferenceChangeListener,
    TextRepository,
    ChangeRepository {

    /**
     * Fetched on each access rather than stored. Android caches SharedPreferences per name, so
     * each call returns the same instance.
     */
    val preferences: SharedPreferences
        get() = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    /**
     * The favorite store of the "unknown" user, lost when the instance goes away. It is written by
     * cacheStore and read by emitCachedStore, both on Schedulers.single(), so reads and writes
     * happen on one thread.
     */
    private var store: StoreSummary? = null
    /**
     * A hot subject with no replay: a subscriber sees only changes made after it subscribes.
     */
    private val changes: PublishSubject<StoreIdChange> = PublishSubject.create()

    /**
     * Default settings give no replay and no buffer. emit suspends until every current collector
     * takes the event, and with no collectors the event is dropped.
     */
    private val changeFlow = MutableSharedFlow<UserProfileEvent>()


    /**
     * Because of this, store saves made by saveStoreSummary come back through
     * onSharedPreferenceChanged and reach observeChanges2 subscribers.
     */
    init {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun fetchText(userId: String): Single<String> {
        return fetchFavoriteStore(userId).map { it.number.toString() }
    }

    /**
     * Narrows the change stream to FavoriteStoreIdChange and emits the new store number as text; a
     * change to store 42 emits "42".
     */
    override fun observeText(): Observable<String> {
        return observeChanges2()
            .filter {
                it is FavoriteStoreIdChange
            }
            .map {
                it as FavoriteStoreIdChange
            }
            .map { it.current.number.toString() }
    }

    /**
     * Other user ids read the key "s|s|<userId>" on the subscribing thread. A missing key fails
     * with MessageException naming the key, and an unparsable set fails with MissingDataException
     * wrapping the cause.
     */
    override fun fetchFavoriteStore(userId: String): Single<StoreSummary> {
        return if (userId == "unknown") {
            Single.create { emitCachedStore(it) }
                .subscribeOn(Schedulers.single())
        } else {
            Single.create {
                emitStoreSummary(userId, it)
            }
        }
    }

    override fun getChangeCount(userId: String, chainId: String): Single<Int> {
        return fetchFavoriteStore(userId).map { it.number }
    }

    /**
     * Reacts only to keys that begin with the store-summary prefix and have a non-empty rest. For
     * example "s|s|abc" gives user id "abc", while "p|email|abc" and a bare "s|s|" are ignored.
     */
    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences?,
        key: String?
    ) {
        if (preferences != null && key != null) {
            val s2 = buildPrefix("s", "s")
            if (key.startsWith(s2)) {
                val maybeUserId = key.substring(s2.length)
                if (!maybeUserId.isEmpty()) {
                    emitChange(key, preferences, maybeUserId)
                }
            }
        }
    }

    /**
     * "unknown" only updates the in-memory store. Any other user gets a persisted summary, and
     * every user except "anonymous" also gets the profile's homeStore set to the store number.
     * mergeArray runs both at once and completes only when both complete. If the profile can't be
     * read, modifyUserProfile returns quietly, so only the summary is saved.
     */
    override fun saveFavoriteStore(
        userId: String,
        chainId: String,
        store: StoreSummary
    ): Completable {
        return if (userId == "unknown") {
            Completable.create { cacheStore(store, it) }
                .subscribeOn(Schedulers.single())
        } else {
            // Completable.create is lazy, so nothing is written until the result is subscribed.
            val storeSave = Completable.create { emitter ->
                this.saveStoreSummary(userId, store, chainId, emitter)
            }
            val profileUpdate =
                if (userId == "anonymous") {
                    Completable.complete()
                } else {
                    rxCompletable {
                        modifyUserProfile(userId) {
                            it.withUpdate(homeStore = store.number.toString())
                        }
                    }
                }

            return Completable.mergeArray(
                storeSave,
                profileUpdate
            )
        }
    }

    /**
     * Each entry carries its own name, so set order doesn't matter. Coordinates are stored as raw
     * long bits so they round-trip exactly; latitude 0.5 becomes "latitude=4602678819172646912".
     */
    fun StoreSummary.toStringSet(chainId: String): Set<String> {
        return setOf(
            "addressLine1=${this.addressLine1}",
            "id=${this.id}",
            "number=${this.number}",
            "zipCode=${this.zipCode}",
            "latitude=${this.swiftlyLatLong.latitude.toBits()}",
            "longitude=${this.swiftlyLatLong.longitude.toBits()}",
            "chainId=$chainId"
        )
    }

    /**
     * Splits each entry on its first '=', so values may contain '='. Entries with unknown names
     * are ignored. A bad number or coordinate throws NumberFormatException, not
     * MissingDataException. Fields are checked in a fixed order, chainId last, and the first one
     * missing is the one reported.
     */
    @Throws(MissingDataException::class)
    fun parseStoreSummary(setifiedStoreSummary: Set<String>): Pair<StoreSummary, String> {
        var addressLine1: String? = null
        var chainId: String? = null
        var id: String? = null
        var number: Int? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var zipCode: String? = null

        setifiedStoreSummary.forEach {
            val equalsIndex = it.indexOf('=')
            // Skips entries with no '=' or nothing before it, such as "=x".
            if (equalsIndex > 0) {
                val key = it.substring(0, equalsIndex)
                val value = it.substring(equalsIndex + 1)
                when (key) {
                    "addressLine1" -> addressLine1 = value
                    "zipCode" -> zipCode = value
                    "id" -> id = value
                    "number" -> number = value.toInt()
                    "latitude" -> latitude = java.lang.Double.longBitsToDouble(value.toLong())
                    "longitude" -> longitude = java.lang.Double.longBitsToDouble(value.toLong())
                    "chainId" -> chainId = value
                }
            }
        }

        if (addressLine1 == null) {
            throw MissingDataException("addressLine1 missing")
        }
        if (zipCode == null) {
            throw MissingDataException("zipCode missing")
        }
        if (id == null) {
            throw MissingDataException("id missing")
        }
        if (number == null) {
            throw MissingDataException("number missing")
        }
        if (latitude == null) {
            throw MissingDataException("latitude missing")
        }
        if (longitude == null) {
            throw MissingDataException("longitude missing")
        }
        // The locals are captured vars changed inside the forEach lambda, so Kotlin can't
        // smart-cast them and the !! is needed.
        val latLng = LatLng2(latitude!!, longitude!!)
        val store = StoreSummary(addressLine1!!, zipCode!!, number!!, id!!, latLng)
        if (chainId == null) {
            throw MissingDataException("chainId missing")
        }
        return store to chainId!!
    }

    /**
     * When a key is removed, getStringSet returns null and the empty set fails parsing. That error
     * is swallowed, so removals and unreadable sets produce no event. The event always carries
     * null as its previous value.
     */
    private fun emitChange(
        key: String,
        preferences: SharedPreferences,
        maybeUserId: String
    ) {
        val setifiedStoreSummary = preferences.getStringSet(key, null)
        val current = try {
            parseStoreSummary(setifiedStoreSummary ?: emptySet())
        } catch (e: Exception) {
            null
        }

        if (current != null) {
            val currentSummary = current.first
            changes.onNext(FavoriteStoreIdChange(maybeUserId, current.second, null, currentSummary))
        }
    }

    private fun cacheStore(store: StoreSummary, emitter: CompletableEmitter) {
        this.store = store
        emitter.onComplete()
    }

    private fun emitCachedStore(emitter: SingleEmitter<StoreSummary>) {
        val summary = this.store
        if (summary == null) {
            emitter.onError(MissingDataException("no user store saved"))
        } else {
            emitter.onSuccess(summary)
        }
    }

    /**
     * The key is passed as the exception's message, so the error shows which user's entry is
     * missing.
     */
    private fun emitStoreSummary(userId: String, emitter: SingleEmitter<StoreSummary>) {
        val key = storeSummaryKey(userId)
        val setifiedStoreSummary = preferences.getStringSet(key, null)
        if (setifiedStoreSummary == null) {
            val missing = MessageException(key)
            emitter.onError(missing)
        } else {
            try {
                emitter.onSuccess(parseStoreSummary(setifiedStoreSummary).first)
            } catch (e: Exception) {
                emitter.onError(MissingDataException("failed to parse", e))
            }
        }
    }

    /**
     * commit() writes synchronously on the subscribing thread. Its false result is turned into
     * FailedCommitException.
     */
    private fun saveStoreSummary(
        userId: String,
        storeSummary: StoreSummary,
        chainId: String,
        emitter: CompletableEmitter
    ): Unit {
        val prefs = this.preferences.edit()

        val key = storeSummaryKey(userId)
        val setifiedSummary = storeSummary.toStringSet(chainId)
        val write = prefs.putStringSet(key, setifiedSummary).commit()
        if (!write) {
            emitter.onError(FailedCommitException(key, storeSummary.toString()))
        } else {
            emitter.onComplete()
        }
    }

    /**
     * One editor and one commit write all fields together. Nullable fields go through the OrRemove
     * helpers, and the rest are written with plain putString. Returns the result of commit().
     */
    private fun commitUserProfileEdits(userId: String, data: ProfileUpdate): Boolean {
        return preferences.edit().putStringOrRemove(accessCodeKey(userId), data.associateCode)
            .putString(cidKey(userId), data.consumerId)
            .putString(emailKey2(userId), data.email)
            .putBooleanOrRemove(emailOptInKey(userId), data.emailOptIn)
            .putString(firstNameKey(userId), data.firstName)
            .putString(lastNameKey(userId), data.lastName)
            .putStringOrRemove(marketingEmailKey(userId), data.marketingEmail)
            .putString(phoneKey(userId), data.phoneNumber)
            .putBooleanOrRemove(smsOptInKey(userId), data.smsOptIn)
            .putBooleanOrRemove(termsOptInKey(userId), data.termsOptIn)
            .putStringOrRemove(hsnKey(userId), data.homeStore).commit()
    }

    override fun observeChanges2(): Observable<StoreIdChange> {
        return changes
    }

    /**
     * Never emits, completes or errors.
     */
    override fun observeChanges(): Observable<Change> {
        return Observable.never()
    }

    /**
     * Runs on IO. A previous profile that can't be read, for example on a first save or when a
     * required field is absent, counts as null, so the first save emits a change with previous
     * null. The emit suspends until collectors take the event, before the call returns. A failed
     * commit throws FailedCommitException and emits nothing.
     */
    override suspend fun updateProfile2(
        userId: String,
        change: ProfileUpdate,
    ) {
        return withContext(Dispatchers.IO) {
            coroutineScope {

                if (userId == "unknown") {
                    Logger.error("store unknown profile")
                    throw WriteException("store unknown profile")
                }

                val previous = try {
                    preferences.readUserProfile(userId)
                } catch (e: Exception) {
                    null
                }

                val committed: Boolean = commitUserProfileEdits(userId, change)
                if (committed && change != previous) {
                    changeFlow.emit(
                        UserProfileChange(
                            userId,
                            previous,
                            change
                        )
                    )
                }
                if (committed) {
                    return@coroutineScope
                } else throw FailedCommitException("p", change.toString())
            }
        }
    }

    /**
     * Errors from the required-field reads in readUserProfile reach the caller unchanged.
     */
    override suspend fun getProfile2(userId: String): ProfileUpdate {
        return withContext(Dispatchers.IO) {
            coroutineScope {
                if (userId == "unknown") {
                    throw MissingDataException("p")
                } else {
                    preferences.readUserProfile(userId)
                }
            }
        }
    }

    /**
     * Client id, email, first name, last name and phone are read with getStringOrThrow. The access
     * code, marketing email, home store and the three opt-in flags may be null. The four literal
     * nulls fill fields this class never stores.
     */
    @Throws(MessageException::class)
    fun SharedPreferences.readUserProfile(userId: String): ProfileUpdate {
        return ProfileUpdate.createProfileUpdate(
            getString(accessCodeKey(userId), null),
            getStringOrThrow(cidKey(userId)),
            getStringOrThrow(emailKey2(userId)),
            getBooleanOrNull(emailOptInKey(userId)),
            getStringOrThrow(firstNameKey(userId)),
            getStringOrThrow(lastNameKey(userId)),
            getString(marketingEmailKey(userId), null),
            null,
            getStringOrThrow(phoneKey(userId)),
            null,
            getBooleanOrNull(smsOptInKey(userId)),
            getBooleanOrNull(termsOptInKey(userId)),
            null,
            getString(hsnKey(userId), null)
        )
    }

    override val changes2: SharedFlow<UserProfileEvent>
        get() = changeFlow.asSharedFlow()

    /**
     * A read-modify-write on IO. If the current profile can't be read, it returns without writing
     * or emitting. The change event fires only when the commit succeeds and withChange returned a
     * different value. A failed commit throws FailedCommitException.
     */
    suspend fun modifyUserProfile(
        userId: String,
        withChange: (ProfileUpdate) -> ProfileUpdate
    ) {
        return withContext(Dispatchers.IO) {
            coroutineScope {

                val p = try {
                    preferences.readUserProfile(userId)
                } catch (e: Exception) {
                    return@coroutineScope
                }
                val changed = withChange(p)

                val committed: Boolean = commitUserProfileEdits(userId, changed)
                if (committed && p != changed) {
                    changeFlow.emit(
                        UserProfileChange(
                            userId,
                            p,
                            changed
                        )
                    )
                }
                if (committed) {
                    return@coroutineScope
                } else throw FailedCommitException(
                    "p",
                    changed.toString()
                )
            }
        }
    }

    /**
     * Keys come out as "<s1>|<s2>|<userId>": cidKey("u1") is "p|cid|u1" and storeSummaryKey("u1")
     * is "s|s|u1". onSharedPreferenceChanged builds the same "s|s|" prefix to spot summary keys,
     * so both must change together.
     */
    companion object {
        fun accessCodeKey(userId: String): String {
            return buildKey("p", "a_code", userId)
        }

        fun cidKey(userId: String): String {
            return buildKey("p", "cid", userId)
        }

        fun emailKey2(userId: String): String {
            return buildKey("p", "email", userId)
        }

        fun emailOptInKey(userId: String): String {
            return buildKey("p", "email_opt_in", userId)
        }

        fun firstNameKey(userId: String): String {
            return buildKey("p", "fname", userId)
        }

        fun hsnKey(userId: String): String {
            return buildKey("p", "hsn", userId)
        }

        fun lastNameKey(userId: String): String {
            return buildKey("p", "lname", userId)
        }

        fun marketingEmailKey(userId: String): String {
            return buildKey("p", "marketing_email", userId)
        }

        fun phoneKey(userId: String): String {
            return buildKey("p", "phone", userId)
        }

        fun smsOptInKey(userId: String): String {
            return buildKey("p", "sms_opt_in", userId)
        }

        fun storeSummaryKey(userId: String): String {
            return buildKey("s", "s", userId)
        }

        fun termsOptInKey(userId: String): String {
            return buildKey("p", "terms_opt_in", userId)
        }

        private fun buildKey(s1: String, s2: String, userId: String): String {
            return buildPrefix(s1, s2) + userId
        }

        private fun buildPrefix(s1: String, s2: String): String {
            return "$s1|$s2|"
        }
    }
}
