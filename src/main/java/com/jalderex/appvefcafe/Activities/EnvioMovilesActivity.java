package com.jalderex.appvefcafe.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.Services.ClienteServidor;
import com.jalderex.parcelas.parcelasmoviles.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class shows this week's mobile plot evaluations. In send mode (EnviarParcelaMovil) the
 * technician sends an evaluation to the server or exports it to a csv file; in edit mode
 * (EditarParcelaMovil) he or she chooses a plot not yet sent to edit its characterization.
 * EnvioRVActivity overrides the few methods in which the A.E.T. (RV) areas differ.
 */
public class EnvioMovilesActivity extends NavegacionActivity {

    private AlertDialog alertDialogOpciones;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envio_fijas);

        boolean edicion = getIntent().hasExtra(llaveEdicion());
        inicializacionComponentesVista(getTitulo(edicion));

        crearListaDeDatos(edicion);
    }

    /** Extra that opens the screen in edit mode and tells ParcelaCaracterizacionActivity what it edits */
    protected String llaveEdicion() {
        return "EditarParcelaMovil";
    }

    protected String getTitulo(boolean edicion) {
        return edicion ? "Editar parcela móvil" : "Envío/Descarga Eval. Móviles";
    }

    /** Rows [clave, fecha, localidad, municipio, idparcela, idevaluacion, estatus] of this week */
    protected String[][] getEvaluadas() {
        return dbHandler.getParcelasMovilesEvaluadas();
    }

    /** Web service and names of its parameters: the plot with its evaluation, then its plants */
    protected String[] getServicio() {
        return new String[]{"ws_set_data_parcelas_moviles.php", "parcelaMovil", "datosPlantaMovil"};
    }

    protected String[] getParcelaParaEnviar(int idParcela) {
        return dbHandler.getParcelaMovilParaEnviar(idParcela);
    }

    protected String[][] getDatosPlanta(int idParcela) {
        return dbHandler.getDatosPlantaParcelaMovil(idParcela);
    }

    /** Code of the plot type in the evaluation log */
    protected String getTipoLog() {
        return "M";
    }

    protected void updateEvaluacion(int idParcela, String clave) {
        dbHandler.updateEvaluacionMovil(idParcela, clave);
    }

    /** Only mobile evaluations can be exported: exportExcel has no branch for RV */
    protected boolean puedeExportar() {
        return true;
    }

    /**
     * This method gets data from database and sets adapter for listView showing the list of
     * evaluations; in edit mode only the ones not yet sent (estatus 1)
     */
    private void crearListaDeDatos(final boolean edicion) {
        List<String[]> filas = new ArrayList<String[]>();
        for (String[] fila : getEvaluadas()) {
            if (!edicion || fila[6].equals("1")) {
                filas.add(fila);
            }
        }

        if (filas.isEmpty()) {
            ((TextView) findViewById(R.id.tvNothingToShowFijas)).setVisibility(View.VISIBLE);
            return;
        }

        final String[] claves = new String[filas.size()], fechaEval = new String[filas.size()],
                localidades = new String[filas.size()], municipios = new String[filas.size()],
                parcelas = new String[filas.size()], idevaluacion = new String[filas.size()],
                estatus = new String[filas.size()];

        for (int i = 0; i < filas.size(); i++) {
            claves[i] = filas.get(i)[0];
            fechaEval[i] = dbHandler.arreglarFecha(filas.get(i)[1]);
            localidades[i] = filas.get(i)[2];
            municipios[i] = filas.get(i)[3];
            parcelas[i] = filas.get(i)[4];
            idevaluacion[i] = filas.get(i)[5];
            estatus[i] = filas.get(i)[6];
        }

        CustomList adaptador = new CustomList(this, claves, fechaEval, localidades, municipios, parcelas, idevaluacion,
                estatus, "C. Parcela:", "Fecha Eval:", "Localidad:", "Municipio:", "envioMoviles");

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adaptador);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (edicion) {
                    editarParcela(Integer.parseInt(parcelas[position]));
                } else if (puedeExportar() || estatus[position].equals("1")) {
                    showAlertDialogEvaluacion(claves[position], parcelas[position], idevaluacion[position], estatus[position]);
                }
            }
        });
    }

    /**
     * Opens the characterization form to edit the chosen plot, which comes back to this list
     */
    private void editarParcela(int idParcela) {
        globalVariables.setIdParcela(idParcela);

        Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(llaveEdicion(), "YES");
        intent.putExtra("EdicionDesdeLista", "YES");
        intent.putExtra("tipoParcela", "movil");
        startActivity(intent);
        finish();
    }

    /**
     * This method shows a dialog with the options to export the chosen evaluation to a csv file
     * or to send it, depending on its status.
     */
    private void showAlertDialogEvaluacion(final String claveChoosen, final String parcelaChoosen,
                                           final String idevaluacionChoosen, String estatus) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.llopciones_evaluaciones, null);
        alertDialogBuilder.setView(dialogView);

        dialogView.findViewById(R.id.llExportarExcel).setVisibility(puedeExportar() ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.llEnviarRoyaCafe).setVisibility(estatus.equals("1") ? View.VISIBLE : View.GONE);

        alertDialogOpciones = alertDialogBuilder.create();
        alertDialogOpciones.setCancelable(false);
        alertDialogOpciones.show();

        dialogView.findViewById(R.id.ibExportarExcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombreArchivo = claveChoosen + "_" + dateValues[0] + ".csv";
                dbHandler.exportExcel(parcelaChoosen, idevaluacionChoosen, claveChoosen, nombreArchivo, "movil");
                dbHandler.compartirArchivoExportado(EnvioMovilesActivity.this, nombreArchivo);
            }
        });

        dialogView.findViewById(R.id.ibEnviarRoyaCafe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClienteServidor.hayConexion(getApplicationContext())) {
                    showMessage("Sin conexión a internet", 0);
                    return;
                }

                final AlertDialog alertDialog = new AlertDialog.Builder(EnvioMovilesActivity.this).create();
                alertDialog.setCancelable(false);
                alertDialog.setMessage("¿Desea enviar el siguiente predio " + claveChoosen + " ?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progress = ProgressDialog.show(EnvioMovilesActivity.this, null, "Enviando...", true);
                        new PostClass(Integer.parseInt(parcelaChoosen), Integer.parseInt(idevaluacionChoosen), claveChoosen).execute();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * This method dismisses the alert dialog showing the two image buttons to "export to csv file" or "send"
     */
    public void cerrarDialog(View view) {
        alertDialogOpciones.dismiss();
    }

    /** Joins the rows of a table: fields split by "," and rows by ";" */
    private static String unir(String[][] filas) {
        String[] unidas = new String[filas.length];
        for (int i = 0; i < filas.length; i++) {
            unidas[i] = TextUtils.join(",", filas[i]);
        }
        return TextUtils.join(";", unidas);
    }

    /**
     * This method is used to send the plot, its evaluation, its plants and its log to webServices
     */
    private class PostClass extends AsyncTask<String, Void, String> {

        private final int idParcela, idEvaluacion;
        private final String clave;

        PostClass(int idParcela, int idEvaluacion, String clave) {
            this.idParcela = idParcela;
            this.idEvaluacion = idEvaluacion;
            this.clave = clave;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String[] servicio = getServicio();

            String parametros = "version=" + DbConstants.VERSION_APP_VEFCAFE
                    + "&" + servicio[1] + "=" + ClienteServidor.codificar(TextUtils.join(";", getParcelaParaEnviar(idParcela)))
                    + "&" + servicio[2] + "=" + ClienteServidor.codificar(unir(getDatosPlanta(idParcela)))
                    + "&datosLogEvaluacion=" + ClienteServidor.codificar(unir(dbHandler.getDatosLogEvaluacion(idEvaluacion, idParcela, getTipoLog())));

            return ClienteServidor.enviar(servicio[0], parametros);
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();

            if (result.equals("error_version")) {
                showMessage("Hay una nueva versión de la App-VEFcafé, para poder enviar sus datos necesita actualizarla " +
                        "--> http://plots-server.example/AppCafe/ ", 1);
            } else if (result.equals("error")) {
                showMessage("Error al insertar los datos en la base de datos de roya", 1);
            } else if (result.equals("success")) {
                updateEvaluacion(idParcela, clave);
                showMessage("Los datos de evaluación se han enviado correctamente :)", 1);
            } else {
                showMessage("Error en la carga de datos", 1);
            }
        }
    }
}
