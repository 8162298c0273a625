/*
 * Logs an env-update error tagged with the env id given at construction.
 */
package com.caltano.tsmc.main

import app.logging.Logger

internal class EnvUpdateErrorLogger(private val envId: String) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Logger.error("error updating env by deep link", tags = mapOf("env_id" to envId))
}
