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
    /**
     * Set only by create, so instances must come from there.
     */
    private AppCompatDelegate appCompat;

     static ActivityDelegate create(Activity activity) {
        ActivityDelegate delegate = new ActivityDelegate();
        // Passes null as the second argument to AppCompatDelegate.create.
        delegate.appCompat = AppCompatDelegate.create(activity, null);
        return delegate;
    }

     void onCreate(Bundle bundle) {
        AppCompatDelegate appCompatDelegate = appCompat;
        // Only onCreate checks for a missing delegate; the other calls use appCompat directly.
        if (appCompatDelegate != null) {
            // These two run in this order before anything else is forwarded.
            appCompatDelegate.s();
            appCompat.x(bundle);
        }
    }

     void setContentViewWithParams(View content, ViewGroup.LayoutParams params) {
        appCompat.e(content, params);
    }

     MenuInflater getMenuInflater() {
        return appCompat.p();
    }

     ActionBar getSupportActionBar() {
        return appCompat.r();
    }

     void onStart() {
        appCompat.t();
    }

     void onConfigurationChanged(Configuration configuration) {
        appCompat.onConfigurationChanged(configuration);
    }

     void onPostResume() {
        appCompat.y();
    }

     void onSaveInstanceState(Bundle outState) {
        appCompat.z(outState);
    }

     void onStop() {
        appCompat.A();
    }

     void onDestroy() {
        appCompat.D();
    }

     void setContentView(int contentView) {
        appCompat.H(contentView);
    }

     void setContentView(View content) {
        appCompat.setContentView(content);
    }

     void addContentView(View content, ViewGroup.LayoutParams params) {
        appCompat.J(content, params);
    }

     void setTitle(CharSequence title) {
        appCompat.setTitle(title);
    }

}
