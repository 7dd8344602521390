package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Each public method opens the shared db field itself and closes it before returning. Cursors are
 * read in full before closeDB is called.
 */
public class DbHandler extends Application{

    private SQLiteDatabase db;

    public String[][] getParcelasMovilesFijasInterrumpidas(){

        String[] variables_fecha = getDateVariables();

        openReadableDB();

        Cursor c_moviles;
        Cursor c_fijas;
        Cursor c_rv;


        // Only evaluations with estatus 3 in the week held in variables_fecha[0] are listed. Row
        // layout here is clave, municipio, localidad, tipoparcela, idparcela, idevaluacion.
        String query = "SELECT pm.clave, municipio, localidad, tipoparcela, pm.idparcela, idevaluacion " +
                " FROM tParcelaMovil pm" +
                " INNER JOIN tEvaluacionMovil em" +
                " WHERE pm.idparcela = em.idparcela" +
                " AND em.semanaeval = " + variables_fecha[0] + " AND em.estatus = 3";

        String query_fijas = "SELECT pm.clave, municipio, localidad, tipoparcela, pm.idparcela, idevaluacion " +
                " FROM tParcelaMovil pm" +
                " INNER JOIN tEvaluacionFija ef" +
                " WHERE pm.idparcela = ef.idparcela"+
                " AND ef.semanaeval = " + variables_fecha[0] + " AND ef.estatus = 3";

        String query_rv = "SELECT pm.clave, municipio, localidad, tipoparcela, pm.idparcela, idevaluacion " +
                " FROM tParcelaMovil pm" +
                " INNER JOIN tEvaluacionRV erv" +
                " WHERE pm.idparcela = erv.idparcela"+
                " AND erv.semanaeval = " + variables_fecha[0]+ " AND erv.estatus = 3";

        c_moviles = db.rawQuery(query, null);
        c_fijas = db.rawQuery(query_fijas, null);
        c_rv = db.rawQuery(query_rv,null);

        // The three result sets are stacked in one table, mobile first, then fixed, then RV. For
        // example, 2 mobile, 3 fixed and 1 RV row give 6 rows: fixed rows land at indices 2 to 4
        // and the RV row at index 5.
        int numFilas = c_moviles.getCount() + c_fijas.getCount() + c_rv.getCount();

        // The width comes from the mobile cursor alone. All three queries select the same six
        // columns, and every loop below writes indices 0 to 5, so a column added to one query must
        // be added to all three.
        int[] dimensiones = {numFilas, c_moviles.getColumnCount()};

        // Array.newInstance with {rows, 6} builds a String[rows][6], so with no matching
        // evaluations the caller gets an empty outer array rather than null.
        String[][] dbEvaluaciones = (String[][]) Array.newInstance(String.class, dimensiones);


        if(c_moviles.getCount()>0){
            int i=0;
            try{
                while(c_moviles.moveToNext()){
                    dbEvaluaciones[i][0] = c_moviles.getString(0);
                    dbEvaluaciones[i][1] = c_moviles.getString(1);
                    dbEvaluaciones[i][2] = c_moviles.getString(2);
                    dbEvaluaciones[i][3] = c_moviles.getString(3);
                    dbEvaluaciones[i][4] = c_moviles.getString(4);
                    dbEvaluaciones[i][5] = c_moviles.getString(5);
                    i++;
                }

            }finally {
                c_moviles.close();
            }
        }

        if(c_fijas.getCount()>0){
            // fixed-plot rows go right after the mobile ones
            int j=c_moviles.getCount();
            System.out.println("j es igual a "+c_fijas.getCount());
            try{
                while(c_fijas.moveToNext()){
                    dbEvaluaciones[j][0] = c_fijas.getString(0);
                    dbEvaluaciones[j][1] = c_fijas.getString(1);
                    dbEvaluaciones[j][2] = c_fijas.getString(2);
                    dbEvaluaciones[j][3] = c_fijas.getString(3);
                    dbEvaluaciones[j][4] = c_fijas.getString(4);
                    dbEvaluaciones[j][5] = c_fijas.getString(5);
                    j++;
                }
            }finally {
                c_fijas.close();
            }
        }

        if(c_rv.getCount()>0){
            // RV rows start after both earlier blocks. With 2 mobile and 3 fixed rows, m starts at
            // 5.
            int m=c_fijas.getCount()+c_moviles.getCount();
            System.out.println("m es igual a "+c_fijas.getCount());
            try{
                while(c_rv.moveToNext()){
                    dbEvaluaciones[m][0] = c_rv.getString(0);
                    dbEvaluaciones[m][1] = c_rv.getString(1);
                    dbEvaluaciones[m][2] = c_rv.getString(2);
                    dbEvaluaciones[m][3] = c_rv.getString(3);
                    dbEvaluaciones[m][4] = c_rv.getString(4);
                    dbEvaluaciones[m][5] = c_rv.getString(5);
                    m++;
                }
            }finally {
                c_rv.close();
            }
        }

        closeDB();

        return dbEvaluaciones;
    }

