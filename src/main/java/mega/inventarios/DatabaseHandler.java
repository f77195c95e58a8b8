package mega.inventarios;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.DecimalFormat;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.Cursor;
import android.content.ContentValues;
import android.os.Environment;
import android.util.Log;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.ArrayList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import org.json.JSONException;
import org.json.JSONObject;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.database.MatrixCursor;
import android.database.SQLException;
import java.util.List;

/**
 * Single helper over the file. Almost every method takes its own connection with
 * getWritableDatabase or getReadableDatabase and closes it before returning; the getCur*,
 * getMoradasCli and getArtigosCorTam readers and the getTag* readers return without closing.
 * Readers fetch values by column position, not by name, so the column order in the CREATE
 * statements below decides which value lands under which key. Reordering or inserting a column in
 * a table moves every later position those readers rely on.
 */
public class DatabaseHandler  extends SQLiteOpenHelper {


    //declarar DB, basico para as operações na base de dados
    //levar sempre em conta qualquer alteração que faça na estrutura da tabela, pois obrigará aincrementar este numero
    private static final int DATABASE_VERSION = 85;
    /**
     * File name used by SQLiteOpenHelper. The version constant just above is compared with the
     * number stored in the file: a higher constant makes the helper call onUpgrade with the stored
     * number as oldVersion, and a lower one calls onDowngrade. A schema change therefore needs a
     * larger constant, a new case in onUpgrade that reaches the new layout, and the same layout in
     * onCreate.
     */
    private static final String DATABASE_NAME = "comgest";



    // Table Names
    private static final String TABLE_LOGIN = "login";
    /**
     * Private table names. The SQL strings in this class spell table names literally instead of
     * using these constants, so editing a constant here changes no table.
     */
    private static final String TABLE_ACESSOS= "tabace";
    private static final String TABLE_EMP = "tabemp";
    private static final String TABLE_LIC = "tablic";
    private static final String TABLE_MOR = "tabmor";

    //transaçoes
    public static final String TABLE_MOV = "tabmov";
    /**
     * TABLE_MOV and TABLE_PED are public, so other classes can name the movement and
     * preparation-request tables in their own queries. They hold the same text the literal SQL
     * below uses.
     */
    public static final String TABLE_PED = "tabped";

    /**
     * Public names for the catalogue, customer, supplier, stock, order and price tables, readable
     * from other classes that build SQL for myquery. Renaming one here does not rename the table,
     * because the DDL in onCreate spells the name literally.
     */
    public static final String TABLE_FAM = "tabfam";
    public static final String TABLE_ART = "tabart";
    public static final String TABLE_CBA = "tabcba";
    public static final String TABLE_CLI = "tabcli";
    public static final String TABLE_FOR= "tabfor";
    public static final String TABLE_STK= "tabstk";
    public static final String TABLE_CDX = "tabcdx";
    public static final String TABLE_PAG = "tabpag";
    public static final String TABLE_PEN = "tabpen";
    public static final String TABLE_ENC = "tabenc";
    public static final String TABLE_PPC = "tabppc";

    // Common column names
    private static final String KEY_ID = "id";


    //campos tabmor
    private static final String TAG_MORTIP = "mortip";
    /**
     * Column names of tabmor, the address table. TAG_MORCDPDCR is "cdpdcr" with no "mor" prefix,
     * matching the column created in CREATE_MOR_TABLE.
     */
    private static final String TAG_MORCLI = "morcli";
    private static final String TAG_MORNUM = "mornum";
    private static final String TAG_MORNOM = "mornom";
    private static final String TAG_MORMOR = "mormor";
    private static final String TAG_MORCDP = "morcdp";
    private static final String TAG_MORCDPDCR = "cdpdcr";
    private static final String TAG_MORLOC = "morloc";
    private static final String TAG_MORTEL = "mortel";
    private static final String TAG_MORFAX = "morfax";

    // Login Table - column names
    // Acessos Table - column names
    private static String TAG_CODIGO = "codigo";
    /**
     * Not final, like TAG_CODIGO above and TAG_PASSWORD below. These names are spliced into the
     * tabace DDL in onCreate, onUpgrade and dropAllTable, and insertAcessos uses them both as
     * column names and as the keys it reads from its input map. Reassigning one at run time would
     * make later DDL and inserts disagree with tables already on disk.
     */
    private static String TAG_UTILIZADOR = "utilizador";
    private static String TAG_PASSWORD = "password";

    // tabemp Table - column names
    private static final String TAG_DBSERVER = "dbserver";
    /**
     * Despite the heading, most of these constants name columns of the login table, which holds
     * one row per connection profile. The emp* names belong to tabemp, and imei, verificacao and
     * modulos belong to tablic.
     */
    private static final String TAG_DBSERVER2 = "dbserver2";
    private static final String TAG_DBCONNECTOR = "dbconnector";
    private static final String TAG_DBDATABASE = "dbdatabase";
    private static final String TAG_DBUSER = "dbuser";
    private static final String TAG_DBPASS= "dbpass";
    private static final String TAG_DBPORT = "dbport";
    private static final String TAG_DBVENDEDOR = "dbvendedor";
    private static final String TAG_DBLOGISTICA= "dblogistica";
    private static final String TAG_DBCODENC = "dbcodenc";
    private static final String TAG_DBCODORC = "dbcodorc";
    private static final String TAG_DBUTILIZADOR = "dbutilizador";
    private static final String TAG_DBLOGGING = "dblogging";
    private static final String TAG_DBEMPRESA = "dbempresa";
    private static final String TAG_DBEMPIVA = "dbempiva";
    private static final String TAG_EMAILPASS = "emailpass";
    private static final String TAG_DBEMPKEY = "dbempkey";
    private static final String TAG_DBEMPANAIVA = "dbempanaiva";
    private static final String TAG_DBLOJA = "loja";
    private static final String TAG_VERSAOBD = "versaobd";
    private static final String TAG_BACKUP = "backup";
    private static final String TAG_AUTOSYNC = "autosync";
    private static final String TAG_DBCORTAM = "dbcortam";
    private static final String TAG_ARTSTKLOJA = "artstkloja";
    private static final String TAG_VERIFICACAO = "verificacao";
    private static final String TAG_DATAACT = "dataact";
    /**
     * Non-final name of tabace's last column, lastver. updateVersao writes it and
     * getAcessosDetails reads it at position 17.
     */
    private static String TAG_LASTVER = "lastver";
    private static final String TAG_EMAILUSER = "emailuser";
    private static final String TAG_EMAILNOT = "emailnot";

    private static final String TAG_DBSERIE = "dbserie";
    private static final String TAG_EMPNOME = "empnome";
    private static final String TAG_EMPNIF = "empnif";
    private static final String TAG_EMPIVA = "empiva";
    private static final String TAG_EMPCONTRIB = "empcontrib";
    private static final String TAG_EMPMORADA = "empmorada";
    private static final String TAG_EMPCODPOSTAL = "empcodpostal";
    private static final String TAG_EMPTELEFONE = "emptelefone";
    private static final String TAG_EMPFAX = "empfax";
    private static final String TAG_EMPEMAIL = "empemail";
    private static final String TAG_EMPPROFILE = "empprofile";
    private static final String TAG_DBOFFLINE  = "dboffline";
    private static final String TAG_DBEMPENCIVA = "dbempenciva";
    private static final String TAG_EMPENCIVA = "empenciva";
    private static final String TAG_DBEMPDASHIVA = "dbempdashiva";
    private static final String TAG_DBEMPPRICE = "dbempprice";
    private static final String TAG_CLIPRICE = "cliprice";
    /**
     * vercst and altprc are tabace columns. In the onCreate layout they sit at positions 14 and
     * 15, where getAcessos and getAcessosDetails read them.
     */
    private static String TAG_PVERCST= "vercst";
    private static String TAG_PALTPRC = "altprc";
    private static final String TAG_MODULOS= "modulos";
    private static final String TAG_FTPHOST = "ftphost";
    private static final String TAG_FTPHOST2 = "ftphost2";
    private static final String TAG_FTPDIR = "ftpdir";
    private static final String TAG_FTPUSER = "ftpuser";
    private static final String TAG_FTPPASS = "ftppass";
    private static final String TAG_DBLASTUSED= "dblastused";
    private static final String TAG_DBPROFILE = "dbprofile";
    private static final String TAG_DBNOTIFY = "dbnotify";
    /**
     * The profile column of tabace. It is called pprofile, where the other tables use dbprofile,
     * so cleanAllTable and insertAcessos filter tabace through this name.
     */
    private static String TAG_PPROFILE = "pprofile";
    private static final String TAG_DBSTRPRINTER = "dbstrPrinter";
    private static final String TAG_IMEI = "imei";

    private static final String TAG_CONTACTO = "contacto";

    // privilégios
    private static String TAG_PVENDAS= "vendas";
    /**
     * Rights columns of tabace, all stored as TEXT. getAcessos reads them at positions 4 to 12 in
     * the order declared in the tabace DDL, not the order of these constants.
     */
    private static String TAG_PCOMPRAS= "compras";
    private static String TAG_PCCORRENTES= "ccorrentes";
    private static String TAG_PFOBRA= "folhaobra";
    private static String TAG_PENCOMENDAS= "encomendas";
    private static String TAG_PDASHBOARD= "dashboard";
    private static String TAG_PCLIENTES= "clientes";
    private static String TAG_PFORNECEDORES= "fornecedores";
    private static String TAG_PGUIAS= "guias";
    /**
     * Column created with a fifteen-character default string, the same default given to
     * tablic.modulos.
     */
    private static String TAG_PACESSOS= "acessos";
    // Table - column names
    private static final String TAG_VALIDADE = "validade";

    // familias table- column names
    private static final String TAG_FAMCOD = "pidfam";
    /**
     * Family table columns. getTagCodFamilias and getTagFamilias both sort by namefam, so the code
     * list and the name list come out in matching order.
     */
    private static final String TAG_FAMDCR = "namefam";

    // fornecedores table - column names
    private static final String TAG_FORCOD = "pidfor";
    /**
     * Supplier column names share their text with the customer ones ("name", "nif", "telefone",
     * ...), because tabcli and tabfor declare the same column names. insertFor and insertCli
     * therefore read the same keys from their input maps.
     */
    private static final String TAG_FORNOM = "name";
    private static final String TAG_FORCON = "nif";
    private static final String TAG_FORTEL= "telefone";
    private static final String TAG_FORNCO = "ncom";
    private static final String TAG_FORTLM = "telemovel";
    private static final String TAG_FOREML = "email";
    private static final String TAG_FCDPCOD = "codpostal";
    private static final String TAG_FCDPDCR = "postaldcr";
    private static final String TAG_FORLOC = "localidade";
    private static final String TAG_FORMOR = "morada";
    private static final String TAG_FORPAI = "pais";
    private static final String TAG_FORFAX = "fax";

    // clientes table - column names
    private static final String TAG_CLICOD = "pidcli";
    /**
     * Customer columns. cliprice, clidsc, cliven and clipag are INTEGER columns defaulting to 0,
     * read by getAllClientes at positions 17 to 20.
     */
    private static final String TAG_CLINOM = "name";
    private static final String TAG_CLICON = "nif";
    private static final String TAG_CLITEL= "telefone";
    private static final String TAG_CLINCO = "ncom";
    private static final String TAG_CLITLM = "telemovel";
    private static final String TAG_CLIEML = "email";
    private static final String TAG_CLIMOR = "morada";
    private static final String TAG_CLIPAG = "clipag";
    private static final String TAG_CDPCOD = "codpostal";
    private static final String TAG_CDPDCR = "postaldcr";
    private static final String TAG_CLILOC = "localidade";
    private static final String TAG_CLIPAI = "pais";
    private static final String TAG_CLIDSC = "clidsc";
    private static final String TAG_CLIFAX = "fax";
    private static final String TAG_CLIVEN = "cliven";

    // combinados table - column names
    private static final String TAG_CBAREF = "cbaref";
    /**
     * Barcode table columns. pidcba holds the code, cbaref the article reference; deleteCba and
     * getAllCodbarras filter on both.
     */
    private static final String TAG_PIDCBA= "pidcba";
    private static final String TAG_CBAVEN = "cbaven";
    private static final String TAG_CBAQPE = "cbaqpe";

    // tabela ARTIGOS - column names
    private static final String TAG_PIDART = "pidart";
    /**
     * Article table columns. In the onCreate layout these occupy positions 1 to 17, followed by
     * dbprofile at 18 and dtalt at 19.
     */
    private static final String TAG_ARTCOD = "artcod";
    private static final String TAG_ARTDSC = "artdsc";
    private static final String TAG_ARTFAM = "artfam";
    private static final String TAG_ARTIVA = "artiva";
    private static final String TAG_ARTSIVA = "artsiva";
    private static final String TAG_ARTDSC1 = "artdsc1";
    private static final String TAG_ARTPCU= "artpcu";
    private static final String TAG_ARTCOB = "artcob";
    private static final String TAG_ARTVSC = "artvsc";
    private static final String TAG_ARTPCM = "artpcm";
    private static final String TAG_ARTVMC = "artvmc";
    private static final String TAG_ARTVEN = "artven";
    private static final String TAG_DTALT = "dtalt";
    private static final String TAG_ARTCST = "artcst";
    private static final String TAG_ARTDCR = "artdcr";
    private static final String TAG_ARTFAMDCR = "artfamdcr";

    /**
     * Five price tiers, each with a civa and a siva value, plus five discount columns. The tabart
     * DDL orders each tier as civa then siva, so getAllArtigos reads tier 1 civa at 22 and tier 1
     * siva at 23.
     */
    private static final String TAG_ARTQNT = "artqnt";
    private static final String TAG_ARTPRC1SIVA = "artprc1siva";
    private static final String TAG_ARTPRC1CIVA = "artprc1civa";
    private static final String TAG_ARTPRC2SIVA = "artprc2siva";
    private static final String TAG_ARTPRC2CIVA = "artprc2civa";
    private static final String TAG_ARTPRC3SIVA = "artprc3siva";
    private static final String TAG_ARTPRC3CIVA = "artprc3civa";
    private static final String TAG_ARTPRC4SIVA = "artprc4siva";
    private static final String TAG_ARTPRC4CIVA = "artprc4civa";
    private static final String TAG_ARTPRC5SIVA = "artprc5siva";
    private static final String TAG_ARTPRC5CIVA = "artprc5civa";
    private static final String TAG_ARTDSC2 = "artdsc2";
    private static final String TAG_ARTCBP = "artcbp";
    private static final String TAG_ARTDSC3 = "artdsc3";
    private static final String TAG_ARTDSC4 = "artdsc4";
    private static final String TAG_ARTDSC5 = "artdsc5";
    private static final String TAG_ARTIVATAX = "artivatax";

    //tabela movimentos
    private static final String TAG_MOVTIP = "tipo";
    /**
     * tabmov column names. TAG_MOVVAL is "validade", the same text as TAG_VALIDADE used for
     * tablic, because both tables have a column of that name.
     */
    private static final String TAG_MOVDOC = "documento";
    private static final String TAG_MOVREF = "referencia";
    private static final String TAG_MOVIVA = "taxaiva";
    private static final String TAG_MOVNIF = "nif";
    private static final String TAG_MOVART = "artigo";
    private static final String TAG_MOVCST = "custo";
    private static final String TAG_MOVCSTCIVA = "custociva";
    private static final String TAG_MOVQNT = "quantidade";
    private static final String TAG_MOVDCR = "descricao";
    private static final String TAG_MOVORI = "origem";
    private static final String TAG_MOVDES = "destino";
    private static final String TAG_MOVLOT = "lote";
    private static final String TAG_MOVOPE = "operador";
    private static final String TAG_MOVDSC = "desconto";
    private static final String TAG_MOVVALBASE = "valbase";
    private static final String TAG_MOVVALIVA = "valiva";
    private static final String TAG_MOVVALTOTAL = "valtotal";

    private static final String TAG_MOVDATADOC = "datadoc";
    private static final String TAG_MOVVAL = "validade";
    private static final String TAG_MOVEST = "estado";

    //tabela pagamentos
    private static final String TAG_PAGCOD = "pagcod";
    /**
     * Payment-term table columns; getAllPagamentos returns only pagcod and pagdcr.
     */
    private static final String TAG_PAGDCR = "pagdcr";
    private static final String TAG_PAGDIA = "pagdia";
    private static final String TAG_PAGMOV = "pagmov";

    //tabela pedidos
    private static final String TAG_PEDART = "artigo";
    /**
     * Preparation-request table (tabped) columns. The quantity column is "qnt" here, while tabmov
     * and tabstk use "quantidade".
     */
    private static final String TAG_PEDDAT = "data";
    private static final String TAG_PEDDCR = "descricao";
    private static final String TAG_PEDDES = "destino";
    private static final String TAG_PEDDOC = "documento";
    private static final String TAG_PEDEST = "estado";
    private static final String TAG_PEDLOT = "lote";
    private static final String TAG_PEDORI = "origem";
    private static final String TAG_PEDOPE = "operador";
    private static final String TAG_PEDQNT = "qnt";

    //tabela stocks
    private static final String TAG_STKART = "artigo";
    /**
     * Stock table columns. A row is identified by artigo, lote, local and dbprofile, which is the
     * key insertlinhaMov and insertlinhaMovEnt use to find the row whose quantity they adjust.
     */
    private static final String TAG_STKEST = "estado";
    private static final String TAG_STKQNT = "quantidade";
    private static final String TAG_STKLOC = "local";
    private static final String TAG_STKLOT = "lote";
    private static final String TAG_STKDCR = "descricao";
    private static final String TAG_STKVAL = "validade";

    //tabela pendentes
    private static final String TAG_PENENT = "penent";
    /**
     * Pending-balance columns. pentot, penpago and penpend are summed and formatted as numbers by
     * getAllPendentes and getTagPendentes.
     */
    private static final String TAG_PENTENT = "pentent";
    private static final String TAG_PENPEND  = "penpend";
    private static final String TAG_PENPAGO  = "penpago";

    private static final String TAG_PENDATA  = "pendata";
    private static final String TAG_PENDOC  = "pendoc";
    private static final String TAG_PENNDOC  = "penndoc";
    private static final String TAG_PENTDOC  = "pentdoc";

    private static final String TAG_PENTOT  = "pentot";

    //tabela ppc
    private static final String TAG_PPCCLI  = "ppccli";
    /**
     * Per-customer price table columns. insertPpc matches an existing row on ppcref, ppccli and
     * dbprofile.
     */
    private static final String TAG_PPCREF  = "ppcref";
    private static final String TAG_PPCDCR  = "ppcdcr";
    private static final String TAG_PPCDSC  = "ppcdsc";
    private static final String TAG_PPCQNT  = "ppcqnt";
    private static final String TAG_PPCSIVA  = "ppcsiva";
    private static final String TAG_PPCCHV  = "ppcchv";
    private static final String TAG_PPCVEN  = "ppcven";

    //tabela ppf
    private static final String TAG_PPFCLS  = "ppfcls";
    /**
     * The ppf-prefixed columns belong to the table created by CREATE_CDX_TABLE (tabcdx), not to a
     * table named ppf.
     */
    private static final String TAG_PPFDAT  = "ppfdat";
    private static final String TAG_PPFFOR  = "ppffor";
    private static final String TAG_PPFNOM  = "ppfnom";
    private static final String TAG_PPFREF  = "ppfref";
    private static final String TAG_PPFCST  = "ppfcst";
    private static final String TAG_PPFDSC  = "ppfdsc";
    private static final String TAG_PPFQNT  = "ppfqnt";

