/*
 * Single suspend refresh call with no arguments and no result.
 */
package app.remote

interface SyncService {
    suspend fun refresh()
}
