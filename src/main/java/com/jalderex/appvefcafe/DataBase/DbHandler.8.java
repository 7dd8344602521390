package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.io.File;
import java.util.List;

public class DbHandler extends Application {

    private SQLiteDatabase db;
    private int idLogEvaluacion;
    private int idEvaluacion;
    /**
     * Static, so every instance shares the same count.
     */
    private static int noPlantasEvaluadas;
    private int idParcela;
    private int idTecnico;
    private String nEstado;
    private String appatTecnico;
    private String nombreTecnico;
    private boolean parcelaFija = false;
    private String tipo_evaluacion_fija;
    private String tipo_evaluacion_movil;
    private boolean primeraPlantaEvaluada =false;
    private double edadPlanta;
    private double edadRecepa;
    private String clave;
    private boolean RV = false;

    private static class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context c) {
            // SQLiteOpenHelper compares this version with the one stored in the file on the
            // device.
            super(c, "appvefcafe9.db", null, 9);
        }
    }

    public int validarCoordenadasEstado(double long1, double lat1){
        openReadableDB();
        // Latitude is tested against the minx/maxx bounds and longitude against miny/maxy, with
        // all bounds inclusive. The result is the number of boxes that contain the point, so 0
        // means it lies in none of them.
        String query = " SELECT id  FROM tCoordenadasPoligono WHERE " + lat1 + " >= minx AND " + lat1 + " <= maxx AND " + long1 + " >= miny AND " + long1 + "<= maxy";
        Log.e("QUERY ", query);
        Cursor rs = db.rawQuery(query,null);
        int count = rs.getCount();

        rs.close();
        closeDB();
        return count;
    }

    public int getNumeroTrampasEvaluadas(int idEvaluacion){
        String query = "";
        query += "SELECT * FROM tBrocasTrampa WHERE idevaluacion = " + idEvaluacion;

        openReadableDB();
        Cursor resultado = db.rawQuery(query, null);
        // Only the row count is used, not the row contents.
        int count = resultado.getCount();
        Log.e("RESULTADO", String.valueOf(count));

        resultado.close();
        closeDB();
        return count;
    }

    public String[][] getDatosSeveridadDanio(String clave, String estado, String fechaInicial, String fechaFinal){
        String query = "";
        int valor = 0;

        openReadableDB();
        String[][] coordenadas;
        int count[] = new int[2];

        query = "SELECT idparcela, clave, sevplantprom, incidenciaplanta, sevhojaprom, incidenciahoja, fecha FROM tEstadisticosDescargados  WHERE clave = ?" +
                " AND  date(fecha)  >= date(?) AND date(fecha) <= date(?)" ;
        Log.e("QUERY EVAL FIJA", query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(clave), String.valueOf(fechaInicial), String.valueOf(fechaFinal)});
        count[valor] = cursor.getCount();
        valor++;
        count[valor] = cursor.getColumnCount();

        // Rows times columns of the result. For example, 3 matching rows give a 3x7 array. An
        // empty result gives a zero-length array, not null.
        coordenadas = new String [count[0]][count[1]];
        try{
            int z =0;
            int row = 0;
            while(cursor.moveToNext()){
                coordenadas[row][z] = cursor.getString(0);
                z++;

                coordenadas[row][z] = cursor.getString(1);
                z++;

                coordenadas[row][z] = cursor.getString(2);
                z++;

                coordenadas[row][z] = cursor.getString(3);
                z++;
                coordenadas[row][z] = cursor.getString(4);
                z++;
                coordenadas[row][z] = cursor.getString(5);
                z++;
                coordenadas[row][z] = cursor.getString(6);
                // The column index goes back to 0 after the last column so the next row is filled
                // from its first cell.
                z = 0;
                row++;

            }
        }finally {
            cursor.close();
        }
        closeDB();
        return (coordenadas);
    }

    public String[][] getDatosHorasFavorables(String clave, String estado, String fechaInicial, String fechaFinal){
        String query = "";
        int valor = 0;

        openReadableDB();
        String[][] coordenadas;
        int count[] = new int[2];

        // The argument is lowercased before comparing, which matches the lowercased keys returned
        // by getClavesDatosDescargados.
        query = "SELECT idparcela, clave, semyear, fecha, hfavorables FROM tHorasFavorables  WHERE clave = lower(?" +
                ") AND  date(fecha)  >= date(?) AND date(fecha) <= date(?)" ;
        Log.e("QUERY hfavorables", query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(clave), String.valueOf(fechaInicial), String.valueOf(fechaFinal)});
        count[valor] = cursor.getCount();
        valor++;
        count[valor] = cursor.getColumnCount();

        // Five columns per row, indexes 0 to 4, in the order of the SELECT.
        coordenadas = new String [count[0]][count[1]];
        try{
            int z =0;
            int row = 0;
            while(cursor.moveToNext()){
                coordenadas[row][z] = cursor.getString(0);
                z++;

                coordenadas[row][z] = cursor.getString(1);
                z++;

                coordenadas[row][z] = cursor.getString(2);
                z++;

                coordenadas[row][z] = cursor.getString(3);
                z++;
                coordenadas[row][z] = cursor.getString(4);
                z = 0;
                row++;

            }
        }finally {
            cursor.close();
        }
        closeDB();
        return (coordenadas);
    }

    /*
    Trae las claves existentes en la base de datos
     */
    public String[] getClavesDatosDescargados(String nombreTabla){
        String tabla = null;
        if(nombreTabla.equals("severidadDanioPlantaHoja")){
            tabla = "tEstadisticosDescargados";
        }else if(nombreTabla.equals("horasFavorables")){
            tabla = "tHorasFavorables";
        }


        openReadableDB();
        String arrayClaves [];

        // Keys are lowercased and DISTINCT, so keys differing only in case come back once.
        String query = "SELECT DISTINCT lower(clave) FROM "+tabla;

        System.out.println("QUERY " + query);
        Cursor rs = db.rawQuery(query,null);

        // One slot per distinct key, filled in cursor order.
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

        ContentValues values = new ContentValues();
        values.put("idparcela", idParcela);
        values.put("clave", clave);
        values.put("sevplantprom", avgSevPlanta);
        values.put("sevhojaprom", avgSevHoja);
        values.put("incidenciaplanta", avgIncPlanta);
        values.put("incidenciahoja", avgIncHoja);
        values.put("fecha", fecha);
        // Every downloaded row is stored with estatus 0.
        values.put("estatus", 0);

        openWriteableDB();
        db.insert("tEstadisticosDescargados", null, values);
        closeDB();
    }

