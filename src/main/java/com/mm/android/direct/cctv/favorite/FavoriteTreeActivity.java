/*
 * Lets the user pick channels to add to a favorite group from a flat two-level list, in which each
 * device row is followed by its channel rows. loadData fills groupNodes with device rows and
 * allNodes with devices and their channels, marking the channels the group already holds.
 * updateSelection then keeps two selection lists in step: checkedNodes holds every checked row,
 * device rows included, while checkedChannels holds only channel rows. The group's stored channels
 * plus the newly checked ones are capped at 256, and onDestroy closes the database opened in
 * onCreate and empties all the lists.
 */
package com.mm.android.direct.cctv.favorite;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.android.direct.gdmssphone.ListElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoriteTreeActivity extends BaseActivity {
	
	private ListView listView;
	
	ArrayList<ListElement> groupNodes = new ArrayList<ListElement>();
	ArrayList<ListElement> allNodes = new ArrayList<ListElement>();
	ArrayList<ListElement> checkedNodes = new ArrayList<ListElement>();
	private ArrayList<ListElement> checkedChannels = new ArrayList<ListElement>();
	private Map<Integer, String> channelNames = null;
	
	FavoriteAdapter adapter = null;
	private int groupId;
	
	private SQLiteDatabase database;
	
	com.mm.device.ChannelGroup group;
	ListElement current;
	
	/**
	 * Searches device rows only, in a straight line. element is reset after each miss, so a search
	 * with no match returns null.
	 */
	private ListElement findItemById(int id) {
		ListElement element = null;
		Iterator<ListElement> iter = groupNodes.iterator();
		while (iter.hasNext()) {
			element = iter.next();
			if (element.getId() == id) {
				break;
			}
			element = null;
		}
		return element;
	}
	
	/**
	 * Clears all four lists and drops them, so it must run only once nothing else will read them.
	 */
	final void releaseData() {
		if (groupNodes != null) {
			groupNodes.clear();
			groupNodes = null;
		}
		
		if (allNodes != null) {
			allNodes.clear();
			allNodes = null;
		}

		if (checkedNodes != null) {
			checkedNodes.clear();
			checkedNodes = null;
		}

		if (checkedChannels != null) {
			checkedChannels.clear();
			checkedChannels = null;
		}
		System.gc();
	}
	
	/**
	 * Applies one check or uncheck to a row. For a device row, checking selects its channel rows
	 * that are not already in the group, and unchecking drops them. For a channel row, checking
	 * also marks its device row once every child counts as checked, and unchecking clears the
	 * device row.
	 */
	void updateSelection(boolean check, ListElement element) {
		boolean bHasChild = element.isHasChild();
		ArrayList<ListElement> selection = new ArrayList<ListElement>();
		if (bHasChild) {
			if (check) {
				for (ListElement sub : allNodes) {
					if (element.getId() == sub.getParent() && sub.isFavorite() == 0) {
						if (!checkedNodes.contains(sub)) {
							selection.add(sub);
						}
					}
				}
				// Rejects the whole device before anything changes. For example, 250 stored
				// channels, 3 already checked and 4 new children give 257, so nothing is added.
				if (selection.size() + group.getChannels().size() + checkedChannels.size() > 256) {
					Toast.makeText(this, getString(R.string.fav_save_max_camera), 2000).show();
					return;
				}
				checkedNodes.addAll(selection);
				checkedChannels.addAll(selection);
			} else {
				for (ListElement sub : allNodes) {
					if (element.getId() == sub.getParent() && sub.isFavorite() == 0) {
						checkedNodes.remove(sub);
						checkedChannels.remove(sub);
					}
				}
			}
		} else {
			ListElement parent = findItemById(element.getParent());
			if (parent != null) {
				if (check) {
					checkedNodes.add(element);
					if (isGroupChecked(parent)) {
						if (!checkedNodes.contains(parent)) {
							selection.add(parent);
							checkedNodes.addAll(selection);
						}
					}
				} else {
					checkedNodes.remove(parent);
					checkedChannels.remove(parent);
				}
			}
		}
		if (check) {
			if (bHasChild) {
				if (checkedChannels.size() + group.getChannels().size() > 256) {
					Toast.makeText(this, getString(R.string.fav_save_max_camera), 2000).show();
					return;
				}
			} else {
				// The channel row is not yet in checkedChannels, so reaching 256 here means adding
				// it would pass the cap. With 200 stored and 56 checked, the check is undone along
				// with any device row added above; with 55 checked, the row is let in and the
				// total becomes 256.
				if (checkedChannels.size() + group.getChannels().size() >= 256) {
					checkedNodes.remove(element);
					checkedNodes.removeAll(selection);

					Toast.makeText(this, getString(R.string.fav_save_max_camera), 2000).show();
					return;
				}
			}
			// A channel row was already added above, so this guard keeps it from appearing twice
			// in checkedNodes.
			if (!checkedNodes.contains(element)) {
				checkedNodes.add(element);
			}
			if (!bHasChild) {
				checkedChannels.add(element);
			}
		} else {
			checkedNodes.remove(element);
			checkedChannels.remove(element);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * @param element 确定当前是否该通道所对应的组处于“全选”状态
	 * @return 如果该组的通道全部处于“已选中”（未打开或者打开的实况窗口中已有的不需要选中）状态，则返回true，否则返回false
	 */
	private boolean isGroupChecked(ListElement element) {
		boolean bCheck = true;
		int total = 0;	// 未打开的通道个数
		int check = 0;	// 已经选中的通道个数
		int opened = 0;	// 该组中已经打开的通道个数
		ListElement tmp = null;
		Iterator<ListElement> iter = allNodes.iterator();
		while (iter.hasNext()) {
			tmp = iter.next();
			if (tmp.getParent() != element.getId() || tmp.isHasChild()) {
				continue;
			}
			if (checkedNodes.contains(tmp)) {
				++check;
			}
			if (tmp.previewNum != -1) {
				++opened;
			} else {
				++total;
			}
		}
		// All opened channels together count as one required check. For example, 3 unopened
		// channels plus 2 opened ones give a total of 4, so the group reads as fully checked once
		// 4 of its child rows are in checkedNodes.
		if (opened != 0) {
			total += 1;
		}
		if (check < total) {
			bCheck = false;
		}
		return bCheck;
	}
	
	/**
	 * Channels already in the group are marked as selected and counted per device. Within each
	 * device, channels that have a preview number come right after the device row, and the rest
	 * follow.
	 */
	private void loadData() {
		
		group = com.mm.device.ChannelGroupDao.getInstance().findById(groupId);
		if (group != null) {
			channelNames = group.getChannels();
		}
		ListElement element;
		List<com.mm.device.DeviceInfo> devices = com.mm.device.DeviceDao.getInstance().listByType(0);
		for (com.mm.device.DeviceInfo device : devices) {
			element = new ListElement(device.getId(), -1, device.getDeviceName(), false, true, -1, null, 0, false, 1, 0, -1);
			groupNodes.add(element);
			allNodes.add(element);
			
			List<com.mm.device.PartStatus> channels = com.mm.device.ChannelDao.getInstance().getChannels(device.getId());
			int checkedCount = 0;
			int isSelected;
			List<ListElement> noPreviews = new ArrayList<ListElement>();
			for (com.mm.device.PartStatus channel : channels) {
				// 判断当前该通道是否已经属于该收藏夹
				if (channelNames.containsKey(channel.getId())) {
					isSelected = 1;
				} else {
					isSelected = 0;
				}
				if (isSelected == 1) {
					++checkedCount;
				}
				ListElement channelElement = new ListElement(channel.getId(), channel.getNum(), channel.getName(), true, false,
						device.getId(), device.getDeviceName(), 1, false, 1, isSelected, -1);
				channelElement.setPreviewNum(channel.getPreviewNo());
				int previewNum = channel.getPreviewNo();
				if (previewNum != -1) {
					channelElement.setPreviewNum(previewNum);
					allNodes.add(channelElement);
				} else {
					noPreviews.add(channelElement);
				}
			}
			allNodes.addAll(noPreviews);
			// A preview-capable device is marked as already a favorite only when more of its
			// channels are in the group than getChannelCount reports. Other devices only need that
			// count to be reached.
			if (device.isSupportPreview()) {
				element.setFavorite(checkedCount > device.getChannelCount() ? 1 : 0);
			} else {
				element.setFavorite(checkedCount >= device.getChannelCount() ? 1 : 0);
			}
		}
	}
	
	private void initViews() {
		
		ImageView imageView = (ImageView) findViewById(R.id.title_left_image);
		imageView.setBackgroundResource(R.drawable.title_btn_back);
		imageView.setOnClickListener(new TreeBackClickListener(this));
		
		TextView textView = (TextView) findViewById(R.id.title_center);
		
		String groupName = getIntent().getExtras().getString("groupName");
		textView.setText(groupName);
		ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
		rightImage.setBackgroundResource(R.drawable.title_ok_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(new SaveClickListener(this));
		
		listView = (ListView) findViewById(R.id.fav_list);
		adapter = new FavoriteAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TreeItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.favorite_channel_list);
		
		groupId = getIntent().getIntExtra("groupId", 1);
		
		getWindow().setBackgroundDrawable(null);
		
		// Opens the database with mode 0, which is private, before loadData runs; onDestroy closes
		// it.
		database = openOrCreateDatabase("devicechannel.db", 0, null);
		// loadData must run before initViews, which sets up the adapter that displays these lists.
		loadData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
		
		releaseData();
		super.onDestroy();
	}


}
