package com.example.notebook5;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.compat.Compatibility;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Makes the host's toasts what Android gives at the app's target: Toast.makeText and getView run
 * Android's own code, with text toasts drawn by the system (change 147798919) only from target 30
 * on. So at target 29 getView() is the LinearLayout whose child 0 is the message TextView.
 */
@Implements(Toast.class)
public class RealTextToastShadow extends ShadowToast {
    private static final long TEXT_TOASTS_IN_THE_SYSTEM = 147798919L;

    @RealObject Toast real;

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        final boolean systemDrawn = context.getApplicationInfo().targetSdkVersion >= 30;
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != TEXT_TOASTS_IN_THE_SYSTEM || systemDrawn;
            }
        });
        try {
            return reflector(ToastReflector.class).makeText(context, text, duration);
        } finally {
            Compatibility.clearBehaviorChangeDelegate();
        }
    }

    @Implementation
    protected View getView() {
        return reflector(ToastReflector.class, real).getView();
    }

    @ForType(Toast.class)
    interface ToastReflector {
        @Static @Direct
        Toast makeText(Context context, CharSequence text, int duration);

        @Direct
        View getView();
    }
}
