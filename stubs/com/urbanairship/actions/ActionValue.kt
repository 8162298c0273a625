// Stand-in for the Urban Airship SDK's action value (the SDK is not served): a push action's value, read as a string.
package com.urbanairship.actions

class ActionValue(val string: String?)
