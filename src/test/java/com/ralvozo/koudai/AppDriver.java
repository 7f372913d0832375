package com.ralvozo.koudai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Runs the app as a phone would: from the manifest's launcher, against the stand-in server, starting
 * each screen the app starts, finishing the ones it finishes and handing results back to their
 * callers. The main looper's clock follows real time while the driver waits.
 */
public final class AppDriver {
    private static final long TIMEOUT_MS = 30000;
    private static final long STEP_MS = 20;

    /** One screen on the stack and, when it was started for a result, its request. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final boolean forResult;

        Screen(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {
            this.controller = controller;
            this.intent = intent;
            this.forResult = forResult;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    /** The latest screen run; the started-activity records it reads are the app's, not its own. */
    private Activity last;
    /** The latest request to an outside app. */
    private Intent outside;

    /** Starts the stand-in server and the launcher activity. */
    public static AppDriver launch() {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new AssertionError("the stand-in server does not start", e);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has no launcher", launcher);
        AppDriver driver = new AppDriver();
        driver.open(launcher, false);
        return driver;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Waits until the screen on top is of the given class. */
    public <T extends Activity> T await(Class<T> type) {
        waitUntil("screen " + type.getSimpleName() + " on top", () -> type.isInstance(top()));
        return type.cast(top());
    }

    /** Waits until the condition holds, running the app meanwhile. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            step(STEP_MS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; on top: " + top() + "\n" + text());
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the app for the given time of its clock, without waiting in real time. */
    public void advance(long ms) {
        for (long done = 0; done < ms; done += 100) {
            step(100);
        }
    }

    /** Lets the app's clock run on, then starts, finishes and resumes screens as the app asked. */
    public void step(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult started = shadowOf(last).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(last).getNextStartedActivity();
                open(started.intent, started.requestCode >= 0);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open(Intent intent, boolean forResult) {
        Activity caller = top();
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) {
            // an outside app's screen (browser, dialer, picker): nothing to run here
            outside = intent;
            return;
        }
        if (caller != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(controller, intent, forResult));
        last = controller.get();
        controller.setup();
    }

    private void close(int index) {
        Screen screen = stack.remove(index);
        Activity finished = screen.controller.get();
        boolean wasTop = index == stack.size();
        screen.controller.pause().stop().destroy();
        // the caller gets the result also when the finished screen had started another one over it
        if (screen.forResult && index > 0) {
            shadowOf(stack.get(index - 1).controller.get()).receiveResult(screen.intent,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.restart().resume();
        }
    }

    /** Clicks the view with this id on the screen on top (or in its showing dialog), then runs on. */
    public void click(int id) {
        View view = find(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                + " on " + top(), view);
        view.performClick();
        step(STEP_MS);
    }

    public View find(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return top().findViewById(id);
    }

    public void back() {
        top().onBackPressed();
        step(STEP_MS);
    }

    /** The text a user sees on the screen on top, and in its showing dialog. */
    public String text() {
        StringBuilder out = new StringBuilder();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen on top into a PNG file (needs Robolectric's native graphics). */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Types into the edit box with this id on the screen on top. */
    public void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    /**
     * From the main screen, logs in (or registers) with this phone number as a user does: the Personal tab,
     * its login button, the SMS code the server sent, then login; ends back on the main screen.
     */
    public void login(String mobile) {
        await(MainActivity.class);
        click(R.id.main_tabbar_personal_radiobtn);
        click(R.id.main_tabbar_personal_loginbutton);
        await(LoginActivity.class);
        type(R.id.login_user_input_phone, mobile);
        click(R.id.login_vertifycode_layout);
        waitUntil("the SMS code for " + mobile, () -> StubServer.smsCode(mobile) != null);
        type(R.id.login_user_input_autocode, StubServer.smsCode(mobile));
        click(R.id.login_user_login_button);
        waitUntil("the login", () -> UserInfoUtils.isLoggedIn() && top() instanceof MainActivity);
    }

    /**
     * Taps the text shown on the screen on top (or in its showing dialog or pop-up) as a finger would: the view holding it,
     * or the nearest clickable one around it, gets the click; then runs on.
     */
    public void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? shownText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null && popup() != null) {
            view = shownText(popup(), text);
        }
        if (view == null) {
            view = shownText(top().getWindow().getDecorView(), text);
        }
        assertNotNull("no \"" + text + "\" shown on " + top() + "\n" + text(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        step(STEP_MS);
    }

    private static View shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the pop-up window showing over the screen on top, or null. */
    public View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().getContext() == top() ? popup.getContentView() : null;
    }

    /** The latest Intent the app sent to an outside app (camera, picker, browser, dialer), or null. */
    public Intent outside() {
        return outside;
    }

    /** Answers the latest request to an outside app as that app does when it finishes, then runs on. */
    public void answerOutside(int resultCode, Intent data) {
        shadowOf(top()).receiveResult(outside, resultCode, data);
        step(STEP_MS);
    }

    /** Brings the list with this id to its end and swipes up there, as a user does to see the next page; runs on till it stops. */
    public void scrollToEnd(int id) {
        RecyclerView list = (RecyclerView) find(id);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        step(STEP_MS);
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.8f, to = list.getHeight() * 0.2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, to, 0));
        waitUntil("the list to stop", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }
}
