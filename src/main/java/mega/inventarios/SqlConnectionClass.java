/*
 * Opens a JDBC connection to either MySQL or SQL Server (through jTDS), depending on
 * MainActivity.dbconnector, and returns null after logging if anything fails. The database name,
 * user, password and port are copied into fields when an instance is created, but the server
 * address is read each time CONN runs.
 */
package mega.inventarios;

import android.annotation.SuppressLint;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SqlConnectionClass {
    public static String sqlquery, sqlquerypede;
    /**
     * These values are captured at construction, so a settings change needs a new instance. A null
     * dbport throws during construction.
     */
    String db = MainActivity.dbdatabase;
    String un = MainActivity.dbuser;
    String password = MainActivity.dbpass;
    String port = MainActivity.dbport.trim();
    String classs = "net.sourceforge.jtds.jdbc.Driver";
    @SuppressLint("NewApi")
    public Connection CONN() {
        // permitAll lets the blocking connect run on whichever thread calls CONN, including the
        // main thread, without a StrictMode network violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection conn = null;
        String ConnURL = null;
        try {
            // A connector starting with either prefix switches the driver class and builds a MySQL
            // URL with the credentials passed as query parameters.
            if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                classs = "com.mysql.jdbc.Driver";
                Class.forName(classs);
                ConnURL = "jdbc:mysql://" + MainActivity.dbserver +  "/" + db +  "?user=" + un + "&password=" + password;
            } else {
                Class.forName(classs);
                // Server starting and ending with a digit is taken as an address with port
                boolean digitsOnly = TextUtils.isDigitsOnly(MainActivity.dbserver.substring(0,1) + MainActivity.dbserver.substring(MainActivity.dbserver.length()-1,MainActivity.dbserver.length()));
                if(digitsOnly){
                    ConnURL = "jdbc:jtds:sqlserver://" + MainActivity.dbserver + ";databaseName=" + db + ";user=" + un + ";password=" + password + ";";
                }else{
                    ConnURL = "jdbc:jtds:sqlserver://" + MainActivity.dbserver + "/" + db + ";user=" + un + ";password=" + password + ";";
                }
            }

            // This timeout is global to DriverManager, so it affects every later getConnection in
            // the process.
            DriverManager.setLoginTimeout(10);
            conn = DriverManager.getConnection(ConnURL);
        } catch (SQLException se) {
            Log.e("ERRO1", se.getMessage());
        } catch (ClassNotFoundException e) {
            Log.e("ERRO2", e.getMessage());
        } catch (Exception e) {
            Log.e("ERRO3", e.getMessage());
        }
        // The result is null whenever any step failed, so callers have to check it before use.
        return conn;
    }
}
