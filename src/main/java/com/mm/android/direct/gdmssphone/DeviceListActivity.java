/*
 * Shows favorite groups and devices with their channels as a selectable tree, and hands either the
 * chosen channels or one picked channel back to the caller. The loaders rebuild three shared
 * lists. rootItems and treeItems hold header, group and device rows, while visibleItems holds
 * those plus the channel rows, and every selection helper scans visibleItems. A channel id can
 * appear both under its device and under a favorite group, so each toggle is mirrored to same-id
 * rows and the parents' tri-state is recomputed from their regular channels. Selection starts from
 * the openChannels extra, is capped at 256 open channels, and is rebuilt from that extra on every
 * resume.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.cctv.devicemanager.DeviceTypeActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Relies on BaseActivity for showToast and hideKeyboard.
 */
public class DeviceListActivity extends BaseActivity
{
  ListView listView;
  DeviceListAdapter adapter;
  private LinearLayout startPreviewLayout ,addParentLayout;
  private TextView startPreviewText;
  /**
   * Holds only the header, group and device rows added by the loaders; it is cleared on each load
   * and nulled by releaseResources.
   */
  ArrayList<ListElement> treeItems = new ArrayList();
  /**
   * Same rows as treeItems; findParentItem searches it to map a channel to its group or device by
   * id plus favorite flag.
   */
  ArrayList<ListElement> rootItems = new ArrayList();
  /**
   * Every row the loaders keep, roots and channels, in insertion order; all selection, counting
   * and parent-state helpers read from it.
   */
  ArrayList<ListElement> visibleItems = new ArrayList();
  /**
   * Channel ids from the openChannels extra; must be non-null before any load, since isOpenChannel
   * iterates it.
   */
  ArrayList<Integer> openChannels;
  /**
   * Read in onActivityResult to fill the returned channel extras, so it must be set before a
   * result reaches that branch.
   */
  ListElement currentItem;
  /**
   * The value "multiopen" makes initViews show the start preview button.
   */
  String type;
  View.OnClickListener clickListener;
  View searchNormalView;
  View searchSearchView;
  View searchCancelView;
  EditText searchEdit;
  boolean searching = false;
  /**
   * The value "live" makes the loaders include channels that carry a preview number.
   */
  String source;

  private int dpToPx(float paramFloat)
  {
    // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
    // 0.5 = 8.
    int i = (int)(0.5F + paramFloat * getResources().getDisplayMetrics().density);
    return i;
  }

