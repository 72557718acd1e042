/*
 * Builds the bottom tab bar of Main2Activity: four radio buttons, each tied to a page object that
 * init creates. When the checked button changes, the listener swaps that page into the activity's
 * frame1 container through the activity's fragment manager. It then sets every tab's icon and text
 * color so only the chosen tab shows the selected look. The activity reference must be set before
 * init runs, because both the pages and the transactions use it; onAttach supplies it ahead of
 * onCreateView. Icons come in pairs, and the variant ending in 2 marks the selected tab.
 */
package com.example.notebook5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class NavigateFragment extends Fragment {
    /**
     * Set by the one-argument constructor and overwritten in onAttach; used to build the pages and
     * to reach the fragment manager whose frame1 the tabs fill.
     */
    Main2Activity main2activity;
    View view;
    /**
     * The four pages are created anew on each init call, so a fresh view also gets fresh page
     * instances; switching tabs reuses these same objects.
     */
    MyCalendar home;
    CalendarFragment calendar;
    OpinionFragment opinion;
    MyFragment my;
    RadioGroup radiogroup;
    RadioButton bt_home, bt_calendar, bt_opinion, bt_my;
    /**
     * Each pair holds the plain (1) and selected (2) icon of one tab.
     */
    Drawable home1, home2, calendar1, calendar2, opinion1, opinion2, my1, my2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.layout_navigate, container, false);
        if (view!=null) {
            init();
        }
        return view;
    }
    public NavigateFragment() {
    }

    public NavigateFragment(Main2Activity main2activity) {
        this.main2activity = main2activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page that the fragment manager recreated has only its activity to go by.
        main2activity = (Main2Activity) context;
    }
    /**
     * Must run after onAttach, since the page constructors and the listener's transactions read
     * main2activity.
     */
    private void init() {
        home = new MyCalendar(main2activity);
        calendar = new CalendarFragment();
        opinion = new OpinionFragment(main2activity);
        my = new MyFragment(main2activity);

        //找到RadioGroup
        radiogroup = view.findViewById(R.id.navigate);
        bt_home = view.findViewById(R.id.bt_home);
        bt_calendar = view.findViewById(R.id.bt_calendar);
        bt_opinion = view.findViewById(R.id.bt_opinion);
        bt_my = view.findViewById(R.id.bt_my);

        //初始化图标资源
        home1 = getResources().getDrawable(R.drawable.home1);
        home2 = getResources().getDrawable(R.drawable.home2);
        calendar1 = getResources().getDrawable(R.drawable.calendar1);
        calendar2 = getResources().getDrawable(R.drawable.calendar2);
        opinion1 = getResources().getDrawable(R.drawable.opinion1);
        opinion2 = getResources().getDrawable(R.drawable.opinion2);
        my1 = getResources().getDrawable(R.drawable.my1);
        my2 = getResources().getDrawable(R.drawable.my2);

        //设置图标大小
        home1.setBounds(0, 0, 50, 50);
        // setCompoundDrawables draws an icon at its own bounds, which start empty, so every icon
        // in this block gets a 50 by 50 box; the same drawable objects are reused on every tab
        // switch, so this is done only once.
        home2.setBounds(0, 0, 50, 50);
        calendar1.setBounds(0, 0, 50, 50);
        calendar2.setBounds(0, 0, 50, 50);
        opinion1.setBounds(0, 0, 50, 50);
        opinion2.setBounds(0, 0, 50, 50);
        my1.setBounds(0, 0, 50, 50);
        my2.setBounds(0, 0, 50, 50);

        //设置图标
        bt_home.setCompoundDrawables(null, home2, null, null);
        // Only home starts with its selected icon; no page is placed in frame1 here, since the
        // listener runs only when the checked button changes.
        bt_calendar.setCompoundDrawables(null, calendar1, null, null);
        bt_opinion.setCompoundDrawables(null, opinion1, null, null);
        bt_my.setCompoundDrawables(null, my1, null, null);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; each case commits one replace and then
                // sets all four icons and colors, so the previous tab's highlight is cleared
                // whichever tab it was.
                switch (i) {
                    case R.id.bt_home:
                        FragmentTransaction transaction = main2activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame1, home);
                        // commit schedules the replace to run later on the main thread rather than
                        // at once; the icon updates below do not wait for it.
                        transaction.commit();
                        //修改图标和文字颜色
                        bt_home.setCompoundDrawables(null, home2, null, null);
                        bt_calendar.setCompoundDrawables(null, calendar1, null, null);
                        bt_opinion.setCompoundDrawables(null, opinion1, null, null);
                        bt_my.setCompoundDrawables(null, my1, null, null);
                        // The checked tab takes one text color and the other three share a second
                        // one, in step with the icon pairs.
                        bt_home.setTextColor(0xFFFF8500);
                        bt_calendar.setTextColor(0xFF808080);
                        bt_opinion.setTextColor(0xFF808080);
                        bt_my.setTextColor(0xFF808080);
                        break;

                    case R.id.bt_calendar:
                        FragmentTransaction transaction2 = main2activity.getSupportFragmentManager().beginTransaction();
                        // Unlike the other three pages, calendar was built without the activity
                        // reference.
                        transaction2.replace(R.id.frame1, calendar);
                        transaction2.commit();
                        //修改图标和文字颜色
                        bt_home.setCompoundDrawables(null, home1, null, null);
                        bt_calendar.setCompoundDrawables(null, calendar2, null, null);
                        bt_opinion.setCompoundDrawables(null, opinion1, null, null);
                        bt_my.setCompoundDrawables(null, my1, null, null);
                        bt_home.setTextColor(0xFF808080);
                        bt_calendar.setTextColor(0xFFFF8500);
                        bt_opinion.setTextColor(0xFF808080);
                        bt_my.setTextColor(0xFF808080);
                        break;

                    case R.id.bt_opinion:
                        FragmentTransaction transaction3 = main2activity.getSupportFragmentManager().beginTransaction();
                        transaction3.replace(R.id.frame1, opinion);
                        transaction3.commit();
                        //修改图标和文字颜色
                        bt_home.setCompoundDrawables(null, home1, null, null);
                        bt_calendar.setCompoundDrawables(null, calendar1, null, null);
                        bt_opinion.setCompoundDrawables(null, opinion2, null, null);
                        bt_my.setCompoundDrawables(null, my1, null, null);
                        bt_home.setTextColor(0xFF808080);
                        bt_calendar.setTextColor(0xFF808080);
                        bt_opinion.setTextColor(0xFFFF8500);
                        bt_my.setTextColor(0xFF808080);
                        break;

                    case R.id.bt_my:
                        FragmentTransaction transaction4 = main2activity.getSupportFragmentManager().beginTransaction();
                        transaction4.replace(R.id.frame1, my);
                        transaction4.commit();
                        //修改图标和文字颜色
                        bt_home.setCompoundDrawables(null, home1, null, null);
                        bt_calendar.setCompoundDrawables(null, calendar1, null, null);
                        bt_opinion.setCompoundDrawables(null, opinion1, null, null);
                        bt_my.setCompoundDrawables(null, my2, null, null);
                        bt_home.setTextColor(0xFF808080);
                        bt_calendar.setTextColor(0xFF808080);
                        bt_opinion.setTextColor(0xFF808080);
                        bt_my.setTextColor(0xFFFF8500);
                        break;
                }
            }
        });
    }
}
