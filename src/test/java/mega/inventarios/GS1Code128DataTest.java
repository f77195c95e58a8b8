package mega.inventarios;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GS1Code128Data: reading application identifiers out of a GS1-128 code. */
@RunWith(RobolectricTestRunner.class)
public class GS1Code128DataTest {
    @Test
    public void fixedLengthIdentifiersStopAtTheirLengthAndVariableOnesAtFnc1() {
        new GS1Code128Data("0105601234567890" + "10LOT1\f" + "21SERIE", '\f');
        assertEquals("05601234567890", GS1Code128Data.data.get("01"));
        assertEquals("LOT1", GS1Code128Data.data.get("10"));
        assertEquals("SERIE", GS1Code128Data.data.get("21"));
    }

    @Test
    public void aVariableLengthValueStopsAtItsMaximumOrBeforeABracketed17() {
        new GS1Code128Data("(10)ABCDEFGHIJKLMNOPQRSTUVWXYZ", '\f');
        assertEquals("ABCDEFGHIJKLMNOPQRST", GS1Code128Data.data.get("10"));
        new GS1Code128Data("(10)L7(17)261231", '\f');
        assertEquals("L7", GS1Code128Data.data.get("10"));
        assertEquals("261231", GS1Code128Data.data.get("17"));
        new GS1Code128Data("(01)05601234567890(17)251231(10)LOTA1", '\f');
        assertEquals("05601234567890 251231 LOTA1", GS1Code128Data.data.get("01") + " " + GS1Code128Data.data.get("17") + " " + GS1Code128Data.data.get("10"));
    }
}
