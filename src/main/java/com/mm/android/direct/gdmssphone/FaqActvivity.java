package com.mm.android.direct.gdmssphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FaqActvivity extends BaseActivity {

	List<FaqItem> faqItems = new ArrayList<FaqItem>();
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listtree_fragment);
		inflater = LayoutInflater.from(this);
		String[] questions = getResources().getStringArray(R.array.faq_questions);
		String[] answers = getResources().getStringArray(R.array.faq_answers);
		for (int i = 0; i < questions.length && i < answers.length; i++) {
			FaqItem item = new FaqItem(this);
			item.question = questions[i];
			item.answer = answers[i];
			faqItems.add(item);
		}
		((TextView) findViewById(R.id.title_center)).setText(R.string.faq_text);
		ImageView left = (ImageView) findViewById(R.id.title_left_image);
		left.setBackgroundResource(R.drawable.title_btn_back);
		left.setOnClickListener(new CloseClickListener(this));
		ImageView right = (ImageView) findViewById(R.id.title_right_image);
		right.setBackgroundResource(R.drawable.common_nav_feedback);
		right.setOnClickListener(new FeedbackClickListener(this));
		((ListView) findViewById(R.id.list)).setAdapter(new FaqAdapter(this));
	}
}
