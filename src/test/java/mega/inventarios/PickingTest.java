/*
 * Drives MainActivity's picking screen under Robolectric through the views a user touches, then
 * reads the results back from the list adapter, toasts and dialogs. Each test starts a fresh app
 * through Start.startApp, which grants permissions and sets an IMEI. Start's helpers type into
 * fields, press Enter and let queued work run. The helpers here build on one another: type adds a
 * line through Start.addLine, rows turns every adapter row into a "reference=quantity" string, and
 * typeQuantity follows the reference-then-quantity path that the soma and reset modes need.
 * Assertions come only after idle, so posted work has finished.
 */
package mega.inventarios;

import static java.util.Arrays.asList;
import static mega.inventarios.Start.idle;
import static mega.inventarios.Start.pressEnter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The picking screen's jobs, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class PickingTest {
    /**
     * The activity and its three input fields, looked up once per test in startApp; every test
     * reads and writes these same views.
     */
    private MainActivity activity;
    private EditText ident;
    private EditText ref;
    private EditText qnt;

    @Before
    public void startApp() throws Exception {
        activity = Start.startApp();
        ident = activity.findViewById(R.id.pikinputident);
        ref = activity.findViewById(R.id.pikinputcode);
        qnt = activity.findViewById(R.id.pikinputqnt);
        // Lets the work MainActivity posts during start-up run first, so each test begins from a
        // settled screen.
        idle();
    }

    /**
     * Start.addLine sets the picking ID, focuses and fills the reference, then presses Enter and
     * idles; empty strings are passed through as they are, which
     * aMissingPickingIdOrReferenceSavesNothing relies on.
     */
    private void type(String picking, String reference) {
        Start.addLine(activity, picking, reference);
    }

    /**
     * A wrong ID or a view that is not a TextView ends the test with a null or cast exception
     * here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's rows as "reference=quantity", drawn by the screen's adapter. */
    private List<String> rows() {
        ListAdapter adapter = activity.getListAdapter();
        // Fails early if the screen uses another adapter, because the rows below are read by the
        // IDs that ListAdapter2Cor's rows carry.
        assertTrue(adapter instanceof ListAdapter2Cor);
        List<String> rows = new ArrayList<>();
        // Each row is built with a null convertView, so every row is freshly inflated; an empty
        // list still yields one row, "Sem Linhas=" with a blank quantity, as the empty-case
        // assertions show.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.getListView());
            rows.add(text(row, R.id.ref) + "=" + text(row, R.id.qnt));
        }
        return rows;
    }

    /**
     * Unlike rows, this returns the child view the ListView itself holds, which performItemClick
     * needs; populateItems lays the children out first, because a list that was never laid out has
     * no children to return.
     */
    private View row(int position) {
        ListView list = activity.getListView();
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /**
     * Clicks one of the mode radio buttons and idles, so the new mode applies before the next
     * entry.
     */
    private void choose(int radio) {
        activity.findViewById(radio).performClick();
        idle();
    }

    /** Enter in the reference moves to the quantity, whose keypad the user closes to type there. */
    private void typeQuantity(String reference, String quantity) {
        ref.setText(reference);
        pressEnter(ref);
        // In soma and reset mode, Enter in the reference must move focus to the quantity instead
        // of saving the line; this assertion stops the test if it saved.
        assertTrue(qnt.isFocused());
        // Focusing the quantity opens the keypad dialog, as
        // theKeypadFillsTheFieldInUseAndSavesFromTheQuantity shows; it is dismissed so the
        // quantity can be set directly.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        qnt.setText(quantity);
        pressEnter(qnt);
    }

    @Test
    public void autoModeSavesOneAndTheSameReferenceAddsOne() {
        // In the default mode, one Enter saves quantity 1, shown as "1", and clears the reference;
        // a second entry of the same reference adds 1, and the sum shows as "2.0", so the
        // quantity's text format changes once it has been added to.
        type("P1", "ABC");
        assertEquals(asList("ABC=1"), rows());
        assertEquals("", ref.getText().toString());
        type("P1", "ABC");
        assertEquals(asList("ABC=2.0"), rows());
    }

    @Test
    public void aMissingPickingIdOrReferenceSavesNothing() {
        // With no picking ID, only a toast appears and no line is saved.
        type("", "ABC");
        assertEquals("Introduza o Identificador", ShadowToast.getTextOfLatestToast());
        // With an ID but no reference, a different toast appears; after both attempts the list
        // still holds only its empty placeholder row.
        type("P1", "");
        assertEquals("Falta preencher a Refer\u00eancia.", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Sem Linhas="), rows());
    }

    @Test
    public void somaAddsAndResetReplacesTheTypedQuantity() {
        // Starts from ABC=1 in auto mode: soma adds the typed 5 to give 6.0, then reset replaces
        // the 6.0 with the typed 3, shown without decimals.
        type("P1", "ABC");
        choose(R.id.soma);
        typeQuantity("ABC", "5");
        assertEquals(asList("ABC=6.0"), rows());
        choose(R.id.reset);
        typeQuantity("ABC", "3");
        assertEquals(asList("ABC=3"), rows());
    }

    @Test
    public void scannerModeKeepsTheScreenOnUntilTheBackKeyClosesTheApp() {
        choose(R.id.scan);
        // Choosing scanner mode takes a wake lock, which stays held while lines are saved.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        type("P1", "ABC");
        assertEquals(asList("ABC=1"), rows());
        // Both halves of the Back key are sent, down then up; only after both is the lock released
        // and the activity finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gs1CodesGiveReferenceLotAndExpiryWithNothingLeftFromTheCodeBefore() {
        // The reference, lot and expiry are split out of the bracketed code, and the six-digit
        // date gains a "20" prefix: 261231 becomes 20261231. Row 0 holds the line just saved each
        // time.
        type("P1", "(01)05601234567890(10)LOT7(17)261231");
        View row = activity.getListAdapter().getView(0, null, activity.getListView());
        assertEquals("05601234567890 LOT7 20261231", text(row, R.id.ref) + " " + text(row, R.id.lote) + " " + text(row, R.id.validade));
        // This code has no lot field, so the lot column must be empty (two spaces between the
        // other values), which proves the lot from the previous code was not kept; its other date
        // field still fills the expiry.
        type("P1", "(01)05601234567891(15)270101");
        row = activity.getListAdapter().getView(0, null, activity.getListView());
        assertEquals("05601234567891  20270101", text(row, R.id.ref) + " " + text(row, R.id.lote) + " " + text(row, R.id.validade));
        // Fields in another order, date before lot, give the same split.
        type("P1", "(01)05601234567892(17)251231(10)LOTA1");
        row = activity.getListAdapter().getView(0, null, activity.getListView());
        assertEquals("05601234567892 LOTA1 20251231", text(row, R.id.ref) + " " + text(row, R.id.lote) + " " + text(row, R.id.validade));
    }

    @Test
    public void theScanButtonAsksTheScannerAppAndSavesWhatItReads() {
        // Registers a package-manager entry that answers the SCAN intent, as an installed scanner
        // app would, so the button has something to start.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(scan, scanner);
        ident.setText("P1");
        activity.findViewById(R.id.btnBarcode).performClick();
        // The button starts the scan for a result; returning RESULT_OK with a SCAN_RESULT extra
        // saves that barcode as a line with quantity 1 under picking P1.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", asked.getAction());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "5601234567890"));
        idle();
        assertEquals(asList("5601234567890=1"), rows());
    }

    @Test
    public void theSpinnerListsSavedPickingsAndShowsTheChosenOnesLines() {
        // Saves two pickings; Enter in the ID field then keeps the typed P1, and the spinner lists
        // an empty first entry followed by the saved IDs.
        type("P1", "ABC");
        type("P2", "XYZ");
        ident.requestFocus();
        ident.setText("P1");
        pressEnter(ident);
        assertEquals("P1", ident.getText().toString());
        Spinner lista = activity.findViewById(R.id.lista);
        assertEquals(asList("", "P1", "P2"), asList(lista.getItemAtPosition(0), lista.getItemAtPosition(1), lista.getItemAtPosition(2)));
        // Selecting position 2 puts P2 into the ID field and shows only P2's lines.
        lista.setSelection(2);
        idle();
        assertEquals("P2", ident.getText().toString());
        assertEquals(asList("XYZ=1"), rows());
        type("P2", "XYZ");
        // The txconta text reads 1 after the same reference is entered again.
        assertEquals("1", ((TextView) activity.findViewById(R.id.txconta)).getText().toString());
    }

    @Test
    public void tappingALineAddsChangesOrDeletesIt() {
        type("P1", "ABC");
        // Each step gives quantity, lot, expiry and the button pressed, where Somar is the
        // positive button and Alterar the neutral one. Traced from ABC=1: Somar 2 adds to the
        // quantity, Alterar 5 sets it to 5, Somar with only a lot and expiry keeps 5 and sets L9
        // and 20270101, and Alterar with every field empty is refused with the toast checked
        // below, leaving the line unchanged.
        String[][] steps = {{"2", "", "", "Somar"}, {"5", "", "", "Alterar"}, {"", "L9", "20270101", "Somar"}, {"", "", "", "Alterar"}};
        for (String[] step : steps) {
            activity.getListView().performItemClick(row(0), 0, 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.password)).setText(step[0]);
            ((EditText) dialog.findViewById(R.id.lotenum)).setText(step[1]);
            ((EditText) dialog.findViewById(R.id.loteval)).setText(step[2]);
            dialog.getButton(step[3].equals("Somar") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
            idle();
        }
        assertEquals("Quantidade / Lote inv\u00e1lidos.", ShadowToast.getTextOfLatestToast());
        View line = row(0);
        assertEquals("ABC=5 L9 20270101", text(line, R.id.ref) + "=" + text(line, R.id.qnt) + " " + text(line, R.id.lote) + " " + text(line, R.id.validade));
        // Tapping the line again and pressing the negative button deletes it, leaving only the
        // empty placeholder row.
        activity.getListView().performItemClick(line, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(asList("Sem Linhas="), rows());
    }

    @Test
    public void demoModeWarnsFromTheFourthLineAndStopsAtTwenty() {
        // Three lines give no warning. From the fourth line on, the demo toast appears, and the
        // 21st entry is refused with a dialog, leaving exactly 20 rows and no R21.
        for (int i = 1; i <= 3; i++) {
            type("P1", "R" + i);
        }
        assertFalse(ShadowToast.showedToast("Aten\u00e7\u00e3o, estes registos n\u00e3o ser\u00e3o exportados devido a limita\u00e7\u00f5es do modo DEMO."));
        for (int i = 4; i <= 21; i++) {
            type("P1", "R" + i);
        }
        assertTrue(ShadowToast.showedToast("Aten\u00e7\u00e3o, estes registos n\u00e3o ser\u00e3o exportados devido a limita\u00e7\u00f5es do modo DEMO."));
        assertEquals("N\u00e3o \u00e9 possiv\u00e9l adicionar mais registos, chegou ao limite em modo demo.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(20, rows().size());
        assertFalse(rows().contains("R21=1"));
    }

    @Test
    public void theKeypadFillsTheFieldInUseAndSavesFromTheQuantity() {
        ident.requestFocus();
        // With the ID field focused, the menu's keypad types into it: 4, then 2, then OK sets 42.
        shadowOf(activity).clickMenuItem(R.id.action_Keys);
        AlertDialog keypad = ShadowAlertDialog.getLatestAlertDialog();
        Start.findText(keypad.getWindow().getDecorView(), "4").performClick();
        Start.findText(keypad.getWindow().getDecorView(), "2").performClick();
        keypad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("42", ident.getText().toString());
        ref.setText("ABC");
        // Focusing the quantity opens the keypad by itself; 3 and OK save ABC with quantity 3.
        qnt.requestFocus();
        keypad = ShadowAlertDialog.getLatestAlertDialog();
        Start.findText(keypad.getWindow().getDecorView(), "3").performClick();
        keypad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asList("ABC=3"), rows());
        // Cancelling the keypad opened from the menu shows the Cancelado toast.
        shadowOf(activity).clickMenuItem(R.id.action_Keys);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Cancelado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLancaMenuSavesTheLine() {
        ident.setText("P1");
        ref.setText("ABC");
        // The Lanca menu item saves the typed line with quantity 1, as Enter does in auto mode,
        // and clears the reference.
        shadowOf(activity).clickMenuItem(R.id.action_Lanca);
        idle();
        assertEquals(asList("ABC=1"), rows());
        assertEquals("", ref.getText().toString());
    }
}
