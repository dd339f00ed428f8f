package wellelor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android would, from its manifest's launcher intent, against the stand-in
 * server, then prints the texts of the screen it reaches and writes target/screen.png.
 * Run it with README's start command (it is no test: its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        try (AppRun run = new AppRun(Integer.getInteger("port", 0))) {
            Activity activity = AppRun.launch(AppRun.launcherIntent()).get();
            // until the server has had no request for 1.5 s: the screen the answers lead to
            long end = System.currentTimeMillis() + 20000;
            int requests = -1;
            long quietSince = 0;
            while (System.currentTimeMillis() < end) {
                AppRun.settle(250);
                if (run.server.requests().size() != requests) {
                    requests = run.server.requests().size();
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 1500) {
                    break;
                }
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            for (String text : AppRun.visibleTexts(activity)) {
                System.out.println("  " + text);
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            screen.draw(canvas);
            if (AppRun.dialog() != null) {
                View dialog = AppRun.dialog().getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/screen.png");
        }
    }
}
