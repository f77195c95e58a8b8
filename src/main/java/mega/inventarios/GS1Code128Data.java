/*
 * Parses a GS1-128 barcode string into a map from Application Identifier to value, using a static
 * table of known AIs with their minimum and maximum value lengths. The constructor normalises the
 * text and then scans it one character at a time, growing an AI prefix until the prefix matches a
 * table entry. It then reads the value until an FNC1 or whitespace character, or until the maximum
 * length is reached, stores it under that AI and starts on the next AI. getDueDate converts the
 * value of AI 17 into a date.
 */
package mega.inventarios;

import android.util.Log;

import com.google.common.collect.Maps;

import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.format.DateTimeFormat;

public class GS1Code128Data {
    /**
     * The map is keyed by AI text. If an AI occurs twice in one barcode, the later value replaces
     * the earlier one.
     */
    public final Map<String,String> data = Maps.newHashMap();
    public static final Map<String, AII> aiinfo = Maps.newHashMap();

    static class AII {

        /**
         * These are the value-length bounds for one AI. Fixed-length AIs have equal bounds, and
         * the reader stops as soon as maxLength characters have been taken.
         */
        final int minLength;
        final int maxLength;

        public AII(String id, int minLength, int maxLength) {
            this.minLength = minLength;
            this.maxLength = maxLength;
        }
    }

    static { //Application Identifiers:
        ai( "00", 18, 18 );
        ai( "01", 14 );
        ai( "02", 14 );
        ai( "10",  1, 20 );
        ai( "15",  6 ); //Best Before Date YYMMDD
        ai( "17",  6 ); //Expiration Date YYMMDD
        ai( "21",  1, 20 );
        ai( "30",  1, 8 );
        ai( "230", 1, 19);
        //Net Weight:
        ai( "3101", 6 );
        ai( "3102", 6 );
        ai( "3103", 6 );
    }

    private static void ai( String id, int minLength, int maxLength ) {
        aiinfo.put(id, new AII(id,minLength, maxLength));
    }

    private static void ai( String id, int length ) {
        aiinfo.put(id, new AII(id, length, length));
    }

    public GS1Code128Data(String barcode, char FNC1) {
        // Parentheses are stripped, so "(01)12345678901234(10)AB" becomes "0112345678901234"
        // followed by "10AB". Before that, "(17)" becomes a form feed followed by "17". When the
        // caller's FNC1 is the form-feed character, this separator ends any value that comes
        // before AI 17.
        barcode = barcode.replace("(17)","\f17").replace("(","").replace(")","");
        LogtoFile.add("Barcode : " + barcode);
        String TAG = "Barcode Data";
        Log.e(TAG, barcode);
        StringBuilder ai = new StringBuilder();

        for (int i = 0; i < barcode.length(); i++) {
            char c = barcode.charAt(i);
            // An FNC1 is skipped only when no AI is being built. Inside a value, the inner loop
            // treats FNC1 as the end of that value instead.
            if ( c == FNC1 && ai.length() == 0 ) continue; //FNC1 after a fixed-length value
            ai.append(c);

            // The shortest prefix that appears in the table wins, so no entry may be a prefix of
            // another. "30" and "3101" can coexist because "3101" starts with "31". In the example
            // above, "0" does not match, "01" does, and the value reads 14 digits until it hits
            // maxLength.
            AII info = aiinfo.get(ai.toString());
            //Found matching Application ID?
            if ( info != null ) {
                //Now read info until FNC1 character found.
                StringBuilder value = new StringBuilder();
                // The pre-increment moves past the last AI character. After a break, the outer
                // loop's i++ moves past the terminator, or past the last value character when
                // maxLength ended the value.
                while ( ++i < barcode.length() ) {
                    c = barcode.charAt(i);

                    if ( c == FNC1 
                         || c == ' ' 
                         || c == (char) 9 //TAB character
                         || c == (char) 13//carriage return
                         || c == (char) 10//new line
                    ) break;

                    //Just make sure...
                    if ( Character.isWhitespace(c) )
                        break;
                    if ( Character.isSpaceChar(c) )
                        break;

                    value.append(c);
                    if ( value.length() == info.maxLength )
                        break;
                }

                if ( value.length() < info.minLength ) {
                    //Too short... the value is kept as read.
                }

                data.put( ai.toString(), value.toString());
                LogtoFile.add("Barcode ai : " +  ai.toString() + " : " + value.toString());
                Log.e("Barcode ai",  ai.toString() + " : " + value.toString());
                // The AI buffer is cleared so that the next character starts a new identifier.
                ai.setLength(0);
            }
        } //for loop

        // Characters left over that never formed a known AI are dropped.
        if ( ai.length() > 0 ) {
            //This would be a spurious, unidentified, Application Identifier
            //we can record it if we want here...
        }
    }

    private static DateMidnight asDate(String yymmdd) {
        if ( yymmdd == null )
            return null;

        // This is a century pivot: year digits below 50 are placed in the 2000s and the rest in
        // the 1900s, so "49…" becomes "2049…" and "50…" becomes "1950…".
        String dateString = ( yymmdd.compareTo("500000") < 0 ? "20" : "19" ) + yymmdd;

        return DateMidnight.parse( dateString, DateTimeFormat.forPattern("yyyyMMdd") );
    }
    /**
     * Returns null when no AI 17 was read. A value that is not a valid yyyyMMdd date makes parse
     * throw.
     */
    public DateMidnight getDueDate(){
        return asDate( data.get("17") );
    }
}
