/*
 * Backs the recorded-video grid, where each cell shows the thumbnail image for one path in
 * filePaths, a check mark in edit mode, a conversion percentage from fileNameMap and a name
 * formatted from the file name. Thumbnails are built once into thumbDir and loaded through
 * ImageLoaderHelper. In edit mode a tap toggles selection; otherwise it opens playback of the
 * matching .dav file. A long press enters edit mode with the pressed item selected.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.door.localfile.DoorFilePlayBackActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

class VideoAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    final BaseVideoFragment fragment;
    
    private LayoutInflater inflater;

    private DisplayImageOptions displayOptions;

    public VideoAdapter(BaseVideoFragment videoFragment , Context context) {
        fragment = videoFragment;
        inflater = LayoutInflater.from(context);
        // Shows the placeholder drawable while loading and on failure, caches in memory, and
        // decodes as RGB_565 at 2 bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
                                .showImageOnFail(R.drawable.localfile_body_davbg_n)
                                .showStubImage(R.drawable.localfile_body_davbg_n)
                                .cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return fragment.filePaths != null ? fragment.filePaths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoViewHolder holder;
        // The views are looked up only when a cell is first inflated; recycled cells reuse the
        // stored holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_item, null);
            holder = new VideoViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.video_image);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.video_checked);
            holder.percentText = (TextView) convertView.findViewById(R.id.video_percent);
            holder.nameText = (TextView) convertView.findViewById(R.id.video_text);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        // A selected cell gets a check mark and a highlighted name background. Every other cell
        // gets the normal background, so a recycled view never keeps an old highlight.
        if (fragment.editMode && fragment.selectedPaths != null) {
        	
            holder.checkBox.setVisibility(View.VISIBLE);
            
            if (fragment.selectedPaths.contains(fragment.filePaths.get(position))) {
                holder.checkBox.setSelected(true);
                holder.nameText.setBackgroundResource(R.color.colour_playback_seek_bg);
            } else {
                holder.checkBox.setSelected(false);
                holder.nameText.setBackgroundResource(R.color.localfile_datetime_bg_nor);
            }
        } else {
        	
            holder.checkBox.setVisibility(View.GONE);
            holder.nameText.setBackgroundResource(R.color.localfile_datetime_bg_nor);
        }
        String filePath = fragment.filePaths.get(position);
        
        // The base name lies between the last slash and the last dot, so /d/clip.jpg gives clip;
        // the file name must have an extension.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        
        // The value is unboxed directly, so fileNameMap needs an entry for every listed name.
        int percent = fragment.fileNameMap.get(fileName);
        
        // -10 means no conversion progress for this file
        if(percent != -10){
            
            // At 100 the label is hidden, the same as when no progress is recorded.
            if(percent == 100){ 
                holder.percentText.setVisibility(View.GONE);
            }else{          
                holder.percentText.setVisibility(View.VISIBLE);
                holder.percentText.setText("" + percent + "%");
            }     
        }else{
            holder.percentText.setVisibility(View.GONE);
        }
        // The base name is parsed with the yyyyMMddHHmmss pattern; a null result shows the raw
        // name instead.
        String convertedText = fragment.formatDate(fileName, "yyyyMMddHHmmss");
        
        if(convertedText == null){
           	holder.nameText.setText(fileName);
        }else{
        	holder.nameText.setText(convertedText);
        }
        
        int start = fragment.filePaths.get(position).lastIndexOf("/");
        // The thumbnail keeps the source file name inside thumbDir, so thumbDir must end with a
        // separator.
        String previewFileName = fragment.thumbDir + fragment.filePaths.get(position).substring(start+1, fragment.filePaths.get(position).length());
        File positionPreview = new File(previewFileName);
        if(!positionPreview.exists()) {
        	try {
        		// A bounds-only pass first reads outWidth without allocating pixels, then
        		// inSampleSize is set to outWidth / columnWidth, so 1920 / 320 = 6. The options
        		// object is shared through the fragment, so a narrower image keeps the earlier
        		// sample size.
        		fragment.decodeOptions.inJustDecodeBounds = true;
        		fragment.previewBitmap = BitmapFactory.decodeFile(fragment.filePaths.get(position), fragment.decodeOptions);
                if (fragment.decodeOptions.outWidth > fragment.columnWidth) {
                	fragment.decodeOptions.inSampleSize = fragment.decodeOptions.outWidth/fragment.columnWidth;
				}
                fragment.decodeOptions.inJustDecodeBounds = false;
                
                fragment.previewBitmap = BitmapFactory.decodeFile(fragment.filePaths.get(position), fragment.decodeOptions);
                if (null != fragment.previewBitmap)
                {
                	// The bitmap is scaled to columnWidth by thumbnailWidth and saved, so the next
                	// call finds the file.
                	fragment.previewBitmap = Bitmap.createScaledBitmap(fragment.previewBitmap, fragment.columnWidth, fragment.thumbnailWidth, false);
                	CommonUtils2.saveBitmap(fragment.previewBitmap, previewFileName);
                } 
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// After running out of memory, the decode is retried with a fixed sample size of
				// 6. This path also puts the bitmap into the view directly before saving it.
				fragment.decodeOptions.inSampleSize = 6;
				fragment.previewBitmap = BitmapFactory.decodeFile(fragment.filePaths.get(position),	fragment.decodeOptions);
        		
        		if (null != fragment.previewBitmap)
                {
        			
        			fragment.previewBitmap = Bitmap.createScaledBitmap(fragment.previewBitmap, fragment.columnWidth, fragment.thumbnailWidth, false);
        			
        			holder.image.setImageBitmap(fragment.previewBitmap);
                	CommonUtils2.saveBitmap(fragment.previewBitmap, previewFileName);
                }
			}
		}
        
        try{
            Object oldTag = holder.image.getTag();
        	// The tag records the path last loaded into this view. The load is skipped when a
        	// recycled view already shows the same file.
        	if (null == oldTag || !oldTag.toString().equals(previewFileName)){
	        	holder.image.setTag(previewFileName);
	        	ImageLoaderHelper.displayImage(holder.image, previewFileName, displayOptions);

        	}
		}
		catch(OutOfMemoryError e){
			Log.e("localfile","OutOfMemoryError");
		}
       
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	
        if (fragment.editMode) {
            ImageView checkedView = (ImageView) view.findViewById(R.id.video_checked);
            TextView nameView = (TextView) view.findViewById(R.id.video_text);
            // The item's membership and its name highlight are toggled together, so the cell
            // matches what getView would draw.
            if (!fragment.selectedPaths.contains(fragment.filePaths.get(position))) {
                fragment.selectedPaths.add(fragment.filePaths.get(position));
                checkedView.setSelected(true);
                nameView.setBackgroundResource(R.color.colour_playback_seek_bg);
            } else {
                fragment.selectedPaths.remove(fragment.filePaths.get(position));
                checkedView.setSelected(false);
                nameView.setBackgroundResource(R.color.localfile_datetime_bg_nor);
            }
            // onSelectAllChanged receives true while not every item is selected. The actions are
            // enabled only when the selection is not empty.
            fragment.onSelectAllChanged(fragment.selectedPaths.size() != fragment.filePaths
                    .size());
            fragment.setActionsEnabled(!fragment.selectedPaths.isEmpty());
        } else {
        	// Playback is refused with a toast when CommonUtils2 reports too little storage.
        	if (!CommonUtils2.hasEnoughStorage() ){
        		fragment.showToast(R.string.common_msg_sdcard_full);
        	}
        	else {       		
        		Intent intent = new Intent();
        		String filePath = fragment.filePaths.get(position);
        		// The player receives the base name and the sibling .dav path, so /d/clip.jpg
        		// gives clip and /d/clip.dav.
        		intent.putExtra("name", filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
        		intent.putExtra("fileName", filePath.substring(0, filePath.lastIndexOf(".")) + ".dav");
        		// The cctv list opens FilePlayBackActivity, flagged as alarm box when the snapshot
        		// subdirectory contains alarmbox/. Any other list opens DoorFilePlayBackActivity.
        		if("cctv".equals(fragment.getListTitle())) {
        			if (fragment.getSnapshotSubdir().contains("alarmbox/")){
        				intent.putExtra("isAlarmbox" ,true);
        			}
        			intent.setClass(fragment.activity, FilePlayBackActivity.class);
        		}else {
        			intent.setClass(fragment.activity, DoorFilePlayBackActivity.class);
        		}
        		fragment.startActivityForResult(intent, 0);
        		fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        	}
         }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Outside edit mode, a long press preselects the item, enters edit mode and returns true
        // to consume the event. In edit mode it returns false and leaves the event unconsumed.
        if (!fragment.editMode) {
            if (!fragment.selectedPaths.contains(fragment.filePaths.get(position))) {
                fragment.selectedPaths.add(fragment.filePaths.get(position));
            }
            fragment.setEditMode(true);
            fragment.onSelectAllChanged(fragment.selectedPaths.size() != fragment.filePaths
                    .size());
            fragment.setActionsEnabled(!fragment.selectedPaths.isEmpty());
            return true;
        }
        return false;
    }
}
