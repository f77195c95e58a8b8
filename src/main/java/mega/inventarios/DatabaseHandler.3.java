package mega.inventarios;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * The TAG_ names are concatenated into the tabace CREATE statements. Changing one renames the
	 * column only in tabace tables created afterwards, not in ones that already exist.
	 */
	private static String TAG_UTILIZADOR = "utilizador";

	/**
	 * These public statics are reassigned by whichever upgrade steps run. Afterwards each one
	 * holds the text of the last step that built its table; from version 1, CREATE_EMP_TABLE ends
	 * as the case 60 statement. Fields that no executed step touches keep their earlier value.
	 */
	public static String CREATE_CLI_TABLE;
	public static String CREATE_FOR_TABLE;
	public static String CREATE_LIC_TABLE;
	public static String CREATE_ACESSOS_TABLE;
	public static String CREATE_EMP_TABLE;
	public static String CREATE_PAG_TABLE;
	public static String CREATE_FAM_TABLE;
	public static String CREATE_ART_TABLE;
	public static String CREATE_CBA_TABLE;
	public static String CREATE_PEN_TABLE;
	public static String CREATE_PPC_TABLE;
	public static String CREATE_CDX_TABLE;
	public static String CREATE_ENC_TABLE;
	public static String CREATE_STK_TABLE;
	public static String CREATE_MOV_TABLE;
	public static String CREATE_PED_TABLE;
	public static String CREATE_MOR_TABLE;

	// Acessos Table - column names
	private static String TAG_CODIGO = "codigo";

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
	private static String TAG_PPROFILE = "pprofile";

	/**
	 * Upgrades the local schema one step at a time, starting at oldVersion. The cases fall through
	 * on purpose. Entering at case N runs every later step down to the break after case 84, so an
	 * upgrade from 47 applies steps 47 through 84 in order. Each step must therefore work on the
	 * schema left by the steps above it, and a new step belongs at the bottom, before that break.
	 * SQLiteOpenHelper runs this inside a transaction, so an exception from any statement rolls
	 * back the whole upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Runs before any schema change and for every oldVersion, including values the default
		// branch then rejects.
		exportDB();
		// Only oldVersion picks the entry point; newVersion is used nowhere except in the error
		// message.
		switch (oldVersion) {
		case 1:
		case 2:
		case 3:
		case 4:
			// Adiciona coluna Printserver
			db.execSQL("ALTER TABLE login ADD COLUMN dbstrPrinter TEXT");
		// DROP IF EXISTS before CREATE lets entry at any of 5 to 8 start from an empty tabpag;
		// rows already there are lost.
		case 5:
		case 6:
		case 7:
		case 8:
			// ADICIONA TABELA PAGAMENTOS
			db.execSQL("DROP TABLE IF EXISTS tabpag");
			CREATE_PAG_TABLE = "CREATE TABLE tabpag(pagcod INTEGER PRIMARY KEY,pagdcr TEXT,pagdia TEXT,pagmov TEXT)";
			db.execSQL(CREATE_PAG_TABLE);
		case 9:
			// ADICIONA TABELA FAMILIAS
			db.execSQL("DROP TABLE IF EXISTS tabfam");
			CREATE_FAM_TABLE = "CREATE TABLE tabfam(pidfam INTEGER PRIMARY KEY,namefam TEXT)";
			db.execSQL(CREATE_FAM_TABLE);
		case 10:
			// Adiciona coluna Modo Offline
			db.execSQL("ALTER TABLE login ADD COLUMN dboffline TEXT DEFAULT '0'");
		case 11:
			// ADICIONA TABELA CLIENTES
			db.execSQL("DROP TABLE IF EXISTS tabcli");
			CREATE_CLI_TABLE = "CREATE TABLE tabcli(pidcli INTEGER PRIMARY KEY,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT)";
			db.execSQL(CREATE_CLI_TABLE);
		case 12:
		case 13:
			// ADICIONA TABELA ARTIGOS
			db.execSQL("DROP TABLE IF EXISTS tabart");
			CREATE_ART_TABLE = "CREATE TABLE tabart(artcod INTEGER PRIMARY KEY,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT)";
			db.execSQL(CREATE_ART_TABLE);
			// ADICIONA TABELA CODIGOS BARRAS
			db.execSQL("DROP TABLE IF EXISTS tabcba");
			CREATE_CBA_TABLE = "CREATE TABLE tabcba(pidcba INTEGER PRIMARY KEY,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL)";
			db.execSQL(CREATE_CBA_TABLE);
		case 14:
			// These ALTERs need tabart to exist, from case 13 or from a database already at 14.
			db.execSQL("ALTER TABLE tabart ADD COLUMN artcst INTEGER");
			db.execSQL("ALTER TABLE tabart ADD COLUMN artsiva INTEGER");
		case 15:
			// ADICIONA TABELA FORNECEDORES
			db.execSQL("DROP TABLE IF EXISTS tabfor");
			CREATE_FOR_TABLE = "CREATE TABLE tabfor(pidfor INTEGER PRIMARY KEY,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT)";
			db.execSQL(CREATE_FOR_TABLE);
		case 16:
			db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc INTEGER");
		case 17:
		case 18:
			// ADICIONA TABELA LICENCAS
			db.execSQL("DROP TABLE IF EXISTS tablic");
			CREATE_LIC_TABLE = "CREATE TABLE tablic(empnif INTEGER PRIMARY KEY,validade TEXT)";
			db.execSQL(CREATE_LIC_TABLE);
			// ADICIONA TABELA EMPRESA
			db.execSQL("DROP TABLE IF EXISTS tabemp");
			CREATE_EMP_TABLE = "CREATE TABLE tabemp(empcontrib INTEGER PRIMARY KEY,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT)";
			db.execSQL(CREATE_EMP_TABLE);
			// ADICIONA TABELA ACESSOS
			db.execSQL("DROP TABLE IF EXISTS tabace");
			// Here codigo is the primary key; the case 25 and case 29 versions make id the key and
			// codigo a plain INTEGER.
			CREATE_ACESSOS_TABLE = "CREATE TABLE tabace(" + TAG_CODIGO
					+ " INTEGER PRIMARY KEY," + TAG_UTILIZADOR + " TEXT,"
					+ TAG_PASSWORD + " TEXT," + TAG_PVENDAS + " TEXT,"
					+ TAG_PCOMPRAS + " TEXT," + TAG_PCCORRENTES + " TEXT,"
					+ TAG_PFOBRA + " TEXT," + TAG_PENCOMENDAS + " TEXT,"
					+ TAG_PDASHBOARD + " TEXT," + TAG_PCLIENTES + " TEXT,"
					+ TAG_PFORNECEDORES + " TEXT," + TAG_PGUIAS + " TEXT,"
					+ TAG_PPROFILE + " TEXT)";
			db.execSQL(CREATE_ACESSOS_TABLE);
		case 19:
			// ADICIONA CAMPO IMEI
			db.execSQL("ALTER TABLE tablic ADD COLUMN imei TEXT");
		case 20:
			// ADICIONA CAMPOS DE STOCK DA TABELA ARTIGOS
			db.execSQL("ALTER TABLE tabart ADD COLUMN artvsc INTEGER");
			db.execSQL("ALTER TABLE tabart ADD COLUMN artvmc INTEGER");
			db.execSQL("ALTER TABLE tabart ADD COLUMN artcob INTEGER");
			db.execSQL("ALTER TABLE tabart ADD COLUMN artstkloja INTEGER");
		case 21:
			// ADICIONA TABELA PENDENRTES
			db.execSQL("DROP TABLE IF EXISTS tabpen");
			CREATE_PEN_TABLE = "CREATE TABLE tabpen(pendoc TEXT PRIMARY KEY,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT)";
			db.execSQL(CREATE_PEN_TABLE);
		case 22:
			// Adiciona coluna do pprofile referente às base de dados
			db.execSQL("ALTER TABLE login ADD COLUMN dbprofile TEXT");
		case 23:
			// Adiciona coluna do pprofile referente às bases de dados e
			// utilizadores
			db.execSQL("ALTER TABLE tabace ADD COLUMN pprofile TEXT");
			db.execSQL("ALTER TABLE tabemp ADD COLUMN empprofile TEXT");
		case 24:
		case 25:
			// Adiciona IDs
			db.execSQL("DROP TABLE IF EXISTS tabemp");
			// Dropping tabemp and tabace loses their rows. empprofile, added to tabemp by ALTER in
			// case 23, is now part of the CREATE.
			CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib INTEGER,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT)";
			db.execSQL(CREATE_EMP_TABLE);
			// ADICIONA TABELA ACESSOS
			db.execSQL("DROP TABLE IF EXISTS tabace");
			CREATE_ACESSOS_TABLE = "CREATE TABLE tabace(id INTEGER PRIMARY KEY,"
					+ TAG_CODIGO + " INTEGER," + TAG_UTILIZADOR + " TEXT,"
					+ TAG_PASSWORD + " TEXT," + TAG_PVENDAS + " TEXT,"
					+ TAG_PCOMPRAS + " TEXT," + TAG_PCCORRENTES + " TEXT,"
					+ TAG_PFOBRA + " TEXT," + TAG_PENCOMENDAS + " TEXT,"
					+ TAG_PDASHBOARD + " TEXT," + TAG_PCLIENTES + " TEXT,"
					+ TAG_PFORNECEDORES + " TEXT," + TAG_PGUIAS + " TEXT,"
					+ TAG_PPROFILE + " TEXT)";
			db.execSQL(CREATE_ACESSOS_TABLE);
		case 26:
			// Adiciona Verificação
			db.execSQL("ALTER TABLE tablic ADD COLUMN verificacao TEXT DEFAULT '1900-01-01'");
		case 27:
			// Upgrades com BDs
			db.execSQL("ALTER TABLE tabpag ADD COLUMN dbprofile TEXT");
			db.execSQL("ALTER TABLE tabfam ADD COLUMN dbprofile TEXT");
			db.execSQL("ALTER TABLE tabcli ADD COLUMN dbprofile TEXT");
			db.execSQL("ALTER TABLE tabart ADD COLUMN dbprofile TEXT");
			db.execSQL("ALTER TABLE tabcba ADD COLUMN dbprofile TEXT");
			db.execSQL("ALTER TABLE tabfor ADD COLUMN dbprofile TEXT");
			db.execSQL("ALTER TABLE tabpen ADD COLUMN dbprofile TEXT");
		// dbprofile was added in case 27 with no default, so on an upgrade passing through 27
		// every existing row has NULL here and is deleted. Only entering at 28 keeps rows whose
		// dbprofile was set.
		case 28:
			// Apaga registos sem base de dados associada
			db.delete("tabpag", "dbprofile" + " IS NULL", null);
			db.delete("tabfam", "dbprofile" + " IS NULL", null);
			db.delete("tabcli", "dbprofile" + " IS NULL", null);
			db.delete("tabart", "dbprofile" + " IS NULL", null);
			db.delete("tabcba", "dbprofile" + " IS NULL", null);
			db.delete("tabfor", "dbprofile" + " IS NULL", null);
			db.delete("tabpen", "dbprofile" + " IS NULL", null);
		// Drops and recreates tabace, tabpag, tabfam, tabcli, tabart, tabcba, tabfor and tabpen,
		// so all their rows are gone. Each gets id as primary key, and the old key columns become
		// plain columns; for example pidcli becomes TEXT while pidfam stays INTEGER. Every later
		// ALTER on these tables builds on these definitions.
		case 29:
			// Recria as tabelas com IDs
			db.execSQL("DROP TABLE IF EXISTS tabace");
			CREATE_ACESSOS_TABLE = "CREATE TABLE tabace(id INTEGER PRIMARY KEY,"
					+ TAG_CODIGO + " INTEGER," + TAG_UTILIZADOR + " TEXT,"
					+ TAG_PASSWORD + " TEXT," + TAG_PVENDAS + " TEXT,"
					+ TAG_PCOMPRAS + " TEXT," + TAG_PCCORRENTES + " TEXT,"
					+ TAG_PFOBRA + " TEXT," + TAG_PENCOMENDAS + " TEXT,"
					+ TAG_PDASHBOARD + " TEXT," + TAG_PCLIENTES + " TEXT,"
					+ TAG_PFORNECEDORES + " TEXT," + TAG_PGUIAS + " TEXT,"
					+ TAG_PPROFILE + " TEXT)";
			db.execSQL(CREATE_ACESSOS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabpag");
			CREATE_PAG_TABLE = "CREATE TABLE tabpag(id INTEGER PRIMARY KEY,pagcod INTEGER,pagdcr TEXT,pagdia TEXT,pagmov TEXT,dbprofile TEXT)";
			db.execSQL(CREATE_PAG_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabfam");
			CREATE_FAM_TABLE = "CREATE TABLE tabfam(id INTEGER PRIMARY KEY,pidfam INTEGER,namefam TEXT,dbprofile TEXT)";
			db.execSQL(CREATE_FAM_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabcli");
			// cliprice exists from this CREATE onward; case 50 checks for it before adding it.
			CREATE_CLI_TABLE = "CREATE TABLE tabcli(id INTEGER PRIMARY KEY,pidcli TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT,cliprice INTEGER DEFAULT '0')";
			db.execSQL(CREATE_CLI_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabart");
			// Folds in the columns that cases 14, 16, 20 and 27 added by ALTER, but not dtalt,
			// which case 30 adds next.
			CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,"
					+ "artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,"
					+ "artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,"
					+ "dbprofile TEXT)";
			db.execSQL(CREATE_ART_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabcba");
			CREATE_CBA_TABLE = "CREATE TABLE tabcba(id INTEGER PRIMARY KEY,pidcba TEXT,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL,dbprofile TEXT)";
			db.execSQL(CREATE_CBA_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabfor");
			CREATE_FOR_TABLE = "CREATE TABLE tabfor(id INTEGER PRIMARY KEY,pidfor TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT)";
			db.execSQL(CREATE_FOR_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabpen");
			CREATE_PEN_TABLE = "CREATE TABLE tabpen(id INTEGER PRIMARY KEY,pendoc TEXT,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT,dbprofile TEXT)";
			db.execSQL(CREATE_PEN_TABLE);
		case 30:
			// Data de alteração das tabelas
			db.execSQL("ALTER TABLE tabpag ADD COLUMN dtalt TEXT");
			db.execSQL("ALTER TABLE tabfam ADD COLUMN dtalt TEXT");
			db.execSQL("ALTER TABLE tabcli ADD COLUMN dtalt TEXT");
			db.execSQL("ALTER TABLE tabart ADD COLUMN dtalt TEXT");
			db.execSQL("ALTER TABLE tabcba ADD COLUMN dtalt TEXT");
			db.execSQL("ALTER TABLE tabfor ADD COLUMN dtalt TEXT");
			db.execSQL("ALTER TABLE tabpen ADD COLUMN dtalt TEXT");
		case 31:
			// Data de atualização dos artigos
			db.execSQL("ALTER TABLE login ADD COLUMN dataact TEXT DEFAULT '1900-01-01 01:00:00'");
		case 32:
			// recria a data de atualização dos artigos se não existir
			Cursor cursor = db.rawQuery("SELECT * FROM login",
					null);
			// getColumnIndex returns -1 when the query has no column of that name. The column list
			// comes from the statement, so the check also works on an empty login table.
			int dataactIndex = cursor.getColumnIndex("dataact");
			// ALTER TABLE ADD COLUMN throws on a column that already exists, so dataact is added
			// only when missing; case 31 adds it only for entries at 31 or below.
			if (dataactIndex < 0) {
				db.execSQL("ALTER TABLE login ADD COLUMN dataact TEXT DEFAULT '1900-01-01 01:00:00'");
			}
		case 33:
			// Tabela das encomendas
			db.execSQL("DROP TABLE IF EXISTS tabenc");
			CREATE_ENC_TABLE = "CREATE TABLE tabenc(" + "id INTEGER PRIMARY KEY,"
					+ "encnum INTEGER," + "encser TEXT," + "encref TEXT," +
					"encnome TEXT," + "encqnt INTEGER," +
					"encpciva INTEGER," + "encpsiva INTEGER,"
					+ "encdesc INTEGER," +
					"enctotal INTEGER," + "encbase INTEGER,"
					+ "enciva INTEGER," + "enctaxiva INTEGER,"
					+ "enccodiva INTEGER," + "encclicod TEXT,"
					+ "encclinom TEXT," + "encdata TEXT," + "enccst INTEGER,"
					+ "enclin INTEGER," + "encestado TEXT," +
					"dbprofile TEXT," + "dtalt TEXT)";
			db.execSQL(CREATE_ENC_TABLE);
		case 34:
			// Série documento
			db.execSQL("ALTER TABLE login ADD COLUMN dbserie TEXT");
		case 35:
			// Ultima Empresa utilizada
			db.execSQL("ALTER TABLE login ADD COLUMN dblastused TEXT DEFAULT '0'");
		case 36:
			// EMPRESA COM IVA INCLUIDO
			db.execSQL("ALTER TABLE tabemp ADD COLUMN empiva TEXT DEFAULT '0'");
		case 37:
		case 38:
			// EMPRESA COM IVA INCLUIDO
			db.execSQL("ALTER TABLE login ADD COLUMN dbempiva TEXT DEFAULT '0'");
			db.execSQL("ALTER TABLE login ADD COLUMN dbempenciva TEXT DEFAULT '0'");
		case 39:
			// EMPRESA COM IVA INCLUIDO
			db.execSQL("ALTER TABLE tabemp ADD COLUMN empenciva TEXT DEFAULT '0'");
		case 40:
			// tabela com precos por cliente
			db.execSQL("DROP TABLE IF EXISTS tabppc");
			CREATE_PPC_TABLE = "CREATE TABLE tabppc(" + "id INTEGER PRIMARY KEY,"
					+ "ppccli TEXT," +
					"ppcref TEXT," + "ppcven DECIMAL,"
					+ "ppcsiva DECIMAL," + "ppcdsc INTEGER,"
					+ "ppcdcr TEXT," + "ppcqnt DECIMAL," + "ppcchv TEXT,"
					+ "dbprofile TEXT," + "dtalt TEXT)";
			db.execSQL(CREATE_PPC_TABLE);
		case 41:
			db.execSQL("ALTER TABLE tabart ADD COLUMN artpcu INTEGER DEFAULT '0'");
			db.execSQL("ALTER TABLE tabart ADD COLUMN artpcm INTEGER DEFAULT '0'");            
		case 42:
                    db.execSQL("ALTER TABLE tabcli ADD COLUMN contacto TEXT ");
                    db.execSQL("ALTER TABLE tabfor ADD COLUMN contacto TEXT ");            
		case 43:
                    db.execSQL("ALTER TABLE tabace ADD COLUMN vercst TEXT");
                    db.execSQL("ALTER TABLE tabace ADD COLUMN altprc TEXT");            
		case 44:   
                    // tabela com posições das encomendas
                    CREATE_CDX_TABLE = "CREATE TABLE tabcdx(" + "id INTEGER PRIMARY KEY,"                                  
                                    + "ppffor TEXT,"
                                    + "ppfnom TEXT,"
                                    + "ppfref TEXT,"
                                    + "ppfcst DECIMAL," 
                                    + "ppfdsc INTEGER,"
                                    + "ppfqnt DECIMAL," 
                                    + "ppfcls TEXT,"
                                    + "ppfdat TEXT,"
                                    + "dbprofile TEXT,"
                                    + "dtalt TEXT)";
                        // tabcdx is created with no DROP or IF NOT EXISTS before it, so an upgrade
                        // entering at 44 or below needs tabcdx absent, or execSQL throws.
                        db.execSQL(CREATE_CDX_TABLE);    
                        
		case 45:   
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempdashiva TEXT DEFAULT 'S'");            
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempanaiva TEXT DEFAULT 'S'");            
		case 46:   
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempprice TEXT DEFAULT '0'");            
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempkey TEXT DEFAULT '0'");            

		case 47:   
                    // A 3-character prefix of '3bc' matches every connector starting with it,
                    // including the '3bcsql', '3bcmysql' and '3bc.pt' values handled in case 55.
                    // An upgrade from 47 or below runs this UPDATE twice, with the same result.
                    db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");            
                    
		case 48:   
                    db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");            
                    
		case 49:
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc1civa DECIMAL DEFAULT '0'");
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc1siva DECIMAL DEFAULT '0'");
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc2civa DECIMAL DEFAULT '0'");
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc2siva DECIMAL DEFAULT '0'");
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc3civa DECIMAL DEFAULT '0'");
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc3siva DECIMAL DEFAULT '0'");
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc4civa DECIMAL DEFAULT '0'");            
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc4siva DECIMAL DEFAULT '0'");            
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc5civa DECIMAL DEFAULT '0'");            
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artprc5siva DECIMAL DEFAULT '0'");            
                    
		case 50:
                    // Adiciona coluna do preço do cliente, se ainda não existir
                    Cursor cliCursor = db.rawQuery("SELECT * FROM tabcli", null);
                    // Same column check as case 32, so that ADD COLUMN does not throw for a tabcli
                    // that already has cliprice.
                    int clipriceIndex = cliCursor.getColumnIndex("cliprice");
                    cliCursor.close();
                    if (clipriceIndex < 0) {
                        db.execSQL("ALTER TABLE tabcli ADD COLUMN cliprice INTEGER DEFAULT '0'");
                    }
		case 51:
                    // Adiciona campos do FTP
                    db.execSQL("ALTER TABLE login ADD COLUMN ftphost TEXT DEFAULT ''");            
                    db.execSQL("ALTER TABLE login ADD COLUMN ftpuser TEXT DEFAULT ''");            
                    db.execSQL("ALTER TABLE login ADD COLUMN ftppass TEXT DEFAULT ''");            
                    db.execSQL("ALTER TABLE login ADD COLUMN ftpdir TEXT DEFAULT ''");            
		case 52:
                    // Adiciona coluna da tb. Acessos
                    db.execSQL("ALTER TABLE tabace ADD COLUMN acessos TEXT DEFAULT '000000000000000'");            
		case 53:
                    // Adiciona coluna dos modulos da licença
                    db.execSQL("ALTER TABLE tablic ADD COLUMN modulos TEXT DEFAULT '000000000000000'");            
		case 54:
                    // tabela com movimentações
                    CREATE_MOV_TABLE = "CREATE TABLE tabmov(" + "id INTEGER PRIMARY KEY,"                                  
                                    + "artigo TEXT,"
                                    + "descricao TEXT,"
                                    + "lote TEXT,"
                                    + "validade TEXT,"
                                    + "origem TEXT," 
                                    + "destino TEXT,"
                                    + "quantidade TEXT," 
                                    + "tipo TEXT,"
                                    + "estado TEXT,"
                                    + "operador TEXT,"
                                    + "dtalt TEXT,"
                                    + "dbprofile TEXT)";
                        // Like tabcdx, tabmov and tabped are created without a preceding DROP;
                        // case 61 later drops and rebuilds tabmov.
                        db.execSQL(CREATE_MOV_TABLE);       
        
                        // tabela com Pedidos de Preparacao Automatica
                        CREATE_PED_TABLE = "CREATE TABLE tabped(" + "id INTEGER PRIMARY KEY,"                                  
                                        + "documento TEXT,"
                                        + "artigo TEXT,"
                                        + "descricao TEXT,"
                                        + "origem TEXT," 
                                        + "qnt TEXT," 
                                        + "lote TEXT,"
                                        + "destino TEXT,"
                                        + "data TEXT," 
                                        + "estado TEXT,"
                                        + "operador TEXT,"
                                        + "dtalt TEXT,"
                                        + "dbprofile TEXT)";
                            db.execSQL(CREATE_PED_TABLE);    
                            
		case 55:
                    // Porta do server
                    db.execSQL("ALTER TABLE login ADD COLUMN dbport TEXT DEFAULT ''");
                    // Each connector prefix is compared by exact length; 'sage50' gives 'sage' and
                    // gets 1433. Connectors matching none of these prefixes keep the '' default.
                    db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,6)='3bcsql'");
                    db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,4)='sage'");
                    db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,3)='phc'");
                    db.execSQL("UPDATE login set dbport='3306' where substr(dbconnector,1,8)='3bcmysql'");
                    db.execSQL("UPDATE login set dbport='3306' where substr(dbconnector,1,6)='3bc.pt'");
		case 56:                
                    // tabemp is dropped here and again in case 60, losing its rows each time;
                    // empcontrib changes from INTEGER to TEXT.
                    db.execSQL("DROP TABLE IF EXISTS tabemp");
                    CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,"
                                    + "empcontrib TEXT,"
                                    + "empnome TEXT," + "empmorada TEXT,"
                                    + "empcodpostal TEXT," + "emptelefone TEXT,"
                                    + "empfax TEXT," + "empemail TEXT,"
                                    + "empprofile TEXT," + "empiva TEXT DEFAULT '0'," 
                                    + "empenciva TEXT DEFAULT '0')";
                    db.execSQL(CREATE_EMP_TABLE); 
                    
		case 57:                
                    // Opções de cor/tamanho e logística
                        db.execSQL("ALTER TABLE login ADD COLUMN dbcortam TEXT DEFAULT 'N'");            
                        db.execSQL("ALTER TABLE login ADD COLUMN dblogistica TEXT DEFAULT 'N'");            
                        
                case 58:
                    // The rename frees the name tabart for the rebuilt table in case 59; the rows
                    // stay in tmpart until the copy there.
                    db.execSQL("ALTER TABLE tabart RENAME TO tmpart");
                case 59:

                    // Same columns as tabart accumulated through case 49, but declared in one
                    // CREATE with id as primary key.
                    CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,"
                            + "artcod TEXT," + "pidart TEXT,"
                            + "artdcr TEXT," + "artven DECIMAL,"
                            + "artqnt DECIMAL," + "artfam INTEGER,"
                            + "artfamdcr TEXT,"
                            + "artiva INTEGER," + "artivatax TEXT,"
                            + "artcbp TEXT," + "artcst INTEGER,"
                            + "artsiva INTEGER," + "artdsc INTEGER,"
                            + "artvsc INTEGER," + "artvmc INTEGER,"
                            + "artcob INTEGER," + "artstkloja INTEGER,"
                            + "dbprofile TEXT," + "dtalt TEXT,"
                            + "artpcu INTEGER DEFAULT '0'," 
                            + "artpcm INTEGER DEFAULT '0',"
                            + "artprc1civa DECIMAL DEFAULT '0'," 
                            + "artprc1siva DECIMAL DEFAULT '0'," 
                            + "artprc2civa DECIMAL DEFAULT '0'," 
                            + "artprc2siva DECIMAL DEFAULT '0'," 
                            + "artprc3civa DECIMAL DEFAULT '0'," 
                            + "artprc3siva DECIMAL DEFAULT '0'," 
                            + "artprc4civa DECIMAL DEFAULT '0'," 
                            + "artprc4siva DECIMAL DEFAULT '0'," 
                            + "artprc5civa DECIMAL DEFAULT '0'," 
                            + "artprc5siva DECIMAL DEFAULT '0')";
                    db.execSQL(CREATE_ART_TABLE);
                    
                    // Columns pair by position between the INSERT list and the SELECT list, so
                    // both must keep the same order; artpcm before artpcu appears in both. id is
                    // not copied, so copied rows get fresh ids.
                    db.execSQL("INSERT INTO tabart(artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,"
                            + "artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,"
                            + "artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,"
                            + "artprc4civa,artprc4siva,artprc5civa,artprc5siva,"
                            + "dbprofile,dtalt) "
                            + "SELECT artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,"
                            + "artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,"
                            + "artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,"
                            + "artprc4civa,artprc4siva,artprc5civa,artprc5siva,dbprofile,dtalt FROM tmpart");
                    // Dropped only after the copy has run, so tmpart is the data source until this
                    // point.
                    db.execSQL("DROP TABLE IF EXISTS tmpart");
                    
		case 60:   
                    // Recarrega estrutura empresa        
                    db.execSQL("DROP TABLE IF EXISTS tabemp");
                    CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,"
                                    + "empcontrib TEXT,"
                                    + "empnome TEXT," 
                                    + "empmorada TEXT,"
                                    + "empcodpostal TEXT," 
                                    + "emptelefone TEXT,"
                                    + "empfax TEXT," 
                                    + "empemail TEXT,"
                                    + "empprofile TEXT," 
                                    + "empiva TEXT DEFAULT '0'," 
                                    + "empenciva TEXT DEFAULT '0')";
                    db.execSQL(CREATE_EMP_TABLE); 

		case 61:                

                        // tabela com movimentações
                        db.execSQL("DROP TABLE IF EXISTS tabmov");
                        // Replaces the tabmov made in case 54 and its rows; tabstk is first
                        // created below.
                        CREATE_MOV_TABLE = "CREATE TABLE tabmov(" + "id INTEGER PRIMARY KEY,"                                  
                                        + "artigo TEXT,"
                                        + "descricao TEXT,"
                                        + "lote TEXT,"
                                        + "validade TEXT,"
                                        + "origem TEXT," 
                                        + "destino TEXT,"
                                        + "quantidade TEXT," 
                                        + "tipo TEXT,"
                                        + "estado TEXT,"
                                        + "operador TEXT,"
                                        + "dtalt TEXT,"
                                        + "dbprofile TEXT)";
                            db.execSQL(CREATE_MOV_TABLE);    
                            
                        // tabela com stocks
                        db.execSQL("DROP TABLE IF EXISTS tabstk");
                        CREATE_STK_TABLE = "CREATE TABLE tabstk(" + "id INTEGER PRIMARY KEY,"                                  
                                        + "artigo TEXT,"
                                        + "descricao TEXT,"
                                        + "lote TEXT,"
                                        + "validade TEXT,"
                                        + "quantidade TEXT," 
                                        + "estado TEXT,"
                                        + "local TEXT,"
                                        + "dtalt TEXT,"
                                        + "dbprofile TEXT)";
                            db.execSQL(CREATE_STK_TABLE);    
                            
                            
                case 62: 
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "referencia TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "custo TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "entidade TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "documento TEXT DEFAULT ''");
                        // Sets the four new columns to '' on every existing row.
                        db.execSQL("UPDATE tabmov SET referencia=''");
                        db.execSQL("UPDATE tabmov SET custo=''");
                        db.execSQL("UPDATE tabmov SET entidade=''");
                        db.execSQL("UPDATE tabmov SET documento=''");
                case 63:  
                    
                    // Empties tabmov and tabstk for every upgrade entering at 63 or below.
                    db.execSQL("DELETE from tabmov");
                    db.execSQL("DELETE from tabstk");
                    
                case 64:  
                    
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "taxaiva TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "desconto TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "custociva TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "valbase TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "valiva TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "valtotal TEXT DEFAULT '0'");
                case 65: 
                      db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "datadoc TEXT DEFAULT ''");
                      db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "nif TEXT DEFAULT ''");                      
                case 66:
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "qntenc TEXT DEFAULT '0'");
                case 67:
                        db.execSQL("ALTER TABLE tabcli ADD COLUMN " + "clidsc INTEGER DEFAULT '0'");
                case 68:
                    db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "picking TEXT DEFAULT ''");
                case 69:
                    db.execSQL("ALTER TABLE tabenc ADD COLUMN enccor TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE tabenc ADD COLUMN enctam TEXT DEFAULT ''");
                case 70:
                    // Clears colour and size on every order. Entering at 70 or below repeats this
                    // in case 71.
                    db.execSQL("update tabenc set enctam=''");
                    db.execSQL("update tabenc set enccor=''");
                case 71:  
                   db.execSQL("update tabenc set enctam=''");
                   db.execSQL("update tabenc set enccor=''");
                case 72:
                    db.execSQL("ALTER TABLE login ADD COLUMN dbserver2 TEXT DEFAULT ''");  
                    // Folds the port into the server address, e.g. 'srv' and '1433' become
                    // 'srv:1433'. In SQLite a NULL on either side of || makes dbserver NULL. This
                    // must run before dbport is overwritten on the next line.
                    db.execSQL("Update login set dbserver= dbserver || ':' || dbport");  
                    // dbport now holds fixed placeholder text rather than a port number.
                    db.execSQL("Update login set dbport= 'Colocar a seguir ao endereço'");  
                    
                case 73:  
                    db.execSQL("ALTER TABLE tabace ADD COLUMN lastver TEXT DEFAULT '0'");
                    db.execSQL("Update tabace set lastver='0'");
                   
                case 74:
                   db.execSQL("ALTER TABLE tabenc ADD COLUMN encfil TEXT DEFAULT '0'");

                   // ADICIONA TABELA MORADAS
                    db.execSQL("DROP TABLE IF EXISTS tabmor");
                    CREATE_MOR_TABLE = "CREATE TABLE tabmor(id INTEGER PRIMARY KEY,"
                                    + "mortip TEXT DEFAULT '',"
                                    + "morcli TEXT DEFAULT '',"
                                    + "mornom TEXT DEFAULT '',"
                                    + "mormor TEXT DEFAULT '',"
                                    + "morloc TEXT DEFAULT '',"
                                    + "morcdp TEXT DEFAULT '',"
                                    + "cdpdcr TEXT DEFAULT '',"
                                    + "mornum TEXT DEFAULT '',"
                                    + "mortel TEXT DEFAULT '',"
                                    + "morfax TEXT DEFAULT '',"
                                    + "dbprofile TEXT)";
                    db.execSQL(CREATE_MOR_TABLE);           
                   
                case 75:
                    // Cuts each connector to its bare prefix, e.g. 'phcX' becomes 'phc'. SQLite
                    // LIKE ignores ASCII case, so 'PHCX' becomes 'phc' too.
                    db.execSQL("Update login set dbconnector='phc' where dbconnector like 'phc%'");  
                    db.execSQL("Update login set dbconnector='sage' where dbconnector like 'sage%'");  
                    db.execSQL("Update login set dbconnector='3bcsql' where dbconnector like '3bcsql%'");  
                    db.execSQL("Update login set dbconnector='3bcmysql' where dbconnector like '3bcmysql%'");  
                    db.execSQL("Update login set dbconnector='eticadata' where dbconnector like 'eticadata%'");  

                case 76:
                    db.execSQL("Update login set dbport='Porta' where dbconnector like 'colocar%'");  

                case 77:
                    db.execSQL("ALTER TABLE login ADD COLUMN dbnotify TEXT DEFAULT 'S'");
                    db.execSQL("ALTER TABLE login ADD COLUMN dblogging TEXT DEFAULT 'N'");            
                case 78:
                    db.execSQL("update login set dbnotify='S'" );  
                case 79:
                    db.execSQL("ALTER TABLE login ADD COLUMN loja TEXT DEFAULT '0'");
                case 80:
                    db.execSQL("ALTER TABLE login ADD COLUMN dbcodenc TEXT DEFAULT ''");
                   
                case 81:
                    db.execSQL("ALTER TABLE tabcli ADD COLUMN cliven INTEGER DEFAULT '0'");
                    db.execSQL("Update tabcli set cliven=0");
                    
                case 82:
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc1 INTEGER DEFAULT '0'");
                    db.execSQL("Update tabart set artdsc1=0"); 
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc2 INTEGER DEFAULT '0'");
                    db.execSQL("Update tabart set artdsc2=0"); 
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc3 INTEGER DEFAULT '0'");
                    db.execSQL("Update tabart set artdsc3=0"); 
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc4 INTEGER DEFAULT '0'");
                    db.execSQL("Update tabart set artdsc4=0"); 
                    db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc5 INTEGER DEFAULT '0'");
                    db.execSQL("Update tabart set artdsc5=0"); 

                case 83:
                    db.execSQL("ALTER TABLE tabcli ADD COLUMN clipag INTEGER DEFAULT '0'");
                    db.execSQL("Update tabcli set clipag=0");
                    
                case 84:
                    db.execSQL("ALTER TABLE login ADD COLUMN dbcodorc TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE login ADD COLUMN emailnot TEXT DEFAULT ''");
                    db.execSQL("UPDATE login set emailnot=''");                    
                    // Strips surrounding spaces from dbserie; NULL stays NULL.
                    db.execSQL("Update login set dbserie=trim(dbserie)");
                    db.execSQL("ALTER TABLE login ADD COLUMN autosync TEXT DEFAULT 'S'");                    
                    db.execSQL("update login set autosync='S'");  
                    db.execSQL("update login set dbnotify='S'" );                    
                    db.execSQL("ALTER TABLE login ADD COLUMN ftphost2 TEXT DEFAULT ''");                                                                 
                    db.execSQL("update login set ftphost2=''" );                                        
                    db.execSQL("ALTER TABLE login ADD COLUMN backup TEXT DEFAULT 'S'");                                                                 
                    db.execSQL("update login set backup='S'" );                                        
                    db.execSQL("ALTER TABLE login ADD COLUMN emailuser TEXT DEFAULT ''");                                                  
                    db.execSQL("update login set emailuser=''" );                    
                    db.execSQL("ALTER TABLE login ADD COLUMN emailpass TEXT DEFAULT ''");                    
                    db.execSQL("update login set emailpass=''" );                    
                    // Ends the fall-through cascade; every upgrade from 1 to 84 stops here.
                    break;
                // An upgrade from 85 changes no schema.
                case 85:
                    break;
		// Reached for oldVersion 0 or above 85. The exception leaves this method, so the upgrade
		// does not complete.
		default:
			throw new IllegalStateException("onUpgrade() with unknown newVersion"
					+ newVersion);
		}
    }
}
