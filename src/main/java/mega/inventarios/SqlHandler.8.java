package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs the shortage queries. Statement, result set, status text and row flag are fields
 * overwritten on every call, so one instance serves one call at a time.
 */
public class SqlHandler {
	PreparedStatement ps;
	ResultSet rs;
	String z;
	int size = 0;
	SqlConnectionClass connectionClass;
	
	// Builds the query for missing items (faltas) for the configured database,
	// runs it and returns the rows as a list of maps.
	public ArrayList<HashMap<String, String>> getFaltas(String pid, String pident, String pidfam){
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		try{
			// With no connection, only the status text is set and an empty list is returned.
			if (con == null){
				z = "Erro ao ligar ao SQL server";
			}else{
				// "0" means any family; "%" makes the LIKE filter below match every value.
				if ("0".equals(pidfam))
				{
					pidfam = "%";
				}
				if ("0".equals(pident))
				{
					pident = "%";
				}
				// Values bound to the query's placeholders, in order
				ArrayList<String> params = new ArrayList<String>();
				 
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {

					// ACOMPRAR rounds the need up to whole boxes of ART_EBI. For example, rate 2,
					// ART_VSC 70 and stock 5 give 2*(70/7)-5 = 15, doubled to 30 inside the
					// promotion window; boxes of 12 give CEILING(2.5)*12 = 36.
					SqlConnectionClass.sqlquery = "SELECT art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk, " +
							"IF(art.ART_EBI>0,CEILING ((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1) / MAX(art.ART_EBI) )*art.ART_EBI,0) AS ACOMPRAR, " +
							"art.ART_VSC AS VENDAS, ROUND(art.ART_PCU,2) AS price," +
							"IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),1,1) AS PROMO," +
							"ROUND((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1),1) AS comprar" +
							" FROM art,rfo,sea AS B " +
							"WHERE " +
							" (art.ART_QNT<=art.ART_VSC/7*IF(art.ART_VSC<B.SEA_VBF,B.SEA_EBR,IF(art.ART_VSC<B.SEA_VMF,B.SEA_EMR,B.SEA_REA)) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 " +
							"AND B.SEA_COD=art.ART_SEC  and (B.sea_saz<=1 OR B.sea_rep>=CURDATE()) " +
							"and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ? and art.ART_FAM LIKE ? AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF ORDER BY art.ART_FAM,art.ART_REF";
					params.add(pident);
					params.add(pidfam);
				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					   // Same calculation in SQL Server syntax. GROUP BY lists every selected
					   // column that is not aggregated, because SQL Server requires it.
					   SqlConnectionClass.sqlquery = "SELECT  art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT," +
							   "ROUND(art.ART_QNT,1) AS stk,CASE WHEN art.ART_EBI>0 THEN " +
							   "(CEILING ((( CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END * ( art.ART_VSC/ 7 ) ) " +
							   "- art.ART_QNT)* (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END) / MAX(art.ART_EBI) )*art.ART_EBI) ELSE 0 END AS ACOMPRAR," +
							   " art.ART_VSC AS VENDAS," +
							   "ROUND(art.ART_PCU,2) AS price,CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 1 ELSE 1 END AS PROMO," +
							   "ROUND((( (CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END) * ( art.ART_VSC/ 7 ))" +
							   " - art.ART_QNT) * (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END),1) AS comprar " +
							   "FROM art,rfo,sea WHERE  ((art.ART_QNT<=art.ART_VSC/7* CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_EBR ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_EMR" +
							   " ELSE sea.SEA_REA END END) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 and (sea.sea_saz<=1 OR sea.sea_rep>=GETDATE())" +
							   " AND sea.SEA_COD=art.ART_SEC  and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ?  and art.ART_FAM LIKE ? " +
							   " AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF,art.ART_DCR,art.ART_EBI,art.ART_VSC,art.ART_QNT,sea.SEA_REA,sea.SEA_VBF,sea.SEA_REB,sea.SEA_VMF," +
							   "sea.SEA_REM,art.ART_DIP,art.ART_DFP,art.ART_PCU,art.ART_FAM ORDER BY art.ART_FAM,art.ART_REF";
					   params.add(pident);
					   params.add(pidfam);
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					if (MainActivity.cortam.startsWith("S")) {
						SqlConnectionClass.sqlquery = "SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint" +
								" FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier " +
								"WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID" +
								" and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID" +
								" and Supplier.SupplierID Like ? " +
								"Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint" +
								" having Item.ReorderPoint>0";
					} else {
						SqlConnectionClass.sqlquery = "SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint" +
								" FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier " +
								"WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID" +
								" and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID" +
								" and Supplier.SupplierID Like ? " +
								"Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint" +
								" having Item.ReorderPoint>0";
					}
					// Only the supplier is bound here, so the family filter has no effect for this
					// connector.
					params.add(pident);
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					// Reads three fields out of one pid string: characters 1-4 are compared with
					// the year, 8-27 with nmdoc, and 31-40, left-trimmed, with fno.
					SqlConnectionClass.sqlquery = "SELECT 'X' AS LIN_DAD,fi.ref AS ART_REF,fi.design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT from fi where cast(year(rdata) as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(nmdoc as varchar(20))=Cast(Substring(?,8,20) as varchar(20)) and cast(fno as varchar(10))=ltrim(Cast(Substring(?,31,10) as varchar(10)))   order by lordem ";
					// The same pid fills all three placeholders.
					params.add(pid);
					params.add(pid);
					params.add(pid);
				}
				Log.e("Query", SqlConnectionClass.sqlquery);
				
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				// Placeholders are numbered from 1 and are filled in the order of params, so each
				// branch must add exactly one value per "?" in its query.
				for (int i = 0; i < params.size(); i++) {
					ps.setString(i + 1, params.get(i));
				}
				rs = ps.executeQuery();


			// MySQL connectors: only check whether any row came back
			if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
				size = 0;
				while (rs.next()) {
					size = 1;
					rs.previous();
					break;
				}
			} else {
					size = rs.getFetchSize();
				} 
				Log.e("Registos devolvidos:", String.valueOf(size));
				// An empty result becomes a single "SEM DADOS" row with blank fields, so callers
				// always get at least one map.
				if (size == 0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("pid", "");
					map.put("stk", "");
					map.put("name", "SEM DADOS");
					map.put("price", "");
					map.put("compras", "");
					Array.add(map);
				}
				else{
					while (rs.next()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("pid", rs.getString("pid"));
						map.put("stk", rs.getString("stk"));
						map.put("name", rs.getString("name"));
						map.put("price", rs.getString("price"));
						map.put("comprar", rs
								.getString("comprar"));
						Array.add(map);
					}
				}
				rs.close();
				ps.close();
				con.close();
				z = "Dados Atualizados";
			}
		}catch (Exception ex){
			// Any failure ends here. The list holds only the rows added before the failure.
			z = "N\u00e3o foram devolvidos resultados";
		}
		return Array;
	}
}
