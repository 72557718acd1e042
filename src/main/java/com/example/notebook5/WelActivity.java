/*
 * Full-screen splash that counts down and then opens Main2Activity. A Timer ticks once a second on
 * its own thread and passes each tick to the UI thread. Tapping the label skips ahead. Both paths
 * cancel the timer and finish this activity, so it leaves the back stack.
 */
package com.example.notebook5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelActivity extends AppCompatActivity implements View.OnClickListener{

    TextView textView;
    /**
     * Timer runs its tasks on a background thread, which is why each tick hops to the UI thread
     * before touching views.
     */
    Timer timer = new Timer();
    /**
     * countdown starts at 3, and the first tick comes after one second. The label reads 02, 01,
     * 00, and Main2Activity opens after about three seconds.
     */
    int countdown = 3;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    // The "0" is a fixed prefix, so a two-digit countdown would read like "010".
                    // With the start value of 3, only single digits appear.
                    textView.setText("跳过" + "0" + countdown);
                    textView.setPadding(17, 5, 17, 5);
                    if(countdown == 0) {
                        // Cancelled before navigating, so no later tick can start Main2Activity a
                        // second time.
                        timer.cancel();
                        //实现页面跳转
                        Intent intent = new Intent(WelActivity.this, Main2Activity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings up an existing Main2Activity in this
                        // task, if there is one, by clearing the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wel);
        initView();
        // The first tick comes after a 1000 ms delay, then one every 1000 ms.
        timer.schedule(task , 1000 ,1000);
    }

    //初始化
    public void initView() {
        //绑定控件
        textView = findViewById(R.id.textview);

        //设置点击事件
        textView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.textview :
                //实现页面跳转
                Intent intent = new Intent(WelActivity.this, Main2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Stops the countdown, so the pending task does not also open Main2Activity after
                // this skip.
                timer.cancel();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Back, or anything else that closes the splash early, stops the countdown with it.
        timer.cancel();
        super.onDestroy();
    }
}