    //tabela encomendas
    public static final String TAG_ENCREF  = "encref";
    /**
     * Order-line columns. The first three are public so other classes can name them in SQL they
     * place in myquery.
     */
    public static final String TAG_ENCSER  = "encser";
    public static final String TAG_ENCNUM  = "encnum";
    private static final String TAG_ENCFIL  = "encfil";
    private static final String TAG_ENCDATA  = "encdata";
    private static final String TAG_ENCLIN  = "enclin";
    private static final String TAG_ENCCLICOD  = "encclicod";
    private static final String TAG_ENCCLINOM  = "encclinom";
    private static final String TAG_ENCCOR  = "enccor";
    private static final String TAG_ENCTAM  = "enctam";
    private static final String TAG_ENCQNT  = "encqnt";
    private static final String TAG_ENCBASE  = "encbase";
    private static final String TAG_ENCCST  = "enccst";
    private static final String TAG_ENCDESC  = "encdesc";
    private static final String TAG_ENCNOME  = "encnome";
    private static final String TAG_ENCESTADO  = "encestado";
    /**
     * qntenc is a tabmov column, filled by insertlinhaMovEnt, even though the constant sits among
     * the order-line names.
     */
    private static final String TAG_MOVQNTENC  = "qntenc";
    private static final String TAG_ENCIVA  = "enciva";
    private static final String TAG_ENCPSIVA  = "encpsiva";
    private static final String TAG_ENCPCIVA  = "encpciva";
    private static final String TAG_ENCCODIVA  = "enccodiva";
    private static final String TAG_ENCTOTAL  = "enctotal";
    private static final String TAG_ENCTAXIVA  = "enctaxiva";


    /**
     * picking and entidade are tabmov columns. deletedocMov and updateestadoDocEnt filter by
     * entidade.
     */
    private static final String TAG_MOVPICKING = "picking";
    private static final String TAG_MOVENT= "entidade";

    /**
     * DDL holders. Each is assigned just before its execSQL in onCreate, onUpgrade, dropLoginTable
     * or dropAllTable, so it holds the last statement run for that table in this process. After an
     * upgrade that can be an intermediate layout, not the one on disk.
     */
    public static String CREATE_LOGIN_TABLE ;
    public static String CREATE_ACESSOS_TABLE ;
    public static String CREATE_EMP_TABLE ;
    public static String CREATE_LIC_TABLE ;

    public static String CREATE_CLI_TABLE ;

 public static String CREATE_ART_TABLE ;
    public static String CREATE_CBA_TABLE ;
    public static String CREATE_PPC_TABLE ;

    public static String CREATE_FAM_TABLE ;
    public static String CREATE_CDX_TABLE ;
    public static String CREATE_FOR_TABLE ;
    public static String CREATE_MOV_TABLE ;
    public static String CREATE_PED_TABLE ;
    public static String CREATE_STK_TABLE ;
    public static String CREATE_PAG_TABLE ;
    public static String CREATE_PEN_TABLE ;
    public static String CREATE_ENC_TABLE ;

    public static String CREATE_MOR_TABLE ;

    /**
     * Shared output built by getAllPendentes and getEncomendasDetails: detalhes takes the screen
     * text (HTML paragraphs for orders) and detalhesprinter a narrower plain-text copy. Both are
     * replaced only when the query returns at least one row, so an empty result leaves the
     * previous text in place.
     */
    public static StringBuilder detalhes;
    /**
     * Footer text set by getTagPendentes from the summed pending amount.
     */
    public static StringBuilder rodape;
    public static StringBuilder detalhesprinter;

    /**
     * Shared input read by most methods, in three roles. It is a full SELECT for the get*Details,
     * getAll* and getCur* readers, a bare WHERE clause (no "WHERE" keyword) for the getTag*
     * methods that call db.query, and a plain profile name for updateUser, updateData,
     * updatelinhaEnc and the updateestado* methods. Being static, every instance and caller share
     * it, so it must be set immediately before the call that reads it.
     */
    public static String myquery;
    /**
     * JSON text produced by getEncomendasforSync, shaped as an object with one "encomendas" array.
     */
    public static String jsonarray;
    public static String mytable;

    /**
     * Pattern with grouping and exactly two decimals, using the default locale's symbols. Under an
     * English locale 1234.5 becomes "1,234.50" and 0.3 becomes "0.30".
     */
    DecimalFormat df = new DecimalFormat("###,##0.00");

    /**
     * Only records the name and version. The file is opened, and onCreate or onUpgrade run, on the
     * first getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);



    }

		
   
	/**
	 * Runs only when the file has no tables yet (stored version 0). It builds every table directly
	 * in its latest layout and runs none of the onUpgrade steps. Positional reads throughout the
	 * class index columns in the order given here, so a column added to a table must go at the
	 * same place here, in dropAllTable and in the matching upgrade step.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// ENC
		CREATE_ENC_TABLE = "CREATE TABLE tabenc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,encref TEXT,encnome TEXT," +
				"encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,encdesc INTEGER,enctotal INTEGER,encbase INTEGER," +
				"enciva INTEGER,enctaxiva INTEGER,enccodiva INTEGER,encclicod TEXT,encclinom TEXT,encdata TEXT," +
				"enccst INTEGER,enclin INTEGER,encestado TEXT,dbprofile TEXT,dtalt TEXT,enccor TEXT DEFAULT '',enctam TEXT DEFAULT '',encfil TEXT DEFAULT '')";
		// Resulting tabenc positions: id 0, encnum 1 to encestado 19, dbprofile 20, dtalt 21,
		// enccor 22, enctam 23, encfil 24. getEncomendasDetails reads enccor and enctam at 22 and
		// 23.
		db.execSQL(CREATE_ENC_TABLE);

		// PEN
		CREATE_PEN_TABLE = "CREATE TABLE tabpen(id INTEGER PRIMARY KEY,pendoc TEXT,pendata TEXT,pentot INTEGER,penpago INTEGER," +
				"penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT,dbprofile TEXT,dtalt TEXT)";
		db.execSQL(CREATE_PEN_TABLE);

		// LIC
		CREATE_LIC_TABLE = "CREATE TABLE tablic(empnif INTEGER PRIMARY KEY,validade TEXT,imei TEXT,verificacao TEXT DEFAULT '1900-01-01',modulos TEXT DEFAULT '000000000000000')";
		// Licence table. It is keyed by empnif and has no id or profile column, so getLic reads
		// empnif at position 0, and insertLic rejects a second row with the same empnif.
		db.execSQL(CREATE_LIC_TABLE);

		// EMP
		CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT," +
				"empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
		// Company table with an id at position 0; getEmp therefore starts at 1 while getEmpDetails
		// starts at 0 and relies on its own column list.
		db.execSQL(CREATE_EMP_TABLE);

		// ACE
		CREATE_ACESSOS_TABLE = "CREATE TABLE tabace(id INTEGER PRIMARY KEY," + TAG_CODIGO + " INTEGER," + TAG_UTILIZADOR+ " TEXT,"+ TAG_PASSWORD + " TEXT,"
				+ TAG_PVENDAS + " TEXT,"+ TAG_PCOMPRAS + " TEXT,"+ TAG_PCCORRENTES + " TEXT,"
				+ TAG_PFOBRA + " TEXT,"+ TAG_PENCOMENDAS + " TEXT,"+ TAG_PDASHBOARD + " TEXT,"+ TAG_PCLIENTES + " TEXT,"
				+ TAG_PFORNECEDORES + " TEXT,"+ TAG_PGUIAS + " TEXT,"+ TAG_PPROFILE + " TEXT,"+ TAG_PVERCST + " TEXT," 
				+ TAG_PALTPRC + " TEXT,"+ TAG_PACESSOS + " TEXT DEFAULT '000000000000000'," + TAG_LASTVER + " TEXT DEFAULT '0')";
		// Resulting tabace positions: id 0, codigo 1, utilizador 2, password 3, nine rights 4 to
		// 12, pprofile 13, vercst 14, altprc 15, acessos 16, lastver 17, as read by getAcessos and
		// getAcessosDetails.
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
		// The login table has forty columns: id at 0, then dbserver at 1 through emailpass at 39,
		// exactly the positions getUserDetails reads. The text defaults here are what a row gets
		// when addUser or a later ALTER leaves a column unset.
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
		// Resulting tabcli positions run from id 0 to clipag 20, with dbprofile at 14 and dtalt at
		// 15. getAllClientes and getClientDetails skip those two and read contacto at 16.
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

		// Thirty-seven columns: id 0, article fields 1 to 17, dbprofile 18, dtalt 19, artpcu 20,
		// artpcm 21, ten tier prices 22 to 31 and five discounts 32 to 36. getAllArtigos also uses
		// position 18, the profile, as a photo folder name.
		db.execSQL(CREATE_ART_TABLE);

		// CBA
		CREATE_CBA_TABLE = "CREATE TABLE tabcba(id INTEGER PRIMARY KEY,pidcba TEXT,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL,dbprofile TEXT,dtalt TEXT)";
		// Barcode table: id 0, pidcba 1, cbaref 2, cbaqpe 3, cbaven 4, the positions
		// getAllCodbarras and getCbaDetails read.
		db.execSQL(CREATE_CBA_TABLE);

		// FOR
		CREATE_FOR_TABLE = "CREATE TABLE tabfor(id INTEGER PRIMARY KEY,pidfor TEXT,name TEXT,ncom TEXT,morada TEXT," +
				"localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT," +
				"postaldcr TEXT,dbprofile TEXT,dtalt TEXT,contacto TEXT)";
		// Supplier table laid out like tabcli up to contacto at 16, without the pricing columns.
		db.execSQL(CREATE_FOR_TABLE);

		// PPC
		CREATE_PPC_TABLE = "CREATE TABLE tabppc(id INTEGER PRIMARY KEY,ppccli TEXT,ppcref TEXT,ppcven DECIMAL," +
				"ppcsiva DECIMAL,ppcdsc INTEGER,ppcdcr TEXT,ppcqnt DECIMAL,ppcchv TEXT,dbprofile TEXT,dtalt TEXT)";
		// Per-customer prices: ppccli 1 to ppcqnt 7, then the key text ppcchv, profile and change
		// date.
		db.execSQL(CREATE_PPC_TABLE);

		// CDX
		CREATE_CDX_TABLE = "CREATE TABLE tabcdx(id INTEGER PRIMARY KEY,ppffor TEXT,ppfnom TEXT,ppfref TEXT,ppfcst DECIMAL," +
				"ppfdsc INTEGER,ppfqnt DECIMAL,ppfcls TEXT,ppfdat TEXT,dbprofile TEXT,dtalt TEXT)";
		// Table of the ppf-prefixed rows, read by getCdxProduto at positions 1 to 8.
		db.execSQL(CREATE_CDX_TABLE);

		//TABMOV
		CREATE_MOV_TABLE = "CREATE TABLE tabmov(id INTEGER PRIMARY KEY," +
				"artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,origem TEXT,destino TEXT,quantidade TEXT,tipo TEXT," +
				"estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT," +
				"referencia TEXT DEFAULT '',custo TEXT DEFAULT '',entidade TEXT DEFAULT '',documento TEXT DEFAULT '',taxaiva TEXT DEFAULT '0'," +
				"desconto TEXT DEFAULT '0',custociva TEXT DEFAULT '0',valbase TEXT DEFAULT '0'," +
				"valiva TEXT DEFAULT '0',valtotal TEXT DEFAULT '0',datadoc TEXT DEFAULT '',nif TEXT DEFAULT '',qntenc TEXT DEFAULT '',picking TEXT DEFAULT '' )";
		// Movement table with twenty-seven columns. Quantities, costs and values are TEXT, so the
		// stock arithmetic elsewhere parses them with Float.parseFloat and writes back the
		// String.valueOf of the float result.
		db.execSQL(CREATE_MOV_TABLE);

		CREATE_PED_TABLE = "CREATE TABLE tabped(id INTEGER PRIMARY KEY,"+
				"documento TEXT,artigo TEXT,descricao TEXT,origem TEXT,qnt TEXT,lote TEXT,destino TEXT,data TEXT," +
				"estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
		// Preparation-request lines; getLinhasPedidos reads estado at position 9.
		db.execSQL(CREATE_PED_TABLE);

		CREATE_STK_TABLE = "CREATE TABLE tabstk(id INTEGER PRIMARY KEY," +
				"artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,quantidade TEXT,"+
				 "estado TEXT,local TEXT,dtalt TEXT,dbprofile TEXT)";

		// Stock balance per article, lot and location, with quantity held as TEXT like tabmov.
		db.execSQL(CREATE_STK_TABLE);

		CREATE_MOR_TABLE = "CREATE TABLE tabmor(id INTEGER PRIMARY KEY," +
				"mortip TEXT DEFAULT '',morcli TEXT DEFAULT '',mornom TEXT DEFAULT '',mormor TEXT DEFAULT ''," +
				"morloc TEXT DEFAULT '',morcdp TEXT DEFAULT '',cdpdcr TEXT DEFAULT '',mornum TEXT DEFAULT ''," +
				"mortel TEXT DEFAULT '',morfax TEXT DEFAULT '',dbprofile TEXT)";
		// Address table, keyed in insertMor by mortip, morcli, mornum and profile. All text
		// columns default to the empty string.
		db.execSQL(CREATE_MOR_TABLE);

	}


    /**
     * Opening a file whose stored version is above DATABASE_VERSION fails with this exception,
     * whose message carries both version numbers. The file is left untouched.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    throw new SQLiteException ("Impossivel o downgrade da versão " + oldVersion + " para " + newVersion );

    }

	/**
	 * Brings a file from oldVersion up to the current layout. The steps are kept in order and
	 * cumulative, and data in tables the steps drop is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The backup copy is attempted before any schema change, and its failure is ignored, so
		// the upgrade proceeds whether or not a copy was written.
		exportDB();
		// No case breaks before 84, so control enters at the stored version and falls through
		// every later step. A file at version 80 runs the steps for 80, 81, 82, 83 and 84 and then
		// stops at the break. A stored version outside 1 to 85, such as 0, reaches default and
		// throws. A new step goes just before the break and moves that break down.
		switch (oldVersion) {
		case 1:
		case 2:
		case 3:
		case 4:
			// Adiciona coluna Printserver
			db.execSQL("ALTER TABLE login ADD COLUMN dbstrPrinter TEXT");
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
			// Family table at this step keyed by pidfam, before step 29 gives it an id column.
			CREATE_FAM_TABLE = "CREATE TABLE tabfam(pidfam INTEGER PRIMARY KEY,namefam TEXT)";
			db.execSQL(CREATE_FAM_TABLE);
		case 10:
			// Adiciona coluna Modo Offline
			db.execSQL("ALTER TABLE login ADD COLUMN dboffline TEXT DEFAULT '0'");
		case 11:
			// ADICIONA TABELA CLIENTES
			db.execSQL("DROP TABLE IF EXISTS tabcli");
			// Customer table at this stage is keyed by pidcli. Step 29 rebuilds it with an id key
			// and a profile column.
			CREATE_CLI_TABLE = "CREATE TABLE tabcli(pidcli INTEGER PRIMARY KEY,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT)";
			db.execSQL(CREATE_CLI_TABLE);
		case 12:
		case 13:
			// ADICIONA TABELA ARTIGOS
			db.execSQL("DROP TABLE IF EXISTS tabart");
			// Articles and barcodes are rebuilt together, so both lose their rows at this step.
			CREATE_ART_TABLE = "CREATE TABLE tabart(artcod INTEGER PRIMARY KEY,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT)";
			db.execSQL(CREATE_ART_TABLE);
			// ADICIONA TABELA CODIGOS BARRAS
			db.execSQL("DROP TABLE IF EXISTS tabcba");
			CREATE_CBA_TABLE = "CREATE TABLE tabcba(pidcba INTEGER PRIMARY KEY,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL)";
			db.execSQL(CREATE_CBA_TABLE);
		case 14:
			// Later steps add more article columns one ALTER at a time; SQLite appends each at the
			// end of the table.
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
			// The pending table is keyed by pendoc here; step 29 rebuilds it with an id key.
			CREATE_PEN_TABLE = "CREATE TABLE tabpen(pendoc TEXT PRIMARY KEY,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT)";
			db.execSQL(CREATE_PEN_TABLE);
		case 22:
			// Adiciona coluna do pprofile referente às base de dados
			db.execSQL("ALTER TABLE login ADD COLUMN dbprofile TEXT");
		case 23:
			// Adiciona coluna do pprofile referente às bases de dados e
			// utilizadores
			// case 18 creates tabace with pprofile, so, as in case 32, it is added only when missing
			Cursor aceCursor = db.rawQuery("SELECT * FROM tabace", null);
			// Running SELECT * only to read the column list works on an empty table too, since the
			// cursor reports its columns without rows. getColumnIndex returns -1 for a name that
			// is not there.
			int pprofileIndex = aceCursor.getColumnIndex("pprofile");
			aceCursor.close();
			if (pprofileIndex < 0) {
				db.execSQL("ALTER TABLE tabace ADD COLUMN pprofile TEXT");
			}
			// Profile column for the company table, later used by insertEmp to keep one row per
			// profile.
			db.execSQL("ALTER TABLE tabemp ADD COLUMN empprofile TEXT");
		case 24:
		case 25:
			// Adiciona IDs
			db.execSQL("DROP TABLE IF EXISTS tabemp");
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
		case 28:
			// Apaga registos sem base de dados associada
			db.delete("tabpag", "dbprofile" + " IS NULL", null);
			db.delete("tabfam", "dbprofile" + " IS NULL", null);
			db.delete("tabcli", "dbprofile" + " IS NULL", null);
			db.delete("tabart", "dbprofile" + " IS NULL", null);
			db.delete("tabcba", "dbprofile" + " IS NULL", null);
			db.delete("tabfor", "dbprofile" + " IS NULL", null);
			db.delete("tabpen", "dbprofile" + " IS NULL", null);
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
			// This customer layout already has cliprice at position 15, which is why step 50
			// checks for the column before adding it.
			CREATE_CLI_TABLE = "CREATE TABLE tabcli(id INTEGER PRIMARY KEY,pidcli TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT,cliprice INTEGER DEFAULT '0')";
			db.execSQL(CREATE_CLI_TABLE);
			db.execSQL("DROP TABLE IF EXISTS tabart");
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
			int dataactIndex = cursor.getColumnIndex("dataact");
			cursor.close();
			// Entered from 31, the column already exists from the previous step, so the guard
			// avoids a duplicate-column error. Entered directly at 32, the column can be missing
			// and is added here.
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
			// Two more article columns defaulting to 0, read at positions 20 and 21 in the
			// onCreate layout.
			db.execSQL("ALTER TABLE tabart ADD COLUMN artpcu INTEGER DEFAULT '0'");
			db.execSQL("ALTER TABLE tabart ADD COLUMN artpcm INTEGER DEFAULT '0'");            
		case 42:
                    // Contact column for customers and suppliers. It is appended after dtalt, at
                    // position 16 in both.
                    db.execSQL("ALTER TABLE tabcli ADD COLUMN contacto TEXT ");
                    db.execSQL("ALTER TABLE tabfor ADD COLUMN contacto TEXT ");            
		case 43:
                    // Two access columns added with no default, so existing rows hold NULL.
                    // getAcessos replaces a NULL vercst with "A".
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
                        db.execSQL(CREATE_CDX_TABLE);    
                        
		case 45:   
                    // Two tax display flags on login, defaulting to "S".
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempdashiva TEXT DEFAULT 'S'");            
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempanaiva TEXT DEFAULT 'S'");            
		case 46:   
                    // Price-tier and key settings per profile, defaulting to "0".
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempprice TEXT DEFAULT '0'");            
                    db.execSQL("ALTER TABLE login ADD COLUMN dbempkey TEXT DEFAULT '0'");            

		case 47:   
                    // Steps 47 and 48 both reset dbempprice to "0" for profiles whose connector
                    // starts with a particular three-character prefix. The second run finds
                    // nothing left to change.
                    db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");            
                    
		case 48:   
                    db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");            
                    
		case 49:
                    // Ten tier price columns appended in civa/siva pairs. Step 59 copies them by
                    // name into the rebuilt article table.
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
                    int clipriceIndex = cliCursor.getColumnIndex("cliprice");
                    cliCursor.close();
                    // A file that went through step 29 already has cliprice in tabcli, and adding
                    // it again would fail with a duplicate-column error. The guard adds it only
                    // when the lookup returned -1.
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
                        // Movement and preparation-request tables first appear here. Step 61 later
                        // drops and rebuilds tabmov, so movements from this layout do not survive.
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
                    // The port is set by connector prefix through substr(dbconnector,1,n), where n
                    // is the prefix length. For example, substr of "abcdef" from 1 with length 3
                    // gives "abc". Profiles matching none of these prefixes keep the empty
                    // default.
                    db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,6)='3bcsql'");
                    db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,4)='sage'");
                    db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,3)='phc'");
                    db.execSQL("UPDATE login set dbport='3306' where substr(dbconnector,1,8)='3bcmysql'");
                    db.execSQL("UPDATE login set dbport='3306' where substr(dbconnector,1,6)='3bc.pt'");
		case 56:                
                    // Company table rebuilt with text contributor number and the two tax columns;
                    // its rows are lost.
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
                    // Step 58 renames the article table so step 59 can create the new layout under
                    // the old name and copy rows across.
                    db.execSQL("ALTER TABLE tabart RENAME TO tmpart");
                case 59:

                    // New article layout with id first and all price columns. It lacks artdsc1 to
                    // artdsc5, which step 82 appends later.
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
                    
                    // The copy names every column on both sides, so the column order in tmpart
                    // does not matter. id is left out, so copied rows get new id values.
                    db.execSQL("INSERT INTO tabart(artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,"
                            + "artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,"
                            + "artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,"
                            + "artprc4civa,artprc4siva,artprc5civa,artprc5siva,"
                            + "dbprofile,dtalt) "
                            + "SELECT artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,"
                            + "artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,"
                            + "artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,"
                            + "artprc4civa,artprc4siva,artprc5civa,artprc5siva,dbprofile,dtalt FROM tmpart");
                    // Removes the renamed table once its rows have been copied.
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
                        // Four movement columns default to the empty string; the following UPDATEs
                        // set the same value on every existing row.
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "referencia TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "custo TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "entidade TEXT DEFAULT ''");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "documento TEXT DEFAULT ''");
                        db.execSQL("UPDATE tabmov SET referencia=''");
                        db.execSQL("UPDATE tabmov SET custo=''");
                        db.execSQL("UPDATE tabmov SET entidade=''");
                        db.execSQL("UPDATE tabmov SET documento=''");
                case 63:  
                    
                    // Step 63 empties movements and stock without changing their layout.
                    db.execSQL("DELETE from tabmov");
                    db.execSQL("DELETE from tabstk");
                    
                case 64:  
                    
                        // Tax, discount and value columns for movements, each defaulting to the
                        // text "0".
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "taxaiva TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "desconto TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "custociva TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "valbase TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "valiva TEXT DEFAULT '0'");
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "valtotal TEXT DEFAULT '0'");
                case 65: 
                      // Document date and tax number on movement lines, empty by default.
                      db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "datadoc TEXT DEFAULT ''");
                      db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "nif TEXT DEFAULT ''");                      
                case 66:
                        // Ordered-quantity column, read by insertlinhaMovEnt's callers through
                        // tabmov.
                        db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "qntenc TEXT DEFAULT '0'");
                case 67:
                        // Customer discount column, read at position 18 in the onCreate layout.
                        db.execSQL("ALTER TABLE tabcli ADD COLUMN " + "clidsc INTEGER DEFAULT '0'");
                case 68:
                    // Picking column on movement lines, filled by insertlinhaMov and
                    // insertlinhaMovEnt.
                    db.execSQL("ALTER TABLE tabmov ADD COLUMN " + "picking TEXT DEFAULT ''");
                case 69:
                    // Colour and size columns on order lines, read at positions 22 and 23 by
                    // getEncomendasDetails.
                    db.execSQL("ALTER TABLE tabenc ADD COLUMN enccor TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE tabenc ADD COLUMN enctam TEXT DEFAULT ''");
                case 70:
                    // Steps 70 and 71 both blank colour and size on every order line; running both
                    // gives the same result as running one.
                    db.execSQL("update tabenc set enctam=''");
                    db.execSQL("update tabenc set enccor=''");
                case 71:  
                   db.execSQL("update tabenc set enctam=''");
                   db.execSQL("update tabenc set enccor=''");
                case 72:
                    // Adds a second server column, then appends ":" and the port to each stored
                    // server. A server "srv" with port "5000" becomes "srv:5000". The port column
                    // is then overwritten with a fixed label text.
                    db.execSQL("ALTER TABLE login ADD COLUMN dbserver2 TEXT DEFAULT ''");  
                    db.execSQL("Update login set dbserver= dbserver || ':' || dbport");  
                    db.execSQL("Update login set dbport= 'Colocar a seguir ao endereço'");  
                    
                case 73:  
                    // Version column on access rows, set to "0" everywhere and later written by
                    // updateVersao.
                    db.execSQL("ALTER TABLE tabace ADD COLUMN lastver TEXT DEFAULT '0'");
                    db.execSQL("Update tabace set lastver='0'");
                   
                case 74:
                   // Branch column on order lines; then the address table is dropped if present
                   // and created.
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
                    // Shortens each connector value to its bare prefix. LIKE with a trailing %
                    // matches any value starting with that text, ASCII letters compared without
                    // case, so a value "abcV2" matched by "abc%" becomes "abc".
                    db.execSQL("Update login set dbconnector='phc' where dbconnector like 'phc%'");  
                    db.execSQL("Update login set dbconnector='sage' where dbconnector like 'sage%'");  
                    db.execSQL("Update login set dbconnector='3bcsql' where dbconnector like '3bcsql%'");  
                    db.execSQL("Update login set dbconnector='3bcmysql' where dbconnector like '3bcmysql%'");  
                    db.execSQL("Update login set dbconnector='eticadata' where dbconnector like 'eticadata%'");  

                case 76:
                    // Puts a fixed label in dbport for profiles whose connector starts with the
                    // given text.
                    db.execSQL("Update login set dbport='Porta' where dbconnector like 'colocar%'");  

                case 77:
                    // Notification and logging switches per profile, later set together by
                    // updateUserLog.
                    db.execSQL("ALTER TABLE login ADD COLUMN dbnotify TEXT DEFAULT 'S'");
                    db.execSQL("ALTER TABLE login ADD COLUMN dblogging TEXT DEFAULT 'N'");            
                case 78:
                    // Turns notification on for every profile.
                    db.execSQL("update login set dbnotify='S'" );  
                case 79:
                    // Store column on login, default "0", read by getUserDetails at position 31.
                    db.execSQL("ALTER TABLE login ADD COLUMN loja TEXT DEFAULT '0'");
                case 80:
                    // Order code column on login, read at position 32.
                    db.execSQL("ALTER TABLE login ADD COLUMN dbcodenc TEXT DEFAULT ''");
                   
                case 81:
                    // Customer column appended and explicitly set to 0 on every existing row.
                    db.execSQL("ALTER TABLE tabcli ADD COLUMN cliven INTEGER DEFAULT '0'");
                    db.execSQL("Update tabcli set cliven=0");
                    
                case 82:
                    // Five article discount columns appended in order and zeroed, matching
                    // positions 32 to 36 of the onCreate layout.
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
                    // Customer payment column, the last tabcli column (position 20).
                    db.execSQL("ALTER TABLE tabcli ADD COLUMN clipag INTEGER DEFAULT '0'");
                    db.execSQL("Update tabcli set clipag=0");
                    
                case 84:
                    // Final step: seven more login columns, defaults forced on existing rows and
                    // spaces trimmed from every document series. The break after it ends the
                    // fall-through.
                    db.execSQL("ALTER TABLE login ADD COLUMN dbcodorc TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE login ADD COLUMN emailnot TEXT DEFAULT ''");
                    db.execSQL("UPDATE login set emailnot=''");                    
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
                    break;
                // Version 85 is the current layout; onUpgrade is not called when stored and
                // current versions match, so this case only keeps 85 out of default.
                case 85:
                    break;
		// Reached for a stored version this switch does not know, for example 0 or anything above
		// 85. Upgrading then aborts with this exception.
		default:
			throw new IllegalStateException("onUpgrade() with unknown newVersion"
					+ newVersion);
		}
    }


    /**
     * Copies a database file from a fixed path under Environment.getDataDirectory() to
     * combackup/stockdb_up on external storage. mkdir creates only that last folder level, and
     * each call overwrites the previous copy. Any exception, such as a missing source file or
     * refused storage access, is caught and dropped, so the caller never learns whether a copy was
     * made.
     */
    private void exportDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            // When external storage cannot be written, nothing is copied and the method returns
            // quietly.
            if (sd.canWrite()) {
                String PATH_BACKUP = Environment.getExternalStorageDirectory() + "/combackup/";
                File f_dir = new File(PATH_BACKUP);
                if (!f_dir.exists()) {
                    f_dir.mkdir();
                }
                String currentDBPath = "//data//com.example.stockapp//databases//stockdb";
                String backupDBPath = "stockdb_up";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(f_dir, backupDBPath);
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                // Copies the whole source in one transfer starting at offset 0 of the destination.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds one connection profile row and makes it the current one. The parameters map one-to-one
     * onto login columns; ivaempresa, ivaencomenda, ivadash, ivaana, dbprice and dbkey go into
     * dbempiva, dbempenciva, dbempdashiva, dbempanaiva, dbempprice and dbempkey. No check is made
     * for an existing row with the same dbprofile, so calling twice with one name leaves two rows.
     */
    public void addUser(String dbserver, String dbuser, String dbpass, String dbdatabase, String dbutilizador, String dbvendedor, String dbempresa, String dbconnector, String dbstrPrinter, String dboffline, String dbprofile, String dbserie, String ivaempresa, String ivaencomenda, String ivadash, String ivaana, String dbprice, String dbkey, String ftphost, String ftpuser, String ftppass, String ftpdir, String dbport, String dbcortam, String dblogistica, String dbserver2, String loja, String dbcodenc, String dbcodorc, String emailnot, String autosync, String ftphost2, String backup, String emailuser, String emailpass) {
        SQLiteDatabase db = getWritableDatabase();
        // Every existing profile is flagged as not last used ("1"); the new one gets "0"
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");
        db.update("login", values1, "dblastused = ?", new String[]{"0"});
        // NULL is matched by IS NULL, not by "= ?", so rows with no marker need this separate
        // update to be flagged "1" as well.
        db.update("login", values1, "dblastused IS NULL", null);
        ContentValues values = new ContentValues();
        values.put("dbserver", dbserver);
        values.put("dbuser", dbuser);
        values.put("dbpass", dbpass);
        values.put("dbdatabase", dbdatabase);
        values.put("dbutilizador", dbutilizador);
        values.put("dbvendedor", dbvendedor);
        values.put("dbempresa", dbempresa);
        values.put("dbconnector", dbconnector);
        values.put("dbstrPrinter", dbstrPrinter);
        values.put("dboffline", dboffline);
        values.put("dbprofile", dbprofile);
        // A new profile starts with the column's own default timestamp text, whatever update time
        // the caller may hold.
        values.put("dataact", "1900-01-01 01:00:00");
        values.put("dbserie", dbserie);
        values.put("dblastused", "0");
        values.put("dbempiva", ivaempresa);
        values.put("dbempenciva", ivaencomenda);
        values.put("dbempdashiva", ivadash);
        values.put("dbempanaiva", ivaana);
        values.put("dbempprice", dbprice);
        values.put("dbempkey", dbkey);
        values.put("ftphost", ftphost);
        values.put("ftpuser", ftpuser);
        values.put("ftppass", ftppass);
        values.put("ftpdir", ftpdir);
        values.put("dbport", dbport);
        values.put("dbcortam", dbcortam);
        values.put("dblogistica", dblogistica);
        values.put("dbserver2", dbserver2);
        values.put("loja", loja);
        values.put("dbcodenc", dbcodenc);
        values.put("dbcodorc", dbcodorc);
        values.put("emailnot", emailnot);
        values.put("autosync", autosync);
        values.put("ftphost2", ftphost2);
        values.put("backup", backup);
        values.put("emailuser", emailuser);
        values.put("emailpass", emailpass);
        db.insert("login", null, values);
        db.close();
    }

    /**
     * Rewrites the profile row whose dbprofile equals the text in myquery, so myquery must hold
     * the old profile name and dbprofile may rename it. dataact is not written, so the last update
     * time survives the edit. The row also becomes the current profile: all rows are flagged "1",
     * then this update sets its own marker to "0".
     */
    public void updateUser(String dbserver, String dbuser, String dbpass, String dbdatabase, String dbutilizador, String dbvendedor, String dbempresa, String dbconnector, String dbstrPrinter, String dboffline, String dbprofile, String dbserie, String ivaempresa, String ivaencomenda, String ivadash, String ivaana, String dbprice, String dbkey, String ftphost, String ftpuser, String ftppass, String ftpdir, String dbport, String dbcortam, String dblogistica, String dbserver2, String loja, String dbcodenc, String dbcodorc, String emailnot, String autosync, String ftphost2, String backup, String emailuser, String emailpass) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");
        db.update("login", values1, "dblastused = ?", new String[]{"0"});
        db.update("login", values1, "dblastused IS NULL", null);
        ContentValues values = new ContentValues();
        values.put("dbserver", dbserver);
        values.put("dbuser", dbuser);
        values.put("dbpass", dbpass);
        values.put("dbdatabase", dbdatabase);
        values.put("dbutilizador", dbutilizador);
        values.put("dbvendedor", dbvendedor);
        values.put("dbempresa", dbempresa);
        values.put("dbconnector", dbconnector);
        values.put("dbstrPrinter", dbstrPrinter);
        values.put("dboffline", dboffline);
        values.put("dbprofile", dbprofile);
        values.put("dbserie", dbserie);
        values.put("dblastused", "0");
        values.put("dbempiva", ivaempresa);
        values.put("dbempenciva", ivaencomenda);
        values.put("dbempdashiva", ivadash);
        values.put("dbempanaiva", ivaana);
        values.put("dbempprice", dbprice);
        values.put("dbempkey", dbkey);
        values.put("ftphost", ftphost);
        values.put("ftpuser", ftpuser);
        values.put("ftppass", ftppass);
        values.put("ftpdir", ftpdir);
        values.put("dbport", dbport);
        values.put("dbcortam", dbcortam);
        values.put("dblogistica", dblogistica);
        values.put("dbserver2", dbserver2);
        values.put("loja", loja);
        values.put("dbcodenc", dbcodenc);
        values.put("dbcodorc", dbcodorc);
        values.put("emailnot", emailnot);
        values.put("autosync", autosync);
        values.put("ftphost2", ftphost2);
        values.put("backup", backup);
        values.put("emailuser", emailuser);
        values.put("emailpass", emailpass);
        // If myquery names no existing profile, nothing is updated, yet the marker reset above has
        // already flagged every row "1", leaving no current profile.
        db.update("login", values, "dbprofile = ?", new String[]{myquery});
        db.close();
    }

