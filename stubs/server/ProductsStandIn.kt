// Stand-in for the products service's GraphQL products and product fields, which can't be had: it holds the
// chain's products as StandInServer data and answers the products search (app.ads.request's buildSearchAdsQuery,
// match:{search:{keyword:...}}) with those whose title or brand holds the keyword, or a search by ids
// (match:{productIds:[{plu:...}]}) with the products of those ids, or a category's (match:{categories:[{taxonomyId:...}]})
// with the products of those categories, of those the ones that the match's field filters (brand, category, in stock) take,
// a page of them by the offset and limit arguments, with the brand facet (each brand's count among the matches), and the
// product field (aliased once per id by the list's product sync) with
// the product of the productId argument, or null when it holds none. A product's price field answers the price it holds;
// asked at a store (the storeId argument: the shopper's store number, which the details request and the search send), a product also
// answers the price it holds for that store as its price tag (fdPriceTag), and no tag at a store it holds none for.
package stubs.server

object ProductsStandIn {

    /** Holds [products] (as [product] builds them), in the order a search lists them. */
    fun hold(products: List<Map<String, Any?>>) {
        StandInServer.data["products"] = StandInServer.Resolver { arguments ->
            val match = arguments["match"] as? Map<*, *>
            val keyword = (match?.get("search") as? Map<*, *>)?.get("keyword") as? String
            val ids = (match?.get("productIds") as? List<*>)?.map { (it as Map<*, *>)["plu"] }
            val categories = (match?.get("categories") as? List<*>)?.map { (it as Map<*, *>)["taxonomyId"] }
            val fieldFilters = (match?.get("fieldFilters") as? List<*>).orEmpty().map { it as Map<*, *> }
            val matched = products.filter { product ->
                (keyword == null || listOf("title", "brand").any { (product[it] as String).contains(keyword, ignoreCase = true) }) &&
                    (ids == null || product["id"] in ids) &&
                    (categories == null || (product["categories"] as List<*>).any { it in categories })
            }
            val found = matched.filter { product ->
                fieldFilters.all { filter -> fieldValues(product, filter["field"].toString()).any { it in (filter["values"] as List<*>) } }
            }
            val offset = (arguments["offset"] as? Number)?.toInt() ?: 0
            val limit = (arguments["limit"] as? Number)?.toInt() ?: found.size
            mapOf(
                "__typename" to "ProductSearchResult", "cookie" to null, "count" to found.size,
                "fieldFacets" to listOf(mapOf("displayName" to "Brand", "field" to "BRANDS_SS", "entries" to matched
                    .groupingBy { it["brand"] }.eachCount().map { (brand, count) -> mapOf("entry" to brand, "count" to count) })),
                "products" to found.drop(offset).take(limit).map { it.atStore(arguments["storeId"]) },
            )
        }
        StandInServer.data["product"] = StandInServer.Resolver { arguments ->
            products.firstOrNull { it["id"] == arguments["productId"] }?.atStore(arguments["storeId"])
        }
    }

    /**
     * A product's values of a filterable [field] (its enum name): its brand, its categories, or whether it is in stock (one
     * whose inventoryQuantity is held as 0 is not); a field it holds none of gives no value.
     */
    private fun fieldValues(product: Map<String, Any?>, field: String): List<String> = when (field) {
        "BRANDS_SS" -> listOf(product["brand"] as String)
        "CATEGORIES_SS" -> (product["categories"] as List<*>).map { it.toString() }
        "IN_STOCK_B" -> listOf(((product["inventoryQuantity"] as Number?)?.toInt() != 0).toString())
        else -> emptyList()
    }

    /** The product as answered at [storeId]: with the price tag of the price it holds for that store, if any. */
    private fun Map<String, Any?>.atStore(storeId: Any?): Map<String, Any?> {
        val price = (this["storePrices"] as Map<*, *>)[storeId?.toString()] as String?
        return if (price == null) this else this + ("fdPriceTag" to priceTag(price))
    }

    /** A store's regular price tag of [price] (dollars) for one unit: its regular price is also its final price. */
    private fun priceTag(price: String): Map<String, Any?> {
        val detail = mapOf("__typename" to "PriceDetail", "buyQuantity" to 1, "getQuantity" to 1, "model" to "FixedPrice",
            "soldBy" to "PerUnit", "displayPrice" to price, "price" to price, "type" to "Base", "effectiveDate" to null,
            "expirationDate" to null, "mixAndMatchId" to null, "quantityLimit" to null)
        return mapOf("__typename" to "FamilyDollarPriceTag", "discountType" to null, "finalPrice" to detail, "finalSavings" to null,
            "regularPrice" to detail, "scenario" to "RegularPerUnitFixedPrice", "tags" to emptyList<Any?>(),
            "termsAndConditions" to null, "priceUri" to null)
    }

    /**
     * A product of the form the product summary and product fragments select, with no images or tags, its
     * [price] (dollars, as "3.49") as the regular price of one unit, or none held (the price result is then the
     * service's NO_PRICE failure), and its [offers] (as OffersStandIn.offer builds them, answered as it answers them) paged by the offers
     * field's offset and limit, in the taxonomy's [categories] (node ids), its [storePrices] (store number to dollars), and its
     * [inventoryQuantity] (none held: not counted, in stock).
     */
    fun product(id: String, title: String, brand: String, price: String?, offers: List<Map<String, Any?>> = emptyList(), categories: List<String> = emptyList(),
                storePrices: Map<String, String> = emptyMap(), inventoryQuantity: Int? = null): Map<String, Any?> = mapOf(
        "__typename" to "Product", "id" to id, "title" to title, "name" to title, "brand" to brand, "images" to emptyList<Any?>(),
        "fdPriceTag" to null, "storePrices" to storePrices, "tags" to emptyList<Any?>(), "eligibilities" to emptyList<Any?>(),
        "price" to if (price == null) {
            mapOf("failure" to mapOf("type" to "NO_PRICE", "message" to "No price held for $id"), "success" to null)
        } else {
            mapOf("failure" to null, "success" to mapOf(
                "__typename" to "Price", "soldBy" to "PerUnit", "unit" to "Each", "scenario" to "Regular", "info" to emptyList<Any?>(),
                "base" to mapOf("__typename" to "FixedPrice", "model" to "FixedPrice", "type" to "Base",
                    "price" to mapOf("currency" to "USD", "denomination" to "Dollar", "value" to price)),
                "cost" to null, "promotion" to null, "savings" to null, "mixAndMatchId" to null,
            ))
        },
        "categories" to categories, "description" to title, "shortDescription" to title, "shortName" to title,
        "soldBy" to "PerUnit", "unitSize" to "1 ct", "inventoryQuantity" to inventoryQuantity, "notices" to emptyList<Any?>(),
        "offers" to StandInServer.Resolver { arguments ->
            val offset = (arguments["offset"] as? Number)?.toInt() ?: 0
            mapOf("count" to offers.size, "offers" to offers.drop(offset).take((arguments["limit"] as? Number)?.toInt() ?: offers.size).map(OffersStandIn::answered))
        },
    )
}
