/*
 * Base screen that supplies the navigation drawer, the checks that enable its items, and shared
 * dialogs. onCreate prepares a DbHandler, the application object, the date variables and the
 * session check. A subclass must then call setContentView with a layout holding toolbar,
 * drawer_layout and nav_view before calling inicializacionComponentesVista, because that method
 * looks those views up. inicializacionComponentesVista wires the drawer and runs
 * validarFechaLimiteEvaluar, which disables menu items according to the deadline, the polygon
 * download, automatic time and the downloaded statistics. onNavigationItemSelected sends most
 * items to another screen in a cleared new task and finishes this one, while synchronisation and
 * exit first ask for confirmation.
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

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.nullwire.trace.ExceptionHandler;

import java.io.File;

/**
 * The drawer, its date/polygon/automatic time gate and the dialogs every screen written after the
 * first ones shares: a screen extends it, sets its layout (with drawer_layout, toolbar and nav_view)
 * and calls inicializacionComponentesVista with its title.
 */
public abstract class NavegacionActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * A DbHandler made here from the application context, used for queries. It is a different
     * object from globalVariables.
     */
    protected DbHandler dbHandler;
    /**
     * The application object, where LoginActivity stores the technician's id and name.
     */
    protected DbHandler globalVariables;
    protected SessionManager sessionManager;
    /**
     * Read once in onCreate. Index 1 is passed as the evaluation deadline.
     */
    protected String[] dateValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExceptionHandler.register(this, DbConstants.URLLOGERRORES);

        dbHandler = new DbHandler(getApplicationContext());
        globalVariables = (DbHandler) getApplicationContext();
        // Loaded before any subclass code runs, so the value is ready when
        // inicializacionComponentesVista reads it.
        dateValues = dbHandler.getDateVariables();

        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
    }

    /**
     * This method sets the toolbar with the title and the icon of the navigation drawer menu, and
     * runs the gate of the menu items
     */
    protected void inicializacionComponentesVista(String titulo) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titulo);
        toolbar.setSubtitleTextColor(Color.LTGRAY);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer so the toolbar icon follows its open state. syncState
        // then draws the icon for the current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs on every screen built on this class, so the menu gate is applied each time a screen
        // opens.
        validarFechaLimiteEvaluar(dateValues[1]);
    }

    /**
     * This method validates the evaluation period, the downloaded polygon and the automatic date and time,
     * disabling menu items when any of them fails
     */
    protected void validarFechaLimiteEvaluar(String fechaLimite) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Any one failing condition disables the same twelve evaluation and sending items. Each
        // failing condition also opens its own dialog, so up to three dialogs can stack.
        if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite) || !sessionManager.getPoligonoDescargado()
                || !DbHandler.isTimeAutomatic(getApplicationContext())) {

            // The deadline check is called again here, so each message matches the test that
            // failed.
            if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite))
                showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación", 0);

            if (!sessionManager.getPoligonoDescargado()) {

                showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado", 0);

            }
            if (!DbHandler.isTimeAutomatic(getApplicationContext()))
                showMessage("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android." +
                        "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática", 0);

            // Disabled items stay visible in the drawer but cannot be chosen. Home, sent plots,
            // history summaries, help, tools and exit are never disabled here.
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

        // The two chart items depend only on whether their statistics were downloaded, separate
        // from the evaluation gate.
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
        // accionChosen 1 finishes the screen and restarts it with the same intent, so onCreate and
        // the menu gate run again. accionChosen 0 only dismisses; other values do nothing in the
        // handler.
        final AlertDialog alertDialog = new AlertDialog.Builder(NavegacionActivity.this).create();
        // Not cancelable, so the message stays until OK is pressed.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mensaje);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (accionChosen == 1) {
                    finish();
                    startActivity(getIntent());
                    alertDialog.dismiss();
                } else if (accionChosen == 0) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.inicio) {
            // Like most items below, this starts the target in a cleared new task and finishes the
            // current screen, so only one screen remains on the stack.
            Intent intent = new Intent(getApplicationContext(), PrincipalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_regPredio) { ///Plot characterization/registration
            Intent gestionPrediosActivity = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            // The same characterization screen serves both fixed and mobile plots; the tipoParcela
            // extra ("fija" here, "movil" for mobile plots and RV) chooses the mode.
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
            final AlertDialog alertDialog = new AlertDialog.Builder(NavegacionActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea sincronizar sus parcelas fijas?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ///Request the technician's fixed plots through GetFijasSincronizadas

                    GetFijasSincronizadas getFijas = new GetFijasSincronizadas(NavegacionActivity.this);
                    // The technician id comes from the application object, where LoginActivity
                    // stored it, and is sent as text.
                    getFijas.get(String.valueOf(globalVariables.getIdTecnico()));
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
            // Editing and sending mobile plots open the same screen; the EditarParcelaMovil or
            // EnviarParcelaMovil extra tells them apart.
            Intent envioMovilesActivity = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            envioMovilesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            envioMovilesActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            envioMovilesActivity.putExtra("EditarParcelaMovil", "YES");
            startActivity(envioMovilesActivity);
            finish();
        }  else if (id == R.id.nav_evalRV) { ///Plot moving or RV (Moving plot and RV have the same structures in the apk)
            Intent gestionRVActivity = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            gestionRVActivity.putExtra("tipoParcela", "movil");
            // RV shares the mobile-plot screen and is marked only by the extra RV=YES.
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

            // The guide's path is the external storage root plus two constants. The screen is not
            // finished here, so the user comes back to it from the guide.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DbConstants.PATH_FILES + DbConstants.NOM_ARCHIVO_GUIA_RAPIDA);
            dbHandler.openFile(this, file);

        } else if (id == R.id.nav_herramientas) {
            Intent herramientasActivity = new Intent(getApplicationContext(), HerramientasActivity.class);
            herramientasActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            herramientasActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(herramientasActivity);
            finish();
        } else if (id == R.id.nav_exit) { ///Exits the app through LoginActivity.class
            final AlertDialog alertDialog = new AlertDialog.Builder(NavegacionActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea salir de la app?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent inicioActivity = new Intent(getApplicationContext(), LoginActivity.class);
                    inicioActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    inicioActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // LoginActivity sees this extra and finishes at once, which ends the app
                    // because the task was cleared.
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

        // Runs for every item, including those that only show a dialog, so the drawer never stays
        // open over it.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled.
        return true;
    }
}