    /**
     * Makes the named profile current. Every row is flagged "1" first, then the row named by
     * profile is set to "0". getTagPerfis sorts by this marker, so the current profile comes
     * first.
     */
    public void lastused(String profile) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");
        db.update("login", values1, "dblastused = ?", new String[]{"0"});
        db.update("login", values1, "dblastused IS NULL", null);
        // execSQL with bind arguments passes profile as a value, so quotes in the name need no
        // escaping.
        db.execSQL("update login set dblastused='0' where dbprofile = ?", new Object[]{profile});
        db.close();
    }

    /**
     * No WHERE clause, so both switches are set on every profile row at once.
     */
    public void updateUserLog(String dbnotify, String dblogging) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update login set dbnotify=?,dblogging=?", new Object[]{dbnotify, dblogging});
        db.close();
    }

    /**
     * LIKE treats % and _ in utilizador or dbprofile as wildcards, so a name containing them can
     * update more than one access row. The three values are also written to the log at error
     * level.
     */
    public void updateVersao(String ver, String utilizador, String dbprofile) {
        SQLiteDatabase db = getWritableDatabase();
        Log.e("Versão Data:", ver);
        Log.e("Versão User:", utilizador);
        Log.e("Versão Profile:", dbprofile);
        // lastver is matched on pprofile, the access table's profile column name.
        db.execSQL("update tabace set lastver=? where utilizador LIKE ? and pprofile LIKE ?", new Object[]{ver, utilizador, dbprofile});
        db.close();
    }

    /**
     * Stores the last update time for the profile named in myquery, which must hold a profile
     * name, not SQL.
     */
    public void updateData(String dataact) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dataact", dataact);
        db.update("login", values, "dbprofile = ?", new String[]{myquery});
        db.close();
    }

    /**
     * Removes every login row carrying this profile name. Data rows of that profile in other
     * tables stay until cleanAllTable or the reset methods remove them.
     */
    public void deleteUser(String dbprofile) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("login", "dbprofile = ?", new String[]{dbprofile});
        db.close();
    }

    /**
     * Purges rows with no profile from nine data tables. It does not touch tabppc, tabace, tabmov,
     * tabped, tabstk or tabmor.
     */
    public void deleteEmptyProfile(String dbprofile) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("tabpag", "dbprofile IS NULL", null);
        db.delete("tabfam", "dbprofile IS NULL", null);
        db.delete("tabcli", "dbprofile IS NULL", null);
        db.delete("tabart", "dbprofile IS NULL", null);
        db.delete("tabcba", "dbprofile IS NULL", null);
        db.delete("tabfor", "dbprofile IS NULL", null);
        db.delete("tabpen", "dbprofile IS NULL", null);
        db.delete("tabenc", "dbprofile IS NULL", null);
        db.delete("tabcdx", "dbprofile IS NULL", null);
        db.close();
    }

    /**
     * Reads the first row of myquery, which should select the login columns in the onCreate order,
     * id first, typically for one profile. Positions 1 to 39 map to the keys below. An empty
     * result gives an empty map.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put("dbserver", cursor.getString(1));
            user.put("dbuser", cursor.getString(2));
            user.put("dbpass", cursor.getString(3));
            user.put("dbdatabase", cursor.getString(4));
            user.put("dbutilizador", cursor.getString(5));
            user.put("dbvendedor", cursor.getString(6));
            user.put("dbempresa", cursor.getString(7));
            user.put("dbconnector", cursor.getString(8));
            user.put("dbstrPrinter", cursor.getString(9));
            user.put("dboffline", cursor.getString(10));
            user.put("dbprofile", cursor.getString(11));
            user.put("dataact", cursor.getString(12));
            user.put("dbserie", cursor.getString(13));
            user.put("dblastused", cursor.getString(14));
            user.put("dbempiva", cursor.getString(15));
            user.put("dbempenciva", cursor.getString(16));
            user.put("dbempdashiva", cursor.getString(17));
            user.put("dbempanaiva", cursor.getString(18));
            // Three keys differ from their column names: dbempprice comes back as "dbprice",
            // dbempkey as "dbkey" and, further down, autosync as "dbautosync". Callers must use
            // these key spellings.
            user.put("dbprice", cursor.getString(19));
            user.put("dbkey", cursor.getString(20));
            user.put("ftphost", cursor.getString(21));
            user.put("ftpuser", cursor.getString(22));
            user.put("ftppass", cursor.getString(23));
            user.put("ftpdir", cursor.getString(24));
            user.put("dbport", cursor.getString(25));
            user.put("dbcortam", cursor.getString(26));
            user.put("dblogistica", cursor.getString(27));
            user.put("dbserver2", cursor.getString(28));
            user.put("dbnotify", cursor.getString(29));
            user.put("dblogging", cursor.getString(30));
            user.put("loja", cursor.getString(31));
            user.put("dbcodenc", cursor.getString(32));
            user.put("dbcodorc", cursor.getString(33));
            user.put("emailnot", cursor.getString(34));
            user.put("dbautosync", cursor.getString(35));
            user.put("ftphost2", cursor.getString(36));
            user.put("backup", cursor.getString(37));
            user.put("emailuser", cursor.getString(38));
            user.put("emailpass", cursor.getString(39));
        }
        cursor.close();
        db.close();
        return user;
    }

    /**
     * Counts the rows of whatever query is in myquery; every row is read into the cursor just to
     * count them.
     */
    public int getRowCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        int rowCount = cursor.getCount();
        cursor.close();
        db.close();
        return rowCount;
    }

    /**
     * Same count as getRowCount under another name; both run myquery.
     */
    public int getrowCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        int row = cursor.getCount();
        cursor.close();
        db.close();
        return row;
    }

    /**
     * Returns the first column of myquery's first row under the key "conta", or an empty map when
     * there are no rows. Suited to a single COUNT or similar query.
     */
    public HashMap<String, String> databasestatus() {
        HashMap<String, String> conta = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            conta.put("conta", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return conta;
    }

    /**
     * Same shape as databasestatus: first column of the first row stored as "conta".
     */
    public HashMap<String, String> getAllEnc9() {
        HashMap<String, String> enc = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            enc.put("conta", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return enc;
    }

    /**
     * Same shape again, and the value is also logged under the tag "Max". A NULL first column, as
     * an aggregate over no rows gives, is stored as null and passed to Log.d.
     */
    public HashMap<String, String> max() {
        HashMap<String, String> cdx = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            cdx.put("conta", cursor.getString(0));
            Log.d("Max", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return cdx;
    }

    /**
     * Drops every connection profile and recreates login with the onCreate layout, leaving all
     * other tables and their profile-tagged rows in place.
     */
    public void dropLoginTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS login");
        CREATE_LOGIN_TABLE = "CREATE TABLE login(" + "id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,dbdatabase TEXT,dbutilizador TEXT,dbvendedor TEXT,dbempresa TEXT,dbconnector TEXT,dbstrPrinter TEXT," + "dboffline TEXT DEFAULT '0',dbprofile TEXT,dataact TEXT DEFAULT '1900-01-01 01:00:00',dbserie TEXT,dblastused TEXT DEFAULT '0'," + "dbempiva TEXT DEFAULT '0',dbempenciva TEXT DEFAULT '0',dbempdashiva TEXT DEFAULT 'S',dbempanaiva TEXT DEFAULT 'S',dbempprice TEXT DEFAULT '0',dbempkey TEXT DEFAULT '0'," + "ftphost TEXT DEFAULT '',ftpuser TEXT DEFAULT '',ftppass TEXT DEFAULT '',ftpdir TEXT DEFAULT '',dbport TEXT DEFAULT ''," + "dbcortam TEXT DEFAULT 'N',dblogistica TEXT DEFAULT 'N',dbserver2 TEXT DEFAULT 'N',dbnotify TEXT DEFAULT 'S',dblogging TEXT DEFAULT 'N'," + "loja TEXT DEFAULT '0',dbcodenc TEXT DEFAULT '',dbcodorc TEXT DEFAULT ''," + "emailnot TEXT DEFAULT '',autosync TEXT DEFAULT 'S',ftphost2 TEXT DEFAULT '',backup TEXT DEFAULT 'S'," + "emailuser TEXT DEFAULT '',emailpass TEXT DEFAULT '')";
        db.execSQL(CREATE_LOGIN_TABLE);
        db.close();
    }
    /**
     * Drop All Tables - Limpa toda a db e recria as tabelas
     */
    public void dropAllTable() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Each of the eighteen tables is dropped and recreated with the DDL used in onCreate, so
        // the file ends up like a fresh install. The stored version is not touched, so onUpgrade
        // does not run again on the next open.
        db.execSQL("DROP TABLE IF EXISTS tabenc");
        CREATE_ENC_TABLE="CREATE TABLE tabenc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,encref TEXT,encnome TEXT,encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,encdesc INTEGER,enctotal INTEGER,encbase INTEGER,enciva INTEGER,enctaxiva INTEGER,enccodiva INTEGER,encclicod TEXT,encclinom TEXT,encdata TEXT,enccst INTEGER,enclin INTEGER,encestado TEXT,dbprofile TEXT,dtalt TEXT,enccor TEXT DEFAULT '',enctam TEXT DEFAULT '',encfil TEXT DEFAULT '')";
        db.execSQL(CREATE_ENC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabpen");
        CREATE_PEN_TABLE = "CREATE TABLE tabpen(id INTEGER PRIMARY KEY,pendoc TEXT,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_PEN_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tablic");
        CREATE_LIC_TABLE = "CREATE TABLE tablic(empnif INTEGER PRIMARY KEY,validade TEXT,imei TEXT,verificacao TEXT DEFAULT '1900-01-01',modulos TEXT DEFAULT '000000000000000')";
        db.execSQL(CREATE_LIC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabemp");
        CREATE_EMP_TABLE="CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
        db.execSQL(CREATE_EMP_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabace");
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

        db.close(); // Closing database connection

        //forca fecho da app
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //Limpar Tabelas
    public void cleanAllTable() {
        // Deletes the current profile's rows from fifteen tables and then kills the process, so
        // the method does not return to its caller. login, tablic and tabemp are left alone. If
        // MainActivity.dbprofile is null, String.valueOf gives the text "null" and only rows
        // tagged with that text go.
        SQLiteDatabase db = this.getWritableDatabase();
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
        // The access table stores its profile as pprofile, so its delete uses that column name
        // with the same argument.
        db.delete("tabace", TAG_PPROFILE + "=?", profileArgs);
        db.delete("tabcdx", "dbprofile=?", profileArgs);
        db.delete("tabstk", "dbprofile=?", profileArgs);
        db.delete("tabmov", "dbprofile=?", profileArgs);
        db.delete("tabped", "dbprofile=?", profileArgs);
        db.delete("tabmor", "dbprofile=?", profileArgs);
        db.close(); // Closing database connection
        //forca fecho da app
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //Funções Tabela da Licença
    public void resetLic() {
        // The licence table has no profile column, so this clears licences for all profiles.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete("tablic", null, null);
        db.close(); // Closing database connection
    }

    // Inserir registos
    public void insertLic(HashMap<String, String> queryValues) {
        // empnif is the primary key of tablic. SQLiteDatabase.insert catches the constraint error
        // and returns -1, so inserting an existing empnif leaves the old row unchanged. resetLic
        // must run first to replace a licence.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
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
        // Returns every licence row. tablic has no id column, so positions 0 to 4 are empnif,
        // validade, imei, verificacao and modulos, in DDL order.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tablic";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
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
        // Reads the first row of myquery, expected to select tablic's five columns in DDL order;
        // an empty result gives an empty map.
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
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
        // Clears company rows of every profile, unlike the per-profile resets below.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete("tabemp", null, null);
        db.close(); // Closing database connection
    }

    // Inserir registos
    public void insertEmp(HashMap<String, String> queryValues) {
        // Keeps one company row per profile: any row with the same empprofile is deleted, then the
        // new one is inserted. A missing empprofile key turns into the text "null" in the delete,
        // while the insert stores a real NULL, so such rows pile up instead of being replaced.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("empcontrib", queryValues.get("empcontrib"));
        values.put("empnome", queryValues.get("empnome"));
        values.put("empmorada", queryValues.get("empmorada"));
        values.put("empcodpostal", queryValues.get("empcodpostal"));
        values.put("emptelefone", queryValues.get("emptelefone"));
        values.put("empfax", queryValues.get("empfax"));
        values.put("empemail", queryValues.get("empemail"));
        values.put("empprofile", queryValues.get("empprofile"));
        values.put("empiva", queryValues.get("empiva"));
        values.put("empenciva", queryValues.get("empenciva"));

        db.delete("tabemp","empprofile=?", new String[]{String.valueOf(queryValues.get("empprofile"))});
        db.insert("tabemp", null, values);
        db.close();
    }

    // Obter todos registos
    public ArrayList<HashMap<String, String>> getEmp() {
        // Lists company rows for MainActivity.dbprofile, normally one because insertEmp replaces
        // per profile.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tabemp where empprofile=? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.dbprofile)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Values are read by position from SELECT *, so the column order of
                // CREATE_EMP_TABLE decides which value lands under each key; column 0 is id.
                map.put("empcontrib", cursor.getString(1));
                map.put("empnome", cursor.getString(2));
                map.put("empmorada", cursor.getString(3));
                map.put("empcodpostal", cursor.getString(4));
                map.put("emptelefone", cursor.getString(5));
                map.put("empfax", cursor.getString(6));
                map.put("empemail", cursor.getString(7));
                map.put("empprofile", cursor.getString(8));
                map.put("empiva", cursor.getString(9));
                map.put("empenciva", cursor.getString(10));

                wordList.add(map);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return wordList;
    }

    // Obter detalhes (consulta definida em myquery)
    public HashMap<String, String> getEmpDetails() {
        // Unlike getEmp, positions start at 0 here, so the query in myquery must list empcontrib
        // first and the other nine columns in this order without id. A SELECT * would shift every
        // key by one.
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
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
        // Clears access rows for every profile, unlike cleanAllTable, which only removes the
        // current profile's.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete("tabace", null, null);
        db.close(); // Closing database connection
    }

    // Inserir registos
    public void insertAcessos(HashMap<String, String> queryValues) {
        // Replaces one user's access row within a profile. The input map uses the same names as
        // the column constants (codigo, utilizador, vendas, ..., lastver) as keys.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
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

        // Delete then insert keeps at most one row per user and profile, as long as both keys are
        // present; a missing key becomes the text "null" and matches no stored NULL.
        db.delete("tabace", TAG_UTILIZADOR + "=? and " + TAG_PPROFILE + "=?",
                new String[]{String.valueOf(queryValues.get(TAG_UTILIZADOR)), String.valueOf(queryValues.get(TAG_PPROFILE))});
        db.insert("tabace", null, values);
        db.close();
    }


	// Acessos
	
	public ArrayList<HashMap<String, String>> getAcessos() {
		// Lists access rows of MainActivity.dbprofile by position in the onCreate layout of
		// tabace. The password goes under the key "passowrd", spelled that way, and lastver at
		// position 17 is not read here.
		ArrayList<HashMap<String, String>> acessosList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM tabace where pprofile=? ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.dbprofile)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> ac = new HashMap<>();
				ac.put("codigo", cursor.getString(1));
				ac.put("utilizador", cursor.getString(2));
				ac.put("passowrd", cursor.getString(3));
                ac.put("vendas", cursor.getString(4));
                ac.put("compras", cursor.getString(5));
                ac.put("ccorrentes", cursor.getString(6));
				ac.put("folhaobra", cursor.getString(7));
                ac.put("encomendas", cursor.getString(8));
                ac.put("dashboard", cursor.getString(9));
				ac.put("clientes", cursor.getString(10));
				ac.put("fornecedores", cursor.getString(11));
				ac.put("guias", cursor.getString(12));
				ac.put("pprofile", cursor.getString(13));
				// vercst was added at step 43 without a default, so rows from before that step
				// hold NULL. Those get "A" instead of null.
				if (cursor.getString(14)!=null){
					ac.put("vercst", cursor.getString(14));
				} else {
					ac.put("vercst", "A");
				}
				ac.put("altprc", cursor.getString(15));
				ac.put("acessos", cursor.getString(16));
				// Adding to list
				acessosList.add(ac);
			} while (cursor.moveToNext());
		}
		cursor.close();				
		db.close();
		// return acessos
		return acessosList;
	}		

	/**
	 * Same positional reading as getAcessos for the first row of myquery, which should be a SELECT
	 * * on tabace, usually filtered to one user and profile. It adds lastver from position 17.
	 */
	public HashMap<String, String> getAcessosDetails() {
		HashMap<String, String> acc = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = myquery;
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			acc.put("codigo", cursor.getString(1));
			acc.put("utilizador", cursor.getString(2));
			acc.put("passowrd", cursor.getString(3));
			acc.put("vendas", cursor.getString(4));
			acc.put("compras", cursor.getString(5));
			acc.put("ccorrentes", cursor.getString(6));
			acc.put("folhaobra", cursor.getString(7));
			acc.put("encomendas", cursor.getString(8));
			acc.put("dashboard", cursor.getString(9));
			acc.put("clientes", cursor.getString(10));
			acc.put("fornecedores", cursor.getString(11));
			acc.put("guias", cursor.getString(12));
			acc.put("pprofile", cursor.getString(13));
			if (cursor.getString(14)!=null) {
				acc.put("vercst", cursor.getString(14));
			} else {
				acc.put("vercst", "A");
			}
			acc.put("altprc", cursor.getString(15));
			acc.put("acessos", cursor.getString(16));
			acc.put("lastver", cursor.getString(17));
		}
		cursor.close();
		db.close();
		// return access details
		return acc;
	}

	// Pagamentos --------------------------------------------------------

	public void resetPag() {
		// Removes only the current profile's payment terms.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabpag", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	/**
	 * Inserts a payment term, or updates it in place when the updatedb flag check on MainActivity
	 * passes. In that mode the row is matched on pagcod and dbprofile.
	 */
	public void insertPag(HashMap<String, String> queryValues) {
		SQLiteDatabase dba = this.getWritableDatabase();
		ContentValues valuesa = new ContentValues();
		valuesa.put("pagcod", queryValues.get("pagcod"));
		valuesa.put("pagdcr", queryValues.get("pagdcr"));
		valuesa.put("pagdia", queryValues.get("pagdia"));
		valuesa.put("pagmov", queryValues.get("pagmov"));
		valuesa.put("dbprofile", queryValues.get("dbprofile"));
		// updatedb is compared with == against the literal "1", a reference test on the two String
		// objects.
		if (MainActivity.updatedb=="1") {
			String selectQuery = "select * from tabpag where pagcod=? and dbprofile=? ";
			String[] selectArgs = new String[]{String.valueOf(queryValues.get("pagcod")), String.valueOf(queryValues.get("dbprofile"))};
			Cursor cursor = dba.rawQuery(selectQuery, selectArgs);
			int vupd = cursor.getCount();
			// Exactly one match is updated. Zero matches insert a new row, and two or more also
			// insert, adding one more duplicate instead of updating them.
			if (vupd == 1) {
				dba.update("tabpag", valuesa, "pagcod =? and dbprofile=?", selectArgs);
			} else {
				dba.insert("tabpag", null, valuesa);
			}
			cursor.close();
		}else {
			dba.insert("tabpag", null, valuesa);
		}
		dba.close();
	}

	/**
	 * Returns only code and description from positions 1 and 2 for the current profile.
	 */
	public ArrayList<HashMap<String, String>> getAllPagamentos() {
		ArrayList<HashMap<String, String>> pagList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM tabpag where dbprofile=? ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.dbprofile)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<>();
				map.put("pagcod", cursor.getString(1));
				map.put("pagdcr", cursor.getString(2));
				// Adding to list
				pagList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return pagamentos
		return pagList;
	}

	// Familias --------------------------------------------------------

	public void resetFam() {
		// Removes only the current profile's families.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabfam", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	/**
	 * Same upsert pattern as insertPag, matched on pidfam and profile. Outside update mode it
	 * inserts unconditionally, so repeating a load without resetFam duplicates families.
	 */
	public void insertFam(HashMap<String, String> queryValues) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("pidfam", queryValues.get("pidfam"));
		values.put("namefam", queryValues.get("namefam"));
		values.put("dbprofile", queryValues.get("dbprofile"));
		if (MainActivity.updatedb=="1") {
			String selectQuery = "select * from tabfam where pidfam=? and dbprofile=? ";
			String[] selectArgs = new String[]{String.valueOf(queryValues.get("pidfam")), String.valueOf(queryValues.get("dbprofile"))};
			Cursor cursor = db.rawQuery(selectQuery, selectArgs);
			int vupd = cursor.getCount();
			if (vupd == 1) {
				db.update("tabfam", values, "pidfam=? and dbprofile=?", selectArgs);
			} else {
				db.insert("tabfam", null, values);
			}
			cursor.close();
		}else {
			db.insert("tabfam", null, values);
		}

		db.close();
	}

	/**
	 * Families of the current profile sorted by name, code from position 1 and name from position
	 * 2.
	 */
	public ArrayList<HashMap<String, String>> getAllFamilias() {
		ArrayList<HashMap<String, String>> famList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM  tabfam where dbprofile=? order by namefam";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.dbprofile)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pidfam", cursor.getString(1));
				map.put("namefam", cursor.getString(2));
				// Adding to list
				famList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return familias
		return famList;
	}

    /**
     * Same list as getAllFamilias with a decoded image under "ART_FOTO" for each family. Every
     * image is decoded into memory while the list is built.
     */
    public ArrayList<HashMap<String, Object>> getAllFamiliasList() {
		ArrayList<HashMap<String, Object>> famList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM  tabfam where dbprofile=? order by namefam";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.dbprofile)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, Object> map = new HashMap<>();
				map.put("pidfam", cursor.getString(1));
				map.put("namefam", cursor.getString(2));
				// Path built as comfotos/fam plus the trimmed family code plus .jpg. A family code
				// of " 12" gives fam12.jpg. A null code throws at trim(). BitmapFactory.decodeFile
				// returns null when the file is missing, so such entries hold null.
				String storage_parent = Environment.getExternalStorageDirectory()+ "/comfotos/"+"fam"+cursor.getString(1).trim()+".jpg";
				Bitmap myBitmap  =  BitmapFactory.decodeFile(storage_parent);
				map.put("ART_FOTO", myBitmap);
				// Adding to list
				famList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return familias with photo
		return famList;
	}

	// Moradas --------------------------------------------------------

	public void resetMor() {
		// Removes only the current profile's addresses.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabmor", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	/**
	 * Address upsert keyed on type, customer, number and profile, following the same
	 * one-match-updates rule as insertPag.
	 */
	public void insertMor(HashMap<String, String> queryValues) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("mortip", queryValues.get("mortip"));
		values.put("morcli", queryValues.get("morcli"));
		values.put("mornom", queryValues.get("mornom"));
		values.put("mormor", queryValues.get("mormor"));
		values.put("morloc", queryValues.get("morloc"));
		values.put("morcdp", queryValues.get("morcdp"));
		values.put("cdpdcr", queryValues.get("cdpdcr"));
		values.put("mornum", queryValues.get("mornum"));
		values.put("mortel", queryValues.get("mortel"));
		values.put("morfax", queryValues.get("morfax"));
		values.put("dbprofile", queryValues.get("dbprofile"));
		if (MainActivity.updatedb=="1") {
			String selectQuery = "select * from tabmor where mortip=? and morcli=? and mornum=? and dbprofile=? ";
			String[] selectArgs = new String[]{String.valueOf(queryValues.get("mortip")), String.valueOf(queryValues.get("morcli")), String.valueOf(queryValues.get("mornum")), String.valueOf(queryValues.get("dbprofile"))};
			Cursor cursor = db.rawQuery(selectQuery, selectArgs);
			int vupd = cursor.getCount();
			if (vupd == 1) {
				db.update("tabmor", values, "mortip=? and morcli=? and mornum=? and dbprofile=? ", selectArgs);
			} else {
				db.insert("tabmor", null, values);
			}
			cursor.close();
		}else {
			db.insert("tabmor", null, values);
		}

		db.close();
	}

	// Clientes --------------------------------------------------------------

	public void resetCli() {
		// Removes only the current profile's customers.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabcli", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	/**
	 * apagar selects the action: after trimming, a value starting with "0" adds or updates and
	 * anything else deletes. " 0" therefore adds, while "1" or "" deletes.
	 */
	public void insertCli(HashMap<String, String> queryValues, String apagar) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (apagar.trim().startsWith("0")) { // Adicionar

			values.put("pidcli", queryValues.get("pidcli"));
			values.put("name", queryValues.get("name"));
			values.put("ncom", queryValues.get("ncom"));
			values.put("morada", queryValues.get("morada"));
			values.put("localidade", queryValues.get("localidade"));
			values.put("codpostal", queryValues.get("codpostal"));
			values.put("pais", queryValues.get("pais"));
			values.put("nif", queryValues.get("nif"));
			values.put("telefone", queryValues.get("telefone"));
			values.put("fax", queryValues.get("fax"));
			values.put("telemovel", queryValues.get("telemovel"));
			values.put("email", queryValues.get("email"));
			values.put("postaldcr", queryValues.get("postaldcr"));
			values.put("contacto", queryValues.get("contacto"));
			values.put("cliprice", queryValues.get("cliprice"));
			values.put("clidsc", queryValues.get("clidsc"));
			values.put("cliven", queryValues.get("cliven"));
			values.put("clipag", queryValues.get("clipag"));
			values.put("dbprofile", queryValues.get("dbprofile"));

			// In update mode the row is matched on pidcli and profile; exactly one match is
			// updated, otherwise a new row is inserted.
			if (MainActivity.updatedb=="1") {
				String selectQuery = "select * from tabcli where pidcli=? and dbprofile=? ";
				String[] selectArgs = new String[]{String.valueOf(queryValues.get("pidcli")), String.valueOf(queryValues.get("dbprofile"))};
				Cursor cursor = db.rawQuery(selectQuery, selectArgs);
				int vupd = cursor.getCount();
				if (vupd == 1) {
					db.update("tabcli", values, "pidcli =? and dbprofile=?", selectArgs);
				} else {
					db.insert("tabcli", null, values);
				}
				cursor.close();
			} else {
				db.insert("tabcli", null, values);
			}
		} else { // Apagar
			// The delete needs only pidcli and dbprofile from the map; the other fields are
			// ignored.
			db.delete("tabcli", "pidcli =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidcli")), String.valueOf(queryValues.get("dbprofile"))});
		}
		db.close();
	}

	/**
	 * Runs myquery, expected to be a SELECT * on tabcli in the onCreate layout, and reads every
	 * row by position.
	 */
	public ArrayList<HashMap<String, String>> getAllClientes() {
		ArrayList<HashMap<String, String>> cliList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<>();
				map.put("pidcli", cursor.getString(1));
				map.put("name", cursor.getString(2));
				map.put("ncom", cursor.getString(3));
				map.put("morada", cursor.getString(4));
				map.put("localidade", cursor.getString(5));
				map.put("codpostal", cursor.getString(6));
				map.put("pais", cursor.getString(7));
				map.put("nif", cursor.getString(8));
				map.put("telefone", cursor.getString(9));
				map.put("fax", cursor.getString(10));
				map.put("telemovel", cursor.getString(11));
				map.put("email", cursor.getString(12));
				map.put("postaldcr", cursor.getString(13));
				// Positions 14 and 15 (dbprofile and dtalt) are skipped; contacto and the four
				// numeric customer fields follow at 16 to 20.
				map.put("contacto", cursor.getString(16));
				map.put("cliprice", cursor.getString(17));
				map.put("clidsc", cursor.getString(18));
				map.put("cliven", cursor.getString(19));
				map.put("clipag", cursor.getString(20));
				// Adding to list
				cliList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return clientes
		return cliList;
	}

	/**
	 * First-row version of getAllClientes with the same positions. An empty result gives an empty
	 * map.
	 */
	public HashMap<String, String> getClientDetails() {
		HashMap<String, String> local = new HashMap<>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = myquery;
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			local.put("pidcli", cursor.getString(1));
			local.put("name", cursor.getString(2));
			local.put("ncom", cursor.getString(3));
			local.put("morada", cursor.getString(4));
			local.put("localidade", cursor.getString(5));
			local.put("codpostal", cursor.getString(6));
			local.put("pais", cursor.getString(7));
			local.put("nif", cursor.getString(8));
			local.put("telefone", cursor.getString(9));
			local.put("fax", cursor.getString(10));
			local.put("telemovel", cursor.getString(11));
			local.put("email", cursor.getString(12));
			local.put("postaldcr", cursor.getString(13));
			local.put("contacto", cursor.getString(16));
			local.put("cliprice", cursor.getString(17));
			local.put("clidsc", cursor.getString(18));
			local.put("cliven", cursor.getString(19));
			local.put("clipag", cursor.getString(20));
		}
		cursor.close();
		db.close();
		// return local
		return local;
	}

	// Artigos-----------------------------------------------------------------
	public void resetArt() {
		// Removes only the current profile's articles.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabart", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	/**
	 * Adds, updates or deletes one article depending on apagar, and on the connector prefix of the
	 * current profile.
	 */
	public void insertArt(HashMap<String, String> queryValues, String apagar) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		// A value starting with "0" adds. A value starting with "1" also adds when
		// MainActivity.dbconnector begins with a particular three-character prefix. Every other
		// case deletes. With apagar "1", a profile on another connector therefore loses the
		// article.
		if (apagar.trim().startsWith("0") || (apagar.trim().startsWith("1") && MainActivity.dbconnector.startsWith("3bc") )) { // Adicionar

			values.put("artcod", queryValues.get("artcod"));
			values.put("pidart", queryValues.get("pidart"));
			values.put("artdcr", queryValues.get("artdcr"));
			values.put("artven", queryValues.get("artven"));
			values.put("artqnt", queryValues.get("artqnt"));
			values.put("artfam", queryValues.get("artfam"));
			values.put("artfamdcr", queryValues.get("artfamdcr"));
			values.put("artiva", queryValues.get("artiva"));
			values.put("artivatax", queryValues.get("artivatax"));
			values.put("artcbp", queryValues.get("artcbp"));
			values.put("artcst", queryValues.get("artcst"));
			values.put("artpcu", queryValues.get("artpcu"));
			values.put("artpcm", queryValues.get("artpcm"));
			values.put("artsiva", queryValues.get("artsiva"));
			values.put("artdsc", queryValues.get("artdsc"));
			values.put("artvsc", queryValues.get("artvsc"));
			values.put("artvmc", queryValues.get("artvmc"));
			values.put("artcob", queryValues.get("artcob"));
			values.put("artstkloja", queryValues.get("artstkloja"));
			values.put("artprc1civa", queryValues.get("artprc1civa"));
			values.put("artprc1siva", queryValues.get("artprc1siva"));
			values.put("artprc2civa", queryValues.get("artprc2civa"));
			values.put("artprc2siva", queryValues.get("artprc2siva"));
			values.put("artprc3civa", queryValues.get("artprc3civa"));
			values.put("artprc3siva", queryValues.get("artprc3siva"));
			values.put("artprc4civa", queryValues.get("artprc4civa"));
			values.put("artprc4siva", queryValues.get("artprc4siva"));
			values.put("artprc5civa", queryValues.get("artprc5civa"));
			values.put("artprc5siva", queryValues.get("artprc5siva"));
			values.put("artdsc1", queryValues.get("artdsc1"));
			values.put("artdsc2", queryValues.get("artdsc2"));
			values.put("artdsc3", queryValues.get("artdsc3"));
			values.put("artdsc4", queryValues.get("artdsc4"));
			values.put("artdsc5", queryValues.get("artdsc5"));

			values.put("dbprofile", queryValues.get("dbprofile"));

			if (MainActivity.updatedb=="1") {
				String selectQuery = "select * from tabart where pidart=? and dbprofile=? ";
				String[] selectArgs = new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))};
				// Only the fixed SQL text is logged; the bound pidart and profile values are not.
				Log.e("Query ART", selectQuery);
				Cursor cursor = db.rawQuery(selectQuery, selectArgs);
				int vupd = cursor.getCount();

				if (vupd == 1) {
					db.update("tabart", values, "pidart =? and dbprofile=?", selectArgs);
				} else {

					db.insert("tabart", null, values);
				}
				cursor.close();
			} else {
				db.insert("tabart", null, values);
			}
		} else { // Apagar
			// Deletion matches on pidart and profile; artcod is not used.
			db.delete("tabart", "pidart =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
		}
		db.close();
	}

	/**
	 * Runs myquery, expected to be a SELECT * on tabart in the onCreate layout. Base price and
	 * siva price are formatted with df, and the other columns pass through as stored.
	 */
	public ArrayList<HashMap<String, String>> getAllArtigos() {
		ArrayList<HashMap<String, String>> artList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<>();
				map.put("artcod", cursor.getString(1));
				map.put("pidart", cursor.getString(2));
				map.put("artdcr", cursor.getString(3));
				// The stored price text is parsed as a float and formatted, so "12.5" becomes
				// "12.50". A null or non-numeric value throws from Float.parseFloat and aborts the
				// whole list.
				map.put("artven", String.valueOf(df.format(Float.parseFloat( cursor.getString(4)))));
				map.put("artqnt", cursor.getString(5));
				map.put("artfam", cursor.getString(6));
				map.put("artfamdcr", cursor.getString(7));
				map.put("artiva", cursor.getString(8));
				map.put("artivatax", cursor.getString(9));
				map.put("artcbp", cursor.getString(10));
				map.put("artcst", cursor.getString(11));
				map.put("artsiva", String.valueOf(df.format(Float.parseFloat(cursor.getString(12)))));
				map.put("artdsc", cursor.getString(13));
				map.put("artvsc", cursor.getString(14));
				map.put("artvmc", cursor.getString(15));
				map.put("artcob", cursor.getString(16));
				map.put("artstkloja", cursor.getString(17));
				map.put("artpcu", cursor.getString(20));
				map.put("artpcm", cursor.getString(21));
				map.put("artprc1civa", cursor.getString(22));
				map.put("artprc1siva", cursor.getString(23));
				map.put("artprc2civa", cursor.getString(24));
				map.put("artprc2siva", cursor.getString(25));
				map.put("artprc3civa", cursor.getString(26));
				map.put("artprc3siva", cursor.getString(27));
				map.put("artprc4civa", cursor.getString(28));
				map.put("artprc4siva", cursor.getString(29));
				map.put("artprc5civa", cursor.getString(30));
				map.put("artprc5siva", cursor.getString(31));
				map.put("artdsc1", cursor.getString(32));
				map.put("artdsc2", cursor.getString(33));
				map.put("artdsc3", cursor.getString(34));
				map.put("artdsc4", cursor.getString(35));
				map.put("artdsc5", cursor.getString(36));
				// Only the photo path is stored here, not an image:
				// comfotos/<profile>/<pidart>.jpg, with both parts trimmed. Position 18 is the
				// profile column.
				String storage_parent = Environment.getExternalStorageDirectory() + "/comfotos/" + cursor.getString(18).trim() + "/" + cursor.getString(2).trim() + ".jpg";
				map.put("ART_FOTO", storage_parent);
				// Adding to list
				artList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return artigos
		return artList;
	}

	

    // Tabela Artigos
  
   public ArrayList<HashMap<String, Object>> getAllArtigosList2() {
	    // Variant of getAllArtigos for grid or list views. Every tier price and discount is also
	    // formatted with df, and each entry carries a decoded Bitmap instead of a path.
	    ArrayList<HashMap<String, Object>> artList = new ArrayList<HashMap<String, Object>>();
	    String selectQuery = myquery;
	    
    	 SQLiteDatabase db = this.getWritableDatabase();
	      Cursor cursor = db.rawQuery(selectQuery, null);
	      if (cursor.moveToFirst()) {
	             do {
	            	 HashMap<String, Object> map = new HashMap<String, Object>();
	                
	            		map.put("artcod", cursor.getString(1));  
	            		map.put("pidart", cursor.getString(2)); 
	            		map.put("artdcr", cursor.getString(3)); 
	            		map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(4))))); 
	            		map.put("artqnt", cursor.getString(5)); 
	            		map.put("artfam", cursor.getString(6)); 
	            		map.put("artfamdcr", cursor.getString(7)); 
	            		map.put("artiva", cursor.getString(8)); 
	            		map.put("artivatax", cursor.getString(9)); 
	            		map.put("artcbp", cursor.getString(10)); 
	            		map.put("artcst", cursor.getString(11));	 
	            		map.put("artsiva", String.valueOf(df.format(Float.parseFloat(cursor.getString(12))))); 
	            		map.put("artdsc", cursor.getString(13)); 
	            		map.put("artvsc", cursor.getString(14)); 
	            		map.put("artvmc", cursor.getString(15)); 
	            		map.put("artcob", cursor.getString(16)); 
	            		map.put("artstkloja", cursor.getString(17)); 
	            		
		            		map.put("artpcu", cursor.getString(20)); 
		            		map.put("artpcm", cursor.getString(21)); 
		            		
		            		// Formatting all ten tier prices and five discounts means any null
		            		// among them throws from Float.parseFloat; the DDL defaults of "0"
		            		// cover rows written without these keys.
		            		map.put("artprc1civa", String.valueOf(df.format(Float.parseFloat(cursor.getString(22))))); 
		            		map.put("artprc1siva", String.valueOf(df.format(Float.parseFloat(cursor.getString(23))))); 
		            		map.put("artprc2civa", String.valueOf(df.format(Float.parseFloat(cursor.getString(24))))); 
		            		map.put("artprc2siva", String.valueOf(df.format(Float.parseFloat(cursor.getString(25))))); 
		            		map.put("artprc3civa", String.valueOf(df.format(Float.parseFloat(cursor.getString(26))))); 
		            		map.put("artprc3siva", String.valueOf(df.format(Float.parseFloat(cursor.getString(27))))); 
		            		map.put("artprc4civa", String.valueOf(df.format(Float.parseFloat(cursor.getString(28))))); 
		            		map.put("artprc4siva", String.valueOf(df.format(Float.parseFloat(cursor.getString(29))))); 
		            		map.put("artprc5civa", String.valueOf(df.format(Float.parseFloat(cursor.getString(30))))); 
		            		map.put("artprc5siva", String.valueOf(df.format(Float.parseFloat(cursor.getString(31))))); 
		            		map.put("artdsc1", String.valueOf(df.format(Float.parseFloat(cursor.getString(32))))); 
		            		map.put("artdsc2", String.valueOf(df.format(Float.parseFloat(cursor.getString(33))))); 
		            		map.put("artdsc3", String.valueOf(df.format(Float.parseFloat(cursor.getString(34))))); 
		            		map.put("artdsc4", String.valueOf(df.format(Float.parseFloat(cursor.getString(35))))); 
		            		map.put("artdsc5", String.valueOf(df.format(Float.parseFloat(cursor.getString(36))))); 
	                		// This path has no profile folder (comfotos/<pidart>.jpg), unlike
	                		// getAllArtigos. decodeFile gives null when the file is absent.
	                		String fotopath = Environment.getExternalStorageDirectory() + "/comfotos/" + cursor.getString(2).trim() + ".jpg";	
	            			Bitmap mImage=BitmapFactory.decodeFile(fotopath);
	            			map.put("ART_FOTO", mImage);   
	            			artList.add(map);
	                
	                
	               
	             } while (cursor.moveToNext());
	            }
	        
	      
	    cursor.close();
	    db.close();
	    // return artigo list
	    return artList;
	    }
  

    /**
     * Reads the first article row of myquery by the same positions as getAllArtigos but returns
     * every value unformatted, exactly as stored.
     */
    public HashMap<String, String> getProductDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		
		if(cursor.getCount()>0){
            map.put("artcod", cursor.getString(1));  
    		map.put("pidart", cursor.getString(2)); 
    		map.put("artdcr", cursor.getString(3)); 
    		map.put("artven", cursor.getString(4)); 
    		map.put("artqnt", cursor.getString(5)); 
    		map.put("artfam", cursor.getString(6)); 
    		map.put("artfamdcr", cursor.getString(7)); 
    		map.put("artiva", cursor.getString(8)); 
    		map.put("artivatax", cursor.getString(9)); 
    		map.put("artcbp", cursor.getString(10)); 
    		map.put("artcst", cursor.getString(11));	 
    		map.put("artsiva", cursor.getString(12)); 
    		map.put("artdsc", cursor.getString(13)); 
    		map.put("artvsc", cursor.getString(14)); 
    		map.put("artvmc", cursor.getString(15)); 
    		map.put("artcob", cursor.getString(16)); 
    		map.put("artstkloja", cursor.getString(17)); 
    		
    		
    		map.put("artpcu", cursor.getString(20)); 
    		map.put("artpcm", cursor.getString(21)); 
    		
    		map.put("artprc1civa", cursor.getString(22)); 
    		map.put("artprc1siva", cursor.getString(23)); 
    		map.put("artprc2civa", cursor.getString(24)); 
    		map.put("artprc2siva", cursor.getString(25)); 
    		map.put("artprc3civa", cursor.getString(26)); 
    		map.put("artprc3siva", cursor.getString(27)); 
    		map.put("artprc4civa", cursor.getString(28)); 
    		map.put("artprc4siva", cursor.getString(29)); 
    		map.put("artprc5civa", cursor.getString(30)); 
    		map.put("artprc5siva", cursor.getString(31)); 
    		map.put("artdsc1", cursor.getString(32)); 
    		map.put("artdsc2", cursor.getString(33)); 
    		map.put("artdsc3", cursor.getString(34)); 
    		map.put("artdsc4", cursor.getString(35)); 
    		map.put("artdsc5", cursor.getString(36)); 

		}
		
		cursor.close();
		db.close();
		return map;
   }

    /**
     * Returns the first column of myquery's first row as "qnt", or "0" when there are no rows. An
     * aggregate such as sum over no matching rows still returns one row, and then "qnt" holds
     * null, not "0".
     */
    public HashMap<String, String> getSumQntPik() {
  	  HashMap<String, String> map = new HashMap<String, String>();
      String selectQuery = myquery;
      SQLiteDatabase db = this.getReadableDatabase();
      
      Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if(cursor.getCount()>0){
			map.put("qnt", cursor.getString(0));	
		}else{
			map.put("qnt", "0");
		}


		
		cursor.close();
		db.close();
      return map;
 }

  
    
    /**
     * Replaces the barcode column of one article in the current profile; other columns stay as
     * they are.
     */
    public void updateArtigo(String pid, String cbp){
		  SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues argumentos = new ContentValues();
	     
	         argumentos.put("artcbp", cbp);
	   
		 	 db.update ( "tabart", argumentos, "pidart=? and dbprofile=?", new String[] { String.valueOf(pid), String.valueOf(MainActivity.dbprofile) });
 
	        db.close();
	}

    // Gestao de CLi 
 

    public void updateCliente(String pid, String telefone, String fax, String telemovel, String email, String morada, String contacto){
		  // Overwrites only the six contact fields of one customer in the current profile. A null
		  // argument writes NULL into that column.
		  SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues argumentos = new ContentValues();
	        argumentos.put("telefone", telefone);
	        argumentos.put("fax", fax);
	        argumentos.put("telemovel", telemovel);
	        argumentos.put("email", email);

	        argumentos.put("morada", morada);
	        argumentos.put("contacto", contacto);

		 	 db.update ( "tabcli", argumentos, "pidcli=? and dbprofile=?", new String[] { String.valueOf(pid), String.valueOf(MainActivity.dbprofile) });

	        db.close();
	}

  
    /**
     * Same contact update as updateCliente, applied to a supplier row matched on pidfor.
     */
    public void updateFornecedor(String pid, String telefone, String fax, String telemovel, String email, String morada, String contacto){
		  SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues argumentos = new ContentValues();
	        argumentos.put("telefone", telefone);
	        argumentos.put("fax", fax);
	        argumentos.put("telemovel", telemovel);
	        argumentos.put("email", email);

	        argumentos.put("morada", morada);
	        argumentos.put("contacto", contacto);

		 	 db.update ( "tabfor", argumentos, "pidfor=? and dbprofile=?", new String[] { String.valueOf(pid), String.valueOf(MainActivity.dbprofile) });

	        db.close();
	}

  
	// Table PPC
    
    public void resetPpc() {
        // Removes only the current profile's per-customer prices.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabppc", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 
    
    /**
     * Insert ou Update tabppc
     */
    public void insertPpc(HashMap<String, String> queryValues) {
        // Per-customer price upsert keyed on article reference, customer and profile. The lookup
        // selects just ppcref, because only the row count is used.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ppccli", queryValues.get("ppccli"));
        values.put("ppcref", queryValues.get("ppcref"));
        values.put("ppcven", queryValues.get("ppcven"));
        values.put("ppcsiva", queryValues.get("ppcsiva"));
        values.put("ppcdsc", queryValues.get("ppcdsc"));
        values.put("ppcdcr", queryValues.get("ppcdcr"));
        values.put("ppcqnt", queryValues.get("ppcqnt"));
        values.put("ppcchv", queryValues.get("ppcchv"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        if(MainActivity.updatedb == "1"){
            String[] keys = new String[] { String.valueOf(queryValues.get("ppcref")), String.valueOf(queryValues.get("ppccli")), String.valueOf(queryValues.get("dbprofile")) };
            String query = "select ppcref from tabppc where ppcref=? and  ppccli=? and dbprofile=? "  ;
            Cursor cursor = db.rawQuery(query, keys);
            // Exactly one match is updated; none, or several, lead to an insert.
            if (cursor.getCount() == 1) {
                db.update("tabppc", values, "ppcref =? and ppccli =? and dbprofile=?", keys);
            }else{
                db.insert("tabppc", null, values);
            }
            cursor.close();
        }else{
            db.insert("tabppc", null, values);

        }
        db.close();
    }
 
    /**
     * First row of myquery read by the tabppc positions 1 to 7; ppcchv is not returned.
     */
    public HashMap<String, String> getPpcDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		
		if(cursor.getCount()>0){
            map.put("ppccli", cursor.getString(1));  
    		map.put("ppcref", cursor.getString(2)); 
    		map.put("ppcven", cursor.getString(3)); 
    		map.put("ppcsiva", cursor.getString(4)); 
    		map.put("ppcdsc", cursor.getString(5)); 
    		map.put("ppcdcr", cursor.getString(6)); 
    		map.put("ppcqnt", cursor.getString(7)); 

		} 
		cursor.close();
		db.close();
		return map;
   }



	// Table CDX
    
    public void resetCdx() {
        // Removes only the current profile's ppf rows.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabcdx", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 
    
    /**
     * Insert ou Update tabcdx
     */
    public void insertCdx(HashMap<String, String> queryValues) {
        // Upsert keyed on reference, ppffor and profile. Unlike the other inserts, it also copies
        // dtalt from the input map.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ppffor", queryValues.get("ppffor"));
        values.put("ppfnom", queryValues.get("ppfnom"));
        values.put("ppfref", queryValues.get("ppfref"));
        values.put("ppfcst", queryValues.get("ppfcst"));
        values.put("ppfdsc", queryValues.get("ppfdsc"));
        values.put("ppfqnt", queryValues.get("ppfqnt"));
        values.put("ppfcls", queryValues.get("ppfcls"));
        values.put("ppfdat", queryValues.get("ppfdat"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        values.put("dtalt", queryValues.get("dtalt"));

        if(MainActivity.updatedb == "1"){
            String[] keys = new String[] { String.valueOf(queryValues.get("ppfref")), String.valueOf(queryValues.get("ppffor")), String.valueOf(queryValues.get("dbprofile")) };
            String query = "select ppfref from tabcdx where ppfref=? and  ppffor=? and dbprofile=? "  ;
            Cursor cursor = db.rawQuery(query, keys);
            if (cursor.getCount() == 1) {
                db.update("tabcdx", values, "ppfref =? and ppffor =? and dbprofile=?", keys);
            }else{
                db.insert("tabcdx", null, values);
            }
            cursor.close();
        }else{
            db.insert("tabcdx", null, values);

        }
        db.close();
    }
 
    
    /**
     * Reads all rows of myquery at positions 1 to 8 of the onCreate layout.
     */
    public ArrayList<HashMap<String, String>> getCdxProduto() {
	    ArrayList<HashMap<String, String>> cdxList = new ArrayList<HashMap<String, String>>();
	    String selectQuery = myquery;

	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    if (cursor.moveToFirst()) {
	           do {
	            	 HashMap<String, String> map = new HashMap<String, String>();
	           		map.put("ppffor", cursor.getString(1));  
	        		map.put("ppfnom", cursor.getString(2)); 
	        		map.put("ppfref", cursor.getString(3)); 
	        		map.put("ppfcst", cursor.getString(4)); 
	        		map.put("ppfdsc", cursor.getString(5)); 
	        		map.put("ppfqnt", cursor.getString(6)); 
	        		map.put("ppfcls", cursor.getString(7)); 
	        		map.put("ppfdat", cursor.getString(8)); 
	            			cdxList.add(map);  
	                } while (cursor.moveToNext());
	            }
	    cursor.close();
	    db.close();
	    return cdxList;
	    }
   
	// Table CBA
    
    public void resetCba() {
        // Removes only the current profile's barcodes.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabcba", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 
    
    /**
     * Insert ou Update tabcba
     */
    public void insertCba(HashMap<String, String> queryValues) {
        // Barcode upsert keyed on the code and profile, so one code maps to a single article per
        // profile when update mode is on.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("pidcba", queryValues.get("pidcba")); 
        values.put("cbaref", queryValues.get("cbaref"));
        values.put("cbaqpe", queryValues.get("cbaqpe"));
        values.put("cbaven", queryValues.get("cbaven"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        if(MainActivity.updatedb == "1"){
            String[] keys = new String[] { String.valueOf(queryValues.get("pidcba")), String.valueOf(queryValues.get("dbprofile")) };
            String query = "select * from tabcba where pidcba=? and dbprofile=? "  ;
            Cursor cursor = db.rawQuery(query, keys);
            if (cursor.getCount() == 1) {
                db.update("tabcba", values, "pidcba =? and dbprofile=?", keys);
            }else{
                db.insert("tabcba", null, values);
            }
            cursor.close();
        }else{
            db.insert("tabcba", null, values);

        }
        db.close();
    }
 
    /**
     * With an empty codbarras, barcodes are looked up by article reference (cbaref); otherwise by
     * barcode (pidcba). Both use LIKE, so % and _ in the argument act as wildcards and ASCII
     * letters match regardless of case.
     */
    public ArrayList<HashMap<String, String>> getAllCodbarras(String pid, String codbarras) {
	    ArrayList<HashMap<String, String>> cbaList = new ArrayList<HashMap<String, String>>();
	    String selectQuery ;
	    String[] args;
	    if(codbarras.length()==0){
		    selectQuery = "SELECT  * FROM tabcba where dbprofile=? and cbaref like ?  " ;
		    args = new String[] { String.valueOf(MainActivity.dbprofile), String.valueOf(pid) };
	       }else{
		    selectQuery = "SELECT  * FROM tabcba where dbprofile=? and pidcba like ?  " ;
		    args = new String[] { String.valueOf(MainActivity.dbprofile), String.valueOf(codbarras) };
	    
	    }

	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, args);
	    if (cursor.moveToFirst()) {
	           do {
	            	 HashMap<String, String> map = new HashMap<String, String>();

	        		map.put("pidcba", cursor.getString(1));  
	        		map.put("cbaref", cursor.getString(2)); 
	        		map.put("cbaqpe", cursor.getString(3)); 
	        		map.put("cbaven", cursor.getString(4)); 
	            			cbaList.add(map);  
	                } while (cursor.moveToNext());
	            }
	    cursor.close();
	    db.close();
	    return cbaList;
	    }
    
    /**
     * First row of myquery read at positions 1 to 4.
     */
    public HashMap<String, String> getCbaDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		
		if(cursor.getCount()>0){
			
    		map.put("pidcba", cursor.getString(1));  
    		map.put("cbaref", cursor.getString(2)); 
    		map.put("cbaqpe", cursor.getString(3)); 
    		map.put("cbaven", cursor.getString(4)); 
		 }

		cursor.close();
		db.close();
      return map;
   }

  
    /**
     * The argument order follows the placeholders: pidcba gets the barcode, cbaref the article
     * reference pid, then the current profile.
     */
    public void deleteCba(String pid, String pidcba) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabcba", "pidcba=? and cbaref=? and dbprofile=?", new String[] { String.valueOf(pidcba), String.valueOf(pid), String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 

	// Gestao de fornecedores
    public void resetFor() {
        // Removes only the current profile's suppliers.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabfor", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 

	    /**
	     * acao works like apagar in insertCli: after trimming, "0" first means add or update,
	     * anything else deletes the supplier.
	     */
	    public void insertFor(HashMap<String, String> queryValues, String acao) {
		        SQLiteDatabase db = this.getWritableDatabase();

		        ContentValues values = new ContentValues();
		        // The same key array serves the update lookup, the update and the delete.
		        String[] keys = new String[] { String.valueOf(queryValues.get("pidfor")), String.valueOf(queryValues.get("dbprofile")) };
		        if(acao.trim().startsWith("0")){


			        values.put("pidfor", queryValues.get("pidfor"));
			        values.put("name", queryValues.get("name"));
			        values.put("ncom", queryValues.get("ncom"));
			        values.put("morada", queryValues.get("morada"));
			        values.put("localidade", queryValues.get("localidade"));
			        values.put("codpostal", queryValues.get("codpostal"));
			        values.put("pais", queryValues.get("pais"));
			        values.put("nif", queryValues.get("nif"));
			        values.put("telefone", queryValues.get("telefone"));
			        values.put("fax", queryValues.get("fax"));
			        values.put("telemovel", queryValues.get("telemovel"));
			        values.put("email", queryValues.get("email"));
			        values.put("postaldcr", queryValues.get("postaldcr"));
			        values.put("contacto", queryValues.get("contacto"));
			        values.put("dbprofile", queryValues.get("dbprofile"));

		        
			        if(MainActivity.updatedb == "1"){
			            String query = "select * from tabfor where pidfor=? and dbprofile=? "  ;
			            Cursor cursor = db.rawQuery(query, keys);
			            if (cursor.getCount() == 1) {
			                db.update("tabfor", values, "pidfor =? and dbprofile=?", keys);
			            }else{
			    	        db.insert("tabfor", null, values);
			            }
			            cursor.close();
			        }else{  
			            db.insert("tabfor", null, values);
			        }
		        
		        }else{
			        db.delete("tabfor", "pidfor =? and dbprofile=?", keys);

		        }
		        db.close();
		    }


    /**
     * Reads all rows of myquery, expected to be a SELECT * on tabfor, skipping profile and date at
     * 14 and 15.
     */
    public ArrayList<HashMap<String, String>> getAllFornecedores() {
	    ArrayList<HashMap<String, String>> forList = new ArrayList<HashMap<String, String>>();
	    String selectQuery = myquery;

	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    if (cursor.moveToFirst()) {
	           do {
	            	 HashMap<String, String> map = new HashMap<String, String>();
		        			map.put("pidfor", cursor.getString(1));
		        			map.put("name", cursor.getString(2));	
		        			map.put("ncom", cursor.getString(3));
		        			map.put("morada", cursor.getString(4));
		        			map.put("localidade", cursor.getString(5));
		        			map.put("codpostal", cursor.getString(6));
		        			map.put("pais", cursor.getString(7));
		        			map.put("nif", cursor.getString(8));
		        			map.put("telefone", cursor.getString(9));
		        			map.put("fax",cursor.getString(10));
		        			map.put("telemovel", cursor.getString(11));
		        			map.put("email",cursor.getString(12));
		        			map.put("postaldcr",cursor.getString(13));
		        			map.put("contacto",cursor.getString(16));
		                    			forList.add(map);  
	                } while (cursor.moveToNext());
	            }
	    cursor.close();
	    db.close();
	    return forList;
	    }

    /**
     * First-row version of getAllFornecedores with the same positions.
     */
    public HashMap<String, String> getFornecedorDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		
		if(cursor.getCount()>0){

			
			
    		map.put("pidfor", cursor.getString(1));
    		map.put("name", cursor.getString(2));	
    		map.put("ncom", cursor.getString(3));
    		map.put("morada", cursor.getString(4));
    		map.put("localidade", cursor.getString(5));
    		map.put("codpostal", cursor.getString(6));
    		map.put("pais", cursor.getString(7));
    		map.put("nif", cursor.getString(8));
    		map.put("telefone", cursor.getString(9));
    		map.put("fax",cursor.getString(10));
    		map.put("telemovel", cursor.getString(11));
    		map.put("email",cursor.getString(12));
    		map.put("postaldcr",cursor.getString(13));
    		map.put("contacto",cursor.getString(16));

		}
		
		cursor.close();
		db.close();
      return map;
}




	/**
	 * Removes only the current profile's pending documents.
	 */
	public void resetPen() {
	        SQLiteDatabase db = this.getWritableDatabase();
	        db.delete("tabpen", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
	        db.close();
	    } 

	  /**
	   * Plain insert with no duplicate check, so loading the same document twice gives two rows
	   * unless resetPen runs first.
	   */
	  public void insertPen(HashMap<String, String> queryValues) {
	    SQLiteDatabase db = this.getWritableDatabase();

	    ContentValues values = new ContentValues();
	    values.put("pendoc", queryValues.get("pendoc"));
	    values.put("pendata", queryValues.get("pendata"));
	    values.put("pentot", queryValues.get("pentot"));
	    values.put("penpago", queryValues.get("penpago"));
	    values.put("penpend", queryValues.get("penpend"));
	    values.put("penent", queryValues.get("penent"));
	    values.put("pentent", queryValues.get("pentent"));
	    values.put("pentdoc", queryValues.get("pentdoc"));
	    values.put("penndoc", queryValues.get("penndoc"));
	    values.put("dbprofile", queryValues.get("dbprofile"));

	    db.insert("tabpen", null, values);
	    
	    db.close();
	}


    // Retorna todos os Pendentes Abertos
    public ArrayList<HashMap<String, String>> getAllPendentes() {
        // Returns the pending rows from myquery and also rebuilds the detalhes and detalhesprinter
        // text. The amounts at positions 3, 4 and 5 must parse as numbers, or Float.parseFloat
        // throws.
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The builders are replaced only when at least one row exists; an empty result leaves
            // the previous text in both builders.
            detalhes = new StringBuilder();
            detalhesprinter = new StringBuilder();
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pendoc", cursor.getString(1));
                map.put("pendata", cursor.getString(2));
                map.put("pentot", cursor.getString(3));
                map.put("penpago", cursor.getString(4));
                map.put("penpend", cursor.getString(5));
                map.put("penent", cursor.getString(6));
                map.put("pentent", cursor.getString(7));
                map.put("pentdoc", cursor.getString(8));
                map.put("penndoc", cursor.getString(9));
                penList.add(map);
                // Screen line: date padded right to 20, document to 20, then total, paid and
                // pending right-aligned in 15, 18 and 22 characters with two decimals. A total of
                // 150.5 becomes nine spaces and "150.50". The decimal mark follows the default
                // locale.
                detalhes.append(String.format("%-20s", cursor.getString(2))).append("");
                detalhes.append(String.format("%-20s", cursor.getString(1))).append("");
                detalhes.append(String.format("%15.2f", Float.parseFloat(cursor.getString(3)))).append("");
                detalhes.append(String.format("%18.2f", Float.parseFloat(cursor.getString(4)))).append("");
                detalhes.append(String.format("%22.2f", Float.parseFloat(cursor.getString(5)))).append("\n");
                detalhes.append("\n\n");
                // Printer line: narrower padding and the raw stored total and pending texts
                // (positions 3 and 5) right-aligned in 8 characters, without reformatting.
                detalhesprinter.append(String.format("%-10s", cursor.getString(2))).append(" ");
                detalhesprinter.append(String.format("%-15s", cursor.getString(1))).append("");
                detalhesprinter.append(String.format("%8s", cursor.getString(3))).append("");
                detalhesprinter.append(String.format("%8s", cursor.getString(5))).append("\n");
                detalhesprinter.append("\n\n");

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return penList;
    }

    // Retorna os detalhes do primeiro Pendente devolvido pela consulta
    public HashMap<String, String> getPendentesDetails() {

        // First row of myquery at positions 1 to 5. The entity and document-type fields are not
        // returned here.
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(myquery, null);

        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            map.put("pendoc", cursor.getString(1));
            map.put("pendata", cursor.getString(2));
            map.put("pentot", cursor.getString(3));
            map.put("penpago", cursor.getString(4));
            map.put("penpend", cursor.getString(5));
        }
        cursor.close();
        db.close();
        return map;
    }

    // Apaga as encomendas do perfil atual na tabela encomendas
    public void resetEnc() {
        // Removes only the current profile's order lines.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabenc", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});

        db.close();

    }

    // Insere nova encomenda
    public void insertEnc(HashMap<String, String> queryValues) {
        // Order-line load from an external source. In update mode a line is matched on encnum,
        // enclin and profile; encser and encfil are not part of the key, and encfil is not
        // written, so it keeps its default.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("encref", queryValues.get("encref"));
        values.put("encnome", queryValues.get("encnome"));
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));
        values.put("enctaxiva", queryValues.get("enctaxiva"));
        values.put("enccodiva", queryValues.get("enccodiva"));
        values.put("encnum", queryValues.get("encnum"));
        values.put("encser", queryValues.get("encser"));
        values.put("encclicod", queryValues.get("encclicod"));
        values.put("encclinom", queryValues.get("encclinom"));
        values.put("encdata", queryValues.get("encdata"));
        values.put("enccst", queryValues.get("enccst"));
        values.put("enclin", queryValues.get("enclin"));
        values.put("encestado", queryValues.get("encestado"));
        values.put("enccor", queryValues.get("enccor"));
        values.put("enctam", queryValues.get("enctam"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        // Exactly one match is updated, otherwise a new line is inserted.
        if (MainActivity.updatedb == "1") {
            String[] keyArgs = new String[]{String.valueOf(queryValues.get("encnum")), String.valueOf(queryValues.get("enclin")), String.valueOf(queryValues.get("dbprofile"))};
            String selectQuery = "select * from tabenc where encnum=? and enclin=? and dbprofile=? ";
            Cursor cursor = db.rawQuery(selectQuery, keyArgs);
            if (cursor.getCount() == 1) {
                db.update("tabenc", values, "encnum=? and enclin=? and dbprofile=?", keyArgs);
            } else {
                db.insert("tabenc", null, values);
            }
            cursor.close();
        } else
            db.insert("tabenc", null, values);

        db.close(); // Closing database connection

    }

    // Compilar Lista de Encomendas
    public ArrayList<HashMap<String, String>> getAllEncomendas() {
        // Reads order summaries from myquery, whose first seven columns must be number, series,
        // date, customer name, state, total and customer code. Each value is trimmed, so a null in
        // any of them throws.
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("encnum", cursor.getString(0).trim());
                map.put("encser", cursor.getString(1).trim());
                map.put("encdata", cursor.getString(2).trim());
                map.put("encclinom", cursor.getString(3).trim());
                map.put("encestado", cursor.getString(4).trim());
                map.put("enctotal", cursor.getString(5).trim());
                map.put("encclicod", cursor.getString(6).trim());
                penList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return penList;
    }

    // Compilar Detalhes da Encomenda
    public ArrayList<HashMap<String, String>> getEncomendasDetails() {

        // Returns every order line of myquery (a SELECT * on tabenc in the onCreate layout) and
        // rebuilds detalhes as HTML and detalhesprinter as narrow text for printing. Each trimmed
        // value throws if null.
        ArrayList<HashMap<String, String>> encdList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            detalhes = new StringBuilder();
            detalhesprinter = new StringBuilder();
            do {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("encnum", cursor.getString(1).trim());
                map.put("encser", cursor.getString(2).trim());
                map.put("encref", cursor.getString(3).trim());
                map.put("encnome", cursor.getString(4).trim());
                map.put("encqnt", cursor.getString(5).trim());
                map.put("encpciva", cursor.getString(6).trim());
                map.put("encpsiva", cursor.getString(7).trim());
                map.put("encdesc", cursor.getString(8).trim());
                map.put("enctotal", cursor.getString(9).trim());
                map.put("encbase", cursor.getString(10).trim());
                map.put("enciva", cursor.getString(11).trim());
                map.put("enctaxiva", cursor.getString(12).trim());
                map.put("enccodiva", cursor.getString(13).trim());
                map.put("encclicod", cursor.getString(14).trim());
                map.put("encclinom", cursor.getString(15).trim());
                map.put("encdata", cursor.getString(16).trim());
                map.put("enccst", cursor.getString(17).trim());
                map.put("enclin", cursor.getString(18).trim());
                map.put("encestado", cursor.getString(19).trim());
                map.put("enccor", cursor.getString(22).trim());
                map.put("enctam", cursor.getString(23).trim());
                String nomeartigo, codartigo, quantidade, valorciva, valor, desconto, totalciva, total, nomeartigoprt, quantidadeprt, valorcivaprt, valorprt, descontoprt, totalcivaprt, totalprt;
                // Screen fields are padded to fixed widths: name cut or right-padded to 50, code
                // right-padded to 50, quantity left-padded to 7, prices to 17, discount to 10,
                // totals to 15. A quantity "3" becomes six spaces and "3".
                if (cursor.getString(4).length() > 50)
                    nomeartigo = cursor.getString(4).substring(0, 50);
                else nomeartigo = cursor.getString(4);
                while (nomeartigo.length() < 50)
                    nomeartigo = nomeartigo + " ";
                codartigo = cursor.getString(3);
                while (codartigo.length() < 50)
                    codartigo = codartigo + " ";
                quantidade = cursor.getString(5);
                while (quantidade.length() < 7)
                    quantidade = " " + quantidade;
                valorciva = cursor.getString(6);
                while (valorciva.length() < 17)
                    valorciva = " " + valorciva;
                valor = cursor.getString(7);
                while (valor.length() < 17)
                    valor = " " + valor;
                desconto = cursor.getString(8);
                while (desconto.length() < 10)
                    desconto = " " + desconto;
                totalciva = cursor.getString(9);
                while (totalciva.length() < 15)
                    totalciva = " " + totalciva;
                total = cursor.getString(10);
                while (total.length() < 15)
                    total = " " + total;
                // dados para a impressora
                if (cursor.getString(4).length() > 19)
                    nomeartigoprt = cursor.getString(4).substring(0, 18);
                else nomeartigoprt = cursor.getString(4);
                while (nomeartigoprt.length() < 18)
                    nomeartigoprt = nomeartigoprt + " ";
                // Printer fields: a name longer than 19 characters is cut to its first 18, shorter
                // ones are padded to 18. The quantity is left-padded to 5.
                quantidadeprt = cursor.getString(5);
                while (quantidadeprt.length() < 5)
                    quantidadeprt = " " + quantidadeprt;
                // A price text longer than 8 characters keeps only its first 7 before padding.
                // "1234.5678" becomes "1234.56".
                if (cursor.getString(6).length() > 8)
                    valorcivaprt = cursor.getString(6).substring(0, 7);
                else valorcivaprt = cursor.getString(6);
                while (valorcivaprt.length() < 8)
                    valorcivaprt = " " + valorcivaprt;
                if (cursor.getString(7).length() > 8)
                    valorprt = cursor.getString(7).substring(0, 7);
                else valorprt = cursor.getString(7);
                // After the cut the text is reformatted with two decimals, so "12.5" gives
                // "12.50", then left-padded to 8 as "   12.50". The padding added in the screen
                // fields does not upset parseFloat, which ignores leading and trailing whitespace.
                valorprt = String.format("%5.2f", Float.parseFloat(valorprt));
                while (valorprt.length() < 8)
                    valorprt = " " + valorprt;
                if (cursor.getString(8).length() > 5)
                    descontoprt = cursor.getString(8).substring(0, 4);
                else descontoprt = cursor.getString(8);
                // Discount cut to 4 characters when longer than 5 and shown with one decimal: "10"
                // becomes "10.0", then " 10.0" after padding to 5.
                descontoprt = String.format("%3.1f", Float.parseFloat(descontoprt));
                while (descontoprt.length() < 5)
                    descontoprt = " " + descontoprt;
                if (cursor.getString(9).length() > 8)
                    totalcivaprt = cursor.getString(9).substring(0, 7);
                else totalcivaprt = cursor.getString(9);
                totalcivaprt = String.format("%5.2f", Float.parseFloat(totalcivaprt));
                while (totalcivaprt.length() < 8)
                    totalcivaprt = " " + totalcivaprt;
                if (cursor.getString(10).length() > 8)
                    totalprt = cursor.getString(10).substring(0, 7);
                else totalprt = cursor.getString(10);
                totalprt = String.format("%5.2f", Float.parseFloat(totalprt));
                while (totalprt.length() < 8)
                    totalprt = " " + totalprt;

                // Spaces become &nbsp; because HTML collapses runs of ordinary spaces, which would
                // break the fixed-width alignment on screen.
                detalhes.append("<p>" + String.format("%-50s", nomeartigo).replace(" ", "&nbsp;") + "</p>");
                // The profile's order tax option picks the columns: a value starting with "S"
                // shows prices and totals with tax (positions 6 and 9), any other value without
                // tax (positions 7 and 10).
                if (MainActivity.ivaencomenda.startsWith("S")) {
                    detalhes.append("<p>" + String.format("%-50s", codartigo).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%-7s", quantidade).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%15.2f", Float.parseFloat(valorciva)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%8.1f", Float.parseFloat(desconto)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%12.2f", Float.parseFloat(totalciva)).replace(" ", "&nbsp;")).append("</p>");
                    detalhesprinter.append("\n" + String.format("%-19s", nomeartigoprt)).append("");
                    detalhesprinter.append(String.format("%-5s", quantidadeprt)).append("");
                    detalhesprinter.append(String.format("%8s", valorcivaprt)).append("");
                    detalhesprinter.append(String.format("%5s", descontoprt)).append("");
                    detalhesprinter.append(String.format("%8s", totalcivaprt)).append("\n");
                    detalhesprinter.append("\n\n");

                } else {
                    detalhes.append("<p>" + String.format("%-50s", codartigo).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%-7s", quantidade).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%15.2f", Float.parseFloat(valor)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%8.1f", Float.parseFloat(desconto)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%12.2f", Float.parseFloat(total)).replace(" ", "&nbsp;")).append("</p>");
                    detalhesprinter.append("\n" + String.format("%-19s", nomeartigoprt)).append("");
                    detalhesprinter.append(String.format("%5s", quantidadeprt)).append("");
                    detalhesprinter.append(String.format("%8s", valorprt)).append("");
                    detalhesprinter.append(String.format("%5s", descontoprt)).append("");
                    detalhesprinter.append(String.format("%8s", totalprt)).append("\n");
                    detalhesprinter.append("\n\n");
                }
                encdList.add(map);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return encdList;
    }

    // Tabela de encomendas (tabenc): funções
    // Inserção de uma nova linha na encomenda
    public void insertlinhaEnc(HashMap<String, String> queryValues) {
        // Always inserts a new order line, including colour, size and branch, without looking for
        // an existing one; callers pick a fresh enclin.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("encref", queryValues.get("encref"));
        values.put("encnome", queryValues.get("encnome"));
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));
        values.put("enctaxiva", queryValues.get("enctaxiva"));
        values.put("enccodiva", queryValues.get("enccodiva"));
        values.put("encnum", queryValues.get("encnum"));
        values.put("encser", queryValues.get("encser"));
        values.put("encclicod", queryValues.get("encclicod"));
        values.put("encclinom", queryValues.get("encclinom"));
        values.put("encdata", queryValues.get("encdata"));
        values.put("enccst", queryValues.get("enccst"));
        values.put("enclin", queryValues.get("enclin"));
        values.put("encestado", queryValues.get("encestado"));
        values.put("enccor", queryValues.get("enccor"));
        values.put("enctam", queryValues.get("enctam"));
        values.put("encfil", queryValues.get("encfil"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        db.insert("tabenc", null, values);

        db.close(); // Closing database connection
    }

    //Update a linha da encomenda na tabela
    public void updatelinhaEnc(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));

        // Lines are matched on number, series and line within the profile held in myquery. A
        // missing key in the map becomes the text "null" and matches no row.
        String numero = queryValues.get("encnum");
        String serie = queryValues.get("encser");
        String linha = queryValues.get("enclin");

        // o perfil é passado em myquery
        db.update("tabenc", values, "encnum=? and encser=? and enclin=? and dbprofile = ?", new String[]{String.valueOf(numero), String.valueOf(serie), String.valueOf(linha), myquery});
        db.close(); // Closing database connection
    }

    //Delete linha encomenda
    public void deletelinhaEnc(String dbprofile, String pid, String pidlin) {
        // Deletes by order number and line within the profile; the series is not in the condition,
        // so equal numbers in different series are all removed.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabenc", "encnum=? and enclin=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(pidlin), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    // Compilar Lista de Encomendas para Envio Sync com todo o Detalhe
    public ArrayList<HashMap<String, String>> getEncomendasforSync() {
        // Runs myquery and returns each order line as a map, while building jsonarray as
        // {"encomendas":[...]} with one object per line. Two rows give two objects separated by a
        // comma; no rows give an empty array. Positions 27 to 31 lie beyond tabenc's 25 columns,
        // so myquery must append at least seven columns after them, with morada at 27 and the tax
        // number at 31.
        ArrayList<HashMap<String, String>> encSync = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        // inicia string json Array
        jsonarray = null;
        // The array text is rebuilt from scratch on every call, so jsonarray reflects only the
        // last run.
        jsonarray = "{\"encomendas\":[";
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                JSONObject obj_new = new JSONObject();
                try {
                    // coloca cada dado num objeto json
                    obj_new.put("encnum", cursor.getString(1).trim());
                    obj_new.put("encser", cursor.getString(2).trim());
                    obj_new.put("encref", cursor.getString(3).trim());
                    // In the description, double quotes, single quotes, backticks and acute
                    // accents become dots, and the word "POKER" becomes "PO_ER". A name like
                    // D'Ouro is sent as D.Ouro.
                    obj_new.put("encnome", cursor.getString(4).trim().replace('"', '.').replace("'", ".").replace("`", ".").replace("\u00b4", ".").replace("POKER", "PO_ER"));
                    obj_new.put("encqnt", cursor.getString(5).trim());
                    obj_new.put("encpciva", cursor.getString(6).trim());
                    obj_new.put("encpsiva", cursor.getString(7).trim());
                    obj_new.put("encdesc", cursor.getString(8).trim());
                    obj_new.put("enctotal", cursor.getString(9).trim());
                    obj_new.put("encbase", cursor.getString(10).trim());
                    obj_new.put("enciva", cursor.getString(11).trim());
                    obj_new.put("enctaxiva", cursor.getString(12).trim());
                    obj_new.put("enccodiva", cursor.getString(13).trim());
                    obj_new.put("encclicod", cursor.getString(14).trim());
                    obj_new.put("encclinom", cursor.getString(15).trim());
                    obj_new.put("encdata", cursor.getString(16).trim());
                    obj_new.put("enccst", cursor.getString(17).trim());
                    obj_new.put("enclin", cursor.getString(18).trim());
                    obj_new.put("encestado", cursor.getString(19).trim());
                    // Address fields come from the columns appended by myquery. Postal description
                    // is read from 30 and postal code from 29.
                    obj_new.put("morada", cursor.getString(27).trim());
                    obj_new.put("localidade", cursor.getString(28).trim());
                    obj_new.put("postaldcr", cursor.getString(30).trim());
                    obj_new.put("codpostal", cursor.getString(29).trim());
                    obj_new.put("nif", cursor.getString(31).trim());


                } catch (JSONException e) {
                    // A JSON error only prints its stack trace; the partly filled object is still
                    // appended.
                    e.printStackTrace();
                }
                // junta cada objeto mais uma vírgula dentro do array
                jsonarray += obj_new.toString() + ",";
                // The returned map repeats the same values and sanitising as the JSON object, so
                // screen and payload match.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("encnum", cursor.getString(1).trim());
                map.put("encser", cursor.getString(2).trim());
                map.put("encref", cursor.getString(3).trim());
                map.put("encnome", cursor.getString(4).trim().replace('"', '.').replace("'", ".").replace("`", ".").replace("\u00b4", ".").replace("POKER", "PO_ER"));
                map.put("encqnt", cursor.getString(5).trim());
                map.put("encpciva", cursor.getString(6).trim());
                map.put("encpsiva", cursor.getString(7).trim());
                map.put("encdesc", cursor.getString(8).trim());
                map.put("enctotal", cursor.getString(9).trim());
                map.put("encbase", cursor.getString(10).trim());
                map.put("enciva", cursor.getString(11).trim());
                map.put("enctaxiva", cursor.getString(12).trim());
                map.put("enccodiva", cursor.getString(13).trim());
                map.put("encclicod", cursor.getString(14).trim());
                map.put("encclinom", cursor.getString(15).trim());
                map.put("encdata", cursor.getString(16).trim());
                map.put("enccst", cursor.getString(17).trim());
                map.put("enclin", cursor.getString(18).trim());
                map.put("encestado", cursor.getString(19).trim());
                map.put("morada", cursor.getString(27).trim());
                map.put("localidade", cursor.getString(28).trim());
                map.put("postaldcr", cursor.getString(30).trim());
                map.put("codpostal", cursor.getString(29).trim());
                map.put("nif", cursor.getString(31).trim());

                encSync.add(map);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        // finaliza a string Json tirando a última vírgula do array
        if (jsonarray.endsWith(",")) {
            // Strips the comma left after the last object; with no rows the text ends in "[" and
            // nothing is removed.
            jsonarray = jsonarray.substring(0, jsonarray.length() - 1);
        }
        // e fecha o array de nome encomendas[ ]
        jsonarray += "]}";
        // Callers use the list for display and read the static jsonarray for the payload.
        return encSync;
    }

    //Criar Cursor Encomendas a enviar
    public Cursor getCurEncomendasforSync() {
        // Returns the live cursor for myquery. The connection is not closed here, and the caller
        // must close the cursor when done.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor CLientes Moradas de Entrega
    public Cursor getMoradasCli() {
        // Same pattern as getCurEncomendasforSync: an open cursor over myquery, which the caller
        // closes.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor Artigos por Cor e Tamanho
    public Cursor getArtigosCorTam() {
        // Open cursor over myquery for article colour and size data; the caller closes it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor Movimentos de Inventário a enviar
    public Cursor getCurMovforSync() {
        // Open cursor over myquery for movement lines to send; the caller closes it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor Picking
    public Cursor getCurPiking() {
        // Open cursor over myquery for picking lines; the caller closes it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    // Compilar Lista de Linhas de Pedidos Pendentes
    public ArrayList<HashMap<String, String>> getLinhasPedidos() {
        // Reads tabped rows from myquery (SELECT * in the onCreate layout), returning document,
        // article, description, origin, quantity, lot and state. Each value is trimmed, so a null
        // throws.
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("documento", cursor.getString(1).trim());
                map.put("artigo", cursor.getString(2).trim());
                map.put("descricao", cursor.getString(3).trim());
                map.put("origem", cursor.getString(4).trim());
                map.put("qnt", cursor.getString(5).trim());
                map.put("lote", cursor.getString(6).trim());
                map.put("estado", cursor.getString(9).trim());
                pedList.add(map);


            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return pedList;
    }

    /**
     * Removes only the current profile's preparation requests.
     */
    public void resetPed() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabped", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
        db.close();
    }

    /**
     * Records a picked quantity as a tipo 'P' movement keyed on article, lot and destino in the
     * current profile. The matching line is merged with or replaced by the new quantity, depending
     * on adicao.
     */
    public void insertlinhaPik(HashMap<String, String> queryValues,String adicao) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // dtalt holds today's date as year-month-day text from the device clock.
        String data = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        values.put("artigo", queryValues.get("artigo"));
        values.put("descricao", queryValues.get("descricao"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));
        values.put("origem", queryValues.get("origem"));
        values.put("destino", queryValues.get("destino"));
        values.put("tipo", queryValues.get("tipo"));
        values.put("estado", queryValues.get("estado"));
        values.put("operador", queryValues.get("operador"));
        values.put("dtalt", data);
        values.put("referencia", queryValues.get("referencia"));
        values.put("dbprofile", queryValues.get("dbprofile"));


        // The lookup filters profile by MainActivity.dbprofile, while the row written below takes
        // dbprofile from the input map; both must hold the same name for later calls to find the
        // line.
        String selectQuery = "select quantidade from tabmov where artigo=? and lote=? and tipo='P' and destino=? and dbprofile=? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                String.valueOf(MainActivity.dbprofile)});
        Log.e("Query",selectQuery);

        if (cursor.getCount() == 1) {
            // Modes 0, 2 and 3 add to the existing quantity; any other mode replaces it
            if (adicao == "0" || adicao == "2" || adicao == "3") {
                // The loop reads the quantity of the single matching row, since the branch runs
                // only when exactly one row matched.
                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                // Existing "3" plus new "2" gives 5.0f, stored as the text "5.0". A non-numeric
                // stored or incoming quantity throws NumberFormatException.
                float val = Float.parseFloat(qntant.trim());
                float s1 = Float.parseFloat(queryValues.get("quantidade").trim());
                String v= String.valueOf(val+s1);
                Log.e("Qnt",v);
                values.put("quantidade", v);
                // Only the 'P' line found above is removed before the merged line is written; other
                // movement lines for this destino, artigo and lote stay.
                db.delete("tabmov",
                        "destino=? and artigo=? and lote=? and tipo='P' and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")),
                                String.valueOf(queryValues.get("lote")), String.valueOf(MainActivity.dbprofile)});
                db.insert("tabmov", null, values);
            } else {
                // Replace mode: the old 'P' line is removed and a new one written with exactly the
                // incoming quantity.
                Log.e("Reset",queryValues.get("quantidade"));
                values.put("quantidade",queryValues.get("quantidade"));
                db.delete("tabmov",
                        "destino=? and artigo=? and lote=? and tipo='P' and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")),
                                String.valueOf(queryValues.get("lote")), String.valueOf(MainActivity.dbprofile)});
                db.insert("tabmov", null, values);
            }
        } else {
            // No single match (none, or more than one) inserts a fresh line with the incoming
            // quantity, leaving any existing lines in place.
            values.put("quantidade", queryValues.get("quantidade"));
            db.insert("tabmov", null, values);
        }
        cursor.close();
        db.close();
    }
    /**
     * Changes quantity, lot and validity of one movement line. Besides the id, destino, tipo,
     * origem and profile must all match, so a line moved to another destination is not touched.
     */
    public void alteralinhaPik(HashMap<String, String> queryValues,String pidlin) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("quantidade", queryValues.get("quantidade"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));

        db.update("tabmov",values,"id=? and destino=? and tipo=? and origem=? and dbprofile=?",
                new String[]{String.valueOf(pidlin), String.valueOf(queryValues.get("destino")),
                        String.valueOf(queryValues.get("tipo")), String.valueOf(queryValues.get("origem")),
                        String.valueOf(MainActivity.dbprofile)});
        db.close();
    }
    /**
     * Same match as alteralinhaPik, but only lot and validity change; the quantity stays.
     */
    public void alteralinhaPikLot(HashMap<String, String> queryValues,String pidlin) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));

        db.update("tabmov",values,"id=? and destino=? and tipo=? and origem=? and dbprofile=?",
                new String[]{String.valueOf(pidlin), String.valueOf(queryValues.get("destino")),
                        String.valueOf(queryValues.get("tipo")), String.valueOf(queryValues.get("origem")),
                        String.valueOf(MainActivity.dbprofile)});
        db.close();
    }

    /**
     * Writes movement lines and adjusts the stock rows they affect. tipo "M" records a transfer,
     * "E" adds stock at destino, "S" adjusts stock at origem, and any other tipo writes the
     * movement line without changing stock. The branches use == on String references, and the
     * final parameter is not read.
     */
    public void insertlinhaMov(HashMap<String, String> queryValues,String tipo,String xx) {
        SQLiteDatabase db = this.getWritableDatabase();
        String data = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        ContentValues values = new ContentValues();
        ContentValues valuesstk = new ContentValues();
        String qntant="";
        String qnt="";
        // Transfers are keyed on the literal "M": one line at destino with the quantity, and one
        // at the origin with the same quantity negated, both with origem set to "Movimenta".
        if (tipo == "M") {

            // A transfer writes an incoming line at the destination and an outgoing line at the origin
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", "Movimenta");
            values.put("destino", queryValues.get("destino"));
            values.put("quantidade", queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));
            db.insert("tabmov", null, values);

            // The same ContentValues is reused; put replaces each key, so the second insert writes
            // the origin line with the negated quantity.
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", "Movimenta");
            values.put("destino", queryValues.get("origem"));
            // Negation prefixes "-" to the text, so "4" becomes "-4".
            values.put("quantidade", "-"+queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));
            db.insert("tabmov", null, values);

            // Origin stock: an existing single row is reduced, a missing one is created negative.
            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);
            valuesstk = new ContentValues();

            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").trim());
                // Origin stock of 10 minus a transfer of 4 gives 6.0, stored as "6.0".
                qnt = String.valueOf(qntA - qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("origem")), String.valueOf(MainActivity.dbprofile)});

            } else {
                // With no single stock row at the origin, a new row is created with the negated
                // quantity, e.g. "-4", so stock can go below zero.
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", "-"+queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("origem"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }
            cursor.close();

            // Destination stock: the same lookup at destino, increasing an existing row or
            // creating one with the plain quantity.
            selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);
            valuesstk = new ContentValues();

            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").trim());
                // Destination stock of 1 plus 4 gives "5.0".
                qnt = String.valueOf(qntA + qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("destino")), String.valueOf(MainActivity.dbprofile)});
            } else {
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("destino"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }
            cursor.close();
        }  else {
            // Other tipos write one movement line with the caller's origem and destino as given.
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", queryValues.get("origem"));
            values.put("destino", queryValues.get("destino"));
            values.put("quantidade", queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));
            db.insert("tabmov", null, values);

            // Entry: the destination's stock row gains the quantity, or a new row is created at
            // destino with it.
            if (tipo == "E") {

                String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                        String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                        String.valueOf(MainActivity.dbprofile)});
                Log.e("Query",selectQuery);
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                        cursor.moveToNext();
                    }
                    float qntA = Float.parseFloat(qntant.trim());
                    float qntN = Float.parseFloat(queryValues.get("quantidade").trim());
                    qnt = String.valueOf(qntA + qntN);
                    valuesstk.put("quantidade", qnt);

                    db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                            new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                    String.valueOf(queryValues.get("destino")), String.valueOf(MainActivity.dbprofile)});
                } else {
                    valuesstk.put("artigo", queryValues.get("artigo"));
                    valuesstk.put("descricao", queryValues.get("descricao"));
                    valuesstk.put("lote", queryValues.get("lote"));
                    valuesstk.put("validade", queryValues.get("validade"));
                    valuesstk.put("quantidade", queryValues.get("quantidade"));
                    valuesstk.put("local", queryValues.get("destino"));
                    valuesstk.put("estado", queryValues.get("estado"));
                    valuesstk.put("dtalt", data);
                    valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                    db.insert("tabstk", null, valuesstk);
                }
                cursor.close();
            } else if (tipo == "S") {

                String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                        String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")),
                        String.valueOf(MainActivity.dbprofile)});
                Log.e("Query",selectQuery);
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                        cursor.moveToNext();
                    }
                    float qntA = Float.parseFloat(qntant.trim());
                    float qntN = Float.parseFloat(queryValues.get("quantidade").trim());
                    qnt = String.valueOf(qntA + qntN);
                    valuesstk.put("quantidade", qnt);

                    db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                            new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                    String.valueOf(queryValues.get("origem")), String.valueOf(MainActivity.dbprofile)});
                } else {
                    valuesstk.put("artigo", queryValues.get("artigo"));
                    valuesstk.put("descricao", queryValues.get("descricao"));
                    valuesstk.put("lote", queryValues.get("lote"));
                    valuesstk.put("validade", queryValues.get("validade"));
                    valuesstk.put("quantidade", queryValues.get("quantidade"));
                    valuesstk.put("local", queryValues.get("origem"));
                    valuesstk.put("estado", queryValues.get("estado"));
                    valuesstk.put("dtalt", data);
                    valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                    db.insert("tabstk", null, valuesstk);
                }
                cursor.close();
            }
        }
        db.close();
    }
    /**
     * Records a document line with cost, tax and value fields in tabmov, then adjusts stock like
     * insertlinhaMov: "E" adds to the stock row at destino, "S" adds the signed quantity at
     * origem. Other tipos only write the movement line, and the final parameter is not read.
     */
    public void insertlinhaMovEnt(HashMap<String, String> queryValues, String tipo, String xx) {
        SQLiteDatabase db = this.getWritableDatabase();
        String data = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        ContentValues values = new ContentValues();
        ContentValues valuesstk = new ContentValues();

        values.put("artigo", queryValues.get("artigo"));
        values.put("descricao", queryValues.get("descricao"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));
        values.put("origem", queryValues.get("origem"));
        values.put("destino", queryValues.get("destino"));
        values.put("quantidade", queryValues.get("quantidade"));
        values.put("tipo", queryValues.get("tipo"));
        values.put("estado", queryValues.get("estado"));
        values.put("operador", queryValues.get("operador"));
        values.put("referencia", queryValues.get("referencia"));
        values.put("custo", queryValues.get("custo"));
        values.put("entidade", queryValues.get("entidade"));
        values.put("documento", queryValues.get("documento"));
        values.put("taxaiva", queryValues.get("taxaiva"));
        values.put("desconto", queryValues.get("desconto"));
        values.put("custociva", queryValues.get("custociva"));
        values.put("valbase", queryValues.get("valbase"));
        values.put("valiva", queryValues.get("valiva"));
        values.put("valtotal", queryValues.get("valtotal"));
        values.put("datadoc", queryValues.get("datadoc"));
        values.put("nif", queryValues.get("nif"));
        values.put("qntenc", queryValues.get("qntenc"));
        values.put("dtalt", data);
        values.put("picking", queryValues.get("picking"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        // The movement line is written before the stock lookup, whatever the stock outcome.
        db.insert("tabmov", null, values);

        String qntant="";
        String qnt="";
        if (tipo == "E") {
            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);

            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").trim());
                // Stock 2 plus entry 3 gives "5.0"; missing stock rows are created with the
                // incoming quantity text unchanged.
                qnt = String.valueOf(qntA + qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("destino")), String.valueOf(MainActivity.dbprofile)});
            } else {
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("destino"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }
            cursor.close();
        } else if (tipo == "S") {
            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").trim());
                // As in insertlinhaMov, the exit branch adds rather than subtracts, so callers
                // pass a negative quantity to reduce stock.
                qnt = String.valueOf(qntA + qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("origem")), String.valueOf(MainActivity.dbprofile)});
            } else {
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("origem"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }
            cursor.close();
        }
        db.close();
    }
    /**
     * Returns the quantidade of myquery's result when it has exactly one row; zero or several rows
     * give the empty string. The query must select a column named quantidade.
     */
    public String getstk() {
        String qntant="";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return qntant;
    }

    /**
     * Lists tabmov rows from myquery by position. With Enviar equal to 1, each row is also sent
     * through SqlHandler.InsereLinhasPickingSQL, passing destino, artigo, quantity, the running
     * line number (1 for the first row) and the sanitised description.
     */
    public ArrayList<HashMap<String, String>> getLinhasMov(int Enviar) {
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(myquery, null);
        int linha = 0;
        if (cursor.moveToFirst()) {
            do {
                linha = linha + 1;
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("id", (cursor.getString(0)).trim());
                map.put("movref", (cursor.getString(1)).trim());
                map.put("movdcr", (cursor.getString(2)).trim());
                map.put("movlot", (cursor.getString(3)).trim());
                map.put("movval", (cursor.getString(4)).trim());
                map.put("movori", (cursor.getString(5)).trim());
                map.put("movdes", (cursor.getString(6)).trim());
                map.put("movqnt", (cursor.getString(7)).trim());
                map.put("movtip", (cursor.getString(8)).trim());
                map.put("estado", (cursor.getString(9)).trim());
                // Adding pedido to list
                pedList.add(map);
                // Each successful send deletes every tabmov line with that destino and artigo in
                // the current profile, while the cursor over myquery is still open.
                if (Enviar == 1) {
                    SqlHandler sqldb = new SqlHandler();
                    sqldb.InsereLinhasPickingSQL((cursor.getString(6)).trim(), (cursor.getString(1)).trim(), cursor.getString(7).trim(), Integer.toString(linha), (cursor.getString(2).replace('\"', '.').replace("\'", ".").replace("`", ".").replace("´", ".")).replace("POKER", "PO_ER").trim());
                    // statusMessage is compared with == against the literal "OK", a reference test
                    // on the two String objects.
                    if (sqldb.statusMessage == "OK") {
                        deletedocMovEnv((cursor.getString(6)).trim(), (cursor.getString(1)).trim());
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", "*");
                        map1.put("movref", "ENVIADO");
                        map1.put("movdcr", "");
                        map1.put("movori", "");
                        map1.put("movqnt", "");
                        map1.put("estado", "");
                        // Adding pedido to list
                        pedList = new ArrayList<HashMap<String, String>>();
                        pedList.add(map1);
                    } else {
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", "*");
                        map1.put("movref", "Erro. ID existe");
                        map1.put("movdcr", "");
                        map1.put("movori", "");
                        map1.put("movqnt", "");
                        map1.put("estado", "");
                        // Adding pedido to list
                        pedList = new ArrayList<HashMap<String, String>>();
                        pedList.add(map1);
                    }
                }
            } while (cursor.moveToNext());
        } else {
            // An empty result returns one placeholder entry with id "*" and the text "Sem Linhas",
            // so callers never get an empty list.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "*");
            map.put("movref", "Sem Linhas");
            map.put("movdcr", "");
            map.put("movori", "");
            map.put("movqnt", "");
            map.put("estado", "");
            // Adding pedido to list
            pedList.add(map);
        }
        cursor.close();
        db.close();
        return pedList;
    }

    /**
     * Deletes one movement line by destino and id in the given profile.
     */
    public void deletelinhaMov(String dbprofile, String pid, String pidlin) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "destino=? and id=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(pidlin), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    /**
     * With a non-empty linha, one line of that entity and tipo is deleted; with an empty linha,
     * every line of that entity and tipo in the profile goes.
     */
    public void deletedocMov(String dbprofile, String entidade, String linha, String tipo) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (linha.length() > 0)
            db.delete("tabmov", "entidade=? and tipo=? and id=? and dbprofile=?", new String[]{String.valueOf(entidade), String.valueOf(tipo), linha, String.valueOf(dbprofile)});
        else {
            db.delete("tabmov", "entidade=? and tipo=? and dbprofile=?", new String[]{String.valueOf(entidade), String.valueOf(tipo), String.valueOf(dbprofile)});
        }
        db.close(); // Closing database connection
    }

    /**
     * Deletes all movement lines for one destino and article in the current profile, whatever
     * their tipo.
     */
    public void deletedocMovEnv(String pid, String art) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "destino=? and artigo=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(art), String.valueOf(MainActivity.dbprofile)});
        db.close(); // Closing database connection
    }

    /**
     * pid is compared with == against "0"; when that holds, all of the profile's movements go,
     * otherwise only those for destino pid.
     */
    public void deletedocMovPik(String dbprofile, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (pid == "0") {
            db.delete("tabmov", "dbprofile=?", new String[]{String.valueOf(dbprofile)});
        } else {
            db.delete("tabmov", "destino=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(dbprofile)});
        }
        db.close(); // Closing database connection
    }

    /**
     * Deletes lines with estado 8 for the given tipo and origin in the profile.
     */
    public void deleteMovApagado(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", " estado=8 and tipo=? and origem=? and dbprofile=?", new String[]{String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    /**
     * Deletes every line of the given tipo and origin in the profile, whatever its estado.
     */
    public void deleteMovTmp(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", " tipo=? and origem=? and dbprofile=?", new String[]{String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    /**
     * Removes only the current profile's movement lines.
     */
    public void resetMov() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
        db.close(); // Closing database connection
    }

    /**
     * Removes only the current profile's stock rows.
     */
    public void resetStk() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabstk", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
        db.close(); // Closing database connection
    }

    /**
     * Lists tabstk rows from myquery by position; an empty result gives one placeholder entry with
     * id "*". The Enviar parameter is not read.
     */
    public ArrayList<HashMap<String, String>> getLinhasStk(int Enviar) {
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", (cursor.getString(0)).trim());
                map.put("stkref", (cursor.getString(1)).trim());
                map.put("stkdcr", (cursor.getString(2)).trim());
                map.put("stklot", (cursor.getString(3)).trim());
                map.put("stkval", (cursor.getString(4)).trim());
                map.put("stkqnt", (cursor.getString(5)).trim());
                map.put("estado", (cursor.getString(6)).trim());
                map.put("stkloc", (cursor.getString(7)).trim());
                pedList.add(map);

            } while (cursor.moveToNext());
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "*");
            map.put("stkref", "Sem Movimentos");
            map.put("stkdcr", "");
            map.put("stkori", "");
            map.put("stkqnt", "");
            map.put("estado", "");
            pedList.add(map);
        }
        cursor.close();
        db.close();
        return pedList;
    }

    public void updateallMov(String num, String art) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("encestado", "9");

        db.close(); // Closing database connection

    }

    /**
     * Sets encestado on every order numbered below numero in the profile held in myquery. The
     * second update touches a subset of the rows the first already changed.
     */
    public void updateallEnc(String estado, String numero) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("encestado", estado);

        db.update("tabenc", values, "encnum<? and dbprofile = ?", new String[]{String.valueOf(numero), myquery});

        db.update("tabenc", values, "encnum<? and encestado='5' and dbprofile = ?", new String[]{String.valueOf(numero), myquery});

        db.close(); // Closing database connection

    }

    /**
     * Sets the state of one order line by number and line in the myquery profile; the second
     * update repeats the same change on a subset.
     */
    public void updateEncLin(String estado, String numero, String linha) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("encestado", estado);

        db.update("tabenc", values, "encnum=? and enclin=? and dbprofile = ?", new String[]{String.valueOf(numero), String.valueOf(linha), myquery});

        db.update("tabenc", values, "encnum=? and enclin=? and encestado='5' and dbprofile = ?", new String[]{String.valueOf(numero), String.valueOf(linha), myquery});

        db.close(); // Closing database connection

    }

    /**
     * Sets the state of every line of one order number in the myquery profile, across all series.
     */
    public void updateestadoEnc(String estado, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        db.update("tabenc", values, "encnum=? and dbprofile = ?", new String[]{String.valueOf(pid), myquery});
        db.close(); // Closing database connection

    }

    /**
     * Sets estado on movement lines of one entity, tipo and origin, in the profile held in
     * myquery.
     */
    public void updateestadoDocEnt(String estado, String entidade, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);

        db.update("tabmov", values, "entidade=? and tipo=? and origem=? and dbprofile = ?", new String[]{String.valueOf(entidade), String.valueOf(tipo), String.valueOf(origem), myquery});

        db.close(); // Closing database connection
    }

    /**
     * Sets estado on all movement lines of a tipo and origin in the myquery profile.
     */
    public void updateestadoMov(String estado, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);

        db.update("tabmov", values, "tipo=? and origem=? and dbprofile = ?", new String[]{String.valueOf(tipo), String.valueOf(origem), myquery});

        db.close(); // Closing database connection
    }

    /**
     * First row of myquery read at positions 0 to 9 as order summary fields, ending with the
     * branch; an empty result gives an empty map.
     */
    public HashMap<String, String> getTotalEncomendas() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("encnum", cursor.getString(0));
            map.put("encser", cursor.getString(1));
            map.put("encdata", cursor.getString(2));
            map.put("encclinom", cursor.getString(3));
            map.put("encestado", cursor.getString(4));
            map.put("encbase", cursor.getString(5));
            map.put("enciva", cursor.getString(6));
            map.put("enctotal", cursor.getString(7));
            map.put("encclicod", cursor.getString(8));
            map.put("encfil", cursor.getString(9));
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * myquery is the WHERE clause (without the keyword) for summing enctotal. The sum is labelled
     * and followed by the euro sign: 42.5 becomes "Total Encomenda :  42.5€". With no matching
     * lines the sum is NULL and the text reads "null".
     */
    public List<String> getTagEncomenda() {
        String[] columns = new String[]{"sum(enctotal) as Total"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabenc", columns, myquery, null, null, null, null);
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("Total");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add("Total Encomenda :  " + c.getString(iCM) + "\u20AC");
        }
        c.close();
        return resultsTag;
    }

    /**
     * First column of myquery's first row under "registos".
     */
    public HashMap<String, String> getTotalRegistos() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("registos", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * Each row of myquery becomes a map of its first three columns: num, descricao and valor.
     */
    public ArrayList<HashMap<String, String>> getTotaisPendentes() {
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("num", cursor.getString(0));
                map.put("descricao", cursor.getString(1));
                map.put("valor", cursor.getString(2));
                penList.add(map);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return penList;
    }

    /**
     * First column of myquery's first row under "valor"; an empty result gives an empty map.
     */
    public HashMap<String, String> getTotalPendentes() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("valor", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * Sums penpend over the rows matching the WHERE clause in myquery. The same figure fills the
     * returned label and the static rodape footer, e.g. "Total em Debito:   150.5   Euros".
     */
    public List<String> getTagPendentes() {
        String[] columns = new String[]{"sum(penpend) as Total"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabpen", columns, myquery, null, null, null, null);
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("Total");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add("Total Pendente :  " + c.getString(iCM) + "\u20AC");
            rodape = new StringBuilder();
            rodape.append("Total em Debito:   ").append(c.getString(iCM)).append("   Euros");
        }
        c.close();
        return resultsTag;

    }

    /**
     * Customer names matching the WHERE clause in myquery, ordered by name. getTagCodClientes uses
     * the same clause and order, so the same position in both lists refers to the same customer.
     */
    public List<String> getTagClientes() {
        String[] columns = new String[]{"name"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabcli", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("name");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * Customer codes in the same order as getTagClientes.
     */
    public List<String> getTagCodClientes() {
        String[] columns = new String[]{"pidcli"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabcli", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidcli");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * Supplier names, ordered by name for pairing with getTagCodCFornecedores.
     */
    public List<String> getTagFornecedores() {
        String[] columns = new String[]{"name"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfor", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("name");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * Supplier codes in the same name order as getTagFornecedores.
     */
    public List<String> getTagCodCFornecedores() {
        String[] columns = new String[]{"pidfor"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfor", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidfor");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * Article descriptions ordered by description, paired by position with getTagCodArtigos.
     */
    public List<String> getTagArtigos() {
        String[] columns = new String[]{"artdcr"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabart", columns, myquery, null, null, null, "artdcr");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("artdcr");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * Article codes in description order, matching getTagArtigos.
     */
    public List<String> getTagCodArtigos() {
        String[] columns = new String[]{"pidart"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabart", columns, myquery, null, null, null, "artdcr");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidart");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * A leading "0" is added before the codes, mirroring the "Familia" placeholder in
     * getTagFamilias, so names ["Familia","A","B"] line up with codes ["0","1","2"].
     */
    public List<String> getTagCodFamilias() {
        String[] columns = new String[]{"pidfam"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfam", columns, myquery, null, null, null, "namefam");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidfam");
        resultsTag.add("0");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * Family names behind a placeholder first entry, sorted by name like getTagCodFamilias.
     */
    public List<String> getTagFamilias() {

        String[] columns = new String[]{"namefam"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfam", columns, myquery, null, null, null, "namefam");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("namefam");
        resultsTag.add("Familia");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }

    /**
     * All profile names, sorted by the last-used marker; text "0" sorts before "1", so the current
     * profile comes first.
     */
    public List<String> getTagPerfis() {
        String[] columns = new String[]{"dbprofile"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("login", columns, null, null, null, null, "dblastused");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("dbprofile");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }


    /**
     * Distinct destinos of movement lines matching myquery, grouped and sorted, behind an empty
     * first entry that acts as a blank choice.
     */
    public List<String> getTagPiking() {
        String[] columns = new String[]{"destino"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabmov", columns, myquery, null, "destino", null, "destino");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("destino");
        resultsTag.add("");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        c.close();
        return resultsTag;
    }


    public Cursor rawQuery(String query, Object object) {
        return null;
    }


    /**
     * Looks the name up in sqlite_master, so it sees tables, and also indexes or views attached to
     * a table of that name. It uses the connection passed in and leaves it open.
     */
    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Runs any SQL text and returns two cursors: index 0 holds the result cursor, positioned on
     * its first row, when rows came back, else null; index 1 holds a one-column "mesage" cursor
     * with "Success" or the error text.
     */
    public ArrayList<Cursor> getData(String Query) {
        //get writable database
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        String[] columns = new String[]{"mesage"};
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        // The message cursor is filled before the result is inspected, so a query returning no
        // rows still reports "Success" with index 0 left null.
        MatrixCursor Cursor2 = new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);


        try {
            String maxQuery = Query;
            //execute the query results will be save in Cursor c
            Cursor c = sqlDB.rawQuery(maxQuery, null);


            //add value to cursor2
            Cursor2.addRow(new Object[]{"Success"});

            alc.set(1, Cursor2);
            if (c != null) {


                //c.getCount() of c is number of rows retrieve from query
                if (c.getCount() > 0) {
                    alc.set(0, c);
                    c.moveToFirst();

                    return alc;
                }
            }

        } catch (SQLException sqlEx) {
            // SQL errors and any other exception both log the message and return the list with the
            // error text in the message cursor.
            Log.d("printing exception", sqlEx.getMessage());
            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        } catch (Exception ex) {

            Log.d("printing exception", ex.getMessage());

            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        }


        // Reached when the query ran but returned no rows; the result cursor from rawQuery is not
        // returned.
        return alc;
    }

}
