/*
 * Collects feedback text. When the text is non-empty it shows a confirmation dialog whose button
 * leaves the screen, and when it is empty it shows a toast instead.
 */
package com.lornedex.wendu.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornedex.wendu.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText af_num,af_content;
    /**
     * Must run after setContentView, since it looks up views in activity_feed_back and keeps the
     * two EditTexts for onClick.
     */
    private void initView(){
        ImageView back = findViewById(R.id.iv_feedback_back);
        back.setOnClickListener(this);
        Button submit = findViewById(R.id.submit_feedback);
        submit.setOnClickListener(this);
        af_content = findViewById(R.id.af_content);
        af_num = findViewById(R.id.af_num);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_feedback_back:
                onBackPressed();
                break;
            case R.id.submit_feedback:
                String content = af_content.getText().toString();
                // TextUtils.isEmpty treats only zero length as empty, so text made only of spaces
                // passes and shows the success dialog.
                if (!TextUtils.isEmpty(content)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("问题提交成功");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming closes the dialog and then goes back, so the screen stays
                            // until the user presses the button.
                            onBackPressed();
                        }
                    });
                    builder.show();
                }else {
                    Toast.makeText(this,"反馈内容不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