    /**
     * tipoParcela must be exactly "movil", "RV" or "fija", matched case-sensitively. Any other
     * value leaves the count at 0 without querying.
     */
    public int countPlantsParcela(int idEvaluacion, String tipoParcela) {

        int numeroDePlantas = 0;

        openReadableDB();
        if(tipoParcela.equals("movil")) {

            String query = "SELECT count( idplanta) FROM tDatosPlanta" +
                    " WHERE idevaluacion = " + idEvaluacion;

            System.out.println("QUERY MOVIL " + query);
            Cursor cursor = null;

            cursor = db.rawQuery(query,null);

            try {
                // count() always yields exactly one row, so this loop runs once.
                while (cursor.moveToNext()) {
                    numeroDePlantas = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }else if(tipoParcela.equals("RV")) {

            String query = "SELECT count(idplanta) FROM tDatosPlantaRV" +
                    " WHERE idevaluacion = " + idEvaluacion;
            System.out.println("QUERY RV " + query);
            Cursor cursor = null;

            cursor = db.rawQuery(query,null);

            try {
                while (cursor.moveToNext()) {
                    numeroDePlantas = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }else if(tipoParcela.equals("fija")) {

            String query = "SELECT count(idplanta) FROM tDatosPlantaFija" +
                    " WHERE idevaluacion = " + idEvaluacion;
            System.out.println("QUERY FIJA " + query);
            Cursor cursor = null;

            cursor = db.rawQuery(query,null);

            try {
                while (cursor.moveToNext()) {
                    numeroDePlantas = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        closeDB();

        Log.e("NUMPLANTAS",String.valueOf(numeroDePlantas));
        return numeroDePlantas;
    }

    /**
     * True when at least one tFechasTiposEval row has fecha between fechaInicio and fechaFin
     * inclusive, and not after fechaEnvio. fecha must be in a form SQLite date() parses, or
     * date(?) yields NULL and no row matches.
     */
    public boolean esPosibleEvaluarOEnviarAun(String fecha){
        openReadableDB();

        String query;

        query= " SELECT idFechaTipoEval, fechaInicio, fechaFin, tipoEval, fechaEnvio, estatus " +
                " FROM tFechasTiposEval" +
                " WHERE date(?) >= date(fechaInicio) "
                + " AND date(?) <= date(fechaFin)"
                + " AND date(?) <= date(fechaEnvio)";


        Log.e("esPosibleEvaluar: " , query);


        Cursor cursor;

        String fechaArg = String.valueOf(fecha);
        // The same value fills all three placeholders, one per date comparison.
        cursor = db.rawQuery(query, new String[]{fechaArg, fechaArg, fechaArg});

        boolean flag= (cursor.getCount() != 0) ? true : false;

        closeDB();
        return  flag;
    }

    /**
     * Bundle.getString yields null for a missing key, which writes NULL to that column. getDouble
     * and getFloat yield 0 for a missing key, so absent coordinates or areas are stored as 0.
     */
    public void modificarPM(Bundle datos, int idParcela, String clave){
        ContentValues values = new ContentValues();

        values.put("clave", clave);
        values.put("localidad", datos.getString("localidad") );
        values.put("municipio", datos.getString("municipio"));
        values.put("finca", datos.getString("finca"));
        values.put("latitud", datos.getDouble("latitud"));
        values.put("longitud", datos.getDouble("longitud"));
        values.put("altitud", datos.getDouble("altitud"));
        values.put("edadplantacion", datos.getFloat("edad"));
        values.put("hectareas", datos.getFloat("hectareas"));
        values.put("composicion", datos.getString("composicion"));
        values.put("tiponoorganico", datos.getString("spinner_organico"));
        values.put("manejo", datos.getString("spinner_manejoFito"));
        values.put("fenologia", datos.getString("spinner_fenologia"));
        values.put("sombra", datos.getString("spinner_sombra"));
        values.put("espaciamiento", datos.getString("spinner_espaciamiento"));
        values.put("variedad", datos.getString("spinner_variedad"));
        values.put("disenioplanta",datos.getString("disenio_plantacion"));

        openWriteableDB();
        // Only the row whose idparcela equals idParcela is changed. The clave column is taken from
        // the argument, not from the bundle.
        db.update("tParcelaMovil",values, "idparcela="+idParcela,null);
        closeDB();
        Log.e("VOILA","YA ESTOY AQUI");

    }

    /**
     * tipoParcela must be "fija", "movil" or "rv" in lowercase. Both dates are inclusive bounds
     * compared through SQLite date(), so date1 should not be later than date2. The rv branch reads
     * the tipoevalmovil column from tEvaluacionRV.
     */
    public String[][] getHistoricosResumenes(String tipoParcela, String date1, String date2 ){
        openReadableDB();

        int i;
        Cursor cursor;
        String query = null;
        if(tipoParcela.equals("fija")){
            query= " SELECT ef.clave, municipio, localidad, ef.fecha, idevaluacion, tipoevalfija"+
                    " FROM tParcelaMovil p" +
                    " INNER JOIN tEvaluacionFija ef" +
                    " WHERE p.idparcela = ef.idparcela" +
                    " AND  date(ef.fecha) "+
                    " >= date(?) AND date(ef.fecha)" +
                    " <= date(?)";
        }else if(tipoParcela.equals("movil")){
            query= " SELECT em.clave, municipio, localidad, em.fecha, idevaluacion, tipoevalmovil"+
                    " FROM tParcelaMovil p" +
                    " INNER JOIN tEvaluacionMovil em" +
                    " WHERE p.idparcela = em.idparcela" +
                    " AND  date(em.fecha) "+
                    " >= date(?) AND date(em.fecha)" +
                    " <= date(?)";
        }else if(tipoParcela.equals("rv")){
            query= " SELECT em.clave, municipio, localidad, em.fecha, idevaluacion, tipoevalmovil"+
                    " FROM tParcelaMovil p" +
                    " INNER JOIN tEvaluacionRV em" +
                    " WHERE p.idparcela = em.idparcela" +
                    " AND  date(em.fecha) "+
                    " >= date(?) AND date(em.fecha)" +
                    " <= date(?)";
        }

        Log.e("QUERY",query);

        int[] dimensiones = new int[2];

        cursor = db.rawQuery(query, new String[]{String.valueOf(date1), String.valueOf(date2)});

        dimensiones[0] = cursor.getCount();
        dimensiones[1] = cursor.getColumnCount();

        String lista[][] = (String[][]) Array.newInstance(String.class,
                dimensiones);

        i=0;
        try{
            while(cursor.moveToNext()){
                lista[i][0] = cursor.getString(0);
                lista[i][1] = cursor.getString(1);
                lista[i][2] = cursor.getString(2);
                lista[i][3] = cursor.getString(3);
                lista[i][4] = cursor.getString(4);
                lista[i][5] = cursor.getString(5);
                i++;
            }
        }finally {
            cursor.close();
        }

        closeDB();
        return lista;
    }

    public String[][] getParcelasMovilesFijasRecuperadas(){

        String query_fijas,query,query_rv;
        String[] variables_fecha = getDateVariables();
        Cursor c_fijas,c_moviles,c_rv ;

        openReadableDB();
        int numFilas =0;

            // This lists estatus 0 evaluations, the status every new evaluation gets in
            // MapperContentValuesEvaluacion. The row layout differs from
            // getParcelasMovilesFijasInterrumpidas: idevaluacion, clave, localidad, municipio,
            // tipoparcela, idparcela. Each table is also filtered on its own tipoParcela literal.
            query = "SELECT em.idevaluacion, pm.clave, localidad, municipio, pm.tipoparcela, pm.idparcela " +
                    " FROM tParcelaMovil pm"+
                    " INNER JOIN tEvaluacionMovil em ON" +
                    " pm.idparcela = em.idparcela"+
                    " WHERE pm.tipoParcela = 'movil' AND em.semanaeval"
                    + " = '" + variables_fecha[0] + "'" +
                    " AND em.estatus = 0" ;

            query_fijas = "SELECT ef.idevaluacion, pm.clave, localidad, municipio, pm.tipoparcela, pm.idparcela" +
                    " FROM tParcelaMovil pm"+
                    " INNER JOIN tEvaluacionFija ef ON" +
                    " pm.idparcela = ef.idparcela"+
                    " WHERE pm.tipoParcela = 'fija' AND ef.semanaeval"
                    + " = '" + variables_fecha[0] + "'" +
                    " AND ef.estatus = 0";

            query_rv = "SELECT em.idevaluacion, pm.clave, localidad, municipio, pm.tipoparcela, pm.idparcela " +
                    " FROM tParcelaMovil pm"+
                    " INNER JOIN tEvaluacionRV em ON" +
                    " pm.idparcela = em.idparcela"+
                    " WHERE pm.tipoParcela = 'RV' AND em.semanaeval"
                    + " = '" + variables_fecha[0] + "'" +
                    " AND em.estatus = 0" ;

            System.out.println("query:"+ query);
            System.out.println("query fijas:" +query_fijas);
            System.out.println("query rv:" +query_rv);

        c_moviles = db.rawQuery(query, null);
        c_fijas = db.rawQuery(query_fijas, null);
        c_rv = db.rawQuery(query_rv, null);

        // Same stacking as in getParcelasMovilesFijasInterrumpidas: mobile rows from 0, fixed rows
        // after them, RV rows after both.
        numFilas = c_moviles.getCount()+c_fijas.getCount()+c_rv.getCount();

        int[] dimensiones = {numFilas, c_moviles.getColumnCount()};

        String[][] dbEvaluaciones = (String[][]) Array.newInstance(String.class, dimensiones);
            if(c_moviles.getCount()>0){
                Log.e("c_moviles", String.valueOf(c_moviles.getCount()));
                int i=0;
                try{
                    while(c_moviles.moveToNext()){
                        dbEvaluaciones[i][0] = c_moviles.getString(0);
                        dbEvaluaciones[i][1] = c_moviles.getString(1);
                        dbEvaluaciones[i][2] = c_moviles.getString(2);
                        dbEvaluaciones[i][3] = c_moviles.getString(3);
                        dbEvaluaciones[i][4] = c_moviles.getString(4);
                        dbEvaluaciones[i][5] = c_moviles.getString(5);
                        i++;
                    }

                }finally {
                    c_moviles.close();
                }
            }


            System.out.println("j es igual a " + c_fijas.getCount());
            if(c_fijas.getCount()>0){
                int j=c_moviles.getCount();
                Log.e("c_moviles", String.valueOf(c_moviles.getCount()));
                try{
                    while(c_fijas.moveToNext()){
                        dbEvaluaciones[j][0] = c_fijas.getString(0);
                        dbEvaluaciones[j][1] = c_fijas.getString(1);
                        dbEvaluaciones[j][2] = c_fijas.getString(2);
                        dbEvaluaciones[j][3] = c_fijas.getString(3);
                        dbEvaluaciones[j][4] = c_fijas.getString(4);
                        dbEvaluaciones[j][5] = c_fijas.getString(5);
                        j++;
                }

                }finally {
                    c_fijas.close();
                }
            }

            System.out.println("m equals to "+c_rv.getCount());
            if(c_rv.getCount()>0){
                int m=c_fijas.getCount()+c_moviles.getCount();
                Log.e("c_fijas + c_moviles", String.valueOf(c_fijas.getCount()+c_rv.getCount()));
                try{
                    while(c_rv.moveToNext()){
                        dbEvaluaciones[m][0] = c_rv.getString(0);
                        dbEvaluaciones[m][1] = c_rv.getString(1);
                        dbEvaluaciones[m][2] = c_rv.getString(2);
                        dbEvaluaciones[m][3] = c_rv.getString(3);
                        dbEvaluaciones[m][4] = c_rv.getString(4);
                        dbEvaluaciones[m][5] = c_rv.getString(5);
                        m++;
                    }
            }finally {
                    c_rv.close();
                }
            }

        closeDB();

        return dbEvaluaciones;

    }
    
    /**
     * Returns the new row id from db.insert, cast to int. SQLiteDatabase.insert gives -1 when the
     * insert fails. A tipoParcela other than "fija", "movil" or "rv" inserts nothing and returns
     * 0. Row ids above Integer.MAX_VALUE would be truncated by the cast.
     */
    public int crearEvaluacion(long idParcela, String tipo_eval, int idTecnico, String tipoParcela){

        long numberRegister = 0;
        int idMaxEvaluacion = 0;
        openWriteableDB();

        if(tipoParcela.equals("fija")){
            numberRegister = db.insert("tEvaluacionFija", null, MapperContentValuesEvaluacion(idParcela, tipo_eval, idTecnico));
        }else if(tipoParcela.equals("movil")){
            numberRegister = db.insert("tEvaluacionMovil", null, MapperContentValuesEvaluacion(idParcela, tipo_eval, idTecnico));
        }else if(tipoParcela.equals("rv")){
            numberRegister = db.insert("tEvaluacionRV", null, MapperContentValuesEvaluacion(idParcela, tipo_eval, idTecnico));
        }
        closeDB();
        idMaxEvaluacion = (int)numberRegister;
        return idMaxEvaluacion;

    }

    /**
     * Builds one evaluation row. The clave column receives tipo_eval, fecha and semanaeval come
     * from getDateVariables indices 1 and 0, and estatus starts at 0.
     */
    private ContentValues MapperContentValuesEvaluacion(long idParcela, String tipo_eval, int idTecnico){

        String[] variableFecha = getDateVariables();

        ContentValues values = new ContentValues();

        values.put("idparcela", idParcela);
        values.put("idtecnico", idTecnico);
        values.put("clave", tipo_eval);
        values.put("fecha", variableFecha[1]);
        values.put("semanaeval", variableFecha[0]);
        values.put("estatus", 0);

        return values;
    }
        
    /**
     * Returns the row id of the new tLogEvaluaciones row, or -1 from insert on failure.
     * idMaxEvaluacion is expected to be the value crearEvaluacion returned.
     */
    public long crearLogDeEvaluacion(long idParcela , int idTecnico, String tipoParcela, int idMaxEvaluacion,String tipoEvaluacion, double latitud, double longitud, double altitud) {

        long idParcelacion= 0;
        openWriteableDB();

                  idParcelacion= db.insert("tLogEvaluaciones", null, MapperContentValuesLogEvaluacion( idParcela, idTecnico,tipoParcela, idMaxEvaluacion,tipoEvaluacion, latitud, longitud, altitud));

        closeDB();

        return idParcelacion;

    }

    /**
     * Start-of-evaluation fields only. The final coordinates and horaterminoeval are filled in
     * later by updateLogEvaluacion.
     */
    private ContentValues MapperContentValuesLogEvaluacion( long idParcela, int idTecnico,String tipoParcela, int idMaxEvaluacion,String tipoEvaluacion,  double latitud, double longitud, double altitud) {

        String[] variableFecha = getDateVariables();

        ContentValues values = new ContentValues();

        values.put("idparcela", idParcela);
        values.put("tipoparcela", tipoParcela);
        values.put("idtecnico", idTecnico);
        values.put("idevaluacion", idMaxEvaluacion);
        values.put("tipologevaluacion",tipoEvaluacion);
        values.put("horainicioeval", variableFecha[2]);
        values.put("latitudinicial", latitud);
        values.put("longitudinicial", longitud);
        values.put("altitudinicial", altitud);
        values.put("semanaeval", variableFecha[0]);
        values.put("fecharegistro", variableFecha[1]);
        values.put("estatus", 0);

        return values;
    }

    /**
     * The argument is matched against idlogevaluacion, so callers must pass the row id that
     * crearLogDeEvaluacion returned, not the evaluation id.
     */
    public void updateLogEvaluacion(int idEvaluacion,double lat, double lng, double alt){

        String[] variableFecha = getDateVariables();
        ContentValues values = new ContentValues();

        values.put("latitudfinal", lat);
        values.put("longitudfinal", lng );
        values.put("altitudfinal", alt);
        values.put("horaterminoeval", variableFecha[2]);
        openWriteableDB();
        db.update("tLogEvaluaciones",values, "idlogevaluacion="+idEvaluacion,null);
        closeDB();


    }

    /**
     * Each call adds one trap reading. getStatisticsTrampa and getDatosTrampas aggregate these
     * rows per idevaluacion.
     */
    public void crearRegistroBrocaTrampa(int idEvaluacion,int numBrocasxTrampa)
    {
        ContentValues values = new ContentValues();
        values.put("idevaluacion",idEvaluacion);
        values.put("numbrocasxtrampa",numBrocasxTrampa);
        values.put("estatus",0);
        openWriteableDB();
        db.insert("tBrocasTrampa",null,values);
        closeDB();
    }



    /**
     * Fourteen columns are copied in select-list order. A column added to the query also needs its
     * own line in the loop below.
     */
    public String[][] getDatosLogEvaluacion(int idEvaluacion,int idParcela,String tipoParcela){

        openReadableDB();

        int[] dimensiones = new int[2];

        String query = "SELECT idparcela, idtecnico, tipoparcela, tipologevaluacion, horainicioeval, latitudinicial, longitudinicial, altitudinicial, horaterminoeval, latitudfinal, longitudfinal, altitudfinal, semanaeval, fecharegistro " +
                "FROM tLogEvaluaciones" +
                " WHERE idevaluacion = " + idEvaluacion +

                " AND idparcela = " + idParcela +
                " AND tipoparcela = ?";

        System.out.println("QUERY LOG EVALUACION " + query);

        Cursor cursor = null;

        cursor = db.rawQuery(query, new String[]{String.valueOf(tipoParcela)});

        dimensiones[0] = cursor.getCount();
        int i = 0;
        dimensiones[1] = cursor.getColumnCount();

        String lista[][] = (String[][]) Array.newInstance(String.class, dimensiones);

        try{
            while(cursor.moveToNext()){
                lista[i][0] = cursor.getString(0);
                lista[i][1] = cursor.getString(1);
                lista[i][2] = cursor.getString(2);
                lista[i][3] = cursor.getString(3);
                lista[i][4] = cursor.getString(4);
                lista[i][5] = cursor.getString(5);
                lista[i][6] = cursor.getString(6);
                lista[i][7] = cursor.getString(7);
                lista[i][8] = cursor.getString(8);
                lista[i][9] = cursor.getString(9);
                lista[i][10] = cursor.getString(10);
                lista[i][11] = cursor.getString(11);
                lista[i][12] = cursor.getString(12);
                lista[i][13] = cursor.getString(13);
                i++;
            }
        }finally {
            cursor.close();
        }
        closeDB();
        return lista;
    }

    /**
     * The aggregate query returns a single row, so the list holds two entries: the sum, then the
     * average. For trap counts 4, 6 and 8 this gives 18.0 and 6.0.
     */
    public ArrayList<Double> getStatisticsTrampa(int idEvaluacion){
        ArrayList<Double> datos = new ArrayList<>();

        String query;

        openReadableDB();

        query = " SELECT SUM(numbrocasxtrampa) AS numbrocasxtrampa," +
                "  AVG(numbrocasxtrampa) AS prombrocasxtrampa" +
                " FROM tBrocasTrampa WHERE idevaluacion = "+idEvaluacion;

        Cursor cursor = db.rawQuery( query, null);
        try{
                while(cursor.moveToNext()){
                    datos.add(cursor.getDouble(0));
                    datos.add(cursor.getDouble(1));
                }
        }finally {
            cursor.close();
        }
        closeDB();
        return datos;
    }

    // Sum and average of the trap counts, followed by up to five single trap counts
    public String[] getDatosTrampas(String idEvaluacion){
        openReadableDB();
        String query;
        query = " SELECT SUM(numbrocasxtrampa) AS numbrocasxtrampa," +
                "  AVG(numbrocasxtrampa) AS prombrocasxtrampa" +
                " FROM tBrocasTrampa WHERE idevaluacion = "+idEvaluacion;


        Cursor cursor = db.rawQuery( query, null);

        // LIMIT 5 keeps the individual counts in slots 2 to 6 of the seven-slot array. With fewer
        // than five traps, the trailing slots stay null. Without ORDER BY, SQLite does not fix
        // which five rows come back.
        String query2 = " SELECT numbrocasxtrampa "+
                " FROM tBrocasTrampa WHERE idevaluacion = "+idEvaluacion+" LIMIT 5";

        Cursor cursor2 = db.rawQuery(query2,null);

        // Seven slots: sum at 0, average at 1, then up to five single trap counts.
        String[] datos = new String[7];
        System.out.println("datosTrampas length="+datos.length);

        try{
            while(cursor.moveToNext()){
                datos[0] = String.valueOf(cursor.getDouble(0));
                datos[1] = String.valueOf(cursor.getDouble(1));
            }
        }finally {
            cursor.close();
        }

        int i=2;
        try{
            while(cursor2.moveToNext()){
                datos[i] = String.valueOf(cursor2.getDouble(0));
                i++;
            }
        }finally {
            cursor2.close();
        }

        closeDB();

        return datos;
    }

}
