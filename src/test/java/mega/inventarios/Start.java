package mega.inventarios;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The README's start command (mvn -q test -Dtest=Start). It plays the phone's part and no more:
 * grants the permissions the app asks for, gives the phone an IMEI, starts MainActivity, prints
 * its title and any dialog it shows, and writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static final String IMEI = "356938035643809";

    /** Grants what the manifest asks for and gives the phone an IMEI, as a set-up phone has. */
    public static void preparePhone(String imei) throws Exception {
        // The app starts in a new process, with its settings as the class declares them
        MainActivity.tamref = "20";
        MainActivity.tamqnti = "10";
        MainActivity.tamqntd = "2";
        MainActivity.separador = ".";
        MainActivity.tamlote = "20";
        MainActivity.emailuser = MainActivity.emailpass = MainActivity.to = "";
        MainActivity.ftphost = MainActivity.ftpuser = MainActivity.ftppass = MainActivity.ftpdir = "";
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    public static MainActivity startApp() throws Exception {
        return startApp(IMEI);
    }

    /**
     * Starts MainActivity on a phone prepared with that IMEI. Robolectric's getCurrentFocus only
     * answers what it was told, so it is told the focused view, as a phone's window reports it.
     */
    public static MainActivity startApp(String imei) throws Exception {
        preparePhone(imei);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                shadowOf(activity).setCurrentFocus(newFocus);
            }
        });
        return activity;
    }

    /** Lets the app's posted and delayed work run, as half a second passing on the phone. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Presses Enter in a field, as a keyboard or a barcode reader does. */
    public static void pressEnter(TextView field) {
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Types a picking's ID and a reference and presses Enter, as a user adds a line. */
    public static void addLine(MainActivity activity, String picking, String reference) {
        ((TextView) activity.findViewById(R.id.pikinputident)).setText(picking);
        TextView ref = activity.findViewById(R.id.pikinputcode);
        ref.requestFocus();
        ref.setText(reference);
        pressEnter(ref);
    }

    /** Lets the phone run, background work included, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.call()) {
            throw new AssertionError("the app did not get there");
        }
    }

    /** The text view, or button, that shows this text, within the view. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        System.out.println("Title: " + activity.getTitle());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " - " + shadowOf((AlertDialog) dialog).getMessage());
            View window = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
