/*
 * Runs a picking screen backed by a local database. The user picks or types a picking id, then
 * scans or types item references and quantities, and each one is stored as a line with tipo 'P'
 * and dbprofile 'Inventarios' and listed below the inputs, where it can be summed, changed or
 * deleted. At the end the lines are written to a fixed-width text or CSV file on external storage,
 * which is then sent by FTP or email or kept on the card, with an optional prompt to delete the
 * picking. Every database call first sets the static DatabaseHandler.myquery and then calls a
 * DatabaseHandler method, so that assignment must come right before its call. A licence key from
 * the login table is compared with a number computed from the device id; when they differ, inserts
 * are capped and exports are cut short.
 */
package mega.inventarios;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.opencsv.CSVWriter;

import mega.inventarios.MainHelpers.GMailSender;
import mega.inventarios.MainHelpers.GMailSenderV3;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ListActivity whose list rows are the lines of the current picking. The listeners, dialogs and
 * AsyncTasks inside it share state through instance fields (pid, adicao, tLote, tValidade,
 * ficheiro, extensao, modoexp) and through public static settings.
 */
public class MainActivity extends ListActivity {
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_REF = "ref";
    private static final String TAG_PID = "pid";
    private static final String TAG_PIDLIN = "pidlin";
    private static final String TAG_QNT = "qnt";
    private static final String TAG_DETALHES = "detalhes";
    private static final String TAG_DCR = "dcr";
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * The export folder sits under this backup folder, and both are created on demand before a
     * file is written; putftp reads the upload file from PATH_EXPORT plus the file name.
     */
    public static String PATH_BACKUP = Environment.getExternalStorageDirectory() + "/Inventarios/";
    public static String PATH_EXPORT = Environment.getExternalStorageDirectory() + "/Inventarios/export/";
    String extensao = "txt";
    public static String dbserver = "";
    public static String dbserver2 = "";
    public static String dbprofile = "Inventarios";
    public static String updatedb = "1";
    public static String dbconnector = "";
    public static String ivaencomenda = "S";
    public static String dbdatabase = "";
    public static String dbuser = "";
    public static String dbpass = "";
    public static String dbport = "";
    public static String pdashboard = "";
    public static String dbprice = "";
    public static String cortam = "N";
    public static String dbvendedor = "";
    public static String loja = "1";
    public static String Modulos = "1111111111";
    public static String ftphost = "";
    public static String ftpuser = "";
    public static String ftppass = "";
    public static String ftpdir = "";
    public static String emailuser = "";
    public static String emailpass = "";
    public static String lojpik = "0";
    /**
     * Endpoint that LoadLicenca queries with a GET carrying tag, empresa and imei.
     */
    public static String url_licenca = "http://licencas.example/droid_licencas/get_Licenca.php";
    /**
     * tamref, tamqnti, tamqntd, tamlote and tamval are spliced into String.format patterns by the
     * text export. They must hold plain digit strings: tamqnti and tamqntd become the width and
     * precision of a %W.Pf pattern, and the others become widths of left-justified %-Ns patterns.
     */
    public static String tamref = "20";
    public static String tamqnt = "10.2";
    public static String tamqnti = "10";
    public static String tamqntd = "2";
    public static String tamlote = "20";
    public static String tamval = "10";
    /**
     * Replaces the '.' in each formatted quantity of the text export. The settings dialog only
     * accepts a value that starts with ',' or '.'.
     */
    public static String separador = ".";
    public static String verlote = "1";
    public static String verval = "1";
    ArrayList<HashMap<String, String>> DetalhesPicking;
    EditText chave;
    TextView txconta;
    String datahoje;
    String pid = "";
    EditText txtIdentifier;
    EditText txtRef;
    EditText txtQnt;
    Spinner lista;
    RadioGroup radioGroup;
    CheckBox confirmCheck;
    CheckBox chk;
    RadioButton reset;
    RadioButton soma;
    RadioButton scan;
    RadioButton auto;
    ImageButton btnInserelinha;
    ImageButton btnFinalizar;
    ImageButton btnApagar;
    ImageButton btnInfo;
    ImageButton btnScan;
    LinearLayout lnum1;
    LinearLayout lnum2;
    StringBuilder sbemail;
    StringBuilder sbdetalhes;
    File file;
    File backupDir;
    File exportDir;
    String ficheiro;
    /**
     * Toggle for the keypad menu action, which opens the virtual keypad only while this is 0 and
     * otherwise resets it to 0.
     */
    int keys = 0;
    /**
     * Entry mode chosen in the radio group: "0" Soma, "1" Reset, "2" Scanner (screen wake lock
     * held), "3" Auto. In modes 0 and 1 the Enter key on the reference moves focus to the quantity
     * field; in modes 2 and 3 it inserts the line at once with the current quantity.
     */
    String adicao = "3";
    /**
     * Field that the virtual keypad writes to: 1 identifier, 2 reference, 3 quantity. The focus
     * listeners keep it up to date.
     */
    int posicao = 1;
    int linhas = 0;
    /**
     * Gate for the spinner's selection callback. Setting an adapter makes the spinner report a
     * first selection, and while this is 0 that report only focuses the identifier and sets it to
     * 1.
     */
    int init = 0;
    ListAdapter2Cor adapter;
    EditText spareInput;
    int guardado;
    /**
     * When 1, CarregaLinhas only fetches rows and builds no adapter. Exporta3bc sets it while
     * working off the UI thread and resets it afterwards.
     */
    int senddata = 0;
    /**
     * Quantity, lot and validity read from the tapped list row; the row dialog adds to or replaces
     * these.
     */
    String linqnt = "0";
    String linlot = "";
    String linval = "";
    EditText iftphost;
    EditText iftpuser;
    EditText iftppass;
    EditText iemailuser;
    EditText iemailpass;
    EditText iemailnot;
    EditText itamref;
    EditText itamqnti;
    EditText itamqntd;
    EditText itamlote;
    EditText iseparador;
    ListView lv;
    ArrayList<HashMap<String, String>> list;
    /**
     * Row id of the tapped line, read from the codbar view that the adapter fills from the "id"
     * column; edits and deletes target this id.
     */
    String pidlin;
    String[] listapik;
    /**
     * Device id, or ANDROID_ID when the device id is null or empty. Only its digits (and any dots)
     * take part in the licence computation.
     */
    String meuimei;
    /**
     * Company code sent to the licence server.
     */
    String empresa = "123456789";
    String host = "";
    String user = "";
    String pass = "";
    /**
     * Stored licence key from the login table. It is forced to "0" when blank so that
     * Long.parseLong has something to parse.
     */
    String key = "";
    /**
     * EnviaEmail.onPostExecute reads sendemail and senderror to choose between the success prompt
     * and the error message, and resets both to their defaults afterwards.
     */
    public static int sendemail = 0;
    public static String senderror = "";
    public static String to = "";
    /**
     * Export scope: 0 exports only the current picking; any other value exports every picking line
     * and sets pid to "0" while the task runs.
     */
    int Todos = 0;
    String datalim = "20181101";
    /**
     * Holds pid across an export, because exporting every picking overwrites pid;
     * ExportDatabaseCSVTask.onPostExecute copies it back.
     */
    String pidtmp = "";
    String estado;
    protected PowerManager.WakeLock mWakeLock;
    int successlic = 0;
    SimpleDateFormat data = new SimpleDateFormat("yyyyMMdd");
    List<String> ArrayID = new ArrayList<String>();
    String tLote = "";
    String tValidade = "";
    /**
     * "FTP" or "EMAIL", set by the export dialog before the file is written;
     * ExportDatabaseCSVTask.onPostExecute uses it to pick the delivery route.
     */
    String modoexp = "";
    int checked = 0;
    DatabaseHandler db = new DatabaseHandler(this);
    HashMap<String, String> queryValues;
    /**
     * Result of the line count query, read under the key "registos".
     */
    HashMap<String, String> enctot = new HashMap<String, String>();
    Thread sender;
    JSONObject json;
    JSONParser jParser = new JSONParser();
    JSONArray licarray = null;
    JSONArray detalhes = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // permitAll lifts the StrictMode thread checks, which lets work on the UI thread such as
        // putftp (called from onPostExecute) and the AppStatus reachability checks reach the
        // network.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Runtime permissions exist only from Android M on; older versions grant them at install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            VerificaPermissoes();
        }

        SharedPref.getPref(MainActivity.this);
        // The device id and licence check need READ_PHONE_STATE. Without it meuimei stays unset,
        // and the demo dialog is not shown here.
        boolean hasPermission = (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            Log.e("PER", "Tenho permiss\u00e3o");
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                meuimei = tm.getDeviceId();
                // getDeviceId may return null or empty, for example on devices without telephony,
                // so the secure ANDROID_ID is used instead.
                if (meuimei == null || meuimei.length() == 0) {
                    meuimei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                // Reads the single login row; an empty map means no settings have been saved yet.
                DatabaseHandler.myquery = "SELECT  * FROM login";
                HashMap<String, String> details = db.getUserDetails();
                if (details.size() != 0) {
                    key = details.get("dbkey");
                }
                if (key.trim().length() == 0) {
                    key = "0";
                }
                // The licence key is derived from the digits of the device id
                Log.d("Key ", Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4) + " a " + Math.round(Long.parseLong(key)));
                // The key is computed with long arithmetic: keep digits and dots, add 1001, divide
                // by 5 with integer division, multiply by 4. For digits "123": 123+1001=1124,
                // 1124/5=224, 224*4=896. Math.round on a long returns it unchanged, so this is an
                // exact compare. A mismatch shows the demo notice with a Registar button.
                if ((Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) != Math.round(Long.parseLong(key))) {
                    AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                    alert_back.setTitle("Informa\u00e7\u00e3o!");
                    alert_back.setMessage("O software de Picking encontra-se em modo demo.\nO ficheiro de exporta\u00e7\u00e3o sera gerado e exportado com limita\u00e7\u00e3o de  registos apenas. ");
                    alert_back.setButton("Voltar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert_back.setButton2("Registar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the registration dialog, where a matching key can be entered
                            // and saved.
                            Regista();
                        }
                    });
                    alert_back.show();
                }
            }
        }
        // Today's date as yyyyMMdd.
        datahoje = data.format(new Date());
        pid = "";
        lista = (Spinner) findViewById(R.id.lista);
        lnum1 = (LinearLayout) findViewById(R.id.lnum1);
        lnum2 = (LinearLayout) findViewById(R.id.lnum2);
        txtQnt = (EditText) findViewById(R.id.pikinputqnt);
        txtIdentifier = (EditText) findViewById(R.id.pikinputident);
        txtRef = (EditText) findViewById(R.id.pikinputcode);
        btnFinalizar = (ImageButton) findViewById(R.id.btnFinalizar);
        btnApagar = (ImageButton) findViewById(R.id.btnApagar);
        btnScan = (ImageButton) findViewById(R.id.btnBarcode);
        btnInserelinha = (ImageButton) findViewById(R.id.btnInsere);
        btnInfo = (ImageButton) findViewById(R.id.btnInfo);
        txconta = (TextView) findViewById(R.id.txconta);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        // The numeric entry layouts start hidden.
        lnum1.setVisibility(View.GONE);
        lnum2.setVisibility(View.GONE);
        txtIdentifier.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving a filled identifier reloads its lines; leaving it empty only warns.
                // Either way the keypad target returns to the identifier.
                if (!hasFocus && txtIdentifier.length() > 0) {
                    CarregaLinhas();
                } else if (!hasFocus) {
                    Toast.makeText(getApplicationContext(), "Falta preencher o Picking ID.", Toast.LENGTH_LONG).show();
                }
                posicao = 1;
            }
        });
        txtIdentifier.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the hardware Enter key-down. Soft keyboard actions arrive with a
                // null event and fall through to return false, so the default handling still runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (txtIdentifier.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Falta preencher o Picking ID.", Toast.LENGTH_LONG).show();
                    } else {
                        // Refreshes the picking spinner, then the lines of the typed id through
                        // CarregaLinhas.
                        CarregaPickingList();
                        return true;
                    }
                }
                return false;
            }
        });
        lista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every real selection after the first copies the chosen picking id into the
                // identifier, moves to the reference field and loads its lines.
                if (init == 1) {
                    txtIdentifier.setText(lista.getSelectedItem().toString().trim());
                    txtRef.requestFocus();
                    CarregaLinhas();
                } else {
                    txtIdentifier.requestFocus();
                    init = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        txtQnt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Quantity cannot be entered before a reference. Focus is sent back to the
                    // reference through a posted Runnable so it runs after the current focus
                    // change has finished.
                    if (txtRef.getText().toString().trim().length() == 0) {
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                txtRef.setText("");
                                txtRef.requestFocus();
                            }
                        });
                    } else {
                        // Hides the soft keyboard and opens the virtual keypad, whose value in
                        // position 3 fills the quantity and inserts the line.
                        posicao = 3;
                        InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtQnt.getWindowToken(), 0);
                        tecladonumerico();
                    }
                }
            }
        });
        txtQnt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Identifier, reference and quantity must all be filled before Enter inserts
                    // anything.
                    if (txtIdentifier.getText().toString().length() == 0 || txtRef.getText().toString().length() == 0 || txtQnt.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Falta preencher informa\u00e7\u00e3o.", Toast.LENGTH_LONG).show();
                    } else {
                        // More than five characters is refused, so "12.50" passes and "123456" is
                        // selected for retyping.
                        if (txtQnt.getText().toString().length() > 5) {
                            txtQnt.selectAll();
                            Toast.makeText(getApplicationContext(), "Quantidade invalida", Toast.LENGTH_LONG).show();
                        } else {
                            // Inserts the line, then clears and refocuses the reference on the
                            // next message-loop turn, ready for the next scan.
                            btnInserelinha.performClick();
                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    txtRef.setText("");
                                    txtRef.requestFocus();
                                }
                            });
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        txtRef.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Selects the whole reference so the next scan or keystroke replaces it
                    // instead of adding to it.
                    txtRef.selectAll();
                    posicao = 2;
                }
            }
        });
        txtRef.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Clears lot and validity first so a plain code does not inherit values from
                    // the previous GS1 scan.
                    tLote = "";
                    tValidade = "";
                    String s = txtRef.getText().toString().trim();
                    // A code longer than 15 characters is parsed as a GS1-128 payload, with '\f'
                    // given to the parser as the field separator. The item code from AI 01
                    // replaces the text. Lot comes from AI 10, then 21, then 230, each later key
                    // overwriting the earlier. Validity comes from AI 17, then 15, with "20" put
                    // before the six-digit value to give an eight-digit year-first date.
                    if (s.trim().length() > 15) {
                        Log.e("Ref", "GS1");
                        GS1Code128Data gs1 = new GS1Code128Data(s, '\f');
                        if (gs1.data.containsKey("01"))
                            txtRef.setText(gs1.data.get("01"));
                        if (gs1.data.containsKey("10"))
                            tLote = gs1.data.get("10");
                        if (gs1.data.containsKey("21"))
                            tLote = gs1.data.get("21");
                        if (gs1.data.containsKey("230"))
                            tLote = gs1.data.get("230");
                        if (gs1.data.containsKey("17"))
                            tValidade = "20" + gs1.data.get("17");
                        if (gs1.data.containsKey("15"))
                            tValidade = "20" + gs1.data.get("15");
                        if (gs1.data.containsKey("3102")) {
                        }
                        if (gs1.data.containsKey("3103")) {
                        }
                        if (gs1.data.containsKey("21")) {
                        }
                        if (gs1.data.containsKey("30")) {
                        }
                    }
                    // A GS1 payload without AI 01 keeps its full text; only an empty reference is
                    // refused here.
                    if (txtRef.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Falta preencher a Refer\u00eancia.", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    String qntant = "0";
                    // Sums the quantity already recorded for this reference in this picking,
                    // matching either the artigo or the referencia column, with single quotes
                    // doubled for SQL. The total is shown in txconta.
                    DatabaseHandler.myquery = "select sum(quantidade) as qnt from tabmov where (artigo='" + txtRef.getText().toString().trim().replace("'", "''") + "' or referencia='" + txtRef.getText().toString().trim().replace("'", "''") + "') and tipo='P' and destino='" + (txtIdentifier.getText().toString().trim().replace("'", "''")) + "' and dbprofile='Inventarios' ";
                    Log.e("Query", DatabaseHandler.myquery);
                    Log.e("Query", DatabaseHandler.myquery);
                    HashMap<String, String> List = db.getSumQntPik();
                    if (List.size() != 0) {
                        qntant = List.get("qnt");
                    }
                    txconta.setText(qntant);
                    // Soma and Reset wait for a typed quantity: focus moves to the quantity field
                    // after 200 ms, once the Enter key has been handled. Scanner and Auto insert
                    // at once with the quantity already in the field, which is "1" after every
                    // mode change.
                    if (adicao == "0" || adicao == "1") {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                txtQnt.requestFocus();
                            }
                        }, 200);
                    } else {
                        btnInserelinha.performClick();
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                txtRef.setText("");
                                txtRef.requestFocus();
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });
        btnScan.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Launches the ZXing scanner; the result comes back through onActivityResult.
                IntentIntegrator scanIntegrator = new IntentIntegrator(MainActivity.this);
                scanIntegrator.initiateScan();
            }
        });
        btnFinalizar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String term = "000";
                sbemail = new StringBuilder();
                sbemail.append("<html><head></head><title></title><p><b>Encomendas Recebidas</b></p>");
                sbemail.append("<p></p>");
                sbemail.append(sbdetalhes);
                sbemail.append("<tbody></table>");
                sbemail.append("<p>").append("--------------------------------------------------------------------------------------------------------------------------------").append("</p>");
                sbemail.append("<p></p>");
                sbemail.append("<p></p>");
                sbemail.append("<p>").append("Enviado por : ").append(term).append("</p>");
                sbemail.append("</html>");
                Log.d("pid enviado:", pid);
                // The id is read from the field again here, so the count and the export use what
                // is on screen and not a stale pid.
                pid = txtIdentifier.getText().toString();
                DatabaseHandler.myquery = "SELECT * FROM tabmov WHERE dbprofile LIKE 'Inventarios' and tipo='P' and destino LIKE '" + pid.replace("'", "''") + "' order by cast(tabmov.id as REAL) DESC ";
                // Counts the lines of this picking; with none the export dialog is skipped and a
                // toast shown.
                int contagem = db.getrowCount();
                if (contagem > 0) {
                    if ((Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) == Math.round(Long.parseLong(key))) {
                    }
                    String titulo = "Exportar?";
                    String texto = "Deseja Enviar para Servidor FTP/Email?";
                    // Three-way choice: FTP (positive), Nao (negative, nothing happens) and Email
                    // (neutral). Each delivery path ends in the TXT/CSV choice, which sets
                    // extensao before starting ExportDatabaseCSVTask.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(titulo)
                            .setMessage(texto)
                            .setPositiveButton("FTP", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("AlertDialog", "Positive");
                                    // Only the current picking is exported.
                                    Todos = 0;
                                    if ((Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) == Math.round(Long.parseLong(key))) {
                                        // A licensed copy reloads FTP and email credentials from
                                        // the login row into the statics that
                                        // ExportDatabaseCSVTask.onPostExecute reads. An unlicensed
                                        // copy skips the reachability check and goes straight to
                                        // the file type choice, and modoexp keeps whatever value
                                        // it had before.
                                        DatabaseHandler.myquery = "SELECT  * FROM login";
                                        HashMap<String, String> details = db.getUserDetails();
                                        if (details.size() != 0) {
                                            ftphost = details.get("ftphost");
                                            ftpuser = details.get("ftpuser");
                                            ftppass = details.get("ftppass");
                                            to = details.get("emailnot");
                                            emailuser = details.get("emailuser");
                                            emailpass = details.get("emailpass");
                                        }
                                        // Either the server or the FTP host must answer. modoexp
                                        // is set before the task starts because onPostExecute
                                        // reads it to choose the FTP route.
                                        if (AppStatus.getInstance(MainActivity.this).isServerAvailable() || AppStatus.getInstance(MainActivity.this).isFtpAvailable()) {
                                            modoexp = "FTP";
                                            AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                                            alert_back.setTitle("Sincroniza\u00e7\u00e3o");
                                            alert_back.setMessage("Indique o tipo de ficheiro!");
                                            alert_back.setButton("TXT", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    extensao = "txt";
                                                    new ExportDatabaseCSVTask().execute();
                                                }
                                            });
                                            alert_back.setButton2("CSV", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    extensao = "csv";
                                                    new ExportDatabaseCSVTask().execute();
                                                }
                                            });
                                            alert_back.show();
                                        } else {
                                            AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                                            alert_back.setTitle("Guardar no SDCARD!!!");
                                            alert_back.setMessage("Sem liga\u00e7\u00e3o ao servidor. Vai ser exportado para o SDCARD e mantido na App.");
                                            alert_back.setButton("Sair", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // With no connection the picking is written as a
                                                    // text file by savefile(0) and its lines stay in the
                                                    // app.
                                                    savefile(0);
                                                }
                                            });
                                            alert_back.show();
                                        }
                                    } else {
                                        AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                                        alert_back.setTitle("Sincroniza\u00e7\u00e3o");
                                        alert_back.setMessage("Indique o tipo de ficheiro!");
                                        alert_back.setButton("TXT", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                extensao = "txt";
                                                new ExportDatabaseCSVTask().execute();
                                            }
                                        });
                                        alert_back.setButton2("CSV", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                extensao = "csv";
                                                new ExportDatabaseCSVTask().execute();
                                            }
                                        });
                                        alert_back.show();
                                    }
                                }
                            })
                            .setNegativeButton("Nao", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("AlertDialog", "Negative");
                                }
                            })
                            .setNeutralButton("Email", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("AlertDialog", "Neutral");
                                    if ((Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) == Math.round(Long.parseLong(key))) {
                                        DatabaseHandler.myquery = "SELECT  * FROM login";
                                        HashMap<String, String> details = db.getUserDetails();
                                        if (details.size() != 0) {
                                            ftphost = details.get("ftphost");
                                            ftpuser = details.get("ftpuser");
                                            ftppass = details.get("ftppass");
                                            to = details.get("emailnot");
                                            emailuser = details.get("emailuser");
                                            emailpass = details.get("emailpass");
                                        }
                                        // Email needs the server or general internet access;
                                        // without either it only shows a toast.
                                        if ((AppStatus.getInstance(MainActivity.this).isServerAvailable() || AppStatus.getInstance(MainActivity.this).isInternetAvailable())) {
                                            modoexp = "EMAIL";
                                            AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                                            alert_back.setTitle("Sincroniza\u00e7\u00e3o");
                                            alert_back.setMessage("Indique o tipo de ficheiro!");
                                            alert_back.setButton("TXT", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    extensao = "txt";
                                                    new ExportDatabaseCSVTask().execute();
                                                }
                                            });
                                            alert_back.setButton2("CSV", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    extensao = "csv";
                                                    new ExportDatabaseCSVTask().execute();
                                                }
                                            });
                                            alert_back.show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Sem liga\u00e7\u00e3o ao servidor.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                                        alert_back.setTitle("Sincroniza\u00e7\u00e3o");
                                        alert_back.setMessage("Indique o tipo de ficheiro!");
                                        alert_back.setButton("TXT", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                extensao = "txt";
                                                new ExportDatabaseCSVTask().execute();
                                            }
                                        });
                                        alert_back.setButton2("CSV", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                extensao = "csv";
                                                new ExportDatabaseCSVTask().execute();
                                            }
                                        });
                                        alert_back.show();
                                    }
                                }
                            }).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Este Picking n\u00e3o tem linhas a enviar.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnApagar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deleting requires a non-empty id and the ticked checkbox in the confirmation
                // dialog.
                pid = txtIdentifier.getText().toString();
                Log.d("pid enviado:", pid);
                if (pid.length() > 0) {
                    View yourCustomView;
                    yourCustomView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_checkbox, null);
                    confirmCheck = (CheckBox) yourCustomView.findViewById(R.id.c1);
                    confirmCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                checked = 1;
                            } else {
                                checked = 0;
                            }
                        }
                    });
                    AlertDialog.Builder Builder1 = new AlertDialog.Builder(MainActivity.this);
                    Builder1.setTitle("Comfirmar execu\u00e7\u00e3o?");
                    Builder1.setView(yourCustomView);
                    Builder1.setPositiveButton("SIM", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    Builder1.setNegativeButton("N\u00c3O", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    // The buttons' click listeners are replaced after show(), because getButton
                    // returns a button only once the dialog is shown. The new listeners bypass the
                    // automatic dismiss, so each one calls dismiss itself.
                    final AlertDialog dialog = Builder1.create();
                    dialog.show();
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (confirmCheck.isChecked()) {
                                // savefile(1) first writes a "_del_" copy of the lines to the
                                // export folder and then deletes them. The identifier is then
                                // cleared and the spinner and list reloaded.
                                savefile(1);
                                txtIdentifier.setText("");
                                CarregaPickingList();
                            } else {
                                Toast.makeText(getApplicationContext(), "Opera\u00e7\u00e3o Cancelada.", Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }
                    });
                    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Erro. Codigo de Documento Vazio", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnInserelinha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pid = txtIdentifier.getText().toString().trim();
                String ref = txtRef.getText().toString().trim();
                String qnt = txtQnt.getText().toString().trim();
                // For an unlicensed copy the count covers picking lines of every id. Twenty or
                // more refuses the insert; from three on a warning says the extra lines won't be
                // exported, which matches the "limit 2" in the export query. For example, 5
                // existing lines warns and still inserts, while 20 stops here.
                if ((Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) != Math.round(Long.parseLong(key))) {
                    DatabaseHandler.myquery = "SELECT count(*) FROM tabmov WHERE dbprofile LIKE 'Inventarios' and tipo='P' order by cast(tabmov.id as REAL) DESC ";
                    Log.e("AAA", DatabaseHandler.myquery);
                    enctot = db.getTotalRegistos();
                    if (enctot.size() != 0) {
                        try {
                            // The count arrives as text under "registos" and is parsed before the
                            // comparisons.
                            Integer contareg = Integer.valueOf(enctot.get("registos"));
                            if (contareg >= 20) {
                                AppStatus.Mensagem(MainActivity.this, "N\u00e3o \u00e9 possiv\u00e9l adicionar mais registos, chegou ao limite em modo demo.");
                                return;
                            } else if (contareg >= 3) {
                                Toast.makeText(getApplicationContext(), "Aten\u00e7\u00e3o, estes registos n\u00e3o ser\u00e3o exportados devido a limita\u00e7\u00f5es do modo DEMO.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (NullPointerException npx) {
                            npx.printStackTrace();
                        }
                    }
                }
                try {
                    // Checks run in this order: identifier, quantity, reference. The first empty
                    // one shows its toast and stops the insert.
                    if (pid.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Introduza o Identificador", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (NullPointerException npx) {
                    npx.printStackTrace();
                }
                try {
                    if (qnt.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Introduza a quantidade", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (NullPointerException npx) {
                    npx.printStackTrace();
                }
                try {
                    if (ref.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Introduza a Referencia", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (NullPointerException npx) {
                    npx.printStackTrace();
                }

                // The reference is stored as artigo, descricao and referencia alike; the lot and
                // validity come from the last GS1 parse, or are empty.
                String desc = ref.trim();
                String referencia = ref.trim();
                queryValues = new HashMap<String, String>();
                queryValues.put("artigo", ref.trim());
                queryValues.put("descricao", desc.trim());
                queryValues.put("lote", tLote.trim());
                queryValues.put("validade", tValidade.trim());
                queryValues.put("origem", "Picking");
                queryValues.put("destino", pid.trim());
                // A comma decimal is stored with a dot, so "1,5" becomes "1.5".
                queryValues.put("quantidade", qnt.trim().replaceAll(",", "."));
                queryValues.put("tipo", "P");
                queryValues.put("estado", "9");
                queryValues.put("operador", "Inventarios");
                queryValues.put("dbprofile", "Inventarios");
                queryValues.put("referencia", referencia.trim());
                // The entry mode is passed along with the line values.
                db.insertlinhaPik(queryValues, adicao);
                // Resets the GS1 lot and validity so the next line starts without them, then
                // reloads the list.
                tLote = "";
                tValidade = "";
                CarregaLinhas();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AboutActivity.class);
                MainActivity.this.startActivity(i);
            }
        });
        btnInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press dialog opens only when the device id starts with fifteen zeros;
                // otherwise returning false lets the long press go unhandled.
                if (meuimei.startsWith("000000000000000") == true) {
                    View yourCustomView;
                    yourCustomView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_keygen, null);
                    final EditText txti = (EditText) yourCustomView.findViewById(R.id.stringi);
                    final EditText txtf = (EditText) yourCustomView.findViewById(R.id.stringf);
                    txti.setHint("Imei Terminal");
                    AlertDialog.Builder Builder1 = new AlertDialog.Builder(MainActivity.this);
                    Builder1.setTitle("Gerar Chave ?");
                    Builder1.setView(yourCustomView);
                    Builder1.setPositiveButton("Gerar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    Builder1.setNegativeButton("Sair", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    final AlertDialog dialog = Builder1.create();
                    dialog.show();
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // The Gerar button fills the output field with the key computed from this
                    // device's own id, once anything at all is typed in the input field; the typed
                    // text is not used in the computation.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (txti.getText().toString().trim().length() > 0) {
                                txtf.setText(String.valueOf(Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)));
                            }
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch sets the mode, resets quantity to "1", clears the reference and
                // focuses it. The wake lock is taken only on entering Scanner from another mode
                // and released only when leaving Scanner, so each acquire is paired with one
                // release.
                if (checkedId == R.id.soma) {
                    if (adicao == "2") {
                        releaseWakeLock();
                    }
                    adicao = "0";
                    txtQnt.setText("1");
                    txtRef.setText("");
                    txtRef.requestFocus();
                    Toast.makeText(getApplicationContext(), "Soma", Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.reset) {
                    if (adicao == "2") {
                        releaseWakeLock();
                    }
                    adicao = "1";
                    txtQnt.setText("1");
                    txtRef.setText("");
                    txtRef.requestFocus();
                    Toast.makeText(getApplicationContext(), "Reset", Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.scan) {
                    if (adicao != "2") {
                        pullWakeLock();
                    }
                    adicao = "2";
                    txtQnt.setText("1");
                    txtRef.setText("");
                    txtRef.requestFocus();
                    Toast.makeText(getApplicationContext(), "Scanner", Toast.LENGTH_SHORT).show();
                } else {
                    if (adicao == "2") {
                        releaseWakeLock();
                    }
                    adicao = "3";
                    txtQnt.setText("1");
                    txtRef.setText("");
                    txtRef.requestFocus();
                    Toast.makeText(getApplicationContext(), "Auto", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First load: fills the spinner and the list of the current id, sets the default quantity
        // and puts focus on the identifier.
        DetalhesPicking = new ArrayList<HashMap<String, String>>();
        CarregaPickingList();
        txtQnt.setText("1");
        txtRef.setText("");
        txtIdentifier.requestFocus();
        lv = getListView();
        lv.setFastScrollEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row's id, quantity, lot and validity from its views; these feed
                // the Somar, Alterar and Eliminar actions.
                pidlin = ((TextView) view.findViewById(R.id.codbar)).getText().toString();
                linqnt = ((TextView) view.findViewById(R.id.qnt)).getText().toString();
                linlot = ((TextView) view.findViewById(R.id.lote)).getText().toString();
                linval = ((TextView) view.findViewById(R.id.validade)).getText().toString();
                // A non-empty lot width shows the lot layout inside the tapped row.
                if (tamlote.trim().length() > 0) {
                    final LinearLayout lnum1 = (LinearLayout) view.findViewById(R.id.laylot);
                    lnum1.setVisibility(View.VISIBLE);
                }

                // A row with an empty id cannot be edited or deleted.
                if (pidlin.length() > 0) {
                    View yourCustomView;
                    final EditText etQnt;
                    final EditText etLote;
                    final EditText etVal;
                    yourCustomView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_pikqnt, null);
                    etQnt = (EditText) yourCustomView.findViewById(R.id.password);
                    etLote = (EditText) yourCustomView.findViewById(R.id.lotenum);
                    etVal = (EditText) yourCustomView.findViewById(R.id.loteval);
                    // With no lot width the lot and validity inputs are hidden; otherwise they
                    // start with the row's current values.
                    if (tamlote.trim().length() == 0) {
                        etLote.setVisibility(View.GONE);
                        etVal.setVisibility(View.GONE);
                    } else {
                        etQnt.setHint("Quantidade / Lote");
                        etLote.setText(linlot);
                        etVal.setText(linval);
                    }
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Eliminar / Alterar / Somar ?")
                            .setView(yourCustomView).setPositiveButton("Somar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Somar adds the typed value to the row's quantity. For example, row
                            // "2,5" plus typed "1" gives 3.5, which "#####.###" prints as "3.5",
                            // or "3,5" in a comma locale, before the comma is turned back into a
                            // dot below.
                            DecimalFormat df = new DecimalFormat("#####.###");
                            String qntalt = etQnt.getText().toString().trim();
                            // The typed quantity must be one to five characters. Otherwise, when a
                            // lot is typed, only lot and validity are updated through
                            // alteralinhaPikLot; with neither the edit is refused.
                            if (qntalt.length() > 0 && qntalt.length() < 6) {
                                String qntnova = df.format(Float.parseFloat(linqnt.trim().replaceAll(",", ".")) + Float.parseFloat(qntalt.trim().replaceAll(",", ".")));
                                queryValues = new HashMap<String, String>();
                                queryValues.put("origem", "Picking");
                                queryValues.put("destino", pid.trim());
                                queryValues.put("quantidade", qntnova.trim().replaceAll(",", "."));
                                queryValues.put("tipo", "P");
                                queryValues.put("estado", "9");
                                queryValues.put("operador", "Inventarios");
                                queryValues.put("dbprofile", "Inventarios");
                                queryValues.put("lote", etLote.getText().toString().trim());
                                queryValues.put("validade", etVal.getText().toString().trim());
                                db.alteralinhaPik(queryValues, pidlin);
                                CarregaLinhas();
                            } else {
                                if (etLote.getText().toString().trim().length() > 0) {
                                    queryValues = new HashMap<String, String>();
                                    queryValues.put("origem", "Picking");
                                    queryValues.put("destino", pid.trim());
                                    queryValues.put("tipo", "P");
                                    queryValues.put("estado", "9");
                                    queryValues.put("operador", "Inventarios");
                                    queryValues.put("dbprofile", "Inventarios");
                                    queryValues.put("lote", etLote.getText().toString().trim());
                                    queryValues.put("validade", etVal.getText().toString().trim());
                                    db.alteralinhaPikLot(queryValues, pidlin);
                                    CarregaLinhas();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Quantidade / Lote inv\u00e1lidos.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }).setNeutralButton("Alterar", new DialogInterface.OnClickListener() {
                        // Alterar replaces the quantity with the typed value instead of adding to
                        // it. The lot-only fallback is the same as in Somar.
                        public void onClick(DialogInterface dialog, int id) {
                            String qntalt = etQnt.getText().toString().trim();
                            if (qntalt.length() > 0 && qntalt.length() < 6) {
                                queryValues = new HashMap<String, String>();
                                queryValues.put("origem", "Picking");
                                queryValues.put("destino", pid.trim());
                                queryValues.put("quantidade", qntalt.trim().replaceAll(",", "."));
                                queryValues.put("tipo", "P");
                                queryValues.put("estado", "9");
                                queryValues.put("operador", "Inventarios");
                                queryValues.put("dbprofile", "Inventarios");
                                queryValues.put("lote", etLote.getText().toString().trim());
                                queryValues.put("validade", etVal.getText().toString().trim());
                                db.alteralinhaPik(queryValues, pidlin);
                                CarregaLinhas();
                            } else {
                                if (etLote.getText().toString().trim().length() > 0) {
                                    queryValues = new HashMap<String, String>();
                                    queryValues.put("origem", "Picking");
                                    queryValues.put("destino", pid.trim());
                                    queryValues.put("tipo", "P");
                                    queryValues.put("estado", "9");
                                    queryValues.put("operador", "Inventarios");
                                    queryValues.put("dbprofile", "Inventarios");
                                    queryValues.put("lote", etLote.getText().toString().trim());
                                    queryValues.put("validade", etVal.getText().toString().trim());
                                    db.alteralinhaPikLot(queryValues, pidlin);
                                    CarregaLinhas();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Quantidade / Lote inv\u00e1lidos.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }).setNegativeButton("Eliminar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Eliminar removes the tapped row from the current picking and reloads
                            // the list.
                            db.deletelinhaMov("Inventarios", pid, pidlin);
                            CarregaLinhas();
                        }
                    }).show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "N\u00e3o pode Eliminar. Documento j\u00e1 integrado.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // retrieve scan result
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            // A cancelled scan gives null contents, which leaves the reference empty, so the
            // insert stops at the reference check.
            String scanContent = scanningResult.getContents();
            txtRef.setText(scanContent);
            pidlin = ((EditText) findViewById(R.id.pikinputcode)).getText().toString();
            // The scanned code is inserted at once with the current quantity, and the reference is
            // cleared for the next scan.
            btnInserelinha.performClick();
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    txtRef.setText("");
                    txtRef.requestFocus();
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            // Result code 100 from another screen restarts this activity with its own intent so
            // everything is reloaded.
            if (resultCode == 100) {
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            }
        }
    }

    /**
     * Loads the lines of the id in the identifier field, newest first, since ids are compared as
     * REAL numbers in descending order. The adapter maps id, reference, description, quantity, lot
     * and validity into the row views. Returns the fetched list, which Exporta3bc reuses.
     */
    private ArrayList<HashMap<String, String>> CarregaLinhas() {

        pid = txtIdentifier.getText().toString();
        DatabaseHandler.myquery = "SELECT * FROM tabmov WHERE dbprofile LIKE 'Inventarios' and tipo='P' and destino LIKE '" + pid.replace("'", "''") + "' order by cast(tabmov.id as REAL) DESC ";
        Log.e("AAA", DatabaseHandler.myquery);

        list = null;
        // The senddata flag is passed to getLinhasMov as well.
        list = db.getLinhasMov(senddata);

        if (list.size() != 0) {
            // When senddata is 1 nothing is done to the views, so this is the path taken from a
            // background thread.
            if (senddata != 1) {
                adapter = new ListAdapter2Cor(
                        MainActivity.this, list,
                        R.layout.list_picking, new String[]{"id", "movref",
                        "movdcr", "movqnt", "movlot", "movval"}, new int[]{
                        R.id.codbar, R.id.ref, R.id.dcr, R.id.qnt, R.id.lote, R.id.validade});
                setListAdapter(adapter);
                senddata = 0;
                // After 200 ms, once the list is shown, quantity returns to "1" and the reference
                // is cleared and focused, so scanning can go on.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adicao == "2" || adicao == "3") {
                            txtQnt.setText("1");
                            txtRef.setText("");
                            txtRef.requestFocus();
                        }
                        if (adicao == "0" || adicao == "1") {
                            txtQnt.setText("1");
                            txtRef.setText("");
                            txtRef.requestFocus();
                        }
                    }
                }, 200);
            }
        } else {
            // An empty result still gets an adapter, so rows of the previous picking don't stay on
            // screen.
            adapter = new ListAdapter2Cor(
                    MainActivity.this, list,
                    R.layout.list_picking, new String[]{"id", "movref",
                    "movdcr", "movqnt", "movlot", "movval"}, new int[]{
                    R.id.codbar, R.id.ref, R.id.dcr, R.id.qnt, R.id.lote, R.id.validade});
            setListAdapter(adapter);
        }
        return list;
    }

    private List<String> CarregaPickingList() {
        // Here myquery holds only a WHERE fragment, not a full statement; getTagPiking reads it
        // that way. The handler is closed after reading.
        DatabaseHandler.myquery = "tipo='P' and dbprofile LIKE 'Inventarios'";
        List<String> cs = db.getTagPiking();
        db.close();
        // With no pickings the spinner keeps its old adapter. init is cleared before setAdapter so
        // the selection report that follows is swallowed.
        if (cs.size() != 0) {
            CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, cs);
            init = 0;
            lista.setAdapter(customSpinnerAdapter);
        }
        // Lines are reloaded whether or not the spinner changed.
        CarregaLinhas();
        return cs;
    }

    /**
     * Opens the virtual keypad labelled with the current target field. A value for the identifier
     * reloads its lines; a reference value is just filled in; a quantity value is filled in and
     * inserted at once.
     */
    private void tecladonumerico() {
        NumPadActivity np = new NumPadActivity();
        if (posicao == 1) {
            np.setAdditionalText("Identificador");
        } else if (posicao == 2) {
            np.setAdditionalText("Referencia");
        } else if (posicao == 3) {
            np.setAdditionalText("Quantidade");
        }
        np.show(MainActivity.this, "Teclado Virtual", NumPadActivity.TEXT, new NumPadActivity.numbPadInterface() {
            @Override
            public String numPadInputValue(String value) {
                if (posicao == 1) {
                    txtIdentifier.setText(value);
                    CarregaLinhas();
                    txtRef.requestFocus();
                } else if (posicao == 2) {
                    txtRef.setText(value);
                    txtRef.requestFocus();
                } else if (posicao == 3) {
                    txtQnt.setText(value);
                    btnInserelinha.performClick();
                }
                return null;
            }

            @Override
            public String numPadCanceled() {
                Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_SHORT).show();
                return null;
            }
        });
    }

    /**
     * addPermission collects every permission not yet granted. Its label goes into
     * permissionsNeeded only when Android would not show a rationale, which is the case before the
     * first request or after "don't ask again". If any label is collected, a dialog lists them
     * with Fechar (close the app) and Continuar (request); otherwise all ungranted permissions are
     * requested right away.
     */
    private void VerificaPermissoes() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Estado Terminal");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_NETWORK_STATE))
            permissionsNeeded.add("Rede");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_WIFI_STATE))
            permissionsNeeded.add("Wifi");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Escrita SDCARD");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Leitura SDCARD");
        if (!addPermission(permissionsList, Manifest.permission.INTERNET))
            permissionsNeeded.add("Internet");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");
        if (!addPermission(permissionsList, Manifest.permission.WAKE_LOCK))
            permissionsNeeded.add("Ecra");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "Deve conceder as seguintes permiss\u00f5es " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                alert_back.setTitle("Deseja Continuar?!");
                alert_back.setMessage(message);
                alert_back.setButton("Fechar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.this.finish();
                    }
                });
                alert_back.setButton2("Continuar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                permissionsList.toArray(new String[permissionsList.size()]),
                                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                });
                alert_back.show();
            } else {
                ActivityCompat.requestPermissions(MainActivity.this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
        }
    }

    /**
     * Returns false only when the permission is missing and no rationale is due; granted
     * permissions and ones that still have a rationale return true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Scanner mode holds the wake lock, so it is released before the activity finishes.
        if (adicao == "2") {
            releaseWakeLock();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_picking, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Same as the finalize button: count the lines, then offer FTP or email export.
        if (id == R.id.action_Envia) {
            datahoje = data.format(new Date());
            Log.e("", datahoje);
            Log.e("", datalim);
            btnFinalizar.performClick();
            return true;
        }
        if (id == R.id.action_Keys) {
            if (keys == 0) {
                NumPadActivity np = new NumPadActivity();
                if (posicao == 1) {
                    np.setAdditionalText("Identificador");
                } else if (posicao == 2) {
                    np.setAdditionalText("Referencia");
                } else if (posicao == 3) {
                    np.setAdditionalText("Quantidade");
                }
                // Unlike tecladonumerico, a quantity entered here only fills and focuses the field
                // and does not insert the line.
                np.show(MainActivity.this, "Teclado Virtual", NumPadActivity.TEXT, new NumPadActivity.numbPadInterface() {
                    @Override
                    public String numPadInputValue(String value) {
                        if (posicao == 1) {
                            txtIdentifier.setText(value);
                            CarregaLinhas();
                            txtRef.requestFocus();
                        } else if (posicao == 2) {
                            txtRef.setText(value);
                            txtRef.requestFocus();
                        } else if (posicao == 3) {
                            txtQnt.setText(value);
                            txtQnt.requestFocus();
                        }
                        return null;
                    }

                    @Override
                    public String numPadCanceled() {
                        Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                });
            } else {
                keys = 0;
            }
            return true;
        }
        if (id == R.id.action_Apaga) {
            btnApagar.performClick();
            return true;
        }
        if (id == R.id.action_Lanca) {
            // Inserts the current line, then clears and refocuses the reference.
            btnInserelinha.performClick();
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    txtRef.setText("");
                    txtRef.requestFocus();
                }
            });
            return true;
        }
        if (id == R.id.action_Scan) {
            View yourCustomView;
            // Opens the settings dialog: FTP host, user and password, email account and recipient,
            // field widths and decimal separator, prefilled from the login row and the static
            // settings.
            yourCustomView = LayoutInflater.from(this).inflate(R.layout.dialog_ftp, null);
            iftphost = (EditText) yourCustomView.findViewById(R.id.ftphost);
            iftpuser = (EditText) yourCustomView.findViewById(R.id.ftpuser);
            iftppass = (EditText) yourCustomView.findViewById(R.id.ftppass);
            itamref = (EditText) yourCustomView.findViewById(R.id.tamref);
            itamqnti = (EditText) yourCustomView.findViewById(R.id.tamqnti);
            itamqntd = (EditText) yourCustomView.findViewById(R.id.tamqntd);
            iseparador = (EditText) yourCustomView.findViewById(R.id.separador);
            itamlote = (EditText) yourCustomView.findViewById(R.id.tamlote);
            iemailuser = (EditText) yourCustomView.findViewById(R.id.emailuser);
            iemailpass = (EditText) yourCustomView.findViewById(R.id.emailpass);
            iemailnot = (EditText) yourCustomView.findViewById(R.id.emailnot);
            DatabaseHandler.myquery = "SELECT  * FROM login";
            HashMap<String, String> details = db.getUserDetails();
            if (details.size() != 0) {
                key = details.get("dbkey");
                iftphost.setText(details.get("ftphost"));
                iftpuser.setText(details.get("ftpuser"));
                iftppass.setText(details.get("ftppass"));
                // ftpdir has no field in the dialog; it keeps the stored value and is written back
                // unchanged on save.
                ftpdir = details.get("ftpdir");
                iemailuser.setText(details.get("emailuser"));
                iemailpass.setText(details.get("emailpass"));
                iemailnot.setText(details.get("emailnot"));
            }
            SharedPref.getPref(MainActivity.this);
            itamref.setText(tamref);
            itamqnti.setText(tamqnti);
            itamqntd.setText(tamqntd);
            itamlote.setText(tamlote);
            iseparador.setText(separador);
            DatabaseHandler.myquery = "SELECT  * FROM login";
            HashMap<String, String> details1 = db.getUserDetails();
            if (details1.size() != 0) {
                // The key is read again and forced to "0" when blank, so the save below writes a
                // parsable value.
                key = details1.get("dbkey");
            }
            if (key.trim().length() == 0) {
                key = "0";
            }
            if ((Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) != Math.round(Long.parseLong(key))) {
            }
            AlertDialog.Builder Builder1 = new AlertDialog.Builder(this);
            Builder1.setTitle("Configura\u00e7\u00f5es");
            Builder1.setView(yourCustomView);
            Builder1.setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            Builder1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    SharedPref.getPref(MainActivity.this);
                }
            });
            final AlertDialog dialog = Builder1.create();
            dialog.show();
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // Accepted only if the separator starts with ',' or
                                                      // '.', the reference, integer, decimal and lot
                                                      // widths are filled, and either the full FTP triple
                                                      // or the full email triple is filled. For example,
                                                      // separator "," with host, user and password but
                                                      // empty email fields passes.
                                                      if ((iseparador.getText().toString().trim().startsWith(",") == true || iseparador.getText().toString().trim().startsWith(".") == true) && itamref.getText().toString().trim().length() > 0 && itamqnti.getText().toString().trim().length() > 0 && itamqntd.getText().toString().trim().length() > 0 && itamlote.getText().toString().trim().length() > 0 && ((iftphost.getText().toString().trim().length() > 0 && iftpuser.getText().toString().trim().length() > 0 && iftppass.getText().toString().length() > 0) || (iemailuser.getText().toString().trim().length() > 0 && iemailpass.getText().toString().trim().length() > 0 && iemailnot.getText().toString().length() > 0))) {
                                                          host = iftphost.getText().toString().trim();
                                                          user = iftpuser.getText().toString().trim();
                                                          pass = iftppass.getText().toString().trim();
                                                          tamref = itamref.getText().toString().trim();
                                                          tamqnti = itamqnti.getText().toString().trim();
                                                          tamqntd = itamqntd.getText().toString().trim();
                                                          tamlote = itamlote.getText().toString().trim();
                                                          separador = iseparador.getText().toString().trim();
                                                          emailuser = iemailuser.getText().toString().trim();
                                                          emailpass = iemailpass.getText().toString().trim();
                                                          to = iemailnot.getText().toString().trim();
                                                          DatabaseHandler.myquery = dbprofile.trim();
                                                          System.out.println(DatabaseHandler.myquery);
                                                          // The login row is replaced by deleting the
                                                          // profile's row and adding a new one that carries
                                                          // the current key, FTP settings, directory and email
                                                          // settings.
                                                          db.deleteUser(dbprofile);
                                                          db.addUser("", "", "", "", "", "", "", "", "", "", MainActivity.dbprofile, "", "", "", "", "", "", key, host, user, pass, ftpdir.trim(), "", "", "", "", "", "", "", to, "", "", "", emailuser, emailpass);
                                                          // The FTP statics are updated so an export in this
                                                          // session uses the new values without reading the
                                                          // table again.
                                                          ftphost = host;
                                                          ftpuser = user;
                                                          ftppass = pass;
                                                          SharedPref.savePref(MainActivity.this);
                                                          SharedPref.getPref(MainActivity.this);
                                                          dialog.dismiss();
                                                      } else {
                                                          Toast.makeText(getApplicationContext(),
                                                                  "Dados Invalidos.", Toast.LENGTH_LONG).show();
                                                      }
                                                  }
                                              }

            );
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Permissions missing from the results count as granted by default, since only
                // ungranted ones were requested. CAMERA and WAKE_LOCK may be requested but are not
                // needed here for the restart.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_WIFI_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // All six required permissions granted restarts the activity, so the licence check
                // in onCreate runs with access to the device id. Any refusal offers only closing
                // the app.
                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    Toast.makeText(MainActivity.this, "Permiss\u00f5es concedidas", Toast.LENGTH_SHORT).show();
                    AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                    alert_back.setTitle("Permiss\u00f5es!");
                    alert_back.setMessage("As permiss\u00f5es foram concedidas com sucesso. A Aplica\u00e7\u00e3o vai reiniciar.");
                    alert_back.setButton("Continuar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent refresh = getIntent();
                            finish();
                            startActivity(refresh);
                        }
                    });
                    alert_back.show();

                } else {
                    // Permission Denied
                    AlertDialog alert_back = new AlertDialog.Builder(MainActivity.this).create();
                    alert_back.setTitle("Permiss\u00f5es!");
                    alert_back.setMessage("A aplica\u00e7\u00e3o n\u00e3o tem as permissoes necess\u00e1rias para Abrir.");
                    alert_back.setButton("Fechar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    });
                    alert_back.show();
                }

            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    //Envia registo
    public void Regista() {
        View yourCustomView;
        yourCustomView = LayoutInflater.from(this).inflate(R.layout.dialog_registo, null);
        chave = (EditText) yourCustomView.findViewById(R.id.chave);
        TextView t_imei = (TextView) yourCustomView.findViewById(R.id.imei);
        t_imei.setText(meuimei);
        DatabaseHandler.myquery = "SELECT  * FROM login";
        HashMap<String, String> details = db.getUserDetails();
        if (details.size() != 0) {
            chave.setText(details.get("dbkey"));
            host = details.get("ftphost");
            user = details.get("ftpuser");
            pass = details.get("ftppass");
            ftpdir = details.get("ftpdir");
            to = details.get("emailnot");
            emailuser = details.get("emailuser");
            emailpass = details.get("emailpass");
        }
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Registar aplica\u00e7\u00e3o ?")
                .setView(yourCustomView)
                .setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        key = chave.getText().toString().trim();
                        // The length test comes first so that an empty key is not parsed.
                        if ((key.toString().trim().length() > 0) && (Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) == Math.round(Long.parseLong(key))) {
                            DatabaseHandler.myquery = dbprofile.trim();
                            System.out.println(DatabaseHandler.myquery);
                            db.deleteUser(dbprofile);
                            db.addUser("", "", "", "", "", "", "", "", "", "", MainActivity.dbprofile, "", "", "", "", "", "", key, host, user, pass, ftpdir.trim(), "", "", "", "", "", "", "", to, "", "", "", emailuser, emailpass);
                            ftphost = host;
                            ftpuser = user;
                            ftppass = pass;
                            Toast.makeText(getApplicationContext(),
                                    "Aplica\u00e7\u00e3o Registada. Obrigado.", Toast.LENGTH_LONG).show();
                        } else {
                            // A rejected key stays in memory; an empty one becomes "0" so later
                            // Long.parseLong calls still work.
                            if (key.length() == 0) {
                                key = "0";
                            }
                            Toast.makeText(getApplicationContext(),
                                    "Dados Invalidos.", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
    }

    @SuppressLint("InvalidWakeLockTag")
    public void pullWakeLock() {

        // keep the screen on while in scanner mode
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while scanning. A new lock object is
        // created each time, so each call must be matched by one releaseWakeLock.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
        Toast.makeText(getApplicationContext(), "Ecr\u00e3 em modo Ligado.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Expects mWakeLock to have been acquired by pullWakeLock; every caller checks for Scanner
     * mode first.
     */
    public void releaseWakeLock() {

        // releasing the wake lock
        mWakeLock.release();
        Toast.makeText(getApplicationContext(), "Ecr\u00e3 em modo Autom\u00e1tico.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps null or empty text to a single space, for example "" becomes " "; other text is
     * returned as is.
     */
    public static String replaceNull(String input) {
        if (input == null || input.isEmpty()) {
            return " ";
        }
        return input;
    }

    /**
     * Writes the current picking to the export folder: apaga 1 names the file id + "_del_" +
     * timestamp and deletes the lines after writing, while 0 names it id + "_" + timestamp and
     * keeps them. The timestamp uses "yyyy-MM-dd HH-mm-ss", without colons, so it fits in a file
     * name.
     */
    public void savefile(int apaga) {
        backupDir = new File(PATH_BACKUP);
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        exportDir = new File(PATH_EXPORT);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        final String data = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(Calendar.getInstance().getTime());
        // This local extensao shadows the field, so savefile writes the fixed-width text layout
        // whatever TXT/CSV choice was made last.
        final String extensao = "txt";
        if (apaga == 1) {
            ficheiro = txtIdentifier.getText().toString() + "_del_" + data + "." + extensao;
        } else {
            ficheiro = txtIdentifier.getText().toString() + "_" + data + "." + extensao;
        }
        Log.e("File ", ficheiro);
        file = new File(exportDir, ficheiro);

        try {
            // The query uses pid while the file name uses the text field; the two agree because
            // the callers set pid from the field first. No row limit is applied here.
            DatabaseHandler.myquery = "SELECT artigo,quantidade,lote,validade FROM tabmov WHERE dbprofile LIKE 'Inventarios' and tipo='P' and destino LIKE '" + pid.replace("'", "''") + "' order by cast(tabmov.id as REAL) DESC ";
            Log.e("SQL", DatabaseHandler.myquery);
            Cursor curCSV = db.getCurPiking();
            file.createNewFile();
            if (extensao == "txt") {
                FileWriter writer = new FileWriter(file);
                while (curCSV.moveToNext()) {
                    if (Integer.parseInt(tamqntd) > 0) {
                        tamqnt = tamqnti + separador + tamqntd;
                    } else {
                        tamqnt = tamqnti;
                    }
                    // One line per row: reference padded right to tamref, quantity in a
                    // right-aligned tamqnti-wide field with tamqntd decimals, lot padded to
                    // tamlote, validity padded to tamval, then CRLF. Locale.US always gives '.',
                    // which is then swapped for the separator; with 10, 2 and "," the quantity 3.5
                    // becomes "      3,50". Padding never cuts a longer value.
                    writer.append(String.format("%-" + tamref + "s", curCSV.getString(0))).append("").append(String.format(Locale.US, "%" + tamqnti + "." + tamqntd + "f", Float.parseFloat(curCSV.getString(1))).replace(".", separador)).append(String.format("%-" + tamlote + "s", curCSV.getString(2))).append("").append(String.format("%-" + tamval + "s", curCSV.getString(3))).append("\r\n");
                }
                writer.flush();
                writer.close();
            } else {
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3)};
                    csvWrite.writeNext(arrStr);
                }
                csvWrite.close();
            }
            curCSV.close();
            // Deletion happens only after the file is closed; an SQL or IO exception skips it, so
            // the lines stay.
            if (apaga == 1) {
                db.deletedocMovPik("Inventarios", pid);
            }
        } catch (SQLException sqlEx) {
            Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
        } catch (IOException e1) {
            Log.e("MainActivity", e1.getMessage(), e1);
        }
    }

    /**
     * Connects, switches to passive mode, logs in and sets binary transfer. The reply code checked
     * is that of the last command, so a failed login is caught only if its error is still the last
     * reply. The file is stored under its own name in the login's working directory. This runs on
     * the calling thread, and its toasts and dialog assume the UI thread.
     */
    public void putftp(String host, String dir, String login,
                       String password, String name) throws IOException {
        FTPClient ftp = new FTPClient();
        FTPClientConfig config = new FTPClientConfig();
        ftp.configure(config);
        ftp.connect(host);
        ftp.enterLocalPassiveMode();
        ftp.login(login, password);
        ftp.setControlEncoding("UTF-8");
        ftp.setAutodetectUTF8(true);
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        int reply = ftp.getReplyCode();
        if (!FTPReply.isPositiveCompletion(reply)) {
            ftp.disconnect();
            Log.e("FTP server refused.", "Estado");
            Toast.makeText(getApplicationContext(), "Erro ao enviar para o servidor.", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean success = false;
        FileInputStream srcFileStream = new FileInputStream(PATH_EXPORT + name);
        if (srcFileStream != null) {
            Log.e("Path", PATH_EXPORT + name);
            try {
                success = ftp.storeFile(name, srcFileStream);
            } catch (IOException e) {
                // Disconnects before rethrowing; ExportDatabaseCSVTask catches the IOException and
                // shows an error toast.
                ftp.disconnect();
                throw e;
            } finally {
                srcFileStream.close();
            }
        }

        // After a successful upload the user is asked whether to delete the picking's lines from
        // the device.
        if (success) {
            Toast.makeText(getApplicationContext(), "Picking enviado para o servidor.", Toast.LENGTH_SHORT).show();
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Confirmar?")
                    .setMessage("Exportado para o SDCARD.\r\nDeseja apagar o picking do terminal?")

                    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            db.deletedocMovPik("Inventarios", pid);
                            txtIdentifier.setText("");
                            CarregaLinhas();
                        }

                    })

                    .setNegativeButton("Nao", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            Toast.makeText(getApplicationContext(), "Erro ao enviar para o servidor.", Toast.LENGTH_SHORT).show();
        }
        ftp.disconnect();
    }

    /**
     * Sends the exported file as an attachment from emailuser to to on a new thread. The progress
     * dialog is dismissed from that thread after sendMail returns; failures are logged with a
     * timestamp through LogtoFile.
     */
    private void sendmail() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Enviando Email");
        dialog.setMessage("Aguarde");
        dialog.show();

        sender = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    GMailSenderV3 sender = new GMailSenderV3(emailuser, emailpass);
                    sender.sendMail("Ficheiro Picking em Anexado",
                            "Enviamos em anexo o ficheiro de Picking.", emailuser, to,
                            "text/html",
                            PATH_EXPORT + ficheiro, ficheiro);
                    dialog.dismiss();

                } catch (Exception e) {
                    Log.e("mylog2", "Error: " + e.getMessage());
                    SimpleDateFormat datah = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    LogtoFile.add(datah.format(new Date()) + " : " + "Erro ao enviar email." + ": " + e.toString());
                }

            }
        });
        sender.start();
    }

    /**
     * Spinner adapter over the list of picking ids. Each call builds a new TextView: the drop-down
     * rows use 18sp with vertical centring, and the closed view uses 16sp centred with an expand
     * icon on the right.
     */
    class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private List<String> pickings;
        private final Context activity;

        public CustomSpinnerAdapter(Context context, List<String> pickings) {
            this.pickings = pickings;
            activity = context;
        }

        public int getCount() {
            return pickings.size();
        }

        public Object getItem(int i) {
            return pickings.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(MainActivity.this);
            txt.setPadding(10, 5, 10, 5);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(pickings.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(MainActivity.this);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(10, 5, 10, 5);
            txt.setTextSize(16);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand, 0);
            txt.setText(pickings.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }

    /**
     * Sends the exported file with GMailSender. doInBackground starts a thread and joins it, so
     * onPostExecute runs only after the send attempt has finished.
     */
    class EnviaEmail extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setTitle("A Enviar Email");
            pDialog.setMessage("Aguarde...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Sends the exported file by email and waits for the sending thread
         */
        @Override
        protected String doInBackground(String... args) {

            sender = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        GMailSender sender = new GMailSender(emailuser, emailpass);
                        sender.sendMail("Ficheiro Anexado",
                                "Enviamos em anexo o ficheiro de Picking.", emailuser, to,
                                "text/html",
                                PATH_EXPORT + ficheiro, ficheiro);
                    } catch (Exception e) {
                        Log.e("mylog2", "Error: " + e.getMessage());
                        SimpleDateFormat datah = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        LogtoFile.add(datah.format(new Date()) + " : " + "Erro ao enviar email." + ": " + e.toString());
                    }

                }
            });
            sender.start();
            try {
                sender.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            // sendemail equal to 1 shows a success toast and a prompt to delete the picking. The
            // senderror message is shown in both cases, then both statics are reset for the next
            // send.
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {

                    if (sendemail == 1) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Picking enviado para o servidor.",
                                Toast.LENGTH_SHORT).show();
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("Confirmar?")
                                .setMessage(senderror + "\r\nDeseja apagar o picking do terminal?")

                                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        db.deletedocMovPik(
                                                "Inventarios", pid);
                                        txtIdentifier.setText("");
                                        CarregaPickingList();
                                    }

                                })

                                .setNegativeButton("Nao", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    } else {
                        // A message beginning with the javax.mail AuthenticationFailedException
                        // text is replaced by a hint to allow less secure apps on the email
                        // account.
                        if (senderror.startsWith("Erro ao Enviar Email: javax.mail.AuthenticationFailedException")) {
                            senderror = "Erro na autentica\u00e7\u00e3o do email.\nVerifique se ativou o uso de aplica\u00e7\u00f5es menos seguras na sua conta.";
                        }
                    }
                    AppStatus.Mensagem(MainActivity.this, senderror);
                    sendemail = 0;
                    senderror = "";
                }
            });

        }

    }

    /**
     * Writes the export file in the background, then delivers it on the UI thread. The file is
     * named id + "_" + timestamp + "." + extensao, and extensao must be set before execute().
     */
    class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {

        /**
         * The progress dialog is created with the task and dismissed in onPostExecute.
         */
        private final ProgressDialog dialog = new ProgressDialog(MainActivity.this);

        protected void onPreExecute() {
            this.dialog.setMessage("A Exportar...");
            this.dialog.show();
        }

        protected Boolean doInBackground(final String... args) {
            backupDir = new File(PATH_BACKUP);
            if (!backupDir.exists()) {
                backupDir.mkdirs();
            }
            exportDir = new File(PATH_EXPORT);
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            final String data = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(Calendar.getInstance().getTime());
            ficheiro = txtIdentifier.getText().toString() + "_" + data + "." + extensao;
            file = new File(exportDir, ficheiro);
            // pid is saved because exporting every picking replaces it with "0"; onPostExecute
            // restores it at the end.
            pidtmp = pid;
            String limite = "";
            // Unregistered copies only export the first lines
            if ((Math.round((Long.parseLong(meuimei.replaceAll("[^0-9.]", "")) + 1001) / 5 * 4)) != Math.round(Long.parseLong(key))) {
                limite = "limit 2";
            }
            Log.e("File ", ficheiro);
            boolean b;
            try {
                if (Todos == 0) {
                    DatabaseHandler.myquery = "SELECT artigo,quantidade,lote,validade FROM tabmov WHERE dbprofile LIKE 'Inventarios' and tipo='P' and destino LIKE '" + pid.replace("'", "''") + "' order by cast(tabmov.id as REAL) DESC " + limite + " ";
                } else {
                    pid = "0";
                    DatabaseHandler.myquery = "SELECT artigo,quantidade,lote,validade FROM tabmov WHERE dbprofile LIKE 'Inventarios' and tipo='P' order by cast(tabmov.id as REAL) DESC " + limite + " ";
                }
                Log.e("SQL", DatabaseHandler.myquery);
                Cursor curCSV = db.getCurPiking();
                file.createNewFile();
                // Same fixed-width layout as savefile. With a CSV choice the first record holds
                // the column names artigo, quantidade, lote and validade, followed by one record
                // per row.
                if (extensao == "txt") {
                    FileWriter writer = new FileWriter(file);
                    while (curCSV.moveToNext()) {
                        if (Integer.parseInt(tamqntd) > 0) {
                            tamqnt = tamqnti + separador + tamqntd;
                        } else {
                            tamqnt = tamqnti;
                        }
                        writer.append(String.format("%-" + tamref + "s", curCSV.getString(0))).append("").append(String.format(Locale.US, "%" + tamqnti + "." + tamqntd + "f", Float.parseFloat(curCSV.getString(1))).replace(".", separador)).append(String.format("%-" + tamlote + "s", curCSV.getString(2))).append("").append(String.format("%-" + tamval + "s", curCSV.getString(3))).append("\r\n");
                    }
                    writer.flush();
                    writer.close();
                } else {
                    CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                    csvWrite.writeNext(curCSV.getColumnNames());
                    while (curCSV.moveToNext()) {
                        String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3)};
                        csvWrite.writeNext(arrStr);
                    }
                    csvWrite.close();
                }

                curCSV.close();
                // true only when the query, file creation and writing all finished; SQL or IO
                // errors return false, and onPostExecute then reports the failure.
                b = true;
            } catch (SQLException sqlEx) {
                Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
                b = false;
            } catch (IOException e1) {
                Log.e("MainActivity", e1.getMessage(), e1);
                b = false;
            }
            return b;
        }

        protected void onPostExecute(final Boolean success) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (success) {
                // FTP is tried first. It needs a host, modoexp starting with "FTP" and a reachable
                // FTP server. Email needs user, password, recipient and modoexp starting with
                // "EMAIL". Any other case, including an unlicensed export, only asks whether to
                // delete the saved picking.
                if (ftphost.length() > 0 && modoexp.startsWith("FTP")) {
                    if (AppStatus.getInstance(MainActivity.this).isFtpAvailable()) {
                        try {
                            // The dir argument is passed as "picking"; the upload itself reads
                            // PATH_EXPORT + ficheiro.
                            putftp(ftphost, "picking", ftpuser, ftppass, ficheiro);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Erro ao enviar para o servidor.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "N\u00e3o foi possiv\u00e9l ligar ao Servidor", Toast.LENGTH_LONG).show();
                    }
                } else if (emailuser.length() > 0 && emailpass.length() > 0 && to.length() > 0 && modoexp.startsWith("EMAIL")) {
                    if (AppStatus.getInstance(MainActivity.this).isInternetAvailable()) {
                        new EnviaEmail().execute();
                    } else {
                        Toast.makeText(MainActivity.this, "N\u00e3o foi possiv\u00e9l ligar ao Servidor", Toast.LENGTH_LONG).show();
                    }

                } else {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Confirmar?")
                            .setMessage("Exportado para o SDCARD.\r\nDeseja apagar o picking do terminal?")

                            .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    db.deletedocMovPik("Inventarios", pid);
                                    txtIdentifier.setText("");
                                    CarregaLinhas();
                                }

                            })

                            .setNegativeButton("Nao", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            } else {
                AppStatus.Mensagem(MainActivity.this, "Falhou a Exporta\u00e7\u00e3o para o SDCARD.");
            }
            // pid is restored after every route, so delete prompts answered later act on the
            // original picking.
            pid = pidtmp;
        }
    }

    /**
     * Saves the current picking as a text file and re-reads its lines off the UI thread. senddata
     * is 1 during that step so CarregaLinhas touches no views; onPostExecute then builds the
     * adapter from the fetched list, clears the identifier and resets senddata.
     */
    class Exporta3bc extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog dialog = new ProgressDialog(MainActivity.this);

        protected void onPreExecute() {
            this.dialog.setMessage("A Enviar para o servidor...");
            this.dialog.show();

        }

        protected Boolean doInBackground(final String... args) {
            // savefile(0) keeps the lines in the app; only the file is written.
            savefile(0);
            senddata = 1;
            CarregaLinhas();
            return true;
        }

        protected void onPostExecute(final Boolean success) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (success) {
                // doInBackground always returns true, and both branches rebuild the same adapter
                // and clear the identifier.
                adapter = new ListAdapter2Cor(
                        MainActivity.this, list,
                        R.layout.list_picking, new String[]{"id", "movref",
                        "movdcr", "movqnt", "movlot", "movval"}, new int[]{
                        R.id.codbar, R.id.ref, R.id.dcr, R.id.qnt, R.id.lote, R.id.validade});
                setListAdapter(adapter);
                txtIdentifier.setText("");
            } else {
                adapter = new ListAdapter2Cor(
                        MainActivity.this, list,
                        R.layout.list_picking, new String[]{"id", "movref",
                        "movdcr", "movqnt", "movlot", "movval"}, new int[]{
                        R.id.codbar, R.id.ref, R.id.dcr, R.id.qnt, R.id.lote, R.id.validade});
                setListAdapter(adapter);
                txtIdentifier.setText("");
            }
            senddata = 0;
            // After 200 ms the quantity is reset to "1" and the reference cleared and focused,
            // whatever the mode.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adicao == "2" || adicao == "3") {
                        txtQnt.setText("1");
                        txtRef.setText("");
                        txtRef.requestFocus();
                    }
                    if (adicao == "0" || adicao == "1") {
                        txtQnt.setText("1");
                        txtRef.setText("");
                        txtRef.requestFocus();
                    }
                }
            }, 200);
        }
    }

    /**
     * Progress dialog of EnviaEmail, created in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog pDialog;

    /**
     * Polls sendemail once a second until it is non-zero, blocking whichever thread runs it.
     */
    Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            while (sendemail == 0) {
                try {
                    Thread.sleep(1000);
                    Log.e("Pausa", "Mais 1 segundo");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Asks the licence server for this device's licence state with a GET carrying tag "login", the
     * company code and the device id.
     */
    class LoadLicenca extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Asks the licence server for this device's licence state
         */
        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("tag", "login"));
            params.add(new BasicNameValuePair(
                    "empresa", empresa));
            params.add(new BasicNameValuePair("imei", meuimei));
            json = null;
            json = jParser.makeHttpRequest(url_licenca, "GET", params);
            if (json != null) {
                Log.d("Licen\u00e7a: ", json.toString());
                if (json.has("successlic")) {
                    try {
                        // successlic is reset before reading, so a JSONException leaves it at 0; a
                        // null response or a missing key leaves the previous value.
                        successlic = 0;
                        successlic = json.getInt("successlic");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String file_url) {
            // The UI step runs only when the server returned a JSON object.
            if (json != null) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (successlic == 1) {
                        }
                    }
                });
            }
        }
    }
}