/*
Recibe un objeto de tipo FICHERO o ARCHIVO que será abierto con el visualizador de PDF
disponible en el telefono
 */
    public void openFile(Context context, File url) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        try {
            if (Build.VERSION.SDK_INT < 24) {
                target.setDataAndType( Uri.fromFile(url), "application/pdf" );
            } else if (url.exists()){
                // Si el SDK del usuario es >= 24 debemos utilizar la clase FileProvider
                Uri       uri     =  FileProvider.getUriForFile(context,
                        "com.jalderex.parcelas.parcelasmoviles.provider",
                        url);
                Context    ctx    =  getApplicationContext();
                PackageManager pm =  ctx.getPackageManager();

                List<ResolveInfo> resInfoList = pm.queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    // Read and write access is granted explicitly to every activity returned by
                    // the query, so the receiving viewer can open the content Uri.
                    getApplicationContext().grantUriPermission(packageName, uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                target.setDataAndType(uri, "application/pdf" );
                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The viewer is kept out of the back stack once the user leaves it.
            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // resolveActivity returns null when no PDF viewer is installed, so the user sees a
            // message instead of an ActivityNotFoundException.
            if (target.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(target);
            } else {
                showMessage(context,"Vaya a la Tienda de aplicaciones Play Store y descargue un visualizador PDF por ejemplo: Google PDF Viewer ó Adobe Acrobat Reader.");
            }
        }
        catch (Exception e) {
            System.out.println("Exception " + e);
        }

    }


    public void showMessage(Context context, String message){
        // The context must be able to host a dialog, such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final AlertDialog alertDialog = builder.create();
        // The dialog cannot be dismissed with back or an outside tap, only with OK.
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
        this.noPlantasEvaluadas = valor;
    }

    public int getNoPlantasEvaluadas(){
        return this.noPlantasEvaluadas;
    }

    public void setIdParcela(int idParcela){
        this.idParcela = idParcela;
    }

    public int getIdParcela(){
        return (this.idParcela);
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
}
