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
    @Test public void shots() throws Exception {
        iconViewActivity browse = BrowseJobsTest.openBrowse();
        BrowseJobsTest.click(browse.findViewById(R.id.tvSearchActionBar));
        shot(browse, "drawer");
        com.bravonia.search.FragmentSearch s = (com.bravonia.search.FragmentSearch) browse.getSupportFragmentManager().findFragmentByTag("search");
        BrowseJobsTest.click(s.filtersContainer.findViewWithTag("attr_13"));
        shot(browse, "shape");
        BrowseJobsTest.click(browse.findViewById(R.id.tvSearchActionBar));
        BrowseJobsTest.click(browse.findViewById(R.id.ham_button));
        shot(browse, "menu");
    }
}
