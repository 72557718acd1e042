/*
 * Robolectric tests for the splash, the main screen's tabs, and the settings and usage screens.
 * Main2Activity keeps the shown page in frame1 and the NavigateFragment tab bar in frame2. Tests
 * click tab views and read back which fragment frame1 holds. Timed behaviour is waited on with
 * real sleeps, and choices stored in the "data" preferences are checked again on RecordActivity.
 */
package com.example.notebook5;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Gives the splash the same intent it gets on a real launch.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.notebook5");
    }

    private static Fragment page(Main2Activity main) {
        // Commits any fragment transaction a tab click queued, so frame1 already holds the new
        // page.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame1);
    }

    @Test
    public void splashCountsDownThenOpensMainScreen() throws Exception {
        WelActivity splash = Robolectric.buildActivity(WelActivity.class, launcher()).setup().get();
        TextView label = splash.findViewById(R.id.textview);
        // Each wait starts only after the previous label has matched, so the countdown must show
        // the three labels in this order before the main screen is started.
        for (String text : new String[]{"跳过02", "跳过01", "跳过00"}) {
            Host.idleUntil(() -> label.getText().toString().equals(text));
        }
        // getNextStartedActivity consumes the intent, so a later call sees only further starts.
        assertEquals(Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingSplashLabelSkipsAndStopsTimer() throws Exception {
        WelActivity splash = Robolectric.buildActivity(WelActivity.class, launcher()).setup().get();
        TextView label = splash.findViewById(R.id.textview);
        CharSequence before = label.getText();
        label.performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Sleeps and then drains the looper; if the timer were still running, the label would
        // change or a second start would be queued.
        Thread.sleep(1300);
        shadowOf(getMainLooper()).idle();
        assertEquals(before, label.getText());
        // Null means nothing was started after the one start taken above.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnSplashStopsCountdown() throws Exception {
        ActivityController<WelActivity> splash = Robolectric.buildActivity(WelActivity.class, launcher()).setup();
        TextView label = splash.get().findViewById(R.id.textview);
        CharSequence before = label.getText();
        splash.get().onBackPressed();
        // Takes the splash through to destroyed, as finishing it would, before checking that no
        // tick runs afterwards.
        splash.pause().stop().destroy();
        Thread.sleep(1300);
        shadowOf(getMainLooper()).idle();
        assertEquals(before, label.getText());
    }

    @Test
    public void mainScreenShowsHomeAndBarAndBackTwiceExits() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertTrue(page(main) instanceof MyCalendar);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame2) instanceof NavigateFragment);
        // The first back only shows a toast; the second, made straight after, finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", Host.toastText());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rotationKeepsTheShownTab() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        // Recreating before any click checks that the default page survives; the recreate after
        // the opinion click checks that a chosen tab does too.
        Main2Activity main = controller.recreate().get();
        assertTrue(page(main) instanceof MyCalendar);
        main.findViewById(R.id.bt_opinion).performClick();
        main = controller.recreate().get();
        assertTrue(page(main) instanceof OpinionFragment);
        // 0xFFFF8500 marks the selected tab, and 0xFF808080 the others, as the loop below checks.
        assertEquals(0xFFFF8500, ((TextView) main.findViewById(R.id.bt_opinion)).getCurrentTextColor());
        main.findViewById(R.id.bt_home).performClick();
        assertTrue(page(main) instanceof MyCalendar);
    }

    @Test
    public void eachTabShowsItsPageAndLooksSelected() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        NavigateFragment bar = (NavigateFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame2);
        RadioButton[] tabs = {bar.bt_home, bar.bt_calendar, bar.bt_opinion, bar.bt_my};
        Fragment[] pages = {bar.home, bar.calendar, bar.opinion, bar.my};
        // Home is selected at start, so it is clicked last; every click then moves the selection
        // from a different tab.
        int[] order = {1, 2, 3, 0};
        for (int t : order) {
            tabs[t].performClick();
            // assertSame requires the bar's own page instance, so a tab must reuse its page and
            // not build a new one.
            assertSame(pages[t], page(main));
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(i == t ? 0xFFFF8500 : 0xFF808080, tabs[i].getCurrentTextColor());
            }
        }
        // Index 1 is the top drawable. After the loop home is selected and shows home2 while
        // calendar shows calendar1; after the opinion click home falls back to home1 and opinion
        // shows opinion2.
        assertSame(bar.home2, bar.bt_home.getCompoundDrawables()[1]);
        assertSame(bar.calendar1, bar.bt_calendar.getCompoundDrawables()[1]);
        bar.bt_opinion.performClick();
        assertSame(bar.home1, bar.bt_home.getCompoundDrawables()[1]);
        assertSame(bar.opinion2, bar.bt_opinion.getCompoundDrawables()[1]);
    }

    @Test
    public void calendarTabShowsMonthCalendar() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.bt_calendar).performClick();
        assertTrue(page(main).getView() instanceof CalendarView);
    }

    @Test
    public void myTabOpensSettingsAndUsage() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.bt_my).performClick();
        page(main).getView().findViewById(R.id.my_set).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page(main).getView().findViewById(R.id.my_use).performClick();
        assertEquals(UseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSureStoresChoiceAndRecordScreenUsesIt() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Middle size and black are the defaults when nothing is stored.
        assertTrue(set.middle.isChecked());
        assertTrue(set.black.isChecked());
        set.big.performClick();
        set.red.performClick();
        set.sure.performClick();
        SharedPreferences data = set.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Big is stored as 18 and red as Color.RED.
        assertEquals(18, data.getInt("textSize", 0));
        assertEquals(Color.RED, data.getInt("textColor", 0));
        assertEquals(Main2Activity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());

        // A fresh SetActivity must check the stored choices, since it reads the same preferences
        // file.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertTrue(again.big.isChecked());
        assertTrue(again.red.isChecked());
        EditText content = Robolectric.buildActivity(RecordActivity.class).setup().get().findViewById(R.id.record_content);
        // getTextSize is in pixels, so 18 sp is converted with the display metrics, with a 0.01
        // tolerance.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, set.getResources().getDisplayMetrics()),
                content.getTextSize(), 0.01);
        assertEquals(Color.RED, content.getCurrentTextColor());
    }

    @Test
    public void settingsCancelAndBackStoreNothing() {
        // Both buttons get the same check: a small choice is made but no textSize key may be
        // written.
        for (int button : new int[]{R.id.cancel, R.id.set_back}) {
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            set.small.performClick();
            set.findViewById(button).performClick();
            assertTrue(set.isFinishing());
            assertFalse(set.getSharedPreferences("data", Context.MODE_PRIVATE).contains("textSize"));
        }
    }

    @Test
    public void usageScreenBackCloses() {
        Activity use = Robolectric.buildActivity(UseActivity.class).setup().get();
        use.findViewById(R.id.use_back).performClick();
        assertTrue(use.isFinishing());
    }
}
