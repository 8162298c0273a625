package app.remote.error

/** A failure of a server call, as the screens' state holds it (see errormapping.toDialogType). */
interface ApiError
