package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;

/**
 * Every public method opens the database, works through the shared db field and closes it before
 * returning. On a normal return, nothing stays open for the next call.
 */
public class DbHandler extends Application 
{
    
    private SQLiteDatabase 			db;

    public long insertParcelaMovil(Bundle bundle)
    {
    	openWriteableDB();
    	// insert returns the new row id, or -1 if the row could not be inserted. The database is
    	// closed before the id is returned.
    	long id = db.insert("tParcelaMovil", null, MapperContentValuesParcela(bundle));
    	closeDB();
    	return id;
    }
    
    //actualiza dependiendo si es un tipo de evaluación fija, movil o RV
    public void updateEvaluacionFijasMoviles(ArrayList<Double> lista, int idEvaluacion, ArrayList<Integer> acciones, int estatus, String TipoEvaluacion, ArrayList<Integer> plantasAprovecadas, String temp, String n)
    {
    	openWriteableDB();
    	
    	// Only "fija", "movil" and "RV" match, with case significant. Any other value updates
    	// nothing but still opens and closes the database, and a null type throws.
    	if(TipoEvaluacion.equals("fija"))
    	{
    		// Only the fija mapper receives plantasAprovecadas; the movil and RV branches ignore
    		// that list. The row count returned by update is dropped, so an idEvaluacion with no
    		// row changes nothing and reports nothing.
    		db.update("tEvaluacionFija", MapperContentValuesEvaluacionFijas(lista, acciones, estatus, "fija", plantasAprovecadas, temp, n), "idevaluacion=" +idEvaluacion, null);
    	}
    	else if(TipoEvaluacion.equals("movil"))
    	{
    		db.update("tEvaluacionMovil", MapperContentValuesEvaluacion(lista, acciones, estatus, "movil", temp, n), "idevaluacion="+idEvaluacion, null);
  		
    	}
    	else if(TipoEvaluacion.equals("RV"))
    	{
    		db.update("tEvaluacionRV", MapperContentValuesEvaluacion(lista, acciones, estatus, "RV", temp, n), "idevaluacion="+idEvaluacion, null);
  		
    	}
    	closeDB();
    }
    
//------------------------- PARCELAS MOVILES EVALUADAS [1] O EN PROCESO [2] DE LA SEMANA ACTUAL
    public String[][] getParcelasMovilesEvaluadas()
    {
    	String selectQuery = "";
    	
    	String[] semana_actual_fecha = getDateVariables();
    	
    	openReadableDB();
    	
    	// Callers read dataC by index in this select order: clave, fecha, localidad, municipio,
    	// idparcela, idevaluacion, estatus. Only the first element from getDateVariables is used,
    	// and it is compared to semanaeval as quoted text.
    	selectQuery = "SELECT pm.clave, em.fecha , localidad, municipio, pm.idparcela, idevaluacion, em.estatus "+
						" FROM tParcelaMovil pm " +
						"INNER JOIN tEvaluacionMovil em ON pm.idparcela = em.idparcela "+
						"WHERE pm.tipoParcela = 'movil' " +
						"AND em.semanaeval = '"+semana_actual_fecha[0]+"' AND em.estatus = 1 " +
						"OR em.semanaeval = '"+semana_actual_fecha[0]+"' AND em.estatus = 2";
    	
    	int fila = 0;
    	
    	Cursor c;
    	c = this.db.rawQuery(selectQuery, null); 
    	// The array is sized from getCount before reading, so fila never runs past it. No rows
    	// gives an empty outer array, and columns holding NULL are stored as null.
    	String[][] dataC = new String[c.getCount()][c.getColumnCount()];

        try {
             while (c.moveToNext()) 
             { // Read columns data
                   dataC[fila][0]   = c.getString(0) ;
                   dataC[fila][1]   = c.getString(1) ;
                   dataC[fila][2]   = c.getString(2) ;
                   dataC[fila][3]   = c.getString(3) ;
                   dataC[fila][4]   = c.getString(4) ;
                   dataC[fila][5]   = c.getString(5) ;
                   dataC[fila][6]   = c.getString(6) ;
                   fila++;
                 
                   }// end while
             }
        finally
        {
             // The cursor is closed even if reading throws, but closeDB below is then skipped.
             c.close();
        }//end try
        
        	closeDB();
		    return dataC;
	}//getParcelasMovilesEvaluadas
    
