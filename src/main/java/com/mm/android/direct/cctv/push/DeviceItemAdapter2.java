package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;

/**
 * 推送事件列表的适配器。
 * 每一项显示一个PushNode的名字，并在状态视图中列出该结点下已勾选的子PushNode。
 */
public class DeviceItemAdapter2 extends BaseAdapter {       //继承自BaseAdapter基本适配器

    private LayoutInflater inflater;                        //定义了一个xml布局解析器
    private ArrayList<PushNode> devices;                    //定义了一个结点的列表

    /**
     * 构造函数，需要一个PushNode列表和上下文 
     * @param context
     * @param devices
     */
    public DeviceItemAdapter2(Context context, ArrayList<PushNode> devices) {   
        inflater = LayoutInflater.from(context);
        this.devices = devices;
    }
    
    /**
     * 构造函数，结点列表从bundle的"data"中取得
     * @param bundle
     * @param context
     */
    public DeviceItemAdapter2(Bundle bundle, Context context) {
        this.devices = (ArrayList<PushNode>) bundle.getSerializable("data");
        inflater = LayoutInflater.from(context);
    }


    public PushNode getDevice(int position) {
        return devices.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return (devices == null ) ? 0 : devices.size();        //返回结点个数
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    //功能：得到这个列表项视图，在这里可以设置各个子view的显示值
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceItemHolder holder;
        //若为空，则需要重新创建convertView
        if (convertView == null) {
            //解析器解析布局，得到布局的View
            convertView = inflater.inflate(R.layout.device_item, null);     
            //创建一项列表项对应的ViewHolder
            holder = new DeviceItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.device_icon);
            holder.desc = (TextView) convertView.findViewById(R.id.device_item_desc);
            holder.state = (TextView) convertView.findViewById(R.id.device_state);
            holder.arrow = (ImageView) convertView.findViewById(R.id.device_arrow);
            convertView.setTag(holder);                     //把holder保存到convertView的tag
        } else {                                            //不为空，就得到先前保存的一个ViewHolder
            holder = (DeviceItemHolder) convertView.getTag();
        }
        //定义一个推送结点
        PushNode device = devices.get(position);
        holder.icon.setVisibility(View.GONE);
        holder.state.setVisibility(View.VISIBLE);
        holder.state.setText("");
        holder.arrow.setVisibility(View.VISIBLE);
        holder.arrow.setImageResource(R.drawable.devicemanager_arrow_select); //箭头
        holder.desc.setText(device.getName()); //设置推送结点的名字，注意不是子结点的名字

        ArrayList<String> tempList = new ArrayList<String>();
        if ("AlarmBoxAlarm".equals(device.getKey())) {      //若是报警盒子事件
            for (PushNode child : device.getChildren()) {   //增加已勾选的子PushNode到临时列表
                if (child.isChecked()) {
                    tempList.add("报警盒子" + (child.getTypeCode() + 1));
                }
            }
        } else {
            for (PushNode child : device.getChildren()) {
                if (child.isChecked()) {
                    tempList.add(child.getName());
                }
            }
        }
        //将临时列表里结点的名字显示在view中
        if (tempList.size() > 0) {                          
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tempList.size(); i++) {
                sb.append(tempList.get(i));

                if (i == tempList.size() - 1) {
                    break;
                } else {
                    sb.append("  ");
                }
            }
            holder.state.setText(sb.toString());
        }
        return convertView;
    }

}
