/*
 * Covers what happens before and around the picking screen: the first-start permission request,
 * the demo registration dialog, the settings dialog and its storage, SharedPref, the About page
 * and the key dialog. Tests read the latest AlertDialog through dialog and message, and settle
 * posted work with Start.idle after each click. firstStart prepares a phone with only the
 * install-time permissions, so the app must ask for the rest. Start.startApp grants every
 * permission the manifest lists, so the app opens straight into demo mode. The settings helpers
 * share the fields array, whose order sets the order of values in fill and shown.
 */
package mega.inventarios;

import static java.util.Arrays.asList;
import static mega.inventarios.Start.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** First start, registration, settings, About and the key dialog. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /**
     * After each click a newer dialog may be the latest one, so callers fetch it again rather than
     * keep an old reference.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        // A dialog without a message would throw a NullPointerException here.
        return shadowOf(dialog()).getMessage().toString();
    }

    /** A new phone: the normal permissions come with the install, the others are asked. */
    private MainActivity firstStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Only these four permissions are granted; the rest stay denied, so the app's own request
        // is triggered, as the dialog's list of four other permissions confirms.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK);
        // Uses the same IMEI as Start, so the registration dialog shows a known value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(Start.IMEI);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Deseja Continuar?!", shadowOf(dialog()).getTitle().toString());
        assertEquals("Deve conceder as seguintes permiss\u00f5es Estado Terminal, Escrita SDCARD, Leitura SDCARD, Camera", message());
        // This dialog's negative button leads on to the system permission request, which
        // systemAnswers then answers.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return activity;
    }

    private static void systemAnswers(MainActivity activity, int result) {
        // Answers the last request with one result for every permission asked.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        // On a grant, the permissions are also granted in the shadow application, so any check the
        // app makes afterwards sees them as a real phone would report them.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // Passes back the same request code the app used, so its callback matches the request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        idle();
    }

    @Test
    public void aFirstStartAsksForThePermissionsAndRestartsWhenGranted() {
        MainActivity activity = firstStart();
        // A grant shows a toast and a dialog; the dialog's positive button finishes this activity
        // and starts a new MainActivity.
        systemAnswers(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("Permiss\u00f5es concedidas", ShadowToast.getTextOfLatestToast());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFirstStartClosesWhenThePermissionsAreRefused() {
        MainActivity activity = firstStart();
        // A refusal shows a dialog saying the app cannot open, and its positive button finishes
        // the activity.
        systemAnswers(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("A aplica\u00e7\u00e3o n\u00e3o tem as permissoes necess\u00e1rias para Abrir.", message());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** Presses Registar in the demo dialog and saves the key typed; a wrong one is refused. */
    private static void registerWrongKey(String key) {
        // The demo dialog's negative button opens the registration dialog, which shows the phone's
        // IMEI and takes the key.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog registo = dialog();
        assertEquals("Registar aplica\u00e7\u00e3o ?", shadowOf(registo).getTitle().toString());
        assertEquals(Start.IMEI, ((TextView) registo.findViewById(R.id.imei)).getText().toString());
        ((EditText) registo.findViewById(R.id.chave)).setText(key);
        registo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Any rejected key, including an empty one, gives the Dados Invalidos toast.
        assertEquals("Dados Invalidos.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registarShowsTheImeiAndAWrongOrEmptyKeyLeavesDemoMode() throws Exception {
        // The first start shows the demo dialog that registerWrongKey presses through; the second
        // start shows it again, so the wrong key was not stored.
        Start.startApp();
        registerWrongKey("12345");
        MainActivity activity = Start.startApp();
        assertTrue(message().contains("modo demo"));
        // An empty key is refused too, and the app stays usable in demo mode, since a line can
        // still be added.
        registerWrongKey("");
        Start.addLine(activity, "P-200", "5609876543210");
        assertEquals(1, activity.getListAdapter().getCount());
    }

    /**
     * Index i of fill's values goes into fields[i], and shown reads back in the same order, so the
     * value lists in the tests follow this order.
     */
    private static final int[] fields = {R.id.ftphost, R.id.ftpuser, R.id.ftppass, R.id.emailuser, R.id.emailpass,
            R.id.emailnot, R.id.tamref, R.id.tamqnti, R.id.tamqntd, R.id.separador, R.id.tamlote};

    private static AlertDialog openSettings(MainActivity activity) {
        // The menu item action_Scan opens the settings dialog, as the title check confirms.
        shadowOf(activity).clickMenuItem(R.id.action_Scan);
        assertEquals("Configura\u00e7\u00f5es", shadowOf(dialog()).getTitle().toString());
        return dialog();
    }

    private static List<String> shown(AlertDialog settings) {
        List<String> values = new ArrayList<>();
        for (int field : fields) {
            values.add(((EditText) settings.findViewById(field)).getText().toString());
        }
        return values;
    }

    /**
     * Fills only as many fields as values are given, and the rest keep what they showed; the
     * cancel step in settingsAreSavedAndReadBackOnTheNextStart changes a single field this way.
     */
    private static void fill(AlertDialog settings, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) settings.findViewById(fields[i])).setText(values[i]);
        }
    }

    @Test
    public void settingsAreSavedAndReadBackOnTheNextStart() throws Exception {
        MainActivity activity = Start.startApp();
        AlertDialog settings = openSettings(activity);
        // A fresh start shows empty server and email fields, plus the widths and separator that
        // Start.preparePhone sets.
        assertEquals(asList("", "", "", "", "", "", "20", "10", "2", ".", "20"), shown(settings));
        fill(settings, "localhost", "picker", "segredo", "", "", "", "12", "8", "3", ",", "6");
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A valid save closes the dialog and writes the FTP values to the login table; they are
        // read back through DatabaseHandler after its static query is set.
        assertFalse(settings.isShowing());
        DatabaseHandler.myquery = "SELECT  * FROM login";
        HashMap<String, String> login = new DatabaseHandler(activity).getUserDetails();
        assertEquals("localhost picker segredo 0", login.get("ftphost") + " " + login.get("ftpuser") + " " + login.get("ftppass") + " " + login.get("dbkey"));
        // The statics are reset to their defaults before the next activity starts, so the values
        // it shows must come from storage and not from statics left by the first activity.
        MainActivity.tamref = "20";
        MainActivity.separador = ".";
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(asList("localhost", "picker", "segredo", "", "", "", "12", "8", "3", ",", "6"), shown(openSettings(next)));
        // Changing the first field and then cancelling must leave the saved values as they were
        // when the dialog is reopened.
        fill(dialog(), "outro");
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(asList("localhost", "picker", "segredo", "", "", "", "12", "8", "3", ",", "6"), shown(openSettings(next)));
    }

    @Test
    public void settingsNeedASeparatorEveryWidthAndAFullFtpOrEmailSet() throws Exception {
        MainActivity activity = Start.startApp();
        // Each row breaks a rule that the accepted set below keeps: a ";" separator, an empty
        // reference width, an empty lot width, and an FTP set missing its password alongside an
        // email set missing its recipient.
        String[][] refused = {
                {"h", "u", "p", "", "", "", "20", "10", "2", ";", "20"},
                {"h", "u", "p", "", "", "", "", "10", "2", ".", "20"},
                {"h", "u", "p", "", "", "", "20", "10", "2", ".", ""},
                {"h", "u", "", "e@x", "p", "", "20", "10", "2", ".", "20"}};
        for (String[] values : refused) {
            AlertDialog settings = openSettings(activity);
            fill(settings, values);
            // Clearing toasts first means the Dados Invalidos checked belongs to this attempt and
            // not to the previous row's.
            ShadowToast.reset();
            settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Dados Invalidos.", ShadowToast.getTextOfLatestToast());
            // A refused save keeps the dialog open, so it is dismissed by hand before the next
            // row.
            assertTrue(settings.isShowing());
            settings.dismiss();
        }
        AlertDialog settings = openSettings(activity);
        // An empty FTP set with a full email set is accepted.
        fill(settings, "", "", "", "e@x", "p", "to@x", "20", "10", "2", ".", "20");
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(settings.isShowing());
    }

    @Test
    public void sharedPrefReadsBackWhatItSavedUnlessTheWidthIsBlank() {
        Context context = RuntimeEnvironment.getApplication();
        // savePref stores the current MainActivity statics and getPref loads them back into the
        // same statics, so the test changes them in between to see which values are loaded.
        MainActivity.tamref = "7";
        MainActivity.separador = ",";
        MainActivity.to = "to@x";
        SharedPref.savePref(context);
        MainActivity.tamref = "20";
        MainActivity.separador = ".";
        MainActivity.to = "";
        SharedPref.getPref(context);
        assertEquals("7 , to@x", MainActivity.tamref + " " + MainActivity.separador + " " + MainActivity.to);
        // A blank width is saved, but it does not come back: tamref keeps the 20 set just before
        // getPref.
        MainActivity.tamref = " ";
        SharedPref.savePref(context);
        MainActivity.tamref = "20";
        SharedPref.getPref(context);
        assertEquals("20", MainActivity.tamref);
    }

    @Test
    public void theInfoButtonOpensAboutWithLogoLinksAndCopyright() throws Exception {
        MainActivity activity = Start.startApp();
        activity.findViewById(R.id.btnInfo).performClick();
        // The info button starts an activity, and the test builds AboutActivity from that same
        // intent.
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        View content = page.findViewById(android.R.id.content);
        assertNotNull(Start.findText(content, "barcodeapp"));
        assertNotNull(Start.findText(content, "suporte@inventarios.example"));
        // Inside the content, the first child of the first column is the logo image.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
        assertTrue(column.getChildAt(0) instanceof ImageView);
        String copyright = "Copyright \u00a9 " + Calendar.getInstance().get(Calendar.YEAR) + " Inventarios";
        ((View) Start.findText(content, copyright).getParent()).performClick();
        assertEquals(copyright, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressOnInfoOpensTheKeyDialogOnlyOnAnAllZeroImei() throws Exception {
        MainActivity activity = Start.startApp();
        // On the standard IMEI the long press is not handled; on the other IMEI it opens the key
        // dialog.
        assertFalse(activity.findViewById(R.id.btnInfo).performLongClick());
        activity = Start.startApp("000000000000000");
        assertTrue(activity.findViewById(R.id.btnInfo).performLongClick());
        AlertDialog keygen = dialog();
        assertEquals("Gerar Chave ?", shadowOf(keygen).getTitle().toString());
        // Pressing the positive button with nothing typed keeps the dialog open and leaves stringf
        // empty.
        keygen.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(keygen.isShowing());
        assertEquals("", ((EditText) keygen.findViewById(R.id.stringf)).getText().toString());
    }
}
