/*
 * Stores coffee-plot field evaluations in a local SQLite database and hands them to the screens as
 * plain arrays, lists, CSV files and share or view intents. Every plot, whatever its kind, is a
 * row of tParcelaMovil told apart by tipoparcela, and each kind (mobile, fixed and RV) has its own
 * evaluation table and its own plant table. The methods line up into one flow. A plot is inserted,
 * crearEvaluacion creates its evaluation row, and one plant row is added per sampled plant. The
 * getStatistics methods then aggregate those plants, and updateEvaluacionFijasMoviles writes the
 * results into the evaluation. Finally a ...ParaEnviar method reads the row for sending and an
 * update...Evaluacion... method stamps it with estatus 2. The week key from getDateVariables is
 * stored in every row the insert mappers build, and the current-week lists filter on it.
 */
package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.database.Cursor;
import android.os.Environment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.jalderex.appvefcafe.Activities.DatosPlantaActivity;
import com.jalderex.appvefcafe.Activities.SeleccionarParcelaFijaActivity;
import com.opencsv.CSVWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Clase principal para el manejo de la base de datos
 *
 * Each public method opens the database into the shared db field and closes it again before
 * returning, so on a normal return nothing stays open for the next call. Query results are copied
 * into plain arrays or lists before closeDB, so no cursor is handed to callers. Two calls on one
 * instance must not overlap, or one may close the connection while the other is still reading.
 *
 * An insert batch is the exception: a begin... call opens the database and compiles the one
 * shared insert statement, any number of matching insert... calls follow, and a save... call
 * ends the batch.
 *
 * DbHandler is also an Application subclass. Its database helper is a static nested class, so it
 * keeps no hidden reference to an Application instance.
 */
public class DbHandler extends Application {
    /**
     * Only the Context constructor sets this helper. An instance made with the no-argument
     * constructor has no helper, so its database methods cannot be used.
     */
    private DBHelper dbHelper;
    /**
     * The activities launched after plant and plot inserts are started from this context. Their
     * intents add FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start them.
     */
    private Context context;
    /**
     * Each open call replaces this connection and closeDB closes it. A download batch keeps it
     * open from its begin call until its save call.
     */
    private SQLiteDatabase db;
    /**
     * The compiled insert of the running download batch, bound, executed and cleared once per row.
     * It can only be used between a begin call and the matching save call, because save closes the
     * connection it was compiled on.
     */
    private SQLiteStatement stmt;
    /**
     * This field is static, so one count is shared by every DbHandler in the process even though
     * the accessors reach it through this.
     */
    private static int noPlantasEvaluadas;
    /**
     * These session fields are read and written only through the accessors near the end of the
     * class. None of the database methods consult them and nothing here stores them in the
     * database.
     */
    private int idParcela;
    private int idEvaluacion;
    private int idLogEvaluacion;
    private int idTecnico;
    private String nEstado;
    private String nombreTecnico;
    private String appatTecnico;
    private double edadPlanta;
    private double edadRecepa;
    private String clave;
    private String tipo_evaluacion_fija;
    private String tipo_evaluacion_movil;
    private boolean parcelaFija = false;
    private boolean RV = false;
    private boolean primeraPlantaEvaluada = false;

    /**
     * The platform creates an Application subclass through a public no-argument constructor. This
     * path leaves both context and dbHelper null.
     */
    public DbHandler() {}

    public DbHandler(Context context) {
        this.context = context;
        // The helper only records the database name and version here. The file is opened, and
        // created or upgraded when needed, on the first getReadableDatabase or getWritableDatabase
        // call.
        this.dbHelper = new DBHelper(context);
    }

    /** Metodo que sirve para solo leer de la bd*/
    private void openReadableDB() {
        // SQLiteOpenHelper still hands back a writable handle here when it can. It falls back to
        // read-only only when the database cannot be opened for writing.
        db = dbHelper.getReadableDatabase();
    }
    /** Metodo que sirve para modificar la bd*/
    private void openWriteableDB() {
        db = dbHelper.getWritableDatabase();
    }
    /** Metodo que sirve para cerrar la conexion con la bd*/
    private void closeDB() {
        // The null check covers a close that comes before any open has assigned db.
        if (db != null) db.close();
    }

    /**
     * Reports whether the device sets its clock automatically. The setting lives in
     * Settings.Global from API 17 on, so older devices read Settings.System. A missing setting
     * reads as 0, which counts as manual time. It matters here because every stored date, time and
     * week key comes from the device clock.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else{
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    /**
     * Obtiene la semana de evaluacion, la fecha y la hora actuales
     * @return [0] semana y anio, [1] fecha yyyy-MM-dd, [2] hora HH:mm
     */
    public String[] getDateVariables(){
        // The slots are filled as week key, date and time, and callers read them as [0], [1] and
        // [2].
        String[] d = new String[3];

        Date date = new Date();
        long tiempoLong = date.getTime();

        Calendar mcurrentTime = Calendar.getInstance();

        // A Monday start and a minimum of four days in week 1 give ISO 8601 week numbering. Weeks
        // run Monday to Sunday, and week 1 is the one holding the year's first Thursday.
        mcurrentTime.setFirstDayOfWeek(Calendar.MONDAY);
        mcurrentTime.setMinimalDaysInFirstWeek(4);
        mcurrentTime.setTime(date);
        // The week number is read before the day is moved below. Moving to the Thursday of the
        // same Monday-based week would not change it anyway.
        int semana = mcurrentTime.get(Calendar.WEEK_OF_YEAR);
        // The year of the week's Thursday is the year the week belongs to: week 1 may begin in
        // late December and week 53 may end in early January.
        mcurrentTime.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        // The key has no zero padding and no separator. Week 5 gives '5' followed by the
        // four-digit year, and week 15 gives '15' followed by it. The key is stored in VARCHAR
        // semanaeval columns and matched against them later.
        d[0] = semana+""+mcurrentTime.get(Calendar.YEAR);

        Log.e("WEEK", d[0]);

        String dateFormat = "yyyy-MM-dd";
        // The formatter uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // The date comes from a fresh Date, not from mcurrentTime, so the day moved above does
        // not change it.
        String dateString = sdf.format(new Date());
        d[1] = dateString;

        // Hour and minute are not padded, so 7:05 becomes '7:5'. Setting DAY_OF_WEEK above changes
        // only date fields, so this is still the current time of day.
        String currentTime = mcurrentTime.get(Calendar.HOUR_OF_DAY)+":"+mcurrentTime.get(Calendar.MINUTE);
        d[2] = currentTime;

        System.out.println("TIME "+d[2]);
        return d;
    }

    /**
     * Convierte una fecha al formato dia/Mes/anio con el nombre del mes
     *
     * @param fecha fecha en formato yyyy-mm-dd
     * @return Fecha formateada
     */
    public String arreglarFecha(String fecha){
        // Expects yyyy-MM-dd and takes the parts as year, month and day by position. A string with
        // fewer than three dash-separated parts throws ArrayIndexOutOfBoundsException. A month
        // part that is not a number throws NumberFormatException.
        String[] fechaDescompuesta = fecha.split("-");
        String mes = null;
        // Integer.valueOf accepts leading zeros, so '03' selects Marzo. A month outside 1 to 12
        // leaves mes null, and the result then contains the text null.
        switch(Integer.valueOf(fechaDescompuesta[1])){
            case 1:
                mes = "Enero";
                break;
            case 2:
                mes = "Febrero";
                break;
            case 3:
                mes = "Marzo";
                break;
            case 4:
                mes = "Abril";
                break;
            case 5:
                mes = "Mayo";
                break;
            case 6:
                mes = "Junio";
                break;
            case 7:
                mes = "Julio";
                break;
            case 8:
                mes = "Agosto";
                break;
            case 9:
                mes = "Septiembre";
                break;
            case 10:
                mes = "Octubre";
                break;
            case 11:
                mes = "Noviembre";
                break;
            case 12:
                mes = "Diciembre";
                break;


        }
        // Example: with year part Y, month '11' and day '02' the result is '02/Noviembre/Y'. The
        // day keeps its leading zero because it is copied as text.
        return fechaDescompuesta[2]+"/"+mes+"/"+fechaDescompuesta[0];
    }


    /**
     * Método que se utiliza para setear los datos de la parcela
     */
    private ContentValues MapperContentValuesParcela(Bundle bundle) {
        // fecharegistro and semanaeval are both taken from this single getDateVariables call.
        String[] d = getDateVariables();

        // Bundle getters return 0 for a missing number key and null for a missing string key, so
        // an incomplete bundle still maps. A null clave or evaluador violates their NOT NULL
        // columns, and the insert then returns -1.
        float edad = bundle.getFloat("edad");
        float hectareas = bundle.getFloat("hectareas");
        String tipoParcela = bundle.getString("tipoParcela");

        // idparcela is not set, so SQLite assigns the next rowid to the INTEGER PRIMARY KEY.
        // insertParcelaMovil returns that id.
        ContentValues contentValues = new ContentValues();
        contentValues.put("idtecnico", bundle.getInt("idtecnico"));
        contentValues.put("clave", bundle.getString("clave"));
        contentValues.put("evaluador", bundle.getString("evaluador"));
        contentValues.put("localidad", bundle.getString("localidad"));
        contentValues.put("municipio", bundle.getString("municipio"));
        contentValues.put("estado", bundle.getString("estado"));
        contentValues.put("finca", bundle.getString("finca"));
        contentValues.put("latitud", bundle.getDouble("latitud"));
        contentValues.put("longitud", bundle.getDouble("longitud"));
        contentValues.put("altitud", bundle.getDouble("altitud"));
        contentValues.put("edadplantacion", edad);
        contentValues.put("hectareas", hectareas);
        contentValues.put("composicion", bundle.getString("composicion"));
        // The form keys on the right differ from the column names on the left. modificarPM reads
        // the same spinner_ keys, so renaming a form key means changing both places.
        contentValues.put("tiponoorganico", bundle.getString("spinner_organico"));
        contentValues.put("manejo", bundle.getString("spinner_manejoFito"));
        contentValues.put("fenologia", bundle.getString("spinner_fenologia"));
        contentValues.put("sombra", bundle.getString("spinner_sombra"));
        contentValues.put("espaciamiento", bundle.getString("spinner_espaciamiento"));
        contentValues.put("variedad", bundle.getString("spinner_variedad"));
        contentValues.put("disenioplanta", bundle.getString("disenio_plantacion"));
        contentValues.put("tipoVivero",bundle.getString("spinner_tipoVivero"));
        contentValues.put("tipoTraspatio",bundle.getString("spinner_tipoTraspatio"));
        contentValues.put("fecharegistro", d[1]);
        contentValues.put("semanaeval", d[0]);
        // The per-kind plot lists in this class filter on this value as 'movil', 'fija' or 'RV'. A
        // plot stored with any other value does not appear in them.
        contentValues.put("tipoparcela",tipoParcela);
        // New plots start at estatus 0. updateEvaluacionMovil and updateEvaluacionAreaExploracion
        // later set the plot row to 2.
        contentValues.put("estatus", 0);
        return contentValues;
    }

    /**
     * Método que se utiliza para setear los datos de una planta evaluada
     *
     * @param todas_plagas Específica si es todas las plagas o solo algunas
     * @param RV tipo de evaluacion, "RV" o "PM"
     */
    private ContentValues MapperContentValuesDatosPlanta(Bundle bundle,String todas_plagas,String RV) {
        // The week key is taken when each plant is inserted, so a plant saved in a later week
        // carries that week rather than the evaluation's.
        String[] d = getDateVariables();

        // Las clases de severidad de hoja se convierten a porcentaje; la clase 7 queda sin valor
        ArrayList<String> idsIncidencia = new ArrayList<String>();
        idsIncidencia.add("sevHojaEB1");
        idsIncidencia.add("sevHojaEB2");
        idsIncidencia.add("sevHojaEB3");
        idsIncidencia.add("sevHojaEM4");
        idsIncidencia.add("sevHojaEM5");
        idsIncidencia.add("sevHojaEM6");
        idsIncidencia.add("sevHojaEM7");
        idsIncidencia.add("sevHojaEA8");
        idsIncidencia.add("sevHojaEA9");
        idsIncidencia.add("sevHojaEA10");
        HashMap<String,Double> datosFinales = new HashMap<String, Double>();
        // Example: sevHojaEM5 = 4 stores 20.0 in emedio5. A code outside 0 to 7 adds no entry, so
        // that column gets null. A missing bundle key reads as 0 and stores 0.0.
        for(int i = 0; i < idsIncidencia.size();i++){
            switch(bundle.getInt(idsIncidencia.get(i))){
                case 0:
                    datosFinales.put(idsIncidencia.get(i),0.0);
                    break;
                case 1:
                    datosFinales.put(idsIncidencia.get(i),0.5);
                    break;
                case 2:
                    datosFinales.put(idsIncidencia.get(i),2.0);
                    break;
                case 3:
                    datosFinales.put(idsIncidencia.get(i),7.0);
                    break;
                case 4:
                    datosFinales.put(idsIncidencia.get(i),20.0);
                    break;
                case 5:
                    datosFinales.put(idsIncidencia.get(i),45.0);
                    break;
                case 6:
                    datosFinales.put(idsIncidencia.get(i),70.0);
                    break;
                case 7:
                    datosFinales.put(idsIncidencia.get(i),null);
                    break;
            }
        }
        double sevPlanta = 0;
        // Plant severity class to percentage is 1→3, 2→10, 3→30 and 4→60. Class 0, a missing key
        // or any other code leaves 0, so the plant counts as unaffected in the plant incidence of
        // getStatisticsHoja.
        switch (bundle.getInt("sevPlanta")){
            case 1:
                sevPlanta = 3;
                break;
            case 2:
                sevPlanta = 10;
                break;
            case 3:
                sevPlanta = 30;
                break;
            case 4:
                sevPlanta = 60;
                break;
        }

        ContentValues contentValues = new ContentValues();
        // idparcela and idevaluacion are NOT NULL in the plant tables. getInt returns 0 for a
        // missing key, though, so a bundle without them still inserts, under id 0.
        contentValues.put("idparcela", bundle.getInt("idParcela"));
        contentValues.put("idevaluacion",bundle.getInt("idevaluacion"));
        contentValues.put("noplanta", bundle.getInt("noPlanta"));
        contentValues.put("edadplanta", bundle.getFloat("edadPlanta"));
        contentValues.put("edadrecepa",bundle.getString("edadRecepa"));

        // RV rows get only the seven RV pest flags. Productive branches, plant severity and the
        // ten leaf readings are not put, so they stay NULL in tDatosPlantaRV and read back as
        // null. The mapped leaf values above are computed for both kinds but only the PM branch
        // stores them.
        if (RV.equals("RV")){
            contentValues.put("antracnosis", bundle.getInt("antracnosis"));
            contentValues.put("xylella", bundle.getInt("xylella"));
            contentValues.put("lc_corsv", bundle.getInt("lc_corsv"));
            contentValues.put("lc_vector_brevipalpus_sp", bundle.getInt("lc_vector_brevipalpus_sp"));
            contentValues.put("xylosandruscompactus", bundle.getInt("xylosandrusCompactus"));
            contentValues.put("xylosandrusmorigeruscurtulus", bundle.getInt("xylosandrusMorigerusCurtulus"));
            contentValues.put("xyleborus_sp", bundle.getInt("xyleborus_sp"));
        }else if(RV.equals("PM")) {
            contentValues.put("ramasproductivas", bundle.getInt("ramasProd"));
            contentValues.put("severidadplanta", sevPlanta);
            contentValues.put("ebajo1", datosFinales.get("sevHojaEB1"));
            contentValues.put("ebajo2", datosFinales.get("sevHojaEB2"));
            contentValues.put("ebajo3", datosFinales.get("sevHojaEB3"));
            contentValues.put("emedio4", datosFinales.get("sevHojaEM4"));
            contentValues.put("emedio5", datosFinales.get("sevHojaEM5"));
            contentValues.put("emedio6", datosFinales.get("sevHojaEM6"));
            contentValues.put("emedio7", datosFinales.get("sevHojaEM7"));
            contentValues.put("ealto8", datosFinales.get("sevHojaEA8"));
            contentValues.put("ealto9", datosFinales.get("sevHojaEA9"));
            contentValues.put("ealto10", datosFinales.get("sevHojaEA10"));
            contentValues.put("acarorojo", bundle.getInt("acaroRojo"));
            contentValues.put("cochinilla", bundle.getInt("cochinilla"));
            contentValues.put("antracnosis", bundle.getInt("antracnosis"));
            contentValues.put("nemagallador", bundle.getInt("nemAgallador"));
            contentValues.put("xylosandruscompactus", bundle.getInt("xylosandrusCompactus"));
            contentValues.put("xylella", bundle.getInt("xylella"));
            contentValues.put("broca", bundle.getInt("broca"));
            contentValues.put("manchaauroleada", bundle.getInt("manchaauroleada"));
            contentValues.put("lc_corsv", bundle.getInt("lc_corsv"));
            contentValues.put("lc_vector_brevipalpus_sp", bundle.getInt("lc_vector_brevipalpus_sp"));
            // Without 'todas_plagas' these seven columns stay NULL. COUNT(column) and SUM skip
            // NULLs, so such plants add nothing to these pests in getStatisticsPlagas.
            if (todas_plagas.equals("todas_plagas")) {
                contentValues.put("nemlesionador", bundle.getInt("nemLesionador"));
                contentValues.put("maldehilachas", bundle.getInt("malDeHilachas"));
                contentValues.put("xylosandrusmorigeruscurtulus", bundle.getInt("xylosandrusMorigerusCurtulus"));
                contentValues.put("ojodegallo", bundle.getInt("ojoDeGallo"));
                contentValues.put("minhoja", bundle.getInt("minHoja"));
                contentValues.put("xyleborus_sp", bundle.getInt("xyleborus_sp"));
                contentValues.put("phomaquema", bundle.getInt("phomaquema"));
            }
        }
        // Plant rows start at estatus 0. anularPlantasAnterioresParaNuevaEvaluacion is what moves
        // fixed-plot plants to 1.
        contentValues.put("semanaeval", d[0]);
        contentValues.put("estatus", 0);
        return contentValues;
    }

    /**
     * Builds the update for a finished mobile or RV evaluation. severidades must follow the order
     * of getStatisticsHoja: average, max and min plant severity, then average, max and min leaf
     * severity, then plant and leaf incidence. That is why the min, max and average columns read
     * indices 2, 1 and 0.
     */
    private ContentValues MapperContentValuesEvaluacion(ArrayList<Double> severidades,ArrayList<Integer> incidencias,int noPlantas,String tipoEvaluacion,String tipoEvaluacionMovil,String comentario) {
        ContentValues values = new ContentValues();
        // Any tipoEvaluacion other than 'movil' or 'RV' returns empty values.
        if(tipoEvaluacion.equals("movil")){
            values.put("sevplantmin", severidades.get(2));
            values.put("sevplantmax", severidades.get(1));
            values.put("sevplantprom", severidades.get(0));
            values.put("sevhojamin", severidades.get(5));
            values.put("sevhojamax", severidades.get(4));
            values.put("sevhojaprom", severidades.get(3));
            values.put("incidenciaplanta", severidades.get(6));
            values.put("incidenciahoja", severidades.get(7));
            // The seventeen labels follow the order in which getStatisticsPlagas builds its mobile
            // list, so incidencias.get(k) lands next to the pest it was counted for. Changing one
            // order without the other mislabels every later pest.
            values.put("p1","Acaro Rojo");
            values.put("p1_inc",incidencias.get(0));
            values.put("p2","Cochinilla");
            values.put("p2_inc",incidencias.get(1));
            values.put("p3","Antrac. Kahawae");
            values.put("p3_inc",incidencias.get(2));
            values.put("p4","Nem. Agallador");
            values.put("p4_inc",incidencias.get(3));
            values.put("p5","Xylella fastidiosa");
            values.put("p5_inc",incidencias.get(4));
            values.put("p6","X. Compactus");
            values.put("p6_inc",incidencias.get(5));
            values.put("p7","Nem. Lesiones Rad.");
            values.put("p7_inc",incidencias.get(6));
            values.put("p8","Mal de Hilachas");
            values.put("p8_inc",incidencias.get(7));
            values.put("p9","Ojo de Gallo");
            values.put("p9_inc",incidencias.get(8));
            values.put("p10","Broca del Café");
            values.put("p10_inc",incidencias.get(9));
            values.put("p11","Minador Hoja");
            values.put("p11_inc",incidencias.get(10));
            values.put("p12","Barrenador. Rama");
            values.put("p12_inc",incidencias.get(11));
            values.put("p13","Phoma");
            values.put("p13_inc",incidencias.get(12));
            values.put("p14","Mancha Auroleada");
            values.put("p14_inc",incidencias.get(13));
            values.put("p15","Leprosis del Cafeto");
            values.put("p15_inc",incidencias.get(14));
            values.put("p16","Brevipalpus sp");
            values.put("p16_inc",incidencias.get(15));
            values.put("p17","Xyleborus sp");
            values.put("p17_inc",incidencias.get(16));
            // tipoEvaluacionMovil is saved only for mobile evaluations. The RV branch writes
            // neither a detail type nor any severity figure.
            values.put("tipoevalmovil",tipoEvaluacionMovil);
            values.put("comentario_eval",comentario);
            // estatus moves from the DbConstants.REGISTRADO value set by crearEvaluacion to
            // DbConstants.EVALUADO.
            values.put("estatus",DbConstants.EVALUADO);
        }else if(tipoEvaluacion.equals("RV")){
            // The seven RV labels follow the order of getStatisticsPlagas' RV list. The first four
            // are counts of plants flagged 1 and the last three are sums.
            values.put("p1","Antrac. Kahawae");
            values.put("p1_inc",incidencias.get(0));
            values.put("p2","Xylella fastidiosa");
            values.put("p2_inc",incidencias.get(1));
            values.put("p3","Leprosis en Cafeto");
            values.put("p3_inc",incidencias.get(2));
            values.put("p4","Brevipalpus");
            values.put("p4_inc",incidencias.get(3));
            values.put("p5","X. Morigerus/Curtulus");
            values.put("p5_inc",incidencias.get(4));
            values.put("p6","X. Compactus");
            values.put("p6_inc",incidencias.get(5));
            values.put("p7","Xyleborus sp");
            values.put("p7_inc",incidencias.get(6));
            values.put("comentario_eval",comentario);
            values.put("estatus",DbConstants.EVALUADO);
        }
        return values;
    }

