/*
 * Wraps an AppCompatDelegate so that an Activity can hand its lifecycle, menu, action bar, title
 * and content-view calls to it. create builds the wrapped delegate, and each later method forwards
 * its arguments unchanged. onCreate installs the view factory before the delegate's own onCreate
 * runs.
 */
package app.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

class ActivityDelegate {
    private AppCompatDelegate appCompat;

     static ActivityDelegate create(Activity activity) {
        ActivityDelegate delegate = new ActivityDelegate();
        // No AppCompatCallback is supplied, so the delegate gets no callback for action mode
        // events.
        delegate.appCompat = AppCompatDelegate.create(activity, null);
        return delegate;
    }

     void onCreate(Bundle bundle) {
        AppCompatDelegate appCompatDelegate = appCompat;
        // This is the only method that checks for a missing delegate; the field is set only by
        // create.
        if (appCompatDelegate != null) {
            // The factory is installed before the delegate's onCreate so that views inflated
            // afterwards go through it.
            appCompatDelegate.installViewFactory();
            appCompat.onCreate(bundle);
        }
    }

     void setContentViewWithParams(View content, ViewGroup.LayoutParams params) {
        // The pass-throughs from here on do not check the field, so the instance must come from
        // create.
        appCompat.setContentView(content, params);
    }

     MenuInflater getMenuInflater() {
        return appCompat.getMenuInflater();
    }

     ActionBar getSupportActionBar() {
        return appCompat.getSupportActionBar();
    }

     void onStart() {
        appCompat.onStart();
    }

     void onConfigurationChanged(Configuration configuration) {
        appCompat.onConfigurationChanged(configuration);
    }

     void onPostResume() {
        appCompat.onPostResume();
    }

     void onSaveInstanceState(Bundle outState) {
        appCompat.onSaveInstanceState(outState);
    }

     void onStop() {
        appCompat.onStop();
    }

     void onDestroy() {
        appCompat.onDestroy();
    }

     void setContentView(int contentView) {
        appCompat.setContentView(contentView);
    }

     void setContentView(View content) {
        appCompat.setContentView(content);
    }

     void addContentView(View content, ViewGroup.LayoutParams params) {
        appCompat.addContentView(content, params);
    }

     void setTitle(CharSequence title) {
        appCompat.setTitle(title);
    }

}
