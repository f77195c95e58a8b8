/*
 * Checks how GS1Code128Data splits a GS1-128 string into its data map by application identifier.
 * Both raw codes with an FNC1 separator and the bracketed human-readable form are covered, along
 * with how getDueDate reads identifier 17.
 */
package mega.inventarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.joda.time.DateMidnight;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** GS1Code128Data: reading application identifiers out of a GS1-128 code. */
@RunWith(RobolectricTestRunner.class)
public class GS1Code128DataTest {
    @Test
    public void fixedLengthIdentifiersStopAtTheirLengthAndVariableOnesAtFnc1() {
        // '\f' is passed as the FNC1 separator: 01 takes exactly 14 digits, 10 runs up to the
        // separator, and 21 runs to the end.
        Map<String, String> data = new GS1Code128Data("0105601234567890" + "10LOT1\f" + "21SERIE", '\f').data;
        assertEquals("05601234567890", data.get("01"));
        assertEquals("LOT1", data.get("10"));
        assertEquals("SERIE", data.get("21"));
    }

    @Test
    public void aVariableLengthValueStopsAtItsMaximumOrBeforeABracketed17() {
        // The value of identifier 10 is cut at 20 characters, which drops U to Z.
        assertEquals("ABCDEFGHIJKLMNOPQRST", new GS1Code128Data("(10)ABCDEFGHIJKLMNOPQRSTUVWXYZ", '\f').data.get("10"));
        Map<String, String> data = new GS1Code128Data("(10)L7(17)261231", '\f').data;
        assertEquals("L7", data.get("10"));
        assertEquals("261231", data.get("17"));
        // The order of the identifiers within the code does not change what is read.
        data = new GS1Code128Data("(01)05601234567890(17)251231(10)LOTA1", '\f').data;
        assertEquals("05601234567890 251231 LOTA1", data.get("01") + " " + data.get("17") + " " + data.get("10"));
    }

    @Test
    public void eachCodeKeepsItsOwnValuesAndItsDueDateIsTheExpiry() {
        GS1Code128Data first = new GS1Code128Data("(01)05601234567890(17)251231(10)LOTA1", '\f');
        GS1Code128Data second = new GS1Code128Data("(01)05601234567891", '\f');
        assertNull(second.data.get("10"));
        assertEquals("LOTA1", first.data.get("10"));
        // 251231 is read as YYMMDD and turned into midnight at the start of that day.
        assertEquals(new DateMidnight(2025, 12, 31), first.getDueDate());
        assertNull(second.getDueDate());
    }
}
