package mega.inventarios;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each method opens its own connection and picks SQL by the prefix of MainActivity.dbconnector. It
 * stores that SQL in the shared static SqlConnectionClass.sqlquery and returns rows as maps of
 * strings. The outcome message is left in z.
 */
public class SqlHandler {

	SqlConnectionClass connectionClass;
	PreparedStatement ps;
	ResultSet rs;
	/**
	 * Status text of the last call, overwritten by every method.
	 */
	String z;
	/**
	 * In the 3bc.pt/3bcmysql paths this is only 0 or 1, an empty/non-empty flag rather than a row
	 * count.
	 */
	int size = 0;

	public ArrayList<HashMap<String, String>> getDetalhesVendas(String pid) {
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			// A null connection returns an empty list, with no placeholder row.
			if (con == null) {
				z = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to pid
				int paramCount = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "SELECT LIN_DAD,ART_REF,LIN_DCR,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS LIN_TOT"
							+ " FROM lin WHERE LIN_DAD= ?"
							+ " order by LIN_CHV ";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					// CAST to DECIMAL(10,2) keeps two decimal places in the text returned by
					// getString.
					SqlConnectionClass.sqlquery = "SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT"
							+ " FROM lin WHERE LIN_DAD= ?"
							+ " order by LIN_CHV ";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					// With cortam starting with "S", the inner joins drop detail lines whose
					// SizeID or ColorID has no match. The description gets the first 2 characters
					// of the size and the first 15 of the colour.
					if (MainActivity.cortam.startsWith("S")) {
						// LIN_DAD is returned empty for this connector, so "pid" in each row is an
						// empty string.
						SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+SUBSTRING(CAST(Color.Description AS CHAR),1,15) AS LIN_DCR"
								+ ",CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT"
								+ " FROM SaleTransactionDetails,Size,Color WHERE SaleTransactionDetails.SizeID=Size.SizeID and SaleTransactionDetails.ColorID=Color.ColorID and "
								+ "TransSerial=Substring(?"
								+ ",1,3) and TransDocument=Substring(?"
								+ ",7,3) and TransDocNumber=Substring(?"
								+ ",13,6)" + " order by LineItemID ";
					} else {
						SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description AS LIN_DCR"
								+ ",CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT"
								+ " FROM SaleTransactionDetails WHERE TransSerial=Substring(?"
								+ ",1,3) and TransDocument=Substring(?"
								+ ",7,3) and TransDocNumber=Substring(?"
								+ ",13,6)" + " order by LineItemID ";
					}
					paramCount = 3;
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,"
							+ "fi.ref AS ART_REF,fi.design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT"
							+ " from fi where ftstamp=?"
							+ " order by lordem ";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("eticadata")) {
					SqlConnectionClass.sqlquery = "SELECT '' as LIN_DAD,strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,"
							+ "CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS LIN_TOT"
							+ " FROM Mov_Venda_Lin WHERE strCodExercicio=Substring(?"
							+ ",1,7) and strAbrevTpDoc=SUBSTRING(?"
							+ " ,11,7) and intNumero=SUBSTRING(?"
							+ ",21,7) " + " order by intNumLinha";
					paramCount = 3;
				}

				// The full SQL is written to the log at error level on every call.
				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 1; i <= paramCount; i++) {
					ps.setString(i, pid);
				}
				rs = ps.executeQuery();

