// Stand-in for the maker's base library (not served): shows the user agreement or the privacy
// policy, chosen by the "type" extra, naming the company and the app; built in code.
package com.viterbi.common.baseUi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class UserPrivacyOrAgreementActivity extends Activity {

    public enum a_2 {
        agreement, privacy
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String company = getIntent().getStringExtra("replayCompanyName");
        String app = getIntent().getStringExtra("replayAppName");
        String text;
        if (a_2.privacy.name().equals(getIntent().getStringExtra("type"))) {
            setTitle("隐私政策");
            text = "《" + app + "隐私政策》\n\n" + company + "（以下简称“我们”）重视您的个人信息。" + app
                    + "只在您使用相应功能时访问相机、存储和位置，所编辑的照片和视频只保存在您的设备上。\n\n渠道："
                    + getIntent().getStringExtra("channelType") + "　版本：" + getIntent().getStringExtra("app_privacy");
        } else {
            setTitle("用户协议");
            text = "《" + app + "用户协议》\n\n本协议是您与" + company + "之间关于使用" + app
                    + "的约定。请您合法使用本软件编辑照片和视频，并对所编辑的内容负责。";
        }
        TextView view = new TextView(this);
        view.setPadding(48, 48, 48, 48);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
