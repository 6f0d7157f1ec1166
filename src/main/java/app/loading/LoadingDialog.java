/*
 * Builds a modal loading dialog from the dialog_loading layout in the CustomDialog style. The
 * builder collects the message and cancel options. Each call to build inflates a fresh layout and
 * creates a new LoadingDialog with those options applied.
 */
package app.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lornedex.wendu.R;

/**
 * 加载窗口
 */

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class LoadingDialogBuilder {
        public Context context;
        public String message;
        /**
         * While true, build writes message into the tip text, even when message was never set and
         * is null.
         */
        public boolean showMessage = true;
        /**
         * Both flags default to false, so the dialog ignores the back key and outside touches
         * unless the setters change them.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;

        /**
         * 初始化
         */
        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示信息
         */
        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog build() {
            // 获取LayoutInflater对象
            LayoutInflater inflater = LayoutInflater.from(context);
            //由layout文件创建一个View对象
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            // 创建自定义样式dialog
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.CustomDialog);
            // 提示文字
            TextView tipTextView = layout.findViewById(R.id.tipTextView);
            //判断是否显示文字提示
            if (showMessage) {
                tipTextView.setText(message);
            } else {
                // Uses GONE rather than empty text, so the hidden label takes no space in the
                // layout.
                tipTextView.setVisibility(View.GONE);
            }
            // 设置布局
            loadingDialog.setContentView(layout);
            // 是否可以按“返回键”消失
            loadingDialog.setCancelable(cancelable);
            // 点击加载框以外的区域
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return loadingDialog;
        }
    }
}
