/*
 * Shows a full-screen consent dialog built from a custom layout and returns it already showing.
 * The agree and reject buttons each dismiss the dialog and then report the choice through the
 * supplied listener, so the listener must be non-null. setClickableContent fills the body text and
 * turns the two bracketed document titles into links. Each link opens WebViewActivity with a URL
 * from BuildConfig and a title from string resources.
 */
package com.ad.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cocos.compat.common.BuildConfig;
import com.cocos.compat.common.R;
import com.cocos.game.WebViewActivity;

public class DialogUtils {
    /**
     * Callers get the dialog back already shown, so they should not call show again. Tapping
     * outside it does not close it.
     */
    public static AlertDialog userAgreeDialog(Activity activity, DialogUtilsListener dialogUtilsListener) {
        // 加载自定义弹框布局
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_user_consent, null, false);

        // The dialog is built with create rather than show, so its window size can be changed
        // below before it appears.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.dialogHome)
                .setView(dialogView) // 使用自定义布局
                .setCancelable(false) // 不允许点击外部取消
                .create();
        // 获取控件引用
        TextView titleText = dialogView.findViewById(R.id.title_text);
        TextView contentText = dialogView.findViewById(R.id.content_text);
        Button agreeButton = dialogView.findViewById(R.id.agree_button);
        Button rejectButton = dialogView.findViewById(R.id.reject_button);

        // 设置标题文本
        titleText.setText(R.string.user_consent_title);

        // 设置同意按钮点击事件
        agreeButton.setOnClickListener(v -> {
            // Dismissing first means the listener runs after the dialog has closed, so it can
            // safely open another screen or dialog.
            alertDialog.dismiss();
            dialogUtilsListener.onAgreeClilck();
        });

        // 设置拒绝按钮点击事件
        rejectButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            dialogUtilsListener.onCancel();
        });

        // 设置内容文本，用户协议和隐私政策部分可点击
        setClickableContent(activity, contentText);

        // 设置Dialog的大小
        Window window = alertDialog.getWindow();
        // The size is set before show, so the dialog is full-screen from its first frame.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;  // 设置宽度为屏幕宽度
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置高度为屏幕高度
            window.setAttributes(layoutParams);
        }

        alertDialog.show();

        return alertDialog;
    }

    // 设置内容文本，用户协议和隐私政策部分可点击
    private static void setClickableContent(Activity activity, TextView contentText) {
        String content = "为了更好地保障您的个人权益，在使用前，请您阅读和理解我们的《用户协议》、《隐私政策》。如您已详细阅读并同意此协议。请点击\"同意\"开始游戏。如您拒绝，将无法进入游戏。";

        SpannableString spannableString = new SpannableString(content);

        // 设置“用户协议”可点击（不含书名号）
        String userAgreement = "《用户协议》";
        // If a title is missing from the text, that part stays plain text with no link, and the
        // rest is unaffected.
        int startIndexUserAgreement = content.indexOf(userAgreement);
        if (startIndexUserAgreement != -1) {
            int endIndexUserAgreement = startIndexUserAgreement + userAgreement.length() - 1;

            ClickableSpan userAgreementSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The dialog stays open under the opened page, so going back returns the user
                    // to the consent prompt.
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", BuildConfig.USER_AGREEMENT_URL);
                    intent.putExtra("title", activity.getString(R.string.user_agreement));
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Calling super first keeps the default link drawing. The color and underline
                    // are then forced on top of it.
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE); // 设置文本颜色
                    ds.setUnderlineText(true); // 设置下划线
                }
            };

            // For the six-character title found at index i, the start is i+1 and the exclusive end
            // is i+6-1=i+5. The span therefore covers only the four characters between the
            // brackets.
            spannableString.setSpan(userAgreementSpan, startIndexUserAgreement + 1, endIndexUserAgreement,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置“隐私政策”可点击（不含书名号）
        String privacyPolicy = "《隐私政策》";
        int startIndexPrivacyPolicy = content.indexOf(privacyPolicy);
        // This uses the same index arithmetic as the user agreement link, applied to the second
        // title.
        if (startIndexPrivacyPolicy != -1) {
            int endIndexPrivacyPolicy = startIndexPrivacyPolicy + privacyPolicy.length() - 1;

            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", BuildConfig.PRIVACY_POLICY_URL);
                    intent.putExtra("title", activity.getString(R.string.privacy_policy));
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE); // 设置文本颜色
                    ds.setUnderlineText(true); // 设置下划线
                }
            };

            spannableString.setSpan(privacySpan, startIndexPrivacyPolicy + 1, endIndexPrivacyPolicy,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置文本和点击事件
        contentText.setText(spannableString);
        // Without this movement method, taps on the ClickableSpans would not be delivered to
        // onClick.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives the user's choice only after the dialog has already been dismissed. onAgreeClilck
     * is called for the agree button and onCancel for the reject button.
     */
    public interface DialogUtilsListener{
        void onAgreeClilck();
        void onCancel();
    }



}
