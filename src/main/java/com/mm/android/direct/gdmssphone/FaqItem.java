/*
 * Holds one FAQ entry's question and answer text for FaqActvivity.
 */
package com.mm.android.direct.gdmssphone;

class FaqItem {

    String question;

    String answer;
    final FaqActvivity activity;

    FaqItem(FaqActvivity activity) {
        this.activity = activity;
    }
}
