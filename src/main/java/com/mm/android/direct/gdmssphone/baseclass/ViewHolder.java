package com.mm.android.direct.gdmssphone.baseclass;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view holder class to reduce code
 */
public class ViewHolder {
	
	//views with key:value pair
	private SparseArray<View> views;
	private View view;
	
	/**
	 * get the view holder by the convertView
	 * @param layoutId
	 * @param convertView
	 * @param context
	 * @param viewGroup
	 * @return
	 */
	public static ViewHolder get(int layoutId, View convertView, 
			Context context, ViewGroup viewGroup) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			//set view holder as a tag
			convertView.setTag(holder);

			//set view and views
			holder.view = convertView;
			holder.views = new SparseArray<View>();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}
	
	public View getView() {
		return view;
	}
	
	/**
	 * get the inner view of the view
	 * @param viewId
	 * @return
	 */
	public View findView(int viewId) {
		View childView = views.get(viewId);
		if(childView == null) {
			childView = view.findViewById(viewId);
			views.put(viewId, childView);
		}
		return childView;
	}

}
