/*
 * Handles taps on the channel list, a tree flattened by level into the activity's allNodes list.
 * Tapping a row with children expands or collapses it in place by splicing nodes from visibleNodes
 * into allNodes or cutting them out, and collapses whichever top-level node was open before.
 * Tapping a leaf returns that channel through the activity result and closes the activity. The
 * nodes are shared objects owned by the activity, so expanded flags and levels set here persist
 * across taps.
 */
package com.mm.android.direct.door;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ListElement;

import java.util.ArrayList;

class DoorChannelItemClickListener implements AdapterView.OnItemClickListener {
	final DoorDeviceListActivity activity;

	DoorChannelItemClickListener(DoorDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Rapid repeat taps are dropped before any state changes.
		if (CommonUtils2.isFastClick()) {
			return;
		}

		activity.selectedNode = activity.allNodes
				.get(position);
		// The -4 row is stored as selected but otherwise ignores taps.
		if (activity.selectedNode.getId() == -4) {
			return;
		}

		// The open root is found before this tap flips any expanded flag, so it can still be
		// collapsed afterwards.
		ListElement rootNode = null;
		for (ListElement node : activity.rootNodes) {
			if (node.isExpanded()) {
				rootNode = node;
				break;
			}
		}

		if (activity.selectedNode.isHasChild()) {
			if (activity.selectedNode.isExpanded()) {
				activity.selectedNode.setExpanded(false);

				ArrayList<ListElement> nodes = new ArrayList<ListElement>();
				// Descendants are the unbroken run of deeper rows right after the tapped one. E.g.
				// a level 0 row at position 2 followed by levels 1, 2, 1, 0 loses positions 3 to
				// 5, and the level 0 row ends the run.
				for (int i = position + 1; i < activity.allNodes.size(); i++) {
					if (activity.selectedNode.getLevel() < activity.allNodes
							.get(i).getLevel()) {
						nodes.add(activity.allNodes.get(i));
						continue;
					}
					break;
				}
				activity.allNodes.removeAll(nodes);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.selectedNode.setExpanded(true);
				int level = activity.selectedNode.getLevel() + 1;

				// Walking backwards while inserting each match at position + 1 leaves the children
				// in their visibleNodes order. A child must match both the parent id and the
				// parent's favorite flag.
				for (int i = activity.visibleNodes.size() - 1; i > 0; i--) {
					int parentFavorite = activity.selectedNode.isFavorite();
					if (activity.selectedNode.getId() == activity.visibleNodes
							.get(i).getParent()
							&& activity.visibleNodes
									.get(i).isFavorite() == parentFavorite) {
						activity.visibleNodes.get(i).setLevel(level);
						activity.visibleNodes.get(i)
								.setExpanded(false);
						activity.allNodes.add(position + 1, activity.visibleNodes
								.get(i));
					}
				}

			}

			// Only one top-level node stays expanded at a time
			if (rootNode != null && rootNode.isExpanded() && !rootNode.isHasParent() && !activity.selectedNode.isHasParent() && rootNode != activity.selectedNode) {
				// This reuses the level-run removal, starting from the old root's current index,
				// which the insertions above may have moved.
				rootNode.setExpanded(false);
				int childIndex = activity.allNodes.indexOf(rootNode);
				ArrayList<ListElement> nodes1 = new ArrayList<ListElement>();
				for (int i = childIndex + 1; i < activity.allNodes.size(); i++) {
					if (rootNode.getLevel() < activity.allNodes
							.get(i).getLevel()) {
						nodes1.add(activity.allNodes.get(i));
						continue;
					}
					break;
				}

				activity.allNodes.removeAll(nodes1);
			}

			// Scroll the list to the tapped row's new index.
			for (ListElement node : activity.allNodes) {
				if (activity.selectedNode == node) {
					activity.listView.setSelection(
							activity.allNodes.indexOf(node));
					break;
				}
			}

			// Redraws once after either branch, including the sibling collapse.
			activity.adapter.notifyDataSetInvalidated();
		} else {
			// A leaf whose id is already in openChannels is refused with a dialog, and the
			// activity stays open.
			if (activity.openChannels != null && activity.openChannels.size() > 0) {
				for (int openChl : activity.openChannels) {
					if (openChl == activity.selectedNode.getId()) {
						new AlertDialog.Builder(activity)
								.setTitle(R.string.common_msg_title)
								.setMessage(
										R.string.preview_chn_already_open)
								.setCancelable(false)
								.setPositiveButton(
										R.string.common_confirm, null)
								.show();
						return;
					}
				}
			}

			activity.resetSelection();

			// The result carries the channel id, number, name and parent name; releaseLists runs
			// before finish.
			Intent intent = new Intent();
			intent.putExtra("channelId", activity.selectedNode.getId());
			intent.putExtra("channelNum", activity.selectedNode.getNum());
			intent.putExtra("channelName", activity.selectedNode.getName());
			intent.putExtra("deviceName", activity.selectedNode.getParentName());
			activity.setResult(Activity.RESULT_OK, intent);

			activity.releaseLists();
			activity.finish();
		}
	}
}
