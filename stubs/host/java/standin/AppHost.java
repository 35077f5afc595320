/*
 * Stand-in for the Android host (device and launcher), which can't be had here: under Robolectric
 * it starts the stand-in server, launches the manifest's launcher activity, lets the first screen
 * load, prints what the screen shows and saves a picture of it to target/screen.png.
 * Start: mvn -B test -Dtest=AppHost   (the tests use prepare() and waitUntil() too)
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavia.livecricketscore.Constant;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** What a device gives the app before its first line runs. */
    public static void prepare() {
        // Retrofit delivers callbacks on the main thread only on the Android VM.
        System.setProperty("java.vm.name", "Dalvik");
        StandInServer.start(URI.create(Constant.cricketweb).getPort());
        // The system starts the manifest's providers on a device; Picasso takes its context there.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main thread, as a device does, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void launch() throws Exception {
        prepare();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(main, launcher).setup().get().getWindow().getDecorView();
        waitUntil(() -> !busy(screen));
        print(screen, "");
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }

    static boolean busy(View view) {
        if (view instanceof ProgressBar) {
            return view.isShown();
        }
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() == 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (busy(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Prints the shown texts, one line for each row of a list. */
    static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " "));
        } else if (view instanceof ViewGroup) {
            boolean list = view instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (list) {
                    System.out.println(indent + "--");
                }
                print(((ViewGroup) view).getChildAt(i), list ? indent + "  " : indent);
            }
        }
    }
}
