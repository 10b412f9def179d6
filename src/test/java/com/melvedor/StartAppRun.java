package com.melvedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvedor.mvp.ui.activity.web.LoadingActivity;
import com.melvedor.xiaoyubigbomb.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app from the manifest's launcher against the stand-in backend, through the
 * first-run guide and the splash to the main screen, prints what each screen shows and saves PNGs of them
 * under target/ (guide.png, main.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity guide = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_guide);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            show("guide page " + (i + 1), guide);
        }
        save(guide, "guide.png");
        StartTest.visible(pager, R.id.start).performClick();

        Activity splash = launched(LoadingActivity.class);
        show("splash", splash);
        StartTest.answerPermissions(true);  // the person allows the phone and storage permissions
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MainActivity home = launched(MainActivity.class);
        View pages = home.findViewById(R.id.fragment_container);
        waitFor(() -> texts(pages).contains("任务") && texts(pages).contains("元"));
        show("main", home);
        save(home, "main.png");
    }

    private static void show(String name, Activity a) {
        System.out.println("==== " + name + " (" + a.getClass().getSimpleName() + ") ====\n" + texts(a.getWindow().getDecorView()));
    }

    private static void save(Activity a, String file) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/" + file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved target/" + file);
    }
}
