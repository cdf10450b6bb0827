/*
 * Shows a short toast from a string resource through the application context, so it does not need
 * a live activity.
 */
package com.mm.android.clouddisk;

import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MyApplication;

final class OfflineToastTask implements Runnable {
    @Override
    public void run() {
        Toast.makeText(MyApplication.getInstance(), R.string.cloud_disk_offline, Toast.LENGTH_SHORT).show();
        
    }
  }