  /**
   * Collects regular channels (previewNum -1) whose parent id and favorite flag both match; a
   * group and a device may share an id, and only the flag tells them apart.
   */
  private ArrayList<ListElement> findChannelItems(int parentId, int favorite)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.visibleItems.iterator();
    while (localIterator.hasNext())
    {
      ListElement localListElement = (ListElement)localIterator.next();
      if ((parentId == localListElement.getParent()) && (favorite == localListElement.isFavorite()) && (localListElement.previewNum == -1))
        localArrayList.add(localListElement);
    }
    return localArrayList;
  }

  /**
   * After this the loaders, getOpenChannels and the selection helpers cannot run because they
   * dereference the nulled lists, so it is only followed by finish or the end of onDestroy.
   */
  final void releaseResources()
  {
    if (this.treeItems != null)
    {
      this.treeItems.clear();
      this.treeItems = null;
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
    }
    if (this.visibleItems != null)
    {
      this.visibleItems.clear();
      this.visibleItems = null;
    }
    if (this.rootItems != null)
    {
      this.rootItems.clear();
      this.rootItems = null;
    }
    this.currentItem = null;
    System.gc();
  }

  /**
   * Rows without a parent flip all their children at once; channel rows flip alone, then their
   * parent and same-id copies are refreshed. Selecting is refused with a toast if the open count
   * would pass 256.
   */
  void toggleSelection(ListElement item)
  {
    if(!item.isHasParent()){
        if (isAllSelected(item)){
            item.setSelection(SelectionState.NO_SELECTED);
            syncChildren(item);
        }else{
            int size1 = getOpenChannels().size();
            // Adds every regular child, selected or not: with 250 open and a device of 8 regular
            // channels, 258 > 256, so only the toast is shown.
            int size2 = countOpenChannels(item);
            if(size2+size1>256){
                showToast(R.string.preview_atmost_open_max_camera);
            }else{
                item.setSelection(SelectionState.ALL_SELECTED);
                syncChildren(item);
            }
        }
    }else{
        if(isAllSelected(item)){
            item.setSelection(SelectionState.NO_SELECTED);
        }else{
            // Picking a preview channel first clears every regular channel of the device that owns
            // it, so those slots are freed before the limit check below.
            if(item.previewNum != -1){
                updateChannelSelection(item.getId());
            }
            int size = getOpenChannels().size();
            if(size+1>256){
                showToast(R.string.preview_atmost_open_max_camera);
            }else{
                item.setSelection(SelectionState.ALL_SELECTED);
            }
        }
        // Runs even when the limit blocked the change, keeping the parent and the copies
        // consistent with the row.
        updateParentState(item);
        syncSameChannel(item);
    }
    // The start button and the list are refreshed on every path, including refused selections.
    updateStartButton();
    adapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds the tree for a device search: a device header, then each type-0 device whose name
   * matches, with its channels. Channel rows enter only visibleItems, not treeItems or rootItems.
   */
  void loadDevices(String deviceName)
  {
    this.treeItems.clear();
    this.visibleItems.clear();
    this.rootItems.clear();
    // The header uses id -4 and parent -2; no row is built with parent -4, so toggling the header
    // reaches no children.
    ListElement localListElement1 = new ListElement(-4, -1, getString(R.string.fun_device), false, true, -2, null, 0, false, 1, 0, -1);
    this.treeItems.add(localListElement1);
    this.visibleItems.add(localListElement1);
    this.rootItems.add(localListElement1);
    Iterator localIterator = DeviceDao.getInstance().searchByName(deviceName, 0).iterator();
    while (true)
    {
      DeviceInfo localDeviceInfo;
      ListElement localListElement2;
      ArrayList localArrayList;
      if (!localIterator.hasNext())
        break;
      localDeviceInfo = (DeviceInfo)localIterator.next();
      localListElement2 = new ListElement(localDeviceInfo.getId(), -1, localDeviceInfo.getDeviceName(), false, true, -2, null, 0, false, 1, 0, -1);
      this.treeItems.add(localListElement2);
      this.visibleItems.add(localListElement2);
      this.rootItems.add(localListElement2);
      List localList1 = ChannelDao.getInstance().getChannels(localDeviceInfo.getId());
      localArrayList = new ArrayList<ListElement>();
      Iterator localIterator2 = localList1.iterator();
      while (true)
      {
        PartStatus localPartStatus;
        if (!localIterator2.hasNext())
        {
          // Regular channels are buffered and appended once the device's channels are done, so any
          // preview channels, added as they are met, sit before them.
          visibleItems.addAll(localArrayList);
          // Device state is computed only after its channels are in visibleItems, since
          // getSelectionState scans that list.
          localListElement2.setSelection(getSelectionState(localDeviceInfo.getId(), 0));
          break;
        }
        localPartStatus = (PartStatus)localIterator2.next();
        ListElement localListElement3 = new ListElement(localPartStatus.getId(), localPartStatus.getNum(), localPartStatus.getName(), true, false, localDeviceInfo.getId(), localDeviceInfo.getDeviceName(), 1, false, 1, 0, -1);
                  if (isOpenChannel(localPartStatus.getId()))
                      localListElement3.setSelection(SelectionState.ALL_SELECTED);
                  else
                      localListElement3.setSelection(SelectionState.NO_SELECTED);

          // Preview channels are dropped entirely unless source is "live".
          if (localPartStatus.getPreviewNo() == -1){
              localArrayList.add(localListElement3);
          }else{
              if("live".equals(source)){
                  localListElement3.setPreviewNum(localPartStatus.getPreviewNo());
                  visibleItems.add(localListElement3);
              }
          }
      }
    }
  }

  /**
   * Linear scan, run once per channel row during each load.
   */
  private boolean isOpenChannel(int id)
  {
    Iterator<Integer> localIterator = this.openChannels.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return false;
      int j = localIterator.next().intValue();
      if (j == id)
        return true;
    }
  }

  /**
   * Tri-state of a parent from its regular channels only: none selected gives NO_SELECTED, all
   * give ALL_SELECTED, otherwise HALF_SELECTED. Four channels with two selected give
   * HALF_SELECTED; a parent with no regular channels gets NO_SELECTED.
   */
  private SelectionState getSelectionState(int parentId, int favorite)
  {
    ArrayList localArrayList = findChannelItems(parentId, favorite);
    int i = 0;
    Iterator localIterator = localArrayList.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        if (i != 0){
            if ((i <= 0) || (i >= localArrayList.size())){
                return SelectionState.ALL_SELECTED;
            }else
              return SelectionState.HALF_SELECTED;
        }else
          return SelectionState.NO_SELECTED;
      }else{
        ListElement localListElement = (ListElement)localIterator.next();
          // The empty branch skips rows that fail the same test findChannelItems applied or that
          // have children; only selected rows raise the count.
          if ((localListElement.getParent() != parentId) || (localListElement.isFavorite() != favorite) || (localListElement.isHasChild()) || (localListElement.previewNum != -1));
          else if (!isAllSelected(localListElement)) continue;else{
              i += 1;
          }
      }
    }
  }

  /**
   * Rebuilds the full tree: a favorite header with each non-empty group and its channels, then a
   * device header with every type-0 device and its channels. A channel in a group appears twice,
   * once per tree, tied by id and told apart by the favorite flag.
   */
  final void loadFavoriteTree()
  {
    this.treeItems.clear();
    this.visibleItems.clear();
    this.rootItems.clear();
    ListElement localListElement1 = new ListElement(-4, -1, getString(R.string.fun_favorite), false, true, -2, null, 0, false, 1, 0, -1);
    this.treeItems.add(localListElement1);
    this.visibleItems.add(localListElement1);
    this.rootItems.add(localListElement1);
    Iterator localIterator = ChannelGroupDao.getInstance().loadAll().iterator();
    while (true)
    {
      ChannelGroup localChannelGroup;
      ListElement localListElement2;
      if (!localIterator.hasNext())
        break;
      localChannelGroup = (ChannelGroup)localIterator.next();
      List localList1 = ChannelGroupDao.getInstance().resolveChannels(localChannelGroup);
      // Groups whose resolved channel list is empty get no row at all.
      if (localList1.size() <= 0)
        continue;
      // Group rows use parent -3 and favorite 1, so their channels are matched to group ids only
      // among favorite rows.
      localListElement2 = new ListElement(localChannelGroup.getId(), -1, localChannelGroup.getName(), false, true, -3, null, 0, false, 1, 1, localChannelGroup.getId());
      this.treeItems.add(localListElement2);
      this.visibleItems.add(localListElement2);
      this.rootItems.add(localListElement2);
        // Set once any channel of this group is added to visibleItems.
        boolean flag = false;
      Iterator localIterator2 = localList1.iterator();
      while (true)
      {
        PartStatus localPartStatus;
        if (!localIterator2.hasNext())
        {
          // a favorite group with no visible channel is not shown
          if (!flag)
          {
            this.treeItems.remove(localListElement2);
            this.visibleItems.remove(localListElement2);
            this.rootItems.remove(localListElement2);
          }
          // Also runs for a removed group; the state is then set on a row that no list holds.
          localListElement2.setSelection(getSelectionState(localChannelGroup.getId(), 1));
          break;
        }
        localPartStatus = (PartStatus)localIterator2.next();
        ListElement localListElement4 = new ListElement(localPartStatus.getId(), localPartStatus.getNum(), localPartStatus.getName(), true, false, localChannelGroup.getId(), localChannelGroup.getName(), 1, false, 1, 1, localChannelGroup.getId());
                  if (isOpenChannel(localPartStatus.getId()))
                      localListElement4.setSelection(SelectionState.ALL_SELECTED);
                  else
                      localListElement4.setSelection(SelectionState.NO_SELECTED);

          // Unlike the device loop, group channels are added in their listed order, with preview
          // ones added only when source is "live".
          if (localPartStatus.getPreviewNo() != -1){
              if("live".equals(source)){
                  localListElement4.setPreviewNum(localPartStatus.getPreviewNo());
                  visibleItems.add(localListElement4);
                  flag = true;
              }
          }else{
              visibleItems.add(localListElement4);
              flag = true;
          }
      }
    }
    ListElement localListElement5 = new ListElement(-4, -1, getString(R.string.fun_device), false, true, -2, null, 0, false, 1, 0, -1);
    this.treeItems.add(localListElement5);
    this.visibleItems.add(localListElement5);
    this.rootItems.add(localListElement5);
    // Matches loadDevices except that it lists all type-0 devices instead of searching by name.
    Iterator localIterator3 = DeviceDao.getInstance().listByType(0).iterator();
    while (true)
    {
      ArrayList localArrayList;
      DeviceInfo localDeviceInfo;
      ListElement localListElement6;
      List localList3;
      if (!localIterator3.hasNext())
        break;
      localDeviceInfo = (DeviceInfo)localIterator3.next();
      localListElement6 = new ListElement(localDeviceInfo.getId(), -1, localDeviceInfo.getDeviceName(), false, true, -2, null, 0, false, 1, 0, -1);
      this.treeItems.add(localListElement6);
      this.visibleItems.add(localListElement6);
      this.rootItems.add(localListElement6);
      localList3 = ChannelDao.getInstance().getChannels(localDeviceInfo.getId());
      localArrayList = new ArrayList<ListElement>();
      Iterator localIterator4 = localList3.iterator();
      while (true)
      {
        PartStatus localPartStatus;
        if (!localIterator4.hasNext())
        {
          visibleItems.addAll(localArrayList);
          localListElement6.setSelection(getSelectionState(localDeviceInfo.getId(), 0));
          break;
        }
        localPartStatus = (PartStatus)localIterator4.next();
        ListElement localListElement7 = new ListElement(localPartStatus.getId(), localPartStatus.getNum(), localPartStatus.getName(), true, false, localDeviceInfo.getId(), localDeviceInfo.getDeviceName(), 1, false,1, 0, -1);
                  if (isOpenChannel(localPartStatus.getId()))
                      localListElement7.setSelection(SelectionState.ALL_SELECTED);
                  else
                      localListElement7.setSelection(SelectionState.NO_SELECTED);

          if (localPartStatus.getPreviewNo() == -1){
              localArrayList.add(localListElement7);
          }else{
              if("live".equals(source)){
                  localListElement7.setPreviewNum(localPartStatus.getPreviewNo());
                  visibleItems.add(localListElement7);
              }
          }
      }
    }
  }

  /**
   * Finds the device owning the given channel and deselects every visible leaf whose id is one of
   * that device's regular channels, in both trees, mirroring each change. Does nothing when no
   * device owns the id.
   */
  private void updateChannelSelection(int id)
  {
    DeviceInfo localDeviceInfo = DeviceDao.getInstance().findByChannelId(id);
    if (localDeviceInfo != null)
    {
      List localList = ChannelDao.getInstance().getRegularChannels(localDeviceInfo.getId());
      Iterator localIterator1 = this.visibleItems.iterator();
      while (true)
      {
        ListElement localListElement;
        if (!localIterator1.hasNext())
        {
            return;
        }else{
          localListElement = (ListElement) localIterator1.next();
            Iterator localIterator2 = localList.iterator();
            while (true)
            {

                PartStatus localPartStatus;
                if (!localIterator2.hasNext()) {
                    break;
                } else {
                    localPartStatus = (PartStatus) localIterator2.next();
                    if ((localPartStatus.getId() == localListElement.getId()) && (!localListElement.isHasChild())) {
                        localListElement.setSelection(SelectionState.NO_SELECTED);
                        syncSameChannel(localListElement);
                    }
                }
            }

        }

      }
    }
  }

  /**
   * An ALL_SELECTED parent selects only its regular children and leaves preview channels as they
   * were; any other state clears every child, preview ones included. Changed children are mirrored
   * to their same-id copies after the scan, so the copies' parents are recomputed too.
   */
  private void syncChildren(ListElement item)
  {
    ArrayList localArrayList = new ArrayList<ListElement>();
    Iterator localIterator1 = visibleItems.iterator();
    while (true)
    {
      ListElement localListElement;
      if (!localIterator1.hasNext()){
          Iterator localIterator2 = localArrayList.iterator();
          while (localIterator2.hasNext()) {
              ListElement localListElement2 = (ListElement) localIterator2.next();
              syncSameChannel(localListElement2);
          }
          return;
      }else{
          localListElement = (ListElement) localIterator1.next();
        int favorite = item.isFavorite();
        if ((item.getId() == localListElement.getParent()) && (localListElement.isFavorite() == favorite) && ((localListElement.previewNum == -1) || (!isAllSelected(item)))){
            localListElement.setSelection(getInheritedState(item));
            localArrayList.add(localListElement);
        }
    }
    }
  }

  /**
   * Wires the title bar, list, bottom buttons and search bar to listener objects that receive this
   * activity. It must run after the first load, because the start button state comes from
   * getOpenChannels over visibleItems.
   */
  private void initViews()
  {
    ImageView localImageView1 = (ImageView)findViewById(R.id.title_left_image);
    localImageView1.setBackgroundResource(R.drawable.title_btn_back);
    // The back image ends visible and the add image ends invisible whatever the source; the later
    // visibility calls override these.
    localImageView1.setVisibility(4);
    findViewById(R.id.title_left_image).setVisibility(8);
    ((TextView)findViewById(R.id.title_center)).setText(R.string.common_dev_list);
    ImageView localImageView2 = (ImageView)findViewById(R.id.title_right_image);
    localImageView2.setBackgroundResource(R.drawable.title_add_btn);
    findViewById(R.id.title_right_image).setVisibility(8);
    this.listView = ((ListView)findViewById(R.id.list_tree));
    this.adapter = new DeviceListAdapter(this, this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new ItemClickListener(this));
    localImageView1.setVisibility(View.VISIBLE);
    localImageView1.setOnClickListener(new BackClickListener(this));
    localImageView2.setVisibility(View.INVISIBLE);
    localImageView2.setOnClickListener(new AddClickListener(this));
    if(!"live".equals(source)){
        localImageView2.setVisibility(View.INVISIBLE);
    }
    this.addParentLayout = ((LinearLayout)findViewById(R.id.add_parent));
    this.startPreviewLayout = ((LinearLayout)findViewById(R.id.start_parent));
    this.startPreviewText = ((TextView)findViewById(R.id.start_preview));
    int size = getOpenChannels().size();
    String str = getString(R.string.dev_start_preview);
    this.startPreviewText.setText(str);
    // Only "multiopen" mode shows the start button, and the two bottom buttons then split the
    // inner padding; otherwise the add button takes both outer paddings.
    if ((this.type != null) && (this.type.equals("multiopen"))){
        this.startPreviewLayout.setVisibility(View.VISIBLE);
        this.addParentLayout.setPadding(dpToPx(10.0F), dpToPx(12.0F), dpToPx(5.0F), dpToPx(12.0F));
        this.startPreviewLayout.setPadding(dpToPx(5.0F), dpToPx(12.0F), dpToPx(10.0F), dpToPx(12.0F));
        // With no channel open the start button begins disabled and half transparent, matching
        // updateStartButton.
        if (size == 0){
            startPreviewLayout.setEnabled(false);
            startPreviewLayout.setAlpha(0.5f);
        }
    }else{
      this.addParentLayout.setPadding(dpToPx(10.0F), dpToPx(12.0F), dpToPx(10.0F), dpToPx(12.0F));
    }
    this.addParentLayout.setOnClickListener(new AddParentClickListener(this));
    this.startPreviewLayout.setOnClickListener(new StartPreviewClickListener(this));
    this.searchNormalView = findViewById(R.id.device_search_normal);
    this.searchNormalView.setOnClickListener(new SearchClickListener(this));
    this.searchSearchView = findViewById(R.id.device_search_search);
    this.searchCancelView = findViewById(R.id.device_search_cancel);
    this.searchCancelView.setOnClickListener(new SearchCancelClickListener(this));
    this.searchEdit = ((EditText)findViewById(R.id.device_search_search_edit));
    this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
  }

  /**
   * Copies the row's state to every other visible leaf with the same channel id, such as its copy
   * under a favorite group, and recomputes each copy's parent. It does not recurse, so copies do
   * not sync onward.
   */
  private void syncSameChannel(ListElement item)
  {
      Iterator localIterator = visibleItems.iterator();
      while (localIterator.hasNext())
      {
          ListElement localListElement = (ListElement)localIterator.next();
          if ((item != localListElement) && (item.getId() == localListElement.getId()) && (!localListElement.isHasChild()))
          {
              SelectionState itemSelectionState = item.getSelection();
              localListElement.setSelection(itemSelectionState);
              updateParentState(localListElement);
          }
      }
  }

  /**
   * Recomputes the row's group or device from its regular channels; rows whose parent is not in
   * rootItems, such as devices with parent -2, are left alone.
   */
  private void updateParentState(ListElement item){
      int j = item.getParent();
      ListElement temp = findParentItem(item);
      if(temp != null){
          int favorite = item.isFavorite();
          SelectionState selectionState = getSelectionState(j,favorite);
          temp.setSelection(selectionState);
      }
  }

  /**
   * Counts the row's regular children, selected or not, matching by parent id and favorite flag.
   */
  private int countOpenChannels(ListElement paramListElement)
  {
    int i = 0;
    Iterator localIterator = this.visibleItems.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return i;
      ListElement localListElement = (ListElement)localIterator.next();
        if ((paramListElement.getId() != localListElement.getParent()) || (paramListElement.isFavorite() != localListElement.isFavorite())){

        }else{
            if(localListElement.previewNum == -1)
                i += 1;
        }
    }
  }

  /**
   * Returns null when no root row has the item's parent id with the same favorite flag.
   */
  private ListElement findParentItem(ListElement paramListElement)
  {
    Iterator localIterator = this.rootItems.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        return null;
      }
      ListElement localListElement = (ListElement)localIterator.next();
      if ((localListElement.getId() == paramListElement.getParent()) && (localListElement.isFavorite() == paramListElement.isFavorite()))
        return localListElement;
    }
  }

  /**
   * HALF_SELECTED maps to NO_SELECTED, so children only ever inherit a full select or a full
   * clear.
   */
  private SelectionState getInheritedState(ListElement paramListElement)
  {
    if (paramListElement.getSelection() == SelectionState.ALL_SELECTED){
        return SelectionState.ALL_SELECTED;
    }else{
        return SelectionState.NO_SELECTED;
    }
  }

  /**
   * Returns the search bar to its idle look, with the text box hidden and empty and the keyboard
   * closed; onResume calls it before reloading.
   */
  void resetSearch()
  {
    this.searchSearchView.setVisibility(View.GONE);
    this.searchNormalView.setVisibility(View.VISIBLE);
    this.searchCancelView.setVisibility(View.GONE);
    this.searchEdit.setText("");
    hideKeyboard();
  }

  /**
   * Request code 100 is the one onActivityResult checks to handle the device type page's answer.
   */
  final void openDeviceTypePage()
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, DeviceTypeActivity.class);
    startActivityForResult(localIntent, 100);
    overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
  }

  private boolean isAllSelected(ListElement paramListElement)
  {
      if(paramListElement.getSelection() == SelectionState.ALL_SELECTED){
          return true;
      }else{
          return false;
      }
  }

  /**
   * Enabled and opaque only while at least one channel is open; the label is reset to the same
   * string each time.
   */
  private void updateStartButton()
  {
    int i = getOpenChannels().size();
    if(i == 0){
      startPreviewLayout.setEnabled(false);
      startPreviewLayout.setAlpha(0.5F);
    }else{
      startPreviewLayout.setEnabled(true);
      startPreviewLayout.setAlpha(1);
    }
    String temp = getString(R.string.dev_start_preview);
    startPreviewText.setText(temp);
  }

  /**
   * Builds the open set from selected leaf rows of the device tree only, skipping favorite rows
   * and repeated ids, so a channel selected both under its device and in a group counts once.
   * Selected preview channels are included.
   */
  final ArrayList<Integer> getOpenChannels()
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.visibleItems.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return localArrayList;
      ListElement localListElement = (ListElement)localIterator.next();
      if ((localListElement.isHasChild()) || (!isAllSelected(localListElement))){
          continue;
      }else{
          if (localListElement.isFavorite() == 1) {
              continue;
          } else {
              // contains is a linear scan, so this loop grows quadratically with the number of
              // selected channels.
              if (localArrayList.contains(localListElement.getId())) {
                  continue;
              } else {
                  localArrayList.add(localListElement.getId());
              }
          }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Playback type sent back when no device owns the current channel.
    int i = 1;
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 100) && (data != null))
    {
      // A 101 answer from the device type page is passed up with result code 1, and this screen
      // closes.
      if (resultCode == 101)
      {
        setResult(1, data);
        releaseResources();
        finish();
      }
      else if (resultCode == RESULT_OK)
      {
        // RESULT_OK from that page rebuilds the whole tree from the database.
        loadFavoriteTree();
        adapter.notifyDataSetChanged();
      }
    }
    else if ((resultCode == RESULT_OK) && (data != null))
    {
        // Any other request returning data is answered with the current channel's details; the
        // owning device's playback type replaces the default 1 when found.
        DeviceInfo localDeviceInfo = DeviceDao.getInstance().findByChannelId(currentItem.getId());
        if (localDeviceInfo != null)
          i = localDeviceInfo.getPlaybackType();
        data.putExtra("subType", i);
        data.putExtra("channelId", currentItem.getId());
        data.putExtra("channelNum", currentItem.getNum());
        data.putExtra("channelName", currentItem.getName());
        data.putExtra("deviceName", currentItem.getParentName());
        setResult(RESULT_OK, data);
        releaseResources();
        finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // 1024 is the window's fullscreen flag, passed as both value and mask.
    getWindow().setFlags(1024, 1024);
    setContentView(R.layout.device_channel_list);
    getWindow().setBackgroundDrawable(null);
    // Extras are read before loading because the loaders consult openChannels and source.
    this.openChannels = getIntent().getIntegerArrayListExtra("openChannels");
    this.type = getIntent().getStringExtra("type");
    this.source = getIntent().getStringExtra("source");
    // The tree is built again in onResume, which follows onCreate.
    loadFavoriteTree();
    initViews();
  }

  @Override
  protected void onDestroy()
  {
    // The shared database is closed before the lists are released.
    DatabaseHelper.getInstance().closeDatabase();
    releaseResources();
    super.onDestroy();
    System.gc();
  }

  @Override
  protected void onResume()
  {
    // Reloading rebuilds every selection from the openChannels extra, so toggles made before the
    // activity paused are not kept; the search bar is reset to match the full tree.
    resetSearch();
    loadFavoriteTree();
    this.adapter.notifyDataSetChanged();
    super.onResume();
  }

}
