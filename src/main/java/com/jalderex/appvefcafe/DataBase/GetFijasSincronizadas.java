package com.jalderex.appvefcafe.DataBase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalderex.appvefcafe.Services.ClienteServidor;

/**
 * Synchronizes the technician's fixed plots: asks the server for them in the background and
 * stores them with guardarClavesParcelasFijas, which opens SeleccionarParcelaFijaActivity.
 * The server answers one row per plot, "idparcela,clave,municipio,localidad,fecha" rows split by
 * ";", or "sin_parcelas", "error_version" or "error_server" (any answer that is not rows is an error).
 */
public class GetFijasSincronizadas {

    private final Activity activity;
    private final DbHandler dbHandler;
    private ProgressDialog progress;

    public GetFijasSincronizadas(Activity activity) {
        this.activity = activity;
        this.dbHandler = new DbHandler(activity);
    }

    public void get(String idTecnico) {
        if (!ClienteServidor.hayConexion(activity)) {
            dbHandler.showMessage(activity, "Sin conexión a internet");
            return;
        }
        progress = ProgressDialog.show(activity, null, "Sincronizando parcelas fijas...", true);
        new SincronizarClass(idTecnico).execute();
    }

    private class SincronizarClass extends AsyncTask<String, Void, String> {

        private final String idTecnico;

        SincronizarClass(String idTecnico) {
            this.idTecnico = idTecnico;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return ClienteServidor.enviar("ws_get_parcelas_fijas.php",
                    "version=" + DbConstants.VERSION_APP_VEFCAFE + "&idtecnico=" + idTecnico);
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();

            if (result.equals("sin_parcelas")) {
                dbHandler.showMessage(activity, "No tiene parcelas fijas asignadas");
            } else if (result.equals("error_version")) {
                dbHandler.showMessage(activity, "Hay una nueva versión de la App-VEFcafé, necesita actualizarla --> http://plots-server.example/AppCafe/ ");
            } else if (result.split(";")[0].split(",").length < 5) {
                dbHandler.showMessage(activity, "Error en la carga de datos");
            } else {
                dbHandler.borrarClavesParcelasFijas();
                for (String parcela : result.split(";")) {
                    ///idparcela, clave, municipio, localidad, fecha
                    String[] datos = parcela.split(",");
                    dbHandler.guardarClavesParcelasFijas(datos[0], datos[1], datos[2], datos[3], datos[4],
                            Integer.parseInt(idTecnico));
                }
            }
        }
    }
}
