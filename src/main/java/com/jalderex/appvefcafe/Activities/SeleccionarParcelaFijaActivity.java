/*
 * Lists the fixed parcels due for evaluation on a date read from the database and lets the
 * technician start one after a 30-second confirmation countdown. onCreate reads two date values:
 * the second gates the navigation drawer, and the first selects which parcels are listed. Tapping
 * a row opens a non-cancelable dialog driven by a CountDownTimer. Either the timer running out or
 * the dialog's start button voids the parcel's earlier plants, creates an evaluation, resets the
 * per-evaluation values held in the application object and opens the parcel graphic screen. The
 * drawer's items each replace the whole task with another screen, or ask for confirmation first.
 */
package com.jalderex.appvefcafe.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
 * Also acts as the drawer's item listener; the AdapterView selection callbacks are implemented but
 * empty.
 */
public class SeleccionarParcelaFijaActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener{
    /**
     * dbHandler is a fresh instance for queries, while globalVariables is the application object
     * itself cast to DbHandler, so values set on it outlive this activity and are read by later
     * screens.
     */
    private DbHandler dbHandler,globalVariables;
    private ListView listView;
    private SessionManager sessionManager;
    private ProgressDialog progress;
    /**
     * Set only when a row is tapped; onDestroy uses a non-null value as the sign that progress was
     * created too.
     */
    private CountDownTimer temporizador;
    private TextView tvNothingToShow;

    /**
     * Order matters: the drawer must be wired before validarFechaLimiteEvaluar disables its items,
     * and both date values are read once up front so the check and the list use the same snapshot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccionar_parcela_fija);
        ExceptionHandler.register(this, "http://logs.example/webserver/log_appvefcafe/server.php");
        dbHandler = new DbHandler(getApplicationContext());
        // This cast assumes the application class is DbHandler; any other application class would
        // throw ClassCastException here.
        globalVariables = (DbHandler)getApplicationContext();
        // Index 1 is the date passed to the evaluation-limit check and index 0 the date that
        // selects the parcels; the array must hold at least two entries.
        String varsFechaEvaluacion[] = dbHandler.getDateVariables();
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        tvNothingToShow = (TextView)findViewById(R.id.tvNothingToShowFijasEvaluar);
        inicializacionComponentesVista();
        validarFechaLimiteEvaluar(varsFechaEvaluacion[1]);
        crearListaDeDatos(varsFechaEvaluacion[0]);
    }

    /**
     * Splits each row from getParcelasFijasParaEvaluar into parallel column arrays for CustomList.
     * Columns are, in order, parcel key, registration date, locality, municipality and a detail
     * field. With no rows, only the empty-state text is shown and no adapter or click listener is
     * installed.
     */
    private void crearListaDeDatos(String fechaEvaluacion){
        String datosParcelas[][] = dbHandler.getParcelasFijasParaEvaluar(fechaEvaluacion);
        if(datosParcelas.length == 0) tvNothingToShow.setVisibility(View.VISIBLE);
        else{
            String claves[] = new String[datosParcelas.length];
            String fechas[] = new String[datosParcelas.length];
            String localidades[] = new String[datosParcelas.length];
            String municipios[] = new String [datosParcelas.length];

            String detalleParcelas[] = new String[datosParcelas.length];

            System.out.println("a parcelas fijas despues de remover elemento "+datosParcelas.length);
            // Every row must have at least five columns; only the date column is reformatted,
            // through arreglarFecha, before display.
            for(int i=0;i<datosParcelas.length;i++){
                claves[i] = datosParcelas[i][0];
                fechas[i] = dbHandler.arreglarFecha(datosParcelas[i][1]);
                localidades[i] = datosParcelas[i][2];
                municipios[i] = datosParcelas[i][3];
                detalleParcelas[i] = datosParcelas[i][4];
            }

            // The two nulls fill optional columns that this list does not use, and "evaluarFijas"
            // tells CustomList which layout mode to use.
            CustomList customList = new CustomList(this, claves, fechas, localidades, municipios,
                    detalleParcelas, null,null, "C. Parcela:", "Fecha Reg:","Localidad:",
                    "Municipio:", "evaluarFijas");
            listView = (ListView) findViewById(R.id.listView);
            listView.setAdapter(customList);

            // Each tap builds a new timer and dialog and stores them in the fields, so onDestroy
            // and the button handlers always act on the most recent pair.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int itemChoosen, long id) {
                    // May be null on devices without a vibrator, hence the null checks before
                    // every vibrate or cancel.
                    final Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // 30 s countdown; the "start now" button unlocks in the last 15 s
                    temporizador = new CountDownTimer(30000,1000) {
                        // Runs once at start and then about once per second. The start button is
                        // disabled first and enabled again only once whole seconds left reach 15
                        // or fewer. For example, 16000 ms gives 16 and the button stays off, while
                        // 15999 ms gives 15 and it turns on.
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progress.getButton(ProgressDialog.BUTTON_POSITIVE).setEnabled(false);
                            // The one-argument Html.fromHtml is deprecated from API 24, so newer
                            // devices use the flagged form; the markup differs only by an extra
                            // border on the heading.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                progress.setMessage(Html.fromHtml("Está a punto de evaluar la parcela: <br/>"+
                                        "<div style='border:2px solid Tomato;'><h1 style='color:red;text-align:center;'>"+claves[itemChoosen]+"</h1></div>"+
                                        "Quedan "+(millisUntilFinished / 1000) +" Segundos para iniciar la evaluación automáticamente",Html.FROM_HTML_MODE_LEGACY));
                            else
                                progress.setMessage(Html.fromHtml("Está a punto de evaluar la parcela: <br/>" +
                                        "<div style='border:2px solid Tomato;'><h1 style='color:red;text-align:center;border:2px solid Tomato;'>"+claves[itemChoosen]+"</h1></div>" +
                                        "Quedan "+(millisUntilFinished / 1000) +" Segundos para iniciar la evaluación automáticamente"));
                            // Vibrates 300 ms on every tick, so the phone buzzes about once a
                            // second for the whole countdown.
                            if (v != null)
                                v.vibrate(300);
                            if((millisUntilFinished / 1000) <= 15)
                                progress.getButton(ProgressDialog.BUTTON_POSITIVE).setEnabled(true);
                        }

