package com.bravonia;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.bravonia.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class W5Scratch {
    void shot(android.app.Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/w5_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void views() throws Exception {
        for (int v = 1; v <= 4; v++) {
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(G.APP_NAME, 0).edit().putInt("TypeView", v).putInt("SortMode", v == 3 ? 3 : 1).commit();
            iconViewActivity b = BrowseJobsTest.openBrowse();
            shot(b, "view" + v);
            BrowseJobsTest.closeAll();
        }
    }
}