    /**
     * Here severidades needs twelve entries: the eight of the mobile mapper, plus average, max,
     * min and incidence of defoliation at 8 to 11. That is the order getStatisticsHoja returns for
     * permanent plots. fenologia needs the ten sums of getStatisticsFenologia, in its order.
     */
    private ContentValues MapperContentValuesEvaluacionFijas(ArrayList<Double> severidades,ArrayList<Integer> incidencias,int noPlantas,String tipoEvaluacion,ArrayList<Integer> fenologia,String tipoEvaluacionFijas,String observaciones) {
        ContentValues values = new ContentValues();
        values.put("sevplantmin", severidades.get(2));
        values.put("sevplantmax", severidades.get(1));
        values.put("sevplantprom", severidades.get(0));
        values.put("sevhojamin", severidades.get(5));
        values.put("sevhojamax", severidades.get(4));
        values.put("sevhojaprom", severidades.get(3));
        values.put("incidenciaplanta", severidades.get(6));
        values.put("incidenciahoja", severidades.get(7));
        values.put("defoliacionprom", severidades.get(8));
        values.put("defoliacionmax", severidades.get(9));
        values.put("defoliacionmin", severidades.get(10));
        values.put("defoliacioninc", severidades.get(11));
        values.put("fenologiabrotes", fenologia.get(0));
        values.put("fenologiaflor", fenologia.get(1));
        values.put("fenologiaamarre", fenologia.get(2));
        values.put("fenologialechoso", fenologia.get(3));
        values.put("fenologiaconsist", fenologia.get(4));
        values.put("fenologiamaduro", fenologia.get(5));
        values.put("fenologiaramas", fenologia.get(6));
        values.put("fenologiahojasroya", fenologia.get(7));
        values.put("fenologiahojasjovenes", fenologia.get(8));
        values.put("fenologiahojasviejas", fenologia.get(9));
        // incidencias holds seven blocks of four in getStatisticsPlagas' fixed order, each block
        // being min, average, max and sum. The blocks start at 0 mal de hilachas, 4 ojo de gallo,
        // 8 mancha de hierro, 12 minador, 16 phoma, 20 broca and 24 otra. The p1 to p7 labels use
        // a different order, so each label picks its own block; for example p1 reads 8 to 11 and
        // p5 reads 0 to 3.
        values.put("p1","Mancha Hierro");
        // The _med column gets the average, already cut to a whole number by the getInt in
        // getStatisticsPlagas.
        values.put("p1_min",incidencias.get(8));
        values.put("p1_med",incidencias.get(9));
        values.put("p1_max",incidencias.get(10));
        values.put("p1_sum",incidencias.get(11));

        values.put("p2","Ojo Gallo");
        values.put("p2_min",incidencias.get(4));
        values.put("p2_med",incidencias.get(5));
        values.put("p2_max",incidencias.get(6));
        values.put("p2_sum",incidencias.get(7));

        values.put("p3","Phoma");
        values.put("p3_min",incidencias.get(16));
        values.put("p3_med",incidencias.get(17));
        values.put("p3_max",incidencias.get(18));
        values.put("p3_sum",incidencias.get(19));

        values.put("p4","Min. Hoja");
        values.put("p4_min",incidencias.get(12));
        values.put("p4_med",incidencias.get(13));
        values.put("p4_max",incidencias.get(14));
        values.put("p4_sum",incidencias.get(15));

        values.put("p5","Mal de Hilachas");
        values.put("p5_min",incidencias.get(0));
        values.put("p5_med",incidencias.get(1));
        values.put("p5_max",incidencias.get(2));
        values.put("p5_sum",incidencias.get(3));

        values.put("p6","Broca");
        values.put("p6_min",incidencias.get(20));
        values.put("p6_med",incidencias.get(21));
        values.put("p6_max",incidencias.get(22));
        values.put("p6_sum",incidencias.get(23));

        values.put("p7","Otra");
        values.put("p7_min",incidencias.get(24));
        values.put("p7_med",incidencias.get(25));
        values.put("p7_max",incidencias.get(26));
        values.put("p7_sum",incidencias.get(27));

        // tipoEvaluacionFijas is stored as tipoevalfija. The tipoEvaluacion argument is not
        // written anywhere.
        values.put("tipoevalfija",tipoEvaluacionFijas);
        values.put("comentario_eval",observaciones);
        values.put("estatus",DbConstants.EVALUADO);
        return values;
    }

    /**
     * Marks a mobile plot as sent. The plot row and the tEvaluacionMovil rows of that plot get
     * estatus 2, the clave and the current date and time. The filter is by plot, not by
     * evaluation, so every evaluation row of the plot is stamped. Errors surface as exceptions
     * from execSQL, and the method returns true otherwise.
     */
    public boolean updateEvaluacionMovil(int idParcela,String clave) {
        String[] d = getDateVariables();
        Log.e("ID_PARCELA",String.valueOf(idParcela));
        Log.e("CLAVE",String.valueOf(clave));
        openWriteableDB();
        // The date and time come from one getDateVariables call made before the connection opens.
        this.db.execSQL("UPDATE tParcelaMovil  SET estatus = 2 WHERE idparcela = " + idParcela);
        this.db.execSQL("UPDATE tEvaluacionMovil  SET clave = ?, fechaenvio = ?, horaenvio = ?, estatus = 2 WHERE idparcela = " + idParcela,
                new Object[]{clave, d[1], d[2]});
        closeDB();
        return true;
    }

    /**
     * Works like updateEvaluacionMovil but stamps tEvaluacionRV. The plot row is still updated in
     * tParcelaMovil, which holds plots of every kind.
     */
    public boolean updateEvaluacionAreaExploracion(int idParcela,String clave) {
        String[] d = getDateVariables();
        Log.e("ID_PARCELA",String.valueOf(idParcela));
        Log.e("CLAVE",String.valueOf(clave));
        openWriteableDB();
        this.db.execSQL("UPDATE tParcelaMovil  SET estatus = 2 WHERE idparcela = " + idParcela);
        this.db.execSQL("UPDATE tEvaluacionRV  SET clave = ?, fechaenvio = ?, horaenvio = ?, estatus = 2 WHERE idparcela = " + idParcela,
                new Object[]{clave, d[1], d[2]});
        closeDB();
        return true;
    }

