package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import com.jalderex.appvefcafe.Activities.SeleccionarParcelaFijaActivity;
import java.util.ArrayList;
import java.util.HashMap;

public class DbHandler extends Application {

    private Context context;
    private SQLiteDatabase db;


    /**
     * Builds the row for tDatosPlantaFija from the capture Bundle. Columns shared by every
     * evaluation type are always filled. The defoliation/phenology columns or the pest columns are
     * added only when tipoE matches that type.
     */
    private ContentValues MapperContentValuesDatosPlantaFija(Bundle datos, String tipoE) {

        String [] variablesFecha = getDateVariables();

        //Imp primero las hojas bajas, luego las medias y despues las altas
        ArrayList<String> hojas = new ArrayList<>();
        hojas.add("sevHojaEB1"); hojas.add("sevHojaEB2"); hojas.add("sevHojaEB3");hojas.add("sevHojaEM4"); hojas.add("sevHojaEM5");
        hojas.add("sevHojaEM6"); hojas.add("sevHojaEM7");hojas.add("sevHojaEA8"); hojas.add("sevHojaEA9"); hojas.add("sevHojaEA10");

        HashMap<String, Double> mapSeveridad = new HashMap<>();

        // Maps each leaf's severity code to a percentage: 0→0.0, 1→0.5, 2→2.0, 3→7.0, 4→19.0,
        // 5→45.0, 6→70.0. Code 7 stores an explicit null. A code outside 0–7 leaves no map entry,
        // so get() below also yields null for that column.
        for (int i = 0; i < hojas.size(); i++) {
            // Bundle.getInt returns 0 for a missing key, so an absent leaf is stored as 0.0 and
            // not as null.
            switch (datos.getInt(hojas.get(i))) {
                case 0:
                    mapSeveridad.put(hojas.get(i), 0.0);break;
                case 1:
                    mapSeveridad.put(hojas.get(i), 0.5);break;
                case 2:
                    mapSeveridad.put(hojas.get(i), 2.0);break;
                case 3:
                    mapSeveridad.put(hojas.get(i), 7.0);break;
                case 4:
                    mapSeveridad.put(hojas.get(i), 19.0);break;
                case 5:
                    mapSeveridad.put(hojas.get(i), 45.0);break;
                case 6:
                    mapSeveridad.put(hojas.get(i), 70.0);break;
                case 7:
                    mapSeveridad.put(hojas.get(i), null);break;
            }
        }

        // Plant severity codes 1–4 become 3, 10, 30 and 60. Code 0, a missing key or any other
        // code stays at 0.0.
        double severidadPlanta = 0.0;
        switch (datos.getInt("sevPlanta")) {
            case 1:
                severidadPlanta = 3.0;break;
            case 2:
                severidadPlanta = 10.0;break;
            case 3:
                severidadPlanta = 30.0;break;
            case 4:
                severidadPlanta = 60.0;break;
        }

        // Defoliation codes 1–4 become the fractions 0.2, 0.4, 0.6 and 0.8. Anything else stays
        // 0.0. The value is written only for the "defoliacion_y_fenologia" type.
        double defoliacion = 0.0;
        switch (datos.getInt("defoliacion")) {
            case 1:
                defoliacion = 0.2;break;
            case 2:
                defoliacion = 0.4;break;
            case 3:
                defoliacion = 0.6;break;
            case 4:
                defoliacion = 0.8;break;
        }

        ContentValues values = new ContentValues();
        values.put("idparcela", datos.getInt("idParcela"));
        values.put("noplanta", datos.getInt("noPlanta"));
        values.put("idevaluacion", datos.getInt("idevaluacion"));
        values.put("edadplanta", datos.getFloat("edadPlanta"));
        values.put("edadrecepa", datos.getString("edadRecepa"));
        values.put("severidadplanta", severidadPlanta);
        values.put("ebajo1", mapSeveridad.get("sevHojaEB1")); values.put("ebajo2", mapSeveridad.get("sevHojaEB2")); values.put("ebajo3", mapSeveridad.get("sevHojaEB3"));
        values.put("emedio4", mapSeveridad.get("sevHojaEM4")); values.put("emedio5", mapSeveridad.get("sevHojaEM5")); values.put("emedio6", mapSeveridad.get("sevHojaEM6")); values.put("emedio7", mapSeveridad.get("sevHojaEM7"));
        values.put("ealto8", mapSeveridad.get("sevHojaEA8")); values.put("ealto9", mapSeveridad.get("sevHojaEA9")); values.put("ealto10", mapSeveridad.get("sevHojaEA10"));

        // Exact string match. Any other tipoE stores only the shared columns, and a null tipoE
        // throws here.
        if (tipoE.equals("defoliacion_y_fenologia")) {
            values.put("defoliacion", defoliacion);

            // broca is written in both branches, so it is filled for either evaluation type.
            values.put("broca", datos.getInt("broca"));
            //ESTRATOS
            values.put("estratoBajoBroteVeg", datos.getInt("estratoBajoBroteVeg"));
            values.put("estratoBajoFlor", datos.getInt("estratoBajoFlor"));
            values.put("estratoBajoAmarre", datos.getInt("estratoBajoAmarre"));
            values.put("estratoBajoLechoso", datos.getInt("estratoBajoLechoso"));
            values.put("estratoBajoConsist", datos.getInt("estratoBajoConsist"));
            values.put("estratoBajoMaduro", datos.getInt("estratoBajoMaduro"));
            values.put("estratoBajoRamasProd", datos.getInt("estratoBajoRamasProd"));
            values.put("estratoBajoHroya", datos.getInt("estratoBajoHroya"));
            values.put("estratoBajoHjov", datos.getInt("estratoBajoHjov"));
            values.put("estratoBajoHviej", datos.getInt("estratoBajoHviej"));

            // The column is spelled estratoMedioBrotVeg while the Bundle key is
            // estratoMedioBroteVeg. The SELECT in getDatosPlantasFija uses the same column
            // spelling, so renaming one side means renaming the other.
            values.put("estratoMedioBrotVeg", datos.getInt("estratoMedioBroteVeg"));
            values.put("estratoMedioFlor", datos.getInt("estratoMedioFlor"));
            values.put("estratoMedioAmarre", datos.getInt("estratoMedioAmarre"));
            values.put("estratoMedioLechoso", datos.getInt("estratoMedioLechoso"));
            values.put("estratoMedioConsist", datos.getInt("estratoMedioConsist"));
            values.put("estratoMedioMaduro", datos.getInt("estratoMedioMaduro"));
            values.put("estratoMedioRamasProd", datos.getInt("estratoMedioRamasProd"));
            values.put("estratoMedioHroya", datos.getInt("estratoMedioHroya"));
            values.put("estratoMedioHjov", datos.getInt("estratoMedioHjov"));
            values.put("estratoMedioHviej", datos.getInt("estratoMedioHviej"));

            values.put("estratoAltoBroteVeg", datos.getInt("estratoAltoBroteVeg"));
            values.put("estratoAltoFlor", datos.getInt("estratoAltoFlor"));
            values.put("estratoAltoAmarre", datos.getInt("estratoAltoAmarre"));
            values.put("estratoAltoLechoso", datos.getInt("estratoAltoLechoso"));
            values.put("estratoAltoConsist", datos.getInt("estratoAltoConsist"));
            values.put("estratoAltoMaduro", datos.getInt("estratoAltoMaduro"));
            values.put("estratoAltoRamasProd", datos.getInt("estratoAltoRamasProd"));
            values.put("estratoAltoHroya", datos.getInt("estratoAltoHroya"));
            values.put("estratoAltoHjov", datos.getInt("estratoAltoHjov"));
            values.put("estratoAltoHviej", datos.getInt("estratoAltoHviej"));

        }
        else if (tipoE.equals("plagas")) {
            values.put("maldehilachas", datos.getInt("malDeHilachas"));
            values.put("ojodegallo", datos.getInt("ojoDeGallo"));
            values.put("mhierro", datos.getInt("mHierro"));
            values.put("minhoja", datos.getInt("minHoja"));
            values.put("phomaquema", datos.getInt("phomaQuema"));
            values.put("broca", datos.getInt("broca"));
            values.put("otra", datos.getInt("otra"));
        }
        //Valores que no necesitan que se les ponga en el Bundle datos
        values.put("estatus", 0);
        // The week stored here is the first element of getDateVariables(), the same value the
        // *Enviadas queries filter on.
        values.put("semanaeval", variablesFecha[0]);

        return values;
    }

