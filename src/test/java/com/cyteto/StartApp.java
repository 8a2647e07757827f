/*
 * Copies JPEG and PNG files from the folder named by the photos property into the emulated
 * Pictures folder and grants storage access. It then starts the splash with the launcher intent
 * and polls until some activity is started, failing unless that activity is MainActivity. Home is
 * then built from that intent. shot idles the main looper first so posted work is done, then draws
 * the decor view into a bitmap and saves it as a PNG.
 */
package com.cyteto;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.cyteto.activity.MainActivity;
import com.cyteto.activity.SplashActivity;
import com.cyteto.stub.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher, not a test: `mvn -B test -Dtest=StartApp -Dphotos=FOLDER` starts the app on the
 * images of FOLDER and writes a PNG of each screen it reaches into target/screens/. Without
 * -Dphotos it does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String photos = System.getProperty("photos");
        if (photos == null) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File[] files = new File(photos).listFiles();
        if (files == null) {
            throw new IllegalArgumentException("No such folder: " + photos);
        }
        for (File file : files) {
            // Names are lowercased, so .JPG or .Jpeg also pass. matches must fit the whole name,
            // so "a.jpg.txt" is skipped.
            if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                // A name already present in Pictures is overwritten instead of throwing
                // FileAlreadyExistsException.
                Files.copy(file.toPath(), new File(pictures, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shot(splash, "1-splash");

        // Splash loads the data on its own thread, then starts home.
        Intent next = null;
        // The splash gets at most 60 s. Each round runs posted main-thread work and then checks
        // for a started activity.
        long deadline = System.currentTimeMillis() + 60000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        // next is null on timeout. A timeout or any other screen fails, with the intent printed.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("Home did not open; next screen: " + next);
        }
        // Home is built from the intent the splash sent, so it receives the same extras.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shot(home, "2-home");
    }

    private static void shot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The display from the Config is 360x640 dp at scale 2, which is 720x1280 pixels. A view
        // of zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Prints the absolute path so the run's output shows where each screen went.
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
