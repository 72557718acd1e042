/*
 * Fragment form of the feedback page that NavigateFragment shows in its opinion tab. On submit it
 * refuses empty text with a toast. Otherwise it shows a sending toast, builds the same SMTP config
 * and client as OpinionActivity, and sends. Success clears the box, and failure shows the error.
 * Toasts and the send call use main2activity as their context, which the one-argument constructor
 * sets.
 */
package com.example.notebook5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smailnet.eamil.Callback.GetSendCallback;
import com.smailnet.eamil.EmailConfig;
import com.smailnet.eamil.EmailSendClient;

public class OpinionFragment extends Fragment {
    Main2Activity main2activity;
    TextView submit;
    EditText edittext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up again on each call, so submit and edittext always refer to the
        // current view.
        View view = inflater.inflate(R.layout.layout_opinion, container, false);
        //初始化对象
        submit = view.findViewById(R.id.submit);
        edittext = view.findViewById(R.id.edittext);
        //对button添加点击事件
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMail();
            }
        });
        return view;
    }

    public OpinionFragment() {
    }

    public OpinionFragment(Main2Activity main2activity) {
        this.main2activity = main2activity;
    }

    private void sendMail() {
        // TextUtils.isEmpty is true only for a zero-length string, so only truly empty input is
        // refused; a box holding just spaces still gets sent.
        if (TextUtils.isEmpty(edittext.getText().toString())) {
            Toast toast = Toast.makeText(main2activity, "反馈内容是空的！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, -360);
            toast.show();
        }else {
            // This toast appears before the send starts, so the user sees progress while the
            // result is pending.
            Toast toast = Toast.makeText(main2activity, "正在发送...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, -360);
            toast.show();
            EmailConfig config = new EmailConfig();
            config.setSmtpHost("smtp.163.com"); // 设置 SMTP 服务器地址
            config.setSmtpPort(465); // 设置 SMTP 端口号（SSL 加密为 465）
            config.setAccount("sender@mail.example"); // 设置发送邮箱的邮箱名
            config.setPassword("YOUR_SMTP_AUTH_CODE"); // 设置发送邮箱的 SMTP 授权码

            EmailSendClient client = new EmailSendClient(config);
            client.setTo("receiver@mail.example"); // 设置目标邮箱
            client.setNickname("用户"); // 设置发件人昵称
            client.setSubject("意见反馈"); // 设置邮件标题
            client.setText(edittext.getText().toString()); // 设置邮件内容 -- 文字格式

            // The outcome arrives only through these callbacks, with main2activity as the context
            // for both the send and the toasts.
            client.sendAsyn(main2activity, new GetSendCallback() { // 发送邮件并使用回调判断是否成功
                @Override
                public void sendSuccess() {
                    Toast toast = Toast.makeText(main2activity, "发送成功!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, -360);
                    toast.show();
                    // Only a successful send clears the text, so a failed message can be retried
                    // unchanged.
                    edittext.setText("");
                }

                @Override
                public void sendFailure(String error) {
                    Toast toast = Toast.makeText(main2activity,"发送失败: " + error, Toast.LENGTH_SHORT);
                    // The failure toast sits 350 pixels above center, slightly lower than the
                    // others at 360.
                    toast.setGravity(Gravity.CENTER, 0, -350);
                    toast.show();
                }
            });
        }
    }
}
