/*
 * Downloads one of three data sets from the server when a button is tapped, checks that every
 * returned row has the expected number of fields, and replaces the matching local table with it.
 * All three buttons go through descargar, which checks the connection, shows a progress dialog and
 * starts a DescargaClass. That task picks the web service by its tipo, and its onPostExecute
 * parses, stores and reports the answer. A successful store also sets the sessionManager flag for
 * that data set.
 */
package com.jalderex.appvefcafe.Activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.Services.ClienteServidor;
import com.jalderex.parcelas.parcelasmoviles.R;


/**
 * Utilerías: downloads the polygon of the technician's state, the severity statistics and the
 * favourable hours of the technician's fixed plots. Each download replaces its table and sets the
 * flag that unlocks its drawer entries; the screen is re-created after it, so its gate runs again.
 */
public class HerramientasActivity extends NavegacionActivity {

    /**
     * Keys passed from each button to DescargaClass; they pick both the web service and the
     * expected field count (4, 8 or 6).
     */
    private static final String POLIGONO = "poligono", SEVERIDAD = "severidad", HORAS = "horas";

    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herramientas);

        Button btnDescargarPoligono = (Button) findViewById(R.id.btnDescargarPoligono);
        Button btnDescargarEstadisticosSeveridad = (Button) findViewById(R.id.btnDescargarEstadisticosSeveridad);
        Button btnDescargarHorasFavorables = (Button) findViewById(R.id.btnDescargarHorasFavorables);

        btnDescargarPoligono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descargar(POLIGONO);
            }
        });
        btnDescargarEstadisticosSeveridad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descargar(SEVERIDAD);
            }
        });
        btnDescargarHorasFavorables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descargar(HORAS);
            }
        });

        inicializacionComponentesVista("Utilerías");
    }

    private void descargar(String tipo) {
        if (!ClienteServidor.hayConexion(getApplicationContext())) {
            showMessage("Sin conexión a internet", 0);
            return;
        }
        // The dialog is not cancelable and is dismissed only in onPostExecute, so each download
        // blocks the screen until the server answers.
        progress = ProgressDialog.show(HerramientasActivity.this, null, "Descargando...", true);
        new DescargaClass(tipo).execute();
    }

    /**
     * True when the answer has rows split by ";" and every row has the given number of fields
     */
    private static boolean filasCompletas(String result, int campos) {
        // Example: "1,2,3,4;5,6,7,8" with 4 fields gives true. String.split drops trailing empty
        // strings, so a row "1,2,3," counts only 3 fields and fails. An empty answer is one row of
        // one field, so it fails too.
        for (String fila : result.split(";")) {
            if (fila.split(",").length != campos) {
                return false;
            }
        }
        return true;
    }

    private void guardarPoligono(String[] filas) {
        // The old rows are deleted before the batch insert, so the stored polygon is always the
        // last complete download; the flag is set only after saving.
        dbHandler.eliminarCoordenadasPoligono();
        dbHandler.beginStatementCoordenadas();
        for (String fila : filas) {
            ///minx, maxx, miny, maxy (x = longitude, y = latitude)
            String[] d = fila.split(",");
            // Safe to index up to d[3] only because filasCompletas has already checked four fields
            // in every row.
            dbHandler.insertDatosCoordenadas(d[0], d[1], d[2], d[3]);
        }
        dbHandler.saveDatosCoordenadas();
        sessionManager.set_poligonoDescargado(true);
    }

    private void guardarEstadisticosSeveridad(String[] filas) {
        // Deletes and refills the table in one batch, as the polygon does; d[0]..d[7] are in range
        // because of the 8-field check.
        dbHandler.eliminarDatosDescargados();
        dbHandler.beginStatementDatosDescargados();
        for (String fila : filas) {
            ///idParcela, clave, sevPlantaProm, incidenciaPlanta, sevHojaProm, incidenciaHoja, fecha, estatus
            String[] d = fila.split(",");
            dbHandler.insertDatosDescargados(d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7]);
        }
        dbHandler.saveDatosDescargados();
        sessionManager.set_estadisticosSeveridadDescargado(true);
    }

    private void guardarHorasFavorables(String[] filas) {
        // The same replace-then-flag order, with the 6 fields checked earlier.
        dbHandler.eliminarHorasFavorablesDescargados();
        dbHandler.beginStatementDatosHorasFavorablesDescargados();
        for (String fila : filas) {
            ///idParcela, clave, semYear, fecha, hFavorables, estatus
            String[] d = fila.split(",");
            dbHandler.insertDatosHorasFavorablesDescargados(d[0], d[1], d[2], d[3], d[4], d[5]);
        }
        dbHandler.saveDatosDescargados();
        sessionManager.set_estadisticosHorasFavorablesDescargado(true);
    }

    /**
     * Asks the server for one download; it answers rows split by ";" with fields split by ",",
     * or "sin_datos", "error_version" or "error_server"
     */
    private class DescargaClass extends AsyncTask<String, Void, String> {

        private final String tipo;

        DescargaClass(String tipo) {
            this.tipo = tipo;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String version = "version=" + DbConstants.VERSION_APP_VEFCAFE;
            if (tipo.equals(POLIGONO)) {
                // The polygon is requested by the state name taken from the session and passed
                // through codificar; the other two requests use the technician id.
                return ClienteServidor.enviar("ws_get_poligono_estado.php",
                        version + "&estado=" + ClienteServidor.codificar(globalVariables.getnEstado()));
            } else if (tipo.equals(SEVERIDAD)) {
                return ClienteServidor.enviar("ws_get_estadisticos_severidad.php",
                        version + "&idtecnico=" + globalVariables.getIdTecnico());
            } else {
                return ClienteServidor.enviar("ws_get_horas_favorables.php",
                        version + "&idtecnico=" + globalVariables.getIdTecnico());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // Fields per row for this tipo; they match the column lists in the three save methods.
            int campos = tipo.equals(POLIGONO) ? 4 : tipo.equals(SEVERIDAD) ? 8 : 6;

            // The two special answers are checked before the field check, since each would
            // otherwise fail it as a single field; "error_server" and any other text reach the
            // field check and are reported as a load error.
            if (result.equals("sin_datos")) {
                showMessage("No hay datos para descargar", 0);
            } else if (result.equals("error_version")) {
                showMessage("Hay una nueva versión de la App-VEFcafé, necesita actualizarla --> http://plots-server.example/AppCafe/ ", 0);
            } else if (!filasCompletas(result, campos)) {
                showMessage("Error en la carga de datos", 0);
            } else if (tipo.equals(POLIGONO)) {
                // The answer is split again here; the rows are the same ones filasCompletas
                // approved.
                guardarPoligono(result.split(";"));
                showMessage("El polígono de su estado se descargó correctamente", 1);
            } else if (tipo.equals(SEVERIDAD)) {
                guardarEstadisticosSeveridad(result.split(";"));
                showMessage("Los estadísticos de severidad se descargaron correctamente", 1);
            } else {
                guardarHorasFavorables(result.split(";"));
                showMessage("Las horas favorables se descargaron correctamente", 1);
            }
        }
    }
}
