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
            AppRun.settle(Long.getLong("settle", 3000));
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            for (String text : AppRun.visibleTexts(activity)) {
                System.out.println("  " + text);
            }
            View view = AppRun.dialog() != null ? AppRun.dialog().getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/screen.png");
        }
    }
}