    /**
     * Existing plant rows of the parcel are kept and marked estatus = 1, so earlier data stays in
     * the table and can be told apart by that column.
     */
    public void anularPlantasAnterioresParaNuevaEvaluacion(int idParcela) {
        openWriteableDB();

        String queryUPDATE = " UPDATE tDatosPlantaFija SET estatus = 1 WHERE idparcela = " + idParcela;
        db.execSQL(queryUPDATE);

        closeDB();
        System.out.println("ACTUALIZACION HECHA");
    }

    /**
     * Returns one String row per plant of the given evaluation, in the SELECT's column order (56
     * columns). A NULL column comes back as a null String. No match gives a zero-length array. The
     * INNER JOIN drops plant rows whose idevaluacion has no row in tEvaluacionFija.
     */
    public String [][] getDatosPlantasFija(String tipoEvaluacion, int idParcela, int idEvaluacion) {

        openReadableDB();
        int [] args = new int[2];

        String query = "SELECT idplanta, dpf.idparcela, noplanta, edadplanta, edadrecepa, defoliacion, severidadplanta, ebajo1, ebajo2, ebajo3, emedio4, emedio5, emedio6, emedio7, ealto8, ealto9, ealto10, " +
                " estratoBajoBroteVeg, estratoBajoFlor, estratoBajoAmarre, estratoBajoLechoso, estratoBajoConsist, estratoBajoMaduro, estratoBajoRamasProd, estratoBajoHroya, estratoBajoHjov, estratoBajoHviej, " +
                " estratoMedioBrotVeg, estratoMedioFlor, estratoMedioAmarre, estratoMedioLechoso, estratoMedioConsist, estratoMedioMaduro, estratoMedioRamasProd, estratoMedioHroya, estratoMedioHjov, estratoMedioHviej, " +
                " estratoAltoBroteVeg, estratoAltoFlor, estratoAltoAmarre, estratoAltoLechoso, estratoAltoConsist, estratoAltoMaduro, estratoAltoRamasProd, estratoAltoHroya, estratoAltoHjov, estratoAltoHviej, " +
                " maldehilachas, ojodegallo, mhierro, minhoja, phomaquema, broca, otra, dpf.estatus, dpf.semanaeval FROM tDatosPlantaFija dpf  " +
                "INNER JOIN tEvaluacionFija ef  ON dpf.idevaluacion = ef.idevaluacion  " +
                "WHERE dpf.idevaluacion = " + idEvaluacion;


        Log.e("QUERY EVAL FIJA",query);
        Cursor datosPlantasFija =  db.rawQuery(query, null);
        // The array is sized from the cursor before iterating, so contador never goes past the
        // last row.
        args[0] = datosPlantasFija.getCount();
        args[1] = datosPlantasFija.getColumnCount();
        String [][] trampas = new String[args[0]][args[1]];
        int contador = 0;

        try {
            while (datosPlantasFija.moveToNext()) {
                // Each index is the column's position in the SELECT above. Adding or reordering a
                // selected column means shifting every index after it, and callers read by the
                // same positions.
                trampas[contador][0] = datosPlantasFija.getString(0); //id
                trampas[contador][1] = datosPlantasFija.getString(1); //idparcela
                trampas[contador][2] = datosPlantasFija.getString(2); //noplanta
                trampas[contador][3] = datosPlantasFija.getString(3); //edadplanta
                trampas[contador][4] = datosPlantasFija.getString(4); //edadrecepa
                trampas[contador][5] = datosPlantasFija.getString(5); //defoliacion
                trampas[contador][6] = datosPlantasFija.getString(6); //severidad planta
                trampas[contador][7] = datosPlantasFija.getString(7); //sevHojaB1
                trampas[contador][8] = datosPlantasFija.getString(8); //sevHojaB2
                trampas[contador][9] = datosPlantasFija.getString(9); //sevHojaB3
                trampas[contador][10] = datosPlantasFija.getString(10); //sevHojaM4
                trampas[contador][11] = datosPlantasFija.getString(11); //sevHojaM5
                trampas[contador][12] = datosPlantasFija.getString(12); //sevHojaM6
                trampas[contador][13] = datosPlantasFija.getString(13); //sevHojaM7
                trampas[contador][14] = datosPlantasFija.getString(14); //sevHojaA8
                trampas[contador][15] = datosPlantasFija.getString(15); //sevHojaA9
                trampas[contador][16] = datosPlantasFija.getString(16); //sevHojaA10
                trampas[contador][17] = datosPlantasFija.getString(17); //estratoBajoBrotVeg
                trampas[contador][18] = datosPlantasFija.getString(18); //estratoBajoFlor
                trampas[contador][19] = datosPlantasFija.getString(19); //estratoBajoAmarre
                trampas[contador][20] = datosPlantasFija.getString(20); //estratoBajoLechoso
                trampas[contador][21] = datosPlantasFija.getString(21); //estratoBajoConsist
                trampas[contador][22] = datosPlantasFija.getString(22); //estratoBajoMaduro
                trampas[contador][23] = datosPlantasFija.getString(23); //estratoBajoRamasProd
                trampas[contador][24] = datosPlantasFija.getString(24); //estratoBajoHroya
                trampas[contador][25] = datosPlantasFija.getString(25); //estratoBajoHjov
                trampas[contador][26] = datosPlantasFija.getString(26); //estratoBajoHviej
                trampas[contador][27] = datosPlantasFija.getString(27); //estratoMedioBrotVeg
                trampas[contador][28] = datosPlantasFija.getString(28); //estratoMedioFlor
                trampas[contador][29] = datosPlantasFija.getString(29); //estratoMedioAmarre
                trampas[contador][30] = datosPlantasFija.getString(30); //estratoMedioLechoso
                trampas[contador][31] = datosPlantasFija.getString(31); //estratoMedioConsist
                trampas[contador][32] = datosPlantasFija.getString(32); //estratoMedioMaduro
                trampas[contador][33] = datosPlantasFija.getString(33); //estratoMedioRamasProd
                trampas[contador][34] = datosPlantasFija.getString(34); //estratoMedioHroya
                trampas[contador][35] = datosPlantasFija.getString(35); //estratoMedioHjov
                trampas[contador][36] = datosPlantasFija.getString(36); //estratoMedioHviej
                trampas[contador][37] = datosPlantasFija.getString(37); //estratoAltoBrotVeg
                trampas[contador][38] = datosPlantasFija.getString(38); //estratoAltoFlor
                trampas[contador][39] = datosPlantasFija.getString(39); //estratoAltoAmarre
                trampas[contador][40] = datosPlantasFija.getString(40); //estratoAltoLechoso
                trampas[contador][41] = datosPlantasFija.getString(41); //estratoAltoConsist
                trampas[contador][42] = datosPlantasFija.getString(42); //estratoAltoMaduro
                trampas[contador][43] = datosPlantasFija.getString(43); //estratoAltoRamasProd
                trampas[contador][44] = datosPlantasFija.getString(44); //estratoAltoHroya
                trampas[contador][45] = datosPlantasFija.getString(45); //estratoAltoHjov
                trampas[contador][46] = datosPlantasFija.getString(46); //estratoAltoHviej
                trampas[contador][47] = datosPlantasFija.getString(47); //mdhilachas
                trampas[contador][48] = datosPlantasFija.getString(48); //ojodegallo
                trampas[contador][49] = datosPlantasFija.getString(49); //mhierro
                trampas[contador][50] = datosPlantasFija.getString(50); //minhoja
                trampas[contador][51] = datosPlantasFija.getString(51); //phomaquema
                trampas[contador][52] = datosPlantasFija.getString(52); //broca
                trampas[contador][53] = datosPlantasFija.getString(53); //otra
                trampas[contador][54] = datosPlantasFija.getString(54); //estatus
                trampas[contador][55] = datosPlantasFija.getString(55); //Semana Evaluacion

                contador++;
            }
        }
        finally {
            // The cursor is closed even if a read throws. closeDB runs only after a normal exit.
            datosPlantasFija.close();
        }
        closeDB();

        return trampas;
    }

