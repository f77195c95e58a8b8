/*
 * Persists a group of MainActivity static settings (field sizes, separator, e-mail account and
 * notification recipient) in the private preferences file "variaveis", and restores them from it.
 * savePref copies the static fields into the file, getPref copies them back, and clearPref erases
 * everything stored.
 */
package mega.inventarios;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    public static void savePref(Context context){
        SharedPreferences settings = context.getSharedPreferences("variaveis", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("tamref", MainActivity.tamref);
        editor.putString("tamqnt", MainActivity.tamqnt);
        editor.putString("tamqnti", MainActivity.tamqnti);
        editor.putString("tamqntd", MainActivity.tamqntd);
        editor.putString("tamlote", MainActivity.tamlote);
        editor.putString("separador", MainActivity.separador);
        editor.putString("emailuser", MainActivity.emailuser);
        editor.putString("emailpass", MainActivity.emailpass);
        // MainActivity.to is stored under the key "emailnot", and getPref reads it back under that
        // same key.
        editor.putString("emailnot", MainActivity.to);
        // commit writes to storage synchronously, so the values are on disk when the method
        // returns.
        editor.commit();
    }
    public static void getPref(Context context) {
        SharedPreferences settings = context.getSharedPreferences("variaveis", context.MODE_PRIVATE);
        // Values are restored only when tamref is stored and not blank; otherwise the MainActivity
        // fields keep their current values. When tamref is present, any other key that is missing
        // makes its field null.
        if(settings.contains("tamref")) {
            if (!settings.getString("tamref", null).trim().isEmpty()) {
                MainActivity.tamref = settings.getString("tamref", null);
                MainActivity.tamqnt = settings.getString("tamqnt", null);
                MainActivity.tamqnti = settings.getString("tamqnti", null);
                MainActivity.tamqntd = settings.getString("tamqntd", null);
                MainActivity.tamlote = settings.getString("tamlote", null);
                MainActivity.separador = settings.getString("separador", null);
                MainActivity.emailuser = settings.getString("emailuser", null);
                MainActivity.emailpass = settings.getString("emailpass", null);
                MainActivity.to = settings.getString("emailnot", null);
            }
        }
    }
    public static void clearPref (Context context){
        SharedPreferences settings = context.getSharedPreferences("variaveis", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear followed by commit removes every key in the file. Because tamref is then missing,
        // a later getPref leaves the MainActivity fields unchanged.
        editor.clear();
        editor.commit();
    }
}
