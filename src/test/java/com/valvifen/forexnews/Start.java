/*
 * Runs the launcher screen once under Robolectric against the local news server, for the category
 * in the cat system property when set, prints the status, each card and the last toast, then draws
 * the window into target/screenshot.png. NATIVE graphics mode makes Bitmap and Canvas really draw,
 * so the file holds the rendered pixels.
 */
package com.valvifen.forexnews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, against the news API stand-in: mvn test -Dtest=Start
 * [-Dcat=Sports]. Prints what the launcher screen shows and writes target/screenshot.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends NewsAppCase {

    @Test
    public void start() throws Exception {
        final ArticleList list = launch(System.getProperty("cat"));
        System.out.println("status: " + status(list));
        for (String card : cards(list)) {
            System.out.println(card);
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.goallist);
        // Waits until every card on screen has its image set, so the screenshot shows them; a list
        // with no cards has no children and passes at once.
        waitFor(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.articleImage)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        View screen = list.getWindow().getDecorView();
        // The decor view covers the whole window, toolbar included, and by now has its laid-out
        // size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, as it does under a Maven build, or opening the
        // file throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
