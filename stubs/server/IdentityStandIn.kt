// Stand-in for the sign-in service, which can't be had: the OAuth user endpoints (oauth/api/v3.0 and v4.0: token,
// profile, checkUnique, isassociate, password rules, forgot, reset and change, the v4.0 password flows), the SCIM
// account password message (scim/v2/Accounts/{id}/password), oauth/logout and the loyalty sign-up service
// (v1-loyalty-signup/email-exists, loyalty-exists, employee-exists, submit). It keeps the users registered through it,
// issues signed JWT access and refresh tokens, and checks passwords, codes and tokens. The refresh token's subject is
// the user's id; the access token's is "tsmc/<account id>", the id of the same user's account in the loyalty partner's
// directory, which the SCIM account paths name. Both carry the user's id as the chain_user_id claim. The associate checks
// (isassociate, employee-exists) answer from the employees it holds, which a test adds (addEmployee).
// StandInServer hands it every request under those paths.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object IdentityStandIn {
    class User(val id: String, var password: String, val profile: MutableMap<String, Any?>, val accountId: String = "") {
        val email: String get() = profile["email"].toString()
    }

    /** Users by lower-case email. */
    private val users = ConcurrentHashMap<String, User>()
    /** Each issued token to its user id and the other token of its pair; either one authorizes a call and
     *  refreshes the pair. Refresh and sign-out revoke both. */
    private class Issued(val userId: String, val partner: String)
    private val tokens = ConcurrentHashMap<String, Issued>()
    /** Password reset codes sent by email, by lower-case email. */
    private val resetCodes = ConcurrentHashMap<String, String>()
    /** Associates: employee id to (last name, birth "MM-dd"). */
    private val employees = ConcurrentHashMap<String, Pair<String, String>>()
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val json = StandInServer.json
    const val TOKEN_SECONDS = 3600L
    /** The token endpoint under each path the clients use: the users API (v4.0, v3.0) and the environments' oauth path. */
    private val TOKEN_PATHS = setOf("/oauth/api/v4.0/users/token", "/oauth/api/v3.0/users/token", "/oauth/token")

    /** The rules that a new password must meet; the same list is served at users/password/rules. */
    val passwordRules: List<Map<String, String>> = listOf(
        mapOf("id" to "length", "regex" to ".{8,}", "desc" to "At least 8 characters", "alt_text" to "eight characters"),
        mapOf("id" to "digit", "regex" to "(?s).*[0-9].*", "desc" to "At least one number", "alt_text" to "a number"),
        mapOf("id" to "letter", "regex" to "(?s).*[A-Za-z].*", "desc" to "At least one letter", "alt_text" to "a letter"),
    )

    fun handles(path: String) = path.startsWith("/oauth/") || path.startsWith("/scim/") || path.startsWith("/v1-loyalty-signup/")

    /** Registers a user as the sign-up service would; gives the user. */
    fun register(email: String, password: String, profile: Map<String, Any?> = emptyMap()): User {
        val key = email.trim().lowercase()
        require(!users.containsKey(key)) { "An account with $email already exists" }
        brokenRule(password)?.let { throw IllegalArgumentException(it) }
        val user = User(UUID.randomUUID().toString(), password, (profile + ("email" to email.trim())).toMutableMap(), "${10_000_000 + users.size}")
        users[key] = user
        return user
    }

    fun user(email: String): User? = users[email.trim().lowercase()]
    fun addEmployee(employeeId: String, lastName: String, birthMonthDay: String) { employees[employeeId] = lastName to birthMonthDay }
    /** The code that the last reset email to [email] carried. */
    fun resetCodeSentTo(email: String): String? = resetCodes[email.trim().lowercase()]
    fun isSignedIn(userId: String) = tokens.values.any { it.userId == userId }
    /** How many sign-out requests (oauth/logout) the service has had. */
    val signOuts = java.util.concurrent.atomic.AtomicInteger()

    fun reset() { users.clear(); tokens.clear(); resetCodes.clear(); employees.clear(); signOuts.set(0) }

    private fun brokenRule(password: String) = passwordRules.firstOrNull { !password.matches(it.getValue("regex").toRegex()) }?.get("desc")

    private class Failure(val status: Int, val body: Any) : Exception(body.toString())
    private fun fail(status: Int, error: String, description: String): Nothing =
        throw Failure(status, mapOf("error" to error, "error_description" to description))

    fun handle(exchange: HttpExchange) {
        val path = StandInServer.pathOf(exchange).trimEnd('/')
        val method = exchange.requestMethod
        val text = exchange.requestBody.reader().readText()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body: Map<String, Any?> = when {
            text.isBlank() -> emptyMap()
            contentType.startsWith("application/x-www-form-urlencoded") -> form(text)
            else -> (json.fromJson(text) as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value }.orEmpty()
        }
        val query = exchange.requestURI.rawQuery?.let(::form).orEmpty()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val parts = path.trim('/').split('/')
        try {
            val result: Any? = when {
                path in TOKEN_PATHS && method == "POST" -> token(body)
                path == "/oauth/api/v3.0/users/token/upgrade" && method == "POST" -> upgrade(body)
                path == "/oauth/api/v3.0/users/checkUnique" -> checkUnique(query)
                path == "/oauth/api/v3.0/users/isassociate" ->
                    mapOf("status" to (employees[query["associateCode"]]?.first?.equals(query["lastName"]?.toString(), true) == true))
                path == "/oauth/api/v3.0/users/password/rules" -> mapOf("rules" to passwordRules)
                path == "/oauth/api/v3.0/users/password/forgot" && method == "POST" -> { sendResetCode(body["email"] ?: body["token"]); null }
                path == "/oauth/api/v3.0/users/password/reset" && method == "POST" -> {
                    resetWithCode(null, body["token"].toString(), body["newPassword"].toString()); null
                }
                path == "/oauth/api/v4.0/users/password/forgot/flow" && method == "POST" -> {
                    val email = sendResetCode(body["email"])
                    mapOf("changePasswordUrl" to "${StandInServer.baseUrl}oauth/api/v4.0/users/password/flow/${java.net.URLEncoder.encode(email, "UTF-8")}")
                }
                path == "/oauth/api/v4.0/users/password/validation/flow" && method == "POST" -> try {
                    resetWithCode(body["email"]?.toString(), body["code"].toString(), body["password"].toString()); null
                } catch (e: Failure) {
                    throw Failure(400, mapOf("data" to ((e.body as Map<*, *>)["error_description"])))
                }
                path == "/oauth/api/v4.0/users/profile" && method == "POST" -> createProfile(body)
                parts.size == 6 && parts[3] == "users" && parts[5] == "profile" -> profile(parts[4], bearer, method, body)
                parts.size == 6 && parts[3] == "users" && parts[5] == "password" && method == "PUT" -> {
                    changePassword(parts[4], bearer, body["oldPassword"].toString(), body["newPassword"].toString()); null
                }
                path == "/oauth/logout" -> {
                    signOuts.incrementAndGet()
                    bearer?.let(::revoke)
                    exchange.responseHeaders.add("Location", query["post_logout_redirect_uri"]?.toString() ?: "/")
                    exchange.sendResponseHeaders(307, -1)
                    return
                }
                parts.size == 5 && parts[0] == "scim" && parts[2] == "Accounts" && parts[4] == "password" && method == "PUT" -> try {
                    val account = users.values.firstOrNull { it.accountId == parts[3] }?.id.orEmpty()
                    changePassword(account, bearer, body["currentPassword"].toString(), body["newPassword"].toString()); emptyMap<String, Any>()
                } catch (e: Failure) {
                    throw Failure(e.status, mapOf("schemas" to listOf("urn:ietf:params:scim:api:messages:2.0:Error"),
                        "status" to e.status.toString(), "detail" to (e.body as Map<*, *>)["error_description"]))
                }
                parts.getOrNull(0) == "v1-loyalty-signup" && method == "POST" -> loyaltySignup(parts.getOrNull(1), body)
                else -> throw Failure(404, mapOf("message" to "No such resource: $path"))
            }
            StandInServer.send(exchange, 200, result)
        } catch (e: Failure) {
            StandInServer.send(exchange, e.status, e.body)
        }
    }

    private fun form(text: String): Map<String, Any?> = text.split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").let { p -> p[0] to p[1] }
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun token(body: Map<String, Any?>): Map<String, Any?> = when (body["grant_type"]) {
        "password" -> {
            val user = user(body["username"].toString())
            if (user == null || user.password != body["password"]) fail(401, "invalid_grant", "The email or password is incorrect")
            issue(user.id)
        }
        "refresh_token" -> {
            // Any issued token is taken here, the access token as well as the refresh token, while
            // a real OAuth token endpoint takes only a refresh token for this grant.
            val id = revoke(body["refresh_token"].toString()) ?: fail(401, "invalid_grant", "The refresh token is not valid")
            issue(id)
        }
        else -> fail(400, "unsupported_grant_type", "Grant type ${body["grant_type"]} is not supported")
    }

    /** Registration's last step: the transient id that users/profile gave is exchanged for the new user's tokens. */
    private fun upgrade(body: Map<String, Any?>): Map<String, Any?> {
        val id = body["transientOpaqueId"]?.toString()
        val user = users.values.firstOrNull { it.id == id } ?: fail(401, "invalid_grant", "Unknown registration $id")
        return issue(user.id)
    }

    private fun issue(userId: String): Map<String, Any?> {
        val access = jwt("tsmc/" + users.values.first { it.id == userId }.accountId, "access", userId)
        val refresh = jwt(userId, "refresh", userId)
        tokens[access] = Issued(userId, refresh)
        tokens[refresh] = Issued(userId, access)
        return mapOf("access_token" to access, "token_type" to "Bearer", "expires_in" to TOKEN_SECONDS, "refresh_token" to refresh)
    }

    /** Revokes the pair that [token] belongs to; gives its user id. */
    private fun revoke(token: String): String? = tokens.remove(token)?.also { tokens.remove(it.partner) }?.userId

    private fun jwt(subject: String, use: String, chainUserId: String): String {
        val now = System.currentTimeMillis() / 1000
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString(json.toJson(mapOf("sub" to subject, "chain_user_id" to chainUserId, "iat" to now, "exp" to now + TOKEN_SECONDS,
            "jti" to UUID.randomUUID().toString(), "token_use" to use, "scope" to "profile password")).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$header.$payload." + enc.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }

    private fun authorized(userId: String, bearer: String?): User {
        // Tokens stay good here until a refresh or sign-out revokes them, and the exp claim set an
        // hour ahead is never checked, unlike a real OAuth sign-in service, which turns down an
        // access token once it has expired.
        val id = bearer?.let(tokens::get)?.userId ?: fail(401, "invalid_token", "The access token is missing or not valid")
        if (id != userId) fail(403, "forbidden", "The token does not belong to user $userId")
        return users.values.first { it.id == id }
    }

    private fun checkUnique(query: Map<String, Any?>): Map<String, Any?> {
        val email = query["email"]?.toString()
        val taken = if (email != null) user(email) != null else users.values.any { it.profile["phoneNumber"]?.toString()?.filter(Char::isDigit) == query["phoneNumber"] }
        return mapOf("isUnique" to !taken, "message" to if (taken) "This ${if (email != null) "email" else "phone number"} is already in use" else "")
    }

    private fun sendResetCode(email: Any?): String {
        val user = user(email?.toString().orEmpty()) ?: fail(404, "not_found", "No account uses $email")
        resetCodes[user.email.lowercase()] = (100000 + (Math.random() * 900000).toInt()).toString()
        return user.email
    }

    private fun resetWithCode(email: String?, code: String, newPassword: String) {
        val key = email?.trim()?.lowercase() ?: resetCodes.entries.firstOrNull { it.value == code }?.key
        if (key == null || resetCodes[key] != code) fail(400, "invalid_code", "The code is not valid")
        brokenRule(newPassword)?.let { fail(400, "invalid_password", it) }
        users.getValue(key).password = newPassword
        resetCodes.remove(key)
    }

    private fun changePassword(userId: String, bearer: String?, current: String, newPassword: String) {
        val user = authorized(userId, bearer)
        if (user.password != current) fail(400, "invalid_credentials", "The current password is incorrect")
        brokenRule(newPassword)?.let { fail(400, "invalid_password", it) }
        user.password = newPassword
    }

    private fun createProfile(body: Map<String, Any?>): Map<String, Any?> {
        val email = body["email"]?.toString() ?: fail(400, "invalid_request", "An email is required")
        if (user(email) != null) fail(409, "conflict", "An account with $email already exists")
        val password = body["password"]?.toString().orEmpty()
        brokenRule(password)?.let { fail(400, "invalid_password", it) }
        val user = register(email, password, body - "password")
        return mapOf("transientOpaqueId" to user.id)
    }

    private fun profile(userId: String, bearer: String?, method: String, body: Map<String, Any?>): Map<String, Any?>? {
        val user = authorized(userId, bearer)
        if (method == "PUT" || method == "PATCH") { user.profile.putAll(body - "password" - "email"); return null }
        // The service answers every field of the profile, null where the user gave none.
        val fields = mapOf("associateCode" to null, "termsOptIn" to null, "paypalEmail" to null, "firstName" to "", "lastName" to "", "phoneNumber" to (user.profile["phone"] ?: ""))
        return mapOf("data" to fields + user.profile + ("cid" to user.id))
    }

    /** The loyalty sign-up service answers status_code 0 for yes / done and 102 for the expected no. */
    private fun loyaltySignup(call: String?, body: Map<String, Any?>): Map<String, Any?> {
        fun answer(ok: Boolean, message: String) = mapOf("status_code" to if (ok) "0" else "102", "return_code" to if (ok) "0" else "102",
            "return_message" to message, "user_message" to if (ok) null else message)
        return when (call) {
            "email-exists" -> (user(body["email"].toString()) == null).let { free -> answer(free, if (free) "success" else "An account with this email already exists") }
            "loyalty-exists" -> users.values.none { it.profile["phone"] == body["phone"] || it.profile["phoneNumber"] == body["phone"] }
                .let { free -> answer(free, if (free) "success" else "This phone number already has a loyalty account") }
            "employee-exists" -> employees[body["employee_id"]]?.second.let { dob -> answer(dob != null && dob == body["date_of_birth"], "No associate matches this id and birth date") }
            "submit" -> {
                val email = body["email"].toString()
                if (user(email) != null) return answer(false, "An account with this email already exists")
                brokenRule(body["password"].toString())?.let { return answer(false, it) }
                register(email, body["password"].toString(), mapOf("firstName" to body["first_name"], "lastName" to body["last_name"],
                    "phone" to body["phone"], "zipcode" to body["zipcode"], "homeStore" to body["preferred_store"],
                    "emailOptIn" to (body["is_email_optin"] == "1"), "birthMonth" to body["employee_birth_month"], "birthDay" to body["employee_birth_date"]))
                answer(true, "success")
            }
            else -> throw Failure(404, mapOf("message" to "No such call: $call"))
        }
    }
}
