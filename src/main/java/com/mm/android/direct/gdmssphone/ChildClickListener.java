/*
 * Turns taps on sliding-menu children into calls on FunctionListFragment. It dispatches on the
 * group position, then on the child's id field rather than its position. Afterwards it may move
 * the adapter's highlight to the tapped row.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final FunctionListFragment fragment;

    ChildClickListener(FunctionListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Group 0 handles child ids 1 to 7 and group 1 handles id 8. Any other id opens nothing, but
     * the tapped row is still highlighted.
     */
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Stays true unless id 2 is tapped and openFunctionTwo returns false, in which case the
        // previous highlight is kept.
        boolean shouldRefresh = true;

        // The child is fetched before the switch, so both group cases read child.id from the same
        // MenuChildItem.
        MenuChildItem child = (MenuChildItem) fragment.menuAdapter.getChild(groupPosition, childPosition);
        switch (groupPosition) {

            case 0:
                switch (child.id) {
                    case 7:
                        fragment.openFunctionSeven();
                        break;
                    case 1:
                        fragment.openFunctionOne();
                        shouldRefresh = true;
                        break;
                    case 2:
                        shouldRefresh = fragment.openFunctionTwo();
                        break;
                    case 3:
                        fragment.openFunctionThree();
                        shouldRefresh = true;
                        break;
                    case 6:
                        fragment.openFunctionSix();
                        shouldRefresh = true;
                        break;
                    case 4:
                        fragment.openFunctionFour();
                        shouldRefresh = true;
                        break;
                    case 5:
                        fragment.openFunctionFive();
                        shouldRefresh = true;
                        break;
                }

                break;

            case 1:
                switch (child.id) {
                    default:
                        break;
                    case 8:
                        fragment.openFunctionEight();
                        break;
                }
                break;
            default:
                break;
        }

        // Stores the group and child positions, not the ids, then invalidates the list so
        // getChildView redraws every row with the new background.
        if (shouldRefresh) {
            fragment.menuAdapter.setSelectedPosition(groupPosition, childPosition);
            fragment.menuAdapter.notifyDataSetInvalidated();
        }

        // Returning false reports that the click was not consumed, so the list's default
        // child-click handling still runs.
        return false;
    }
}
