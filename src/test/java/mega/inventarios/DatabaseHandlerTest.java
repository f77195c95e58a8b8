package mega.inventarios;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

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
        HashMap<String, String> line = new HashMap<>();
        line.put("artigo", "ABC");
        line.put("descricao", "ABC");
        line.put("referencia", "ABC");
        line.put("lote", lot);
        line.put("validade", "");
        line.put("origem", "Picking");
        line.put("destino", picking);
        line.put("quantidade", quantity);
        line.put("tipo", "P");
        line.put("estado", "9");
        line.put("operador", "Inventarios");
        line.put("dbprofile", "Inventarios");
        db.insertlinhaPik(line, mode);
    }

    private List<String> quantities(String picking) {
        DatabaseHandler.myquery = "SELECT * FROM tabmov WHERE destino='" + picking + "' order by id";
        List<String> quantities = new ArrayList<>();
        for (HashMap<String, String> line : db.getLinhasMov(0)) {
            quantities.add(line.get("movlot") + ":" + line.get("movqnt"));
        }
        return quantities;
    }

    @Test
    public void modesSomaScannerAndAutoAddWhileResetReplaces() {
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
        insert("P1", "L1", "1", "3");
        insert("P1", "L2", "1", "3");
        insert("P2", "L1", "4", "3");
        assertEquals(asList("L1:1", "L2:1"), quantities("P1"));
        assertEquals(asList("L1:4"), quantities("P2"));
    }
}
