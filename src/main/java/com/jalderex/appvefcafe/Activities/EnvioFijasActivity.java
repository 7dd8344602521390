/*
 * Lists the fixed-plot evaluations stored on the device and lets the technician export one to a
 * CSV file and share it, or send an evaluated one to the web service; it also hosts the app's
 * navigation drawer. onCreate loads the date variables, checks the login and builds the drawer. It
 * then disables menu items when the evaluation period, downloaded polygon or automatic-time check
 * fails, and fills the list. Tapping a list item, when the device is online, opens an options
 * dialog. Sending runs PostClass: it builds the form body from DbHandler reads off the UI thread,
 * then reads the server's reply string on the UI thread. doInBackground writes the four severity
 * and incidence fields, and onPostExecute stores them only on success. Every reply ends in a
 * message whose OK restarts the activity, so the list reloads with updated statuses.
 */
package com.jalderex.appvefcafe.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.appvefcafe.Services.ClienteServidor;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class shows a list of fixed plot evaluations registered so that the technician chooses any
 * evaluation that he or she wants to send or export to a csv file
 */
public class EnvioFijasActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shared database helper. PostClass.doInBackground replaces it with a fresh instance, so later
     * calls in this activity use whichever instance was created last.
     */
    private DbHandler dbHandler;
    private SessionManager sessionManager;
    /**
     * The options dialog built by the latest call to showAlertDialogEvaluacion; cerrarDialog
     * dismisses this instance.
     */
    private AlertDialog alertDialogOpciones;

    /**
     * Static and reassigned every time an options dialog is built, so they always point at the
     * buttons of the most recent dialog.
     */
    public static ImageButton ibExportarExcel, ibEnviarRoyaCafe;
    /**
     * Layout inflated for the most recent options dialog; the buttons and rows are looked up
     * inside it rather than in the activity layout.
     */
    private static View dialogView;
    private LinearLayout llExportarExcel, llEnviarRoyaCafe;
    private ListView listView;
    private TextView tvNothingToShow;

    /**
     * Starts as an unshown dialog created in onCreate. It is replaced by the "Enviando..." spinner
     * when a send starts and dismissed in PostClass.onPostExecute.
     */
    private ProgressDialog progress;
    /**
     * Filled from dbHandler.getDateVariables(). Index 0 becomes the suffix of exported CSV file
     * names. Index 1 is the deadline passed to validarFechaLimiteEvaluar and stored with the
     * severity statistics after a successful send.
     */
    private String[] dateValues;

    /**
     * Copied from entries 6, 7, 10 and 11 of the evaluation row in doInBackground. They are parsed
     * as doubles in onPostExecute only when the server answers "success", and stay null until a
     * send has run.
     */
    private String sevPlantaProm = null, incPlanta = null, sevHojaProm = null, incHoja = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envio_fijas);

        // Registered before any other setup, so exceptions thrown later in onCreate also reach the
        // handler.
        ExceptionHandler.register(this, "http://plots-server.example/webserver/log_appvefcafe/server.php");

        dbHandler = new DbHandler(getApplicationContext());

        // Must run before validarFechaLimiteEvaluar and before any options dialog, because those
        // read entries 1 and 0 of this array.
        dateValues = dbHandler.getDateVariables();

        progress = new ProgressDialog(this);
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();

        tvNothingToShow = (TextView) findViewById(R.id.tvNothingToShowFijas);

        // Toolbar, drawer toggle and navigation listener are wired before the validation step,
        // which shows dialogs and disables items of the same NavigationView.
        inicializacionComponentesVista();

        // Only the second date variable is used as the limit date for evaluating and sending.
        validarFechaLimiteEvaluar(dateValues[1]);

        crearListaDeDatos();
    }

    /**
     * This method gets data from database and sets adapter for listView showing the list of
     * fixed plot evaluations
     */
    private void crearListaDeDatos() {
        // Each row is read as seven columns in this order: plot key, locality, municipality, plot
        // id, evaluation date, evaluation id and status.
        final String[][] evaluacionesParcelasFijas = dbHandler.getEvaluacionesParcelasFijas();

        // With no rows only the empty-state text is shown; the ListView gets no adapter and no
        // click listener.
        if (evaluacionesParcelasFijas.length == 0) {
            tvNothingToShow.setVisibility(View.VISIBLE);
        }else {
            // The arrays are index-aligned with the rows, so the position reported by a click maps
            // back to the same evaluation in every array.
            String[] claves = new String[evaluacionesParcelasFijas.length],
                     fechaEval = new String[evaluacionesParcelasFijas.length],
                     localidades = new String[evaluacionesParcelasFijas.length],
                     municipios = new String[evaluacionesParcelasFijas.length],
                     parcelas = new String[evaluacionesParcelasFijas.length],
                     idevaluacion = new String[evaluacionesParcelasFijas.length],
                     estatus = new String[evaluacionesParcelasFijas.length];

            for (int i = 0; i < evaluacionesParcelasFijas.length; i++) {

                claves[i] = evaluacionesParcelasFijas[i][0];
                localidades[i] = evaluacionesParcelasFijas[i][1];
                municipios[i] = evaluacionesParcelasFijas[i][2];
                parcelas[i] = evaluacionesParcelasFijas[i][3];
                // The date is reformatted for display, and the options dialog and PostClass
                // receive this formatted value rather than the stored one.
                fechaEval[i] = dbHandler.arreglarFecha(evaluacionesParcelasFijas[i][4]);
                idevaluacion[i] = evaluacionesParcelasFijas[i][5];
                estatus[i] = evaluacionesParcelasFijas[i][6];

            }

            CustomList adaptador = new CustomList(this, claves, fechaEval, localidades, municipios, parcelas, idevaluacion,
                    estatus, "C. Parcela:", "Fecha Eval:", "Localidad:", "Municipio:", "envioFijas");

            // The list only exists when there is data, so it is looked up here and not in
            // inicializacionComponentesVista.
            listView = (ListView) findViewById(R.id.listView);
            listView.setAdapter(adaptador);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Connectivity is checked on every tap before any option is offered, so
                    // without a connection neither export nor send is reachable.
                    if (getInternetConnection()) {
                        showAlertDialogEvaluacion(position, claves[position], fechaEval[position], localidades[position],
                                municipios[position], parcelas[position], idevaluacion[position], estatus[position]);
                    } else {
                        // Not cancelable; it closes only through ACEPTAR.
                        final AlertDialog alertDialog = new AlertDialog.Builder(EnvioFijasActivity.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Sin conexión a internet");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
        }
    }

    /**
     * This method shows a dialog with the options to export the chosen evaluation to a csv file
     * or to send it, depending on its status.
     */
    private void showAlertDialogEvaluacion(int position, final String claveChoosen, final String fechaEvalChoosen,
                                           final String localidadChoosen, final String municipioChoosen,
                                           final String parcelaChoosen, final String idevaluacionChoosen,
                                           String estatus) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // A fresh layout is inflated on each call, so listeners set below bind to this dialog's
        // views and not to those of an earlier one.
        dialogView = getLayoutInflater().inflate(R.layout.llopciones_evaluaciones, null);
        alertDialogBuilder.setView(dialogView);

        llExportarExcel = (LinearLayout) dialogView.findViewById(R.id.llExportarExcel);
        llEnviarRoyaCafe = (LinearLayout) dialogView.findViewById(R.id.llEnviarRoyaCafe);

         // The status string must parse as an integer. EVALUADO shows both export and send,
         // ENVIADO hides send so an already sent evaluation can only be exported, and any other
         // status keeps the layout's own visibility.
         if (Integer.valueOf(estatus) == DbConstants.EVALUADO) {
            llExportarExcel.setVisibility(View.VISIBLE);
            llEnviarRoyaCafe.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(estatus) == DbConstants.ENVIADO) {
            llExportarExcel.setVisibility(View.VISIBLE);
            llEnviarRoyaCafe.setVisibility(View.GONE);
        }

        ibExportarExcel = (ImageButton) dialogView.findViewById(R.id.ibExportarExcel);
        ibEnviarRoyaCafe = (ImageButton) dialogView.findViewById(R.id.ibEnviarRoyaCafe);

        // Not cancelable, and neither button listener dismisses it, so it stays open after an
        // export or send until cerrarDialog is invoked.
        alertDialogOpciones = alertDialogBuilder.create();
        alertDialogOpciones.setCancelable(false);
        alertDialogOpciones.show();

        ibExportarExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For plot key K and a first date variable D, the file name is "K_D.csv", so
                // exports of the same plot with the same date variable share a name.
                String nombreArchivo = claveChoosen + "_" + dateValues[0] + ".csv";
                // Both calls receive the same file name, and the export runs before the sharing
                // call that uses it; "fija" is the plot-type tag passed to exportExcel.
                dbHandler.exportExcel(parcelaChoosen, idevaluacionChoosen, claveChoosen, nombreArchivo, "fija");
                dbHandler.compartirArchivoExportado(EnvioFijasActivity.this, nombreArchivo);
            }
        });

        ibEnviarRoyaCafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A second confirmation naming the plot key guards the send, since a sent
                // evaluation loses its send option.
                final AlertDialog alertDialog = new AlertDialog.Builder(EnvioFijasActivity.this).create();
                alertDialog.setCancelable(false);
                alertDialog.setMessage("¿Desea enviar el siguiente predio " + claveChoosen + " ?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // execute() only schedules the task. onPostExecute is delivered on the UI
                        // thread after this click handler returns, so progress already refers to
                        // the spinner assigned next when it is dismissed.
                        new PostClass(getApplicationContext(), claveChoosen, fechaEvalChoosen, localidadChoosen, municipioChoosen, parcelaChoosen,
                                idevaluacionChoosen).execute();
                        progress = ProgressDialog.show(EnvioFijasActivity.this, null, "Enviando...", true);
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
     * This method initializes view components and sets toolbar with an icon of navigation drawer menu
     */
    private void inicializacionComponentesVista() {

        /**
         * To load data and set title in toolbar
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Envío/Descarga Eval. Fijas");
        toolbar.setSubtitleTextColor(Color.LTGRAY);

        /**
         * Drawer layout and toggle to show left menu
         */
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer with the toolbar's navigation icon; syncState aligns the
        // icon with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        /**
         * NavigationView to catch events from items in the menu
         */
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer menu taps are routed to onNavigationItemSelected of this activity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * This method dismisses the alert dialog showing the two image buttons to "export to csv file" or "send"
     */
    public void cerrarDialog(View view) {
        // Closes the dialog built most recently by showAlertDialogEvaluacion; its View argument
        // matches the signature of a view click handler.
        alertDialogOpciones.dismiss();
    }

    /**
     * This method validates the evaluation period, the downloaded polygon and the automatic date and time,
     * disabling menu items when any of them fails
     */
    private void validarFechaLimiteEvaluar(String fechaLimite) {
        // Looked up again because the disabling below works on the menu of this NavigationView.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // If any of the three checks fails, the same set of menu items is disabled. Each failing
        // check shows its own message, so up to three dialogs can be shown one after another.
        if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite) || !sessionManager.getPoligonoDescargado()
                || !DbHandler.isTimeAutomatic(getApplicationContext())) {

            // The checks are evaluated again so that each message appears only for the condition
            // that actually failed.
            if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite))
                showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación", 0);

            if (!sessionManager.getPoligonoDescargado()) {

                showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado", 0);

            }
            if (!DbHandler.isTimeAutomatic(getApplicationContext()))
                showMessage("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android." +
                        "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática", 0);

            // Twelve items are disabled. Home, sent plots, history, tools, help and exit stay
            // enabled, and so do the statistics items unless the checks below turn them off.
            navigationView.getMenu().findItem(R.id.nav_regPredio).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_evalParcelaFija).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_sincronizarPF).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_evalPM).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_editarPM).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_evalRV).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_editarRV).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_envioPF).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_envioPM).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_envioRV).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_parcelasInterrumpidas).setEnabled(false);
            navigationView.getMenu().findItem(R.id.nav_evaluacionesRecuperadas).setEnabled(false);
        }

        // Independent of the checks above: each statistics screen is disabled only when its own
        // data has not been downloaded into the session.
        if (!sessionManager.getEstadisticosHorasFavorablesDescargado()) {
            navigationView.getMenu().findItem(R.id.nav_horasFavorables).setEnabled(false);
        }

        if (!sessionManager.getEstadisticosSeveridadDescargado()) {
            navigationView.getMenu().findItem(R.id.nav_graficoDanio).setEnabled(false);
        }
    }

    /**
     * Shows AlertDialog with some message, in response asks for some action to be taken
     */
    public void showMessage(String mensaje, final int accionChosen) {
        // With accionChosen 1, OK finishes and restarts the activity from its launching intent so
        // the list reloads. With 0 it only dismisses. The handler itself does nothing for any
        // other value.
        final AlertDialog alertDialog = new AlertDialog.Builder(EnvioFijasActivity.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mensaje);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (accionChosen == 1) {
                    finish();
                    // getIntent() reuses the intent that launched this activity, so the restarted
                    // screen gets the same extras.
                    startActivity(getIntent());
                    alertDialog.dismiss();
                } else if (accionChosen == 0) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Return the correct method to get html in string format according to Android SDK running on device
     */
    public static Spanned fromHtml(String texto){
        Spanned result;

        // On Android N and later the flag-taking overload is used and older devices use the
        // one-argument form; both return a Spanned for the same HTML text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(texto,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(texto);
        }

        return result;
    }

    /**
     * Checks if device has internet connection
     */
    public boolean getInternetConnection(){
        // Returns true only when an active network exists and reports itself both connected and
        // available. A null active network, as with no network at all, yields false.
        ConnectivityManager connectMgr = (ConnectivityManager)this.getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();

        if(netInfo == null){

            return false;

        }if(!netInfo.isConnected()){

            return false;

        }else{
            if(!netInfo.isAvailable()){
                return false;

            }else{
                return true;
            }
        }
    }

    /**
     * This method is used to send fixed data collected to webServices
     */
    private class PostClass extends AsyncTask<String, Void, String> {

        /**
         * Holds the values of the selected evaluation; urlPath is the fixed endpoint the form body
         * is written to.
         */
        private final Context context;
        private String clave, localidades, municipios, idParcela, fechaReg, idevaluacion;
        private final String urlPath = "http://plots-server.example/webserver/ws_set_data_parcelas_fijas_v4_040318.php";

        /**
         * The arguments arrive in this order: context, key, date, locality, municipality, plot id,
         * evaluation id. Note that the date is the second argument, before locality.
         */
        public PostClass(Context c, String claveChoosen, String fechaReg, String localidades, String municipios,
                         String idParcela, String idevaluacion) {

            this.context = c;
            this.clave = claveChoosen;
            this.localidades = localidades;
            this.municipios = municipios;
            this.idParcela = idParcela;
            this.fechaReg = fechaReg;
            this.idevaluacion = idevaluacion;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is dismissed first so that every reply branch below, including failures,
            // leaves the screen usable.
            progress.dismiss();

            System.out.println("RESPUESTA -" + result);

            // The reply is matched exactly against "error_version", "error", "error_server" and
            // "success"; anything else is parsed as a new-key reply. An empty result from a failed
            // connection falls through to that last branch.
            if (result.equals("error_version")) {
                // The HTML helper is applied and then converted back to plain text for the dialog,
                // so any markup is stripped from the shown message.
                showMessage(fromHtml("Hay una nueva versión de la App-VEFcafé, para poder enviar sus datos necesita actualizarla " +
                        "--> http://plots-server.example/AppCafe/ ").toString(), 1);

            } else if (result.equals("error")) {
                showMessage("Error al insertar los datos en la base de datos de roya", 1);

            } else if (result.equals("error_server")) {
                showMessage("Error en la carga de datos", 1);

            } else if (result.equals("success")) {

                // Marks the evaluation with the current key, then stores the averages captured in
                // doInBackground together with the deadline dateValues[1]. Each average must be a
                // numeric string for Double.valueOf.
                dbHandler.updateEvaluacionFija(Integer.parseInt(idevaluacion), null, clave);
                dbHandler.insertarDatosEstadisticosSeveridadDanio(Integer.parseInt(idParcela), clave, Double.valueOf(sevPlantaProm),
                        Double.valueOf(incPlanta), Double.valueOf(sevHojaProm), Double.valueOf(incHoja), dateValues[1]);
                showMessage("Los datos de evaluación se han enviado correctamente :)", 1);

            } else { ////when no plot exists and it is necessary to assign new keys
                // For a reply like "ok,57,K2" the split gives three parts, so nuevaParcela becomes
                // 57 and the plot and evaluation are updated with key "K2". "ok,abc,K2", a reply
                // with fewer than three parts, or an empty third part all lead to the generic
                // error.
                String[] respuesta = result.split(",");
                Integer nuevaParcela = null;
                if (respuesta.length >= 3 && !respuesta[2].isEmpty()) {
                    try {
                        nuevaParcela = Integer.valueOf(respuesta[1]);
                    } catch (NumberFormatException e) {
                        nuevaParcela = null;
                    }
                }

                if (nuevaParcela == null) {
                    showMessage("Error en la carga de datos", 1);
                } else {
                    // The plot's local id is replaced with the server-assigned id before the
                    // evaluation is updated with the same id and key.
                    dbHandler.updateParcelaFija(Integer.parseInt(idParcela), nuevaParcela, respuesta[2]);
                    dbHandler.updateEvaluacionFija(Integer.parseInt(idevaluacion), respuesta[1], respuesta[2]);
                    showMessage("Los datos de evaluación se han enviado correctamente. La nueva clave debe aparecer en su lista " +
                            "de parcelas fijas cuando sincronize sus parcelas fijas", 1);
                }
            }
        }

        @Override
        protected String doInBackground(String... arg0) {

            String result = "";

            // A new helper is created for this send and also replaces the activity's dbHandler
            // field.
            dbHandler = new DbHandler(getApplicationContext());

            ////Split the key of the plot to check if it was a plot created by the technician and never synchronized
            /// --> (PFNS --> Plot fixed no synchronized)
            String[] fullClaveChoosen = clave.split("\\."),
                     evaluacionParcelaToSend;

            StringBuilder postParametersBuilder = new StringBuilder();
            // The body is built as name=value pairs joined by '&', starting with the app version
            // the server uses to reply "error_version".
            postParametersBuilder.append("version=" + DbConstants.VERSION_APP_VEFCAFE);

            boolean fueNoSincronizada = false;

            if (fullClaveChoosen[3].equals("PFNS")) { ////Plot not synchronized
                postParametersBuilder.append("&parcelaFijaNoSincronizada=true");
                fueNoSincronizada = true;
            } else {
                postParametersBuilder.append("&parcelaFijaNoSincronizada=false");
            }

            // The not-synchronized flag is passed so the reader fetches the plot's data from the
            // matching source.
            evaluacionParcelaToSend = dbHandler.getEvaluacionParcelaFijaParaEnviar(clave, Integer.valueOf(idParcela), fueNoSincronizada); ////variable array of strings with the general data of the plot evaluation

            String[] datosTrampas = dbHandler.getDatosTrampas(idevaluacion); ////Data of the traps
            String[][] datosPlantas = dbHandler.getDatosPlantasFija(clave, Integer.valueOf(idParcela), Integer.valueOf(idevaluacion)); ////Data of the plants
            String[][] datosLogEvaluacion = dbHandler.getDatosLogEvaluacion(Integer.valueOf(idevaluacion), Integer.valueOf(idParcela), "F");

            //parcelaFija
            postParametersBuilder.append("&evaluacionParcelaFija=");

            // Fields are encoded one by one and joined with ';' with no trailing separator; for
            // example ["1","2","3"] gives "1;2;3" before encoding.
            for (int j = 0; j< evaluacionParcelaToSend.length; j++) {

                if(j==evaluacionParcelaToSend.length-1){
                    postParametersBuilder.append(ClienteServidor.codificar(evaluacionParcelaToSend[j]));
                }else{
                    postParametersBuilder.append(ClienteServidor.codificar(evaluacionParcelaToSend[j])+";");
                }
            }

            //datosPlanta
            postParametersBuilder.append("&datosPlantaFija=");
            // Fields of one plant are joined with ',' and plants with ';'; for example two plants
            // [a,b] and [c,d] give "a,b;c,d".
            for (int a = 0; a< datosPlantas.length; a++) {
                System.out.println("NUM CAMPOS POR PLANTA: "+datosPlantas[a].length);
                for (int b = 0; b< datosPlantas[a].length; b++) {
                    if(b==datosPlantas[a].length-1){
                        postParametersBuilder.append(ClienteServidor.codificar(datosPlantas[a][b]));
                    }else{
                        postParametersBuilder.append(ClienteServidor.codificar(datosPlantas[a][b])+",");
                    }
                }
                if(a<datosPlantas.length-1){
                    postParametersBuilder.append(";"); //numero plantas
                }
            }

            //datosLogEvaluacion
            postParametersBuilder.append("&datosLogEvaluacion=");
            // Uses the same layout as the plant data: ',' between fields of one log row and ';'
            // between rows.
            for (int a = 0; a< datosLogEvaluacion.length; a++) {
                System.out.println("NUM CAMPOS POR LOG DE EVALUACIÓN: "+datosLogEvaluacion[a].length);
                for (int b = 0; b< datosLogEvaluacion[a].length; b++) {
                    if(b==datosLogEvaluacion[a].length-1){
                        postParametersBuilder.append(ClienteServidor.codificar(datosLogEvaluacion[a][b]));
                    }else{
                        postParametersBuilder.append(ClienteServidor.codificar(datosLogEvaluacion[a][b])+",");
                    }
                }
                if(a<datosLogEvaluacion.length-1){
                    postParametersBuilder.append(";");
                }
            }

            //datosTrampas
            postParametersBuilder.append("&datosTrampas=");
            // The element at index 1 is always followed by ';' and every other element except the
            // last by ','. For example [t0,t1,t2,t3] gives "t0,t1;t2,t3", while a two-element
            // array gives "t0,t1;" because the index-1 rule is checked first.
            for (int i=0; i<datosTrampas.length; i++) {
                if(i==1){
                    postParametersBuilder.append(ClienteServidor.codificar(datosTrampas[i])+";");
                }else{
                    if(i==datosTrampas.length-1){
                        postParametersBuilder.append(ClienteServidor.codificar(datosTrampas[i]));
                    }else{
                        postParametersBuilder.append(ClienteServidor.codificar(datosTrampas[i])+",");
                    }
                }
            }

            String urlParameters = postParametersBuilder.toString();
            System.out.println("URL: " + urlParameters);

            // Fixed positions of the evaluation row are read here, so the row needs at least
            // twelve entries. They are written on the background thread and read later in
            // onPostExecute on the UI thread.
            sevPlantaProm = evaluacionParcelaToSend[6];
            incPlanta = evaluacionParcelaToSend[7];
            sevHojaProm = evaluacionParcelaToSend[10];
            incHoja = evaluacionParcelaToSend[11];

            HttpURLConnection conn = null;

            try {

                URL url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // DataOutputStream.writeBytes writes only the low byte of each char, so the body
                // reaches the server as one byte per character.
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                // Getting the response code sends the request and waits for the server's status.
                int responseCode = conn.getResponseCode();
                System.out.println("STEP 2");
                StringBuilder request = new StringBuilder();
                request.append("Request URL " + url);
                request.append(System.getProperty("line.separator") + "Request Parameters " + urlParameters);
                request.append(System.getProperty("line.separator") + "Response Code " + responseCode);
                request.append(System.getProperty("line.separator") + "Type " + "POST");

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String output;

                System.out.println("output==" + in.toString());

                // readLine drops line terminators and the lines are joined without separators, so
                // a reply ending in a newline still equals "success" exactly, and a reply over two
                // lines such as "a" and "b" becomes "ab".
                while ((output = in.readLine()) != null) {
                    sb.append(output);
                }

                in.close();

                result += sb.toString();
                System.out.println(result);

                runOnUiThread(new Runnable() {
                    public void run() {
                        System.out.println("FINAL STEP");
                    }
                });

                // On success the reply text is returned directly to onPostExecute.
                return result;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on both the success and the exception paths.
                if (conn != null) conn.disconnect();
            }

            return result;
        }
    }

    @Override
    public void onBackPressed() {
        // Only closes the drawer; super is never called, so back never leaves this activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        // Inflates the navigation menu into the options menu and returns true so it is displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each screen destination clears the task, starts the target as a new task and finishes
        // this activity, so back never returns here.
        if (id == R.id.inicio) {
            Intent intent = new Intent(getApplicationContext(), PrincipalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_regPredio) { ///Plot characterization/registration
            Intent gestionPrediosActivity = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            gestionPrediosActivity.putExtra("tipoParcela", "fija");
            gestionPrediosActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            gestionPrediosActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(gestionPrediosActivity);
            finish();
        } else if (id == R.id.nav_evalParcelaFija) {
            Intent evaluacionesActivity = new Intent(getApplicationContext(), SeleccionarParcelaFijaActivity.class);
            evaluacionesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            evaluacionesActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(evaluacionesActivity);
            finish();
        } else if (id == R.id.nav_sincronizarPF) {
            ///Show dialog to get fixed plots (sincronizar parcelas fijas)
            final AlertDialog alertDialog = new AlertDialog.Builder(EnvioFijasActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea sincronizar sus parcelas fijas?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ///Request the technician's fixed plots through GetFijasSincronizadas

                    GetFijasSincronizadas getFijas = new GetFijasSincronizadas(EnvioFijasActivity.this);
                    // The technician id is read from the application context cast to DbHandler and
                    // passed as a string to GetFijasSincronizadas.get.
                    System.out.println("ID TECNICO " + ((DbHandler) getApplicationContext()).getIdTecnico());
                    getFijas.get(String.valueOf(((DbHandler) getApplicationContext()).getIdTecnico()));
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        } else if (id == R.id.nav_evalPM) { ///Plot moving or RV (Moving plot and RV have the same structures in the apk)
            Intent gestionPrediosActivity = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            gestionPrediosActivity.putExtra("tipoParcela", "movil");
            gestionPrediosActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            gestionPrediosActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(gestionPrediosActivity);
            finish();
        }  else if (id == R.id.nav_editarPM) { ///Edit or display already moving plots
            Intent envioMovilesActivity = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            envioMovilesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            envioMovilesActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            envioMovilesActivity.putExtra("EditarParcelaMovil", "YES");
            startActivity(envioMovilesActivity);
            finish();
        }  else if (id == R.id.nav_evalRV) { ///Plot moving or RV (Moving plot and RV have the same structures in the apk)
            Intent gestionRVActivity = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            gestionRVActivity.putExtra("tipoParcela", "movil");
            gestionRVActivity.putExtra("RV", "YES");
            gestionRVActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            gestionRVActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(gestionRVActivity);
            finish();
        }  else if (id == R.id.nav_editarRV) { ///Edit or display RV plots
            Intent envioRVActivity = new Intent(getApplicationContext(), EnvioRVActivity.class);
            envioRVActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            envioRVActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            envioRVActivity.putExtra("EditarRV", "YES");
            startActivity(envioRVActivity);
            finish();
        } else if (id == R.id.nav_envioPF) {
            // Selecting this same screen restarts it in a fresh task, which reloads the list.
            Intent envioFijasActivity = new Intent(getApplicationContext(), EnvioFijasActivity.class);
            envioFijasActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            envioFijasActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(envioFijasActivity);
            finish();
        }  else if (id == R.id.nav_envioPM) {
            Intent envioMovilesActivity = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            envioMovilesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            envioMovilesActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            envioMovilesActivity.putExtra("tipoParcela", "movil");
            envioMovilesActivity.putExtra("EnviarParcelaMovil", "YES");
            startActivity(envioMovilesActivity);
            finish();
        }  else if (id == R.id.nav_envioRV) {
            Intent envioRVActivity = new Intent(getApplicationContext(), EnvioRVActivity.class);
            envioRVActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            envioRVActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            envioRVActivity.putExtra("tipoParcela", "RV");
            envioRVActivity.putExtra("EnviarRV", "YES");
            startActivity(envioRVActivity);
            finish();
        } else if (id == R.id.nav_parcelasEnviadas) {
            Intent parcelasEnviadasActivity = new Intent(getApplicationContext(), ParcelasEnviadasActivity.class);
            parcelasEnviadasActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            parcelasEnviadasActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(parcelasEnviadasActivity);
            finish();
        } else if (id == R.id.nav_parcelasInterrumpidas) {
            Intent parcelasInterrumpidas = new Intent(getApplicationContext(), EvaluacionesPospuestasActivity.class);
            parcelasInterrumpidas.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            parcelasInterrumpidas.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(parcelasInterrumpidas);
            finish();
        } else if (id == R.id.nav_evaluacionesRecuperadas) {
            Intent evaluacionesRecuperadasActivity = new Intent(getApplicationContext(), EvaluacionesAutoguardadasActivity.class);
            evaluacionesRecuperadasActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            evaluacionesRecuperadasActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(evaluacionesRecuperadasActivity);
            finish();
        } else if (id == R.id.nav_graficoDanio) {
            Intent graficasDanioActivity = new Intent(getApplicationContext(), GraficasDanioActivity.class);
            graficasDanioActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            graficasDanioActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(graficasDanioActivity);
            finish();
        } else if (id == R.id.nav_horasFavorables) {
            Intent horasFavorablesActivity = new Intent(getApplicationContext(), HorasFavorablesActivity.class);
            horasFavorablesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            horasFavorablesActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(horasFavorablesActivity);
            finish();
        } else if (id == R.id.nav_historicosresumenes) {
            Intent historicosResumenesActivity = new Intent(getApplicationContext(), HistoricosResumenesActivity.class);
            historicosResumenesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            historicosResumenesActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(historicosResumenesActivity);
            finish();
        } else if (id == R.id.nav_help) {

            // The quick guide is opened from external storage, at the path and file name given by
            // DbConstants.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DbConstants.PATH_FILES + DbConstants.NOM_ARCHIVO_GUIA_RAPIDA);
            dbHandler.openFile(this, file);

        } else if (id == R.id.nav_herramientas) {
            Intent herramientasActivity = new Intent(getApplicationContext(), HerramientasActivity.class);
            herramientasActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            herramientasActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(herramientasActivity);
            finish();
        } else if (id == R.id.nav_exit) { ///Exits the app through LoginActivity.class
            final AlertDialog alertDialog = new AlertDialog.Builder(EnvioFijasActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea salir de la app?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent inicioActivity = new Intent(getApplicationContext(), LoginActivity.class);
                    inicioActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    inicioActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The EXIT extra is handed to LoginActivity together with the cleared task.
                    inicioActivity.putExtra("EXIT", true);
                    startActivity(inicioActivity);
                    finish();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        // The drawer closes after every selection, including the ones that only open a
        // confirmation dialog; returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Required by the implemented AdapterView.OnItemSelectedListener; the list uses item clicks
     * instead, so both selection callbacks are empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
