package com.caltano.tsmc.main

import mvi.ExternalEvent

/**
 * Placeholder external event for initial deeplink handling.
 */
class NoOpExternalEvent : ExternalEvent
