package mega.inventarios;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper {

    public static String CREATE_LOGIN_TABLE;
    public static String CREATE_FAM_TABLE;
    public static String CREATE_ART_TABLE;
    public static String CREATE_CBA_TABLE;
    public static String CREATE_CLI_TABLE;
    public static String CREATE_FOR_TABLE;
    public static String CREATE_PAG_TABLE;
    public static String CREATE_EMP_TABLE;
    public static String CREATE_ACESSOS_TABLE;
    public static String CREATE_ENC_TABLE;
    public static String CREATE_PEN_TABLE;
    public static String CREATE_PPC_TABLE;
    public static String CREATE_CDX_TABLE;
    public static String CREATE_MOV_TABLE;
    public static String CREATE_PED_TABLE;
    public static String CREATE_STK_TABLE;
    public static String CREATE_LIC_TABLE;
    public static String CREATE_MOR_TABLE;

    public static String myquery;

    private static String TAG_CODIGO = "codigo";
    private static String TAG_UTILIZADOR = "utilizador";
    private static String TAG_PASSWORD = "password";
    private static String TAG_PVENDAS = "vendas";
    private static String TAG_PCOMPRAS = "compras";
    private static String TAG_PCCORRENTES = "ccorrentes";
    private static String TAG_PFOBRA = "folhaobra";
    private static String TAG_PENCOMENDAS = "encomendas";
    private static String TAG_PDASHBOARD = "dashboard";
    private static String TAG_PCLIENTES = "clientes";
    private static String TAG_PFORNECEDORES = "fornecedores";
    private static String TAG_PGUIAS = "guias";
    private static String TAG_PACESSOS = "acessos";
    private static String TAG_PVERCST = "vercst";
    private static String TAG_PALTPRC = "altprc";
    private static String TAG_LASTVER = "lastver";
    private static String TAG_PPROFILE = "pprofile";
    /**
     * Drop All Tables - Limpa toda a db e recria as tabelas
     */
    public void dropAllTable() {
        // Each CREATE_ field is assigned just before it is run, so its value is exactly the schema
        // this method builds. Every table is dropped whatever its profile, so all data is lost,
        // including login and tablic.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DROP TABLE IF EXISTS tabenc");
        CREATE_ENC_TABLE="CREATE TABLE tabenc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,encref TEXT,encnome TEXT,encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,encdesc INTEGER,enctotal INTEGER,encbase INTEGER,enciva INTEGER,enctaxiva INTEGER,enccodiva INTEGER,encclicod TEXT,encclinom TEXT,encdata TEXT,enccst INTEGER,enclin INTEGER,encestado TEXT,dbprofile TEXT,dtalt TEXT,enccor TEXT DEFAULT '',enctam TEXT DEFAULT '',encfil TEXT DEFAULT '')";
        db.execSQL(CREATE_ENC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabpen");
        CREATE_PEN_TABLE = "CREATE TABLE tabpen(id INTEGER PRIMARY KEY,pendoc TEXT,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_PEN_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tablic");
        // Declaring empnif as INTEGER PRIMARY KEY makes it the rowid, so each value can exist only
        // once in tablic.
        CREATE_LIC_TABLE = "CREATE TABLE tablic(empnif INTEGER PRIMARY KEY,validade TEXT,imei TEXT,verificacao TEXT DEFAULT '1900-01-01',modulos TEXT DEFAULT '000000000000000')";
        db.execSQL(CREATE_LIC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabemp");
        CREATE_EMP_TABLE="CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
        db.execSQL(CREATE_EMP_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabace");
        // The tabace column names come from the TAG_ constants. insertAcessos also uses them as
        // ContentValues keys and as keys of the map it receives, so renaming one changes the
        // column, the insert and the key callers must supply.
        CREATE_ACESSOS_TABLE = "CREATE TABLE " + "tabace" + "(" + "id" + " INTEGER PRIMARY KEY," + TAG_CODIGO + " INTEGER," + TAG_UTILIZADOR + " TEXT," + TAG_PASSWORD + " TEXT,"+ TAG_PVENDAS + " TEXT,"+ TAG_PCOMPRAS + " TEXT,"+ TAG_PCCORRENTES + " TEXT,"+ TAG_PFOBRA + " TEXT,"+ TAG_PENCOMENDAS + " TEXT,"+ TAG_PDASHBOARD + " TEXT,"+ TAG_PCLIENTES + " TEXT,"+ TAG_PFORNECEDORES + " TEXT,"+ TAG_PGUIAS + " TEXT,"+ TAG_PPROFILE + " TEXT,"+ TAG_PVERCST + " TEXT,"+ TAG_PALTPRC + " TEXT,"+ TAG_PACESSOS + " TEXT DEFAULT '000000000000000'," + TAG_LASTVER + " TEXT DEFAULT '0')";
        db.execSQL(CREATE_ACESSOS_TABLE);

        db.execSQL("DROP TABLE IF EXISTS login");
        CREATE_LOGIN_TABLE = "CREATE TABLE login(id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,dbdatabase TEXT,dbutilizador TEXT,dbvendedor TEXT,dbempresa TEXT,dbconnector TEXT,dbstrPrinter TEXT,dboffline TEXT DEFAULT '0',dbprofile TEXT,dataact TEXT DEFAULT '1900-01-01 01:00:00',dbserie TEXT,dblastused TEXT DEFAULT '0',dbempiva TEXT DEFAULT '0',dbempenciva TEXT DEFAULT '0',dbempdashiva TEXT DEFAULT 'S',dbempanaiva TEXT DEFAULT 'S',dbempprice TEXT DEFAULT '0',dbempkey TEXT DEFAULT '0',ftphost TEXT DEFAULT '',ftpuser TEXT DEFAULT '',ftppass TEXT DEFAULT '',ftpdir TEXT DEFAULT '',dbport TEXT DEFAULT '',dbcortam TEXT DEFAULT 'N',dblogistica TEXT DEFAULT 'N',dbserver2 TEXT DEFAULT 'N',dbnotify TEXT DEFAULT 'S',dblogging TEXT DEFAULT 'N',loja TEXT DEFAULT '0',dbcodenc TEXT DEFAULT '',dbcodorc TEXT DEFAULT '',emailnot TEXT DEFAULT '',autosync TEXT DEFAULT 'S',ftphost2 TEXT DEFAULT '',backup TEXT DEFAULT 'S',emailuser TEXT DEFAULT '',emailpass TEXT DEFAULT '')";
        db.execSQL(CREATE_LOGIN_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabpag");
        CREATE_PAG_TABLE = "CREATE TABLE tabpag(id INTEGER PRIMARY KEY,pagcod INTEGER,pagdcr TEXT,pagdia TEXT,pagmov TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_PAG_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabfam");
        CREATE_FAM_TABLE = "CREATE TABLE tabfam(id INTEGER PRIMARY KEY,pidfam INTEGER,namefam TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_FAM_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabcli");
        CREATE_CLI_TABLE="CREATE TABLE tabcli(id INTEGER PRIMARY KEY,pidcli TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT,dtalt TEXT,contacto TEXT,cliprice INTEGER DEFAULT '0',clidsc INTEGER DEFAULT '0',cliven INTEGER DEFAULT '0',clipag INTEGER DEFAULT '0')";
        db.execSQL(CREATE_CLI_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabart");
        CREATE_ART_TABLE="CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT,dtalt TEXT,artpcu INTEGER DEFAULT '0',artpcm INTEGER DEFAULT '0',artprc1civa DECIMAL DEFAULT '0',artprc1siva DECIMAL DEFAULT '0',artprc2civa DECIMAL DEFAULT '0',artprc2siva DECIMAL DEFAULT '0',artprc3civa DECIMAL DEFAULT '0',artprc3siva DECIMAL DEFAULT '0',artprc4civa DECIMAL DEFAULT '0',artprc4siva DECIMAL DEFAULT '0',artprc5civa DECIMAL DEFAULT '0',artprc5siva DECIMAL DEFAULT '0',artdsc1 DECIMAL DEFAULT '0',artdsc2 DECIMAL DEFAULT '0',artdsc3 DECIMAL DEFAULT '0',artdsc4 DECIMAL DEFAULT '0',artdsc5 DECIMAL DEFAULT '0')";
        db.execSQL(CREATE_ART_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabcba");
        CREATE_CBA_TABLE="CREATE TABLE tabcba(id INTEGER PRIMARY KEY,pidcba TEXT,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_CBA_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabfor");
        CREATE_FOR_TABLE= "CREATE TABLE tabfor(id INTEGER PRIMARY KEY,pidfor TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT,dtalt TEXT,contacto TEXT)";
        db.execSQL(CREATE_FOR_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabppc");
        CREATE_PPC_TABLE="CREATE TABLE tabppc(id INTEGER PRIMARY KEY,ppccli TEXT,ppcref TEXT,ppcven DECIMAL,ppcsiva DECIMAL,ppcdsc INTEGER,ppcdcr TEXT,ppcqnt DECIMAL,ppcchv TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_PPC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabcdx");
        CREATE_CDX_TABLE="CREATE TABLE tabcdx(id INTEGER PRIMARY KEY,ppffor TEXT,ppfnom TEXT,ppfref TEXT,ppfcst DECIMAL,ppfdsc INTEGER,ppfqnt DECIMAL,ppfcls TEXT,ppfdat TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_CDX_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabmov");
        CREATE_MOV_TABLE="CREATE TABLE tabmov(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,origem TEXT,destino TEXT,quantidade TEXT,tipo TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT,referencia TEXT DEFAULT '',custo TEXT DEFAULT '',entidade TEXT DEFAULT '',documento TEXT DEFAULT '',taxaiva TEXT DEFAULT '0',desconto TEXT DEFAULT '0',custociva TEXT DEFAULT '0',valbase TEXT DEFAULT '0',valiva TEXT DEFAULT '0',valtotal TEXT DEFAULT '0',datadoc TEXT DEFAULT '',nif TEXT DEFAULT '',qntenc TEXT DEFAULT '',picking TEXT DEFAULT '' )";
        db.execSQL(CREATE_MOV_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabped");
        CREATE_PED_TABLE="CREATE TABLE tabped(id INTEGER PRIMARY KEY,documento TEXT,artigo TEXT,descricao TEXT,origem TEXT,qnt TEXT,lote TEXT,destino TEXT,data TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
        db.execSQL(CREATE_PED_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabstk");
        CREATE_STK_TABLE="CREATE TABLE tabstk(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,quantidade TEXT,estado TEXT,local TEXT,dtalt TEXT,dbprofile TEXT)";
        db.execSQL(CREATE_STK_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabmor");
        CREATE_MOR_TABLE = "CREATE TABLE tabmor(id INTEGER PRIMARY KEY,mortip TEXT DEFAULT '',morcli TEXT DEFAULT '',mornom TEXT DEFAULT '',mormor TEXT DEFAULT '',morloc TEXT DEFAULT '',morcdp TEXT DEFAULT '',cdpdcr TEXT DEFAULT '',mornum TEXT DEFAULT '',mortel TEXT DEFAULT '',morfax TEXT DEFAULT '',dbprofile TEXT)";
        db.execSQL(CREATE_MOR_TABLE);

        // The database is closed before the process kills itself below. Because of the kill, this
        // method does not return normally and nothing after the call in the caller runs.
        db.close(); // Closing database connection

        //forca fecho da app
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //Limpar Tabelas
    public void cleanAllTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only rows of the current profile are removed. tabace is matched on its pprofile column,
        // not dbprofile. login, tablic and tabemp are left untouched. A null profile becomes the
        // text "null".
        String[] profileArgs = new String[]{String.valueOf(MainActivity.dbprofile)};
        // Delete All Rows
        db.delete("tabpag", "dbprofile=?", profileArgs);
        db.delete("tabfam", "dbprofile=?", profileArgs);
        db.delete("tabcli", "dbprofile=?", profileArgs);
        db.delete("tabart", "dbprofile=?", profileArgs);
        db.delete("tabppc", "dbprofile=?", profileArgs);
        db.delete("tabcba", "dbprofile=?", profileArgs);
        db.delete("tabfor", "dbprofile=?", profileArgs);
        db.delete("tabpen", "dbprofile=?", profileArgs);
        db.delete("tabenc", "dbprofile=?", profileArgs);
        db.delete("tabace", TAG_PPROFILE + "=?", profileArgs);
        db.delete("tabcdx", "dbprofile=?", profileArgs);
        db.delete("tabstk", "dbprofile=?", profileArgs);
        db.delete("tabmov", "dbprofile=?", profileArgs);
        db.delete("tabped", "dbprofile=?", profileArgs);
        db.delete("tabmor", "dbprofile=?", profileArgs);
        // As in dropAllTable, the process is killed after closing, so this method does not return
        // normally.
        db.close(); // Closing database connection
        //forca fecho da app
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //Funções Tabela da Licença
    public void resetLic() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete("tablic", null, null);
        db.close(); // Closing database connection
    }

    // Inserir registos
    public void insertLic(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every key is put even when the map lacks it, so a missing value is stored as NULL. This
        // means the DEFAULTs of verificacao and modulos never apply on this path. empnif is the
        // INTEGER PRIMARY KEY, so a repeated value makes insert return -1 without adding a row;
        // running resetLic first avoids that.
        values.put("empnif", queryValues.get("empnif"));
        values.put("validade", queryValues.get("validade"));
        values.put("imei", queryValues.get("imei"));
        values.put("verificacao", queryValues.get("verificacao"));
        values.put("modulos", queryValues.get("modulos"));

        db.insert("tablic", null, values);
        db.close();
    }

    // Obter todos registos
    public ArrayList<HashMap<String, String>> getLic() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tablic";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Values are read by position. Indexes 0 to 4 follow the column order of
                // CREATE_LIC_TABLE, with empnif first, so reordering those columns changes what
                // each key receives.
                map.put("empnif", cursor.getString(0));
                map.put("validade", cursor.getString(1));
                map.put("imei", cursor.getString(2));
                map.put("verificacao", cursor.getString(3));
                map.put("modulos", cursor.getString(4));

                wordList.add(map);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return wordList;
    }

    // Obter detalhes (consulta definida em myquery)
    public HashMap<String, String> getLicDetails() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // myquery is a shared static that must hold a query returning the five tablic columns in
        // the order read below. Only the first row is used. With no rows the returned map is
        // empty.
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            wordList.put("empnif", cursor.getString(0));
            wordList.put("validade", cursor.getString(1));
            wordList.put("imei", cursor.getString(2));
            wordList.put("verificacao", cursor.getString(3));
            wordList.put("modulos", cursor.getString(4));
        }
        cursor.close();
        db.close();
        return wordList;
    }

    //Funções Tabela da Companhia
    public void resetEmp() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete("tabemp", null, null);
        db.close(); // Closing database connection
    }

    // Inserir registos
    public void insertEmp(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("empcontrib", queryValues.get("empcontrib"));
        values.put("empnome", queryValues.get("empnome"));
        values.put("empmorada", queryValues.get("empmorada"));
        values.put("empcodpostal", queryValues.get("empcospostal"));
        values.put("emptelefone", queryValues.get("emptelefone"));
        values.put("empfax", queryValues.get("empfax"));
        values.put("empemail", queryValues.get("empemail"));
        values.put("empprofile", queryValues.get("empprofile"));
        values.put("empiva", queryValues.get("empiva"));
        values.put("empenciva", queryValues.get("empenciva"));

        // Deleting by profile first makes each insert replace the company row of that profile
        // instead of adding a second one.
        db.delete("tabemp","empprofile=?", new String[]{String.valueOf(queryValues.get("empprofile"))});
        db.insert("tabemp", null, values);
        db.close();
    }

    // Obter todos registos
    public ArrayList<HashMap<String, String>> getEmp() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tabemp where empprofile=? ";
        SQLiteDatabase db = this.getWritableDatabase();
        // Only rows of the current profile are returned. A null profile is passed as the text
        // "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.dbprofile)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Values are read by position from SELECT *, so the column order of
                // CREATE_EMP_TABLE decides which value lands under each key.
                map.put("empcontrib", cursor.getString(0));
                map.put("empnome", cursor.getString(1));
                map.put("empmorada", cursor.getString(2));
                map.put("empcodpostal", cursor.getString(3));
                map.put("emptelefone", cursor.getString(4));
                map.put("empfax", cursor.getString(5));
                map.put("empemail", cursor.getString(6));
                map.put("empprofile", cursor.getString(7));
                map.put("empiva", cursor.getString(8));
                map.put("empenciva", cursor.getString(9));

                wordList.add(map);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return wordList;
    }

    // Obter detalhes (consulta definida em myquery)
    public HashMap<String, String> getEmpDetails() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // myquery must return ten columns in the order read below. Only the first row is used, and
        // an empty result gives an empty map.
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            wordList.put("empcontrib", cursor.getString(0));
            wordList.put("empnome", cursor.getString(1));
            wordList.put("empmorada", cursor.getString(2));
            wordList.put("empcodpostal", cursor.getString(3));
            wordList.put("emptelefone", cursor.getString(4));
            wordList.put("empfax", cursor.getString(5));
            wordList.put("empemail", cursor.getString(6));
            wordList.put("empprofile", cursor.getString(7));
            wordList.put("empiva", cursor.getString(8));
            wordList.put("empenciva", cursor.getString(9));
        }
        cursor.close();
        db.close();
        return wordList;
    }

    //Funções Tabela de Acessos
    public void resetAcessos() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete("tabace", null, null);
        db.close(); // Closing database connection
    }

    // Inserir registos
    public void insertAcessos(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // As in insertLic, absent keys are stored as NULL, which overrides the DEFAULTs of acessos
        // and lastver.
        values.put(TAG_CODIGO, queryValues.get(TAG_CODIGO));
        values.put(TAG_UTILIZADOR, queryValues.get(TAG_UTILIZADOR));
        values.put(TAG_PASSWORD, queryValues.get(TAG_PASSWORD));
        values.put(TAG_PVENDAS, queryValues.get(TAG_PVENDAS));
        values.put(TAG_PCOMPRAS, queryValues.get(TAG_PCOMPRAS));
        values.put(TAG_PCCORRENTES, queryValues.get(TAG_PCCORRENTES));
        values.put(TAG_PFOBRA, queryValues.get(TAG_PFOBRA));
        values.put(TAG_PENCOMENDAS, queryValues.get(TAG_PENCOMENDAS));
        values.put(TAG_PDASHBOARD, queryValues.get(TAG_PDASHBOARD));
        values.put(TAG_PCLIENTES, queryValues.get(TAG_PCLIENTES));
        values.put(TAG_PFORNECEDORES, queryValues.get(TAG_PFORNECEDORES));
        values.put(TAG_PGUIAS, queryValues.get(TAG_PGUIAS));
        values.put(TAG_PPROFILE, queryValues.get(TAG_PPROFILE));
        values.put(TAG_PVERCST, queryValues.get(TAG_PVERCST));
        values.put(TAG_PALTPRC, queryValues.get(TAG_PALTPRC));
        values.put(TAG_PACESSOS, queryValues.get(TAG_PACESSOS));
        values.put(TAG_LASTVER, queryValues.get(TAG_LASTVER));

        // The row with the same user and profile is deleted first, so repeated calls for that pair
        // leave a single row and the insert acts as a replace. String.valueOf turns an absent key
        // into the text "null", which does not match a NULL column.
        db.delete("tabace", TAG_UTILIZADOR + "=? and " + TAG_PPROFILE + "=?",
                new String[]{String.valueOf(queryValues.get(TAG_UTILIZADOR)), String.valueOf(queryValues.get(TAG_PPROFILE))});
        db.insert("tabace", null, values);
        db.close();
    }

}
