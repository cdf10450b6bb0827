/*
 * Shows an image file full screen: onCreate sets the layout, reads the file path from the
 * launching intent, binds the views, and only then decodes the file into the gesture image view,
 * since showPicture needs gestureImage already found. A click on the view with id gesture finishes
 * the activity.
 */
package com.mm.android.direct.cctv.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.android.direct.commonmodule.widget.GestureClickListener;
import com.mm.android.direct.commonmodule.widget.GestureImageView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class FacePictureActivity extends BaseActivity implements View.OnClickListener,GestureClickListener{
	private GestureImageView gestureImage;
	
	private String picPath;
	private Bitmap bitmap;
	
	private LinearLayout parentLayout;
	
	private void readPicPath()
	{
		picPath = getIntent().getStringExtra("PicPath");
	}
	
	private void showPicture(String picPath)
	{
		bitmap = decodeSampledBitmap(picPath);
		// A null result, from a missing path or an undecodable file, leaves the view empty.
		if (bitmap != null) {
			gestureImage.setBitmap(bitmap);
		}
	}
	
	private Bitmap decodeSampledBitmap(String imagePath)
	{
		Bitmap bitmap = null;
		if(imagePath != null)
		{
			try
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first pass reads only the dimensions; outWidth and outHeight stay -1 when
				// the file cannot be decoded, so no bitmap is built.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath,options);
				if(options.outWidth != -1 && options.outHeight != -1)
				{
					// Images over 10,485,760 pixels decode at half size, e.g. 4000x3000 =
					// 12,000,000 pixels decodes to 2000x1500.
					if(options.outWidth * options.outHeight > (1024 * 1024 * 10))
					{
						options.inSampleSize = 2;
					}
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(imagePath,options);
				}
			}
			catch(OutOfMemoryError e)
			{
				// After running out of memory, decoding is retried once at half size with fresh
				// options.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeFile(imagePath,options);
			}
			catch(Exception e)
			{
				// Any other failure is printed, and null is returned.
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	private void initViews()
	{
		parentLayout = (LinearLayout) findViewById(R.id.gesture_parent);
		parentLayout.setOnClickListener(this);
		gestureImage = (GestureImageView) findViewById(R.id.gesture);
		gestureImage.setOnGestureClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_face_picture);
		readPicPath();
		initViews();
		showPicture(picPath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.gesture:
			finish();
			break;
		
		default:
			break;
		}
	}

}