    /**
     * Removes only parcels marked sincronizada = 1, the flag guardarClavesParcelasFijas sets on
     * insert.
     */
    public void borrarClavesParcelasFijas() {

        openWriteableDB();
        String table = "tParcelaMovil";
        String whereClause = "sincronizada" + " = 1";
        String queryDELETE = "DELETE  FROM " + table + " WHERE " + whereClause;

        db.execSQL(queryDELETE);
        System.out.println("QUERY" + queryDELETE);

        closeDB();

    }

    /**
     * Empties every local evaluation, coordinate, statistics and favourable-hours table.
     */
    public void eliminarDatosUsuario() {

        openWriteableDB();

        //Tablas de las trampas movil
        db.delete("tParcelaMovil", null, null);
        db.delete("tDatosPlanta", null, null);
        db.delete("tEvaluacionMovil", null, null);

        //Tablas de las trampas fija
        db.delete("tDatosPlantaFija", null, null);
        db.delete("tEvaluacionFija", null, null);

        //Tabla para saber si se realizo o no un envio
        db.delete("tLogEvaluaciones", null, null);

        //Tablas para las brocas en trampa
        db.delete("tBrocasTrampa", null, null);

        //Tablas para la evaluacion de la Roya
        db.delete("tEvaluacionRV", null, null);
        db.delete("tDatosPlantaRV", null, null);

        //Tabla para las coordenadas de los POLIGONOS
        db.delete("tCoordenadasPoligono", null ,null);

        //Tablas para obtener estadisticos
        db.delete("tEstadisticosDescargados", null, null);

        //Tablas de horas favorables a la epoca de Roya
        db.delete("tHorasFavorables", null, null);

        // The connection is closed before the next call because borrarClavesParcelasFijas opens
        // and closes its own.
        closeDB();

        //Borra las claves de las parcelas fijas ya sincronizadas
        borrarClavesParcelasFijas();

    }

