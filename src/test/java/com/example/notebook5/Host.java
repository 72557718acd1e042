package com.example.notebook5;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests need of the host beyond Robolectric's own calls. */
class Host {
    /** The texts of the toasts shown so far, read from their views as RealTextToastShadow makes them. */
    static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /** The text of the last toast shown, or "" before any. */
    static String toastText() {
        List<String> texts = toastTexts();
        return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
    }

    /** Runs the main looper until done holds, for at most ten seconds of real time. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
