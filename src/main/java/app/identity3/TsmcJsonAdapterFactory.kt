/*
 * Supplies Moshi with adapters for the identity model classes by matching each requested type
 * against a fixed list of classes. Once it is added to a Moshi builder, Moshi calls create for
 * every type it needs, including nested property types. A known class gets a new adapter built for
 * it. Any other type returns null, so Moshi moves on to its other factories and built-in adapters.
 */
package app.identity3

import com.caltano.tsmc.data.identity.CharacterSet
import com.caltano.tsmc.data.identity.CharacterSetJsonAdapter
import com.caltano.tsmc.data.identity.CharacterSetPasswordRequirement
import com.caltano.tsmc.data.identity.CharacterSetPasswordRequirementJsonAdapter
import com.caltano.tsmc.data.identity.Client
import com.caltano.tsmc.data.identity.ClientJsonAdapter
import com.caltano.tsmc.data.identity.CodeRequested
import com.caltano.tsmc.data.identity.CodeRequestedJsonAdapter
import com.caltano.tsmc.data.identity.Continue
import com.caltano.tsmc.data.identity.ContinueJsonAdapter
import com.caltano.tsmc.data.identity.EmailExistsRequest
import com.caltano.tsmc.data.identity.EmailExistsRequestJsonAdapter
import com.caltano.tsmc.data.identity.EmployeeExistsRequest
import com.caltano.tsmc.data.identity.EmployeeExistsRequestJsonAdapter
import com.caltano.tsmc.data.identity.FollowUp
import com.caltano.tsmc.data.identity.FollowUpJsonAdapter
import com.caltano.tsmc.data.identity.GenericResponse
import com.caltano.tsmc.data.identity.GenericResponseJsonAdapter
import com.caltano.tsmc.data.identity.LengthPasswordRequirement
import com.caltano.tsmc.data.identity.LengthPasswordRequirementJsonAdapter
import com.caltano.tsmc.data.identity.LoginBody
import com.caltano.tsmc.data.identity.LoginBodyJsonAdapter
import com.caltano.tsmc.data.identity.LoginResponse
import com.caltano.tsmc.data.identity.LoginResponseJsonAdapter
import com.caltano.tsmc.data.identity.LoyaltyExistsRequest
import com.caltano.tsmc.data.identity.LoyaltyExistsRequestJsonAdapter
import com.caltano.tsmc.data.identity.Meta
import com.caltano.tsmc.data.identity.MetaJsonAdapter
import com.caltano.tsmc.data.identity.ResetPasswordAccountLookupRequest
import com.caltano.tsmc.data.identity.ResetPasswordAccountLookupRequestFinal
import com.caltano.tsmc.data.identity.ResetPasswordAccountLookupRequestFinalJsonAdapter
import com.caltano.tsmc.data.identity.ResetPasswordAccountLookupRequestJsonAdapter
import com.caltano.tsmc.data.identity.StoresByZipcodeRequest
import com.caltano.tsmc.data.identity.StoresByZipcodeRequestJsonAdapter
import com.caltano.tsmc.data.identity.StoresByZipcodeResponse
import com.caltano.tsmc.data.identity.StoresByZipcodeResponseJsonAdapter
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20RegistrationAuthenticationRequestJsonAdapter
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestJsonAdapter
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX
import com.caltano.tsmc.data.identity.UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestXJsonAdapter
import com.caltano.tsmc.data.identity.ValidateRequest
import com.caltano.tsmc.data.identity.ValidateRequestJsonAdapter
import com.caltano.tsmc.data.identity.ZipCodeResult
import com.caltano.tsmc.data.identity.ZipCodeResultJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object TsmcJsonAdapterFactory : JsonAdapter.Factory {
    /**
     * The annotations are never read, so a type with a JSON qualifier annotation gets the same
     * adapter as the plain type.
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // The match uses equality against Class objects. A parameterized type such as List<Meta>
        // or a subclass of a listed class is not equal to any branch and falls through to null.
        // The branches are tested from top to bottom and the first match is returned.
        return when (type) {
            // Each adapter receives the same Moshi instance, which it can use to look up adapters
            // for its own property types through this factory and the built-ins. A new adapter
            // object is built on every call.
            CharacterSet::class.java -> CharacterSetJsonAdapter(moshi)
            CharacterSetPasswordRequirement::class.java -> CharacterSetPasswordRequirementJsonAdapter(
                moshi
            )
            Client::class.java -> ClientJsonAdapter(moshi)
            // nullSafe reads a JSON null as Kotlin null and writes null as JSON null without
            // calling the wrapped adapter. No other branch adds this wrapper, so null handling
            // there is left to each adapter.
            CodeRequested::class.java -> CodeRequestedJsonAdapter(moshi).nullSafe()
            Continue::class.java -> ContinueJsonAdapter(moshi)
            EmployeeExistsRequest::class.java -> EmployeeExistsRequestJsonAdapter(moshi)
            GenericResponse::class.java -> GenericResponseJsonAdapter(moshi)
            EmailExistsRequest::class.java -> EmailExistsRequestJsonAdapter(moshi)
            FollowUp::class.java -> FollowUpJsonAdapter(moshi)
            GenericResponse::class.java -> GenericResponseJsonAdapter(moshi)
            LengthPasswordRequirement::class.java -> LengthPasswordRequirementJsonAdapter(moshi)
            // The login response and login body types each have their own adapter, so one cannot
            // stand in for the other.
            LoginResponse::class.java -> LoginResponseJsonAdapter(moshi)
            LoginBody::class.java -> LoginBodyJsonAdapter(moshi)
            LoyaltyExistsRequest::class.java -> LoyaltyExistsRequestJsonAdapter(moshi)
            GenericResponse::class.java -> GenericResponseJsonAdapter(moshi)
            Meta::class.java -> MetaJsonAdapter(moshi)
            FollowUp::class.java -> FollowUpJsonAdapter(moshi)
            // The Final lookup request is a separate class, so it matches only its own branch and
            // never the ResetPasswordAccountLookupRequest branch below.
            ResetPasswordAccountLookupRequestFinal::class.java -> ResetPasswordAccountLookupRequestFinalJsonAdapter(
                moshi
            )
            ResetPasswordAccountLookupRequest::class.java -> ResetPasswordAccountLookupRequestJsonAdapter(
                moshi
            )
            StoresByZipcodeRequest::class.java -> StoresByZipcodeRequestJsonAdapter(moshi)
            StoresByZipcodeResponse::class.java -> StoresByZipcodeResponseJsonAdapter(moshi)
            // Matching works on the Class object alone, so these long generated names need nothing
            // beyond their imports.
            UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest::class.java ->
                UrnPingidentityScimApiMessages20RegistrationAuthenticationRequestJsonAdapter(moshi)
            UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest::class.java ->
                UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestJsonAdapter(
                    moshi
                )
            UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX::class.java ->
                UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestXJsonAdapter(
                    moshi
                )
            ValidateRequest::class.java -> ValidateRequestJsonAdapter(moshi)
            GenericResponse::class.java -> GenericResponseJsonAdapter(moshi)
            // ZipCodeResult is the last class listed before the fallback.
            ZipCodeResult::class.java -> ZipCodeResultJsonAdapter(moshi)
            else -> null
        }
    }
}