    //------------------------- PARCELAS RV EVALUADAS [1] O EN PROCESO [2] DE LA SEMANA ACTUAL
    public String[][] getRVEvaluadas()
    {
    	String selectQuery = "";
    	
    	String[] semana_actual_fecha = getDateVariables();
    	
    	openReadableDB();
    	
    	selectQuery = "SELECT pm.clave, em.fecha , localidad, municipio, pm.idparcela, idevaluacion, em.estatus "+
						" FROM tParcelaMovil pm " +
						"INNER JOIN tEvaluacionRV em ON pm.idparcela = em.idparcela "+
						"WHERE pm.tipoParcela = 'RV' " +
						"AND em.semanaeval = '"+semana_actual_fecha[0]+"' AND em.estatus = 1 " +
						"OR em.semanaeval = '"+semana_actual_fecha[0]+"' AND em.estatus = 2";
    	
    	int fila = 0;
    	
    	Cursor c;
    	Log.e("RV EVALUADAS", selectQuery);
    	c = this.db.rawQuery(selectQuery, null); 
    	String[][] dataC = new String[c.getCount()][c.getColumnCount()];

        try {
             while (c.moveToNext()) 
             { // Read columns data
                   dataC[fila][0]   = c.getString(0) ;
                   dataC[fila][1]   = c.getString(1) ;
                   dataC[fila][2]   = c.getString(2) ;
                   dataC[fila][3]   = c.getString(3) ;
                   dataC[fila][4]   = c.getString(4) ;
                   dataC[fila][5]   = c.getString(5) ;
                   dataC[fila][6]   = c.getString(6) ;
                   fila++;
                 
                   }// end while
             }
        finally
        {
             c.close();
        }//end try
        
        	closeDB();
		    return dataC;
	}//getRVEvaluadas
   
    
    //RETORNA LAS parcelas ya evaluadas [1] y en proceso [2] de las parcelas fijas
    public String[][] getEvaluacionesParcelasFijas()
    {
    	String selectQuery = null;
    	String[] semana_actual_fecha;
    	
    	semana_actual_fecha = this.getDateVariables();
    	
    	openReadableDB();
	 
	    // The column order here differs from the movil and RV queries. localidad, municipio and
	    // idparcela come before fecha, so index 1 holds localidad, not the date.
	    selectQuery = "SELECT p.clave, p.localidad, p.municipio, p.idparcela, e.fecha, e.idevaluacion, e.estatus"+
	    				" FROM tParcelaMovil p INNER JOIN tEvaluacionFija e " +
	    				" ON p.idparcela = e.idparcela " +
	    				" WHERE p.tipoParcela = 'fija' " +
	    				" AND e.semanaeval = "+semana_actual_fecha[0]+" AND e.estatus = 1 " +
	    				"OR e.estatus = 2 AND e.semanaeval = " + semana_actual_fecha[0];
	
					System.out.println("QUERY "+selectQuery);
					
				    
					    int fila = 0;
					    Cursor c;
					    c = this.db.rawQuery(selectQuery, null); 
					    String[][] dataA = new String[c.getCount()][c.getColumnCount()];
					    
					    try {
					          while (c.moveToNext()) {
					          // Read columns data
					                dataA[fila][0]   = c.getString(0) ;
					                dataA[fila][1]   = c.getString(1) ;
					                dataA[fila][2]   = c.getString(2) ;
					                dataA[fila][3]   = c.getString(3) ;
					                dataA[fila][4]   = c.getString(4) ;
					                dataA[fila][5]   = c.getString(5) ;
					                dataA[fila][6]   = c.getString(6) ;
									fila++;
					          }
					       }
				    finally {
				          c.close();
				       }
					    	closeDB();
		    return dataA;
	}
    
