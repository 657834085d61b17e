/*
 * Runs the app in Robolectric from the activity the launcher intent names, then follows each
 * activity the previous one started: splash, guide pages, then the main screen. At each step it
 * draws the window's decor view into a bitmap and writes it as a PNG, so the screens can be looked
 * at after the run. Waits run the main looper, so work posted back from background threads can
 * finish.
 */
package com.beltevan.ijiaolian_client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.beltevan.ijiaolian_client.ui.GuideActivity;
import com.beltevan.ijiaolian_client.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start (`mvn -q test -Dtest=AppStart`): the app from its launcher activity to the main screen, each screen in target/screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so this needs an activity that is already set up and
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        Activity splash = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        save(splash, "1-splash");
        // The splash finishing shows that it has started the next activity.
        waitFor("question download", splash::isFinishing);

        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_default);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page is selected without smooth scrolling, and the looper is idled so the page
            // is laid out before capture.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            save(guide, "2-guide-" + (i + 1));
        }
        // Only the pages the pager currently holds are searched, and a button is clicked only
        // where it is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.btn_enter);
            if (enter.getVisibility() == View.VISIBLE) enter.performClick();
        }

        final MainActivity main = next(guide, MainActivity.class);
        // The home tab counts as loaded once both grids have items.
        waitFor("home tab", () -> ((GridView) main.findViewById(R.id.gv_choicest)).getCount() > 0
                && ((GridView) main.findViewById(R.id.gv_hotest)).getCount() > 0);
        save(main, "3-main");
    }
}
