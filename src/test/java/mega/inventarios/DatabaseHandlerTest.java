/*
 * Exercises DatabaseHandler against a Robolectric database. The tests cover how insertlinhaPik
 * merges lines by picking, lot, type and mode, the upgrade from a version-1 file, the company row
 * round trip and the VAT totals in order details. insert builds each line, and quantities reads
 * the lines back as "lot:quantity" strings in id order.
 */
package mega.inventarios;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** DatabaseHandler.insertlinhaPik: how a picked line merges with the one already saved. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    private void insert(String picking, String lot, String quantity, String mode) {
        // The type defaults to "P", the pick type that the merge applies to.
        insert(picking, lot, quantity, mode, "P");
    }

    private void insert(String picking, String lot, String quantity, String mode, String type) {
        HashMap<String, String> line = new HashMap<>();
        line.put("artigo", "ABC");
        line.put("descricao", "ABC");
        line.put("referencia", "ABC");
        line.put("lote", lot);
        line.put("validade", "");
        line.put("origem", "Picking");
        line.put("destino", picking);
        line.put("quantidade", quantity);
        line.put("tipo", type);
        line.put("estado", "9");
        line.put("operador", "Inventarios");
        line.put("dbprofile", "Inventarios");
        db.insertlinhaPik(line, mode);
    }

    private List<String> quantities(String picking) {
        // getLinhasMov runs the static myquery, so it must be set first; the picking string is
        // pasted into the SQL as it is.
        DatabaseHandler.myquery = "SELECT * FROM tabmov WHERE destino='" + picking + "' order by id";
        List<String> quantities = new ArrayList<>();
        for (HashMap<String, String> line : db.getLinhasMov(0)) {
            quantities.add(line.get("movlot") + ":" + line.get("movqnt"));
        }
        return quantities;
    }

    @Test
    public void modesSomaScannerAndAutoAddWhileResetReplaces() {
        // Modes 0, 2 and 3 add 2 and 3 into one line of 5.0, which is written back as a float.
        // Mode 1 replaces the quantity with the second one, kept as the string "3".
        String[] modes = {"0", "2", "3", "1"};
        String[] expected = {"L:5.0", "L:5.0", "L:5.0", "L:3"};
        for (int i = 0; i < modes.length; i++) {
            insert("P" + i, "L", "2", modes[i]);
            insert("P" + i, "L", "3", modes[i]);
            assertEquals(asList(expected[i]), quantities("P" + i));
        }
    }

    @Test
    public void anotherLotOrPickingKeepsItsOwnLine() {
        // The same picking with a different lot, or the same lot in a different picking, each gets
        // its own line, so P1 has two lines of 1 and P2 has one line of 4.
        insert("P1", "L1", "1", "3");
        insert("P1", "L2", "1", "3");
        insert("P2", "L1", "4", "3");
        assertEquals(asList("L1:1", "L2:1"), quantities("P1"));
        assertEquals(asList("L1:4"), quantities("P2"));
    }

    @Test
    public void aDatabaseFromVersionOneUpgradesToTheCurrentSchema() {
        // Places a version-1 file, holding only the login table, under the handler's database name
        // before the handler first opens it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("comgest"), null);
        old.execSQL("CREATE TABLE login(id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,dbdatabase TEXT,dbutilizador TEXT,dbvendedor TEXT,dbempresa TEXT,dbconnector TEXT)");
        old.setVersion(1);
        old.close();
        // Opening the database runs the upgrade, which must leave tabace with a pprofile column.
        Cursor tabace = db.getWritableDatabase().rawQuery("SELECT * FROM tabace", null);
        assertTrue(tabace.getColumnIndex("pprofile") >= 0);
        tabace.close();
    }

    @Test
    public void aPickMergesOnlyWithThePickLineAndLeavesOtherMovements() {
        // An E line with the same lot is inserted first. The two P lines merge only with each
        // other, so the result is 7, untouched, and 5.0.
        insert("P9", "L", "7", "3", "E");
        insert("P9", "L", "2", "3");
        insert("P9", "L", "3", "3");
        assertEquals(asList("L:7", "L:5.0"), quantities("P9"));
    }

    @Test
    public void theCompanyRowIsReadBackUnderItsOwnNames() {
        HashMap<String, String> company = new HashMap<>();
        company.put("empcontrib", "501234567");
        company.put("empcodpostal", "1000-001");
        // The row is saved under the current MainActivity.dbprofile.
        company.put("empprofile", MainActivity.dbprofile);
        company.put("empenciva", "S");
        db.insertEmp(company);
        HashMap<String, String> read = db.getEmp().get(0);
        // Checks that the tax number, the post code and the VAT flag come back under the same
        // keys.
        assertEquals("501234567 1000-001 S", read.get("empcontrib") + " " + read.get("empcodpostal") + " " + read.get("empenciva"));
    }

    @Test
    public void orderDetailsWithVatShowAndPrintTheTotalWithVat() {
        // With VAT on, the total shown is enctotal 12.30, that is, base 10.00 plus VAT 2.30.
        MainActivity.ivaencomenda = "S";
        db.getWritableDatabase().execSQL("INSERT INTO tabenc(encnum,encser,encref,encnome,encqnt,encpciva,encpsiva,encdesc,enctotal,encbase,enciva,enctaxiva,"
                + "enccodiva,encclicod,encclinom,encdata,enccst,enclin,encestado,dbprofile,dtalt,enccor,enctam) "
                + "VALUES(1,'A','REF','Artigo','2','6.15','5','0','12.30','10.00','2.30','23','1','C1','Cliente','2026-01-01','0','1','0','P','','','')");
        DatabaseHandler.myquery = "SELECT * FROM tabenc";
        db.getEncomendasDetails();
        assertTrue(DatabaseHandler.detalhes.toString().endsWith("12.30</p>"));
        // The printer text right-aligns the total behind padding spaces at the end of its line.
        assertTrue(DatabaseHandler.detalhesprinter.toString().contains("   12.30\n"));
    }
}
