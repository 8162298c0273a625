/*
 * Callback the phone update screen calls once a new number has been saved.
 */
package account.phoneupdate

interface Navigator {
  fun onPhoneUpdated()
}
