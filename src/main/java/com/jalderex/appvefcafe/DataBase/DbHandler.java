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

import com.jalderex.appvefcafe.Activities.DatosPlantaActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Clase principal para el manejo de la base de datos
 */
public class DbHandler extends Application {
    private DBHelper dbHelper;
    private Context context;
    private SQLiteDatabase db;
    private SQLiteStatement stmt;
    private static int noPlantasEvaluadas;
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

    public DbHandler() {}

    /**
     * Database methods need this constructor. The no-argument one leaves dbHelper and context
     * null.
     */
    public DbHandler(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /** Metodo que sirve para solo leer de la bd*/
    private void openReadableDB() {
        db = dbHelper.getReadableDatabase();
    }
    /** Metodo que sirve para modificar la bd*/
    private void openWriteableDB() {
        db = dbHelper.getWritableDatabase();
    }
    /** Metodo que sirve para cerrar la conexion con la bd*/
    private void closeDB() {
        if (db != null) db.close();
    }

    /**
     * From API 17 (JELLY_BEAN_MR1) on, AUTO_TIME is read from Settings.Global, and before that
     * from Settings.System. The default 0 means a missing setting counts as manual time.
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
        String[] d = new String[3];

        Date date = new Date();
        long tiempoLong = date.getTime();

        Calendar mcurrentTime = Calendar.getInstance();

        // Weeks start on Monday and week 1 must hold at least four days, the ISO-8601 week rule.
        mcurrentTime.setFirstDayOfWeek(Calendar.MONDAY);
        mcurrentTime.setMinimalDaysInFirstWeek(4);
        mcurrentTime.setTime(date);
        int semana = mcurrentTime.get(Calendar.WEEK_OF_YEAR);
        mcurrentTime.add(Calendar.MONTH, 1);
        // Week and year are joined with no separator, so week 5 gives "5" followed by the year and
        // week 45 gives "45" followed by the year.
        d[0] = String.valueOf(semana+""+mcurrentTime.get(Calendar.YEAR));

        Log.e("WEEK", d[0]);

        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // The date comes from a fresh Date, not from mcurrentTime, so the month added above does
        // not change it.
        String dateString = sdf.format(new Date());
        d[1] = dateString;

        // Hour and minute are not zero-padded, so five past nine gives "9:5".
        String currentTime = mcurrentTime.get(Calendar.HOUR_OF_DAY)+":"+mcurrentTime.get(Calendar.MINUTE);
        d[2] = String.valueOf(currentTime);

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
        String[] fechaDescompuesta = fecha.split("-");
        String mes = null;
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
        return fechaDescompuesta[2]+"/"+mes+"/"+fechaDescompuesta[0];
    }


    /**
     * Método que se utiliza para setear los datos de la parcela
     */
    private ContentValues MapperContentValuesParcela(Bundle bundle) {
        String[] d = getDateVariables();

        float edad = bundle.getFloat("edad");
        float hectareas = bundle.getFloat("hectareas");
        String tipoParcela = bundle.getString("tipoParcela");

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
        contentValues.put("tipoparcela",tipoParcela);
        // A new parcel gets estatus 0, while the evaluation mappers write 1 and the send updates
        // write 2.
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
        // Plant severity classes 1 to 4 map to 3, 10, 30 and 60. Class 0, a missing key or any
        // other value stays 0.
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
        contentValues.put("idparcela", bundle.getInt("idParcela"));
        contentValues.put("idevaluacion",bundle.getInt("idevaluacion"));
        contentValues.put("noplanta", bundle.getInt("noPlanta"));
        contentValues.put("edadplanta", bundle.getFloat("edadPlanta"));
        contentValues.put("edadrecepa",bundle.getString("edadRecepa"));

        // Only "RV" and "PM" add pest columns. Any other value writes just the shared fields. The
        // todas_plagas flag has an effect only in the PM branch.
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
        contentValues.put("semanaeval", d[0]);
        // New plant rows start with estatus 0, while evaluations are written with 1.
        contentValues.put("estatus", 0);
        return contentValues;
    }

    /**
     * For "movil", severidades needs at least 8 entries and incidencias at least 17. For "RV",
     * incidencias needs at least 7. Any other tipoEvaluacion returns an empty ContentValues.
     */
    private ContentValues MapperContentValuesEvaluacion(ArrayList<Double> severidades,ArrayList<Integer> incidencias,int noPlantas,String tipoEvaluacion,String tipoEvaluacionMovil,String comentario) {
        ContentValues values = new ContentValues();
        if(tipoEvaluacion.equals("movil")){
            // Each severity triple is stored as average, max, min: index 0 is the plant average, 1
            // the max, 2 the min. Leaf values follow at 3 to 5, and plant and leaf incidence at 6
            // and 7.
            values.put("sevplantmin", severidades.get(2));
            values.put("sevplantmax", severidades.get(1));
            values.put("sevplantprom", severidades.get(0));
            values.put("sevhojamin", severidades.get(5));
            values.put("sevhojamax", severidades.get(4));
            values.put("sevhojaprom", severidades.get(3));
            values.put("incidenciaplanta", severidades.get(6));
            values.put("incidenciahoja", severidades.get(7));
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
            values.put("tipoevalmovil",tipoEvaluacionMovil);
            values.put("comentario_eval",comentario);
            // Evaluation summaries are written with estatus 1. The send updates later raise it to
            // 2.
            values.put("estatus",1);
        }else if(tipoEvaluacion.equals("RV")){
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
            values.put("estatus",1);
        }
        return values;
    }

    /**
     * Requires at least 12 severities, 10 phenology counts and 28 incidences. Each pest takes four
     * consecutive incidences (min, med, max, sum), but the list order differs from the p
     * numbering: p5 uses 0-3, p2 4-7, p1 8-11, p4 12-15, p3 16-19, p6 20-23, p7 24-27.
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
        values.put("p1","Mancha Hierro");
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

        values.put("tipoevalfija",tipoEvaluacionFijas);
        values.put("comentario_eval",observaciones);
        values.put("estatus",1);
        return values;
    }

    public boolean updateEvaluacionMovil(int idParcela,String clave) {
        String[] d = getDateVariables();
        Log.e("ID_PARCELA",String.valueOf(idParcela));
        Log.e("CLAVE",String.valueOf(clave));
        openWriteableDB();
        // The parcel and its evaluation are both set to estatus 2, in two separate statements with
        // no transaction. If the second one fails, the first one stays applied.
        this.db.execSQL("UPDATE tParcelaMovil  SET estatus = 2 WHERE idparcela = " + idParcela);
        this.db.execSQL("UPDATE tEvaluacionMovil  SET clave = ?, fechaenvio = ?, horaenvio = ?, estatus = 2 WHERE idparcela = " + idParcela,
                new Object[]{clave, d[1], d[2]});
        closeDB();
        return true;
    }

    public boolean updateEvaluacionAreaExploracion(int idParcela,String clave) {
        String[] d = getDateVariables();
        Log.e("ID_PARCELA",String.valueOf(idParcela));
        Log.e("CLAVE",String.valueOf(clave));
        openWriteableDB();
        // This also marks the parcel in tParcelaMovil, not in a separate RV parcel table.
        this.db.execSQL("UPDATE tParcelaMovil  SET estatus = 2 WHERE idparcela = " + idParcela);
        this.db.execSQL("UPDATE tEvaluacionRV  SET clave = ?, fechaenvio = ?, horaenvio = ?, estatus = 2 WHERE idparcela = " + idParcela,
                new Object[]{clave, d[1], d[2]});
        closeDB();
        return true;
    }

    /**
     * Matches by idevaluacion rather than by parcel, so only one fixed evaluation is marked with
     * estatus 2 and the send date and time.
     */
    public boolean updateEvaluacionFija(int idEvaluacionFija,String idParcela,String clave) {
        String[] d = getDateVariables();
        openWriteableDB();
        String query = null;
        Object[] args;
        // When idParcela is null, the idparcela column is left unchanged. Otherwise it is
        // overwritten as a string bound argument.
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
        Intent i = new Intent(context,DatosPlantaActivity.class);
        // NEW_TASK is needed because context may be an Application or another non-Activity
        // context. startActivity from such a context throws without this flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }
}
