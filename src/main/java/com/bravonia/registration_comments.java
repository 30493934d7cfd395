/*
 * Lets the user edit a comment passed in by the caller and returns it. The "comments" extra is
 * required, because it is read without a null check; its placeholder prompt text is removed first,
 * so the field starts empty. Done hands the text back under the key "Comments" with RESULT_OK, and
 * Back finishes with the default cancelled result.
 */
package com.bravonia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravonia.helpers.AbstractActivity;
import com.bravonia.pro.R;

public class registration_comments extends AbstractActivity {

	EditText edText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_comments);

		edText = (EditText)findViewById(R.id.txtComments);
		TextView resetText = (TextView)findViewById(R.id.done_button);
		TextView back_button = (TextView)findViewById(R.id.back_button);
		Bundle extras = getIntent().getExtras();
		// Removing the prompt text means a comment that was never filled in opens as an empty
		// field rather than as the prompt itself.
		edText.setText(extras.getString("comments").replace("Tap Here To Enter Comment", ""));

		resetText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// The result key is capitalised, unlike the incoming extra, so the caller must
				// read "Comments".
				intent.putExtra("Comments", edText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

}
