/*
 * Robolectric tests of the consent dialog from DialogUtils.userAgreeDialog. Before each test,
 * showDialog shows the dialog on a fresh activity with a listener that records each callback,
 * along with whether the dialog was still showing, into calls. The tests check that the dialog
 * fills the window with its title and text, that back leaves it open with no callback, and that
 * agree or reject dismisses before firing exactly one callback. They also check that the two link
 * spans open WebViewActivity with their url and title, and that WebViewActivity loads that url
 * under that title.
 */
package com.ad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.cocos.compat.common.BuildConfig;
import com.cocos.compat.common.R;
import com.cocos.game.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private Activity activity;
    private AlertDialog dialog;
    // Each call, with whether the dialog was still showing when it came
    private final List<String> calls = new ArrayList<>();

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener reads the dialog field only when a callback fires, so it sees the dialog
        // assigned here, and isShowing then tells whether dismissal came before the call.
        dialog = DialogUtils.userAgreeDialog(activity, new DialogUtils.DialogUtilsListener() {
            @Override
            public void onAgreeClilck() {
                calls.add("agree, showing " + dialog.isShowing());
            }

            @Override
            public void onCancel() {
                calls.add("cancel, showing " + dialog.isShowing());
            }
        });
    }

    @Test
    public void showsFullScreenAndBackKeyLeavesItOpen() {
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, layoutParams.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, layoutParams.height);
        TextView title = dialog.findViewById(R.id.title_text);
        assertEquals(activity.getString(R.string.user_consent_title), title.getText().toString());
        TextView content = dialog.findViewById(R.id.content_text);
        assertTrue(content.getText().toString().startsWith("为了更好地保障您的个人权益"));

        // Back is sent straight to the dialog, which must stay showing and record nothing, so back
        // neither agrees nor cancels.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void agreeDismissesThenCallsAgreeAlone() {
        dialog.findViewById(R.id.agree_button).performClick();
        assertFalse(dialog.isShowing());
        // The whole list is compared, so this proves exactly one call, and that it came after the
        // dialog closed.
        assertEquals("[agree, showing false]", calls.toString());
    }

    @Test
    public void rejectDismissesThenCallsCancelAlone() {
        dialog.findViewById(R.id.reject_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[cancel, showing false]", calls.toString());
    }

    @Test
    public void linksCoverTheirTitlesAndOpenTheirPages() {
        TextView content = dialog.findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        // The loop pairs spans with expected rows by index, so it relies on getSpans returning the
        // agreement span before the privacy span.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[][] expected = {
                {"用户协议", BuildConfig.USER_AGREEMENT_URL},
                {"隐私政策", BuildConfig.PRIVACY_POLICY_URL}};
        for (int i = 0; i < spans.length; i++) {
            assertEquals(expected[i][0],
                    text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            // Robolectric records the started intent instead of launching it, and
            // getNextStartedActivity removes it, so each iteration sees only its own span's
            // intent.
            spans[i].onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][1], intent.getStringExtra("url"));
            assertEquals(expected[i][0], intent.getStringExtra("title"));
        }
    }

    @Test
    public void webViewActivityLoadsTheUrlUnderTheTitle() {
        Intent intent = new Intent(activity, WebViewActivity.class)
                .putExtra("url", BuildConfig.PRIVACY_POLICY_URL)
                .putExtra("title", "隐私政策");
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup root = page.findViewById(android.R.id.content);
        // WebViewActivity sets the WebView itself as its content view, so it is the only child of
        // the content frame.
        WebView webView = (WebView) root.getChildAt(0);
        assertEquals(BuildConfig.PRIVACY_POLICY_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("隐私政策", page.getTitle().toString());
    }
}
