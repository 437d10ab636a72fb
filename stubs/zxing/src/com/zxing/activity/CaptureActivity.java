// Stand-in for the zxing camera scanner (a device): the code's text is typed in, and OK returns it
// as RESULT_OK with the extra "result".
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.synolor.wmi.app.R;

public class CaptureActivity extends Activity implements View.OnClickListener {
	private EditText textInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_capture);
		textInput = (EditText) findViewById(R.id.capture_text);
		findViewById(R.id.capture_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("result", textInput.getText().toString());
		setResult(RESULT_OK, new Intent().putExtras(bundle));
		finish();
	}
}
