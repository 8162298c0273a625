/*
 * Holds one store entry parsed from GraphQL JSON by a Moshi-generated adapter and exposes it
 * through OpenNowStore, mostly by returning constructor fields from overriding getters. The only
 * derived value is the open flag, computed once at construction from the nowOpen string.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Locale
import kotlin.jvm.Transient
import app.store2.OpenNowStore

/**
 * The adapter can leave out the parameters that have defaults, nowOpen and isHybrid, when the JSON
 * lacks them.
 */
@JsonClass(generateAdapter = true)
data class GraphqlStoreEntryData(
  private val accessibility: List<String>,
  private val address1: String,
  val address2: String?,
  private val amenities: List<String>,
  override val chainId: String,
  private val city: String,
  val country: String,
  private val departmentDetails: List<GraphqlStoreDetailsData>,
  val nowOpen: String? = null, // Can be "Y" or "Yes"
  @Json(name = "language") val languages: List<String>,
  override val latitude: BigDecimal,
  override val longitude: BigDecimal,
  private val number: Int,
  val payments: List<String>,
  @Json(name = "postalCode") private val postalCodeValue: String,
  private val primaryDetails: GraphqlStoreDetailsData,
  val shoppingModes: List<String>,
  override val state: String,
  override val storeId: String,
  val swiftlyServices: Set<String>,
  override val timeZone: String,
  private val isHybrid: Boolean = false
) : OpenNowStore {

  override val defaultImageKeys: List<String>
    get() = amenities
  override val imageKeys: List<String>
    get() = accessibility

  override val address: String
    get() = city

  /**
   * The store number serves as the sort position.
   */
  override val sortOrder: Int
    get() = number

  override val departments: List<GraphqlStoreDetailsData>
    get() = departmentDetails

  override val region: String
    get() = postalCodeValue

  override val defaultDepartment: GraphqlStoreDetailsData
    get() = primaryDetails

  override val postalCode: String
    get() = address1

  /**
   * This is computed once when the object is built. "YES" lowercases to "yes" and gives true,
   * "true" passes toBoolean, "N" gives false, and a null nowOpen leaves null.
   */
  @Transient
  private val nowOpenFlag: Boolean? =
    nowOpen?.lowercase(Locale.getDefault())?.let { it == "y" || it == "yes" || it.toBoolean() }

  /**
   * Null means the JSON gave no nowOpen value, not that the store is closed.
   */
  override val openFlag: Boolean?
    get() = nowOpenFlag

  override val isOpenNow: Boolean
    get() = isHybrid
}
