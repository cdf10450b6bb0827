/*
 * Lets the user pick a country from a list read from an XML resource, with an optional search
 * mode, then saves the pick and finishes. onCreate loads the list before building the views
 * because the adapter is built from it. Tapping a row sets selectedName and selectedValue and
 * enables the complete button. Completing stores the value, passes it to INameSolution with a
 * fixed relay address, and finishes. The searching flag decides whether a tapped position indexes
 * searchResults or the full countries list.
 */
package com.mm.android.direct.gdmssphone;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.Component.NameSolution.INameSolution;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.commonmodule.widget.CountryLetterListView;
import com.mm.android.direct.commonmodule.widget.OnTouchingLetterChangedListener;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class SplashCountrySelectActivity
  extends BaseActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, OnTouchingLetterChangedListener
{
  private TextView completeButton;
  private ListView cityList;
  private CountryLetterListView letterListView;
  CountryListAdapter adapter;
  List<Map<String, String>> countries;
  List<Map<String, String>> searchResults;
  HashMap<String, Integer> letterIndex;
  private View searchNormalView;
  private View searchActiveView;
  private View searchCancelView;
  private EditText searchEdit;
  String selectedName = "";
  private String selectedValue = "";
  /**
   * True from tapping the search bar until resetSearch; it switches how onItemClick reads
   * position.
   */
  boolean searching = false;
  
  private void initData()
  {
    this.countries = parseCountries();
    this.searchResults = new ArrayList();
    this.letterIndex = new HashMap();
  }
  
  private void initViews()
  {
    this.completeButton = ((TextView)findViewById(R.id.splash_country_select_complete));
    this.completeButton.setOnClickListener(this);
    // Starts disabled and dimmed to 0.33 alpha until a row with a non-empty value is chosen.
    this.completeButton.setClickable(false);
    this.completeButton.setAlpha(0.33F);
    this.cityList = ((ListView)findViewById(R.id.city_list));
    this.letterListView = ((CountryLetterListView)findViewById(R.id.cityLetterListView));
    this.letterListView.setOnTouchingLetterChangedListener(this);
    this.adapter = new CountryListAdapter(this, this, this.countries);
    this.cityList.setAdapter(this.adapter);
    this.cityList.setOnItemClickListener(this);
    this.searchNormalView = findViewById(R.id.device_search_normal);
    this.searchNormalView.setOnClickListener(this);
    this.searchActiveView = findViewById(R.id.device_search_search);
    this.searchCancelView = findViewById(R.id.device_search_cancel);
    this.searchCancelView.setOnClickListener(this);
    this.searchEdit = ((EditText)findViewById(R.id.device_search_search_edit));
    this.searchEdit.addTextChangedListener(new CountrySearchTextWatcher(this));
  }
  
  private List<Map<String, String>> parseCountries()
  {
    ArrayList countryList = new ArrayList();
    XmlResourceParser parser = getResources().getXml(R.xml.countries);
    if (parser == null) {
      return countryList;
    }
    try
    {
      // Event 1 is END_DOCUMENT and 2 is START_TAG; each item element becomes a map with its name
      // attribute and, under value, its text.
      while (parser.getEventType() != 1)
      {
        if ((parser.getEventType() == 2) && (parser.getName().equals("item")))
        {
          HashMap country = new HashMap();
          country.put("name", parser.getAttributeValue(null, "name"));
          // nextText leaves the parser on the item's end tag, so the following next() moves past
          // it.
          country.put("value", parser.nextText());
          countryList.add(country);
        }
        parser.next();
      }
      return countryList;
    }
    catch (XmlPullParserException exception)
    {
      // On a parse or read error the countries read so far are returned, so the list may be
      // partial or empty.
      exception.printStackTrace();
      return countryList;
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
    }
    return countryList;
  }
  
  private void resetSearch()
  {
    this.searching = false;
    // 8 is GONE and 0 VISIBLE: the bar returns to its idle look, the query is cleared and the full
    // list is shown again.
    this.searchActiveView.setVisibility(8);
    this.searchNormalView.setVisibility(0);
    this.searchCancelView.setVisibility(8);
    this.searchEdit.setText("");
    hideKeyboard();
    this.adapter.updateData(this.countries);
  }
  
  /**
   * Back is ignored, so this screen closes only through the complete button.
   */
  @Override
  public void onBackPressed() {}
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.device_search_normal: 
      this.searching = true;
      this.searchActiveView.setVisibility(0);
      this.searchNormalView.setVisibility(8);
      this.searchCancelView.setVisibility(0);
      this.searchEdit.requestFocus();
      showKeyboard();
      break;
    case R.id.device_search_cancel: 
      resetSearch();
      break;
    case R.id.splash_country_select_complete: 
      hideKeyboard();
      PreferenceStore.saveFirstSelectCountry(this, this.selectedValue);
      // Finishing without setResult gives RESULT_CANCELED, which SplashActivity ignores for
      // request 3.
      INameSolution.instance().setTcpRelayInfo("strategy.relay.example:443", this.selectedValue);
      finish();
      break;
    default: 
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.splash_country_select);
    initData();
    initViews();
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // With an empty result list, a tap while searching falls through to the countries branch
    // instead.
    if ((this.searching) && (this.searchResults.size() > 0))
    {
      this.selectedName = this.searchResults.get(position).get("name");
      this.selectedValue = this.searchResults.get(position).get("value");
      int selectedIndex = -1;
      int i = 0;
      // Maps the pick back to the full list by name; the last match wins, and -1 remains if
      // nothing matches.
      while (i < this.countries.size())
      {
        if (this.countries.get(i).get("name").equals(this.selectedName)) {
          selectedIndex = i;
        }
        i += 1;
      }
      this.adapter.updateData(this.countries);
      this.cityList.requestFocusFromTouch();
      this.cityList.setSelection(selectedIndex);
      resetSearch();
    }
    else if (!this.countries.get(position).get("value").equals("title"))
    {
      this.selectedName = this.countries.get(position).get("name");
      this.selectedValue = this.countries.get(position).get("value");
      this.adapter.updateData(this.countries);
    }
    // A header tap keeps the previous selection, so once any country is chosen the button stays
    // enabled.
    if (this.selectedValue.length() > 0)
    {
      this.completeButton.setClickable(true);
      this.completeButton.setAlpha(1.0F);
    }
  }
  
  @Override
  public void onTouchingLetterChanged(String letter)
  {
    // Letters with no entry in letterIndex are ignored and leave the scroll position unchanged.
    if (this.letterIndex.get(letter) != null)
    {
      int index = this.letterIndex.get(letter).intValue();
      this.cityList.setSelection(index);
    }
  }
}
