/*
 * Starts the bank-service replacement from a seed file, points the app's base URL at it, and hands
 * the app its device token through MyFirebaseInstance. It then launches SplashActivity under
 * Robolectric and polls until the splash starts another screen. It saves a screenshot of the
 * splash, builds the started screen from that same intent, and screenshots that screen too. Each
 * screenshot is a PNG under target/screens, named by its step.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelnevia.khattri.bnkbiz.Activitys.SplashActivity;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.FirebaseClasses.MyFirebaseInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import bankstub.BankServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the bank-service replacement here, points constant.BASE_URL at it, launches
 * the launcher activity under Robolectric (the host), follows it to the login screen and saves a
 * screenshot of each screen it shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        // The host's part: on a device the VM is Dalvik, so Retrofit posts callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void start() throws Exception {
        BankServer server = BankServer.start(Paths.get(System.getProperty("bank.seed", "stubs/bank/seed.json")));
        // When the bank.url property is set, it wins over the started server's address, though the
        // server still starts either way.
        constant.BASE_URL = System.getProperty("bank.url", server.baseUrl());
        Robolectric.buildService(MyFirebaseInstance.class).create().startCommand(0, 1);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 200 rounds, each a 50 ms real sleep plus 100 ms of looper time, so about 10 s of
        // real waiting before giving up.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Saved before the check, so a splash that never moves on still leaves its picture.
        save(activity, "1-splash");
        if (next == null) {
            throw new IllegalStateException("the splash screen did not move on");
        }
        // Built from the started intent itself, so the next screen gets any extras the splash put
        // in it.
        Class<? extends Activity> login = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        save(Robolectric.buildActivity(login, next).setup().get(), "2-login");
        server.stop();
    }

    private static void save(Activity activity, String name) throws Exception {
        // Runs posted work first, so layout and pending updates reach the view before it is drawn.
        ShadowLooper.idleMainLooper();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
