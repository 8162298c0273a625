/*
 * Combines and removes list updates and integers on behalf of MergeStrategy implementations.
 * Merging appends the next list unless that update asks for a clear, optionally skipping items
 * already present. Unmerging removes the given items one occurrence at a time and yields null when
 * nothing is left to report. The Int helpers treat 0 as no value.
 */
package app.core2

fun <T> List<T>.toListUpdate(
    clearListFirst: Boolean = false
) = ListUpdate(
    clearListFirst = clearListFirst,
    list = this
)

fun <E: LoadingState, T> MergeStrategy<E>.mergeListUpdates(
    existing: ListUpdate<T>?,
    next: ListUpdate<T>?,
    allowDuplicates: Boolean
): ListUpdate<T>? =
    if (next == null || existing == null) next ?: existing
    else when {
        // A clearing update replaces everything before it, so existing is dropped entirely.
        next.clearListFirst -> next
        allowDuplicates -> ListUpdate(
            clearListFirst = existing.clearListFirst,
            list = existing.list + next.list
        )
        else -> (existing.list.toSet()).let { existingListSet ->
            ListUpdate(
                clearListFirst = existing.clearListFirst,
                /** Append only the new elements that are not already in the existing list */
                list = existing.list + next.list.filter { it !in existingListSet }
            )
        }
    }

fun <E: LoadingState, T> MergeStrategy<E>.unmergeListUpdates(
    existing: ListUpdate<T>?,
    toUnmerge: ListUpdate<T>?,
): ListUpdate<T>? =
    if (existing == null || toUnmerge == null) existing
    else when {
        else -> {
            // Counts how often each item appears in toUnmerge, e.g. [a, a, b] gives {a=2, b=1}.
            val toUnmergeFrequencies = toUnmerge.list.asSequence().associateBy(keySelector = { it }, valueTransform = { item -> toUnmerge.list.count { it == item } }).toMutableMap()
            val resultList = mutableListOf<T>()

            for ((index, item) in existing.list.withIndex()) {
                // Each matching existing item cancels one pending removal: with {a=2}, existing
                // [a, b, a, a] drops the first two a's and yields [b, a].
                when (val occurrencesInElementsToRemove = toUnmergeFrequencies[item]) {
                    null, 0 -> resultList.add(item) // Item to remove is not in elements, so we add it to the result
                    1 -> toUnmergeFrequencies.remove(item) // Remove the item from the map once the frequency is exhausted
                    else -> toUnmergeFrequencies[item] = occurrencesInElementsToRemove - 1
                }
                if (toUnmergeFrequencies.isEmpty() && index < existing.list.lastIndex) { // Nothing left to remove, copy the rest at once
                    resultList.addAll(existing.list.slice(index + 1..existing.list.lastIndex))
                    break
                }
            }

            // Equal flags cancel to false; the result is a clear only when existing clears and
            // toUnmerge does not.
            val clearListFirst = if (existing.clearListFirst == toUnmerge.clearListFirst) false else existing.clearListFirst

            // An update that neither clears nor carries items is reported as null.
            if (clearListFirst || resultList.isNotEmpty()) {
                ListUpdate(
                    clearListFirst = clearListFirst,
                    list = resultList
                )
            } else null
        }
    }

/**
 * next wins unless it is 0: mergeInt(5, 0) is 5 and mergeInt(5, 3) is 3.
 */
fun <E: LoadingState> MergeStrategy<E>.mergeInt(
    existing: Int,
    next: Int
): Int = if (next != 0) next else existing

/**
 * Resets to 0 only when the removed value is the current one; otherwise existing stays.
 */
fun <E: LoadingState> MergeStrategy<E>.unmergeInt(
    existing: Int,
    toUnmerge: Int
): Int = if (existing == toUnmerge) 0 else existing
