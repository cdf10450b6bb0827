/*
 * Container screen for local files with video and photo tabs. It inflates the title bar, wires
 * back and both tabs to one click listener, and shows the video tab on creation. Switching tabs
 * resets the shared title-bar buttons to their non-edit look and replaces the child grid in the
 * content area. The child receives the "type" argument this fragment got.
 */
package com.mm.android.direct.cctv.localfile;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

public class LocalFileFragment extends BaseFragment {

	Button videoTab;
	Button photoTab;
	Button backButton;

	private View rootView;

	/**
	 * True while the video grid is shown; the click listener checks it to ignore taps on the
	 * active tab.
	 */
	boolean videoMode = true;
	/**
	 * Stays -1 without a type argument; 2 makes back refresh the alarm screen.
	 */
	int fileType = -1;

	View.OnClickListener clickListener = new LocalFileClickListener( this );

	final void showVideoTab() {
		videoTab.setSelected( true );
		photoTab.setSelected( false );

		// These match the non-edit title look that the video grid sets when it leaves edit mode.
		rootView.findViewById( R.id.title_back ).setVisibility( View.VISIBLE );
		rootView.findViewById( R.id.title_select ).setVisibility( View.GONE );
		rootView.findViewById( R.id.manage ).setBackgroundResource( R.drawable.localfile_manage_btn );

		GridVideoFragment fragment = new GridVideoFragment();
		setTypeArgument( fragment );
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace( R.id.fragment_content, fragment );
		ft.commit();
		videoMode = true;
	}
	
	private void setTypeArgument( Fragment fragment ) {
		// The bundle is attached only when a type was given; otherwise children keep their own
		// default.
		if( fileType != -1 ) {
			Bundle b = new Bundle();
			b.putInt( "type", fileType );
			fragment.setArguments( b );
        }
    }

	final void showPhotoTab() {
		videoTab.setSelected( false );
		photoTab.setSelected( true );

		rootView.findViewById( R.id.title_back ).setVisibility( View.VISIBLE );
		rootView.findViewById( R.id.title_select ).setVisibility( View.GONE );
		rootView.findViewById( R.id.manage ).setBackgroundResource( R.drawable.localfile_manage_btn );

		GridPhotoFragment fragment = new GridPhotoFragment();
		setTypeArgument( fragment );
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace( R.id.fragment_content, fragment );
		ft.commit();
		videoMode = false;
	}

	@Override
    public void handleMessage( Message msg ) {
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.localfile_grid, container, false);

		backButton = (Button) rootView.findViewById(R.id.title_back);
		videoTab = (Button) rootView.findViewById(R.id.tag_video);
		photoTab = (Button) rootView.findViewById(R.id.tag_photo);

		backButton.setOnClickListener(clickListener);
		videoTab.setOnClickListener(clickListener);
		photoTab.setOnClickListener(clickListener);

		if (getArguments() != null) {
			fileType = getArguments().getInt("type",-1);
		}
		// The type is read before the first tab is shown so that the first child grid receives it.
		showVideoTab();

		return rootView;
	}

}
