/*
 * Builds a map from each destination resource ID to its UserFocus by reading parallel resource
 * arrays and checking that each array has as many entries as the ID list it pairs with. Titles and
 * subtexts are taken by position, while extra arrays, search hints and the up and share sets are
 * looked up by ID. Any count mismatch throws IllegalStateException before any config is built.
 */
package app.session4

import android.annotation.SuppressLint
import android.content.Context
import app.core2.UserFocus
import app.util.getIntArrayList
import app.util.nameOfResource

@SuppressLint("ResourceType")
fun Context.buildFocusConfigs(
  additionalResourceArrayDestValues: Map<String, Int>?,
  additionalStringArrayDestValues: Map<String, Int>?,
  additionalIntegerArrayDestValues: Map<String, Int>?,
): Map<Int, UserFocus> {
  // This order defines the alignment: position i in every parallel array belongs to
  // destinationIds[i].
  val destinationIds = getIntArrayList(DestinationResources.destinationIds)

  // Titles
  val titles = resources.getStringArray(DestinationResources.destinationTitles).toList()
  verifyCount(titles.size, destinationIds.size) {
    "You must define as many labels as destination keys. Check ${nameOfResource(
      DestinationResources.destinationTitles
    )} and ${nameOfResource(
      DestinationResources.destinationIds
    )}"
  }

  // Subtexts
  val subtexts = resources.getStringArray(DestinationResources.destinationSubtexts).toList()
  verifyCount(subtexts.size, destinationIds.size) {
    "You must define as many destination subtexts as destination keys. Check ${nameOfResource(
      DestinationResources.destinationSubtexts
    )} and ${nameOfResource(
      DestinationResources.destinationIds
    )}"
  }

  // Additional resource array dest values
  val additionalResourceArrayDestValues = additionalResourceArrayDestValues
    ?.mapValues { resourceIdEntry ->
      val list = getIntArrayList(resourceIdEntry.value)
      verifyCount(list.size, destinationIds.size) {
        "You must define as many resource extras as destination keys. Check ${nameOfResource(
          resourceIdEntry.value
        )} and ${nameOfResource(
          DestinationResources.destinationIds
        )}"
      }
      // zip stops at the shorter list, so the count check above is what gives every destination a
      // value; for IDs [a, b] and list [x, y] this yields {a=x, b=y}.
      destinationIds.zip(list).toMap()
    }

  // Additional string array dest values
  val additionalStringArrayDestValues = additionalStringArrayDestValues
    ?.mapValues { resourceIdEntry ->
      val list = resources.getStringArray(resourceIdEntry.value).toList()
      verifyCount(list.size, destinationIds.size) {
        "You must define as many string extras as destination keys. Check ${nameOfResource(
          resourceIdEntry.value
        )} and ${nameOfResource(
          DestinationResources.destinationIds
        )}"
      }
      destinationIds.zip(list).toMap()
    }

  // Additional integer array dest values
  val additionalIntegerArrayDestValues = additionalIntegerArrayDestValues
    ?.mapValues { resourceIdEntry ->
      val list = resources.getIntArray(resourceIdEntry.value).toList()
      verifyCount(list.size, destinationIds.size) {
        "You must define as many integer extras as destination keys. Check ${nameOfResource(
          resourceIdEntry.value
        )} and ${nameOfResource(
          DestinationResources.destinationIds
        )}"
      }
      destinationIds.zip(list).toMap()
    }

  // Search hints and IDs
  val searchDestinationIds = getIntArrayList(DestinationResources.searchDestinationIds)
  // Hints and context IDs are counted against searchDestinationIds, a separate list, so only the
  // destinations in it get search settings.
  val searchHints = resources.getStringArray(DestinationResources.searchHints).toList()
  verifyCount(searchHints.size, searchDestinationIds.size) {
    "You must define as many search hints as destination keys. Check ${nameOfResource(
      DestinationResources.searchHints
    )} and ${nameOfResource(DestinationResources.destinationIds)}"
  }
  val searchContextIds =
    resources.getStringArray(DestinationResources.searchContextIds).toList()
  verifyCount(searchContextIds.size, searchDestinationIds.size) {
    "You must define as many search context ids as destination keys. Check ${nameOfResource(
      DestinationResources.searchContextIds
    )} and ${nameOfResource(DestinationResources.destinationIds)}"
  }
  // Maps each search destination ID to a (hint, context ID) pair; a destination absent from it
  // gets no hint extra and a null searchContextId.
  val searchHintsSet = searchDestinationIds.zip(
    searchHints.zip(searchContextIds)
  ).toMap()

  // Up navigation
  val upEnabledSet =
    getIntArrayList(DestinationResources.upEnabledIds).toSet()

  // Sharing
  val shareEnabledSet =
    getIntArrayList(DestinationResources.shareEnabledIds).toSet()

  // Building configs
  val userFocusConfigs: Map<Int, UserFocus> = destinationIds.mapIndexed { i, id ->
    val extras = mutableMapOf<String, Any>()
    // Up and share flags are set for every destination, as true or false.
    extras["com.caltano.framework.app.TOOLBAR_CONFIG_UP_ENABLED"] = upEnabledSet.contains(id)
    extras["com.caltano.framework.app.TOOLBAR_CONFIG_SHARE_ENABLED"] = shareEnabledSet.contains(id)
    additionalResourceArrayDestValues?.forEach {
      // Each extra map was zipped over the full destinationIds list, so every id from that list
      // has a key here.
      extras[it.key] = checkNotNull(it.value[id])
    }
    additionalStringArrayDestValues?.forEach {
      extras[it.key] = checkNotNull(it.value[id])
    }
    additionalIntegerArrayDestValues?.forEach {
      extras[it.key] = checkNotNull(it.value[id])
    }
    searchHintsSet[id]?.first?.let {
      extras["com.caltano.framework.app.TOOLBAR_CONFIG_KEY_SEARCH_HINT"] = it
    }

    // Titles and subtexts are read by position i; if an ID appears twice, toMap keeps only the
    // later entry.
    id to UserFocus(
      id = nameOfResource(id),
      label = titles[i],
      subtext = subtexts[i],
      searchContextId = searchHintsSet[id]?.second,
      extras = extras
    )
  }.toMap()
  return userFocusConfigs
}

/**
 * The message is built only on mismatch; for example, 3 titles for 4 IDs ends with "; expected 4,
 * but was 3".
 */
private fun verifyCount(count1: Int, count2: Int, messageProvider: () -> String) {
  if (count1 != count2) {
    throw IllegalStateException(
      messageProvider() + "; expected $count2, but was $count1"
    )
  }
}