    /**
     * Marks one fixed evaluation as sent, by its id, stamping clave, date and time. Unlike the
     * mobile and RV versions it leaves the plot row's estatus alone. When idParcela is given it
     * also rewrites the evaluation's idparcela; the column's INTEGER affinity stores the numeric
     * string as a number. This is how the evaluation can stay joined to a plot whose id
     * updateParcelaFija has changed.
     */
    public boolean updateEvaluacionFija(int idEvaluacionFija,String idParcela,String clave) {
        String[] d = getDateVariables();
        openWriteableDB();
        String query = null;
        Object[] args;
        if(idParcela == null) {
            query = " UPDATE tEvaluacionFija SET estatus = 2,  clave = ?, fechaenvio = ?, horaenvio = ? WHERE idevaluacion = " + idEvaluacionFija;
            args = new Object[]{clave, d[1], d[2]};
        } else {
            query = " UPDATE tEvaluacionFija SET estatus = 2,  idparcela = ?, clave = ?, fechaenvio = ?, horaenvio = ? WHERE idevaluacion = " + idEvaluacionFija;
            args = new Object[]{idParcela, clave, d[1], d[2]};
        }
        this.db.execSQL(query, args);
        closeDB();
        System.out.println("UPDATED "+query);
        return true;
    }
    // ----------------UPDATES - INSERTS VIA MOVIL ----------------------------------------------------------
    public  void insertPlantaMovil(Bundle bundle,String todas_plagas,String RV){
        openWriteableDB();
        if(RV.equals("RV")){
            db.insert("tDatosPlantaRV",null, MapperContentValuesDatosPlanta(bundle,todas_plagas,RV));
        }else if(RV.equals("PM")){
            db.insert("tDatosPlanta",null, MapperContentValuesDatosPlanta(bundle,todas_plagas,RV));
        }
        closeDB();
        // The activity starts after closeDB, so the connection is already released when the next
        // screen runs.
        Intent i = new Intent(context,DatosPlantaActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    /**
     * Returns the new idparcela, which is the rowid SQLite assigned. insert returns -1 when it
     * fails, for example when clave or evaluador is null.
     */
    public long insertParcelaMovil(Bundle bundle)
    {
    	openWriteableDB();
    	long id = db.insert("tParcelaMovil", null, MapperContentValuesParcela(bundle));
    	closeDB();
    	return id;
    }
    
    //actualiza dependiendo si es un tipo de evaluación fija, movil o RV
    public void updateEvaluacionFijasMoviles(ArrayList<Double> severidades, int idEvaluacion, ArrayList<Integer> incidencias, int idTecnico, String TipoEvaluacion, ArrayList<Integer> fenologia, String tipoEvaluacionDetalle, String comentario)
    {
    	// TipoEvaluacion is compared case-sensitively with 'fija', 'movil' and 'RV'.
    	// crearEvaluacion and getHistoricosResumenes spell the RV kind 'rv'. Any other value opens
    	// and closes the database without writing.
    	openWriteableDB();
    	
    	if(TipoEvaluacion.equals("fija"))
    	{
    		// Only the fija mapper receives fenologia; the movil and RV branches ignore
    		// that list. The row count returned by update is dropped, so an idEvaluacion with no
    		// row changes nothing and reports nothing.
    		db.update("tEvaluacionFija", MapperContentValuesEvaluacionFijas(severidades, incidencias, idTecnico, "fija", fenologia, tipoEvaluacionDetalle, comentario), "idevaluacion=" +idEvaluacion, null);
    	}
    	else if(TipoEvaluacion.equals("movil"))
    	{
    		// The mobile update writes the severities, the seventeen pests, the detail type as
    		// tipoevalmovil, the comment and the new estatus.
    		db.update("tEvaluacionMovil", MapperContentValuesEvaluacion(severidades, incidencias, idTecnico, "movil", tipoEvaluacionDetalle, comentario), "idevaluacion="+idEvaluacion, null);
  		
    	}
    	else if(TipoEvaluacion.equals("RV"))
    	{
    		// The RV update writes only seven pests, the comment and estatus. The severidades and
    		// tipoEvaluacionDetalle passed in are not stored.
    		db.update("tEvaluacionRV", MapperContentValuesEvaluacion(severidades, incidencias, idTecnico, "RV", tipoEvaluacionDetalle, comentario), "idevaluacion="+idEvaluacion, null);
  		
    	}
    	closeDB();
    }
    
//------------------------- PARCELAS MOVILES EVALUADAS [1] O EN PROCESO [2] DE LA SEMANA ACTUAL
    public String[][] getParcelasMovilesEvaluadas()
    {
    	// Lists mobile plots with an evaluation of the current week in estatus 1 or 2. Each joined
    	// row becomes a String[7]: clave, evaluation date, localidad, municipio, idparcela,
    	// idevaluacion and estatus. A plot with several such evaluations appears once per
    	// evaluation.
    	String selectQuery = "";
    	
    	String[] semana_actual_fecha = getDateVariables();
    	
    	openReadableDB();
    	
    	// The week key is quoted here, so it is compared as text with the VARCHAR semanaeval.
    	selectQuery = "SELECT pm.clave, em.fecha , localidad, municipio, pm.idparcela, idevaluacion, em.estatus "+
						" FROM tParcelaMovil pm " +
						"INNER JOIN tEvaluacionMovil em ON pm.idparcela = em.idparcela "+
						"WHERE pm.tipoParcela = 'movil' " +
						"AND em.semanaeval = '"+semana_actual_fecha[0]+"' AND em.estatus = 1 " +
						"OR em.semanaeval = '"+semana_actual_fecha[0]+"' AND em.estatus = 2";
    	
    	int fila = 0;
    	
    	Cursor c;
    	c = this.db.rawQuery(selectQuery, null); 
    	// The array is sized from the cursor before reading, so an empty result gives a
    	// zero-length array rather than null. The seven fixed indices below must stay in step with
    	// the SELECT list.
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
             // The cursor is closed in finally, so an exception while copying still releases it.
             // closeDB follows after the try.
             c.close();
        }//end try
        
        	closeDB();
		    return dataC;
	}//getParcelasMovilesEvaluadas
    
    //------------------------- PARCELAS RV EVALUADAS [1] O EN PROCESO [2] DE LA SEMANA ACTUAL
    public String[][] getRVEvaluadas()
    {
    	// Same shape and column order as getParcelasMovilesEvaluadas, but for plots with
    	// tipoParcela 'RV' joined to tEvaluacionRV.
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
    	// Lists fixed plots with a current-week evaluation in estatus 1 or 2. The column order
    	// differs from the mobile list: clave, localidad, municipio, idparcela, date, idevaluacion
    	// and estatus. So index 4 holds the date here, not the plot id.
    	String selectQuery = null;
    	String[] semana_actual_fecha;
    	
    	semana_actual_fecha = this.getDateVariables();
    	
    	openReadableDB();
	 
	    // The week key is concatenated without quotes. Because semanaeval has TEXT affinity,
	    // SQLite turns the number into text before comparing, so this matches the same rows as the
	    // quoted form used elsewhere.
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
    	
    	// Lists fixed plots still open for evaluation in week semana. First it gathers every
    	// idparcela that already has a tEvaluacionFija row that week in estatus 0 to 3, then it
    	// selects the fixed plots not among them. Rows are String[5]: clave, fecharegistro,
    	// localidad, municipio and idparcela. semana must be a week key as built by
    	// getDateVariables.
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
        // Holds the excluded plot ids in cursor order. A plot with two evaluations that week
        // appears twice, which does not change the exclusion.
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
        
        
        // The query takes one of three shapes by the number of plots to exclude. None gives every
        // fixed plot, one uses !=, and more than one uses a NOT IN list.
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

                // Example: ids 4, 9 and 12 build '(4,9,12)', so the condition reads idparcela NOT
                // IN (4,9,12).
                for (int i = 0; i < evaluadas_esta_semana.length; i++)//Construimos la cadena de los ids de las parcelas a excluir
                {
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
	    	// This query has five columns, so each row gets exactly the five slots filled below.
	    	// An empty result gives a zero-length array.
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
	    	// One closeDB serves both queries, which ran on the same open connection.
	    	closeDB();
	    	return dataA;
	}
    
    
//----------------------------- 
    public ArrayList<Integer> getStatisticsPlagas(int id_evaluacion, boolean fija, boolean rv)
    {
    	// Aggregates the pest values of one evaluation's plants into a flat list of ints. When
    	// both flags are true, fija takes precedence; with neither set, the mobile plant table is
    	// read.
    	ArrayList<Integer> plagas = new ArrayList<Integer>();
    	String query = "";
    	Cursor c = null;
    	
    	openReadableDB();
	    
    	// For fixed plots the query returns MIN, AVG, MAX and SUM of each of seven pests, 28
    	// values that MapperContentValuesEvaluacionFijas reads by position. An evaluation without
    	// plants still yields one row of NULLs, which getInt turns into zeros.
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
	    	// For RV plots the first four values count plants whose flag equals 1 and the last
	    	// three sum the recorded values. Each value is its own subquery and the outer SELECT
	    	// has no FROM, so exactly one row comes back.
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
	    	// For mobile plots there are seventeen scalar subqueries, mixing counts of plants
	    	// flagged 1 with sums, in the order the mobile mapper labels them. Only the value 1
	    	// counts a plant as affected; any other nonzero code is left out of the counts.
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
	    
	    try {
	          while (c.moveToNext()) {
	          // Read columns data: 28 valores (fija), 7 (RV) o 17 (movil)
	                  for (int col = 0; col < c.getColumnCount(); col++)
	                  {
	                	  // getInt cuts an AVG result toward zero, so an average of 1.75 comes
	                	  // back as 1. A SUM over values that are all NULL is NULL and comes back
	                	  // as 0.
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
    	// Sums the ten phenology counts of one fixed evaluation across the low, middle and high
    	// strata. The order is the one the fenologia list of MapperContentValuesEvaluacionFijas
    	// expects.
    	ArrayList<Integer> fenologia = new ArrayList<Integer>();
    	
    	openReadableDB();
    	
		// Each SUM adds three columns per plant before summing. If any of the three is NULL, that
		// plant's total is NULL and SUM skips it. Plants saved with tipoE 'plagas' keep NULL
		// strata, so they add nothing here.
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
	          // An aggregate without GROUP BY returns one row even when there are no plants.
	          // getInt maps its NULLs to 0, so the list always has ten entries.
	          while (c.moveToNext()) {
	          // Read columns data
	    		  fenologia.add(c.getInt(0)) ;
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

    // If an evaluation exist on that date, gets its id, begin date, end date, type of evaluation, date when measures were send and status
    public String[] identifyWhatKindOfEvaluation(String todayDate){
        // Finds the period in tFechasTiposEval that contains todayDate and returns its six fields
        // as strings. todayDate must be in a form date() understands, such as the yyyy-MM-dd of
        // getDateVariables()[1]; otherwise date() yields NULL and nothing matches. With no match
        // every slot stays null, and with overlapping periods the last row read wins.
        openReadableDB();
        String query =   " SELECT idFechaTipoEval, fechaInicio, fechaFin, tipoEval, fechaEnvio, estatus " +
                " FROM tFechasTiposEval" +
                " WHERE date(?) >= date(fechaInicio) " +
                " AND date(?) <= date(fechaFin)";
        Log.e("query kind evaluation: " , query);
        // The date is bound as an argument rather than concatenated, and both placeholders receive
        // the same todayDate.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(todayDate), String.valueOf(todayDate)});

        String[] periodo = new String[6];

        try{
            while(cursor.moveToNext()) {
                periodo[0] = cursor.getString(0);
                periodo[1] = cursor.getString(1);
                periodo[2] = cursor.getString(2);
                periodo[3] = cursor.getString(3);
                periodo[4] = cursor.getString(4);
                periodo[5] = cursor.getString(5);
                System.out.println("VOILA TRES: " + cursor.getString(0));
                System.out.println(cursor.getString(1));
                System.out.println(cursor.getString(2));
                System.out.println(cursor.getString(3));
                System.out.println(cursor.getString(4));
                System.out.println(cursor.getString(5));
            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return periodo;
    }

    // returns the fields of one mobile parcel, for editing, as a String array
    public String[] getParcelaMovilParaEditar(int idParcelaMovil){
        // Returns the 26 stored fields of one plot for editing, in SELECT order. Index 14 is
        // longitud and 15 is latitud, and 24 and 25 are tipoVivero and tipoTraspatio. idparcela is
        // the primary key, so at most one row is read; an unknown id gives 26 nulls.
        openReadableDB();
        String query =   " SELECT pm.idparcela, pm.idtecnico, evaluador, pm.clave, estado, municipio, localidad, finca," +
                " composicion, tiponoorganico, manejo, " +
                " fenologia, sombra, espaciamiento, pm.longitud, pm.latitud, pm.altitud," +
                " variedad, edadplantacion, disenioplanta, hectareas, fecharegistro, pm.semanaeval, pm.estatus, tipoVivero, tipoTraspatio " +
                " FROM tParcelaMovil pm " +
                " WHERE idparcela = " + idParcelaMovil;
        System.out.println("QUERY" + query);
        Cursor cursor = db.rawQuery(query, null);

        String[] parcela = new String[cursor.getColumnCount()];

        try{
            while(cursor.moveToNext()) {
                parcela[0] = cursor.getString(0);
                parcela[1] = cursor.getString(1);
                parcela[2] = cursor.getString(2);
                parcela[3] = cursor.getString(3);
                parcela[4] = cursor.getString(4);
                parcela[5] = cursor.getString(5);
                parcela[6] = cursor.getString(6);
                parcela[7] = cursor.getString(7);
                parcela[8] = cursor.getString(8);
                parcela[9] = cursor.getString(9);
                parcela[10] = cursor.getString(10);
                parcela[11] = cursor.getString(11);
                parcela[12] = cursor.getString(12);
                parcela[13] = cursor.getString(13);
                parcela[14] = cursor.getString(14);
                parcela[15] = cursor.getString(15);
                parcela[16] = cursor.getString(16);
                parcela[17] = cursor.getString(17);
                parcela[18] = cursor.getString(18);
                parcela[19] = cursor.getString(19);
                parcela[20] = cursor.getString(20);
                parcela[21] = cursor.getString(21);
                parcela[22] = cursor.getString(22);
                parcela[23] = cursor.getString(23);
                parcela[24] = cursor.getString(24);
                parcela[25] = cursor.getString(25);


            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return parcela;
    }

    public String[] getParcelaMovilParaEnviar(int idParcelaMovil){
        // Joins one mobile plot with its evaluation in estatus 1 for sending, 73 values in all.
        // Indices 0 to 23 are plot fields and 24 to 37 evaluation figures. Seventeen label and
        // incidence pairs follow at 38 to 71, and the comment is at 72. When no row matches, every
        // slot stays null.
        openReadableDB();
        String query =   " SELECT pm.idparcela, pm.idtecnico, evaluador, pm.clave, estado, municipio, localidad, finca," +
                " composicion, tiponoorganico, manejo, " +
                " fenologia, sombra, espaciamiento, pm.longitud, pm.latitud, pm.altitud," +
                " variedad, edadplantacion, disenioplanta, hectareas, fecharegistro, pm.semanaeval, pm.estatus, " +
                " idevaluacion, em.idparcela, em.idtecnico, em.clave, sevplantmin, sevplantmax, sevplantprom, " +
                " incidenciaplanta, sevhojamin, sevhojamax, sevhojaprom, incidenciahoja, fecha, em.estatus , " +
                " p1, p1_inc, p2, p2_inc, p3, p3_inc, p4, p4_inc, p5, p5_inc, p6, p6_inc, p7, p7_inc, p8, p8_inc, p9, p9_inc, p10, p10_inc," +
                " p11, p11_inc, p12, p12_inc, " +
                " p13, p13_inc, p14, p14_inc, p15, p15_inc, p16, p16_inc, p17, p17_inc, comentario_eval " +
                " FROM tParcelaMovil pm " +
                " INNER JOIN tEvaluacionMovil em " +
                " ON pm.idparcela = em.idparcela " +
                " WHERE pm.idparcela = " + idParcelaMovil + " AND em.estatus = 1";
        System.out.println("Q PARCELA EVAL MOVIL" + query);
        Cursor cursor = db.rawQuery(query, null);

        String[] datos = new String[cursor.getColumnCount()];

        try{
            while(cursor.moveToNext()) {
                datos[0] = cursor.getString(0);
                datos[1] = cursor.getString(1);
                datos[2] = cursor.getString(2);
                datos[3] = cursor.getString(3);
                datos[4] = cursor.getString(4);
                datos[5] = cursor.getString(5);
                datos[6] = cursor.getString(6);
                datos[7] = cursor.getString(7);
                datos[8] = cursor.getString(8);
                datos[9] = cursor.getString(9);
                datos[10] = cursor.getString(10);
                datos[11] = cursor.getString(11);
                datos[12] = cursor.getString(12);
                datos[13] = cursor.getString(13);
                datos[14] = cursor.getString(14);
                datos[15] = cursor.getString(15);
                datos[16] = cursor.getString(16);
                datos[17] = cursor.getString(17);
                datos[18] = cursor.getString(18);
                datos[19] = cursor.getString(19);
                datos[20] = cursor.getString(20);
                datos[21] = cursor.getString(21);
                datos[22] = cursor.getString(22);
                datos[23] = cursor.getString(23);
                datos[24] = cursor.getString(24);
                datos[25] = cursor.getString(25);
                datos[26] = cursor.getString(26);
                datos[27] = cursor.getString(27);
                datos[28] = cursor.getString(28);
                datos[29] = cursor.getString(29);
                datos[30] = cursor.getString(30);
                datos[31] = cursor.getString(31);
                datos[32] = cursor.getString(32);
                datos[33] = cursor.getString(33);
                datos[34] = cursor.getString(34);
                datos[35] = cursor.getString(35);
                datos[36] = cursor.getString(36);
                datos[37] = cursor.getString(37);

                // the p*_inc values are sent divided by 20
                double cmPercent = Double.valueOf(cursor.getString(39)) / 20.0d;
                double abPercent = Double.valueOf(cursor.getString(41)) / 20.0d;
                double cfePercent = Double.valueOf(cursor.getString(43)) / 20.0d;
                double ltcllPercent = Double.valueOf(cursor.getString(45)) / 20.0d;
                double gsPercent = Double.valueOf(cursor.getString(47)) / 20.0d;
                double flPercent = Double.valueOf(cursor.getString(49)) / 20.0d;
                double baPercent = Double.valueOf(cursor.getString(51)) / 20.0d;
                double ceSupPercent = Double.valueOf(cursor.getString(53)) / 20.0d;
                double ceInfPercent = Double.valueOf(cursor.getString(55)) / 20.0d;
                double brPercent = Double.valueOf(cursor.getString(57)) / 20.0d;
                double maPercent = Double.valueOf(cursor.getString(59)) / 20.0d;
                double gniiPercent = Double.valueOf(cursor.getString(61)) / 20.0d;
                double lccPercent = Double.valueOf(cursor.getString(63)) / 20.0d;
                double vblPercent = Double.valueOf(cursor.getString(65)) / 20.0d;
                double xysPercent = Double.valueOf(cursor.getString(67)) / 20.0d;
                double maleePercent = Double.valueOf(cursor.getString(69)) / 20.0d;
                double ceInfIIPercent = Double.valueOf(cursor.getString(71)) / 20.0d;

                // Example: a stored p1_inc of '7' becomes '0.35' at index 39. Each p*_inc must
                // parse as a number, because Double.valueOf throws on null or non-numeric text.
                // The labels at even indices pass through unchanged.
                datos[38] = cursor.getString(38);
                datos[39] = String.valueOf(cmPercent);

                datos[40] = cursor.getString(40);
                datos[41] = String.valueOf(abPercent);

                datos[42] = cursor.getString(42);
                datos[43] = String.valueOf(cfePercent);

                datos[44] = cursor.getString(44);
                datos[45] = String.valueOf(ltcllPercent);

                datos[46] = cursor.getString(46);
                datos[47] = String.valueOf(gsPercent);

                datos[48] = cursor.getString(48);
                datos[49] = String.valueOf(flPercent);

                datos[50] = cursor.getString(50);
                datos[51] = String.valueOf(baPercent);

                datos[52] = cursor.getString(52);
                datos[53] = String.valueOf(ceSupPercent);

                datos[54] = cursor.getString(54);
                datos[55] = String.valueOf(ceInfPercent);

                datos[56] = cursor.getString(56);
                datos[57] = String.valueOf(brPercent);

                datos[58] = cursor.getString(58);
                datos[59] = String.valueOf(maPercent);

                datos[60] = cursor.getString(60);
                datos[61] = String.valueOf(gniiPercent);

                datos[62] = cursor.getString(62);
                datos[63] = String.valueOf(lccPercent);

                datos[64] = cursor.getString(64);
                datos[65] = String.valueOf(vblPercent);

                datos[66] = cursor.getString(66);
                datos[67] = String.valueOf(xysPercent);

                datos[68] = cursor.getString(68);
                datos[69] = String.valueOf(maleePercent);

                datos[70] = cursor.getString(70);
                datos[71] = String.valueOf(ceInfIIPercent);
                datos[72] = cursor.getString(72);


            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return datos;
    }

    /**
     * tabla decides whether permanent or mobile plant rows are read.
     */
    public ArrayList<Double> getStatisticsHoja(int idEvaluacion, boolean isPermanentParcel){
        // tabla is spliced into the FROM clause of the main query and of every incidence subquery,
        // so both plot kinds share one formula.
        String tabla;
        if(isPermanentParcel){
            tabla = "tDatosPlantaFija";
        }else{
            tabla = "tDatosPlanta";
        }

        ArrayList<Double> statistics = new ArrayList<Double>();
        openReadableDB();
        // One aggregate query over the evaluation's plants yields, in order, average, max and min
        // plant severity, then average, max and min leaf severity, then plant and leaf incidence
        // as fractions. The leaf average divides the sum of all ten leaf columns by the count of
        // non-null readings, so code-7 leaves drop out of both sides. For the leaf max NULL counts
        // as 0 and for the leaf min as 1000, so a missing reading never wins. If every reading is
        // missing, the min reads 1000.
        String querySev = "SELECT " +
                "SUM(severidadplanta) / COUNT(severidadplanta) AS promSevPlanta, " +
                "MAX(severidadplanta) AS maxSevPlanta, " +
                "MIN(severidadplanta) AS minSevPlanta, " +
                "(SUM(ebajo1) + SUM(ebajo2) + SUM(ebajo3) + SUM(emedio4) + SUM(emedio5) + SUM(emedio6) + SUM(emedio7) + SUM(ealto8) + SUM(ealto9) + SUM(ealto10)) / " +
                "(COUNT(ebajo1) + COUNT(ebajo2) + COUNT(ebajo3) + COUNT(emedio4) + COUNT(emedio5) + COUNT(emedio6) + COUNT(emedio7) + COUNT(ealto8) + COUNT(ealto9) + COUNT(ealto10)) " +
                "AS promSevHoja, " +
                "MAX(MAX(IFNULL(ebajo1, 0)), MAX(IFNULL(ebajo2, 0)), MAX(IFNULL(ebajo3, 0)), MAX(IFNULL(emedio4, 0)), MAX(IFNULL(emedio5, 0)), MAX(IFNULL(emedio6, 0)), MAX(IFNULL(emedio7, 0)), MAX(IFNULL(ealto8, 0)), MAX(IFNULL(ealto9, 0)), MAX(IFNULL(ealto10, 0))) " +
                "AS maxSevHoja, " +
                "MIN(MIN(IFNULL(ebajo1, 1000)), MIN(IFNULL(ebajo2, 1000)), MIN(IFNULL(ebajo3, 1000)), MIN(IFNULL(emedio4, 1000)), MIN(IFNULL(emedio5, 1000)), MIN(IFNULL(emedio6, 1000)), MIN(IFNULL(emedio7, 1000)), MIN(IFNULL(ealto8, 1000)), MIN(IFNULL(ealto9, 1000)), MIN(IFNULL(ealto10, 1000))) " +
                "AS minSevHoja, " +
                "CAST((SELECT COUNT(idplanta) FROM " + tabla + " WHERE  " +
                "severidadplanta > 0 AND idevaluacion="+idEvaluacion+") AS FLOAT)   / CAST(COUNT(idplanta) AS FLOAT) " +
                "AS incidenciaPlanta, " +
                "CAST((SELECT COUNT(idplanta) FROM " + tabla + " WHERE ebajo1 > 0 AND idevaluacion="+idEvaluacion+") +  " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ebajo2 > 0 AND idevaluacion="+idEvaluacion+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ebajo3 > 0 AND idevaluacion="+idEvaluacion+")  + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio4 > 0 AND idevaluacion="+idEvaluacion+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio5 > 0 AND idevaluacion="+idEvaluacion+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio6 > 0 AND idevaluacion="+idEvaluacion+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio7 > 0 AND idevaluacion="+idEvaluacion+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ealto8 > 0 AND idevaluacion="+idEvaluacion+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ealto9 > 0 AND idevaluacion="+idEvaluacion+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ealto10 > 0 AND idevaluacion="+idEvaluacion+") " +
                "AS FLOAT) / CAST(COUNT(ebajo1)  + COUNT(ebajo2) + COUNT(ebajo3)  + COUNT(emedio4) + COUNT(emedio5)  + COUNT(emedio6) + COUNT(emedio7)  + COUNT(ealto8) + COUNT(ealto9)  + COUNT(ealto10)AS FLOAT) " +
                "AS incidenciaHoja ";
        // Only tDatosPlantaFija has a defoliacion column, so these four figures exist only for
        // permanent plots. AVG, MAX and MIN skip the NULL defoliation that plants saved as
        // 'plagas' carry.
        if(isPermanentParcel){
            querySev = querySev + ", AVG(defoliacion) AS promDefoliacion, MAX(defoliacion) AS maxDefoliacion, MIN(defoliacion) AS minDefoliacion," +
            "CAST((SELECT COUNT(idplanta) FROM tDatosPlantaFija WHERE  " +
                    "defoliacion > 0 AND idevaluacion="+idEvaluacion+") AS FLOAT) / CAST(COUNT(idplanta) AS FLOAT) " +
                    "AS incidenciaDefoliacion ";
        }
        // The incidence fractions above are cast to FLOAT because COUNT yields integers. Integer
        // division would turn 3 plants of 12 into 0 rather than 0.25. With no plants the
        // aggregates and the divisions by 0 come back as NULL, which getDouble reads as 0.0.
        querySev = querySev + " FROM " + tabla + " WHERE idevaluacion="+idEvaluacion+" ";
        System.out.println("QUERY "+querySev);

        Cursor cursor = db.rawQuery(querySev, null);

        try{
            while(cursor.moveToNext()) {
                // The query has no GROUP BY, so exactly one row is read. The list then holds 8
                // entries, or 12 for permanent plots.
                statistics.add(cursor.getDouble(0));
                statistics.add(cursor.getDouble(1));
                statistics.add(cursor.getDouble(2));
                statistics.add(cursor.getDouble(3));
                statistics.add(cursor.getDouble(4));
                statistics.add(cursor.getDouble(5));
                // Example: 3 of 12 plants with severidadplanta above 0 give 0.25 in column 6,
                // stored as 25.0. Leaf incidence is scaled the same way, and the defoliation
                // figures are not scaled.
                statistics.add(cursor.getDouble(6)*100.0);
                statistics.add(cursor.getDouble(7)*100.0);
                if(isPermanentParcel){
                    statistics.add(cursor.getDouble(8));
                    statistics.add(cursor.getDouble(9));
                    statistics.add(cursor.getDouble(10));
                    statistics.add(cursor.getDouble(11));
                    System.out.println("Defoliacion promedio "+cursor.getDouble(8));
                    System.out.println("Defoliacion max "+cursor.getDouble(9));
                    System.out.println("Defoliacion min "+cursor.getDouble(10));
                    System.out.println("Defoliacion incidencia "+cursor.getDouble(11));
                }

            }
        }
        finally {
            cursor.close();
        }
        closeDB();
        return statistics;
    }

    public String[][] getDatosPlantaParcelaMovil(int idParcela){
        // Reads every plant row of a plot from tDatosPlanta across all its evaluations and weeks,
        // since the filter is idparcela and not idevaluacion.
        openReadableDB();
        String query =   "SELECT " +
                " idparcela, noplanta, edadplanta, " +
                " edadrecepa, ramasproductivas, severidadplanta, " +
                " ebajo1, ebajo2, ebajo3, emedio4, emedio5, emedio6, emedio7, ealto8, ealto9, ealto10, " +
                " acarorojo, cochinilla, antracnosis, nemagallador, xylella, xylosandruscompactus," +
                " nemlesionador, maldehilachas, ojodegallo, " +
                " broca, minhoja," +
                " xylosandrusmorigeruscurtulus, phomaquema, lc_corsv, lc_vector_brevipalpus_sp, xyleborus_sp, manchaauroleada, estatus" +
                " FROM tDatosPlanta " +
                " WHERE idparcela = " + idParcela;
        System.out.println("QUERY "+query);

        Cursor cursor = db.rawQuery(query,  null);
        // The row count sizes the outer array before reading, and each row is stored at index
        // itera in cursor order. No matching row gives an empty outer array rather than null.
        // The 34 fixed indices below must match the SELECT list.
        String [][] plantas = new String[cursor.getCount()][cursor.getColumnCount()];
        int itera = 0;

        try{
            while(cursor.moveToNext()) {
                plantas[itera][0] = cursor.getString(0);
                plantas[itera][1] = cursor.getString(1);
                plantas[itera][2] = cursor.getString(2);
                plantas[itera][3] = cursor.getString(3);
                plantas[itera][4] = cursor.getString(4);
                plantas[itera][5] = cursor.getString(5);
                plantas[itera][6] = cursor.getString(6);
                plantas[itera][7] = cursor.getString(7);
                plantas[itera][8] = cursor.getString(8);
                plantas[itera][9] = cursor.getString(9);
                plantas[itera][10] = cursor.getString(10);
                plantas[itera][11] = cursor.getString(11);
                plantas[itera][12] = cursor.getString(12);
                plantas[itera][13] = cursor.getString(13);
                plantas[itera][14] = cursor.getString(14);
                plantas[itera][15] = cursor.getString(15);
                plantas[itera][16] = cursor.getString(16);
                plantas[itera][17] = cursor.getString(17);
                plantas[itera][18] = cursor.getString(18);
                plantas[itera][19] = cursor.getString(19);
                plantas[itera][20] = cursor.getString(20);
                plantas[itera][21] = cursor.getString(21);
                plantas[itera][22] = cursor.getString(22);
                plantas[itera][23] = cursor.getString(23);
                plantas[itera][24] = cursor.getString(24);
                plantas[itera][25] = cursor.getString(25);
                plantas[itera][26] = cursor.getString(26);
                plantas[itera][27] = cursor.getString(27);
                plantas[itera][28] = cursor.getString(28);
                plantas[itera][29] = cursor.getString(29);
                plantas[itera][30] = cursor.getString(30);
                plantas[itera][31] = cursor.getString(31);
                plantas[itera][32] = cursor.getString(32);
                plantas[itera][33] = cursor.getString(33);
                itera ++;

            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return plantas;
    }

    public String[][] getDatosPlantaAreasExploracion(int idParcela){
        // Reads the plant rows of an RV plot from tDatosPlantaRV, filtered by plot like the mobile
        // version. The RV mapper fills none of the branch, plant severity or leaf columns selected
        // here, so those read back as null.
        openReadableDB();
        String query =   "SELECT " +
                " idparcela, noplanta, edadplanta, " +
                " edadrecepa, ramasproductivas, severidadplanta, " +
                " ebajo1, ebajo2, ebajo3, emedio4, emedio5, emedio6, emedio7, ealto8, ealto9, ealto10, " +
                " antracnosis, xylella, xylosandruscompactus, " +
                " xylosandrusmorigeruscurtulus, lc_corsv, lc_vector_brevipalpus_sp, xyleborus_sp, estatus" +
                " FROM tDatosPlantaRV " +
                " WHERE idparcela = " + idParcela;
        System.out.println("QUERY "+query);

        Cursor cursor = db.rawQuery(query,  null);
        // Same shape as the mobile-parcel read, but from tDatosPlantaRV with 24 columns. No
        // matching row gives an empty outer array.
        // Rectangular String[rows][24]. The indices 0 to 23 below follow the SELECT order, so
        // columns must be added or removed in both places together.
        String [][] plantas = new String[cursor.getCount()][cursor.getColumnCount()];
        int itera = 0;

        try{
            while(cursor.moveToNext()) {
                plantas[itera][0] = cursor.getString(0);
                plantas[itera][1] = cursor.getString(1);
                plantas[itera][2] = cursor.getString(2);
                plantas[itera][3] = cursor.getString(3);
                plantas[itera][4] = cursor.getString(4);
                plantas[itera][5] = cursor.getString(5);
                plantas[itera][6] = cursor.getString(6);
                plantas[itera][7] = cursor.getString(7);
                plantas[itera][8] = cursor.getString(8);
                plantas[itera][9] = cursor.getString(9);
                plantas[itera][10] = cursor.getString(10);
                plantas[itera][11] = cursor.getString(11);
                plantas[itera][12] = cursor.getString(12);
                plantas[itera][13] = cursor.getString(13);
                plantas[itera][14] = cursor.getString(14);
                plantas[itera][15] = cursor.getString(15);
                plantas[itera][16] = cursor.getString(16);
                plantas[itera][17] = cursor.getString(17);
                plantas[itera][18] = cursor.getString(18);
                plantas[itera][19] = cursor.getString(19);
                plantas[itera][20] = cursor.getString(20);
                plantas[itera][21] = cursor.getString(21);
                plantas[itera][22] = cursor.getString(22);
                plantas[itera][23] = cursor.getString(23);
                itera ++;

            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return plantas;
    }

    //Area de exploracion a enviar
    public String[] getParcelaAreaExploracionParaEnviar(int idParcela){
        // Joins one RV plot with its evaluation in estatus 1 for sending, 55 values in all.
        // Indices 0 to 23 are plot fields and 24 to 37 evaluation fields. Seven label and
        // incidence pairs follow at 38 to 51, then comment, tipoVivero and tipoTraspatio at 52 to
        // 54. The RV evaluation mapper writes no severity figures, so 28 to 35 come back null.
        String[] datos = null;

        //Abrir DB en modo lectura
        openReadableDB();

        //Consulta a la BD
        String query = " SELECT pm.idparcela, pm.idtecnico, evaluador, pm.clave, estado, municipio, localidad, finca, " +
                "composicion, tiponoorganico, manejo,  fenologia, sombra, espaciamiento, pm.longitud, pm.latitud, pm.altitud, variedad, " +
                "edadplantacion, disenioplanta, hectareas, fecharegistro, pm.semanaeval, pm.estatus, " +
                " idevaluacion, em.idparcela, em.idtecnico, em.clave, sevplantmin, sevplantmax, sevplantprom, " +
                " incidenciaplanta, sevhojamin, sevhojamax, sevhojaprom, incidenciahoja, fecha, em.estatus , " +
                " p1, p1_inc, p2, p2_inc, p3, p3_inc, p4, p4_inc, p5, p5_inc, p6, p6_inc, p7, p7_inc, comentario_eval, tipoVivero,tipoTraspatio " +
                "FROM tParcelaMovil pm " +
                " INNER JOIN tEvaluacionRV em " +
                " ON pm.idparcela = em.idparcela " +
                " WHERE pm.idparcela = " + idParcela + " AND em.estatus = 1";

        System.out.println("Q AREA EXPLORACION"+query);

        Cursor cursor = db.rawQuery(query, null);

        /* Llenar arreglo de datos */
        datos = new String[cursor.getColumnCount()];

        try {
            while (cursor.moveToNext()) {

                datos[0 ] = cursor.getString(0);
                datos[1 ] = cursor.getString(1);
                datos[2 ] = cursor.getString(2);
                datos[3 ] = cursor.getString(3);
                datos[4 ] = cursor.getString(4);
                datos[5 ] = cursor.getString(5);
                datos[6 ] = cursor.getString(6);
                datos[7 ] = cursor.getString(7);
                datos[8 ] = cursor.getString(8);
                datos[9 ] = cursor.getString(9);
                datos[10] = cursor.getString(10);
                datos[11] = cursor.getString(11);
                datos[12] = cursor.getString(12);
                datos[13] = cursor.getString(13);
                datos[14] = cursor.getString(14);
                datos[15] = cursor.getString(15);
                datos[16] = cursor.getString(16);
                datos[17] = cursor.getString(17);
                datos[18] = cursor.getString(18);
                datos[19] = cursor.getString(19);
                datos[20] = cursor.getString(20);
                datos[21] = cursor.getString(21);
                datos[22] = cursor.getString(22);
                datos[23] = cursor.getString(23);

                datos[24] = cursor.getString(24);
                datos[25] = cursor.getString(25);
                datos[26] = cursor.getString(26);
                datos[27] = cursor.getString(27);
                datos[28] = cursor.getString(28);
                datos[29] = cursor.getString(29);
                datos[30] = cursor.getString(30);
                datos[31] = cursor.getString(31);
                datos[32] = cursor.getString(32);
                datos[33] = cursor.getString(33);
                datos[34] = cursor.getString(34);
                datos[35] = cursor.getString(35);
                datos[36] = cursor.getString(36);
                datos[37] = cursor.getString(37);

                // Las incidencias p*_inc se envian divididas entre 20
                datos[38] = cursor.getString(38);
                // Example: '4' becomes '0.2'. As in the mobile version, each p*_inc must be
                // numeric, or Double.valueOf throws.
                datos[39] = String.valueOf(Double.valueOf(cursor.getString(39))/20);
                datos[40] = cursor.getString(40);
                datos[41] = String.valueOf(Double.valueOf(cursor.getString(41))/20);
                datos[42] = cursor.getString(42);
                datos[43] = String.valueOf(Double.valueOf(cursor.getString(43))/20);
                datos[44] = cursor.getString(44);
                datos[45] = String.valueOf(Double.valueOf(cursor.getString(45))/20);
                datos[46] = cursor.getString(46);
                datos[47] = String.valueOf(Double.valueOf(cursor.getString(47))/20);
                datos[48] = cursor.getString(48);
                datos[49] = String.valueOf(Double.valueOf(cursor.getString(49))/20);
                datos[50] = cursor.getString(50);
                datos[51] = String.valueOf(Double.valueOf(cursor.getString(51))/20);

                datos[52] = cursor.getString(52);

                datos[53] = cursor.getString(53);
                datos[54] = cursor.getString(54);

            }
        } finally {
            cursor.close();
        }

        closeDB();

        return datos;
    }


    // Obtener evaluación fija para enviar
    public String[]getEvaluacionParcelaFijaParaEnviar(String clave, int idParcela, boolean noSincronizada){
        // Builds the send payload for a fixed plot's evaluation in estatus 1. A plot not yet
        // synchronized needs its descriptive fields too, so that branch returns 87 values. A
        // synchronized plot returns only the 65 evaluation values. The database is opened inside
        // each branch and closed once after both.
        String[] datos = null;

        //Obtener evaluación fija si la parcela no ha sido sincronizada para obtener todos los datos
        if(noSincronizada) {
            //Query para obtener datos de parcela y evaluacion fija en un solo Cursor
            String query = "SELECT pf.idparcela, pf.idtecnico, evaluador, pf.clave, estado, municipio, localidad, finca, " +
                    "composicion, tiponoorganico, manejo, fenologia, sombra, espaciamiento, variedad, " +
                    " pf.longitud, pf.latitud, pf.altitud, edadplantacion, disenioplanta, hectareas, tipoparcela, pf.estatus, " +
                    "idevaluacion, e.idparcela, e.idtecnico, sevplantmin, sevplantmax, sevplantprom, incidenciaplanta, " +
                    "sevhojamin, sevhojamax, sevhojaprom, incidenciahoja, defoliacionmin, defoliacionmax, defoliacionprom, " +
                    "defoliacioninc, fenologiabrotes, fenologiaflor, fenologiaamarre, fenologialechoso, fenologiaconsist, " +
                    "fenologiamaduro, fenologiaramas, fenologiahojasroya, fenologiahojasjovenes, fenologiahojasviejas, " +
                    "p1, p1_min, p1_med, p1_max, p1_sum, " +
                    "p2, p2_min, p2_med, p2_max, p2_sum, " +
                    "p3, p3_min, p3_med, p3_max, p3_sum, " +
                    "p4, p4_min, p4_med, p4_max, p4_sum, " +
                    "p5, p5_min, p5_med, p5_max, p5_sum, " +
                    "p6, p6_min, p6_med, p6_max, p6_sum, " +
                    "p7, p7_min, p7_med, p7_max, p7_sum, " +
                    "fecha, e.estatus, e.semanaeval, comentario_eval ";

            // The 87 values are laid out as follows. Indices 0 to 22 are plot fields and 23 to 25
            // evaluation ids. Indices 26 to 37 hold severity, incidence and defoliation figures,
            // and 38 to 47 phenology. Indices 48 to 82 are seven pest groups of label, min, med,
            // max and sum, and 83 to 86 are fecha, estatus, semanaeval and the comment.
            query += "FROM tParcelaMovil pf " +
                    "INNER JOIN tEvaluacionFija e " +
                    "ON pf.idparcela = e.idparcela " +
                    "WHERE pf.tipoparcela = 'fija' AND pf.idparcela = "+idParcela+ " " +
                    "AND e.estatus = 1";


            Log.e("Q FIJA NO SINCRONIZADA", query);

            openReadableDB();
            Cursor cursor2 = db.rawQuery(query, null);

            /* Llenar arreglo de datos */
            datos = new String[cursor2.getColumnCount()];

            try {

                while (cursor2.moveToNext()) {

                    datos[0] = cursor2.getString(0);
                    datos[1] = cursor2.getString(1);
                    datos[2] = cursor2.getString(2);
                    datos[3] = cursor2.getString(3);
                    datos[4] = cursor2.getString(4);
                    datos[5] = cursor2.getString(5);
                    datos[6] = cursor2.getString(6);
                    datos[7] = cursor2.getString(7);
                    datos[8] = cursor2.getString(8);
                    datos[9] = cursor2.getString(9);
                    datos[10] = cursor2.getString(10);
                    datos[11] = cursor2.getString(11);
                    datos[12] = cursor2.getString(12);
                    datos[13] = cursor2.getString(13);
                    datos[14] = cursor2.getString(14);
                    datos[15] = cursor2.getString(15);
                    datos[16] = cursor2.getString(16);
                    datos[17] = cursor2.getString(17);
                    datos[18] = cursor2.getString(18);
                    datos[19] = cursor2.getString(19);
                    datos[20] = cursor2.getString(20);
                    datos[21] = cursor2.getString(21);
                    datos[22] = cursor2.getString(22);
                    datos[23] = cursor2.getString(23);
                    datos[24] = cursor2.getString(24);
                    datos[25] = cursor2.getString(25);
                    datos[26] = cursor2.getString(26);
                    datos[27] = cursor2.getString(27);
                    datos[28] = cursor2.getString(28);
                    datos[29] = cursor2.getString(29);
                    datos[30] = cursor2.getString(30);
                    datos[31] = cursor2.getString(31);
                    datos[32] = cursor2.getString(32);
                    datos[33] = cursor2.getString(33);
                    datos[34] = cursor2.getString(34);
                    datos[35] = cursor2.getString(35);
                    datos[36] = cursor2.getString(36);
                    datos[37] = cursor2.getString(37);
                    datos[38] = cursor2.getString(38);
                    datos[39] = cursor2.getString(39);
                    datos[40] = cursor2.getString(40);
                    datos[41] = cursor2.getString(41);
                    datos[42] = cursor2.getString(42);
                    datos[43] = cursor2.getString(43);
                    datos[44] = cursor2.getString(44);
                    datos[45] = cursor2.getString(45);
                    datos[46] = cursor2.getString(46);
                    datos[47] = cursor2.getString(47);
                    datos[48] = cursor2.getString(48);
                    datos[49] = cursor2.getString(49);
                    datos[50] = cursor2.getString(50);
                    datos[51] = cursor2.getString(51);
                    datos[52] = cursor2.getString(52);
                    datos[53] = cursor2.getString(53);
                    datos[54] = cursor2.getString(54);
                    datos[55] = cursor2.getString(55);
                    datos[56] = cursor2.getString(56);
                    datos[57] = cursor2.getString(57);
                    datos[58] = cursor2.getString(58);
                    datos[59] = cursor2.getString(59);
                    datos[60] = cursor2.getString(60);
                    datos[61] = cursor2.getString(61);
                    datos[62] = cursor2.getString(62);
                    datos[63] = cursor2.getString(63);
                    datos[64] = cursor2.getString(64);
                    datos[65] = cursor2.getString(65);
                    datos[66] = cursor2.getString(66);
                    datos[67] = cursor2.getString(67);
                    datos[68] = cursor2.getString(68);
                    datos[69] = cursor2.getString(69);
                    datos[70] = cursor2.getString(70);
                    datos[71] = cursor2.getString(71);
                    datos[72] = cursor2.getString(72);
                    datos[73] = cursor2.getString(73);
                    datos[74] = cursor2.getString(74);
                    datos[75] = cursor2.getString(75);
                    datos[76] = cursor2.getString(76);
                    datos[77] = cursor2.getString(77);
                    datos[78] = cursor2.getString(78);
                    datos[79] = cursor2.getString(79);
                    datos[80] = cursor2.getString(80);
                    datos[81] = cursor2.getString(81);
                    datos[82] = cursor2.getString(82);
                    datos[83] = cursor2.getString(83);
                    datos[84] = cursor2.getString(84);
                    datos[85] = cursor2.getString(85);
                    datos[86] = cursor2.getString(86);
                }
            } finally {
                cursor2.close();
            }
        }
        //Obtener evaluación fija si la parcela ya ha sido sincronizada para obtener columnas necesarias
        else if(!noSincronizada){
            // The 65 values are laid out as follows. Index 0 is idevaluacion, 1 idparcela, 2 the
            // plot's clave and 3 idtecnico. Figures run from 4 to 15, phenology from 16 to 25 and
            // the seven pest groups from 26 to 60; 61 to 64 are fecha, estatus, semanaeval and the
            // comment. The plot filter sits in the ON clause, which for an inner join selects the
            // same rows as WHERE; there is no tipoparcela check here.
            String query = "SELECT  idevaluacion, e.idparcela, cpf.clave, e.idtecnico, sevplantmin, sevplantmax, sevplantprom, " +
                    "incidenciaplanta, sevhojamin, sevhojamax, sevhojaprom, incidenciahoja,  defoliacionmin, defoliacionmax, " +
                    "defoliacionprom, defoliacioninc, fenologiabrotes, fenologiaflor, fenologiaamarre, fenologialechoso, " +
                    "fenologiaconsist, fenologiamaduro, fenologiaramas, fenologiahojasroya, fenologiahojasjovenes, fenologiahojasviejas, " +
                    "p1, p1_min, p1_med, p1_max, p1_sum, " +
                    "p2, p2_min, p2_med, p2_max, p2_sum, " +
                    "p3, p3_min, p3_med, p3_max, p3_sum, " +
                    "p4, p4_min, p4_med, p4_max, p4_sum, " +
                    "p5, p5_min, p5_med, p5_max, p5_sum, " +
                    "p6, p6_min, p6_med, p6_max, p6_sum, " +
                    "p7, p7_min, p7_med, p7_max, p7_sum, " +
                    "fecha, e.estatus, e.semanaeval, comentario_eval " +
                    "FROM tParcelaMovil cpf " +
                    "INNER JOIN tEvaluacionFija e " +
                    "ON cpf.idparcela = e.idparcela " +
                    "AND cpf.idparcela = "+idParcela + " AND e.estatus = 1";

            Log.e("QUERY FIJA SINCRONIZADA", query);

            openReadableDB();
            Cursor cursor = db.rawQuery(query, null);

            /* Llenar arreglo de datos */
            datos = new String[cursor.getColumnCount()];

            try {
                while (cursor.moveToNext()) {

                    datos[0] = cursor.getString(0);
                    datos[1] = cursor.getString(1);
                    datos[2] = cursor.getString(2);
                    datos[3] = cursor.getString(3);
                    datos[4] = cursor.getString(4);
                    datos[5] = cursor.getString(5);
                    datos[6] = cursor.getString(6);
                    datos[7] = cursor.getString(7);
                    datos[8] = cursor.getString(8);
                    datos[9] = cursor.getString(9);
                    datos[10] = cursor.getString(10);
                    datos[11] = cursor.getString(11);
                    datos[12] = cursor.getString(12);
                    datos[13] = cursor.getString(13);
                    datos[14] = cursor.getString(14);
                    datos[15] = cursor.getString(15);
                    datos[16] = cursor.getString(16);
                    datos[17] = cursor.getString(17);
                    datos[18] = cursor.getString(18);
                    datos[19] = cursor.getString(19);
                    datos[20] = cursor.getString(20);
                    datos[21] = cursor.getString(21);
                    datos[22] = cursor.getString(22);
                    datos[23] = cursor.getString(23);
                    datos[24] = cursor.getString(24);
                    datos[25] = cursor.getString(25);
                    datos[26] = cursor.getString(26);
                    datos[27] = cursor.getString(27);
                    datos[28] = cursor.getString(28);
                    datos[29] = cursor.getString(29);
                    datos[30] = cursor.getString(30);
                    datos[31] = cursor.getString(31);
                    datos[32] = cursor.getString(32);
                    datos[33] = cursor.getString(33);
                    datos[34] = cursor.getString(34);
                    datos[35] = cursor.getString(35);
                    datos[36] = cursor.getString(36);
                    datos[37] = cursor.getString(37);
                    datos[38] = cursor.getString(38);
                    datos[39] = cursor.getString(39);
                    datos[40] = cursor.getString(40);
                    datos[41] = cursor.getString(41);
                    datos[42] = cursor.getString(42);
                    datos[43] = cursor.getString(43);
                    datos[44] = cursor.getString(44);
                    datos[45] = cursor.getString(45);
                    datos[46] = cursor.getString(46);
                    datos[47] = cursor.getString(47);
                    datos[48] = cursor.getString(48);
                    datos[49] = cursor.getString(49);
                    datos[50] = cursor.getString(50);
                    datos[51] = cursor.getString(51);
                    datos[52] = cursor.getString(52);
                    datos[53] = cursor.getString(53);
                    datos[54] = cursor.getString(54);
                    datos[55] = cursor.getString(55);
                    datos[56] = cursor.getString(56);
                    datos[57] = cursor.getString(57);
                    datos[58] = cursor.getString(58);
                    datos[59] = cursor.getString(59);
                    datos[60] = cursor.getString(60);
                    datos[61] = cursor.getString(61);
                    datos[62] = cursor.getString(62);
                    datos[63] = cursor.getString(63);
                    datos[64] = cursor.getString(64);
                }
            } finally {
                cursor.close();
            }
        }

        // Reached after either branch. With no matching evaluation the array is all nulls, sized
        // to the query's column count.
        closeDB();

        return datos;
    }


    // Insertar datos en parcela fija
    public void insertPlantaFija(Bundle bundle, String tipoEvaluacion) {
        /* Abrir DB en modo Escritura */
        openWriteableDB();

        // Inserts one fixed-plot plant, then opens DatosPlantaActivity for the next one, as
        // insertPlantaMovil does. tipoEvaluacion decides which optional groups the mapper writes.
        ContentValues values = MapperContentValuesDatosPlantaFija(bundle, tipoEvaluacion);

        db.insert("tDatosPlantaFija", null, values);

        closeDB();

        Intent intent = new Intent(context, DatosPlantaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private ContentValues MapperContentValuesDatosPlantaFija(Bundle datos, String tipoE) {

        // The week key is taken per plant, at insert time.
        String [] variablesFecha = getDateVariables();

        //Imp primero las hojas bajas, luego las medias y despues las altas
        ArrayList<String> hojas = new ArrayList<>();
        hojas.add("sevHojaEB1"); hojas.add("sevHojaEB2"); hojas.add("sevHojaEB3");hojas.add("sevHojaEM4"); hojas.add("sevHojaEM5");
        hojas.add("sevHojaEM6"); hojas.add("sevHojaEM7");hojas.add("sevHojaEA8"); hojas.add("sevHojaEA9"); hojas.add("sevHojaEA10");

        HashMap<String, Double> mapSeveridad = new HashMap<>();

        // Maps each leaf's severity code to a percentage: 0→0.0, 1→0.5, 2→2.0, 3→7.0, 4→20.0,
        // 5→45.0, 6→70.0. Code 7 stores an explicit null. A code outside 0–7 leaves no map entry,
        // so get() below also yields null for that column.
        for (int i = 0; i < hojas.size(); i++) {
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
                    mapSeveridad.put(hojas.get(i), 20.0);break;
                case 5:
                    mapSeveridad.put(hojas.get(i), 45.0);break;
                case 6:
                    mapSeveridad.put(hojas.get(i), 70.0);break;
                case 7:
                    mapSeveridad.put(hojas.get(i), null);break;
            }
        }

        double severidadPlanta = 0.0;
        // Uses the same plant classes as the mobile mapper: 1→3.0, 2→10.0, 3→30.0 and 4→60.0,
        // anything else 0.0.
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

        double defoliacion = 0.0;
        // Defoliation class to fraction is 1→0.2, 2→0.4, 3→0.6 and 4→0.8, with 0 or other codes
        // giving 0.0. Only 'defoliacion_y_fenologia' plants store it; the others keep NULL, which
        // the defoliation aggregates of getStatisticsHoja skip.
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
        // The leaf severities are written for every tipoE, so each fixed plant counts in the leaf
        // statistics whatever its evaluation type.
        values.put("idparcela", datos.getInt("idParcela"));
        values.put("noplanta", datos.getInt("noPlanta"));
        values.put("idevaluacion", datos.getInt("idevaluacion"));
        values.put("edadplanta", datos.getFloat("edadPlanta"));
        values.put("edadrecepa", datos.getString("edadRecepa"));
        values.put("severidadplanta", severidadPlanta);
        values.put("ebajo1", mapSeveridad.get("sevHojaEB1")); values.put("ebajo2", mapSeveridad.get("sevHojaEB2")); values.put("ebajo3", mapSeveridad.get("sevHojaEB3"));
        values.put("emedio4", mapSeveridad.get("sevHojaEM4")); values.put("emedio5", mapSeveridad.get("sevHojaEM5")); values.put("emedio6", mapSeveridad.get("sevHojaEM6")); values.put("emedio7", mapSeveridad.get("sevHojaEM7"));
        values.put("ealto8", mapSeveridad.get("sevHojaEA8")); values.put("ealto9", mapSeveridad.get("sevHojaEA9")); values.put("ealto10", mapSeveridad.get("sevHojaEA10"));

        // tipoE decides which optional group is written. 'defoliacion_y_fenologia' writes
        // defoliation, broca and the thirty strata counts, and 'plagas' writes seven pest counts.
        // The other group's columns stay NULL, and any other tipoE writes neither group.
        if (tipoE.equals("defoliacion_y_fenologia")) {
            values.put("defoliacion", defoliacion);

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

            // The bundle key is estratoMedioBroteVeg while the column is estratoMedioBrotVeg. Both
            // names must stay as they are for the form and the schema to meet.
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
            // Bundle keys here are camel case, such as mHierro and phomaQuema, while the columns
            // are lower case.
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
        // Fixed plants start at estatus 0; anularPlantasAnterioresParaNuevaEvaluacion later moves
        // them to 1.
        values.put("semanaeval", variablesFecha[0]);

        return values;
    }

    public void anularPlantasAnterioresParaNuevaEvaluacion(int idParcela) {
        // Sets estatus 1 on every fixed-plot plant of a plot, whatever its evaluation. The reads
        // and statistics in this class pick plants by idevaluacion or idparcela and never by
        // estatus, so marked rows still count in their own evaluation's figures.
        openWriteableDB();

        String queryUPDATE = " UPDATE tDatosPlantaFija SET estatus = 1 WHERE idparcela = " + idParcela;
        db.execSQL(queryUPDATE);

        closeDB();
        System.out.println("ACTUALIZACION HECHA");
    }

    public String [][] getDatosPlantasFija(String tipoEvaluacion, int idParcela, int idEvaluacion) {

        // Reads every plant of one fixed evaluation as 56 columns, in the order noted beside each
        // copy below.
        openReadableDB();

        // The inner join with tEvaluacionFija drops plants whose evaluation row no longer exists.
        String query = "SELECT idplanta, dpf.idparcela, noplanta, edadplanta, edadrecepa, defoliacion, severidadplanta, ebajo1, ebajo2, ebajo3, emedio4, emedio5, emedio6, emedio7, ealto8, ealto9, ealto10, " +
                " estratoBajoBroteVeg, estratoBajoFlor, estratoBajoAmarre, estratoBajoLechoso, estratoBajoConsist, estratoBajoMaduro, estratoBajoRamasProd, estratoBajoHroya, estratoBajoHjov, estratoBajoHviej, " +
                " estratoMedioBrotVeg, estratoMedioFlor, estratoMedioAmarre, estratoMedioLechoso, estratoMedioConsist, estratoMedioMaduro, estratoMedioRamasProd, estratoMedioHroya, estratoMedioHjov, estratoMedioHviej, " +
                " estratoAltoBroteVeg, estratoAltoFlor, estratoAltoAmarre, estratoAltoLechoso, estratoAltoConsist, estratoAltoMaduro, estratoAltoRamasProd, estratoAltoHroya, estratoAltoHjov, estratoAltoHviej, " +
                " maldehilachas, ojodegallo, mhierro, minhoja, phomaquema, broca, otra, dpf.estatus, dpf.semanaeval FROM tDatosPlantaFija dpf  " +
                "INNER JOIN tEvaluacionFija ef  ON dpf.idevaluacion = ef.idevaluacion  " +
                "WHERE dpf.idevaluacion = " + idEvaluacion;


        Log.e("QUERY EVAL FIJA",query);
        Cursor datosPlantasFija =  db.rawQuery(query, null);
        String [][] plantas = new String[datosPlantasFija.getCount()][datosPlantasFija.getColumnCount()];
        int contador = 0;

        try {
            while (datosPlantasFija.moveToNext()) {
                plantas[contador][0] = datosPlantasFija.getString(0); //id
                plantas[contador][1] = datosPlantasFija.getString(1); //idparcela
                plantas[contador][2] = datosPlantasFija.getString(2); //noplanta
                plantas[contador][3] = datosPlantasFija.getString(3); //edadplanta
                plantas[contador][4] = datosPlantasFija.getString(4); //edadrecepa
                plantas[contador][5] = datosPlantasFija.getString(5); //defoliacion
                plantas[contador][6] = datosPlantasFija.getString(6); //severidad planta
                plantas[contador][7] = datosPlantasFija.getString(7); //sevHojaB1
                plantas[contador][8] = datosPlantasFija.getString(8); //sevHojaB2
                plantas[contador][9] = datosPlantasFija.getString(9); //sevHojaB3
                plantas[contador][10] = datosPlantasFija.getString(10); //sevHojaM4
                plantas[contador][11] = datosPlantasFija.getString(11); //sevHojaM5
                plantas[contador][12] = datosPlantasFija.getString(12); //sevHojaM6
                plantas[contador][13] = datosPlantasFija.getString(13); //sevHojaM7
                plantas[contador][14] = datosPlantasFija.getString(14); //sevHojaA8
                plantas[contador][15] = datosPlantasFija.getString(15); //sevHojaA9
                plantas[contador][16] = datosPlantasFija.getString(16); //sevHojaA10
                plantas[contador][17] = datosPlantasFija.getString(17); //estratoBajoBrotVeg
                plantas[contador][18] = datosPlantasFija.getString(18); //estratoBajoFlor
                plantas[contador][19] = datosPlantasFija.getString(19); //estratoBajoAmarre
                plantas[contador][20] = datosPlantasFija.getString(20); //estratoBajoLechoso
                plantas[contador][21] = datosPlantasFija.getString(21); //estratoBajoConsist
                plantas[contador][22] = datosPlantasFija.getString(22); //estratoBajoMaduro
                plantas[contador][23] = datosPlantasFija.getString(23); //estratoBajoRamasProd
                plantas[contador][24] = datosPlantasFija.getString(24); //estratoBajoHroya
                plantas[contador][25] = datosPlantasFija.getString(25); //estratoBajoHjov
                plantas[contador][26] = datosPlantasFija.getString(26); //estratoBajoHviej
                plantas[contador][27] = datosPlantasFija.getString(27); //estratoMedioBrotVeg
                plantas[contador][28] = datosPlantasFija.getString(28); //estratoMedioFlor
                plantas[contador][29] = datosPlantasFija.getString(29); //estratoMedioAmarre
                plantas[contador][30] = datosPlantasFija.getString(30); //estratoMedioLechoso
                plantas[contador][31] = datosPlantasFija.getString(31); //estratoMedioConsist
                plantas[contador][32] = datosPlantasFija.getString(32); //estratoMedioMaduro
                plantas[contador][33] = datosPlantasFija.getString(33); //estratoMedioRamasProd
                plantas[contador][34] = datosPlantasFija.getString(34); //estratoMedioHroya
                plantas[contador][35] = datosPlantasFija.getString(35); //estratoMedioHjov
                plantas[contador][36] = datosPlantasFija.getString(36); //estratoMedioHviej
                plantas[contador][37] = datosPlantasFija.getString(37); //estratoAltoBrotVeg
                plantas[contador][38] = datosPlantasFija.getString(38); //estratoAltoFlor
                plantas[contador][39] = datosPlantasFija.getString(39); //estratoAltoAmarre
                plantas[contador][40] = datosPlantasFija.getString(40); //estratoAltoLechoso
                plantas[contador][41] = datosPlantasFija.getString(41); //estratoAltoConsist
                plantas[contador][42] = datosPlantasFija.getString(42); //estratoAltoMaduro
                plantas[contador][43] = datosPlantasFija.getString(43); //estratoAltoRamasProd
                plantas[contador][44] = datosPlantasFija.getString(44); //estratoAltoHroya
                plantas[contador][45] = datosPlantasFija.getString(45); //estratoAltoHjov
                plantas[contador][46] = datosPlantasFija.getString(46); //estratoAltoHviej
                plantas[contador][47] = datosPlantasFija.getString(47); //mdhilachas
                plantas[contador][48] = datosPlantasFija.getString(48); //ojodegallo
                plantas[contador][49] = datosPlantasFija.getString(49); //mhierro
                plantas[contador][50] = datosPlantasFija.getString(50); //minhoja
                plantas[contador][51] = datosPlantasFija.getString(51); //phomaquema
                plantas[contador][52] = datosPlantasFija.getString(52); //broca
                plantas[contador][53] = datosPlantasFija.getString(53); //otra
                plantas[contador][54] = datosPlantasFija.getString(54); //estatus
                plantas[contador][55] = datosPlantasFija.getString(55); //Semana Evaluacion

                contador++;
            }
        }
        finally {
            datosPlantasFija.close();
        }
        closeDB();

        return plantas;
    }

    public void borrarClavesParcelasFijas() {

        // Deletes plot rows with sincronizada = 1, which are the rows guardarClavesParcelasFijas
        // inserts. Plots created through insertParcelaMovil leave sincronizada NULL, and NULL = 1
        // is not true, so they are kept.
        openWriteableDB();
        String table = "tParcelaMovil";
        String whereClause = "sincronizada" + " = 1";
        String queryDELETE = "DELETE  FROM " + table + " WHERE " + whereClause;

        db.execSQL(queryDELETE);
        System.out.println("QUERY" + queryDELETE);

        closeDB();

    }

    public void eliminarDatosUsuario() {

        // Wipes user data by deleting every row of twelve tables. tFechasTiposEval and
        // claves_parcelas_fijas are not touched, so the evaluation calendar survives.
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
        // and closes it itself.
        closeDB();

        //Borra las claves de las parcelas fijas ya sincronizadas
        borrarClavesParcelasFijas();

    }

    public void eliminarCoordenadasPoligono() {
        // Empties the table that the coordinates batch fills. Running it before a new batch makes
        // the batch replace the stored boxes instead of adding to them.
        openWriteableDB();
        db.delete("tCoordenadasPoligono", null ,null);
        closeDB();
    }

    public void eliminarDatosDescargados() {
        // Empties the table that the downloaded-statistics batch and
        // insertarDatosEstadisticosSeveridadDanio fill.
        openWriteableDB();
        db.delete("tEstadisticosDescargados", null ,null);
        closeDB();
    }

    public void eliminarHorasFavorablesDescargados(){
        // Empties the table that the favorable-hours batch fills.
        openWriteableDB();
        db.delete("tHorasFavorables", null, null);
        closeDB();
    }

    public void updateParcelaFija (int idParcelaAnterior, int idParcelaNueva, String clave) {
        // Moves a plot to a new primary key and clave. The values are bound; the query string only
        // feeds the log line. Evaluation and plant rows keep the old idparcela unless changed
        // separately, as updateEvaluacionFija can do. A new id already in use breaks the primary
        // key and execSQL throws.
        openWriteableDB();
        String query="UPDATE tParcelaMovil SET idparcela = " +idParcelaNueva +", clave = '"+clave+"' WHERE idparcela = " +idParcelaAnterior;
        db.execSQL("UPDATE tParcelaMovil SET idparcela = ?, clave = ? WHERE idparcela = ?",
                new Object[]{idParcelaNueva, clave, idParcelaAnterior});
        closeDB();
        System.out.println("UPDATED "+query);
    }

    public void guardarClavesParcelasFijas(String idParcela, String clave, String municipio, String localidad, String fecha, int idTecnico){
        // Inserts a fixed plot received from the server under its given id. idParcela must parse
        // as an int, or Integer.parseInt throws. evaluador is set to '' because the column is NOT
        // NULL, and sincronizada 1 marks the row for borrarClavesParcelasFijas. An id already
        // present makes insert return -1 without throwing, and the screen still opens.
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
        cv.put("sincronizada", 1);
        cv.put("estatus", 0);

        db.insert("tParcelaMovil", null, cv);
        closeDB();

        // Opens the fixed-plot picker once the row is stored.
        Intent intento_parcela= new Intent(context, SeleccionarParcelaFijaActivity.class);
        intento_parcela.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intento_parcela);

    }

    public String [][] getParcelasFijasEnviadas() {

        // Lists the sent fixed evaluations of the current week as String[3] rows of clave, send
        // date and send time.
        String [] variables = getDateVariables();

        openReadableDB();
        // The week key is unquoted here as well; the text affinity of semanaeval makes the
        // comparison textual.
        String query = "SELECT clave, fechaenvio, horaenvio  FROM tEvaluacionFija " +
                " WHERE semanaeval = " + variables[0] + " AND estatus = 2";

        Log.e("QUERY EVAL FIJA",query);
        Cursor parcelas =  db.rawQuery(query, null);
        // The array is sized from the cursor, so a week with nothing sent gives a zero-length
        // array.
        String [][] enviadas = new String[parcelas.getCount()][parcelas.getColumnCount()];
        int contador = 0;

        try {
            while (parcelas.moveToNext()) {
                enviadas[contador][0] = parcelas.getString(0); //clave
                enviadas[contador][1] = parcelas.getString(1); //Fecha Envio
                enviadas[contador][2] = parcelas.getString(2); //Hora Envio

                contador++;
            }
        }
        finally {
            parcelas.close();
        }
        closeDB();

        return enviadas;
    }

    public String [][] getParcelasMovilesEnviadas() {

        // Same as getParcelasFijasEnviadas but reads tEvaluacionMovil.
        String [] variables = getDateVariables();

        openReadableDB();
        String query = "SELECT clave, fechaenvio, horaenvio  FROM tEvaluacionMovil " +
                " WHERE semanaeval = " + variables[0] + " AND estatus = 2";

        Log.e("QUERY EVAL FIJA",query);
        Cursor parcelas =  db.rawQuery(query, null);
        String [][] enviadas = new String[parcelas.getCount()][parcelas.getColumnCount()];
        int contador = 0;

        try {
            while (parcelas.moveToNext()) {
                enviadas[contador][0] = parcelas.getString(0); //clave
                enviadas[contador][1] = parcelas.getString(1); //Fecha Envio
                enviadas[contador][2] = parcelas.getString(2); //Hora Envio

                contador++;
            }
        }
        finally {
            parcelas.close();
        }
        closeDB();

        return enviadas;
    }


    public String [][] getAreasExploracionTransectualEnviadas() {

        // Same as getParcelasFijasEnviadas but reads tEvaluacionRV.
        String [] variables = getDateVariables();

        openReadableDB();
        String query = "SELECT clave, fechaenvio, horaenvio  FROM tEvaluacionRV " +
                " WHERE semanaeval = " + variables[0] + " AND estatus = 2";

        Log.e("QUERY EVAL RV",query);
        Cursor parcelas =  db.rawQuery(query, null);
        String [][] enviadas = new String[parcelas.getCount()][parcelas.getColumnCount()];
        int contador = 0;

        try {
            while (parcelas.moveToNext()) {
                enviadas[contador][0] = parcelas.getString(0); //clave
                enviadas[contador][1] = parcelas.getString(1); //Fecha Envio
                enviadas[contador][2] = parcelas.getString(2); //Hora Envio

                contador++;
            }
        }
        finally {
            parcelas.close();
        }
        closeDB();

        return enviadas;
    }


    public void modificarEvaluacionParcela(int idevaluacion, int valor, String tipoParcela) {

        // Sets the estatus of one evaluation to valor. tipoParcela picks the table: 'PF' fixed,
        // 'PM' mobile or 'RV'. Any other code leaves query null and execSQL fails, so one of the
        // three must be passed.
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

    public String[][] getParcelasMovilesFijasInterrumpidas(){

        // Lists the current-week evaluations in estatus 3 of all three kinds in one array: mobile
        // rows first, fixed rows next, RV rows last. Each row is clave, municipio, localidad,
        // tipoparcela, idparcela and idevaluacion.
        String[] variables_fecha = getDateVariables();

        openReadableDB();

        Cursor c_moviles;
        Cursor c_fijas;
        Cursor c_rv;


        // The join condition sits in WHERE instead of ON. For an inner join the resulting rows are
        // the same.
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

        // Example: 2 mobile, 1 fixed and 3 RV rows give 6 rows. The offsets below fill them at 0
        // to 1, at 2, and at 3 to 5.
        int numFilas = c_moviles.getCount() + c_fijas.getCount() + c_rv.getCount();

        // The width comes from the mobile cursor alone. All three queries select the same six
        // columns, and every loop below writes indices 0 to 5, so a column added to one query must
        // be added to all three. With no matching evaluations the caller gets an empty outer array
        // rather than null.
        String[][] dbEvaluaciones = new String[numFilas][c_moviles.getColumnCount()];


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
            // RV rows start after the mobile and fixed rows.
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

        // A cursor with no rows skips the blocks above.
        c_moviles.close(); c_fijas.close(); c_rv.close();
        closeDB();

        return dbEvaluaciones;
    }

    public int countPlantsParcela(int idEvaluacion, String tipoParcela) {

        // Counts the plant rows of one evaluation in the table chosen by tipoParcela, 'movil',
        // 'RV' or 'fija'; any other value returns 0. COUNT always yields one row, so each loop
        // assigns exactly once.
        int numeroDePlantas = 0;

        openReadableDB();
        if(tipoParcela.equals("movil")) {

            String query = "SELECT count( idplanta) FROM tDatosPlanta" +
                    " WHERE idevaluacion = " + idEvaluacion;

            System.out.println("QUERY MOVIL " + query);
            Cursor cursor = null;

            cursor = db.rawQuery(query,null);

            try {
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

    public boolean esPosibleEvaluarOEnviarAun(String fecha){
        // Returns true when some period in tFechasTiposEval contains fecha and fecha is not after
        // that period's fechaEnvio. A date outside every stored period gives false. fecha must be
        // in a form date() parses.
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
        // The same date is bound three times, once for each placeholder.
        cursor = db.rawQuery(query, new String[]{fechaArg, fechaArg, fechaArg});

        // Only the row count matters here; the period's fields are not read.
        boolean flag= (cursor.getCount() != 0) ? true : false;

        closeDB();
        return  flag;
    }

    public void modificarPM(Bundle datos, int idParcela, String clave){
        // Updates the editable plot fields from the same bundle keys MapperContentValuesParcela
        // reads. idtecnico, evaluador, estado, tipoparcela, fecharegistro, semanaeval and estatus
        // are left unchanged. A missing float key overwrites its column with 0.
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
        values.put("tipoVivero", datos.getString("spinner_tipoVivero"));
        values.put("tipoTraspatio", datos.getString("spinner_tipoTraspatio"));

        openWriteableDB();
        // The values are built before the connection opens, so it stays open only for the update.
        db.update("tParcelaMovil",values, "idparcela="+idParcela,null);
        closeDB();
        Log.e("VOILA","YA ESTOY AQUI");

    }

    public String[][] getHistoricosResumenes(String tipoParcela, String date1, String date2 ){
        // Lists the evaluations of one kind whose fecha lies between date1 and date2, both ends
        // included. tipoParcela must be 'fija', 'movil' or 'rv' in lower case. The last column is
        // tipoevalfija for fixed plots and tipoevalmovil otherwise. Nothing in this class writes
        // tipoevalmovil for RV rows, so that column reads null for them.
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

        // The bounds are bound as text and parsed by date(), so they must be in a form it accepts,
        // such as yyyy-MM-dd.
        cursor = db.rawQuery(query, new String[]{String.valueOf(date1), String.valueOf(date2)});

        // Every branch selects six columns, so the fixed indices below fit all three queries.
        String lista[][] = new String[cursor.getCount()][cursor.getColumnCount()];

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

        // Lists the current-week evaluations in estatus 0 of the three kinds, stacked mobile,
        // fixed, RV as in getParcelasMovilesFijasInterrumpidas. The column order differs from that
        // method: idevaluacion, clave, localidad, municipio, tipoparcela and idparcela.
        String query_fijas,query,query_rv;
        String[] variables_fecha = getDateVariables();
        Cursor c_fijas,c_moviles,c_rv ;

        openReadableDB();
        int numFilas =0;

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

        numFilas = c_moviles.getCount()+c_fijas.getCount()+c_rv.getCount();

        // The width comes from the mobile cursor; all three queries select the same six columns.
        String[][] dbEvaluaciones = new String[numFilas][c_moviles.getColumnCount()];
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
                // RV rows start after both earlier groups.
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

        // A cursor with no rows skips the blocks above.
        c_moviles.close(); c_fijas.close(); c_rv.close();
        closeDB();

        return dbEvaluaciones;

    }
    
    public int crearEvaluacion(long idParcela, String clave, int idTecnico, String tipoParcela){

        // Creates an evaluation row in the table of the plot's kind and returns the new
        // idevaluacion, the rowid SQLite assigned. tipoParcela must be 'fija', 'movil' or 'rv' in
        // lower case. Any other value returns 0, and a failed insert returns -1.
        long idEvaluacion = 0;
        openWriteableDB();

        if(tipoParcela.equals("fija")){
            // The three-argument MapperContentValuesEvaluacion overload supplies the plot,
            // technician, key, date, week and initial estatus.
            idEvaluacion = db.insert("tEvaluacionFija", null, MapperContentValuesEvaluacion(idParcela, clave, idTecnico));
        }else if(tipoParcela.equals("movil")){
            idEvaluacion = db.insert("tEvaluacionMovil", null, MapperContentValuesEvaluacion(idParcela, clave, idTecnico));
        }else if(tipoParcela.equals("rv")){
            idEvaluacion = db.insert("tEvaluacionRV", null, MapperContentValuesEvaluacion(idParcela, clave, idTecnico));
        }
        closeDB();
        return (int) idEvaluacion;

    }

    /**
     * Builds one evaluation row. fecha and semanaeval come from getDateVariables indices 1 and 0,
     * and estatus starts at 0.
     */
    private ContentValues MapperContentValuesEvaluacion(long idParcela, String clave, int idTecnico){

        String[] variableFecha = getDateVariables();

        ContentValues values = new ContentValues();

        values.put("idparcela", idParcela);
        values.put("idtecnico", idTecnico);
        values.put("clave", clave);
        values.put("fecha", variableFecha[1]);
        values.put("semanaeval", variableFecha[0]);
        values.put("estatus", DbConstants.REGISTRADO);

        return values;
    }
        
    public long crearLogDeEvaluacion(long idParcela , int idTecnico, String tipoParcela, int idMaxEvaluacion,String tipoEvaluacion, double latitud, double longitud, double altitud) {

        // Opens an evaluation log with start time, start position and week. The returned id is
        // what updateLogEvaluacion needs later to add the end time and end position.
        openWriteableDB();

        long idLog = db.insert("tLogEvaluaciones", null, MapperContentValuesLogEvaluacion( idParcela, idTecnico,tipoParcela, idMaxEvaluacion,tipoEvaluacion, latitud, longitud, altitud));

        closeDB();

        return idLog;

    }

    private ContentValues MapperContentValuesLogEvaluacion( long idParcela, int idTecnico,String tipoParcela, int idMaxEvaluacion,String tipoEvaluacion,  double latitud, double longitud, double altitud) {

        // idMaxEvaluacion is stored as the log's idevaluacion, and getDatosLogEvaluacion finds the
        // log again by that id, the plot and tipoparcela. horainicioeval holds the unpadded H:m
        // time from getDateVariables.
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

    public void updateLogEvaluacion(int idLogEvaluacion,double lat, double lng, double alt){

        // Closes an evaluation log by setting its end position and end time; the start values stay
        // as they are.
        String[] variableFecha = getDateVariables();
        ContentValues values = new ContentValues();

        values.put("latitudfinal", lat);
        values.put("longitudfinal", lng );
        values.put("altitudfinal", alt);
        values.put("horaterminoeval", variableFecha[2]);
        openWriteableDB();
        // The filter is on idlogevaluacion, the primary key, so at most one row changes and an
        // unknown id changes nothing.
        db.update("tLogEvaluaciones",values, "idlogevaluacion="+idLogEvaluacion,null);
        closeDB();


    }

    public void crearRegistroBrocaTrampa(int idEvaluacion,int numBrocasxTrampa)
    {
        // Stores one trap count for an evaluation. Each trap is its own row, which
        // getNumeroTrampasEvaluadas counts and the trap statistics sum and average.
        ContentValues values = new ContentValues();
        values.put("idevaluacion",idEvaluacion);
        values.put("numbrocasxtrampa",numBrocasxTrampa);
        values.put("estatus",0);
        openWriteableDB();
        db.insert("tBrocasTrampa",null,values);
        closeDB();
    }



    public String[][] getDatosLogEvaluacion(int idEvaluacion,int idParcela,String tipoParcela){

        // Returns the logs of one evaluation of one plot kind as String[14] rows in SELECT order.
        // Several logs for the same evaluation all come back.
        openReadableDB();

        String query = "SELECT idparcela, idtecnico, tipoparcela, tipologevaluacion, horainicioeval, latitudinicial, longitudinicial, altitudinicial, horaterminoeval, latitudfinal, longitudfinal, altitudfinal, semanaeval, fecharegistro " +
                "FROM tLogEvaluaciones" +
                " WHERE idevaluacion = " + idEvaluacion +

                " AND idparcela = " + idParcela +
                " AND tipoparcela = ?";

        System.out.println("QUERY LOG EVALUACION " + query);

        Cursor cursor = null;

        cursor = db.rawQuery(query, new String[]{String.valueOf(tipoParcela)});

        int i = 0;

        String lista[][] = new String[cursor.getCount()][cursor.getColumnCount()];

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

    public ArrayList<Double> getStatisticsTrampa(int idEvaluacion){
        // Returns the sum and average of one evaluation's trap counts. The aggregate always gives
        // one row, and with no traps both values read as 0.0.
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

        String query2 = " SELECT numbrocasxtrampa "+
                " FROM tBrocasTrampa WHERE idevaluacion = "+idEvaluacion+" LIMIT 5";

        Cursor cursor2 = db.rawQuery(query2,null);

        // Slots 0 and 1 take the sum and average. Slots 2 to 6 take up to five single counts in
        // whatever order SQLite returns them, since there is no ORDER BY. LIMIT 5 keeps i within
        // the seven slots, and with fewer traps the trailing slots stay null. Numbers are
        // formatted as doubles, so 12 becomes '12.0'.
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

    /**
     * Offers to share a file that exportExcel wrote (Bluetooth, email, ...). The context must be
     * able to host a dialog, such as an Activity.
     */
    public void compartirArchivoExportado(final Context context, String nombreArchivo) {
        // This path is fixed here, while exportExcel writes under DbConstants.PATH_FILES. The two
        // must name the same folder for the exported file to be found.
        final File fileWithinMyDir = new File(Environment.getExternalStorageDirectory(), "/APPVEFcafe//" + nombreArchivo);

        // A missing file is only logged; the user sees no dialog.
        if (fileWithinMyDir.exists()) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            dialog.setMessage("Su archivo fue generado y se encuentra en la carpeta APPVEFcafe/ ¿Desea compartir el archivo generado por Bluetooth, Email, ?");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.setType("text/plain");
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileWithinMyDir.getAbsolutePath()));
                    intentShareFile.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                    intentShareFile.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

                    context.startActivity(Intent.createChooser(intentShareFile, "Share File"));
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel still tells the user where the file is.
                    showMessage(context, "Su archivo fue generado y se encuentra en la carpeta APPVEFcafe/ ");
                }
            });
            dialog.show();
        } else {
            Log.e("FILE", "FILE DOESN'T EXIST");
        }
    }

    // EXPORTAR LOS DATOS DE EVALUACIONES DE PARCELAS A .CSV
    public void exportExcel(String idP, String idE, String condicion, String idReporte, String tipo) {
        // Writes one plot, one evaluation and its plants to a CSV file named idReporte. Each
        // section gets a title row, a tab row, a header of column names and then the values. tipo
        // must be 'fija' or 'movil'; otherwise the evaluation and plant queries stay null,
        // rawQuery throws inside the try, and the exception is only logged.
        String[] tab = {"\t"};
        String[] t_parcela = {"INFORMACION PARCELA"};
        String[] t_evaluacion = {"INFORMACION EVALUACION"};
        String[] t_planta = {"INFORMACION PLANTAS"};
        String query_parcela = " SELECT * FROM tParcelaMovil WHERE idparcela = ? ";
        String query_evaluacion = null;
        String query_plantas = null;
        if (tipo.equals("fija")) {
            query_evaluacion = "SELECT * FROM tEvaluacionFija WHERE idevaluacion = ? ";
            query_plantas = " SELECT * FROM tDatosPlantaFija WHERE idevaluacion = ? ";
        } else if (tipo.equals("movil")) {
            query_evaluacion = "SELECT * FROM tEvaluacionMovil WHERE idevaluacion = ? ";
            query_plantas = " SELECT * FROM tDatosPlanta WHERE idevaluacion = ? ";
        }

        File carp = new File(Environment.getExternalStorageDirectory(), DbConstants.PATH_FILES);
        if (!carp.exists()) {
            // mkdirs creates any missing parent folders as well.
            carp.mkdirs();
        }

        //GUARDAR A .CSV
        File file = new File(carp, idReporte);

        try {
            // createNewFile does nothing when the file exists. The FileWriter below truncates it
            // anyway, so an earlier report with the same name is overwritten.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileWriter fw = new FileWriter(file);
            CSVWriter csvWrite = new CSVWriter(fw);
            // The database is opened inside the try. The closeDB after the catch still runs when
            // writing fails.
            openReadableDB();
            Cursor c_parcela = db.rawQuery(query_parcela, new String[]{String.valueOf(idP)});
            Cursor c_evaluacion = db.rawQuery(query_evaluacion, new String[]{String.valueOf(idE)});
            Cursor c_plantas = db.rawQuery(query_plantas, new String[]{String.valueOf(idE)});

            //PARCELA
            csvWrite.writeNext(t_parcela);
            csvWrite.writeNext(tab);

            // The indices are positions in SELECT *, so they follow the CREATE TABLE column order
            // of tParcelaMovil. Indices 2 to 21 and 23 export evaluador through tipoVivero, plus
            // fecharegistro. Inserting a column into the middle of that table shifts what every
            // index exports.
            String[] arrCol_parcela = new String[]{c_parcela.getColumnName(2), c_parcela.getColumnName(3), c_parcela.getColumnName(4), c_parcela.getColumnName(5), c_parcela.getColumnName(6), c_parcela.getColumnName(7), c_parcela.getColumnName(8),
                    c_parcela.getColumnName(8), c_parcela.getColumnName(9), c_parcela.getColumnName(10), c_parcela.getColumnName(11), c_parcela.getColumnName(12), c_parcela.getColumnName(13), c_parcela.getColumnName(14), c_parcela.getColumnName(15),
                    c_parcela.getColumnName(16), c_parcela.getColumnName(17), c_parcela.getColumnName(18), c_parcela.getColumnName(19), c_parcela.getColumnName(20), c_parcela.getColumnName(21), c_parcela.getColumnName(23)};

            csvWrite.writeNext(arrCol_parcela);

            while (c_parcela.moveToNext()) {
                String[] arrStr = {
                        c_parcela.getString(2), c_parcela.getString(3), c_parcela.getString(4),
                        c_parcela.getString(5), c_parcela.getString(6), c_parcela.getString(7),
                        c_parcela.getString(8), c_parcela.getString(8), c_parcela.getString(9),
                        c_parcela.getString(10), c_parcela.getString(11), c_parcela.getString(12),
                        c_parcela.getString(13), c_parcela.getString(14), c_parcela.getString(15),
                        c_parcela.getString(16), c_parcela.getString(17), c_parcela.getString(18),
                        c_parcela.getString(19), c_parcela.getString(20), c_parcela.getString(21),
                        c_parcela.getString(23)};

                csvWrite.writeNext(arrStr);
            }

            c_parcela.close();

            //EVALUACION
            csvWrite.writeNext(tab);

            csvWrite.writeNext(t_evaluacion);

            csvWrite.writeNext(tab);

            //SI ES FIJA
            if (tipo.equals("fija")) {

                // These are positions in tEvaluacionFija's table order. Index 3 is clave, 5 to 65
                // run from sevplantmin through horaenvio, and 67 is tipoevalfija, so
                // noplantasevaluadas, semanaeval and estatus are left out.
                String[] arrCol_evalFija = {
                        c_evaluacion.getColumnName(3), c_evaluacion.getColumnName(5), c_evaluacion.getColumnName(6),
                        c_evaluacion.getColumnName(7), c_evaluacion.getColumnName(8), c_evaluacion.getColumnName(9),
                        c_evaluacion.getColumnName(10), c_evaluacion.getColumnName(11), c_evaluacion.getColumnName(12),
                        c_evaluacion.getColumnName(13), c_evaluacion.getColumnName(14), c_evaluacion.getColumnName(15),
                        c_evaluacion.getColumnName(16), c_evaluacion.getColumnName(17), c_evaluacion.getColumnName(18),
                        c_evaluacion.getColumnName(19), c_evaluacion.getColumnName(20), c_evaluacion.getColumnName(21),
                        c_evaluacion.getColumnName(22), c_evaluacion.getColumnName(23), c_evaluacion.getColumnName(24),
                        c_evaluacion.getColumnName(25), c_evaluacion.getColumnName(26), c_evaluacion.getColumnName(27),
                        c_evaluacion.getColumnName(28), c_evaluacion.getColumnName(29), c_evaluacion.getColumnName(30),
                        c_evaluacion.getColumnName(31), c_evaluacion.getColumnName(32), c_evaluacion.getColumnName(33),
                        c_evaluacion.getColumnName(34), c_evaluacion.getColumnName(35), c_evaluacion.getColumnName(36),
                        c_evaluacion.getColumnName(37), c_evaluacion.getColumnName(38), c_evaluacion.getColumnName(39),
                        c_evaluacion.getColumnName(40), c_evaluacion.getColumnName(41), c_evaluacion.getColumnName(42),
                        c_evaluacion.getColumnName(43), c_evaluacion.getColumnName(44), c_evaluacion.getColumnName(45),
                        c_evaluacion.getColumnName(46), c_evaluacion.getColumnName(47), c_evaluacion.getColumnName(48),
                        c_evaluacion.getColumnName(49), c_evaluacion.getColumnName(50), c_evaluacion.getColumnName(51),
                        c_evaluacion.getColumnName(52), c_evaluacion.getColumnName(53), c_evaluacion.getColumnName(54),
                        c_evaluacion.getColumnName(55), c_evaluacion.getColumnName(56), c_evaluacion.getColumnName(57),
                        c_evaluacion.getColumnName(58), c_evaluacion.getColumnName(59), c_evaluacion.getColumnName(60),
                        c_evaluacion.getColumnName(61), c_evaluacion.getColumnName(62), c_evaluacion.getColumnName(63),
                        c_evaluacion.getColumnName(64), c_evaluacion.getColumnName(65), c_evaluacion.getColumnName(67)
                };

                csvWrite.writeNext(arrCol_evalFija);

                while (c_evaluacion.moveToNext()) {

                    String[] arrStr = {
                            c_evaluacion.getString(3), c_evaluacion.getString(5), c_evaluacion.getString(6), c_evaluacion.getString(7),
                            c_evaluacion.getString(8), c_evaluacion.getString(9), c_evaluacion.getString(10), c_evaluacion.getString(11),
                            c_evaluacion.getString(12), c_evaluacion.getString(13), c_evaluacion.getString(14), c_evaluacion.getString(15),
                            c_evaluacion.getString(16), c_evaluacion.getString(17), c_evaluacion.getString(18), c_evaluacion.getString(19),
                            c_evaluacion.getString(20), c_evaluacion.getString(21), c_evaluacion.getString(22), c_evaluacion.getString(23),
                            c_evaluacion.getString(24), c_evaluacion.getString(25), c_evaluacion.getString(26), c_evaluacion.getString(27),
                            c_evaluacion.getString(28), c_evaluacion.getString(29), c_evaluacion.getString(30), c_evaluacion.getString(31),
                            c_evaluacion.getString(32), c_evaluacion.getString(33), c_evaluacion.getString(34), c_evaluacion.getString(35),
                            c_evaluacion.getString(36), c_evaluacion.getString(37), c_evaluacion.getString(38), c_evaluacion.getString(39),
                            c_evaluacion.getString(40), c_evaluacion.getString(41), c_evaluacion.getString(42), c_evaluacion.getString(43),
                            c_evaluacion.getString(44), c_evaluacion.getString(45), c_evaluacion.getString(46), c_evaluacion.getString(47),
                            c_evaluacion.getString(48), c_evaluacion.getString(49), c_evaluacion.getString(50), c_evaluacion.getString(51),
                            c_evaluacion.getString(52), c_evaluacion.getString(53), c_evaluacion.getString(54), c_evaluacion.getString(55),
                            c_evaluacion.getString(56), c_evaluacion.getString(57), c_evaluacion.getString(58), c_evaluacion.getString(59),
                            c_evaluacion.getString(60), c_evaluacion.getString(61), c_evaluacion.getString(62), c_evaluacion.getString(63),
                            c_evaluacion.getString(64), c_evaluacion.getString(65), c_evaluacion.getString(67)};

                    csvWrite.writeNext(arrStr);
                }

                c_evaluacion.close();

                //PLANTAS
                csvWrite.writeNext(tab);
                csvWrite.writeNext(t_planta);
                csvWrite.writeNext(tab);

                // Exports plant columns 3 to 53 of tDatosPlantaFija, from noplanta through broca.
                // The ids, otra, semanaeval and estatus are not exported.
                String[] colsPlantas = {
                        c_plantas.getColumnName(3), c_plantas.getColumnName(4), c_plantas.getColumnName(5), c_plantas.getColumnName(6),
                        c_plantas.getColumnName(7), c_plantas.getColumnName(8), c_plantas.getColumnName(9), c_plantas.getColumnName(10),
                        c_plantas.getColumnName(11), c_plantas.getColumnName(12), c_plantas.getColumnName(13), c_plantas.getColumnName(14),
                        c_plantas.getColumnName(15), c_plantas.getColumnName(16), c_plantas.getColumnName(17), c_plantas.getColumnName(18),
                        c_plantas.getColumnName(19), c_plantas.getColumnName(20), c_plantas.getColumnName(21), c_plantas.getColumnName(22),
                        c_plantas.getColumnName(23), c_plantas.getColumnName(24), c_plantas.getColumnName(25), c_plantas.getColumnName(26),
                        c_plantas.getColumnName(27), c_plantas.getColumnName(28), c_plantas.getColumnName(29), c_plantas.getColumnName(30),
                        c_plantas.getColumnName(31), c_plantas.getColumnName(32), c_plantas.getColumnName(33), c_plantas.getColumnName(34),
                        c_plantas.getColumnName(35), c_plantas.getColumnName(36), c_plantas.getColumnName(37), c_plantas.getColumnName(38),
                        c_plantas.getColumnName(39), c_plantas.getColumnName(40), c_plantas.getColumnName(41), c_plantas.getColumnName(42),
                        c_plantas.getColumnName(43), c_plantas.getColumnName(44), c_plantas.getColumnName(45), c_plantas.getColumnName(46),
                        c_plantas.getColumnName(47), c_plantas.getColumnName(48), c_plantas.getColumnName(49), c_plantas.getColumnName(50),
                        c_plantas.getColumnName(51), c_plantas.getColumnName(52), c_plantas.getColumnName(53)
                };

                csvWrite.writeNext(colsPlantas);

                // Each row array gets the table's full column count, but only its first 51 slots
                // are filled before the row is written.
                String[][] array_plantas = new String[c_plantas.getCount()][c_plantas.getColumnCount()];

                int j = 0;
                while (c_plantas.moveToNext()) {
                    String[] colsDPlantas =
                            {
                                    c_plantas.getString(3), c_plantas.getString(4), c_plantas.getString(5), c_plantas.getString(6), c_plantas.getString(7), c_plantas.getString(8), c_plantas.getString(9),
                                    c_plantas.getString(10), c_plantas.getString(11), c_plantas.getString(12), c_plantas.getString(13), c_plantas.getString(14), c_plantas.getString(15), c_plantas.getString(16),
                                    c_plantas.getString(17), c_plantas.getString(18), c_plantas.getString(19), c_plantas.getString(20), c_plantas.getString(21), c_plantas.getString(22), c_plantas.getString(23),
                                    c_plantas.getString(24), c_plantas.getString(25), c_plantas.getString(26), c_plantas.getString(27), c_plantas.getString(28), c_plantas.getString(29), c_plantas.getString(30),
                                    c_plantas.getString(31), c_plantas.getString(32), c_plantas.getString(33), c_plantas.getString(34), c_plantas.getString(35), c_plantas.getString(36), c_plantas.getString(37),
                                    c_plantas.getString(38), c_plantas.getString(39), c_plantas.getString(40), c_plantas.getString(41), c_plantas.getString(42), c_plantas.getString(43), c_plantas.getString(44),
                                    c_plantas.getString(45), c_plantas.getString(46), c_plantas.getString(47), c_plantas.getString(48), c_plantas.getString(49), c_plantas.getString(50), c_plantas.getString(51),
                                    c_plantas.getString(52), c_plantas.getString(53)
                            };
                    array_plantas[j][0] = colsDPlantas[0];
                    array_plantas[j][1] = colsDPlantas[1];
                    array_plantas[j][2] = colsDPlantas[2];
                    array_plantas[j][3] = colsDPlantas[3];
                    array_plantas[j][4] = colsDPlantas[4];
                    array_plantas[j][5] = colsDPlantas[5];
                    array_plantas[j][6] = colsDPlantas[6];
                    array_plantas[j][7] = colsDPlantas[7];
                    array_plantas[j][8] = colsDPlantas[8];
                    array_plantas[j][9] = colsDPlantas[9];
                    array_plantas[j][10] = colsDPlantas[10];
                    array_plantas[j][11] = colsDPlantas[11];
                    array_plantas[j][12] = colsDPlantas[12];
                    array_plantas[j][13] = colsDPlantas[13];
                    array_plantas[j][14] = colsDPlantas[14];
                    array_plantas[j][15] = colsDPlantas[15];
                    array_plantas[j][16] = colsDPlantas[16];
                    array_plantas[j][17] = colsDPlantas[17];
                    array_plantas[j][18] = colsDPlantas[18];
                    array_plantas[j][19] = colsDPlantas[19];
                    array_plantas[j][20] = colsDPlantas[20];
                    array_plantas[j][21] = colsDPlantas[21];
                    array_plantas[j][22] = colsDPlantas[22];
                    array_plantas[j][23] = colsDPlantas[23];
                    array_plantas[j][24] = colsDPlantas[24];
                    array_plantas[j][25] = colsDPlantas[25];
                    array_plantas[j][26] = colsDPlantas[26];
                    array_plantas[j][27] = colsDPlantas[27];
                    array_plantas[j][28] = colsDPlantas[28];
                    array_plantas[j][29] = colsDPlantas[29];
                    array_plantas[j][30] = colsDPlantas[30];
                    array_plantas[j][31] = colsDPlantas[31];
                    array_plantas[j][32] = colsDPlantas[32];
                    array_plantas[j][33] = colsDPlantas[33];
                    array_plantas[j][34] = colsDPlantas[34];
                    array_plantas[j][35] = colsDPlantas[35];
                    array_plantas[j][36] = colsDPlantas[36];
                    array_plantas[j][37] = colsDPlantas[37];
                    array_plantas[j][38] = colsDPlantas[38];
                    array_plantas[j][39] = colsDPlantas[39];
                    array_plantas[j][40] = colsDPlantas[40];
                    array_plantas[j][41] = colsDPlantas[41];
                    array_plantas[j][42] = colsDPlantas[42];
                    array_plantas[j][43] = colsDPlantas[43];
                    array_plantas[j][44] = colsDPlantas[44];
                    array_plantas[j][45] = colsDPlantas[45];
                    array_plantas[j][46] = colsDPlantas[46];
                    array_plantas[j][47] = colsDPlantas[47];
                    array_plantas[j][48] = colsDPlantas[48];
                    array_plantas[j][49] = colsDPlantas[49];
                    array_plantas[j][50] = colsDPlantas[50];

                    csvWrite.writeNext(array_plantas[j]);
                    j++;
                }
                c_plantas.close();


            } else if (tipo.equals("movil")) {
                //SI ES MOVIL

                String[] arrCol_evalMovil = {
                        c_evaluacion.getColumnName(3), c_evaluacion.getColumnName(5), c_evaluacion.getColumnName(6),
                        c_evaluacion.getColumnName(7), c_evaluacion.getColumnName(8), c_evaluacion.getColumnName(9),
                        c_evaluacion.getColumnName(10), c_evaluacion.getColumnName(11), c_evaluacion.getColumnName(12),
                        c_evaluacion.getColumnName(13), c_evaluacion.getColumnName(14), c_evaluacion.getColumnName(15),
                        c_evaluacion.getColumnName(16), c_evaluacion.getColumnName(17), c_evaluacion.getColumnName(18),
                        c_evaluacion.getColumnName(19), c_evaluacion.getColumnName(20), c_evaluacion.getColumnName(21),
                        c_evaluacion.getColumnName(22), c_evaluacion.getColumnName(23), c_evaluacion.getColumnName(24),
                        c_evaluacion.getColumnName(25), c_evaluacion.getColumnName(26), c_evaluacion.getColumnName(27),
                        c_evaluacion.getColumnName(28), c_evaluacion.getColumnName(29), c_evaluacion.getColumnName(30),
                        c_evaluacion.getColumnName(31), c_evaluacion.getColumnName(32), c_evaluacion.getColumnName(33),
                        c_evaluacion.getColumnName(34), c_evaluacion.getColumnName(35), c_evaluacion.getColumnName(36),
                        c_evaluacion.getColumnName(37), c_evaluacion.getColumnName(38), c_evaluacion.getColumnName(39),
                        c_evaluacion.getColumnName(40), c_evaluacion.getColumnName(41)
                };

                // The header uses indices 3 and 5 to 41 in tEvaluacionMovil's table order,
                // starting at clave and sevplantmin, and the value rows below use the same
                // positions.
                csvWrite.writeNext(arrCol_evalMovil);

                while (c_evaluacion.moveToNext()) {

                    String[] arrStr = {
                            c_evaluacion.getString(3), c_evaluacion.getString(5), c_evaluacion.getString(6), c_evaluacion.getString(7),
                            c_evaluacion.getString(8), c_evaluacion.getString(9), c_evaluacion.getString(10), c_evaluacion.getString(11),
                            c_evaluacion.getString(12), c_evaluacion.getString(13), c_evaluacion.getString(14), c_evaluacion.getString(15),
                            c_evaluacion.getString(16), c_evaluacion.getString(17), c_evaluacion.getString(18), c_evaluacion.getString(19),
                            c_evaluacion.getString(20), c_evaluacion.getString(21), c_evaluacion.getString(22), c_evaluacion.getString(23),
                            c_evaluacion.getString(24), c_evaluacion.getString(25), c_evaluacion.getString(26), c_evaluacion.getString(27),
                            c_evaluacion.getString(28), c_evaluacion.getString(29), c_evaluacion.getString(30), c_evaluacion.getString(31),
                            c_evaluacion.getString(32), c_evaluacion.getString(33), c_evaluacion.getString(34), c_evaluacion.getString(35),
                            c_evaluacion.getString(36), c_evaluacion.getString(37), c_evaluacion.getString(38), c_evaluacion.getString(39),
                            c_evaluacion.getString(40), c_evaluacion.getString(41)};

                    csvWrite.writeNext(arrStr);

                }

                c_evaluacion.close();


                //PLANTAS
                csvWrite.writeNext(tab);
                csvWrite.writeNext(t_planta);
                csvWrite.writeNext(tab);

                // Exports plant columns 3 to 29 of tDatosPlanta in table order, from noplanta on;
                // the three ids before them are skipped.
                String[] colsPlantas = {
                        c_plantas.getColumnName(3), c_plantas.getColumnName(4), c_plantas.getColumnName(5), c_plantas.getColumnName(6),
                        c_plantas.getColumnName(7), c_plantas.getColumnName(8), c_plantas.getColumnName(9), c_plantas.getColumnName(10),
                        c_plantas.getColumnName(11), c_plantas.getColumnName(12), c_plantas.getColumnName(13), c_plantas.getColumnName(14),
                        c_plantas.getColumnName(15), c_plantas.getColumnName(16), c_plantas.getColumnName(17), c_plantas.getColumnName(18),
                        c_plantas.getColumnName(19), c_plantas.getColumnName(20), c_plantas.getColumnName(21), c_plantas.getColumnName(22),
                        c_plantas.getColumnName(23), c_plantas.getColumnName(24), c_plantas.getColumnName(25), c_plantas.getColumnName(26),
                        c_plantas.getColumnName(27), c_plantas.getColumnName(28), c_plantas.getColumnName(29)
                };

                csvWrite.writeNext(colsPlantas);

                String[][] array_plantas = new String[c_plantas.getCount()][c_plantas.getColumnCount()];

                int j = 0;
                while (c_plantas.moveToNext()) {
                    String[] colsDPlantas =
                            {
                                    c_plantas.getString(3), c_plantas.getString(4), c_plantas.getString(5), c_plantas.getString(6), c_plantas.getString(7), c_plantas.getString(8), c_plantas.getString(9), c_plantas.getString(10),
                                    c_plantas.getString(11), c_plantas.getString(12), c_plantas.getString(13), c_plantas.getString(14), c_plantas.getString(15), c_plantas.getString(16), c_plantas.getString(17),
                                    c_plantas.getString(18), c_plantas.getString(19), c_plantas.getString(20), c_plantas.getString(21), c_plantas.getString(22), c_plantas.getString(23), c_plantas.getString(24),
                                    c_plantas.getString(25), c_plantas.getString(26), c_plantas.getString(27), c_plantas.getString(28), c_plantas.getString(29)
                            };
                    array_plantas[j][0] = colsDPlantas[0];
                    array_plantas[j][1] = colsDPlantas[1];
                    array_plantas[j][2] = colsDPlantas[2];
                    array_plantas[j][3] = colsDPlantas[3];
                    array_plantas[j][4] = colsDPlantas[4];
                    array_plantas[j][5] = colsDPlantas[5];
                    array_plantas[j][6] = colsDPlantas[6];
                    array_plantas[j][7] = colsDPlantas[7];
                    array_plantas[j][8] = colsDPlantas[8];
                    array_plantas[j][9] = colsDPlantas[9];
                    array_plantas[j][10] = colsDPlantas[10];
                    array_plantas[j][11] = colsDPlantas[11];
                    array_plantas[j][12] = colsDPlantas[12];
                    array_plantas[j][13] = colsDPlantas[13];
                    array_plantas[j][14] = colsDPlantas[14];
                    array_plantas[j][15] = colsDPlantas[15];
                    array_plantas[j][16] = colsDPlantas[16];
                    array_plantas[j][17] = colsDPlantas[17];
                    array_plantas[j][18] = colsDPlantas[18];
                    array_plantas[j][19] = colsDPlantas[19];
                    array_plantas[j][20] = colsDPlantas[20];
                    array_plantas[j][21] = colsDPlantas[21];
                    array_plantas[j][22] = colsDPlantas[22];
                    array_plantas[j][23] = colsDPlantas[23];
                    array_plantas[j][24] = colsDPlantas[24];
                    array_plantas[j][25] = colsDPlantas[25];
                    array_plantas[j][26] = colsDPlantas[26];

                    csvWrite.writeNext(array_plantas[j]);
                    j++;
                }
                c_plantas.close();

            }

            // Closing the CSVWriter flushes and closes the FileWriter beneath it. Without this the
            // buffered rows might not reach the file.
            csvWrite.close();

        } catch (Exception sqlEx) {
            Log.e("Exception", sqlEx.getMessage(), sqlEx);
        }
        // This runs after the try and catch, so the connection is closed both on success and after
        // a logged exception.
        closeDB();
    }

    //DATOS DESCARGADOS

    // SENTENCIAS PARA LA INSERCION DE DATOS DESCARGADOS COORDENADAS POLIGONOS
    public void beginStatementCoordenadas() {
        // Opens the connection and a transaction that stay open until saveDatosCoordenadas, where
        // every insert of the batch commits together.
        openWriteableDB();
        db.beginTransaction();
        stmt = db.compileStatement("INSERT INTO tCoordenadasPoligono (minx, maxx, miny, maxy) VALUES (?,?,?,?);");
    }

    // SENTENCIAS PARA LA INSERCION DE DATOS DESCARGADOS ESTADISTICAS DE PARCELAS
    public void beginStatementDatosDescargados() {
        // The same batch pattern for downloaded plot statistics, ended by saveDatosDescargados.
        openWriteableDB();
        db.beginTransaction();
        stmt = db.compileStatement("INSERT INTO tEstadisticosDescargados (idparcela, clave, sevplantprom , incidenciaplanta , sevhojaprom , incidenciahoja , fecha ,estatus) VALUES (?,?,?,?,?,?,?,?);");
    }

    // SENTENCIAS PARA LA INSERCION DE DATOS DESCARGADOS HORAS FAVORABLES DE PARCELAS
    public void beginStatementDatosHorasFavorablesDescargados() {
        // The same batch pattern for favorable hours. There is no save method of its own for this
        // batch; either save method ends it, since both only commit the transaction and close db.
        openWriteableDB();
        db.beginTransaction();
        stmt = db.compileStatement("INSERT INTO tHorasFavorables (idparcela, clave, semyear , fecha , hfavorables ,estatus) VALUES (?,?,?,?,?,?);");
    }

    // INSERT A LA BASE DE DATOS
    public void insertDatosCoordenadas(String minX, String maxX, String minY, String maxY) {
        // Every value is bound as text, and the REAL affinity of the DOUBLE columns turns numeric
        // strings into numbers on insert. clearBindings leaves the statement clean for the next
        // row.
        stmt.bindString(1, minX);
        stmt.bindString(2, maxX);
        stmt.bindString(3, minY);
        stmt.bindString(4, maxY);
        stmt.executeInsert();
        stmt.clearBindings();

    }

    // INSERT A LA BASE DE DATOS
    public void insertDatosDescargados(String idParcela, String clave, String sevPlantaProm, String incidenciaPlanta, String sevHojaProm, String incidenciaHoja, String fecha, String estatus) {
        // The eight values are bound in the column order of the compiled INSERT. idparcela and
        // estatus go into INTEGER columns, whose affinity converts numeric text as well.
        stmt.bindString(1, idParcela);
        stmt.bindString(2, clave);
        stmt.bindString(3, sevPlantaProm);
        stmt.bindString(4, incidenciaPlanta);
        stmt.bindString(5, sevHojaProm);
        stmt.bindString(6, incidenciaHoja);
        stmt.bindString(7, fecha);
        stmt.bindString(8, estatus);
        stmt.executeInsert();
        stmt.clearBindings();

    }

    // INSERT A LA BASE DE DATOS
    public void insertDatosHorasFavorablesDescargados(String idParcela, String clave, String semYear, String fecha, String hFavorables, String estatus) {
        // semyear, hfavorables and the ids are bound as text like the rest, and column affinity
        // converts them.
        stmt.bindString(1, idParcela);
        stmt.bindString(2, clave);
        stmt.bindString(3, semYear);
        stmt.bindString(4, fecha);
        stmt.bindString(5, hFavorables);
        stmt.bindString(6, estatus);
        stmt.executeInsert();
        stmt.clearBindings();
    }

    // TERMINA LAS OPERACIONES DE INSERCION
    public void saveDatosCoordenadas() {
        // Calling setTransactionSuccessful before endTransaction is what commits; ending without
        // it would roll the whole batch back. Closing db also ends stmt's use, so another insert
        // needs a new begin call first.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    // TERMINA LAS OPERACIONES DE INSERCION DATOS DESCARGADOS
    public void saveDatosDescargados() {
        // Identical to saveDatosCoordenadas, so it ends whichever batch is open.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public int validarCoordenadasEstado(double long1, double lat1){
        // Counts the polygon boxes that contain a point. Latitude is compared with the x bounds
        // and longitude with the y bounds, and the parameters come longitude first. A result of 0
        // means the point is outside every box.
        openReadableDB();
        String query = " SELECT id  FROM tCoordenadasPoligono WHERE " + lat1 + " >= minx AND " + lat1 + " <= maxx AND " + long1 + " >= miny AND " + long1 + "<= maxy";
        Log.e("QUERY ", query);
        // The doubles are concatenated with Java's toString, so the bounds are compared as
        // numbers.
        Cursor rs = db.rawQuery(query,null);
        int count = rs.getCount();

        rs.close();
        closeDB();
        return count;
    }

    public int getNumeroTrampasEvaluadas(int idEvaluacion){
        // Counts every trap row of the evaluation; only the row count is read.
        String query = "SELECT * FROM tBrocasTrampa WHERE idevaluacion = " + idEvaluacion;

        openReadableDB();
        Cursor resultado = db.rawQuery(query, null);
        int count = resultado.getCount();
        Log.e("RESULTADO", String.valueOf(count));

        resultado.close();
        closeDB();
        return count;
    }

    public String[][] getDatosSeveridadDanio(String clave, String estado, String fechaInicial, String fechaFinal){
        // Returns the downloaded statistics of one plot key between two dates, both ends included,
        // as String[7] rows. The clave column is declared COLLATE NOCASE, so the match ignores
        // ASCII case.
        String query = "";

        openReadableDB();

        query = "SELECT idparcela, clave, sevplantprom, incidenciaplanta, sevhojaprom, incidenciahoja, fecha FROM tEstadisticosDescargados  WHERE clave = ?" +
                " AND  date(fecha)  >= date(?) AND date(fecha) <= date(?)" ;
        Log.e("QUERY EVAL FIJA", query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(clave), String.valueOf(fechaInicial), String.valueOf(fechaFinal)});

        String[][] estadisticos = new String[cursor.getCount()][cursor.getColumnCount()];
        try{
            int z =0;
            int row = 0;
            // z walks the columns and resets to 0 for each row, giving the same indices as writing
            // 0 to 6 directly.
            while(cursor.moveToNext()){
                estadisticos[row][z] = cursor.getString(0);
                z++;

                estadisticos[row][z] = cursor.getString(1);
                z++;

                estadisticos[row][z] = cursor.getString(2);
                z++;

                estadisticos[row][z] = cursor.getString(3);
                z++;
                estadisticos[row][z] = cursor.getString(4);
                z++;
                estadisticos[row][z] = cursor.getString(5);
                z++;
                estadisticos[row][z] = cursor.getString(6);
                z = 0;
                row++;

            }
        }finally {
            cursor.close();
        }
        closeDB();
        return estadisticos;
    }

    public String[][] getDatosHorasFavorables(String clave, String estado, String fechaInicial, String fechaFinal){
        // Returns the favorable-hour rows of one key between two dates as String[5] rows. The
        // column's NOCASE collation already makes the match case-insensitive, so lower(?) does not
        // change which rows match.
        String query = "";

        openReadableDB();

        query = "SELECT idparcela, clave, semyear, fecha, hfavorables FROM tHorasFavorables  WHERE clave = lower(?" +
                ") AND  date(fecha)  >= date(?) AND date(fecha) <= date(?)" ;
        Log.e("QUERY hfavorables", query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(clave), String.valueOf(fechaInicial), String.valueOf(fechaFinal)});

        String[][] horasFavorables = new String[cursor.getCount()][cursor.getColumnCount()];
        try{
            int z =0;
            int row = 0;
            while(cursor.moveToNext()){
                horasFavorables[row][z] = cursor.getString(0);
                z++;

                horasFavorables[row][z] = cursor.getString(1);
                z++;

                horasFavorables[row][z] = cursor.getString(2);
                z++;

                horasFavorables[row][z] = cursor.getString(3);
                z++;
                horasFavorables[row][z] = cursor.getString(4);
                z = 0;
                row++;

            }
        }finally {
            cursor.close();
        }
        closeDB();
        return horasFavorables;
    }

    /*
    Trae las claves existentes en la base de datos
     */
    public String[] getClavesDatosDescargados(String nombreTabla){
        // Maps a logical name to a table: 'severidadDanioPlantaHoja' or 'horasFavorables'. Any
        // other name leaves tabla null and the query fails. DISTINCT lower(clave) returns each key
        // once, lower-cased, however its case was stored.
        String tabla = null;
        if(nombreTabla.equals("severidadDanioPlantaHoja")){
            tabla = "tEstadisticosDescargados";
        }else if(nombreTabla.equals("horasFavorables")){
            tabla = "tHorasFavorables";
        }


        openReadableDB();
        String arrayClaves [];

        String query = "SELECT DISTINCT lower(clave) FROM "+tabla;

        System.out.println("QUERY " + query);
        Cursor rs = db.rawQuery(query,null);

        arrayClaves = new String[rs.getCount()];

        try{
            int x=0;
            while(rs.moveToNext()){
                arrayClaves[x] = rs.getString(0);
                x++;
            }
        }finally {
            rs.close();
        }
        closeDB();
        return arrayClaves;
    }


    /*
    Inserta los datos descargados en la app a la tabla tEstadisticosDescargados
     */
    public void insertarDatosEstadisticosSeveridadDanio(int idParcela, String clave, Double avgSevPlanta, Double avgIncPlanta, Double avgSevHoja, Double avgIncHoja, String fecha){

        // A single insert outside any batch. A null Double is stored as NULL.
        ContentValues values = new ContentValues();
        values.put("idparcela", idParcela);
        values.put("clave", clave);
        values.put("sevplantprom", avgSevPlanta);
        values.put("sevhojaprom", avgSevHoja);
        values.put("incidenciaplanta", avgIncPlanta);
        values.put("incidenciahoja", avgIncHoja);
        values.put("fecha", fecha);
        values.put("estatus", 0);

        openWriteableDB();
        db.insert("tEstadisticosDescargados", null, values);
        closeDB();
    }

/*
Recibe un objeto de tipo FICHERO o ARCHIVO que será abierto con el visualizador de PDF
disponible en el telefono
 */
    public void openFile(Context context, File archivo) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        try {
            if (Build.VERSION.SDK_INT < 24) {
                target.setDataAndType( Uri.fromFile(archivo), "application/pdf" );
            } else if (archivo.exists()){
                // Si el SDK del usuario es >= 24 debemos utilizar la clase FileProvider
                Uri       uri     =  FileProvider.getUriForFile(context,
                        "com.jalderex.parcelas.parcelasmoviles.provider",
                        archivo);
                target.setDataAndType(uri, "application/pdf" );
                PackageManager pm =  context.getPackageManager();

                // MATCH_DEFAULT_ONLY limits the list to activities that would answer the intent as
                // it is launched.
                List<ResolveInfo> resInfoList = pm.queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // setFlags replaces all earlier flags with read permission, and NO_HISTORY is
                // added on top of it below. On API 24 and above a missing file skips this whole
                // block, so the intent carries no data.
                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // resolveActivity returns null when no installed app handles the intent. The user then
            // gets a message instead of a failed start.
            if (target.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(target);
            } else {
                showMessage(context,DbConstants.MENSAJE_PDF_VIEWER_NO_ENCONTRADO);
            }
        }
        catch (Exception e) {
            System.out.println("Exception " + e);
        }

    }


    public void showMessage(Context context, String message){
        // Shows a modal message with one OK button. It cannot be cancelled by back or an outside
        // tap, so OK is the only way out. context must be able to host a dialog, such as an
        // Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public int getIdEvaluacion() {
        return idEvaluacion;
    }

    public void setIdEvaluacion(int idEvaluacion) {
        this.idEvaluacion = idEvaluacion;
    }

    public void setNoPlantasEvaluadas(int valor){
        // Writes the static count, so every instance sees the new value.
        this.noPlantasEvaluadas = valor;
    }

    public int getNoPlantasEvaluadas(){
        return this.noPlantasEvaluadas;
    }

    public void setIdParcela(int idParcela){
        this.idParcela = idParcela;
    }

    public int getIdParcela(){
        return this.idParcela;
    }

    public int getIdTecnico() {
        return idTecnico;
    }

    public void setIdTecnico(int idTecnico) {
        this.idTecnico = idTecnico;
    }

    public String getnEstado() {
        return nEstado;
    }

    public void setnEstado(String nEstado) {
        this.nEstado = nEstado;
    }

    public String getAppatTecnico() {
        return appatTecnico;
    }

    public void setAppatTecnico(String valor) {
        this.appatTecnico = valor;
    }

    public String getNombreTecnico() {
        return nombreTecnico;
    }

    public void setNombreTecnico(String valor) {
        this.nombreTecnico = valor;
    }

    public boolean isParcelaFija() {
        return parcelaFija;
    }

    public void setParcelaFija(boolean valor) {
        this.parcelaFija = valor;
    }

    public String getTipo_evaluacion_fija() {
        return tipo_evaluacion_fija;
    }

    public void setTipo_evaluacion_fija(String valor) {
        this.tipo_evaluacion_fija = valor;
    }

    public String getTipo_evaluacion_movil() {
        return tipo_evaluacion_movil;
    }

    public void setTipo_evaluacion_movil(String tipo_evaluacion_movil) {
        this.tipo_evaluacion_movil = tipo_evaluacion_movil;
    }

    public boolean isPrimeraPlantaEvaluada(){
        return primeraPlantaEvaluada;
    }
    public void setPrimeraPlantaEvaluada(boolean valor){
        this.primeraPlantaEvaluada = valor;
    }

    public int getIdLogEvaluacion() {
        return idLogEvaluacion;
    }

    public void setIdLogEvaluacion(int idLogEvaluacion) {
        this.idLogEvaluacion = idLogEvaluacion;
    }

    public double getEdadPlanta() {
        return edadPlanta;
    }

    public void setEdadPlanta(double edadPlanta) {
        this.edadPlanta = edadPlanta;
    }

    public double getEdadRecepa() {
        return edadRecepa;
    }

    public void setEdadRecepa(double edadRecepa) {
        this.edadRecepa = edadRecepa;
    }

    public String getClave(){
        return clave;
    }

    public void setClave(String valor){
        this.clave = valor;
    }

    public boolean isRV() {
        return RV;
    }

    public void setRV(boolean RV) {
        this.RV = RV;
    }

    private static class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context c) {
            // The name and version come from DbConstants. Raising the version makes
            // SQLiteOpenHelper call onUpgrade on the next open.
            super(c, DbConstants.DATABASE_NAME, null, DbConstants.DATABASE_VERSION);
        }

        /**
         * Runs when the database file is first created and again from onUpgrade. The drops make
         * both cases end with freshly built, empty tables before the calendar rows are seeded.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Drop any previous tables before creating them again
            db.execSQL("DROP TABLE IF EXISTS tParcelaMovil");
            // Including tParcelaMovil above, thirteen tables are dropped. claves_parcelas_fijas is
            // not among them, so because of IF NOT EXISTS an upgrade keeps its rows and its old
            // shape.
            db.execSQL("DROP TABLE IF EXISTS tDatosPlanta");
            db.execSQL("DROP TABLE IF EXISTS tEvaluacionMovil");
            db.execSQL("DROP TABLE IF EXISTS tDatosPlantaFija");
            db.execSQL("DROP TABLE IF EXISTS tEvaluacionFija");
            db.execSQL("DROP TABLE IF EXISTS tFechasTiposEval");
            db.execSQL("DROP TABLE IF EXISTS tLogEvaluaciones");
            db.execSQL("DROP TABLE IF EXISTS tBrocasTrampa");
            db.execSQL("DROP TABLE IF EXISTS tCoordenadasPoligono");
            db.execSQL("DROP TABLE IF EXISTS tEstadisticosDescargados");
            db.execSQL("DROP TABLE IF EXISTS tHorasFavorables");
            db.execSQL("DROP TABLE IF EXISTS tEvaluacionRV");
            db.execSQL("DROP TABLE IF EXISTS tDatosPlantaRV");

            // Base table where the parcels are stored
            db.execSQL("CREATE TABLE IF NOT EXISTS  tParcelaMovil ("  +
                    "idparcela INTEGER PRIMARY KEY, idtecnico INTEGER NOT NULL, evaluador VARCHAR(250) NOT NULL, clave VARCHAR(50) NOT NULL ,"  +
                    " estado VARCHAR(100), municipio VARCHAR(100), localidad VARCHAR(100), finca VARCHAR(100),"  +
                    " composicion VARCHAR(100), tiponoorganico VARCHAR(100), manejo VARCHAR(100), fenologia VARCHAR(100),"  +
                    " sombra VARCHAR(100), espaciamiento VARCHAR(50), variedad VARCHAR(100), longitud VARCHAR(100), latitud VARCHAR(100), altitud VARCHAR(100),"  +
                    " edadplantacion FLOAT, disenioplanta VARCHAR(100), hectareas FLOAT, tipoVivero VARCHAR(100), tipoTraspatio VARCHAR(100), fecharegistro DATE,"  +
                    " semanaeval VARCHAR(100),tipoparcela VARCHAR(20), sincronizada INTEGER, estatus INTEGER );");

            // Table where the plants of each parcel are saved in the local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tDatosPlanta (idplanta INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idevaluacion INTEGER NOT NULL, noplanta INTEGER, " +
                        "edadplanta FLOAT, edadrecepa FLOAT, ramasproductivas INTEGER, severidadplanta FLOAT, ebajo1 FLOAT, ebajo2 FLOAT, ebajo3 FLOAT, emedio4 FLOAT, emedio5 FLOAT, " +
                        "emedio6 FLOAT, emedio7 FLOAT, ealto8 FLOAT, ealto9 FLOAT, ealto10 FLOAT, acarorojo INTEGER, cochinilla INTEGER, antracnosis INTEGER, " +
                        "nemagallador INTEGER, xylella INTEGER, xylosandrusmorigeruscurtulus INTEGER, nemlesionador INTEGER, maldehilachas INTEGER, ojodegallo INTEGER,broca INTEGER, " +
                        "minhoja INTEGER, xylosandruscompactus INTEGER, phomaquema INTEGER, lc_corsv INTEGER, lc_vector_brevipalpus_sp INTEGER, xyleborus_sp INTEGER, " +
                        "manchaauroleada INTEGER, semanaeval VARCHAR(30), estatus INTEGER );");

            // Table where mobile parcel assessments are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tEvaluacionMovil (idevaluacion INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idtecnico INTEGER NOT NULL, clave VARCHAR(50) NOT NULL," +
                    " noplantasevaluadas INTEGER, sevplantmin FLOAT, sevplantmax FLOAT, sevplantprom FLOAT, incidenciaplanta FLOAT, sevhojamin FLOAT," +
                    " sevhojamax FLOAT, sevhojaprom FLOAT, incidenciahoja FLOAT, p1 VARCHAR(50), p1_inc VARCHAR(50), p2 VARCHAR(50), p2_inc VARCHAR(50), p3 VARCHAR(50)," +
                    " p3_inc VARCHAR(50), p4 VARCHAR(50), p4_inc VARCHAR(50), p5 VARCHAR(50), p5_inc VARCHAR(50), p6 VARCHAR(50), p6_inc VARCHAR(50), p7 VARCHAR(50)," +
                    " p7_inc VARCHAR(50), p8 VARCHAR(50), p8_inc VARCHAR(50), p9 VARCHAR(50), p9_inc VARCHAR(50), p10 VARCHAR(50), p10_inc VARCHAR(50), p11 VARCHAR(50)," +
                    " p11_inc VARCHAR(50), p12 VARCHAR(50), p12_inc VARCHAR(50), p13 VARCHAR(50), p13_inc VARCHAR(50), p14 VARCHAR(50), p14_inc VARCHAR(50), p15 VARCHAR(50),"  +
                    " p15_inc VARCHAR(50), p16 VARCHAR(50), p16_inc VARCHAR(50), p17 VARCHAR(50), p17_inc VARCHAR(50), p18 VARCHAR(50), p18_inc VARCHAR(50),"  +
                    " comentario_eval VARCHAR(255), tipoevalmovil VARCHAR(50), fecha DATE, fechaenvio DATE, horaenvio DATE, semanaeval VARCHAR(30), estatus VARCHAR(15))");

            // Table where attributes of the plants of fixed parcels are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tDatosPlantaFija (idplanta INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idevaluacion INTEGER NOT NULL, noplanta INTEGER, "+
            "edadplanta FLOAT, edadrecepa FLOAT, defoliacion FLOAT, severidadplanta FLOAT, ebajo1 FLOAT, ebajo2 FLOAT, ebajo3 FLOAT, emedio4 FLOAT, emedio5 FLOAT, "+
            "emedio6 FLOAT, emedio7 FLOAT, ealto8 FLOAT, ealto9 FLOAT, ealto10 FLOAT, estratoBajoBroteVeg INTEGER, estratoBajoFlor INTEGER, estratoBajoAmarre INTEGER, "+
            "estratoBajoLechoso INTEGER, estratoBajoConsist INTEGER, estratoBajoMaduro INTEGER, estratoBajoRamasProd INTEGER, estratoBajoHroya INTEGER, estratoBajoHjov INTEGER, estratoBajoHviej INTEGER, "+
            "estratoMedioBrotVeg INTEGER, estratoMedioFlor INTEGER, estratoMedioAmarre INTEGER, estratoMedioLechoso INTEGER, estratoMedioConsist INTEGER, "+
            "estratoMedioMaduro INTEGER, estratoMedioRamasProd INTEGER, estratoMedioHroya INTEGER, estratoMedioHjov INTEGER, estratoMedioHviej INTEGER, "+
            "estratoAltoBroteVeg INTEGER, estratoAltoFlor INTEGER, estratoAltoAmarre INTEGER, estratoAltoLechoso INTEGER, estratoAltoConsist INTEGER, "+
            "estratoAltoMaduro INTEGER, estratoAltoRamasProd INTEGER, estratoAltoHroya INTEGER, estratoAltoHjov INTEGER, estratoAltoHviej INTEGER, "+
            "maldehilachas INTEGER, ojodegallo INTEGER,  mhierro INTEGER, minhoja INTEGER, phomaquema INTEGER, "+
            "broca INTEGER, otra INTEGER, semanaeval VARCHAR(30), estatus INTEGER )");

            // Table where fixed parcel assessments are stored in local database
            db.execSQL(" CREATE TABLE IF NOT EXISTS tEvaluacionFija (" +
                    "  idevaluacion INTEGER PRIMARY KEY," +
                    "   idparcela INTEGER NOT NULL," +
                    "   idtecnico INTEGER NOT NULL," +
                    "   clave VARCHAR(50) NOT NULL," +
                    "   noplantasevaluadas INTEGER," +
                    "   sevplantmin FLOAT," +
                    "   sevplantmax FLOAT," +
                    "   sevplantprom FLOAT," +
                    "   incidenciaplanta FLOAT," +
                    "   sevhojamin FLOAT," +
                    "   sevhojamax FLOAT," +
                    "   sevhojaprom FLOAT," +
                    "   incidenciahoja FLOAT," +
                    "   defoliacionmin FLOAT," +
                    "   defoliacionmax FLOAT," +
                    "   defoliacionprom FLOAT," +
                    "   defoliacioninc FLOAT," +
                    "   fenologiabrotes VARCHAR(50)," +
                    "   fenologiaflor VARCHAR(50)," +
                    "   fenologiaamarre VARCHAR(50)," +
                    "   fenologialechoso VARCHAR(50)," +
                    "   fenologiaconsist VARCHAR(50)," +
                    "   fenologiamaduro VARCHAR(50)," +
                    "   fenologiaramas VARCHAR(50)," +
                    "   fenologiahojasroya VARCHAR(50)," +
                    "   fenologiahojasjovenes VARCHAR(50)," +
                    "   fenologiahojasviejas VARCHAR(50)," +
                    "   'p1' VARCHAR(150)," +
                    "   'p1_min' VARCHAR," +
                    "   'p1_med' VARCHAR(100)," +
                    "   'p1_max' VARCHAR(100)," +
                    "   'p1_sum' VARCHAR(100)," +
                    "   'p2' VARCHAR(150)," +
                    "   'p2_min' VARCHAR(100)," +
                    "   'p2_med' VARCHAR(100)," +
                    "   'p2_max' VARCHAR(100)," +
                    "   'p2_sum' VARCHAR(100)," +
                    "   'p3' VARCHAR(150)," +
                    "   'p3_min' VARCHAR(100)," +
                    "   'p3_med' VARCHAR(100)," +
                    "   'p3_max' VARCHAR(100)," +
                    "   'p3_sum' VARCHAR(100)," +
                    "   'p4' VARCHAR(150)," +
                    "   'p4_min' VARCHAR(100)," +
                    "   'p4_med' VARCHAR(100)," +
                    "   'p4_max' VARCHAR(100)," +
                    "   'p4_sum' VARCHAR(100)," +
                    "   'p5' VARCHAR(150)," +
                    "   'p5_min' VARCHAR(100)," +
                    "   'p5_med' VARCHAR(100)," +
                    "   'p5_max' VARCHAR(100)," +
                    "   'p5_sum' VARCHAR(100)," +
                    "   'p6' VARCHAR(150)," +
                    "   'p6_min' VARCHAR(100)," +
                    "   'p6_med' VARCHAR(100)," +
                    "   'p6_max' VARCHAR(100)," +
                    "   'p6_sum' VARCHAR(100)," +
                    "   'p7' VARCHAR(150)," +
                    "   'p7_min' VARCHAR(100)," +
                    "   'p7_med' VARCHAR(100)," +
                    "   'p7_max' VARCHAR(100)," +
                    "   'p7_sum' VARCHAR(100),"+
                    " comentario_eval VARCHAR(255)," +
                    " fecha DATE," +
                    " fechaenvio DATE," +
                    " horaenvio DATE," +
                    " semanaeval VARCHAR(30)," +
                    " tipoevalfija VARCHAR(50)," +
                    " estatus VARCHAR(15))");

            // Table where the date ranges of the evaluations to be made are saved locally
            db.execSQL(" CREATE TABLE IF NOT EXISTS tFechasTiposEval( " +
                  "idFechaTipoEval\tINTEGER  PRIMARY KEY, " +
                  "fechaInicio\t\t\tDATE,  " +
                  "fechaFin\t\t\t\tDATE,  " +
                  "tipoEval\t\t\t\tINTEGER,  " +
                  "fechaEnvio\t\t\tDATE,  " +
                  "estatus\t\t\t\tINTEGER )");

            // Table to log information of the moment when the evaluation starts and when it ends
            db.execSQL("CREATE TABLE IF NOT EXISTS tLogEvaluaciones(idlogevaluacion INTEGER PRIMARY KEY, idparcela INTEGER, idtecnico INTEGER, tipoparcela VARCHAR(30), " +
                        "idevaluacion INTEGER, tipologevaluacion VARCHAR(50), horainicioeval DATE, latitudinicial VARCHAR(100), longitudinicial VARCHAR(100), altitudinicial VARCHAR(25)," +
                        " horaterminoeval DATE, latitudfinal VARCHAR(100), longitudfinal VARCHAR(100), altitudfinal VARCHAR(25), semanaeval VARCHAR(25), " +
                        "fecharegistro DATE, estatus INTEGER)");

            // Table to store the number of coffee berry borers per trap in each evaluation
            db.execSQL(" CREATE TABLE IF NOT EXISTS tBrocasTrampa(" +
                    "idregistro\tINTEGER  PRIMARY KEY, " +
                    "idevaluacion INTEGER, " +
                    "numbrocasxtrampa\tINTEGER, " +
                    "estatus INTEGER )");

            // Bounding boxes read by validarCoordenadasEstado. id is the rowid, so the coordinates
            // batch can leave it out.
            db.execSQL(" CREATE TABLE IF NOT EXISTS tCoordenadasPoligono(" +
                    "id\tINTEGER  PRIMARY KEY, " +
                    "minx DOUBLE, " +
                    "maxx DOUBLE, " +
                    "miny DOUBLE, " +
                    "maxy DOUBLE, " +
                    "estatus INTEGER )");

            // clave uses COLLATE NOCASE, which makes the equality lookup of getDatosSeveridadDanio
            // case-insensitive.
            db.execSQL(" CREATE TABLE IF NOT EXISTS tEstadisticosDescargados(" +
                    "id INTEGER PRIMARY KEY, " +
                    "idparcela INTEGER, " +
                    "clave VARCHAR(50) COLLATE NOCASE," +
                    "sevplantprom DOUBLE, " +
                    "incidenciaplanta DOUBLE, " +
                    "sevhojaprom DOUBLE, " +
                    "incidenciahoja DOUBLE, " +
                    "fecha DATE, " +
                    "estatus INTEGER);");

            // Uses the same key collation as the statistics table and is filled by the
            // favorable-hours batch.
            db.execSQL(" CREATE TABLE IF NOT EXISTS tHorasFavorables(" +
                    "id INTEGER PRIMARY KEY, " +
                    "idparcela INTEGER, " +
                    "clave VARCHAR(50) COLLATE NOCASE, " +
                    "semyear INTEGER, " +
                    "hfavorables DOUBLE, " +
                    "fecha DATE, " +
                    "estatus INTEGER);");

            // Table where RV assessments are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tEvaluacionRV (idevaluacion INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idtecnico INTEGER NOT NULL, clave VARCHAR(50) NOT NULL," +
                    " noplantasevaluadas INTEGER, sevplantmin FLOAT, sevplantmax FLOAT, sevplantprom FLOAT, incidenciaplanta FLOAT, sevhojamin FLOAT," +
                    " sevhojamax FLOAT, sevhojaprom FLOAT, incidenciahoja FLOAT, p1 VARCHAR(50), p1_inc VARCHAR(50), p2 VARCHAR(50), p2_inc VARCHAR(50), p3 VARCHAR(50)," +
                    " p3_inc VARCHAR(50), p4 VARCHAR(50), p4_inc VARCHAR(50), p5 VARCHAR(50), p5_inc VARCHAR(50), p6 VARCHAR(50), p6_inc VARCHAR(50), p7 VARCHAR(50)," +
                    " p7_inc VARCHAR(50), p8 VARCHAR(50), p8_inc VARCHAR(50), p9 VARCHAR(50), p9_inc VARCHAR(50), p10 VARCHAR(50), p10_inc VARCHAR(50), p11 VARCHAR(50)," +
                    " p11_inc VARCHAR(50), p12 VARCHAR(50), p12_inc VARCHAR(50), p13 VARCHAR(50), p13_inc VARCHAR(50), p14 VARCHAR(50), p14_inc VARCHAR(50),"  +
                    " comentario_eval VARCHAR(255), tipoevalmovil VARCHAR(50), fecha DATE, fechaenvio DATE, horaenvio DATE, semanaeval VARCHAR(30), estatus VARCHAR(15))");

            // Table where attributes of the plants of RV assessments are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tDatosPlantaRV (idplanta INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idevaluacion INTEGER NOT NULL, noplanta INTEGER, " +
                    "edadplanta FLOAT, edadrecepa FLOAT, ramasproductivas INTEGER, severidadplanta FLOAT, ebajo1 FLOAT, ebajo2 FLOAT, ebajo3 FLOAT, emedio4 FLOAT, emedio5 FLOAT, " +
                    "emedio6 FLOAT, emedio7 FLOAT, ealto8 FLOAT, ealto9 FLOAT, ealto10 FLOAT, acarorojo INTEGER, cochinilla INTEGER, antracnosis INTEGER, " +
                    "nemagallador INTEGER, xylella INTEGER, xylosandrusmorigeruscurtulus INTEGER, nemlesionador INTEGER, maldehilachas INTEGER, ojodegallo INTEGER,broca INTEGER, " +
                    "minhoja INTEGER, xylosandruscompactus INTEGER, phomaquema INTEGER, lc_corsv INTEGER, lc_vector_brevipalpus_sp INTEGER, xyleborus_sp INTEGER, " +
                    "manchaauroleada INTEGER, semanaeval VARCHAR(30), estatus INTEGER );");

            db.execSQL("CREATE TABLE IF NOT EXISTS claves_parcelas_fijas (id_parcela INTEGER, clave_parcela TEXT, municipio TEXT, localidad TEXT, fecha_registro TEXT, estatus INTEGER, PRIMARY KEY(id_parcela));");

            // Seed the weekly evaluation date ranges
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(1,'2018-12-31','2019-01-04',0,'2019-01-06',0);");
            // Each row gives idFechaTipoEval, fechaInicio, fechaFin, tipoEval, fechaEnvio and
            // estatus in table order. No method in this class inserts into tFechasTiposEval, so
            // these are the periods it reads. A date outside all of them makes
            // identifyWhatKindOfEvaluation return nulls and esPosibleEvaluarOEnviarAun return
            // false.
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(2,'2019-01-07','2019-01-11',1,'2019-01-13',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(3,'2019-01-14','2019-01-18',0,'2019-01-20',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(4,'2019-01-21','2019-01-25',1,'2019-01-27',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(5,'2019-01-28','2019-02-01',0,'2019-02-03',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(6,'2019-02-04','2019-02-08',1,'2019-02-10',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(7,'2019-02-11','2019-02-15',0,'2019-02-17',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(8,'2019-02-18','2019-02-22',1,'2019-02-24',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(9,'2019-02-25','2019-03-01',0,'2019-03-03',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(10,'2019-03-04','2019-03-08',1,'2019-03-10',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(11,'2019-03-11','2019-03-15',0,'2019-03-17',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(12,'2019-03-18','2019-03-22',1,'2019-03-24',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(13,'2019-03-25','2019-03-29',0,'2019-03-31',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(14,'2019-04-01','2019-04-05',1,'2019-04-07',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(15,'2019-04-08','2019-04-12',0,'2019-04-14',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(16,'2019-04-15','2019-04-19',1,'2019-04-21',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(17,'2019-04-22','2019-04-26',0,'2019-04-28',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(18,'2019-04-29','2019-05-03',1,'2019-05-05',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(19,'2019-05-06','2019-05-10',0,'2019-05-12',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(20,'2019-05-13','2019-05-17',1,'2019-05-19',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(21,'2019-05-20','2019-05-24',0,'2019-05-26',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(22,'2019-05-27','2019-05-31',1,'2019-06-02',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(23,'2019-06-03','2019-06-07',0,'2019-06-09',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(24,'2019-06-10','2019-06-14',1,'2019-06-16',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(25,'2019-06-17','2019-06-21',0,'2019-06-23',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(26,'2019-06-24','2019-06-28',1,'2019-06-30',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(27,'2019-07-01','2019-07-05',0,'2019-07-07',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(28,'2019-07-08','2019-07-12',1,'2019-07-14',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(29,'2019-07-15','2019-07-19',0,'2019-07-21',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(30,'2019-07-22','2019-07-26',1,'2019-07-28',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(31,'2019-07-29','2019-08-02',0,'2019-08-04',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(32,'2019-08-05','2019-08-09',1,'2019-08-11',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(33,'2019-08-12','2019-08-16',0,'2019-08-18',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(34,'2019-08-19','2019-08-23',1,'2019-08-25',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(35,'2019-08-26','2019-08-30',0,'2019-09-01',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(36,'2019-09-02','2019-09-06',1,'2019-09-08',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(37,'2019-09-09','2019-09-13',0,'2019-09-15',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(38,'2019-09-16','2019-09-20',1,'2019-09-22',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(39,'2019-09-23','2019-09-27',0,'2019-09-29',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(40,'2019-09-30','2019-10-04',1,'2019-10-06',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(41,'2019-10-07','2019-10-11',0,'2019-10-13',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(42,'2019-10-14','2019-10-18',1,'2019-10-20',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(43,'2019-10-21','2019-10-25',0,'2019-10-27',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(44,'2019-10-28','2019-11-01',1,'2019-11-03',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(45,'2019-11-04','2019-11-08',0,'2019-11-10',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(46,'2019-11-11','2019-11-15',1,'2019-11-17',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(47,'2019-11-18','2019-11-22',0,'2019-11-24',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(48,'2019-11-25','2019-11-29',1,'2019-12-01',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(49,'2019-12-02','2019-12-06',0,'2019-12-08',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(50,'2019-12-09','2019-12-13',1,'2019-12-15',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(51,'2019-12-16','2019-12-20',0,'2019-12-22',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(52,'2019-12-23','2019-12-27',1,'2019-12-29',0);");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // An upgrade reruns onCreate, which drops and recreates the listed tables, so every
            // locally stored plot, evaluation and plant is lost when the version rises.
            onCreate(db);
        }
    }
}