				size = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					if (rs.next()) {
						size = 1;
						// Rewinds the cursor to before the first row, so the loop at the end of
						// this method still reads the row just checked. Without it the first row
						// would be skipped.
						rs.previous();
					}
				} else {
					// Any non-zero value sends the result to the row loop below. Zero produces the
					// single placeholder row instead.
					size = rs.getFetchSize();
				}

				Log.e("Registos devolvidos:", String.valueOf(size));
				// An empty result still returns one row. The text in "dcr" marks it, so callers
				// always receive at least one element.
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("pid", "");
					DataArray.put("ref", "");
					DataArray.put("dcr", "SEM DADOS");
					DataArray.put("qnt", "");
					DataArray.put("prc", "");
					DataArray.put("dsc", "");
					DataArray.put("tot", "");
					Array.add(DataArray);
				} else {
					while (rs.next()) {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						DataArray.put("pid", rs.getString("LIN_DAD"));
						DataArray.put("ref", rs.getString("ART_REF"));
						DataArray.put("dcr", rs.getString("LIN_DCR"));
						DataArray.put("qnt", rs.getString("LIN_QNT"));
						DataArray.put("prc", rs.getString("LIN_PRC"));
						DataArray.put("dsc", rs.getString("LIN_DSC"));
						DataArray.put("tot", rs.getString("LIN_TOT"));
						Array.add(DataArray);
					}
				}

				rs.close();
				ps.close();
				con.close();
				z = "Dados Atualizados";
			}
		} catch (Exception e) {
			// The exception detail is dropped. The list returned may already hold rows added
			// before the failure.
			z = "Não foram devolvidos resultados";
		}

		return Array;
	}

	public ArrayList<HashMap<String, String>> getProdutosEmPromo(String pid) {
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			if (con == null) {
				z = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to pid
				int paramCount = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					SqlConnectionClass.sqlquery = "select 'Pro' as doc,arp.ART_DIP as ini, arp.ART_DIF as fim,arp.art_pro as num,art.art_ven as prca,arp.art_tip as tipo,arp.art_ppp as ppp,"
							+ "CASE WHEN arp.art_tip=1 THEN arp.art_ppp ELSE CAST(ROUND(art.art_ven-(art.art_ven-(art.art_ven/(1+(art.art_ppp/100)))),2) as DECIMAL(10,3)) END as prc "
							+ "from art,arp where art.art_ref=arp.art_ref and art.art_ref=?"
							+ " and ((arp.art_dip<=getdate() and arp.art_dif>=getdate()) or arp.art_dip>=getdate())";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "XXX";
				}

				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 1; i <= paramCount; i++) {
					ps.setString(i, pid);
				}
				rs = ps.executeQuery();

				size = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					if (rs.next()) {
						size = 1;
						rs.previous();
					}
				} else {
					// In JDBC, isBeforeFirst is false when the result set has no rows, so size
					// becomes 1 only if at least one row exists.
					if (rs.isBeforeFirst()) {
						size = 1;
					}
				}

				Log.e("Registos devolvidos:", String.valueOf(size));
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("doc", "");
					DataArray.put("ini", "SEM");
					DataArray.put("fim", "INFO");
					DataArray.put("num", "");
					DataArray.put("prc", "");
					DataArray.put("prca", "");
					DataArray.put("tipo", "");
					DataArray.put("ppp", "");

					Array.add(DataArray);
				} else {
					while (rs.next()) {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						DataArray.put("doc", rs.getString("doc"));
						DataArray.put("ini", rs.getString("ini"));
						DataArray.put("fim", rs.getString("fim"));
						DataArray.put("num", rs.getString("num"));
						DataArray.put("prc", rs.getString("prc"));
						DataArray.put("prca", rs.getString("prca"));
						DataArray.put("tipo", rs.getString("tipo"));
						DataArray.put("ppp", rs.getString("ppp"));
						Array.add(DataArray);
					}
				}

				rs.close();
				ps.close();
				con.close();
				z = "Dados Atualizados";
			}
		} catch (Exception e) {
			z = "Não foram devolvidos resultados";
		}

		return Array;
	}

	public ArrayList<HashMap<String, String>> getProdutosEmArmazem(String pid) {
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			if (con == null) {
				z = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to pid
				int paramCount = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "XXX";

				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					SqlConnectionClass.sqlquery = "select artigo as stkref,"
							+ "local as stkloc, "
							+ "quantidade as stkqnt,"
							+ "Lote as stklot,"
							+ "validade as stkval," + "'' as estado" + " from ArmazemStk" + " where artigo like ?";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "XXX";
				}

				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 1; i <= paramCount; i++) {
					ps.setString(i, pid);
				}
				rs = ps.executeQuery();

				size = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					if (rs.next()) {
						size = 1;
						rs.previous();
					}
				} else {
					size = rs.getFetchSize();
				}

				Log.e("Registos devolvidos:", String.valueOf(size));
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("stkref", "SEM LOCAIS");
					DataArray.put("stkloc", "");
					DataArray.put("stkqnt", "");
					DataArray.put("stklot", "");
					DataArray.put("stkval", "");
					DataArray.put("estado", "");
					Array.add(DataArray);
				} else {
					while (rs.next()) {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						DataArray.put("stkref", rs.getString("stkref"));
						DataArray.put("stkloc", rs.getString("stkloc"));
						DataArray.put("stkqnt", rs.getString("stkqnt"));
						DataArray.put("stklot", rs.getString("stklot"));
						DataArray.put("stkval", rs.getString("stkval"));
						DataArray.put("estado", rs.getString("estado"));
						Array.add(DataArray);
					}
				}

				rs.close();
				ps.close();
				con.close();
				z = "Dados Atualizados";
			}
		} catch (Exception e) {
			z = "Não foram devolvidos resultados";
		}

		return Array;
	}

	public ArrayList<HashMap<String, String>> getNecesidades(String pid) {
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			if (con == null) {
				z = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to the trimmed pid
				int paramCount = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "XXX";

				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					SqlConnectionClass.sqlquery = "exec FaltasArm 2,?";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "XXX";
				}

				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 1; i <= paramCount; i++) {
					// Only this method trims pid before binding. Leading and trailing spaces never
					// reach the procedure.
					ps.setString(i, pid.trim());
				}
				rs = ps.executeQuery();

				size = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					if (rs.next()) {
						size = 1;
						rs.previous();
					}
				} else {
					size = rs.getFetchSize();
				}

				Log.e("Registos devolvidos:", String.valueOf(size));
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("stkref", "SEM NECESSIDADES");
					DataArray.put("stkloc", "");
					DataArray.put("stkqnt", "");
					DataArray.put("stklot", "");
					DataArray.put("stkval", "");
					DataArray.put("estado", "");
					Array.add(DataArray);
				} else {
					while (rs.next()) {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						// Procedure columns are mapped onto the same keys as getProdutosEmArmazem,
						// so both lists share one row layout. stklot and estado are always empty
						// here.
						DataArray.put("stkref", rs.getString("artigo"));
						DataArray.put("stkloc", rs.getString("localizacao"));
						DataArray.put("stkqnt", rs.getString("quantidade"));
						DataArray.put("stklot", "");
						DataArray.put("stkval", rs.getString("validade"));
						DataArray.put("estado", "");
						Array.add(DataArray);
					}
				}

				rs.close();
				ps.close();
				con.close();
				z = "Dados Atualizados";
			}
		} catch (Exception e) {
			z = "Não foram devolvidos resultados";
		}

		return Array;
	}

}
