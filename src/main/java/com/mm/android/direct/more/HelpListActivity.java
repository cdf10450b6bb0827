/*
 * Builds the help topic list. Topics are parsed from the help_listitems raw XML resource, three
 * fixed topics are appended, and the list is shown through HelpItemAdapter. The parse listeners
 * share one HelpItem, filling its fields as child elements end. The end-of-item listener receives
 * that item together with the result list and the channel numbers. Item taps go to
 * HelpItemClickListener, and startDetail opens a topic page with a URL and a title resource.
 */
package com.mm.android.direct.more;

import android.content.Intent;
import android.os.Bundle;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpListActivity
  extends BaseActivity
{
  private HelpItemAdapter adapter;
  /**
   * Folder of the help pages. onCreate may replace the English default before any item is opened.
   */
  String htmlBasePath = "file:///android_asset/help/html-en/";
  List<HelpItem> items;
  
  /**
   * Uses android.sax: each listener is bound to a path under items/item, and Xml.parse calls them
   * in document order. The same localHelpItem is reused for every item, so HelpItemEndListener
   * decides how each one becomes a list entry. Any parse or resource error is rethrown unchecked,
   * which stops onCreate.
   */
  private List<HelpItem> buildItems()
  {
    ArrayList localArrayList = new ArrayList();
    HelpItem localHelpItem = new HelpItem(this);
    String[] arrayOfString = CommonUtils2.getChannelNumbers(this);
    RootElement localRootElement = new RootElement("items");
    Element localElement = localRootElement.getChild("item");
    localElement.setEndElementListener(new HelpItemEndListener(this, arrayOfString, localHelpItem, localArrayList));
    localElement.getChild("title").setEndTextElementListener(new HelpItemDescListener(this, localHelpItem));
    localElement.getChild("id").setEndTextElementListener(new HelpItemTitleListener(this, localHelpItem));
    localElement.getChild("htmlFile").setEndTextElementListener(new HelpItemUrlListener(this, localHelpItem));
    try
    {
      Xml.parse(getResources().openRawResource(R.raw.help_listitems), Xml.Encoding.UTF_8, localRootElement.getContentHandler());
    }
    catch (Exception localException)
    {
      throw new RuntimeException(localException);
    }
    return localArrayList;
  }
  
  /**
   * Final and package-private. It passes the page URL and a header string resource to the given
   * activity class, with request code 1 and the slide-in animation.
   */
  final void startDetail(String paramString, int paramInt, Class<?> paramClass)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("URL", paramString);
    localIntent.putExtra("title_center", paramInt);
    localIntent.setClass(this, paramClass);
    startActivityForResult(localIntent, 1);
    overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.listtree_fragment);
    if (("EasyViewerLite".equals("Lite")) || ("EasyViewerPlus".equals("Lite"))) {
      this.htmlBasePath = "file:///android_asset/help_easyview/html-en/";
    }
    // The view returned by getContentView is used to find the title and the list. The right title
    // image is looked up on the activity directly.
    Object localObject = CommonUtils2.getContentView(this);
    ((TextView)((View)localObject).findViewById(R.id.title_center)).setText(R.string.fun_help);
    ImageView localImageView = (ImageView)((View)localObject).findViewById(R.id.title_left_image);
    localImageView.setBackgroundResource(R.drawable.title_back_btn_s);
    localImageView.setOnClickListener(new HelpListBackListener(this));
    localImageView = (ImageView)findViewById(R.id.title_right_image);
    localImageView.setBackgroundResource(R.drawable.common_nav_feedback);
    localImageView.setOnClickListener(new HelpFeedbackListener(this));
    localObject = (ListView)((View)localObject).findViewById(R.id.list);
    ((ListView)localObject).setBackgroundResource(R.color.colour_all_background_n);
    this.items = buildItems();
    // The three fixed topics are added after the parsed ones in the order alarm box, door, FAQ.
    // That order differs from their numeric title fields.
    HelpItem localHelpItem3 = new HelpItem(this);
    localHelpItem3.title = "8";
    localHelpItem3.descResId = R.string.fun_door;
    localHelpItem3.url = "help_Door.html";
    HelpItem localHelpItem2 = new HelpItem(this);
    localHelpItem2.title = "9";
    localHelpItem2.descResId = R.string.fun_alarm_box;
    localHelpItem2.url = "help_Alarm.html";
    HelpItem localHelpItem1 = new HelpItem(this);
    localHelpItem1.title = "10";
    localHelpItem1.descResId = R.string.faq_text;
    localHelpItem1.url = "help_FAQ.html";
    this.items.add(localHelpItem2);
    this.items.add(localHelpItem3);
    this.items.add(localHelpItem1);
    this.adapter = new HelpItemAdapter(this, this, R.layout.device_item, this.items);
    ((ListView)localObject).setAdapter(this.adapter);
    ((ListView)localObject).setOnItemClickListener(new HelpItemClickListener(this));
  }
  
  /**
   * Key code 4 finishes the screen with the reverse animation and is consumed by returning true.
   * Other keys go to the superclass.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      finish();
      overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
