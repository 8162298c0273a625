// Stand-in for the flyer storefront SDK's collapsible group element (not served by any registry): a container with a
// title, the title of the control that exposes it, its collapse type and its collapsed and expanded heights.
package model;

import java.util.List;
import java.util.Map;

public class ClaimedOffersContract extends IdentitySyncDataSource {

    private final String title;
    private final String exposeTriggerTitle;
    private final int collapseType;
    private final int collapsedHeight;
    private final int expandedHeight;

    public ClaimedOffersContract(Map<String, String> style, List<LegacyParameterAdjuster> children, String title,
            String exposeTriggerTitle, int collapseType, int collapsedHeight, int expandedHeight) {
        super(style, children);
        this.title = title;
        this.exposeTriggerTitle = exposeTriggerTitle;
        this.collapseType = collapseType;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
    }

    public String getTitle() {
        return title;
    }

    public String getExposeTriggerTitle() {
        return exposeTriggerTitle;
    }

    public int getCollapseType() {
        return collapseType;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }
}
