package mega.inventarios;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the local SQLite schema. SQLiteOpenHelper calls onCreate only when the database has no
 * schema yet, so edits to these statements reach new installs only; existing databases keep the
 * tables they were created with.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Column names for tabace. They are read when onCreate runs, after class initialisation, so
     * their position relative to the other TAG fields below does not matter.
     */
    private static String TAG_PVERCST = "vercst";
    private static String TAG_PALTPRC = "altprc";
    private static String TAG_LASTVER = "lastver";
    private static String TAG_PPROFILE = "pprofile";
    
    
    /**
     * Each holds the last CREATE statement run for its table and is null until onCreate has run in
     * this process.
     */
    public static String CREATE_ENC_TABLE, CREATE_PEN_TABLE, CREATE_LIC_TABLE, CREATE_EMP_TABLE, CREATE_ACESSOS_TABLE, CREATE_LOGIN_TABLE,
							CREATE_PAG_TABLE, CREATE_FAM_TABLE, CREATE_CLI_TABLE, CREATE_ART_TABLE, CREATE_CBA_TABLE, CREATE_FOR_TABLE,
    						CREATE_PPC_TABLE, CREATE_CDX_TABLE,CREATE_MOV_TABLE,CREATE_PED_TABLE,CREATE_STK_TABLE, CREATE_MOR_TABLE;
		
   
	/**
	 * SQLiteOpenHelper runs this inside a transaction. If any execSQL throws, the tables created
	 * before it are rolled back and no schema version is recorded.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// ENC
		CREATE_ENC_TABLE = "CREATE TABLE tabenc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,encref TEXT,encnome TEXT," +
				"encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,encdesc INTEGER,enctotal INTEGER,encbase INTEGER," +
				"enciva INTEGER,enctaxiva INTEGER,enccodiva INTEGER,encclicod TEXT,encclinom TEXT,encdata TEXT," +
				"enccst INTEGER,enclin INTEGER,encestado TEXT,dbprofile TEXT,dtalt TEXT,enccor TEXT DEFAULT '',enctam TEXT DEFAULT '',encfil TEXT DEFAULT '')";
		db.execSQL(CREATE_ENC_TABLE);

		// PEN
		CREATE_PEN_TABLE = "CREATE TABLE tabpen(id INTEGER PRIMARY KEY,pendoc TEXT,pendata TEXT,pentot INTEGER,penpago INTEGER," +
				"penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT,dbprofile TEXT,dtalt TEXT)";
		db.execSQL(CREATE_PEN_TABLE);

		// LIC
		CREATE_LIC_TABLE = "CREATE TABLE tablic(empnif INTEGER PRIMARY KEY,validade TEXT,imei TEXT,verificacao TEXT DEFAULT '1900-01-01',modulos TEXT DEFAULT '000000000000000')";
		// empnif is INTEGER PRIMARY KEY, so it is the rowid alias. Each value can appear only
		// once, and inserting an existing empnif fails unless a conflict clause is given.
		db.execSQL(CREATE_LIC_TABLE);

		// EMP
		CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT," +
				"empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
		db.execSQL(CREATE_EMP_TABLE);

		// ACE
		CREATE_ACESSOS_TABLE = "CREATE TABLE tabace(id INTEGER PRIMARY KEY," + TAG_CODIGO + " INTEGER," + TAG_UTILIZADOR+ " TEXT,"+ TAG_PASSWORD + " TEXT,"
				+ TAG_PVENDAS + " TEXT,"+ TAG_PCOMPRAS + " TEXT,"+ TAG_PCCORRENTES + " TEXT,"
				+ TAG_PFOBRA + " TEXT,"+ TAG_PENCOMENDAS + " TEXT,"+ TAG_PDASHBOARD + " TEXT,"+ TAG_PCLIENTES + " TEXT,"
				+ TAG_PFORNECEDORES + " TEXT,"+ TAG_PGUIAS + " TEXT,"+ TAG_PPROFILE + " TEXT,"+ TAG_PVERCST + " TEXT," 
				+ TAG_PALTPRC + " TEXT,"+ TAG_PACESSOS + " TEXT DEFAULT '000000000000000'," + TAG_LASTVER + " TEXT DEFAULT '0')";
		// Renaming a TAG constant renames a tabace column for new databases only. The acessos
		// column defaults to the same 15-character string as tablic.modulos.
		db.execSQL(CREATE_ACESSOS_TABLE);

		// LOGIN
		CREATE_LOGIN_TABLE = "CREATE TABLE login(id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,dbdatabase TEXT," +
				"dbutilizador TEXT,dbvendedor TEXT,dbempresa TEXT,dbconnector TEXT,dbstrPrinter TEXT," +
				"dboffline TEXT DEFAULT '0',dbprofile TEXT,dataact TEXT DEFAULT '1900-01-01 01:00:00',dbserie TEXT,dblastused TEXT DEFAULT '0'," +
				"dbempiva TEXT DEFAULT '0',dbempenciva TEXT DEFAULT '0',dbempdashiva TEXT DEFAULT 'S',dbempanaiva TEXT DEFAULT 'S',dbempprice TEXT DEFAULT '0'," +
				"dbempkey TEXT DEFAULT '0',ftphost TEXT DEFAULT '',ftpuser TEXT DEFAULT '',ftppass TEXT DEFAULT ''," +
				"ftpdir TEXT DEFAULT '',dbport TEXT DEFAULT '',dbcortam TEXT DEFAULT 'N',dblogistica TEXT DEFAULT 'N',dbserver2 TEXT DEFAULT 'N'," +
				"dbnotify TEXT DEFAULT 'S',dblogging TEXT DEFAULT 'N',loja TEXT DEFAULT '0',dbcodenc TEXT DEFAULT '',dbcodorc TEXT DEFAULT ''," +
				"emailnot TEXT DEFAULT '',autosync TEXT DEFAULT 'S',ftphost2 TEXT DEFAULT '',backup TEXT DEFAULT 'S'," +
				"emailuser TEXT DEFAULT '',emailpass TEXT DEFAULT '')";
		db.execSQL(CREATE_LOGIN_TABLE);

		// PAG
		CREATE_PAG_TABLE = "CREATE TABLE tabpag(id INTEGER PRIMARY KEY,pagcod INTEGER,pagdcr TEXT,pagdia TEXT,pagmov TEXT,dbprofile TEXT,dtalt TEXT)";
		db.execSQL(CREATE_PAG_TABLE);

		// FAM
		CREATE_FAM_TABLE = "CREATE TABLE tabfam(id INTEGER PRIMARY KEY,pidfam INTEGER,namefam TEXT,dbprofile TEXT,dtalt TEXT)";
		db.execSQL(CREATE_FAM_TABLE);

		// CLI
		CREATE_CLI_TABLE = "CREATE TABLE tabcli(id INTEGER PRIMARY KEY,pidcli TEXT,name TEXT,ncom TEXT,morada TEXT," +
				"localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT," +
				"email TEXT,postaldcr TEXT,dbprofile TEXT,dtalt TEXT,contacto TEXT,cliprice INTEGER DEFAULT '0',clidsc INTEGER DEFAULT '0'," +
				"cliven INTEGER DEFAULT '0',clipag INTEGER DEFAULT '0')";
		// INTEGER and DECIMAL columns have numeric affinity in SQLite, so quoted defaults such as
		// '0' are stored as the number 0, not as text.
		db.execSQL(CREATE_CLI_TABLE);

		// ART
		CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL," +
				"artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT," +
				"artcbp TEXT,artcst INTEGER,artsiva INTEGER," +
				"artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER," +
				"dbprofile TEXT,dtalt TEXT," +
				"artpcu INTEGER DEFAULT '0',artpcm INTEGER DEFAULT '0'," +
				"artprc1civa DECIMAL DEFAULT '0',artprc1siva DECIMAL DEFAULT '0',artprc2civa DECIMAL DEFAULT '0',artprc2siva DECIMAL DEFAULT '0'," +
				"artprc3civa DECIMAL DEFAULT '0',artprc3siva DECIMAL DEFAULT '0',artprc4civa DECIMAL DEFAULT '0',artprc4siva DECIMAL DEFAULT '0'," +
				"artprc5civa DECIMAL DEFAULT '0',artprc5siva DECIMAL DEFAULT '0',"+

				"artdsc1 DECIMAL DEFAULT '0',artdsc2 DECIMAL DEFAULT '0',artdsc3 DECIMAL DEFAULT '0',artdsc4 DECIMAL DEFAULT '0',artdsc5 DECIMAL DEFAULT '0')";

		db.execSQL(CREATE_ART_TABLE);

		// CBA
		CREATE_CBA_TABLE = "CREATE TABLE tabcba(id INTEGER PRIMARY KEY,pidcba TEXT,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL,dbprofile TEXT,dtalt TEXT)";
		db.execSQL(CREATE_CBA_TABLE);

		// FOR
		CREATE_FOR_TABLE = "CREATE TABLE tabfor(id INTEGER PRIMARY KEY,pidfor TEXT,name TEXT,ncom TEXT,morada TEXT," +
				"localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT," +
				"postaldcr TEXT,dbprofile TEXT,dtalt TEXT,contacto TEXT)";
		db.execSQL(CREATE_FOR_TABLE);

		// PPC
		CREATE_PPC_TABLE = "CREATE TABLE tabppc(id INTEGER PRIMARY KEY,ppccli TEXT,ppcref TEXT,ppcven DECIMAL," +
				"ppcsiva DECIMAL,ppcdsc INTEGER,ppcdcr TEXT,ppcqnt DECIMAL,ppcchv TEXT,dbprofile TEXT,dtalt TEXT)";
		db.execSQL(CREATE_PPC_TABLE);

		// CDX
		CREATE_CDX_TABLE = "CREATE TABLE tabcdx(id INTEGER PRIMARY KEY,ppffor TEXT,ppfnom TEXT,ppfref TEXT,ppfcst DECIMAL," +
				"ppfdsc INTEGER,ppfqnt DECIMAL,ppfcls TEXT,ppfdat TEXT,dbprofile TEXT,dtalt TEXT)";
		db.execSQL(CREATE_CDX_TABLE);

		//TABMOV
		CREATE_MOV_TABLE = "CREATE TABLE tabmov(id INTEGER PRIMARY KEY," +
				"artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,origem TEXT,destino TEXT,quantidade TEXT,tipo TEXT," +
				"estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT," +
				"referencia TEXT DEFAULT '',custo TEXT DEFAULT '',entidade TEXT DEFAULT '',documento TEXT DEFAULT '',taxaiva TEXT DEFAULT '0'," +
				"desconto TEXT DEFAULT '0',custociva TEXT DEFAULT '0',valbase TEXT DEFAULT '0'," +
				"valiva TEXT DEFAULT '0',valtotal TEXT DEFAULT '0',datadoc TEXT DEFAULT '',nif TEXT DEFAULT '',qntenc TEXT DEFAULT '',picking TEXT DEFAULT '' )";
		// Quantities and amounts in tabmov are TEXT. SQLite compares and sorts them as strings, so
		// "10" sorts before "9" unless the query casts them.
		db.execSQL(CREATE_MOV_TABLE);

		CREATE_PED_TABLE = "CREATE TABLE tabped(id INTEGER PRIMARY KEY,"+
				"documento TEXT,artigo TEXT,descricao TEXT,origem TEXT,qnt TEXT,lote TEXT,destino TEXT,data TEXT," +
				"estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
		db.execSQL(CREATE_PED_TABLE);

		// quantidade is TEXT here too. Sums and comparisons on it need a cast to get numeric
		// results.
		CREATE_STK_TABLE = "CREATE TABLE tabstk(id INTEGER PRIMARY KEY," +
				"artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,quantidade TEXT,"+
				 "estado TEXT,local TEXT,dtalt TEXT,dbprofile TEXT)";

		db.execSQL(CREATE_STK_TABLE);

		CREATE_MOR_TABLE = "CREATE TABLE tabmor(id INTEGER PRIMARY KEY," +
				"mortip TEXT DEFAULT '',morcli TEXT DEFAULT '',mornom TEXT DEFAULT '',mormor TEXT DEFAULT ''," +
				"morloc TEXT DEFAULT '',morcdp TEXT DEFAULT '',cdpdcr TEXT DEFAULT '',mornum TEXT DEFAULT ''," +
				"mortel TEXT DEFAULT '',morfax TEXT DEFAULT '',dbprofile TEXT)";
		db.execSQL(CREATE_MOR_TABLE);

	}


    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // A database whose stored version is newer than this helper's cannot be opened. The exception
    // propagates out of getWritableDatabase or getReadableDatabase, and the stored version stays
    // as it was.
    throw new SQLiteException ("Impossivel o downgrade da versão " + oldVersion + " para " + newVersion );

    }

    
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
    
}
