package mega.inventarios;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data access for the inventory tables. Every table is filtered by a dbprofile column, so rows of
 * several profiles share one database. Each method opens the database and closes it before it
 * returns.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

 	/**
 	 * Shared SQL text for the methods that take no query argument. The caller must assign it just
 	 * before the call, and its columns must come in the order the reader expects. Column 0 is
 	 * never read.
 	 */
 	public static String myquery;
	DecimalFormat df= new DecimalFormat("###,##0.00");	

    // Tabela Artigos
  
   public ArrayList<HashMap<String, Object>> getAllArtigosList2() {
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
	            		// Float.parseFloat throws on a null or non-numeric column, which aborts
	            		// the whole list. Float keeps only about 7 significant digits, and the
	            		// pattern gives two decimals with grouping, so 1234.5 becomes "1,234.50"
	            		// with the separators of the default locale.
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
	            		
		            		// Columns 18 and 19 are skipped, so the query must still place
		            		// something at those positions to keep 20 onward aligned.
		            		map.put("artpcu", cursor.getString(20)); 
		            		map.put("artpcm", cursor.getString(21)); 
		            		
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
	                		// The photo file name is column 2 trimmed, under "comfotos" in
	                		// external storage. A null column throws here.
	                		String fotopath = Environment.getExternalStorageDirectory() + "/comfotos/" + cursor.getString(2).trim() + ".jpg";	
	            			// decodeFile gives null when the file is missing or unreadable, so
	            			// ART_FOTO can hold null.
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
  

    public HashMap<String, String> getProductDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		// Only the first row is read. With no rows the map stays empty. Values are the raw column
		// strings, unlike the formatted prices in getAllArtigosList2.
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

    public HashMap<String, String> getSumQntPik() {
  	  HashMap<String, String> map = new HashMap<String, String>();
      String selectQuery = myquery;
      SQLiteDatabase db = this.getReadableDatabase();
      
      Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		// An empty result stores "0". A SUM-style aggregate over no rows still returns one row
		// holding NULL, so in that case "qnt" is null instead.
		if(cursor.getCount()>0){
			map.put("qnt", cursor.getString(0));	
		}else{
			map.put("qnt", "0");
		}


		
		cursor.close();
		db.close();
      return map;
 }

  
    
    public void updateArtigo(String pid, String cbp){
		  SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues argumentos = new ContentValues();
	     
	         argumentos.put("artcbp", cbp);
	   
		 	 // String.valueOf on a null pid yields the text "null", which then matches only a
		 	 // literal "null" key. The update is limited to the active profile.
		 	 db.update ( "tabart", argumentos, "pidart=? and dbprofile=?", new String[] { String.valueOf(pid), String.valueOf(MainActivity.dbprofile) });
 
	        db.close();
	}

    // Gestao de CLi 
 

    public void updateCliente(String pid, String telefone, String fax, String telemovel, String email, String morada, String contacto){
		  SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues argumentos = new ContentValues();
	        argumentos.put("telefone", telefone);
	        argumentos.put("fax", fax);
	        argumentos.put("telemovel", telemovel);
	        argumentos.put("email", email);

	        argumentos.put("morada", morada);
	        argumentos.put("contacto", contacto);

		 	 // The six contact fields are overwritten together. A null argument writes NULL to its
		 	 // column.
		 	 db.update ( "tabcli", argumentos, "pidcli=? and dbprofile=?", new String[] { String.valueOf(pid), String.valueOf(MainActivity.dbprofile) });

	        db.close();
	}

  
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
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears only the active profile's rows. Other profiles keep theirs.
        db.delete("tabppc", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 
    
    /**
     * Insert ou Update tabppc
     */
    public void insertPpc(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // A key missing from queryValues is stored as NULL. The dbprofile written comes from the
        // map, not from MainActivity.dbprofile.
        values.put("ppccli", queryValues.get("ppccli"));
        values.put("ppcref", queryValues.get("ppcref"));
        values.put("ppcven", queryValues.get("ppcven"));
        values.put("ppcsiva", queryValues.get("ppcsiva"));
        values.put("ppcdsc", queryValues.get("ppcdsc"));
        values.put("ppcdcr", queryValues.get("ppcdcr"));
        values.put("ppcqnt", queryValues.get("ppcqnt"));
        values.put("ppcchv", queryValues.get("ppcchv"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        // In update mode the row is keyed by ppcref, ppccli and dbprofile. It is updated only when
        // exactly one row matches. No match, or several, leads to an insert, so existing
        // duplicates gain another row. Outside update mode every call inserts.
        if(MainActivity.updatedb == "1"){
            String[] keys = new String[] { String.valueOf(queryValues.get("ppcref")), String.valueOf(queryValues.get("ppccli")), String.valueOf(queryValues.get("dbprofile")) };
            String query = "select ppcref from tabppc where ppcref=? and  ppccli=? and dbprofile=? "  ;
            Cursor cursor = db.rawQuery(query, keys);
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
 
    public HashMap<String, String> getPpcDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		
		if(cursor.getCount()>0){
            // Reads only the first row, from column 1. An empty result returns an empty map.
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
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabcdx", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 
    
    /**
     * Insert ou Update tabcdx
     */
    public void insertCdx(HashMap<String, String> queryValues) {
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
        values.put("dtalt", queryValues.get(""));

        // Same upsert rule as insertPpc, keyed by ppfref, ppffor and dbprofile. Exactly one match
        // updates, anything else inserts.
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
 
    
    public ArrayList<HashMap<String, String>> getCdxProduto() {
	    ArrayList<HashMap<String, String>> cdxList = new ArrayList<HashMap<String, String>>();
	    String selectQuery = myquery;

	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    if (cursor.moveToFirst()) {
	           do {
	            	 HashMap<String, String> map = new HashMap<String, String>();
	           		// Columns 1 to 8 must follow the ppf order used by insertCdx.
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
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabcba", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 
    
    /**
     * Insert ou Update tabcba
     */
    public void insertCba(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("pidcba", queryValues.get("pidcba")); 
        values.put("cbaref", queryValues.get("cbaref"));
        values.put("cbaqpe", queryValues.get("cbaqpe"));
        values.put("cbaven", queryValues.get("cbaven"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        // Keyed by pidcba and dbprofile only, so one pidcba can belong to a single cbaref per
        // profile in update mode.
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
 
    public ArrayList<HashMap<String, String>> getAllCodbarras(String pid, String codbarras) {
	    ArrayList<HashMap<String, String>> cbaList = new ArrayList<HashMap<String, String>>();
	    String selectQuery ;
	    String[] args;
	    // An empty codbarras lists every barcode of the article pid. Otherwise the lookup is by
	    // the barcode itself. A null codbarras throws here.
	    if(codbarras.length()==0){
		    // LIKE makes any % or _ in the value act as a wildcard. SQLite's LIKE also ignores
		    // ASCII case, so the match can return more than an exact lookup would.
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

	        		// SELECT * is read by position, so columns 1 to 4 of tabcba must stay pidcba,
	        		// cbaref, cbaqpe, cbaven.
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
    
    public HashMap<String, String> getCbaDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		
		// Only the first matching barcode row is returned.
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

  
    public void deleteCba(String pid, String pidcba) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Note the argument order: pidcba is bound first, and pid is matched against cbaref.
        db.delete("tabcba", "pidcba=? and cbaref=? and dbprofile=?", new String[] { String.valueOf(pidcba), String.valueOf(pid), String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 

	// Gestao de fornecedores
    public void resetFor() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabfor", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
        db.close();
    } 

	    public void insertFor(HashMap<String, String> queryValues, String acao) {
		        SQLiteDatabase db = this.getWritableDatabase();

		        ContentValues values = new ContentValues();
		        // Built before the branch because both the upsert and the delete use the same
		        // pidfor and profile pair.
		        String[] keys = new String[] { String.valueOf(queryValues.get("pidfor")), String.valueOf(queryValues.get("dbprofile")) };
		        // Only an acao starting with "0", after trimming, inserts or updates. Any other
		        // value deletes the supplier. A null acao throws.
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

		        
			        // Same rule as the other upserts. Exactly one existing row is updated,
			        // otherwise a new row is inserted.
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
		        			// contacto comes from column 16, so columns 14 and 15 are skipped and
		        			// the query must keep that layout.
		        			map.put("contacto",cursor.getString(16));
		                    			forList.add(map);  
	                } while (cursor.moveToNext());
	            }
	    cursor.close();
	    db.close();
	    return forList;
	    }

    public HashMap<String, String> getFornecedorDetails() {
    	  HashMap<String, String> map = new HashMap<String, String>();
        String selectQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		
		// Only the first row is mapped, with the same positions as getAllFornecedores. No rows
		// give an empty map.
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




	public void resetPen() {
	        SQLiteDatabase db = this.getWritableDatabase();
	        // Removes only the active profile's pending documents before a reload.
	        db.delete("tabpen", "dbprofile=?", new String[] { String.valueOf(MainActivity.dbprofile) });
	        db.close();
	    } 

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

	    // Always inserts and never checks for an existing row, so loading the same data twice
	    // without resetPen duplicates it.
	    db.insert("tabpen", null, values);
	    
	    db.close();
	}
	  

}
