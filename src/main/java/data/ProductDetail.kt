package data

/**
 * The Base64 codec single (app.data's UserSessionContext2), under the name that app.di5.AppModule registers it by;
 * its Base64Encoder and Base64Decoder definitions cast it to each.
 */
typealias ProductDetail = app.data.UserSessionContext2
