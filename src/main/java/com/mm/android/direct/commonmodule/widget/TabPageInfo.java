package com.mm.android.direct.commonmodule.widget;

import android.content.Intent;

/**
 * Pairs a tab's name with the Intent for its page; both are set once in the constructor and only
 * read afterwards.
 */
public class TabPageInfo {

    private String name;
    private Intent intent;
    
    public TabPageInfo(String name, Intent intent) {
        this.name = name;
        this.intent = intent;
    }
    
    public String getName() {
        return name;
    }
    
    public Intent getIntent() {
        return intent;
    }
}
