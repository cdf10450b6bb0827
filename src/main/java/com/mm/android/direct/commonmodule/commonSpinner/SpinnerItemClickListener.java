/*
 * Click handler for the chooser list that updates both the tapped SpinnerItem flags and the
 * activity's selectedIds, which are list indices.
 */
package com.mm.android.direct.commonmodule.commonSpinner;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final CommonSpinnerActivity activity;

    SpinnerItemClickListener(CommonSpinnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	if(activity.multiSelect){
    		SpinnerItem spinnerItem = (SpinnerItem) activity.adapter.getItem(position);
            if (spinnerItem.selected) {
                spinnerItem.selected = false;
                // Integer.valueOf makes remove delete the matching index value, not the element at
                // that index.
                activity.selectedIds.remove(Integer.valueOf(position));
            }
            else {
                spinnerItem.selected = true;
                activity.selectedIds.add(position);
            }
            activity.adapter.notifyDataSetChanged();
    	}else{		
    		// Single-select clears every other flag, leaves exactly the tapped index in
    		// selectedIds, and closes the chooser at once with RESULT_OK.
    		int count = activity.adapter.getCount();
    		for (int i = 0; i < count; i++) {
    			SpinnerItem item = (SpinnerItem) activity.adapter.getItem(i);
    			if(i == position){
    				item.selected = true;
    			}else {
    				item.selected = false;
    			}
    		}
    		activity.selectedIds.clear();
    		activity.selectedIds.add(position);
    		activity.finishWithResult(Activity.RESULT_OK);
    	}
    }
}
