/*
 * A LoginRequest that also carries arbitrary string key-value attributes.
 */
package auth

interface ExtraAttributesRequest: LoginRequest {
    val attributes: Map<String, String>
}
