package platform

/** The platform service that app.di5.AppModule registers as a single; nothing asks for it or calls a member of it yet. */
class PlatformService