                        // On timeout the evaluation starts without a tap. The parcel id is the
                        // adapter's item at the tapped position, parsed as an int, so getItem must
                        // return a numeric string.
                        @Override
                        public void onFinish() {
                            progress.dismiss();
                            if (v != null) v.cancel();
                            irEvaluacionParcelaFija(Integer.parseInt(listView.getAdapter().getItem(itemChoosen).toString()),claves[itemChoosen]);
                        }
                    };
                    // Not cancelable, so Back or an outside touch cannot close the dialog while
                    // the timer keeps running; only the two buttons or the timer end it.
                    progress = new ProgressDialog(SeleccionarParcelaFijaActivity.this);
                    progress.setCancelable(false);
                    // Cancelling the timer here stops onFinish from also firing, which would
                    // otherwise create a second evaluation for the same parcel.
                    progress.setButton(ProgressDialog.BUTTON_POSITIVE, "Comenzar a evaluar YA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progress.dismiss();
                            if (v != null) v.cancel();
                            temporizador.cancel();
                            irEvaluacionParcelaFija(Integer.parseInt(listView.getAdapter().getItem(itemChoosen).toString()), claves[itemChoosen]);
                        }
                    });

                    // Stops both the countdown and the vibration and leaves the user on the list
                    // with nothing created.
                    progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progress.dismiss();
                            temporizador.cancel();
                            if (v != null) v.cancel();
                        }
                    });
                    // show() must come before start(), because the first tick fires at once and
                    // calls getButton, which returns null until the dialog is shown.
                    progress.show();
                    temporizador.start();
                }
            });
        }
    }

    /**
     * A countdown still running when the screen goes (a rotation, say) would start the evaluation
     * from a dead screen, so it ends here with its dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null timer implies progress was assigned in the same tap, so dismissing it cannot
        // hit a null field.
        if (temporizador != null) {
            temporizador.cancel();
            progress.dismiss();
        }
    }

    /**
     * Each call builds its own non-cancelable dialog, so several failed checks stack one dialog
     * per message, each needing its own OK.
     */
    public void showMessage(String mensaje){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mensaje);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Blocks evaluation and sending when any of three conditions fails: the date is past the
     * allowed period, the state polygon has not been downloaded, or the phone's clock is not set
     * to automatic. Each failing condition shows its own message. The statistics items are checked
     * separately and are disabled even when evaluation is allowed.
     */
    private void validarFechaLimiteEvaluar(String fechaEvaluacion){
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        if(!dbHandler.esPosibleEvaluarOEnviarAun(fechaEvaluacion) || !sessionManager.getPoligonoDescargado()
                || !DbHandler.isTimeAutomatic(getApplicationContext())){
            if(!dbHandler.esPosibleEvaluarOEnviarAun(fechaEvaluacion)) showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación");
            if(!sessionManager.getPoligonoDescargado()) showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado");
            if(!DbHandler.isTimeAutomatic(getApplicationContext()))showMessage("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android."+
                    "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática");
            // These twelve items are disabled together; the home, sent-parcels, historic
            // summaries, tools, help and exit items stay usable.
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
        // Each statistics screen stays disabled until its own data set has been downloaded into
        // the session.
        if(!sessionManager.getEstadisticosHorasFavorablesDescargado())
            navigationView.getMenu().findItem(R.id.nav_horasFavorables).setEnabled(false);
        if(!sessionManager.getEstadisticosSeveridadDescargado())
            navigationView.getMenu().findItem(R.id.nav_graficoDanio).setEnabled(false);
    }

    /**
     * The toggle ties the toolbar's hamburger icon to the drawer, and syncState sets the icon to
     * match the drawer's current open or closed state.
     */
    private void inicializacionComponentesVista(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("P. fijas a evaluar esta semana");
        toolbar.setSubtitleTextColor(Color.LTGRAY);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Earlier plants of this parcel are voided before the new evaluation is created. The shared
     * per-evaluation state is then reset, so nothing carries over from a previous parcel.
     */
    private void irEvaluacionParcelaFija(int idParcela,String claveParcela){
        dbHandler.anularPlantasAnterioresParaNuevaEvaluacion(idParcela);
        // The technician id comes from the application-wide state, presumably set at login, and is
        // stored on the new evaluation row with the type "fija".
        int idTecnico = globalVariables.getIdTecnico();
        int idEvaluacion = dbHandler.crearEvaluacion(idParcela,claveParcela,idTecnico,"fija");
        globalVariables.setNoPlantasEvaluadas(0);
        globalVariables.setIdParcela(idParcela);
        globalVariables.setParcelaFija(true);
        globalVariables.setRV(false);
        globalVariables.setEdadPlanta(0.0);
        globalVariables.setEdadRecepa(0.0);
        globalVariables.setPrimeraPlantaEvaluada(false);
        globalVariables.setIdEvaluacion(idEvaluacion);
        Intent intent = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task, so Back from the graphic screen
        // cannot return to this list or to an already-started countdown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra "tipoLogEvaluacion" is set to "I" for every evaluation started from this
        // screen.
        intent.putExtra("tipoLogEvaluacion","I");
        startActivity(intent);
        finish();
    }

    private void printMessage(String msg){
        Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Required by OnItemSelectedListener; selection events are ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * super is not called, so Back never leaves this screen; it only closes the drawer when it is
     * open.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    /**
     * action_settings is consumed without doing anything; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every branch that changes screen clears the task and finishes this activity, so the chosen
     * screen becomes the only one in the task. The branches differ only in the target class and
     * the extras that tell the shared screens which mode to open in.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.inicio){
            Intent intent = new Intent(getApplicationContext(),PrincipalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_regPredio){
            Intent intent = new Intent(getApplicationContext(),ParcelaCaracterizacionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela","fija");
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_evalParcelaFija){
            // Restarting this same activity reruns onCreate, which reloads the date values and
            // rebuilds the list.
            Intent intent = new Intent(getApplicationContext(),SeleccionarParcelaFijaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_sincronizarPF){
            // The ACCEPT handler does not dismiss explicitly because an AlertDialog button closes
            // its dialog after the handler runs.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea sincronizar sus parcelas fijas?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The technician id is sent as text; GetFijasSincronizadas receives this
                    // activity as its context.
                    GetFijasSincronizadas getFijasSincronizadas = new GetFijasSincronizadas(SeleccionarParcelaFijaActivity.this);
                    System.out.println("ID TECNICO "+globalVariables.getIdTecnico());
                    getFijasSincronizadas.get(String.valueOf(globalVariables.getIdTecnico()));
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }else if(id == R.id.nav_evalPM){
            Intent intent = new Intent(getApplicationContext(),ParcelaCaracterizacionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela","movil");
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_editarPM){
            Intent intent = new Intent(getApplicationContext(),EnvioMovilesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EditarParcelaMovil","YES");
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_evalRV){
            // Reuses the characterization screen in mobile mode, with the "RV" extra selecting the
            // RV variant.
            Intent intent = new Intent(getApplicationContext(),ParcelaCaracterizacionActivity.class);
            intent.putExtra("tipoParcela","movil");
            intent.putExtra("RV","YES");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_editarRV){
            Intent intent = new Intent(getApplicationContext(),EnvioRVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EditarRV","YES");
            startActivity(intent);
            finish();
        } else if(id == R.id.nav_envioPF){
            Intent intent = new Intent(getApplicationContext(),EnvioFijasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_envioPM){
            Intent intent = new Intent(getApplicationContext(),EnvioMovilesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela","movil");
            intent.putExtra("EnviarParcelaMovil","YES");
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_envioRV){
            Intent intent = new Intent(getApplicationContext(),EnvioRVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tipoParcela","RV");
            intent.putExtra("EnviarRV","YES");
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_parcelasEnviadas){
            Intent intent = new Intent(getApplicationContext(),ParcelasEnviadasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if (id == R.id.nav_parcelasInterrumpidas){
            Intent intent = new Intent(getApplicationContext(),EvaluacionesPospuestasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if (id == R.id.nav_evaluacionesRecuperadas){
            Intent intent = new Intent(getApplicationContext(),EvaluacionesAutoguardadasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if (id == R.id.nav_graficoDanio){
            Intent intent = new Intent(getApplicationContext(),GraficasDanioActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if (id == R.id.nav_horasFavorables){
            Intent intent = new Intent(getApplicationContext(),HorasFavorablesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_historicosresumenes){
            Intent intent = new Intent(getApplicationContext(),HistoricosResumenesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if (id == R.id.nav_help){
            // The quick guide is opened from a fixed path on external storage built from the two
            // constants; nothing here checks that the file exists.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+DbConstants.PATH_FILES+DbConstants.NOM_ARCHIVO_GUIA_RAPIDA);
            dbHandler.openFile(this,file);
        }else if(id == R.id.nav_herramientas){
            Intent intent = new Intent(getApplicationContext(),HerramientasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if(id == R.id.nav_exit){
            // Exit passes EXIT true to the login screen after clearing the task, so what exiting
            // means is left to LoginActivity.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea salir de la app?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXIT",true);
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

        // Runs after every branch, including those that only showed a dialog, and returning true
        // marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
