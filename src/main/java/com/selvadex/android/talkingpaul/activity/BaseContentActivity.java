/*
 * Base for the content screens. It installs a shared layout with a back button and a container,
 * then adds the view that the subclass returns from createContentView. Both the back button and
 * system back close the screen with a fade-out exit animation while transitionEnabled is true.
 */
package com.selvadex.android.talkingpaul.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvadex.android.talkingpaul.R;

public abstract class BaseContentActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private LinearLayout contentContainer;
	private boolean transitionEnabled = true;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(transitionEnabled){
			// Placed after the back handling so it sets the transition for the finish that was
			// just requested; an enter animation of 0 means none.
			overridePendingTransition(0, R.anim.faded_out);
		}		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			if(transitionEnabled){
				overridePendingTransition(0, R.anim.faded_out);
			}
			break;

		default:
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		backButton = (ImageView) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		contentContainer = (LinearLayout) findViewById(R.id.contentContainer);

		// Runs inside super.onCreate, so subclasses can look up their content views only after
		// that call, and fields they set later in their own onCreate are still unset here.
		View content = createContentView();
		if (content != null) {
			contentContainer.addView(content);
		}
	}

	abstract View createContentView();
}
