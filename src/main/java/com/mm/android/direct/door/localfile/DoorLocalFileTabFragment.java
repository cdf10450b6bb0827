/*
 * Holds the door recording list and the snapshot list as child fragments and switches between them
 * from two sets of controls. One set is the video and photo buttons shown in the activity's title
 * bar; the other is the tab views in its own layout. changeState records which list is showing, so
 * a tap on the list already shown returns early instead of rebuilding it. Each switch resets the
 * shared title buttons, undoing any cancel icon or hidden back button a child left behind.
 */
package com.mm.android.direct.door.localfile;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

public class DoorLocalFileTabFragment extends BaseFragment implements View.OnClickListener {
    
    private ImageView rightButton;
    
    private ImageView leftButton;

    private Button videoTagButton;

    private Button photoTagButton;

    private View videoTab;

    private View imageTab;

    // true while the image list is shown
    private boolean changeState = false;

    /**
     * Empty, so messages sent to this fragment are ignored.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Marks video as selected on both control sets, restores the title buttons and replaces the
     * child in fragment_content with a new video grid, then sets changeState to false. Each call
     * creates a fresh fragment, so the previous list's selection is dropped.
     */
    private void showVideoList() {
        videoTagButton.setSelected(true);
        photoTagButton.setSelected(false);
        
        leftButton.setVisibility(View.VISIBLE);

        videoTab.setSelected(true);
        imageTab.setSelected(false);
        rightButton.setBackgroundResource(R.drawable.localfile_manage_btn);

        DoorGrideVideoFragment fragment = new DoorGrideVideoFragment();
        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_content, fragment);
        ft.commit();
        changeState = false;
    }

    /**
     * Borrows the activity's title bar: hides the centre title and shows the right button and the
     * door_tag video/photo pair. The tab container in this layout is hidden, though its two tabs
     * are still wired to onClick.
     */
    private void initTabs(View view) {

        View titleView = CommonUtils2.getContentView(getActivity()).findViewById(R.id.title);
        titleView.findViewById(R.id.title_center).setVisibility(View.GONE);

        rightButton = (ImageView) titleView.findViewById(R.id.title_right_image);
        rightButton.setVisibility(View.VISIBLE);
        
        leftButton = (ImageView) titleView.findViewById(R.id.title_left_image);


        View tagView = titleView.findViewById(R.id.door_tag);
        tagView.setVisibility(View.VISIBLE);

        videoTagButton = (Button) titleView.findViewById(R.id.door_tag_video);
        photoTagButton = (Button) titleView.findViewById(R.id.door_tag_photo);

        videoTagButton.setOnClickListener(this);
        photoTagButton.setOnClickListener(this);

        View tabView = view.findViewById(R.id.tab);
        tabView.setVisibility(View.GONE);

        videoTab = view.findViewById(R.id.tab_video);
        imageTab = view.findViewById(R.id.tab_image);

        videoTab.setOnClickListener(this);
        imageTab.setOnClickListener(this);
    }

    
    /**
     * Same as showVideoList with the roles swapped, ending with changeState true.
     */
    private void showImageList() {
        videoTagButton.setSelected(false);
        photoTagButton.setSelected(true);
        
        leftButton.setVisibility(View.VISIBLE);

        videoTab.setSelected(false);
        imageTab.setSelected(true);
        rightButton.setBackgroundResource(R.drawable.localfile_manage_btn);
        
        DoorGrideImageFragment fragment = new DoorGrideImageFragment();

        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_content, fragment);
        ft.commit();
        changeState = true;
    }

    /**
     * Starts on the video list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.door_recordfragment, container, false);
        initTabs(view);
        showVideoList();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The title buttons and the layout tabs lead to the same two switches; each case returns early
     * when its list is already shown, since changeState false means video is up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_video:
            if (!changeState) {
                return;
            }
            showVideoList();
            break;
        case R.id.tab_image:
            if (changeState) {
                return;
            }
            showImageList();
            break;
        case R.id.door_tag_video:
            if (!changeState) {
                return;
            }
            showVideoList();
            break;
        case R.id.door_tag_photo:
            if (changeState) {
                return;
            }
            showImageList();
            break;

        default:
            break;
        }
    }
}
