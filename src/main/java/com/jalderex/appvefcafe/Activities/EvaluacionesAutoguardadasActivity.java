/*
 * Lists the recovered evaluations the database returns and lets the user resume one of them.
 * onCreate opens the database helper, checks the login, tests the evaluation deadline and device
 * settings to disable drawer entries, sets up the toolbar and drawer, then fills the list. Tapping
 * a row asks for confirmation, writes the chosen evaluation's ids, plant count and parcel type
 * into the application object, and opens GraficaParcelaActivity as a fresh task. The drawer menu
 * routes to the app's other screens, each time clearing the task and finishing this one.
 */
package com.jalderex.appvefcafe.Activities;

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
import android.widget.ListView;
import android.widget.TextView;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.io.File;

public class EvaluacionesAutoguardadasActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener,NavigationView.OnNavigationItemSelectedListener{

    /**
     * dbHandler is a helper built on the application context. globalVariables is the application
     * object itself cast to DbHandler, so values set on it outlive this activity and are shared
     * with any activity that reads the application object.
     */
    private DbHandler dbHandler,globalVariables;
    private SessionManager sessionManager;
    private ListView listView;
    private TextView tvNothingToShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluaciones_recuperadas);
        // Registered before the database and session work below, so the reporter is already in
        // place for the rest of onCreate.
        ExceptionHandler.register(this, "http://crashlog.example/webserver/log_appvefcafe/server.php");
        dbHandler = new DbHandler(getApplicationContext());
        globalVariables = (DbHandler)getApplicationContext();
        // Index 1 of this array is taken as the last date evaluations are allowed and is checked
        // in validarFechaLimiteEvaluar.
        String[] dateVariables = dbHandler.getDateVariables();
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();

        tvNothingToShow = (TextView) findViewById(R.id.tvNothingToShowRecuperadas);

        // Must run after setContentView because it looks up the navigation view to disable items;
        // the drawer listener itself is attached afterwards in inicializacionComponentesVista.
        validarFechaLimiteEvaluar(dateVariables[1]);
        inicializacionComponentesVista();
        crearListaDeDatos();
    }

    private void validarFechaLimiteEvaluar(String fechaLimiteEvaluar) {

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Each failed condition shows its own dialog, so up to three messages can stack. The same
        // twelve entries for registering, evaluating, editing, syncing and sending are disabled
        // whichever check failed. The list built in crearListaDeDatos is not touched by these
        // checks.
        if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimiteEvaluar) || !sessionManager.getPoligonoDescargado() || !DbHandler.isTimeAutomatic(getApplicationContext())) {

            if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimiteEvaluar)) {
                showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación");
            }
            if (!sessionManager.getPoligonoDescargado()) {
                showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado");
            }
            if (!DbHandler.isTimeAutomatic(getApplicationContext())) {
                showMessage("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android." +
                        "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática");
            }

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

        // These two chart entries depend only on their own download flags, independent of the
        // deadline and settings checks above.
        if (!sessionManager.getEstadisticosHorasFavorablesDescargado()) {
            navigationView.getMenu().findItem(R.id.nav_horasFavorables).setEnabled(false);
        }

        if (!sessionManager.getEstadisticosSeveridadDescargado()) {
            navigationView.getMenu().findItem(R.id.nav_graficoDanio).setEnabled(false);
        }
    }

    private void crearListaDeDatos() {

        String[][] recoveredEvaluations = dbHandler.getParcelasMovilesFijasRecuperadas();

        // With no rows the empty-state text is shown, but an adapter with zero rows is still set
        // below, so the list simply stays empty.
        if (recoveredEvaluations.length == 0) {
            tvNothingToShow.setVisibility(View.VISIBLE);
        }

        // Declared final so the click listener below can read them after this method returns.
        final String[] idEvaluacion = new String[recoveredEvaluations.length];
        final String[] cParcela = new String[recoveredEvaluations.length];
        final String[] municipio = new String[recoveredEvaluations.length];
        final String[] localidad = new String[recoveredEvaluations.length];
        final String[] tipoParcela = new String[recoveredEvaluations.length];
        final String[] idParcela = new String[recoveredEvaluations.length];

        // Query columns are 0 evaluation id, 1 parcel code, 2 locality, 3 municipality, 4 parcel
        // type, 5 parcel id. For example, the row {"12","P-3","Loc","Mun","fija","7"} displays
        // P-3, Mun, Loc, fija, and resumes evaluation 12 of parcel 7 as a fixed parcel.
        for (int i = 0; i < recoveredEvaluations.length; i++) {
            idEvaluacion[i]   = recoveredEvaluations[i][0];
            cParcela[i]       = recoveredEvaluations[i][1];
            localidad[i]      = recoveredEvaluations[i][2];
            municipio[i]      = recoveredEvaluations[i][3];
            tipoParcela[i]    = recoveredEvaluations[i][4];
            idParcela[i]      = recoveredEvaluations[i][5];
        }

        CustomList customList;
        // idEvaluacion is passed as the fifth array, so it sets the row count and is what getItem
        // returns. dato7 is null, and the evaluarFijas action never reads it because only the send
        // actions check status.
        customList = new CustomList(EvaluacionesAutoguardadasActivity.this,
                cParcela,municipio, localidad, tipoParcela,
                idEvaluacion, idParcela, null,
                "C. Parcela:", "Municipio:",
                "Localidad:", "Tipo Parcela:",
                "evaluarFijas");

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(customList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int itemChoosen,
                                    long id) {

                // itemChoosen is the row position and indexes every parallel array. The dialog
                // cannot be cancelled, so the user must press one of its two buttons.
                final AlertDialog alertDialog = new AlertDialog.Builder(EvaluacionesAutoguardadasActivity.this).create();
                alertDialog.setCancelable(false);
                alertDialog.setMessage("¿Desea continuar evaluando la parcela " + cParcela[itemChoosen] + " ?");
                // Prints the adapter item for the row, which is that row's evaluation id because
                // CustomList is backed by idEvaluacion.
                System.out.println(listView.getAdapter().getItem(itemChoosen).toString());
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The ids are stored as text and parsed here; a non-numeric id
                                // throws NumberFormatException when ACEPTAR is pressed.
                                irContinuarEvaluacionParcelas(
                                                Integer.valueOf(idEvaluacion[itemChoosen]),
                                                tipoParcela[itemChoosen],
                                                Integer.valueOf(idParcela[itemChoosen]));
                            }
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
    }


    private void irContinuarEvaluacionParcelas(int idEvaluacion, String tipoParcela, int idParcela){

        //actualiza el numero de plantas que llevan evaluadas las parcelas
        globalVariables.setNoPlantasEvaluadas(dbHandler.countPlantsParcela(idEvaluacion, tipoParcela));
        // Plant ages go back to 0.0 and the first-plant flag to false, so values left from an
        // earlier evaluation do not carry into this one.
        globalVariables.setIdEvaluacion(idEvaluacion);
        globalVariables.setIdParcela(idParcela);
        globalVariables.setEdadPlanta(0.0);
        globalVariables.setEdadRecepa(0.0);
        globalVariables.setPrimeraPlantaEvaluada(false);

        // "movil" clears both flags, "fija" sets only parcelaFija, and "RV" sets only RV. Any
        // other text leaves both flags as they already were in the application object.
        if(tipoParcela.equals("movil")){

            globalVariables.setParcelaFija(false);
            globalVariables.setRV(false);

        }else if(tipoParcela.equals("fija")){

            globalVariables.setParcelaFija(true);
            globalVariables.setRV(false);

        }else if(tipoParcela.equals("RV")){

            globalVariables.setParcelaFija(false);
            globalVariables.setRV(true);
        }

        // CLEAR_TASK with NEW_TASK drops the back stack, so GraficaParcelaActivity becomes the
        // only activity; tipoLogEvaluacion is passed as "A".
        Intent intent = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tipoLogEvaluacion","A");
        startActivity(intent);
        finish();
    }

    /**
     * Required by AdapterView.OnItemSelectedListener and does nothing; row taps are handled by the
     * item click listener set in crearListaDeDatos.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows a non-cancellable dialog with a single OK button; each call opens its own dialog, so
     * repeated calls stack.
     */
    public void showMessage(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Titles the toolbar, ties the drawer toggle to it, and makes this activity handle drawer item
     * taps.
     */
    private void inicializacionComponentesVista() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Evaluaciones Autoguardadas");
        toolbar.setSubtitleTextColor(Color.LTGRAY);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Back only closes an open drawer. super.onBackPressed is not called, so back does nothing
     * when the drawer is closed and the user must leave through the menu.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Each screen entry starts its target with CLEAR_TASK and NEW_TASK and then finishes, so the
     * back stack is replaced rather than added to.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.inicio) {

            Intent intent = new Intent(getApplicationContext(), PrincipalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_regPredio) {

            Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // tipoParcela tells the characterization screen what kind of parcel to register;
            // nav_evalPM opens the same screen with "movil".
            intent.putExtra("tipoParcela","fija");
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_evalParcelaFija) {

            Intent intent = new Intent(getApplicationContext(), SeleccionarParcelaFijaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_sincronizarPF) {

            // Sync asks first. On ACEPTAR, GetFijasSincronizadas fetches using the technician id
            // from the shared application state, and this screen stays open.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea sincronizar sus parcelas fijas?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    GetFijasSincronizadas getFijas = new GetFijasSincronizadas(EvaluacionesAutoguardadasActivity.this);
                    System.out.println("ID TECNICO " + globalVariables.getIdTecnico());
                    getFijas.get(String.valueOf(globalVariables.getIdTecnico()));

                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        } else if (id == R.id.nav_evalPM) {

            Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela", "movil");
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_editarPM) {

            Intent intent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // EnvioMovilesActivity serves editing here and sending under nav_envioPM; the extra
            // flag tells the two apart.
            intent.putExtra("EditarParcelaMovil", "YES");
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_evalRV) {

            Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            // RV reuses the mobile characterization screen and is marked only by the extra RV=YES.
            intent.putExtra("tipoParcela", "movil");
            intent.putExtra("RV", "YES");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_editarRV) {

            Intent intent = new Intent(getApplicationContext(), EnvioRVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EditarRV", "YES");
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_envioPF) {

            Intent intent = new Intent(getApplicationContext(), EnvioFijasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_envioPM) {

            Intent intent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela", "movil");
            intent.putExtra("EnviarParcelaMovil", "YES");
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_envioRV) {

            Intent intent = new Intent(getApplicationContext(), EnvioRVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela", "RV");
            intent.putExtra("EnviarRV", "YES");
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_parcelasEnviadas) {

            Intent intent = new Intent(getApplicationContext(), ParcelasEnviadasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_parcelasInterrumpidas) {

            Intent intent = new Intent(getApplicationContext(), EvaluacionesPospuestasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_evaluacionesRecuperadas) {

            // Restarts this same activity, which rebuilds the list from the database.
            Intent intent = new Intent(getApplicationContext(), EvaluacionesAutoguardadasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_graficoDanio) {

            Intent intent = new Intent(getApplicationContext(), GraficasDanioActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_horasFavorables) {

            Intent intent = new Intent(getApplicationContext(), HorasFavorablesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_historicosresumenes) {

            Intent intent = new Intent(getApplicationContext(), HistoricosResumenesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_help) {

            // Opens the quick guide at a fixed path under external storage through dbHandler. No
            // activity is started, so only the drawer closes.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DbConstants.PATH_FILES + DbConstants.NOM_ARCHIVO_GUIA_RAPIDA);
            dbHandler.openFile(this, file);

        } else if (id == R.id.nav_herramientas) {

            Intent intent = new Intent(getApplicationContext(), HerramientasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_exit) {

            // Exit asks first and, on SI, makes LoginActivity the only activity with EXIT set to
            // true.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea salir de la app?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        // Runs for every item, including those that only opened a dialog; returning true shows the
        // item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