   //Retorna las parcelas fijas que aun no tienen evaluacion en la semana indicada (estatus 0, 1, 2 o 3)
    public String[][] getParcelasFijasParaEvaluar(String semana)
    {
    	
    	String selectQuery = null;
    	openReadableDB();
    	
    	//Primero obtenemos todas las parcelas que hemos evaluado en esta semana para saber cuales ya no estan disponibles para evaluar
    selectQuery = "SELECT idparcela "+ 
    		" FROM tEvaluacionFija "+
                    " WHERE semanaeval  = "+semana+""+
                    " AND ( estatus     = 1 OR estatus        = 2 OR estatus        = 0 OR estatus        = 3 )";
    
    System.out.println("parcelas evaluadas esta semana:"+selectQuery);
	    int fila = 0;
	    Cursor c;
	    
        c = this.db.rawQuery(selectQuery, null); 
        // A plot with more than one record in the week appears once per record, and NOT IN accepts
        // the repeats.
        String[] evaluadas_esta_semana = new String[c.getCount()];
        
        try {
              while (c.moveToNext()) 
              { // Read columns data
                	evaluadas_esta_semana[fila] = c.getString(0) ;
                	fila++;
                
              }// end while
        }	// end while try
        finally
        {
             c.close();   
        }//end finally try
        	
        String selectQuery2 = null;
        
        
        // The exclusion takes one of three shapes. With no evaluated plots, every fija plot is
        // returned. With one plot, the query uses !=. With several, it uses NOT IN, and for ids 4,
        // 7 and 9 the list reads "(4,7,9)".
        if (evaluadas_esta_semana.length == 0)
        {
        	selectQuery2 = "SELECT pf.clave, fecharegistro, localidad, municipio, pf.idparcela "+
		    " FROM tParcelaMovil pf  WHERE tipoparcela = 'fija' ";
		
		}else if(evaluadas_esta_semana.length == 1)
        {
        	selectQuery2 = "SELECT pf.clave, fecharegistro, localidad, municipio, pf.idparcela "+
        			" FROM tParcelaMovil pf  WHERE tipoparcela = 'fija' "+
        			" AND idparcela != "+evaluadas_esta_semana[0]+"";
			
		}else if(evaluadas_esta_semana.length > 1)
        {
			Log.e("aqui", "Im here");
            StringBuilder parcelas = new StringBuilder();
            parcelas.append("(");

                for (int i = 0; i < evaluadas_esta_semana.length; i++)//Construimos la cadena de los ids de las parcelas a excluir
                {
                    // This branch only runs with two or more ids, so the list is never empty and
                    // always gets exactly one closing parenthesis.
                    if (i == evaluadas_esta_semana.length - 1) //Es el ultimo elemento
                    {	//idparcela = X) (Si no pusiéramos los parentesis en esta linea, solo cerraria en i==1)
                            parcelas.append(evaluadas_esta_semana[i] + ")");
                    }
                    else //Agregar coma, no falta
                    {
                    	Log.e("aqui", "Im here for");
                        parcelas.append(evaluadas_esta_semana[i] + ",");
                    }
                }

                System.out.println("condici\u00f3n parcelas fijas ya evaluadas"+parcelas);
                selectQuery2 = "SELECT pf.clave, fecharegistro, localidad, municipio, pf.idparcela "+
        				" FROM tParcelaMovil pf  WHERE tipoparcela = 'fija' "+
        				" AND idparcela NOT IN "+parcelas+"";

		}
        	
	    System.out.println("query ParcelasFijaEvaluar"+selectQuery2);
	    
	    
	    int fila2 = 0;
	    Cursor c2;
	    String[][] dataA = null;
	    
	    	c2 = this.db.rawQuery(selectQuery2, null); 
	    	// Five columns are copied in this order: clave, fecharegistro, localidad, municipio,
	    	// idparcela.
	    	dataA = new String[c2.getCount()][c2.getColumnCount()];
	   
	    try {
	          while (c2.moveToNext()) 
	          {// Read columns data
	                dataA[fila2][0]   = c2.getString(0) ;
	                dataA[fila2][1]   = c2.getString(1) ;
	                dataA[fila2][2]   = c2.getString(2) ;
	                dataA[fila2][3]   = c2.getString(3) ;
	                dataA[fila2][4]   = c2.getString(4) ;
	                fila2++;
	          }
	       }
	    finally {
	          c2.close();
	       }
	    	closeDB();
	    	return dataA;
	}
    
    
//----------------------------- 
    public ArrayList<Integer> getStatisticsPlagas(int id_evaluacion, boolean fija, boolean rv)
    {
    	ArrayList<Integer> plagas = new ArrayList<Integer>();
    	String query = "";
    	// Every branch below assigns c, so it is never null when the loop reaches it.
    	Cursor c = null;
    	
    	openReadableDB();
	    
    	// fija is checked first, so when both flags are true the RV branch never runs. With both
    	// false, the tDatosPlanta branch runs.
    	if(fija){
	
	// ADVERTENCIA!!!.- Cuando se cambien los campos en las parcelas, actualizar lo que se muestra en las estadisticas
	    	query = 
		    		 "SELECT  " +
		    		 "MIN(maldehilachas)  AS minMalDeHilachas,   "+
		    		 "AVG(maldehilachas)   AS medMalDeHilachas,   "+ 
		    		 "MAX(maldehilachas)   AS maxMalDeHilachas,   "+
		    		 "SUM(maldehilachas)  AS sumMalDeHilachas,   "+ 
		    		 
		    		 "MIN(ojodegallo)    AS minOjoDeGallo,    "+
		    		 "AVG(ojodegallo)    AS medOjoDeGallo,    "+
		    		 "MAX(ojodegallo)    AS maxOjoDeGallo,    "+
		    		 "SUM(ojodegallo)   AS sumOjoDeGallo,      "+
		    		   
		    		 "MIN(mhierro)   AS minMhierro,    "+
		    		 "AVG(mhierro)   AS medMhierro,    "+  
		    		 "MAX(mhierro)  AS maxMhierro,     "+   
		    		 "SUM(mhierro)    AS sumMhierro,     "+   
		    		 
		    		 "MIN(minhoja)   AS minMinHoja,    "+
		    		 "AVG(minhoja)     AS medMinHoja,   "+
		    		 "MAX(minhoja) AS maxMinHoja,     "+  
		    		 "SUM(minhoja)   AS sumMinHoja,         "+
		    		 
		    		 "MIN(phomaquema)    AS minPhomaQuema,  "+
		    		 "AVG(phomaquema)  AS medPhomaQuema,    "+  
		    		 "MAX(phomaquema)  AS maxPhomaQuema,    "+
		    		 "SUM(phomaquema)  AS sumPhomaQuema,   "+
		    		 
		    		 "MIN(broca)    AS minBroca,     "+  
		    		 "AVG(broca)    AS medBroca,  "+ 
		    		 "MAX(broca)   AS maxBroca,  "+
		    		 "SUM(broca)    AS sumBroca,   "+ 
		    		 
		    		 "MIN(otra)    AS minOtra,   "+  
		    		 "AVG(otra)    AS medOtra,     "+  
		    		 "MAX(otra)     AS maxOtra,    "+  
		    		 "SUM(otra)     AS sumOtra "+
		    		 
		    		 "FROM tDatosPlantaFija " +
		    		 "WHERE idevaluacion = "+ id_evaluacion;
				    		
				    System.out.println("IM HERE...AFTER THAT THE QUERY");
				    System.out.println("QUERY PLAGAS"+query);
				    c = this.db.rawQuery(query, null); 
	    }//fija
	    else if(rv)
	    {
	    	// RV yields four counts of plants whose flag equals 1, then three sums, in that order.
	    	query = 
		    		 "SELECT  " +
		    		 "(SELECT COUNT(antracnosis)  FROM tDatosPlantaRV WHERE idevaluacion = "+id_evaluacion+" AND antracnosis = 1) AS numAntracnosis, "+
		    		 "(SELECT COUNT(xylella) FROM tDatosPlantaRV WHERE idevaluacion = "+id_evaluacion+" AND xylella = 1) AS numXylella, "+
		    		 "(SELECT COUNT(lc_corsv) FROM tDatosPlantaRV WHERE idevaluacion = "+id_evaluacion+" AND lc_corsv = 1) AS numLeprosisEnCafeto, "+
		    		 "(SELECT COUNT(lc_vector_brevipalpus_sp) FROM tDatosPlantaRV WHERE idevaluacion = "+id_evaluacion+" AND lc_vector_brevipalpus_sp = 1) AS numBrevipalpus, "+
		    		 
		    		 "(SELECT SUM(xylosandrusmorigeruscurtulus) FROM tDatosPlantaRV WHERE idevaluacion = "+id_evaluacion+") AS sumXylosandrusMorigerusCurtulus, "+
		    		 "(SELECT SUM(xylosandruscompactus) FROM tDatosPlantaRV WHERE idevaluacion = "+id_evaluacion+") AS sumXylosandrusCompactus, "+
		    		 "(SELECT SUM(xyleborus_sp) FROM tDatosPlantaRV WHERE idevaluacion = "+id_evaluacion+") AS sumXyleborus";
			    Log.e("PLAGAS",query);
			    c = this.db.rawQuery(query, null);
	    }
	    else {
	    	// Counts and sums are interleaved in this select list, so callers must read each value
	    	// by its position, not by its alias.
	    	query = 
		    		 "SELECT  " +
		    		 "(SELECT COUNT(acarorojo)  FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND acarorojo = 1) AS numAcaroRojo, "+
		    		 "(SELECT COUNT(cochinilla) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND cochinilla = 1) AS numCochinilla, "+
		    		 "(SELECT COUNT(antracnosis) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND antracnosis = 1) AS numAntracnosis, "+
		    		 "(SELECT COUNT(nemagallador) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND nemagallador = 1) AS numNemAgallador, "+
		    		 
		    		 "(SELECT COUNT(xylella) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND xylella = 1) AS numXylella, "+
		    		 "(SELECT COUNT(xylosandruscompactus) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND xylosandruscompactus = 1) AS numXylosandruscompactus, "+
		    		 "(SELECT COUNT(nemlesionador) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND nemlesionador = 1) AS numNemlesionador, "+
		    		 //SUMAS
		    		 "(SELECT SUM(maldehilachas) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+") AS sumMalDeHilachas, "+
		    		 "(SELECT SUM(ojodegallo) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+") AS sumOjoDeGallo, "+
		    		 "(SELECT SUM(broca) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+") AS sumBroca, "+
		    		 "(SELECT SUM(minhoja) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+") AS sumMinHoja, "+
		    		 
		    		 "(SELECT SUM(xylosandrusmorigeruscurtulus) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+") AS sumXylosandrusMorigerusCurtulus,  "+
		    		 "(SELECT SUM(phomaquema) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+") AS sumPhoma,  "+
		    		 
		    		  "(SELECT COUNT(manchaauroleada)  FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND manchaauroleada = 1) AS numManchaAuroleada,  "
		    		 + "(SELECT COUNT(lc_corsv)  FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND lc_corsv = 1) AS numLc_CoRSV,  "
		    		 + "(SELECT COUNT(lc_vector_brevipalpus_sp)  FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+" AND lc_vector_brevipalpus_sp = 1) AS numLcVectorBrevipalpus,  "+
		    		 "(SELECT SUM(xyleborus_sp) FROM tDatosPlanta WHERE idevaluacion = "+id_evaluacion+") AS sumXyleborus";
			    Log.e("QUERY",query);
			    c = this.db.rawQuery(query, null); 
	    }
	    
	    // An aggregate query without GROUP BY always yields exactly one row, so the list holds one
	    // value per column. With no matching plants, the MIN, AVG, MAX and SUM columns come back
	    // NULL and getInt turns them into 0, while COUNT gives 0 by itself.
	    try {
	          while (c.moveToNext()) {
	          // Read columns data: 28 valores (fija), 7 (RV) o 17 (movil)
	                  for (int col = 0; col < c.getColumnCount(); col++)
	                  {
	                	  plagas.add(c.getInt(col)) ;
	                  }
	          }// end while
	       }	// end while try
	    finally {
	          c.close();
	       }//end finally try
	    closeDB();
     	return plagas;
    }//getStatisticsPlagas
    
    
    
    /////////////////////////////////////////7
   public ArrayList<Integer> getStatisticsFenologia(int id_evaluacion)
    {
    	ArrayList<Integer> fenologia = new ArrayList<Integer>();
    	
    	openReadableDB();
    	
		// Each value adds the low, middle and high strata of a plant before summing over plants.
		// Plant A with 2, 3, 1 and plant B with 1, 0, 0 give broteVeg = 7. If any stratum of a
		// plant is NULL, that plant's whole term is NULL and SUM leaves it out.
		String query = 
			
			   " SELECT "
			
		  	+ "SUM(estratoBajoBroteVeg + estratoMedioBrotVeg + estratoAltoBroteVeg) AS broteVeg,  " //estrato BV
		  	+ "SUM(estratoBajoFlor + estratoMedioFlor + estratoAltoFlor) AS flor, "//floracion
		  	+ "SUM(estratoBajoAmarre + estratoMedioAmarre + estratoAltoAmarre) AS amarre, "

		  	+ "SUM(estratoBajoLechoso + estratoMedioLechoso + estratoAltoLechoso) AS lechoso, "//l
		  	+ "SUM(estratoBajoConsist + estratoMedioConsist + estratoAltoConsist) AS consist, "//c
		  	+ "SUM(estratoBajoMaduro + estratoMedioMaduro + estratoAltoMaduro) AS maduro, "
		
		  	+ "SUM(estratoBajoRamasProd + estratoMedioRamasProd + estratoAltoRamasProd) AS ramasProd, "//ramas productivas
		  	+ "SUM(estratoBajoHroya + estratoMedioHroya + estratoAltoHroya) AS hRoya, " //hoja roya
		  	+ "SUM(estratoBajoHjov + estratoMedioHjov + estratoAltoHjov) AS hJov, "
		  	+ "SUM(estratoBajoHviej + estratoMedioHviej + estratoAltoHviej) AS hViej " // hoja vieja
		  	
		  	+ "FROM tDatosPlantaFija WHERE idevaluacion = "+id_evaluacion;
		
		Cursor c = this.db.rawQuery(query, null); 
    	
	    try {
	          while (c.moveToNext()) {
	          // Read columns data
	    		  fenologia.add(c.getInt(0)) ;
	    		  // The list always ends with exactly ten entries, in select-list order. An
	    		  // evaluation with no plants gives ten zeros.
	    		  fenologia.add(c.getInt(1)) ;
	    		  fenologia.add(c.getInt(2)) ;
	    		  fenologia.add(c.getInt(3)) ;
	    		  fenologia.add(c.getInt(4)) ;
	    		  fenologia.add(c.getInt(5)) ;
	    		  fenologia.add(c.getInt(6)) ;
	    		  fenologia.add(c.getInt(7)) ;
	    		  fenologia.add(c.getInt(8)) ;
	    		  fenologia.add(c.getInt(9)) ;
	          }// end while
	       }	// end while try
	    finally {
	          c.close();
	       }//end finally try
	    closeDB();
     	return fenologia;
    }
}
