/*
 * Hands the application context to FirebaseAuthActivityTracker as soon as Android attaches this
 * provider, which happens during process start-up before the Application's onCreate. Every data
 * method is a stub that returns null or zero, so the provider serves no content.
 */
package com.caltano.platform.domain.auth.firebase

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import app.auth.firebase.FirebaseAuthActivityTracker

/**
 * This content provider only initializes the FirebaseAuthActivityTracker when it is attached
 */
public class AndroidFirebaseAuthenticatorContentProvider: ContentProvider() {

  override fun attachInfo(
    context: Context,
    info: ProviderInfo?,
  ) {
    // The superclass call stores the context and provider info first.
    super.attachInfo(context, info)
    FirebaseAuthActivityTracker.initialize(context)
  }

  /**
   * Returning true reports a successful load.
   */
  override fun onCreate(): Boolean = true

  override fun query(
    uri: Uri,
    projection: Array<out String?>?,
    selection: String?,
    selectionArgs: Array<out String?>?,
    sortOrder: String?,
  ): Cursor? = null

  override fun getType(uri: Uri): String? = null

  override fun insert(
    uri: Uri,
    values: ContentValues?,
  ): Uri? = null

  override fun delete(
    uri: Uri,
    selection: String?,
    selectionArgs: Array<out String?>?,
  ): Int = 0

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String?>?,
  ): Int = 0
}
