/*
 * Lets the user type a new label and returns it to the caller as the "sign" extra with RESULT_OK.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;

/**
 * 编辑标示
 */
@ContentView(R.layout.change_sign)
public class EditSignActivity extends BaseActivity {
    Context context;

    @ViewInject(R.id.sign_comment_content)
    private EditText contentEdit;
    @ViewInject(R.id.sign_comment_commit)
    private Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this);
        context = this;
        setupLeftTextHeader("编辑", "");
    }

    @OnClick(R.id.sign_comment_commit) public void button(View v){
        // The text is returned exactly as typed, even when empty. The launching intent serves as
        // result data, so any extras the caller sent come back too.
        setResult(RESULT_OK, getIntent().putExtra("sign", contentEdit.getText().toString()));
        finish();
    }
}
