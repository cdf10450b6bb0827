package com.mm.android.direct.gdmssphone;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;
import java.util.Map;

class CountrySearchTextWatcher implements TextWatcher {
	final SplashCountrySelectActivity activity;

	CountrySearchTextWatcher(SplashCountrySelectActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		if (!activity.searching) {
			return;
		}
		String key = s.toString().trim().toLowerCase(Locale.US);
		activity.searchResults.clear();
		for (Map<String, String> country : activity.countries) {
			if (!"title".equals(country.get("value")) && country.get("name").toLowerCase(Locale.US).contains(key)) {
				activity.searchResults.add(country);
			}
		}
		activity.adapter.updateData(activity.searchResults);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
