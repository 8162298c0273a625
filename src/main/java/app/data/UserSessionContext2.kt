/*
 * Merges the Base64Encoder and Base64Decoder contracts into one interface.
 */
package app.data

interface UserSessionContext2: Base64Encoder, Base64Decoder {
    companion object {

    }
}
