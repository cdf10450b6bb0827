/*
 * Toggles the selected flag of one file row when its check image is tapped, swapping the check
 * image and keeping the select-all button's tag and background in step, then asks the activity to
 * refresh its selection.
 */
package com.mm.android.clouddisk;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class CheckClickListener implements View.OnClickListener {
    final FileListAdapter owner;
    final int position;
    final ShareItemViewHolder holder;
    
    CheckClickListener(FileListAdapter adapter, int pos, ShareItemViewHolder holder)
    {
      this.owner = adapter;
      this.position = pos;
      this.holder = holder;
    }

    @Override
    public void onClick(View view) {
      // Deselecting any row means not every item is selected, so the select-all tag drops to 0
      // unconditionally.
      if (this.owner.activity.fileItems.get(this.position).selected)
      {
        this.holder.checkView.setImageResource(R.drawable.cameralist_body_check_n);
        this.owner.activity.fileItems.get(this.position).selected = false;
        this.owner.activity.rightButton.setTag(Integer.valueOf(0));
        this.owner.activity.rightButton.setBackgroundResource(R.drawable.common_nav_selectall_n);
      }
      else {
        this.holder.checkView.setImageResource(R.drawable.cameralist_body_check_h);
        this.owner.activity.fileItems.get(this.position).selected = true;
        // Tag 1 is set only when this tap completes the set; otherwise the tag is left as it was.
        if (this.owner.activity.isAllSelected()) {
          this.owner.activity.rightButton.setTag(Integer.valueOf(1));
          this.owner.activity.rightButton.setBackgroundResource(R.drawable.common_nav_selectall_h);
        }
      }
      this.owner.activity.updateSelection();
    }
  }
