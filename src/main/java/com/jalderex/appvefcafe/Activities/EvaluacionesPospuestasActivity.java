/*
 * Lists evaluations the technician postponed for mobile, fixed and RV parcels, reads them from the
 * local database and lets one be resumed. onCreate creates the database helper and the session,
 * then checks the evaluation deadline, the downloaded state polygon and the phone's automatic time
 * setting, disabling drawer entries when any check fails. It then wires the drawer and fills the
 * list. Tapping a row asks for confirmation, writes the parcel type, ids and plant count into the
 * application-wide DbHandler, and opens GraficaParcelaActivity in a fresh task. The drawer handler
 * sends every other menu entry to its screen in the same way and closes this activity each time.
 */
package com.jalderex.appvefcafe.Activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.io.File;

/**
 * Screen for postponed evaluations. It is also the drawer's item listener, and it implements
 * OnItemSelectedListener with empty bodies.
 */
public class EvaluacionesPospuestasActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Helper built per activity for database queries: date variables, interrupted parcels, plant
     * counts and opening the help file.
     */
    private DbHandler dbHandler;
    /**
     * The same DbHandler type, taken from the application context, so the values set here outlive
     * this activity and reach the next screen.
     */
    private DbHandler globalVariables;
    private SessionManager sessionManager;
    /**
     * Message view made visible only when the query returns zero rows; the list is left unset in
     * that case.
     */
    private TextView tvNothingToShow;
    private ListView listView;
    private ProgressDialog progress;

    private AutoCompleteTextView actvLatitud, actvLongitud, actvAltitud;

    private View dialogView;
    private AlertDialog alertDialog;
    private BroadcastReceiver broadcastReceiver;
    private double latitud=0.0;
    private double longitud=0.0;
    private double altitud=0.0;




    /**
     * The order matters: the layout must be set before any findViewById, and dbHandler and
     * sessionManager must exist before validarFechaLimiteEvaluar uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parcelas_interrumpidas);

        // Registers a handler that reports uncaught exceptions to the given log endpoint, before
        // any other work that could fail.
        ExceptionHandler.register(this, "http://errores.example/log/server.php");

        dbHandler = new DbHandler(getApplicationContext());
        // Casting the application context only works if the app's Application class is DbHandler;
        // otherwise this line throws ClassCastException.
        globalVariables = (DbHandler) getApplicationContext();
        // Index 1 of this array is passed below as the deadline checked by
        // esPosibleEvaluarOEnviarAun.
        String[] dateVariables=dbHandler.getDateVariables();
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        tvNothingToShow = (TextView) findViewById(R.id.tvNothingToShowInterrumpidas);

        // Runs before the drawer listener and list are set up, so failed checks show their dialogs
        // and disable menu items as the screen opens.
        validarFechaLimiteEvaluar(dateVariables[1]);
        inicializacionComponentesVista();

        crearListaDeDatos();



    }

    /**
     * Builds the list from the interrupted-parcel query. Each row must hold six columns in the
     * order clave, municipio, localidad, tipo, idParcela, idEvaluacion.
     */
    private void crearListaDeDatos() {

        // Declared final, like the column arrays, so the anonymous click listeners below can read
        // them by row position.
        final String parcelasMovilesFijasInterrumpidas[][]=dbHandler.getParcelasMovilesFijasInterrumpidas();
        //Evaluaciones pospuestas (parcelas moviles y fijas interrumpidas) por el tecnico
        if(parcelasMovilesFijasInterrumpidas.length==0){
            //Si no hay datos, se muestra un mensaje
            tvNothingToShow.setVisibility(View.VISIBLE);
        } else {
            //Si hay resultados, se enlistan en un ListView
            final String claves[] = new String[parcelasMovilesFijasInterrumpidas.length];
            // Splitting the rows into per-column arrays keeps index i the same across all six
            // arrays, so one list position picks matching values from each.
            final String municipios[] = new String[parcelasMovilesFijasInterrumpidas.length];
            final String localidades[] = new String[parcelasMovilesFijasInterrumpidas.length];
            final String tipoParcela[] = new String[parcelasMovilesFijasInterrumpidas.length];
            final String idParcela[] = new String[parcelasMovilesFijasInterrumpidas.length];
            final String idEvaluacion[] = new String[parcelasMovilesFijasInterrumpidas.length];

            //Copiar los datos obtenidos en unas listas para mostrarlos de una mejor forma
            for(int i=0; i< parcelasMovilesFijasInterrumpidas.length;i++) {
                claves[i] = parcelasMovilesFijasInterrumpidas[i][0];
                municipios[i] = parcelasMovilesFijasInterrumpidas[i][1];
                localidades[i] = parcelasMovilesFijasInterrumpidas[i][2];
                tipoParcela[i] = parcelasMovilesFijasInterrumpidas[i][3];
                idParcela[i] = parcelasMovilesFijasInterrumpidas[i][4];
                idEvaluacion[i] = parcelasMovilesFijasInterrumpidas[i][5];
            }
            // The four label strings pair with the first four arrays for display; the id arrays
            // travel with the adapter but are read here only by position in the click handler.
            CustomList list=new CustomList(this,claves, municipios,localidades,
                    tipoParcela,idParcela,idEvaluacion,null,"C. Parcela:","Municipio:",
                    "Localidad:","Tipo Parcela:","evaluarFijas");
            listView = (ListView) findViewById(R.id.listView);
            listView.setAdapter(list);

            // Each tap opens a confirmation dialog. Only ACEPTAR resumes the evaluation; CANCELAR
            // just closes the dialog.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                    // Not cancelable, so back or an outside touch cannot dismiss it; one of the
                    // two buttons must be chosen.
                    AlertDialog alertDialog = new AlertDialog.Builder(EvaluacionesPospuestasActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("\u00BFDesea continuar evaluando la parcela "+claves[position]+" ?");
                    System.out.println(listView.getAdapter().getItem(position).toString());
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // idParcela and idEvaluacion are stored as text and must parse as
                            // integers, or Integer.valueOf throws NumberFormatException here. For
                            // example, a row with columns "12" and "40" resumes parcel 12,
                            // evaluation 40.
                            irContinuarEvaluacionParcelas(Integer.valueOf(idParcela[position]), tipoParcela[position], claves[position], Integer.valueOf(idEvaluacion[position]));
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
    }



    /**
     * Disables twelve drawer entries when any of three conditions fails: the deadline has passed,
     * the state polygon was not downloaded, or the phone's automatic time is off. Each failed
     * condition shows its own dialog, so two failures stack two dialogs. Inicio, sent parcels,
     * help, tools, history, charts and exit stay enabled. The two statistics entries are checked
     * separately, whatever the result above.
     */
    private void validarFechaLimiteEvaluar(String fechaLimite) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if(!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite)
                || !sessionManager.getPoligonoDescargado()
                || !DbHandler.isTimeAutomatic(getApplicationContext()))
        {

             // Each condition is checked again on its own so that only the messages for the failed
             // conditions appear.
             if(!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite)){
                    showMessage("Ya no es posible evaluar. Fuera de periodo de evaluaci\u00f3n");
            }

            if(!sessionManager.getPoligonoDescargado()){
                showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado");
            }

            if (!(DbHandler.isTimeAutomatic(getApplicationContext()))) {
                showMessage("Debe tener activada la opci\u00f3n de Fecha y Hora Autom\u00e1tica de su tel\u00e9fono Android." +
                        "Vaya a Ajustes del tel\u00e9fono > Ajustes de Fecha y Hora > Activar Fecha y hora Autom\u00e1tica");
            }


            // Only the evaluation, sync, send, edit and resume entries are disabled, including the
            // one that reopens this screen.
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

        // Independent of the block above: the favorable-hours and damage-chart screens stay
        // enabled only if their statistics were downloaded.
        if(!sessionManager.getEstadisticosHorasFavorablesDescargado()){
            navigationView.getMenu().findItem(R.id.nav_horasFavorables).setEnabled(false);
        }
        if(!sessionManager.getEstadisticosSeveridadDescargado()){
            navigationView.getMenu().findItem(R.id.nav_graficoDanio).setEnabled(false);
        }


    }

    /**
     * The type string picks the parcel-kind flags in shared state: "movil" means neither fixed nor
     * RV, "fija" means fixed, and "RV" means RV. Any other value leaves the flags as the previous
     * screen set them. The rest of the shared values are always overwritten before the new screen
     * starts.
     */
    private void irContinuarEvaluacionParcelas(int idParcela, String tipoParcela, String clave, int idEvaluacion) {

        //Cuando el tecnico selecciona en la lista alguna parcela, se continua
        //con la evaluacion en GraficaParcelaActivity.
        if (tipoParcela.equals("movil"))
        {

            globalVariables.setParcelaFija(false);
            globalVariables.setRV(false);
        } else if (tipoParcela.equals("fija"))
        {

            globalVariables.setParcelaFija(true);
            globalVariables.setRV(false);
        }else if(tipoParcela.equals("RV")){
            globalVariables.setParcelaFija(false);
            globalVariables.setRV(true);
        }

        // Counts the plants already saved for this evaluation, looked up by evaluation id and
        // type, and stores the number so the evaluation screen knows how many are done.
        int noPlantasEvaluadas = dbHandler.countPlantsParcela(idEvaluacion,tipoParcela);
        globalVariables.setNoPlantasEvaluadas(noPlantasEvaluadas);
        globalVariables.setIdParcela(idParcela);
        // Plant and recepa ages are reset to 0.0, and the first-plant flag is set to false for the
        // resumed evaluation.
        globalVariables.setEdadPlanta(0.0);
        globalVariables.setEdadRecepa(0.0);
        globalVariables.setIdEvaluacion(idEvaluacion);
        globalVariables.setPrimeraPlantaEvaluada(false);



        Intent intent = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so back from the evaluation screen
        // cannot return here; finish() also ends this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "P" value is passed as the evaluation log type for an evaluation resumed from this
        // list.
        intent.putExtra("tipoLogEvaluacion", "P");
        startActivity(intent);
        finish();
    }

    //Funcion para mostrar alertDialogs
    public void showMessage(String message) {

        // Not cancelable, so the user must tap OK. Several calls in a row stack dialogs, the last
        // one on top.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }






    /**
     * Sets the toolbar title, ties the drawer toggle to the toolbar, and routes drawer item taps
     * to onNavigationItemSelected.
     */
    private void inicializacionComponentesVista()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Evaluaciones pospuestas");
        toolbar.setSubtitleTextColor(Color.LTGRAY);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the toggle's hamburger icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void printMessage(String msg)
    {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Back only closes an open drawer; the superclass is not called, so this screen is left
     * through the drawer menu or by resuming an evaluation.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Most entries start their target activity in a cleared task and finish this one, some with
     * extras telling the target which mode to open in. Sync, help and exit stay on this screen,
     * except when exit is confirmed. Every id, matched or not, reaches the drawer close and
     * returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.inicio)
        {
            Intent intent = new Intent(getApplicationContext(), PrincipalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }else if(id == R.id.nav_regPredio){
            Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela", "fija");
            startActivity(intent);
            finish();

         }


        else if (id == R.id.nav_evalParcelaFija)
        {


            Intent intent = new Intent(getApplicationContext(), SeleccionarParcelaFijaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_sincronizarPF){
            // Confirming starts GetFijasSincronizadas for the technician id read from shared
            // state, sent as a string; canceling only closes the dialog.
            AlertDialog alertDialog= new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("\u00BFDesea sincronizar sus parcelas fijas?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GetFijasSincronizadas sincronizadas=new GetFijasSincronizadas(EvaluacionesPospuestasActivity.this);
                    System.out.println("ID TECNICO "+globalVariables.getIdTecnico());
                    sincronizadas.get(String.valueOf(globalVariables.getIdTecnico()));
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }  else if (id == R.id.nav_evalPM)
        {


            Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela", "movil");
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_editarPM)
        {
            Intent intent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EditarParcelaMovil", "YES");
            startActivity(intent);
            finish();
        }else if (id == R.id.nav_evalRV)
        {
            // Mobile-parcel characterization opened with the extra "RV" set to "YES", so the same
            // screen serves RV evaluation.
            Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            intent.putExtra("tipoParcela", "movil");
            intent.putExtra("RV", "YES");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }  else if (id == R.id.nav_editarRV)
        {
            Intent intent = new Intent(getApplicationContext(), EnvioRVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EditarRV", "YES");
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_envioPF)
        {
            Intent intent = new Intent(getApplicationContext(), EnvioFijasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_envioPM)
        {
            Intent intent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela", "movil");
            intent.putExtra("EnviarParcelaMovil", "YES");
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_envioRV)
        {
            Intent intent = new Intent(getApplicationContext(), EnvioRVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela", "RV");
            intent.putExtra("EnviarRV", "YES");
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_parcelasEnviadas)
        {
            Intent intent = new Intent(getApplicationContext(), ParcelasEnviadasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_parcelasInterrumpidas)
        {
            // Restarts this same activity, which queries the database again and rebuilds the list.
            Intent intent = new Intent(getApplicationContext(), EvaluacionesPospuestasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_evaluacionesRecuperadas)
        {
            Intent intent = new Intent(getApplicationContext(), EvaluacionesAutoguardadasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_graficoDanio)
            {

                Intent intent = new Intent(getApplicationContext(), GraficasDanioActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else if (id == R.id.nav_horasFavorables)
                {

                    Intent intent = new Intent(getApplicationContext(), HorasFavorablesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else if (id == R.id.nav_historicosresumenes)
                {

                    Intent intent = new Intent(getApplicationContext(), HistoricosResumenesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else if (id == R.id.nav_help)
            {
                // The quick-guide path is external storage plus the folder and file name from
                // DbConstants; dbHandler.openFile handles the opening, and this screen stays open.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DbConstants.PATH_FILES + DbConstants.NOM_ARCHIVO_GUIA_RAPIDA);
                dbHandler.openFile(this, file);
            }
            else if(id==R.id.nav_herramientas)
            {

                Intent intent = new Intent(getApplicationContext(), HerramientasActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            else if (id == R.id.nav_exit)
            {
                // Choosing SI starts LoginActivity in a cleared task with EXIT set to true; NO
                // only dismisses the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setCancelable(false);
                alertDialog.setMessage("\u00BFDesea salir de la app?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            }

            // Runs for every selected item, including those that just finished the activity, so
            // the drawer is not left open.
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
    }
