/*
 * Hosts the main screen. onCreate puts a MyCalendar fragment in frame1 and a NavigateFragment in
 * frame2 within one transaction, and onBackPressed closes the activity only on a second press
 * within one second.
 */
package com.example.notebook5;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class Main2Activity extends AppCompatActivity {
    MyCalendar home ;
    OpinionFragment opinion;
    MyFragment my;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Each of these fragments receives this activity through its constructor.
        home = new MyCalendar(Main2Activity.this);
        opinion = new OpinionFragment(Main2Activity.this);
        my = new MyFragment(Main2Activity.this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启一个事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NavigateFragment navigate=new NavigateFragment(this);
        transaction.replace(R.id.frame1,home);
        transaction.replace(R.id.frame2,navigate);
        //必须要Commit，否则不显示界面
        // After a rotation the fragment manager has already put back the pages that were shown.
        if (savedInstanceState == null) {
            transaction.commit();
        }
    }

    /**
     * Holds the time of the last back press that showed the hint. Because currentTimeMillis is far
     * above 1000, the first press after launch always shows the hint.
     */
    private long exitTime = 0;
    public void onBackPressed() {
        // Example: a press at 5000 ms shows the hint and stores 5000. A press at 5600 gives 600,
        // which is not above 1000, so the activity finishes.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(Main2Activity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

}
