/*
 * Shows stored door event push messages in a list, with a title-bar button that clears them all
 * and a long press that deletes one. The fragment keeps one messages list, which is also handed to
 * the adapter, and refreshMessages clears and refills that same list so the adapter sees the
 * change. It registers with DoorPushHandler in onCreate and, when told of new data while visible,
 * reloads on the UI thread. Confirmation alerts pass their work to small listener classes that
 * call back into refreshMessages.
 */
package com.mm.android.direct.door.eventmassage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.c2dm.DoorPushHandler;
import com.mm.android.direct.commonmodule.c2dm.PushListener;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

import java.util.List;

public class DoorMessageFragment extends BaseFragment
      implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener, PushListener {
   /**
    * Handed to MessageAdapter and read by position in the delete listener; only loadMessages
    * reassigns it, and everywhere else it is changed in place.
    */
   List<DoorEvent> messages;
   private ListView listView;
   private MessageAdapter adapter;

   /**
    * Fetches the list from the store and replaces the field reference.
    */
   private void loadMessages() {
      messages = PushMessageStore.getInstance().queryMessages(getActivity());
   }

   private void initViews(View view) {
      // Hides the layout's own title and reuses the activity's title bar instead, showing the
      // clear-all image button and the event list caption there.
      view.findViewById(R.id.title_layout).setVisibility(View.GONE);
      View title = CommonUtils2.getContentView(getActivity()).findViewById(R.id.title);
      ImageView clearAllBtn = (ImageView) title.findViewById(R.id.title_right_image);
      clearAllBtn.setVisibility(View.VISIBLE);
      clearAllBtn.setBackgroundResource(R.drawable.title_btn_clearall);
      clearAllBtn.setOnClickListener(this);
      title.findViewById(R.id.door_tag).setVisibility(View.GONE);
      title.findViewById(R.id.title_center).setVisibility(View.VISIBLE);
      ((TextView) title.findViewById(R.id.title_center)).setText(R.string.fun_event_list);
      listView = (ListView) view.findViewById(R.id.list);
      adapter = new MessageAdapter(this, getActivity(), messages);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
      listView.setOnItemLongClickListener(this);
   }

   private void showClearAllDialog() {
      // A null or empty list shows a toast instead of the alert, so clear-all is never offered on
      // nothing.
      if(messages != null && messages.size() != 0) {
         new AlertDialog.Builder(getActivity()).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_allpush_confirm).setCancelable(false).setPositiveButton(R.string.common_confirm, new ClearAllConfirmListener(this)).setNegativeButton(R.string.common_cancel, new ClearAllCancelListener(this)).show();
      } else {
         showToast(R.string.push_no_data);
      }
   }

   final void refreshMessages() {
      // Clears and refills in place rather than reassigning, which keeps the list object the
      // adapter holds. It needs onCreateView to have set messages and the adapter first.
      messages.clear();
      messages.addAll(PushMessageStore.getInstance().queryMessages(getActivity()));
      adapter.notifyDataSetChanged();
   }

   @Override
   public void handleMessage(Message msg) {
   }

   @Override
   public void onDataChanged() {
      // The refresh is posted to the UI thread because it touches the adapter; it is skipped while
      // the fragment is hidden or before the adapter exists.
      if(isVisible() && adapter != null) {
         getActivity().runOnUiThread(new RefreshMessagesRunnable(this));
      }

   }

   @Override
   public void onClick(View v) {
      // Only the title-bar clear-all image is handled; any other id falls through.
      switch (v.getId()) {
         case R.id.title_right_image:
            showClearAllDialog();
            break;
         default:
            break;
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registering in onCreate means updates can arrive before the view exists, which the adapter
      // check in onDataChanged guards against.
      DoorPushHandler.getInstance().addListener(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.common_list, container, false);
      // The order matters: initViews hands messages to the adapter, so the list must be loaded
      // first.
      loadMessages();
      initViews(view);
      return view;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      DoorEvent message = messages.get(position);
      // Non-call events are marked as read when tapped
      if(!"call".equals(message.action) && !message.read) {
         // The flag is set on the in-memory item, then persisted by id, and the reload refills the
         // list from the store.
         message.read = true;
         PushMessageStore.getInstance().markAsRead(getActivity(), message.id);
         refreshMessages();
      }

   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      (new AlertDialog.Builder(getActivity())).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_confirm).setCancelable(false).setPositiveButton(R.string.common_confirm, new DeleteItemConfirmListener(this, position)).setNegativeButton(R.string.common_cancel, new DeleteItemCancelListener(this)).show();
      // Returning true consumes the long press, so onItemClick does not fire for the same touch.
      return true;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloads on every resume so that changes made while the fragment was away show up; this
      // depends on onCreateView having run first.
      refreshMessages();
   }
}
