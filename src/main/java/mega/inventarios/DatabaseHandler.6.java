package mega.inventarios;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each call opens the database, works on it and closes it again before returning. Reads are scoped
 * to MainActivity.dbprofile, and the insert methods take the profile from the incoming map.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * SQL text set by the caller before it calls getAcessosDetails, getAllClientes,
	 * getClientDetails or getAllArtigos. It runs as given, with no arguments, so its column order
	 * must match the indexes those methods read.
	 */
	public static String myquery;
	/**
	 * Two decimals are always shown, with at least one integer digit. For example, 1234.5 becomes
	 * "1,234.50" and 0.2 becomes "0.20", with the separators taken from the default locale.
	 */
	DecimalFormat df = new DecimalFormat("###,##0.00");

	// Acessos
	
	public ArrayList<HashMap<String, String>> getAcessos() {
		// Returns every access row of the current profile as one map per row, with all values kept
		// as strings.
		ArrayList<HashMap<String, String>> acessosList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM tabace where pprofile=? ";

		SQLiteDatabase db = this.getWritableDatabase();
		// Column indexes start at 1, so the first column of tabace is never read. Adding or
		// reordering table columns shifts every index below.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.dbprofile)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> ac = new HashMap<>();
				ac.put("codigo", cursor.getString(1));
				ac.put("utilizador", cursor.getString(2));
				// Callers look this value up under the key "passowrd" spelled exactly this way, so
				// renaming it breaks those lookups.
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
				// A null in column 14 is read as "A", so callers always get a non-null vercst.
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
	 * Reads only the first row returned by myquery. If there are no rows, the map is empty rather
	 * than null.
	 */
	public HashMap<String, String> getAcessosDetails() {
		HashMap<String, String> acc = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = myquery;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// The moved-to position is not checked. The count test below is what keeps getString from
		// running on an empty cursor.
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
			// Unlike getAcessos, this also reads column 17, so myquery must return at least 18
			// columns.
			acc.put("lastver", cursor.getString(17));
		}
		cursor.close();
		db.close();
		// return access details
		return acc;
	}

	// Pagamentos --------------------------------------------------------

	public void resetPag() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes only the payment rows of the current profile. Other profiles keep their rows.
		db.delete("tabpag", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	public void insertPag(HashMap<String, String> queryValues) {
		SQLiteDatabase dba = this.getWritableDatabase();
		ContentValues valuesa = new ContentValues();
		valuesa.put("pagcod", queryValues.get("pagcod"));
		valuesa.put("pagdcr", queryValues.get("pagdcr"));
		valuesa.put("pagdia", queryValues.get("pagdia"));
		valuesa.put("pagmov", queryValues.get("pagmov"));
		valuesa.put("dbprofile", queryValues.get("dbprofile"));
		// When updatedb is "1", this upserts. A row matching both pagcod and dbprofile is updated,
		// and any other count of matches leads to a new insert.
		if (MainActivity.updatedb=="1") {
			String selectQuery = "select * from tabpag where pagcod=? and dbprofile=? ";
			String[] selectArgs = new String[]{String.valueOf(queryValues.get("pagcod")), String.valueOf(queryValues.get("dbprofile"))};
			Cursor cursor = dba.rawQuery(selectQuery, selectArgs);
			int vupd = cursor.getCount();
			if (vupd == 1) {
				// Reusing selectArgs makes the update hit the same key that the lookup counted.
				dba.update("tabpag", valuesa, "pagcod =? and dbprofile=?", selectArgs);
			} else {
				dba.insert("tabpag", null, valuesa);
			}
			cursor.close();
		}else {
			// Outside update mode the row is always inserted, even if the same key already exists.
			dba.insert("tabpag", null, valuesa);
		}
		dba.close();
	}

	/**
	 * Only pagcod and pagdcr are returned, even though insertPag also stores pagdia and pagmov.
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
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabfam", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	public void insertFam(HashMap<String, String> queryValues) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("pidfam", queryValues.get("pidfam"));
		values.put("namefam", queryValues.get("namefam"));
		values.put("dbprofile", queryValues.get("dbprofile"));
		// Same upsert rule as insertPag, keyed on pidfam and dbprofile.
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
     * Same rows and order as getAllFamilias, plus a Bitmap decoded for every family and held in
     * memory at once.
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
				// The photo path is comfotos/fam<pidfam>.jpg under external storage, with the code
				// trimmed. For example, " 12" becomes fam12.jpg. A null pidfam throws here.
				String storage_parent = Environment.getExternalStorageDirectory()+ "/comfotos/"+"fam"+cursor.getString(1).trim()+".jpg";
				// BitmapFactory.decodeFile returns null when the file is missing or cannot be
				// decoded, so ART_FOTO may be null.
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
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabmor", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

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
		// The address key is made of four fields: mortip, morcli, mornum and dbprofile. Exactly
		// one match updates the row, and anything else inserts.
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
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabcli", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	/**
	 * apagar selects the action. After trimming, a value starting with "0" adds or updates the
	 * client, and any other value deletes it. A null apagar throws.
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
			// The delete is keyed on pidcli and dbprofile taken from the map, not on
			// MainActivity.dbprofile.
			db.delete("tabcli", "pidcli =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidcli")), String.valueOf(queryValues.get("dbprofile"))});
		}
		db.close();
	}

	public ArrayList<HashMap<String, String>> getAllClientes() {
		ArrayList<HashMap<String, String>> cliList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		// myquery must return tabcli columns in table order, because the indexes below depend on
		// that layout.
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
				// Columns 14 and 15 are skipped. contacto onward is read from 16 to 20, so the
				// insert order of the keys does not match their column positions.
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
	 * Same column mapping as getAllClientes, but for the first row only. With no rows it returns
	 * an empty map.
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
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("tabart", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
		db.close();
	}

	public void insertArt(HashMap<String, String> queryValues, String apagar) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		// Besides "0", a value starting with "1" also adds or updates when dbconnector starts with
		// "3bc". In every other case the article is deleted.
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
				// Only the query text with its placeholders is logged, not the key values.
				Log.e("Query ART", selectQuery);
				Cursor cursor = db.rawQuery(selectQuery, selectArgs);
				int vupd = cursor.getCount();

				// Upsert keyed on pidart and dbprofile. artcod is stored but plays no part in the
				// match.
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
			db.delete("tabart", "pidart =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
		}
		db.close();
	}

	public ArrayList<HashMap<String, String>> getAllArtigos() {
		ArrayList<HashMap<String, String>> artList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		// myquery must return tabart columns in table order. Indexes 18 and 19 are not mapped as
		// fields, and 18 is used only for the photo path.
		Cursor cursor = db.rawQuery(myquery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<>();
				map.put("artcod", cursor.getString(1));
				map.put("pidart", cursor.getString(2));
				map.put("artdcr", cursor.getString(3));
				// artven and artsiva are parsed as float and formatted with df. A null or
				// non-numeric value throws and aborts the whole listing. Float precision applies
				// before rounding to two decimals.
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
				// The path is comfotos/<column 18>/<pidart>.jpg, with both parts trimmed. Only the
				// path string is stored, and no file is opened, unlike families where the bitmap
				// is decoded.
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

}
