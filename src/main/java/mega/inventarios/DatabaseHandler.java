package mega.inventarios;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.DecimalFormat;

/**
 * The constructor only records the name and version, with a null factory so the default cursor
 * factory is used. The file is created or upgraded on the first getWritableDatabase or
 * getReadableDatabase call, not here. Each instance keeps its own df, which always prints two
 * decimals with half-even rounding: 1234.5 gives "1,234.50" in an English locale, 0.125 gives
 * "0.12", and 0 gives "0.00". Grouping and decimal marks follow the default locale.
 */
public class DatabaseHandler  extends SQLiteOpenHelper {


    //declarar DB, basico para as operações na base de dados
    //levar sempre em conta qualquer alteração que faça na estrutura da tabela, pois obrigará aincrementar este numero
    private static final int DATABASE_VERSION = 85;
    /**
     * This is the file name inside the app's database directory, with no extension added. Changing
     * it makes the helper open a new, empty database and leaves the old file where it was. The
     * version above must never drop below what a device already holds, because SQLiteOpenHelper's
     * default downgrade handling throws.
     */
    private static final String DATABASE_NAME = "comgest";



    // Table Names
    private static final String TABLE_LOGIN = "login";
    /**
     * These strings are the table names stored on disk. Renaming one without raising
     * DATABASE_VERSION and moving its data leaves existing installs querying a table that does not
     * exist.
     */
    private static final String TABLE_ACESSOS= "tabace";
    private static final String TABLE_EMP = "tabemp";
    private static final String TABLE_LIC = "tablic";
    private static final String TABLE_MOR = "tabmor";

    //transaçoes
    public static final String TABLE_MOV = "tabmov";
    /**
     * Other classes read the public table names, so a change here reaches every query they build
     * with them.
     */
    public static final String TABLE_PED = "tabped";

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
    private static String TAG_CODIGO = "codigo";
    /**
     * These column-name fields are not final, so an assignment changes the name used by every
     * statement built afterwards.
     */
    private static String TAG_UTILIZADOR = "utilizador";
    private static String TAG_PASSWORD = "password";

    // tabemp Table - column names
    private static final String TAG_DBSERVER = "dbserver";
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
    private static String TAG_PPROFILE = "pprofile";
    /**
     * SQLite matches column names without regard to case, so this column also answers to
     * "dbstrprinter". No second column differing only in case can be added to the same table.
     */
    private static final String TAG_DBSTRPRINTER = "dbstrPrinter";
    private static final String TAG_IMEI = "imei";

    private static final String TAG_CONTACTO = "contacto";

    // privilégios
    private static String TAG_PVENDAS= "vendas";
    private static String TAG_PCOMPRAS= "compras";
    private static String TAG_PCCORRENTES= "ccorrentes";
    private static String TAG_PFOBRA= "folhaobra";
    private static String TAG_PENCOMENDAS= "encomendas";
    private static String TAG_PDASHBOARD= "dashboard";
    private static String TAG_PCLIENTES= "clientes";
    private static String TAG_PFORNECEDORES= "fornecedores";
    private static String TAG_PGUIAS= "guias";
    private static String TAG_PACESSOS= "acessos";
    // Table - column names
    private static final String TAG_VALIDADE = "validade";

    // familias table- column names
    private static final String TAG_FAMCOD = "pidfam";
    private static final String TAG_FAMDCR = "namefam";

    // fornecedores table - column names
    private static final String TAG_FORCOD = "pidfor";
    /**
     * The supplier and client column sets share names such as "name", "nif", "telefone", "email"
     * and "morada". A query joining tabcli with tabfor must qualify these with the table name, or
     * the column is ambiguous.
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
    private static final String TAG_PIDCBA= "pidcba";
    private static final String TAG_CBAVEN = "cbaven";
    private static final String TAG_CBAQPE = "cbaqpe";

    // tabela ARTIGOS - column names
    private static final String TAG_PIDART = "pidart";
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
    /**
     * TAG_VALIDADE and TAG_STKVAL also hold "validade", but they are separate constants. Changing
     * one value renames the column only in the table built with that constant.
     */
    private static final String TAG_MOVVAL = "validade";
    private static final String TAG_MOVEST = "estado";

    //tabela pagamentos
    private static final String TAG_PAGCOD = "pagcod";
    private static final String TAG_PAGDCR = "pagdcr";
    private static final String TAG_PAGDIA = "pagdia";
    private static final String TAG_PAGMOV = "pagmov";

    //tabela pedidos
    private static final String TAG_PEDART = "artigo";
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
    private static final String TAG_STKEST = "estado";
    private static final String TAG_STKQNT = "quantidade";
    private static final String TAG_STKLOC = "local";
    private static final String TAG_STKLOT = "lote";
    private static final String TAG_STKDCR = "descricao";
    private static final String TAG_STKVAL = "validade";

    //tabela pendentes
    private static final String TAG_PENENT = "penent";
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
    private static final String TAG_PPCREF  = "ppcref";
    private static final String TAG_PPCDCR  = "ppcdcr";
    private static final String TAG_PPCDSC  = "ppcdsc";
    private static final String TAG_PPCQNT  = "ppcqnt";
    private static final String TAG_PPCSIVA  = "ppcsiva";
    private static final String TAG_PPCCHV  = "ppcchv";
    private static final String TAG_PPCVEN  = "ppcven";

    //tabela ppf
    private static final String TAG_PPFCLS  = "ppfcls";
    private static final String TAG_PPFDAT  = "ppfdat";
    private static final String TAG_PPFFOR  = "ppffor";
    private static final String TAG_PPFNOM  = "ppfnom";
    private static final String TAG_PPFREF  = "ppfref";
    private static final String TAG_PPFCST  = "ppfcst";
    private static final String TAG_PPFDSC  = "ppfdsc";
    private static final String TAG_PPFQNT  = "ppfqnt";

    //tabela encomendas
    public static final String TAG_ENCREF  = "encref";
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
    private static final String TAG_MOVQNTENC  = "qntenc";
    private static final String TAG_ENCIVA  = "enciva";
    private static final String TAG_ENCPSIVA  = "encpsiva";
    private static final String TAG_ENCPCIVA  = "encpciva";
    private static final String TAG_ENCCODIVA  = "enccodiva";
    private static final String TAG_ENCTOTAL  = "enctotal";
    private static final String TAG_ENCTAXIVA  = "enctaxiva";


    private static final String TAG_MOVPICKING = "picking";
    private static final String TAG_MOVENT= "entidade";

    /**
     * The CREATE_* strings are static and start as null. Every DatabaseHandler instance shares
     * them, and reading one before it is assigned yields null.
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
     * These builders are static and start as null, so one buffer is shared by every instance and
     * thread. Each caller must create or clear it before use. StringBuilder has no locking, so
     * appends from more than one thread need outside synchronization.
     */
    public static StringBuilder detalhes;
    public static StringBuilder rodape;
    public static StringBuilder detalhesprinter;

    /**
     * These are static and shared, so the last assignment wins for every instance. A value set for
     * one query is overwritten by the next one set anywhere.
     */
    public static String myquery;
    public static String jsonarray;
    public static String mytable;

    DecimalFormat df = new DecimalFormat("###,##0.00");

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);



    }

}
