package com.ralvozo.koudai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.api.net.HttpClient;
import com.ralvozo.koudai.helper.okhttp.OkHttpHelper;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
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

    /** Every screen run so far, so that answers that reach them after their test are dropped. */
    private static final List<Activity> SCREENS = new ArrayList<>();
    private final List<Screen> stack = new ArrayList<>();
    /** The outside apps' screens the app started (camera, picker, crop, installer...), latest last. */
    public final List<Intent> outside = new ArrayList<>();
    /** The latest screen run; the started-activity records it reads are the app's, not its own. */
    private Activity last;

    /** Starts the stand-in server and the launcher activity, as on a phone the app never ran on. */
    public static AppDriver launch() {
        forgetEarlierTests();
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new AssertionError("the stand-in server does not start", e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps the latest popup window across tests too: an earlier test's is not this app's
        ReflectionHelpers.callInstanceMethod(shadowOf(app), "setLatestPopupWindow", ReflectionHelpers.ClassParameter.from(PopupWindow.class, null));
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
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) {
            // an outside app's screen (browser, dialer, picker): nothing to run here
            outside.add(intent);
            return;
        }
        if (reuse(type, intent)) {
            return;
        }
        if (top() != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        create(type, intent, forResult);
    }

    private void create(Class<? extends Activity> type, Intent intent, boolean forResult) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(controller, intent, forResult));
        last = controller.get();
        SCREENS.add(last);
        controller.setup();
    }

    /**
     * Honours the launch mode and the CLEAR_TOP / SINGLE_TOP flags as Android does: the screens above an
     * instance that is reused or cleared are destroyed, a reused one gets the intent in onNewIntent.
     */
    private boolean reuse(Class<? extends Activity> type, Intent intent) {
        int at = stack.size() - 1;
        while (at >= 0 && !type.isInstance(stack.get(at).controller.get())) {
            at--;
        }
        if (at < 0) {
            return false;
        }
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(type + " is not in the manifest", e);
        }
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || mode == ActivityInfo.LAUNCH_SINGLE_TOP || mode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || mode == ActivityInfo.LAUNCH_SINGLE_TASK;
        int topIndex = stack.size() - 1;
        boolean onTop = at == topIndex;
        if (!clearTop && !(singleTop && onTop)) {
            return false;
        }
        // the screen on top is resumed, the ones below it are stopped
        for (int i = topIndex; i > at; i--) {
            Screen above = stack.remove(i);
            (i == topIndex ? above.controller.pause().stop() : above.controller).destroy();
        }
        Screen kept = stack.get(at);
        if (!singleTop) {
            stack.remove(at);
            (onTop ? kept.controller.pause().stop() : kept.controller).destroy();
            create(type, intent, false);
            return true;
        }
        kept.controller.newIntent(intent);
        if (!onTop) {
            kept.controller.restart().resume();
        }
        return true;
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
        View popup = popup();
        if (popup != null && popup.findViewById(id) != null) {
            return popup.findViewById(id);
        }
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
        if (popup() != null) {
            collect(popup(), out);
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

    /** Gives the app the answer of the latest outside screen it started with this action, then runs on. */
    public void answer(String action, int resultCode, Intent data) {
        for (int i = outside.size() - 1; i >= 0; i--) {
            if (action.equals(outside.get(i).getAction())) {
                shadowOf(top()).receiveResult(outside.remove(i), resultCode, data);
                step(STEP_MS);
                return;
            }
        }
        fail("the app started no " + action + "; it started " + outside);
    }

    /** The content of the popup window showing (the app's alert views are popups), or null. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** Gives the screen on top window focus, as the phone does once it shows, then runs on. */
    public void focus() {
        stack.get(stack.size() - 1).controller.windowFocusChanged(true);
        step(STEP_MS);
    }

    /** Scrolls the RecyclerView with this id down, as a user does, until a view with the other id is in it. */
    public void scrollTo(int listId, int id) {
        View list = find(listId);
        waitUntil("view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " in the list", () -> {
            list.scrollBy(0, 200);
            return find(id) != null;
        });
    }

    /**
     * Forgets what the app's and its libraries' classes keep in static fields from an earlier test's
     * application (Robolectric keeps loaded classes between tests): the preferences singleton,
     * FileProvider's roots under that test's storage, the request path's dialog mark and ButterKnife's
     * click debounce (both let go by a main-looper post that an earlier test may not have run), and the
     * main thread's animation clock, which never goes back: a frame's time stays at an earlier test's
     * latest while this test's clock starts anew, so a smooth scroll would not move.
     */
    public static void forgetEarlierTests() {
        ReflectionHelpers.setStaticField(DefaultSharedUtils.class, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(HttpClient.class, "isDialogShowing", false);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
        // An earlier test's answers, come after its end, would otherwise run on this test's main thread
        OkHttpHelper helper = ReflectionHelpers.getStaticField(OkHttpHelper.class, "instance");
        if (helper != null) {
            OkHttpClient client = ReflectionHelpers.getField(helper, "client");
            client.dispatcher().cancelAll();
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.yield();
            }
        }
        for (Activity screen : SCREENS) {
            ReflectionHelpers.<Handler>getField(screen, "mHandler").removeCallbacksAndMessages(null);
        }
        SCREENS.clear();
    }

    /** The shown view with this id in the newest window that holds one: popup windows, dialogs and screens alike. */
    public View findShown(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Clicks the shown view with this id in the newest window that holds one (see findShown), then runs on. */
    public void clickShown(int id) {
        View view = findShown(id);
        assertNotNull("no shown view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        view.performClick();
        step(STEP_MS);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list to its last row as a user's swipe does, and runs on until it comes to rest. */
    public void scrollToEnd(RecyclerView list) {
        waitUntil("the list laid out", () -> !list.isLayoutRequested());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the list to come to rest", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The text a user sees in this view and the views inside it, one line each. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The shown view whose text is this, on the screen on top, its showing dialog or its popup; or null. */
    public View findText(String text) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (popup() != null) {
            roots.add(popup());
        }
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown text (found as {@link #findText}) where a user would: on it or its nearest clickable parent. */
    public void clickText(String text) {
        View view = findText(text);
        assertNotNull("no text " + text + " on " + top() + "\n" + text(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        step(STEP_MS);
    }

    /** Scrolls the list with this id on the screen on top down, half a screen at a time, until the text shows. */
    public void scrollTo(int listId, String text) {
        waitUntil(text + " in the list", () -> {
            if (findText(text) != null) {
                return true;
            }
            find(listId).scrollBy(0, find(listId).getHeight() / 2);
            return false;
        });
    }

    /** The user leaves the app for another one (a wallet, a browser) and comes back to the screen on top. */
    public void leaveAndReturn() {
        stack.get(stack.size() - 1).controller.pause().stop();
        stack.get(stack.size() - 1).controller.restart().resume();
        step(STEP_MS);
    }

    /** Waits until the pictures that Glide is loading into the views of the screen on top are in. */
    public void awaitPictures() {
        waitUntil("the pictures on " + top(), () -> !loading(top().getWindow().getDecorView()));
        // a picture's cross-fade starts when it is first drawn, which nothing does here but a screenshot
        View root = top().getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        advance(500);
    }

    private static boolean loading(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view.getTag() instanceof Request && ((Request) view.getTag()).isRunning()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the app has no request to the server in flight, then runs what their answers started. */
    public void awaitRequests() {
        OkHttpClient client = ReflectionHelpers.getField(OkHttpHelper.getInstance(), "client");
        waitUntil("the requests in flight", () -> client.dispatcher().runningCallsCount() == 0);
        step(STEP_MS);
    }
}
