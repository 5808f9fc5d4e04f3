package com.bravira.admin.abejoye;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravira.admin.abejoye.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start here: Robolectric is its host. It starts the API server replacement, launches
 * the launcher activity, saves a picture of the main screen to target/screen.png and prints what
 * the first tab lists. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager viewPager = activity.findViewById(R.id.view_pager_main);
        Fragment home = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view_server_list_fragment);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Let the thumbnails arrive; a first drawing starts their fade-in, the second shows it done.
        for (int i = 0; i < 2; i++) {
            for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            screen.draw(new Canvas(bitmap));
        }
        try (OutputStream output = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        System.out.println("Saved target/screen.png. The Home tab lists " + list.getAdapter().getItemCount() + " videos:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            System.out.println("  " + ((TextView) card.findViewById(R.id.textView_tile_home_adapter)).getText()
                    + ": " + ((TextView) card.findViewById(R.id.textView_detail_home_adapter)).getText());
        }
    }
}
