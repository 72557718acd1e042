/*
 * Shows a feedback form and mails its text when submit is tapped. sendMail builds an SMTP
 * configuration and a client with a fixed recipient, sender nickname and subject, then starts the
 * send. The callback shows a centered toast with the outcome and clears the box only after
 * success, so the text of a failed send stays for another try.
 */
package com.example.notebook5;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smailnet.eamil.Callback.GetSendCallback;
import com.smailnet.eamil.EmailConfig;
import com.smailnet.eamil.EmailSendClient;

public class OpinionActivity extends AppCompatActivity {
    TextView submit;
    EditText edittext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        //初始化对象
        submit = findViewById(R.id.submit);
        edittext = findViewById(R.id.edittext);
        //对button添加点击事件
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMail();
            }
        });
    }
    /**
     * Takes the text as it stands at the moment of the tap, including an empty box.
     */
    private void sendMail() {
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

        // The result is reported only through the two callbacks below, which use this activity as
        // the toast context.
        client.sendAsyn(this, new GetSendCallback() { // 发送邮件并使用回调判断是否成功
            @Override
            public void sendSuccess() {
                Toast toast = Toast.makeText(OpinionActivity.this, "发送成功!", Toast.LENGTH_SHORT);
                // The toast is centered, then lifted 350 pixels above the middle by the negative y
                // offset.
                toast.setGravity(Gravity.CENTER, 0, -350);
                toast.show();
                //清空editText内容
                edittext.setText("");
            }

            @Override
            public void sendFailure(String error) {
                // The library's error text is appended so the user sees why sending failed.
                Toast toast = Toast.makeText(OpinionActivity.this,"发送失败: " + error, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, -350);
                toast.show();
            }
        });
    }
}
