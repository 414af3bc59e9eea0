package com.beldavex.live.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.beldavex.live.LiveTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (the Application from the manifest, then the launcher activity),
 * follows each screen the app opens by itself (swiping the first run's welcome pager to its end as a user
 * would), starts the launcher activity again as a later run and follows it to the home screen, then opens the screens named in -Dlaunch.activities
 * (".ui.SomeActivity?key=value&n:int=3", comma separated; signed in first with -Dlaunch.login=account:password), writing a screenshot of each (and of the dialog it shows, if any) into
 * target/launch/. Run through LaunchMain (see README), not by Surefire.
 */
@RunWith(LiveTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    static final int MAX_FOLLOWED = 8;
    final File out = new File(System.getProperty("launch.out", "target/launch"));
    final List<ActivityController<?>> open = new ArrayList<>();
    int shot;
    Dialog shownDialog;

    @Test
    public void launch() throws Exception {
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("launch: application " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Intent launcher = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        follow(launcher);
        // A later run in the same process: the first run's screens have set the app's first-run flag.
        System.out.println("launch: later run");
        follow(launcher);
        String login = System.getProperty("launch.login", "");
        if (!login.isEmpty()) {
            String[] user = login.split(":", 2);
            Screens.login(user[0], user[1]);
            System.out.println("launch: signed in as " + user[0]);
        }
        String named = System.getProperty("launch.activities", "");
        for (String spec : named.split(",")) {
            if (spec.trim().isEmpty()) continue;
            show(parse(app, spec.trim()));
        }
    }

    /** Shows the screen and each one it opens by itself; a welcome pager is swiped past its last page as a user would. */
    void follow(Intent next) throws Exception {
        for (int i = 0; next != null && i < MAX_FOLLOWED; i++) {
            next = show(next);
            Activity last = (Activity) open.get(open.size() - 1).get();
            ViewPager pager = last.findViewById(R.id.vp_welcome);
            if (next == null && pager != null) {
                for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                    Screens.swipeLeft(pager);
                }
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    /** Starts one screen, lets it run, saves a screenshot and returns the next screen it started, if any. */
    Intent show(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launch: starting " + cls.getName() + " " + intent.getExtras());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        open.add(controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Server replies arrive on the main looper from other threads: wait (in real time) for them.
        Intent next = null;
        for (long end = System.currentTimeMillis() + 3000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity activity = controller.get();
        File file = new File(out, String.format("%02d-%s.png", ++shot, cls.getSimpleName()));
        save(activity.getWindow().getDecorView(), file);
        System.out.println("launch: screenshot " + file.getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            file = new File(out, String.format("%02d-%s-dialog.png", shot, cls.getSimpleName()));
            save(dialog.getWindow().getDecorView(), file);
            System.out.println("launch: screenshot " + file.getPath());
        }
        return next;
    }

    public static void save(View view, File file) throws Exception {
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    static Intent parse(Application app, String spec) {
        String name = spec, query = "";
        int q = spec.indexOf('?');
        if (q >= 0) {
            name = spec.substring(0, q);
            query = spec.substring(q + 1);
        }
        Intent intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String key = Uri.decode(kv[0]), value = kv.length > 1 ? Uri.decode(kv[1]) : "";
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }
}
