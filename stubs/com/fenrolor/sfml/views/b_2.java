// Stand-in for the flyer storefront SDK's collapsible group view (not served by any registry): a vertical LinearLayout
// that holds a page group's children and its expose title, collapse type and collapsed/expanded heights; it shows
// the group expanded and does no collapsing of its own.
package com.fenrolor.sfml.views;

import android.content.Context;
import android.widget.LinearLayout;

public class b_2 extends LinearLayout {

    private String exposeTriggerTitle;
    private int collapseType;
    private int collapsedHeight;
    private int expandedHeight;

    public b_2(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setExposeTriggerTitle(String title) {
        this.exposeTriggerTitle = title;
    }

    public void setCollapseType(int collapseType) {
        this.collapseType = collapseType;
    }

    /** The group's heights when collapsed and when expanded. */
    public void l(int collapsedHeight, int expandedHeight) {
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
    }
}
