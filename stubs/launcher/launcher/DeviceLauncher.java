// Plays the device's part in the README's start command: starts the stub server (unless
// -Dmatrimony.baseUrl names one already running), then starts the app under Robolectric as a phone's
// launcher would (ApplicationEx, SplashActivity from the launcher intent, HomeActivity), prints what
// HomeActivity's first screen shows and saves a picture of it as target/first-screen.png.
// Run: mvn -q test -Dtest=DeviceLauncher -Dsurefire.failIfNoSpecifiedTests=false
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.basic.Activity.HomeActivity;
import com.basic.Activity.SplashActivity;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Objects;
import java.util.function.Supplier;

import server.StubServer;

@RunWith(DeviceLauncher.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLauncher {

    /** The runner starts the server before Robolectric loads any app class. */
    public static class Device extends RobolectricTestRunner {
        public Device(Class<?> testClass) throws Exception {
            super(testClass);
            if (System.getProperty("matrimony.baseUrl") == null) {
                StubServer.pointAppAt(StubServer.start(0));
            }
            System.out.println("Server: " + System.getProperty("matrimony.baseUrl"));
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        Intent next = Objects.requireNonNull(waitFor(() -> shadowOf(app).getNextStartedActivity()),
                "SplashActivity opened no screen");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Fragment screen = Objects.requireNonNull(waitFor(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f != null && f.getView() != null ? f : null;
        }), "HomeActivity showed no screen");
        waitFor(() -> null, 1000);

        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        System.out.println("First screen: " + home.getClass().getSimpleName() + " > " + screen.getClass().getSimpleName());
        print(decor, "  ");

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/first-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    /** One line per visible text: its view's class and id, then the text (or the hint of an empty field). */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence text = t.getText().length() > 0 ? "\"" + t.getText() + "\"" : t.getHint() != null ? "hint \"" + t.getHint() + "\"" : null;
            if (text != null) {
                String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
                System.out.println(indent + view.getClass().getSimpleName() + id + ": " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static <T> T waitFor(Supplier<T> value) {
        return waitFor(value, 20000);
    }

    /** Lets the main looper and its clock run until the value appears (null when the time is up). */
    private static <T> T waitFor(Supplier<T> value, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
