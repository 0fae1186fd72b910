// Stand-in for the maker's base library (not served): the first-run consent dialog, built in code,
// with links to the agreement and the privacy policy and the agree / disagree buttons.
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a consent dialog in code that cannot be cancelled: the two link rows call the listener's
 * a and c, while the agree and disagree buttons dismiss the dialog before calling d or b.
 */
public class PermissionsDialog extends Dialog {

    public interface d {
        /** Opens the agreement. */
        void a();

        /** The user disagrees. */
        void b();

        /** Opens the privacy policy. */
        void c();

        /** The user agrees. */
        void d();
    }

    public PermissionsDialog(Context context, d listener) {
        super(context);
        setCancelable(false);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView text = new TextView(context);
        text.setText("欢迎使用！请阅读并同意《用户协议》和《隐私政策》后开始使用。");
        page.addView(text);
        page.addView(link(context, "《用户协议》", v -> listener.a()));
        page.addView(link(context, "《隐私政策》", v -> listener.c()));
        Button agree = new Button(context);
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            dismiss();
            listener.d();
        });
        page.addView(agree);
        Button disagree = new Button(context);
        disagree.setText("不同意");
        disagree.setOnClickListener(v -> {
            dismiss();
            listener.b();
        });
        page.addView(disagree);
        setContentView(page);
    }

    private static TextView link(Context context, String label, android.view.View.OnClickListener click) {
        TextView link = new TextView(context);
        link.setText(label);
        link.setTextColor(Color.BLUE);
        link.setPadding(0, 24, 0, 24);
        link.setOnClickListener(click);
        return link;
    }
}
