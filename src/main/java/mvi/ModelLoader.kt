/*
 * Lets a model fetch its data as an Outcome; the defaults give an immediately successful fetch and
 * waits that return at once, for implementors to delegate to.
 */
package mvi

import app.outcome.Outcome

interface ModelLoader {

    suspend fun fetchData(): Outcome<Unit, Unit>

    object ModelLoaderDefaults {

        suspend fun loadDefault(loader: ModelLoader): Outcome<Unit, Unit> = Outcome.Success(Unit)

        suspend fun loadDefaultWithFlag(loader: ModelLoader, isInitialLoad: Boolean): Outcome<Unit, Unit> = loader.fetchData()

        suspend fun refreshDefault(loader: ModelLoader) { }

        suspend fun activateDefault(loader: ModelLoader) { }

        suspend fun deactivateDefault(loader: ModelLoader) { }

    }
}
