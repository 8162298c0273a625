/*
 * Adds an app property on Firebase returning the default FirebaseApp.
 */
package app.remoteconfig

import com.google.firebase.FirebaseApp
import com.google.firebase.Firebase

val Firebase.app: FirebaseApp get() = FirebaseApp.getInstance()
