/*
 * Combines a loading-state value into a possibly absent existing one, and takes one back out.
 */
package app.core2

interface MergeStrategy<E: LoadingState> {
    fun merge(existing: E?, next: E): E
    fun unmerge(existing: E, toUnmerge: E): E
}
