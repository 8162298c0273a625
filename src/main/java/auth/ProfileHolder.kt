/*
 * Exposes the ProfileUpdate held by the implementing object.
 */
package auth

interface ProfileHolder {
    val profileUpdate: ProfileUpdate
}
