package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes single rows to the backing database for the branch chosen by the MainActivity.dbconnector
 * prefix. Each call opens its own connection and returns "OK", a connection-error message or a
 * generic failure message. Calls share the static SqlConnectionClass.sqlquery and this instance's
 * ps, rs and z, so they must not overlap.
 */
public class SqlHandler {
	SqlConnectionClass connectionClass;
	PreparedStatement ps;
	ResultSet rs;
	String z;
	
	
	/**
	 * Updates an article by reference. The 3bc branches set the barcode and the Sage branch sets
	 * the bin location, each with the value before the reference.
	 */
	public String AlteraArtigoSQL(String ref,String cbp,String arm,String prc) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	// The timestamp comes from the device clock and default time zone and is spliced
            	// into the SQL text as a literal, so it shows in the logged query while the bound
            	// values appear as '?'.
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	// Branches are picked by prefix. When no prefix matches, params stays empty and
            	// sqlquery keeps whatever an earlier call left in it.
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP=?,estado=9,dtalt='"+datahora+"' WHERE art_ref=?";
            		params = new String[]{cbp, ref};
                    }
            		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP=?,estado=9,dtalt='"+datahora+"' WHERE art_ref=?";
	            		params = new String[]{cbp, ref};
            		}
	            	else if (MainActivity.dbconnector.startsWith("sage")) {
	                	SqlConnectionClass.sqlquery = "update Item set BinLocation=? where ItemID=?";
	                	params = new String[]{arm, ref};
	                }
	            	else if (MainActivity.dbconnector.startsWith("phc")) {
	            		SqlConnectionClass.sqlquery = "XXX";
	                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	// Any exception from prepare, bind or execute, including an unparsable statement,
            	// lands in the catch below and turns the result into the failure message.
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	// Set only after executeUpdate returns, so "OK" means the statement ran. It does
            	// not mean a row matched.
            	z="OK";
            }
        }
        catch (Exception ex)
        {
        	System.out.println(ex);
            // The same text is returned for every failure after the connection opened, so callers
            // cannot tell a bad statement from a failed update.
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
	/**
	 * Adds a barcode row for an article. The four bound values are always in the order barcode,
	 * reference, quantity per pack, price.
	 */
	public String InsereCbaSQL(String ref,String cba,String qpe,String ven) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "INSERT INTO cba (ART_CBA,ART_REF,ART_QPE,CBA_VEN,ESTADO,DTALT) values(?,?,?,?,'9','"+datahora+"')";
            		params = new String[]{cba, ref, qpe, ven};
                    }
            		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		// The SQL Server table needs extra columns, so fixed values are written
	            		// for CBA_FAC, CBA_DCR, CBA_DPDA and LOJA.
	            		SqlConnectionClass.sqlquery = "INSERT INTO cba (ART_CBA,ART_REF,ART_QPE,CBA_VEN,ESTADO,CBA_FAC,CBA_DCR,CBA_DPDA,DTALT,LOJA) values(?,?,?,?,9,0,'',0,'"+datahora+"',0) ";
	            		params = new String[]{cba, ref, qpe, ven};
            		}
	            	else if (MainActivity.dbconnector.startsWith("sage")) {
	                	SqlConnectionClass.sqlquery = "XXX";
	                }
	            	else if (MainActivity.dbconnector.startsWith("phc")) {
	            		SqlConnectionClass.sqlquery = "XXX";
	                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	z="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
	/**
	 * Removes one barcode row. Both barcode and reference must match, so a barcode shared with
	 * another article is not touched.
	 */
	public String DeleteCbaSQL(String ref,String cba) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
            	data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "DELETE from cba WHERE ART_CBA=? and ART_REF=?; ";
            		params = new String[]{cba, ref};
                    }
            		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		SqlConnectionClass.sqlquery = "DELETE from cba WHERE ART_CBA=? and ART_REF=?; ";
	            		params = new String[]{cba, ref};
            		}
	            	else if (MainActivity.dbconnector.startsWith("sage")) {
	                	SqlConnectionClass.sqlquery = "XXX";
	                }
	            	else if (MainActivity.dbconnector.startsWith("phc")) {
	            		SqlConnectionClass.sqlquery = "XXX";
	                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	z="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
	/**
	 * Creates or refreshes the print label for a reference under a model looked up by name in fet.
	 * A model name with no fet row yields a null model code.
	 */
	public String InsereEtiquetaSQL(String ref,String qnt, String modelo) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	data.format(new Date());
            	// Stays 0 when the count query below throws, because that SQLException is caught
            	// here and not rethrown, so the code then takes the insert path.
            	int idbf = 0;
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		//confirmar se ja existe
            		try {
            			String seldbf = "SELECT COUNT(ETQ_REF) as conta FROM etq where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
            			PreparedStatement getdbf = con.prepareStatement(seldbf);
            			getdbf.setString(1, ref);
            			getdbf.setString(2, modelo);
            			rs = null;
            			rs = getdbf.executeQuery();
            			while (rs.next()) {
            				// COUNT returns one row; the loop keeps the last value read, so idbf
            				// ends up as that count.
            				idbf = Integer.parseInt(rs.getString("conta"));
            			}    			 
            		} catch (SQLException e1) {
            			Log.e("Log","Erro ao verificar se está em Sede DBF");
            			e1.printStackTrace();
            		} 
            		// Zero means no label exists yet for this reference and model name, so a new
            		// row is built from art; any other count updates instead.
            		if(idbf==0) {
            			// Uses the promotional price art_ppp only when it is positive and today
            			// lies between ART_DFP and art_dip inclusive; otherwise art_ven. Parameter
            			// order here is model name, quantity, reference.
            			SqlConnectionClass.sqlquery = "insert into etq (etq_ref,etq_dcr,etq_ven,etq_mod,etq_num,etq_lar) select art_ref,art_dcr,CASE WHEN art_ppp>0 and art_dip>=curdate() and curdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda,(select fet_cod from fet where fet_nom=?),? as qnt,art_pep from art where art_ref=?";
            			params = new String[]{modelo, qnt, ref};
            		}
            		else {
            			// The WHERE matches etq_ref alone, although the count above also filters
            			// by model, so every label row for this reference gets the new quantity,
            			// model and price.
            			SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=curdate() and curdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precovenda from art where art_ref=?) where etq_ref=?";
            			params = new String[]{qnt, modelo, ref, ref};
            		}
            		
            	}
        		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
        			try {
            			String seldbf = "SELECT COUNT(ETQ_REF) as conta FROM etq where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
            			PreparedStatement getdbf = con.prepareStatement(seldbf);
            			getdbf.setString(1, ref);
            			getdbf.setString(2, modelo);
            			rs = null;
            			rs = getdbf.executeQuery();
            			while (rs.next()) {
            				idbf = Integer.parseInt(rs.getString("conta"));
            			}    			 
            		} catch (SQLException e1) {
            			Log.e("Log","Erro ao verificar se está em Sede DBF");
            			e1.printStackTrace();
            		}
        			if(idbf==0) {
        				// Same price rule as the MySQL branch, but getdate() carries the time of
        				// day while curdate() does not. This variant also stamps etq_tdc with
        				// 'PDA'.
        				SqlConnectionClass.sqlquery = "insert into etq (etq_ref,etq_dcr,etq_ven,etq_mod,etq_num,etq_lar,etq_tdc) select art_ref,art_dcr,CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda,(select fet_cod from fet where fet_nom=?),? as qnt,art_pep,'PDA' as tdc from art where art_ref=?";
        				params = new String[]{modelo, qnt, ref};
        			}
        			else {
        				SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_tdc='PDA',etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precovenda from art where art_ref=?) where etq_ref=?";
        				params = new String[]{qnt, modelo, ref, ref};
        			}
	            	
        		}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "XXX";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "XXX";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	z="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
	/**
	 * Deletes one picking line identified by order id and line reference.
	 */
	public String ApagaLinhaPikSQL(String pid,String pidlin) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		// Matches the lines LancaEncCompraSQL writes, where LIN_NUM holds the order id
            		// and LIN_REQ holds the reference; pid and pidlin must arrive in that order.
            		SqlConnectionClass.sqlquery = "DELETE FROM ficpdt WHERE LIN_NUM = ? AND LIN_REQ = ?";
            		params = new String[]{pid, pidlin};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
            		SqlConnectionClass.sqlquery = "DELETE FROM ficpdt WHERE LIN_NUM = ? AND LIN_REQ = ?";
            		params = new String[]{pid, pidlin};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "XXX";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "XXX";
            	}
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	z="OK";
            }
        }
        catch (Exception ex)
        {
        	System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }  
	/**
	 * Rewrites a customer's contact fields by code. The 3bc branches also set ESTADO to 9 and
	 * stamp Dtalt.
	 */
	public String AlteraClienteSQL(String pid, String telefone, String fax, String telemovel, String email, String morada,String contacto) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "UPDATE cli SET  CLI_MOR = ?, CLI_TEL = ?, CLI_FAX = ?, CLI_TLM = ?, CLI_EML = ?, CLI_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE CLI_COD =?";
            		// The array follows the SET column order, not the method signature, so morada
            		// binds first and pid binds last to CLI_COD.
            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		SqlConnectionClass.sqlquery = "UPDATE cli SET  CLI_MOR = ?, CLI_TEL = ?, CLI_FAX = ?, CLI_TLM = ?, CLI_EML = ?, CLI_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE CLI_COD =?";
	            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	z="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
	/**
	 * Records one purchase-order line in ficpdt with movement type 'C'. LIN_DAT and LIN_DMO get
	 * the same date, with no time part.
	 */
	public String LancaEncCompraSQL(String ref, String dcr,String pidenc, String qnt, String prc, String dsc) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
            	String datahora=data.format(new Date());
            	// The day and month alone feed the line key; the year is not part of it.
            	SimpleDateFormat dia = new SimpleDateFormat("ddMM");
            	String datadia=dia.format(new Date());
            	// Line key is the four ddMM digits followed by the order id and reference: for
            	// pidenc "12" and ref "A7" it ends in "12A7". The same order and reference on the
            	// same day and month always give the same key.
            	String chv = datadia+pidenc+ref;
            	String tdc = pidenc;
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_MOV, LIN_ENT) "
            				+ "\tVALUES(?,?, ?,?, ?, '" + datahora+ "', '" + datahora+ "', ?, ?, '9','C',?)";
            		// Positional order must follow the VALUES list: pidenc goes to both LIN_DAD
            		// and LIN_NUM and again to LIN_ENT, qnt fills LIN_QNT and LIN_QN2, ref fills
            		// ART_REF and LIN_REQ.
            		params = new String[]{tdc, qnt, ref, ref, qnt, pidenc, chv, pidenc};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
            		SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_MOV, LIN_ENT) "
            				+ "\tVALUES(?,?, ?,?, ?, '" + datahora+ "', '" + datahora+ "', ?, ?, '9','C',?)";
            		params = new String[]{tdc, qnt, ref, ref, qnt, pidenc, chv, pidenc};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	z="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
	/**
	 * Rewrites a supplier's contact fields by code in tfo, mirroring the customer update.
	 */
	public String AlteraFornecedorSQL(String pid, String telefone, String fax, String telemovel, String email, String morada,String contacto) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "UPDATE tfo SET  FOR_MOR = ?, FOR_TEL = ?, FOR_FAX = ?, FOR_TLM = ?, FOR_EML = ?,FOR_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE FOR_COD =?";
            		// Same ordering rule as the customer update: the array follows the SET
            		// columns, with the supplier code pid last.
            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
            		SqlConnectionClass.sqlquery = "UPDATE tfo SET  FOR_MOR = ?, FOR_TEL = ?, FOR_FAX = ?, FOR_TLM = ?, FOR_EML = ?,FOR_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE FOR_COD =?";
            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	z="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }  
	
 }
