/*
 * Starts the app from the launcher against a local SongServer and reports where it ends up. Each
 * newly started activity is followed until ten seconds of looper time pass, then the last activity
 * and any dialog are printed and drawn into target/start.png.
 */
package free.somali.songs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import free.somali.utils.AppState;
import standin.SongServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The start command (README): the launcher's start of the app, against the server stand-in. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the server take a free port, and serverUrl is set before any activity, so
        // every request goes to it.
        SongServer server = SongServer.start(0);
        try {
            AppState.serverUrl = server.url();
            // Registers MediaStoreStub under the "media" authority so device-song queries reach
            // it.
            Robolectric.buildContentProvider(standin.MediaStoreStub.class).create("media");
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "free.somali.songs.com.squareup.picasso");
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity top = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            System.out.println("START showing: " + top.getClass().getSimpleName());
            // One hundred 100 ms steps give ten seconds of looper time; the short real sleeps give
            // background threads time to run.
            for (int i = 0; i < 100; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next != null) {
                    // Only the newest activity is tracked, so the last one reached is the one
                    // drawn.
                    top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    System.out.println("START routed to: " + top.getClass().getSimpleName());
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean shown = dialog != null && dialog.isShowing();
            System.out.println("START activity: " + top.getClass().getName());
            System.out.println("START dialog: " + (shown ? text(dialog, R.id.alertTitle)
                    + " / " + text(dialog, android.R.id.message) : "none"));
            View screen = top.getWindow().getDecorView();
            // The bitmap takes the size of the decor view of the last activity.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (shown) {
                View d = dialog.getWindow().getDecorView();
                // Centres the dialog on the screen and tints the canvas with the given colour
                // before drawing it over the activity.
                canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
                canvas.drawColor(0x66000000);
                d.draw(canvas);
            }
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("START screen: " + png.getAbsolutePath());
        } finally {
            // The server is stopped even when any step above throws.
            server.stop();
        }
    }

    static String text(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        // Gives "" when the dialog has no such view or the view is not a TextView.
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
    }
}
