// Stand-in for the ViewFlow library's FlowIndicator, written for this project.
package org.taptwo.android.widget;

public interface FlowIndicator {

    void setViewFlow(ViewFlow view);

    /** position is the ViewFlow's adapter position. */
    void onSwitched(int position);
}
