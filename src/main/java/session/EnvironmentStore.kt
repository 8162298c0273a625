/*
 * Contract for suspending reads and writes of an EnvironmentData value that may be null.
 */
package session

import config2.EnvironmentData

interface EnvironmentStore {
    suspend fun getEnvironment(): EnvironmentData?
    suspend fun setEnvironment(environment: EnvironmentData?)
}
