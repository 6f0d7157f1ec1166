/*
 * Shows a one-time privacy terms dialog and keeps the acceptance flag in SharedPreferences. show
 * reports acceptance at once when the flag is already stored. Otherwise it turns up to two 《》
 * titles into clickable colored links and saves the flag on confirm.
 */
package app.rule;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornedex.wendu.R;

/**
 * description: 隐私条款
 */
public class PrivacyRuleHelper {

    public static volatile PrivacyRuleHelper instance;

    /**
     * Uses double-checked locking; the volatile field makes the built instance visible to other
     * threads before they skip the lock.
     */
    public static PrivacyRuleHelper getInstance() {
        if (instance == null) {
            synchronized (PrivacyRuleHelper.class) {
                if (instance == null) {
                    instance = new PrivacyRuleHelper();
                }
            }
        }
        return instance;
    }

    public boolean isRuleAccepted(Context context) {
        // Reads key rule from the private preference file rule; it is false until saveRuleAccepted
        // has run.
        return context.getSharedPreferences("rule", Context.MODE_PRIVATE).getBoolean("rule", false);
    }


    public void saveRuleAccepted(Context context) {
        // commit writes synchronously, so the flag is stored before the next isRuleAccepted check.
        context.getSharedPreferences("rule", Context.MODE_PRIVATE).edit().putBoolean("rule", true).commit();
    }

    public void show(final Context context, String title, String text, int textColor, RuleListener listener) {
        if (isRuleAccepted(context)) {
            if (listener != null) {
                listener.rule(true);
            }
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.POLICY_DIALOG);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor outside touches close it, so only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_rule);
        dialog.show();
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(com.lxj.xpopupext.R.id.tv_cancel);
        TextView tv_title = dialog.findViewById(com.lxj.xpopupext.R.id.tv_title);
        TextView tv_text = dialog.findViewById(com.lxj.xpopupext.R.id.tv_text);
        tv_title.setText(title);
        // text must contain 《 and a later 》, or setSpan rejects the range. For 请阅读《A》和《B》 the
        // spans are [3,6) and [7,10); the second one runs to the last 》.
        int firstStart = text.indexOf("《");
        int firstEnd = text.indexOf("》") + 1;
        int secondStart = text.indexOf("《", firstStart + 1);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.oneClick();
                }
            }
        }, firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(ssb);
        // The text is set again below so the view picks up this color span.
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the titles would not
        // respond.
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_text.setText(ssb);

        // Applies only when a second 《 follows the first; text with a single title gets one link.
        if (secondStart != -1) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.twoClick();
                    }
                }
            }, secondStart, text.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_text.setText(ssb);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), secondStart, text.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_text.setText(ssb);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.rule(true);
                    // Acceptance is saved only inside the listener check, so with a null listener
                    // the dialog shows again next time.
                    saveRuleAccepted(context);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Declining is not stored, so the next show call opens the dialog again.
                    listener.rule(false);
                }
            }
        });
    }




    public interface RuleListener {
        void oneClick();

        void twoClick();

        void rule(boolean queding);
    }
}
