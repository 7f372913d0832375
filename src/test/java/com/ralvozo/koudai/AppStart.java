package com.ralvozo.koudai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.common.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command ({@code mvn -q test -Dtest=AppStart}): starts the stand-in server, runs
 * the app from the manifest's launcher and follows the screens it opens (the splash, the main
 * screen and each of its three tabs), printing each screen's visible text and writing a PNG of it
 * under target/screens/. Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final File SCREENS = new File("target/screens");

    private AppDriver app;
    private int shown;

    @Test
    public void start() throws Exception {
        for (File old : SCREENS.listFiles() == null ? new File[0] : SCREENS.listFiles()) {
            old.delete();
        }
        app = AppDriver.launch();
        View splash = app.find(R.id.splash_imageview);
        // the splash waits for the server's answer; a timed ad loads its picture into the splash
        app.waitUntil("the splash's answer", () -> !(app.top() instanceof SplashActivity)
                || splash.getTag() instanceof Request);
        if (app.top() instanceof SplashActivity) {
            app.awaitPictures();
            show("splash");
        }
        app.waitUntil("the screen after the splash", () -> !(app.top() instanceof SplashActivity));
        if (!(app.top() instanceof MainActivity)) {
            settle();
            show(app.top().getClass().getSimpleName());
            return;
        }
        app.focus();
        settle();
        // the ad dialogs and the upgrade prompt the main screen opens, closed as a user would
        for (View over = overlay(); over != null; over = overlay()) {
            show("main");
            View close = over.findViewById(R.id.advertise_close);
            (close != null ? close : over.findViewById(R.id.dialog_divide_btn_left_button)).performClick();
            app.focus();
            settle();
        }
        String[] tabs = {"home", "tolottery", "personal"};
        int[] buttons = {R.id.main_tabbar_home_radiobtn, R.id.main_tabbar_tolottery_radiobtn, R.id.main_tabbar_personal_radiobtn};
        for (int i = 0; i < tabs.length; i++) {
            app.click(buttons[i]);
            settle();
            show("main-" + tabs[i]);
        }
    }

    /** Runs the app until the screen's data and pictures are in. */
    private void settle() {
        String[] seen = {null};
        long[] since = {0};
        app.waitUntil("the screen to load", () -> {
            String now = visibleText();
            if (!now.equals(seen[0])) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return !now.contains("加载中") && System.currentTimeMillis() - since[0] > 500;
        });
        app.awaitPictures();
    }

    /** The window over the screen on top: its showing dialog or popup, or null. */
    private View overlay() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
    }

    /** Prints the screen's visible text and writes it, with its dialog over it, as a PNG. */
    private void show(String name) throws Exception {
        shown++;
        File file = new File(SCREENS, shown + "-" + name + ".png");
        System.out.println("\n=== " + shown + ". " + app.top().getClass().getSimpleName() + " (" + file + ")");
        String text = visibleText();
        System.out.print(text.isEmpty() ? "(no text)\n" : text);
        View root = app.top().getWindow().getDecorView();
        root.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        View top = overlay();
        if (top != null) {
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text on the screen on top within its window (not on pages scrolled away), then its dialog's. */
    private String visibleText() {
        StringBuilder out = new StringBuilder();
        collect(app.top().getWindow().getDecorView(), out);
        if (overlay() != null) {
            out.append("--- over it:\n");
            collect(overlay(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.append(text.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