    /**
     * Clears the stored polygon coordinates before new ones are saved.
     */
    public void eliminarCoordenadasPoligono() {
        openWriteableDB();
        db.delete("tCoordenadasPoligono", null ,null);
        closeDB();
    }

    public void eliminarDatosDescargados() {
        openWriteableDB();
        db.delete("tEstadisticosDescargados", null ,null);
        closeDB();
    }

    public void eliminarHorasFavorablesDescargados(){
        openWriteableDB();
        db.delete("tHorasFavorables", null, null);
        closeDB();
    }

    /**
     * Moves a parcel from one id to another and sets its clave. Values are bound as arguments, so
     * a quote inside clave does not break the statement.
     */
    public void updateParcelaFija (int idParcelaAnterior, int idParcelaNueva, String clave) {
        openWriteableDB();
        String query="UPDATE tParcelaMovil SET idparcela = " +idParcelaNueva +", clave = '"+clave+"' WHERE idparcela = " +idParcelaAnterior;
        db.execSQL("UPDATE tParcelaMovil SET idparcela = ?, clave = ? WHERE idparcela = ?",
                new Object[]{idParcelaNueva, clave, idParcelaAnterior});
        closeDB();
        System.out.println("UPDATED "+query);
    }

    /**
     * idParcela must parse as an int, or parseInt throws after the database has been opened.
     */
    public void guardarClavesParcelasFijas(String idParcela, String clave, String municipio, String localidad, String fecha, int idTecnico){
        openWriteableDB();

        ContentValues cv= new ContentValues();
        cv.put("idparcela", Integer.parseInt(idParcela));
        cv.put("clave", clave);
        cv.put("municipio", municipio);
        cv.put("localidad", localidad);
        cv.put("fecharegistro", fecha);
        cv.put("idtecnico", idTecnico);
        cv.put("evaluador", "");
        cv.put("tipoparcela", "fija");
        // sincronizada = 1 marks this parcel for removal by borrarClavesParcelasFijas.
        cv.put("sincronizada", 1);
        cv.put("estatus", 0);

        db.insert("tParcelaMovil", null, cv);
        closeDB();

        // FLAG_ACTIVITY_NEW_TASK is required to start an Activity from a Context that is not
        // itself an Activity.
        Intent intento_parcela= new Intent(context, SeleccionarParcelaFijaActivity.class);
        intento_parcela.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intento_parcela);

    }

    /**
     * Lists clave, send date and send time of fixed-parcel evaluations with estatus 2 in the
     * current week value. The result has three columns per row and is zero-length when none match.
     */
    public String [][] getParcelasFijasEnviadas() {

        int [] args = new int[2];
        String [] variables = getDateVariables();

        openReadableDB();
        String query = "SELECT clave, fechaenvio, horaenvio  FROM tEvaluacionFija " +
                " WHERE semanaeval = " + variables[0] + " AND estatus = 2";

        Log.e("QUERY EVAL FIJA",query);
        Cursor parcelas =  db.rawQuery(query, null);
        args[0] = parcelas.getCount();
        args[1] = parcelas.getColumnCount();
        String [][] trampas = new String[args[0]][args[1]];
        int contador = 0;

        try {
            while (parcelas.moveToNext()) {
                trampas[contador][0] = parcelas.getString(0); //clave
                trampas[contador][1] = parcelas.getString(1); //Fecha Envio
                trampas[contador][2] = parcelas.getString(2); //Hora Envio

                contador++;
            }
        }
        finally {
            parcelas.close();
        }
        closeDB();

        return trampas;
    }

    /**
     * Same shape as getParcelasFijasEnviadas, read from tEvaluacionMovil.
     */
    public String [][] getParcelasMovilesEnviadas() {

        int [] args = new int[2];
        String [] variables = getDateVariables();

        openReadableDB();
        String query = "SELECT clave, fechaenvio, horaenvio  FROM tEvaluacionMovil " +
                " WHERE semanaeval = " + variables[0] + " AND estatus = 2";

        Log.e("QUERY EVAL FIJA",query);
        Cursor parcelas =  db.rawQuery(query, null);
        args[0] = parcelas.getCount();
        args[1] = parcelas.getColumnCount();
        String [][] trampas = new String[args[0]][args[1]];
        int contador = 0;

        try {
            while (parcelas.moveToNext()) {
                trampas[contador][0] = parcelas.getString(0); //clave
                trampas[contador][1] = parcelas.getString(1); //Fecha Envio
                trampas[contador][2] = parcelas.getString(2); //Hora Envio

                contador++;
            }
        }
        finally {
            parcelas.close();
        }
        closeDB();

        return trampas;
    }


    /**
     * Same shape as getParcelasFijasEnviadas, read from tEvaluacionRV.
     */
    public String [][] getAreasExploracionTransectualEnviadas() {

        int [] args = new int[2];
        String [] variables = getDateVariables();

        openReadableDB();
        String query = "SELECT clave, fechaenvio, horaenvio  FROM tEvaluacionRV " +
                " WHERE semanaeval = " + variables[0] + " AND estatus = 2";

        Log.e("QUERY EVAL RV",query);
        Cursor parcelas =  db.rawQuery(query, null);
        args[0] = parcelas.getCount();
        args[1] = parcelas.getColumnCount();
        String [][] trampas = new String[args[0]][args[1]];
        int contador = 0;

        try {
            while (parcelas.moveToNext()) {
                trampas[contador][0] = parcelas.getString(0); //clave
                trampas[contador][1] = parcelas.getString(1); //Fecha Envio
                trampas[contador][2] = parcelas.getString(2); //Hora Envio

                contador++;
            }
        }
        finally {
            parcelas.close();
        }
        closeDB();

        return trampas;
    }


    /**
     * tipoParcela selects the table: "PF" fixed, "PM" mobile, "RV" rust. valor is written as the
     * new estatus, and 2 is the value the *Enviadas queries list.
     */
    public void modificarEvaluacionParcela(int idevaluacion, int valor, String tipoParcela) {

        openWriteableDB();
        String query = null;
        if (tipoParcela.equals("PF")) {
            query = "UPDATE tEvaluacionFija SET estatus = " + valor + " WHERE idevaluacion = " + idevaluacion ;
        }
        else if (tipoParcela.equals("PM")) {
            query = "UPDATE tEvaluacionMovil SET estatus = " + valor + " WHERE idevaluacion = " + idevaluacion ;
        }
        else if (tipoParcela.equals("RV")) {
            query = "UPDATE tEvaluacionRV SET estatus = " + valor + " WHERE idevaluacion = " + idevaluacion ;
        }
        db.execSQL(query);
        closeDB();
        System.out.println("UPDATED "+query);

    }

}
