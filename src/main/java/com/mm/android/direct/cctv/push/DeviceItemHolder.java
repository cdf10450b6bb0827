package com.mm.android.direct.cctv.push;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 设备页面的列表项辅助（视图持有者）类
 */
class DeviceItemHolder {                        //定义为包内可见，即包内都可以访问

    ImageView icon;                             //列表项的图标
    TextView desc;                              //描述视图
    TextView state;                             //状态视图
    ImageView arrow;                            //箭头视图

}
