package com.jalderex.appvefcafe.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.appvefcafe.Services.GPS_Service;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase contiene referencias a los Componentes graficos de la vista, a los cuales se les implementan
 * listeners para obtener el dato ingresado.
 * Y contiene las referencias a los componentes graficos para capturar coordenadas manualmente.
 * Registra las parcelas en la base de datos interna de la app y registra una evaluación.
 * Inicia el servicio de obtención de coordenadas geografícas, tiene un contador en el cual indica el tiempo
 * por el cual estará buscando coordenadas geográficas.
 */
public class ParcelaCaracterizacionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    // Referencias utilizadas
    private DbHandler dbHandler, globalVariables;
    private Spinner spinner_municipio,spinner_organico,spinner_espaciamiento,spinner_variedad,
            spinner_fenologia,spinner_manejoFito,spinner_sombra,spinner_estado,
            spinnerTipoVivero,spinnerTipoTraspatio;

    private AutoCompleteTextView finca, localidad, hectareas, actvEdad; // Edad en El mes o año de la planta
    private RadioButton rbOrganico, rbNoOrganico, rbRegular, rbIrregular;
    private TextView tvManejo,tvTipoManejoNoOrganico,tvDisenioPlantacion;

    private LinearLayout llTipoVivero,llTipoTraspatio;
    private AutoCompleteTextView actvLatitud,actvLongitud,actvAltitud; // Vista para edición de coordenadas geográficas
    private AlertDialog alertDialog;// Objeto tipo AlertDialog
    private View dialogView; // Objeto View

    private ImageButton ibLocation;
    private ProgressDialog progress; // progressdialog utilizado para mostrar al usuario que se están obteniendo coordenadas.

    // Variables Globales a almacenar en bases de datos.
    private String composicion = "", tipoParcela = "", manejoOrganico = "", disenioPlantacion = "";
    /**
     * When all three coordinates are 0.0, the screen treats them as not yet obtained. Both
     * fieldsAreValidated and the GPS timeout rely on this sentinel.
     */
    private double latitud = 0.0, longitud = 0.0, altitud = 0.0;
    private Button btnListoParcela; // Botón que al ser pulsado inicia la evaluación en (Caso por caso)
    private BroadcastReceiver broadcastReceiver;
    private SessionManager sessionManager;
    private Toolbar toolbar; // Toolbar para mostrar coordenadas geográficas.
    /**
     * The bundle is filled in the click handler and passed to insertParcelaMovil or modificarPM.
     */
    private Bundle datos; // Bundle utilizado para almacenar la información al dar click en el botón btnListoParcela.
    private boolean editarPM; // Indicador que sabe si se está modificando o ya es una nueva parcela móvil.
    private DbConstants constantsDb;// Contiene Constantes como catálogos
    private boolean edicionLista = false; // Indica si se quiere modificar una parcela móvil desde la vista de parcelas móviles o el aet
    private String blockCharacterSet = "#*;()/,N"; // Caracteres bloqueados
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parcela);

        // Inicializar manejador de errores forzados de app
        ExceptionHandler.register(this, "http://reportes.example/webserver/log_appvefcafe/server.php");

        constantsDb = new DbConstants(); // Instanciando Objeto constantsDb
        dbHandler = new DbHandler(getApplicationContext()); // Instanciando Objeto dbHandler
        // The application object itself is cast to DbHandler. Flags and ids set on globalVariables
        // are shared with the other screens, while dbHandler is a separate instance used for
        // database calls.
        globalVariables = (DbHandler) getApplicationContext(); // Instanciando Objeto Global de variables

        // Index 1 of the returned array is the evaluation deadline used below, so the array must
        // hold at least two entries.
        String[] fechasEvaluacion = dbHandler.getDateVariables(); // Obtenemos último conjunto de fechas de evaluación
        tipoParcela = getIntent().getStringExtra("tipoParcela"); // Obtenemos la cadena tipo de parcela

        obtenerReferenciasVista(); // Método que devuelve las referencias a todos los componentes gráficos de la vista
        // The adapters must exist before recuperarDatosEditarParcelaMovil looks up positions in
        // them, so the spinners are initialised before the onCreate branching.
        initialize_spinners(); // Método que inicializa todos los spinners de la vista con sus respectivos datos a cargar
        Bundle b = getIntent().getExtras(); // Obtenemos el Bundle enviado a ésta vista

        // Determinar si se es parcela movil, aet o parcela fija.
        if (b != null) {
            // The branch order matters. A new AET, a mobile-plot edit and an AET edit are
            // recognised by their extras before the generic new-mobile or new-fixed case. Any
            // extras bundle must also carry "tipoParcela", because equals is called on it in the
            // first and last conditions.
            if (tipoParcela.equals("movil") && b.containsKey("RV")) { // Si se ha recibido como parámetro en el Bundle la llave RV y el tipoParcela es movil.
                // The RV flag must be set before inicializacionComponentesVista runs, because that
                // method picks the toolbar title from isRV().
                globalVariables.setRV(true); // Se establece la bandera de aet a verdadero.
                Log.e("RV - Caracterización", "YES");
                inicializacionComponentesVista(tipoParcela);
                llTipoTraspatio.setVisibility(View.VISIBLE); llTipoVivero.setVisibility(View.VISIBLE);
                // A new AET starts from a clean state: zero evaluated plants and no parcel id. The
                // parcel id is assigned only after the insert.
                globalVariables.setNoPlantasEvaluadas(0); // Número de plantas evaluadas se reestablecen a cero
                globalVariables.setIdParcela(0); // Inicializar idParcela
            }
            else if (b.containsKey("EditarParcelaMovil")) { // Sí se ha recibido por parámetro en Bundle la llave EditarParcelaMovil
                // The flag must be cleared before the view is initialised and the data is
                // recovered. Both steps read isRV() to decide the title and whether the vivero and
                // traspatio fields are shown.
                globalVariables.setRV(false); // Se establece la bandera de aet a falso.
                Log.e("PM - Edición","YES");
                inicializacionComponentesVista(tipoParcela);
                // This reads the parcel whose id is already held in globalVariables, so the caller
                // must set that id before starting this screen. It also needs the toolbar and
                // spinner adapters, which is why it runs after the view and spinner setup.
                recuperarDatosEditarParcelaMovil();
                ibLocation.setEnabled(false);
                editarPM = true; // Indicador de que es una modificación de parcela móvil
                if (!b.containsKey("EdicionDesdeLista")) { // Si no viene desde la lista de parcelas móviles
                    btnListoParcela.setText("Guardar y regresar a la evaluación");
                } else if (b.containsKey("EdicionDesdeLista")) { // Si viene desde la lista de parcelas móviles
                    btnListoParcela.setText("Guardar y regresar");
                    edicionLista = true; // Para indicar que se quiere modificar una parcela móvil desde la lista de evaluaciones de parcelas móviles
                }

            } // Parcela Movil
            else if (b.containsKey("EditarRV")) { // Sí se ha recibido por parámetro en Bundle la llave EditarRV
                // The flag is set first so that the recovered data also restores the vivero and
                // traspatio selections, which are read only when isRV() is true.
                globalVariables.setRV(true); // Se establece la bandera de aet a verdadero.
                Log.e("RV - Edición","YES");
                inicializacionComponentesVista(tipoParcela);
                if (!b.containsKey("EdicionDesdeLista")) {
                    recuperarDatosEditarParcelaMovil();
                    ibLocation.setEnabled(false);
                    editarPM = true; // Indicador de que es una modificación de parcela móvil
                    btnListoParcela.setText("Guardar e ir a evaluación");
                } else if (b.containsKey("EdicionDesdeLista")) {
                    recuperarDatosEditarParcelaMovil();
                    btnListoParcela.setText("Guardar y regresar");
                    ibLocation.setEnabled(false);
                    editarPM = true; // Indicador de que es una modificación de parcela móvil
                    edicionLista = true;
                }

            } // Area de Exploración Transectual
            else if ((tipoParcela.equals("movil") && !b.containsKey("RV")) || // Recibir por parámetro en Bundle el tipoParcela movil y no la llave RV
                    (tipoParcela.equals("fija") && !b.containsKey("RV"))
                    ) {
            // Llave tipoParcela es igual a fija y no existe RV en el set de parámetros.
                globalVariables.setRV(false);  // Se establece la bandera de aet a falso.
                Log.e("PM Caracterización","YES");
                // New mobile and new fixed plots share this path. The flag is false, the counters
                // are reset, and no stored data is loaded.
                inicializacionComponentesVista(tipoParcela); // Inicializa componentes gráficos
                globalVariables.setNoPlantasEvaluadas(0);
                globalVariables.setIdParcela(0);
            }
        } // Parcela móvil  o Parcela Fija


        sessionManager = new SessionManager(getApplicationContext());// Instanciando objeto Sessionmanager
        sessionManager.checkLogin();// Verificar si el usuario está loggeado
        progress = new ProgressDialog(this); // Instanciando objeto ProgressDialog
        addButtonListeners(tipoParcela); // Método que escucha por cada evento de botón utilizado
        // sessionManager must be created first, because this check reads whether the polygon and
        // the statistics have been downloaded.
        validarFechaLimiteEvaluar(fechasEvaluacion[1]); //Método que valida la fecha límite de evaluación

        // A single bundle serves every click on the ready button. Each click overwrites the same
        // keys, so a retry after a failed validation never leaves a stale value for a key that is
        // always written.
        datos = new Bundle(); // Instanciando objeto Bundle que almacena los datos de la parcela móvil o parcela fija o area de exploración transectual

    }
    /**
     * Recuperar datos de parcela móvil desde base de datos interna
     */
    private void recuperarDatosEditarParcelaMovil() {
        // Column indices used below: 5 municipality, 6 locality, 7 farm, 8 composition, 9
        // management type, 10 phytosanitary, 11 phenology, 12 shade, 13 spacing, 14 longitude, 15
        // latitude, 16 altitude, 17 variety, 18 age, 19 design, 20 hectares, 24 and 25 the AET
        // types.
        String[] parcela = dbHandler.getParcelaMovilParaEditar(globalVariables.getIdParcela());
        latitud = Double.valueOf(parcela[15]); // Obtener latitud
        longitud = Double.valueOf(parcela[14]); // Obtener longitud
        altitud = Double.valueOf(parcela[16]); // Obtener altitud
        // The stored latitude text needs at least 6 characters and the stored longitude at least
        // 7, or the subtitle substrings throw.
        toolbar.setSubtitle("Latitud: "+parcela[15].substring(0,6)+" Longitud: "+parcela[14].substring(0,7)+ " Altitud: "+parcela[16]);
        localidad.setText(parcela[6]); // Obtener localidad
        finca.setText(parcela[7]); // Obtener Finca
        hectareas.setText(parcela[20]); // Obtener hectáreas
        actvEdad.setText(parcela[18]); // Obtener edad
        Log.e("MUNINICIPIO",parcela[5]);
        // Selections are matched by exact text against the adapter's items. The stored value must
        // therefore be spelled exactly as one of the catalogue entries.
        spinner_municipio.setSelection(((ArrayAdapter)spinner_municipio.getAdapter()).getPosition(parcela[5])); // Obtener municipio
        spinner_manejoFito.setSelection(((ArrayAdapter)spinner_manejoFito.getAdapter()).getPosition(parcela[10]));// Obtener manejo fitosanitario
        spinner_fenologia.setSelection(((ArrayAdapter)spinner_fenologia.getAdapter()).getPosition(parcela[11])); // Obtener fenología
        spinner_sombra.setSelection(((ArrayAdapter)spinner_sombra.getAdapter()).getPosition(parcela[12]));// Obtener sombra
        spinner_espaciamiento.setSelection(((ArrayAdapter)spinner_espaciamiento.getAdapter()).getPosition(parcela[13]));// Obtener espaciamiento
        spinner_variedad.setSelection(((ArrayAdapter)spinner_variedad.getAdapter()).getPosition(parcela[17]));// Obtener variedad de café

        // The vivero and traspatio spinners are restored only for an AET. For a plain mobile plot
        // they stay hidden and keep their placeholder.
        if(globalVariables.isRV()){ // Si es un AET
            llTipoVivero.setVisibility(View.VISIBLE); llTipoTraspatio.setVisibility(View.VISIBLE); // Hacer visibles los layouts
            Log.e("TRASPATIO",parcela[24]);
            Log.e("VIVERO",parcela[25]);
            spinnerTipoVivero.setSelection(((ArrayAdapter)spinnerTipoVivero.getAdapter()).getPosition(parcela[24])); // Obtener tipo de vivero
            spinnerTipoTraspatio.setSelection(((ArrayAdapter)spinnerTipoTraspatio.getAdapter()).getPosition(parcela[25])); // Obtener tipo de traspatio
        }
        /** TIPO DE DISEÑO DE PLANTACION **/
        // Regular o Irregular
        if (parcela[19].equals("Regular")) { // Si el diseño de plantación es Regular.
            rbRegular.setChecked(true); rbIrregular.setChecked(false); disenioPlantacion = "Regular";
        } else  {
            // Any stored design other than exactly "Regular", including empty text, is loaded as
            // "Irregular".
            rbRegular.setChecked(false);rbIrregular.setChecked(true); disenioPlantacion = "Irregular";
        }

        /** TIPO DE COMPOSICION **/
        if (parcela[8].equals("Orgánico")) { // Si compisición es orgánico
            composicion="Orgánico"; manejoOrganico = "-"; rbOrganico.setChecked(true); rbNoOrganico.setChecked(false);
        } else {// No orgánico
            // Any stored composition other than exactly "Orgánico" is loaded as "No Orgánico",
            // which also shows the management spinner.
            rbOrganico.setChecked(false);rbNoOrganico.setChecked(true); composicion="No Orgánico";
        }

        if (rbNoOrganico.isChecked()) {
            tvTipoManejoNoOrganico.setVisibility(View.VISIBLE);
            spinner_organico.setVisibility(View.VISIBLE); // Mostrar spinner con el catálogo de manejo no orgánico.
            // Recuperamos el texto desde la base de datos interna de la app.
            spinner_organico.setSelection(((ArrayAdapter)spinner_organico.getAdapter()).getPosition(parcela[9]));
            // manejoOrganico is read back from the spinner after the selection is set. This keeps
            // the field and the widget in agreement for the next save.
            manejoOrganico = spinner_organico.getSelectedItem().toString().trim();
        }
    }
    /**
     * Este método escucha por los clicks realizados al Parcela móvil o parcela fija
     */
    private void addButtonListeners(final String tipoParcelaRecibida) {
        btnListoParcela.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing is written to the bundle until every required field passes. The
                        // first failing field shows its own error and stops the save.
                        if (fieldsAreValidated()) {
                            // Indicar el tipo de la parcela: movil o fija
                            Log.e("TIPO PARCELA",tipoParcelaRecibida);
                            Log.e("RV",String.valueOf(globalVariables.isRV()));
                            //******************** Llave Primaria de la Tabla Parcela Movil **********
                            StringBuilder claveParcela = generateClave(tipoParcelaRecibida);
                            // *************** Parcela, Predio y Lote **********************************
                            System.out.println("Clave de parcela " + claveParcela);
                            // Datos de la parcela a guardar
                            datos.putInt("idtecnico", globalVariables.getIdTecnico());
                            datos.putString("evaluador", globalVariables.getNombreTecnico());
                            datos.putString("estado", globalVariables.getnEstado());
                            // The key is generated once here for the bundle. The edit paths
                            // generate it again inside the dialog, from the same state and
                            // municipality.
                            datos.putString("clave",claveParcela.toString());
                            datos.putString("localidad", localidad.getText().toString().trim());
                            datos.putString("municipio", spinner_municipio.getSelectedItem().toString().trim());
                            datos.putString("finca", finca.getText().toString().trim());
                            datos.putDouble("latitud",latitud);
                            datos.putDouble("longitud",longitud);
                            datos.putDouble("altitud",altitud);
                            // An empty age is stored as 0. Non-numeric text makes parseFloat
                            // throw, because the field is only checked for emptiness.
                            datos.putFloat("edad",(actvEdad.getText().toString().trim().isEmpty()) ? 0.0f : Float.parseFloat(actvEdad.getText().toString().trim()));

                            /** DISEÑO DE PLANTACION **/
                            datos.putFloat("hectareas",(!hectareas.getText().toString().trim().isEmpty()) ? Float.parseFloat(hectareas.getText().toString()) : 0.0f);
                            // The composition and management values come from fields kept up to
                            // date by the radio buttons and the spinner listener, not from the
                            // widgets at click time.
                            datos.putString("composicion",composicion);
                            datos.putString("spinner_organico",manejoOrganico);
                            datos.putString("spinner_espaciamiento",spinner_espaciamiento.getSelectedItem().toString().trim());
                            datos.putString("spinner_variedad",spinner_variedad.getSelectedItem().toString().trim());
                            datos.putString("spinner_fenologia",spinner_fenologia.getSelectedItem().toString().trim());
                            datos.putString("spinner_manejoFito",spinner_manejoFito.getSelectedItem().toString().trim());
                            datos.putString("spinner_sombra",spinner_sombra.getSelectedItem().toString().trim());
                            datos.putString("disenio_plantacion",disenioPlantacion);
                            // ------- CARACTERIZACION DE AET ------
                            if(globalVariables.isRV()){
                                // The vivero and traspatio keys are written only for an AET. For
                                // other plots, tipoParcela holds the received type.
                                datos.putString("spinner_tipoVivero",spinnerTipoVivero.getSelectedItem().toString().trim());
                                datos.putString("spinner_tipoTraspatio", spinnerTipoTraspatio.getSelectedItem().toString().trim());
                                // An AET is saved with the type "RV", whatever tipoParcela was
                                // received.
                                datos.putString("tipoParcela","RV"); // Tipo de parcela o AET == RV
                            } else {
                                datos.putString("tipoParcela",tipoParcelaRecibida); // Tipo de parcela móvil o parcela fija

                            }
                            // At most one of the three save dialogs is shown. This block runs only
                            // when isRV() is false and does not set it to true, so the AET block
                            // below cannot also run.
                            if (tipoParcelaRecibida.equals("movil") && !globalVariables.isRV()) {
                                    Log.e("PARCELA","MOVIL");
                                    // For an edit, the parcel id is captured before the dialog
                                    // opens, so the id being modified is the one held when the
                                    // user pressed the button.
                                    final int id = globalVariables.getIdParcela();
                                    globalVariables.setRV(false); // Se establece la bandera de aet a falso.
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create(); // Mostrar ventana como advertencia

                                    // The dialog cannot be dismissed by tapping outside it. The
                                    // user must answer SI or NO.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("¿Los datos de la parcela móvil son correctos?");
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Si se quiere modificar los datos de la parcela
                                                    if (editarPM) {
                                                        StringBuilder claveParcela = generateClave(tipoParcelaRecibida);
                                                        // An edit updates the existing row in place. The key
                                                        // is rebuilt so that a changed municipality is
                                                        // reflected in it.
                                                        dbHandler.modificarPM(datos,id, claveParcela.toString());
                                                        // Editar parcela desde la lista de envio de parcelas móviles
                                                        if (edicionLista) {
                                                            // Regresar a la interfaz de envio de parcelas móviles
                                                            Log.e("TIPOPARCELA", tipoParcelaRecibida);
                                                            Intent i = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
                                                            // CLEAR_TASK together with NEW_TASK replaces the
                                                            // whole back stack. Back from the list therefore
                                                            // cannot return to this form.
                                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            i.putExtra("tipoParcela", "movil");
                                                            i.putExtra("EditarParcelaMovil","YES");
                                                            startActivity(i);
                                                            finish();
                                                            // The toast uses the application context, so it
                                                            // still shows after finish().
                                                            printMessage("Parcela Móvil Modificada");
                                                        } else { // Editar parcela desde la vista de GraficaParcelaActivity
                                                            // Contar plantas evaluadas en la parcela.
                                                            globalVariables.setNoPlantasEvaluadas(dbHandler.countPlantsParcela(globalVariables.getIdEvaluacion(), tipoParcelaRecibida));
                                                            Log.e("TIPOPARCELA", tipoParcelaRecibida);
                                                            // The plant count is recomputed for the current
                                                            // evaluation. The parcel id is then restored before
                                                            // returning to the evaluation screen, which reads
                                                            // both values.
                                                            globalVariables.setIdParcela(id);
                                                            // Regresar a la evaluación
                                                            Intent i = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(i);
                                                            finish();
                                                            printMessage("Parcela Móvil Modificada");
                                                        }

                                                    } else {
                                                       // A new plot is inserted and its row id starts a new
                                                       // evaluation.
                                                       long idParcela = dbHandler.insertParcelaMovil(datos);
                                                       IrRegistrarPlantasMoviles(idParcela);
                                                    }
                                                }
                                            });
                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                            alertDialog.show(); // Mostrar el dialogo.
                            }
                            // Si fue una parcela AET y se recibió por parámetro un tipo de parcela distinto a fija.
                            if (tipoParcelaRecibida.equals("movil") && globalVariables.isRV()) {
                                // AET saves follow the same edit and insert paths as mobile plots,
                                // but return to the AET list and count plants under the type "RV".
                                Log.e("PARCELA","RV");
                                final int id = globalVariables.getIdParcela();
                                final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create(); // Mostrar ventana como advertencia

                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("¿Los datos del Área de Exploración Transectual son correctos?");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Si fue una modificación del AET
                                                if (editarPM) {
                                                    StringBuilder claveParcela = generateClave(tipoParcelaRecibida);
                                                    dbHandler.modificarPM(datos,id, claveParcela.toString());
                                                    // Editar Area de Exploración Transectual desde la lista de envio de Area de Exploración Transectual
                                                    if (edicionLista) {
                                                        // Regresar a la interfaz de envio de AET
                                                        Log.e("TIPOPARCELA", tipoParcelaRecibida);
                                                        Intent i = new Intent(getApplicationContext(), EnvioRVActivity.class);
                                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        i.putExtra("tipoParcela", "RV");
                                                        i.putExtra("EditarRV","YES");
                                                        startActivity(i);
                                                        finish();
                                                        printMessage("Área de Exploración Transectual modificada");
                                                    } else {// Editar Area de Exploración Transectual desde GraficaParcela
                                                        // Plants are counted under "RV" here, while the
                                                        // mobile path passes the received type.
                                                        globalVariables.setNoPlantasEvaluadas(dbHandler.countPlantsParcela(globalVariables.getIdEvaluacion(), "RV"));
                                                        Log.e("TIPOPARCELA", tipoParcelaRecibida);
                                                        globalVariables.setIdParcela(id);
                                                        // Regresar a la evaluación
                                                        Intent i = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
                                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(i);
                                                        finish();
                                                        printMessage("Área de Exploración Transectual modificada");
                                                    }
                                                } else { // Nuevo AET
                                                    // A new AET is inserted through the same call as a
                                                    // mobile plot. The bundle's tipoParcela of "RV" is
                                                    // what distinguishes it.
                                                    long idParcela = dbHandler.insertParcelaMovil(datos);
                                                    IrRegistrarPlantasMoviles(idParcela);
                                                }
                                            }
                                        });
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show(); // Mostrar el dialogo.


                            }
                            // Si fue una parcela fija y se recibio un tipo de parcela fija...
                            else if (tipoParcelaRecibida.equals("fija")){
                                // A fixed plot has no edit path on this screen. Confirming always
                                // inserts a new row.
                                Log.e("PARCELA","FIJA");
                                globalVariables.setRV(false); // Se establece la bandera de aet a falso.
                                final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create(); // Mostrar ventana como advertencia

                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("¿Los datos de la parcela fija son correctos?");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The row is saved before the second question.
                                                // Answering NO keeps the plot and simply leaves
                                                // without starting an evaluation.
                                                final long idParcela = dbHandler.insertParcelaMovil(datos);
                                                // Preguntar si se evalúa la parcela fija en este momento
                                                final AlertDialog evaluarDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create();
                                                evaluarDialog.setCancelable(false);
                                                evaluarDialog.setMessage("¿Desea evaluar la parcela fija ahora mismo?");
                                                evaluarDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // This starts an evaluation for the new fixed plot
                                                                // using the row id just returned.
                                                                registrarParcelasFijas(idParcela);
                                                            }
                                                        });
                                                evaluarDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                evaluarDialog.dismiss();
                                                                // The plot is already stored, so this only returns
                                                                // to the main screen.
                                                                closeCurrectActivityAndGoToANewOne(PrincipalActivity.class);
                                                            }
                                                        });
                                                evaluarDialog.show();
                                            }
                                        });
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show(); // Mostrar el dialogo.
                            }
                        }
                    }
                });
    }
    /**
     * Metodo que notifica al usuario si es posible seguir evaluando.
     * Si es verdadero habilita los items del menú sino los deshabilita y notifica al usuario.
     *
     * @param fechaLimite Obtiene la última fecha de evaluación en formato de texto (yyyy-MM-dd)
     */
    private void validarFechaLimiteEvaluar(String fechaLimite) {

        // Validar el caso de ya no es posible evaluar o enviar aun. Entonces no puede evaluar ni enviar parcelas fijas o móviles.
        NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
        // Si no es posible evaluar o se ha descargado el poligono no hay evaluación de parcelas.
        if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite) || !sessionManager.getPoligonoDescargado() || !DbHandler.isTimeAutomatic(getApplicationContext()) ) {
            // Mostrar notificacion
            if (!dbHandler.esPosibleEvaluarOEnviarAun(fechaLimite)) {
                // Each of the three conditions shows its own message, so the user can see more
                // than one at once. Evaluation is still evaluated separately in each check.
                showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación");
            }

            if(!sessionManager.getPoligonoDescargado()){
                showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado");
            }

            if(!DbHandler.isTimeAutomatic(getApplicationContext())){
                // This dialog sends the user to the login screen when closed. It can stack on top
                // of the other messages shown here.
                notificarHoraAutomatica("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android."+
                        "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática");
            }
            // Desabilitar
            nav.getMenu().findItem(R.id.nav_regPredio).setEnabled(false);
            // When any of the three conditions fails, every evaluation and sending entry is
            // disabled together.
            nav.getMenu().findItem(R.id.nav_evalParcelaFija).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_sincronizarPF).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_evalPM).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_editarPM).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_evalRV).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_editarRV).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_envioPF).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_envioPM).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_envioRV).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_parcelasInterrumpidas).setEnabled(false);
            nav.getMenu().findItem(R.id.nav_evaluacionesRecuperadas).setEnabled(false);

        }
        // The statistics entries are disabled independently of the evaluation window, based only
        // on whether their data has been downloaded.
        if(!sessionManager.getEstadisticosHorasFavorablesDescargado()){
            nav.getMenu().findItem(R.id.nav_horasFavorables).setEnabled(false);
        }
        if(!sessionManager.getEstadisticosSeveridadDescargado()){
            nav.getMenu().findItem(R.id.nav_graficoDanio).setEnabled(false);
        }




    }

    /**
     * Este método acepta un String como parámetro
     * Muestra un mensaje de alerta indicando al usuario el mensaje indicado por el parámetro
     *
     * @param mensaje Mensaje de alerta a mostrar
     */
    public void notificarHoraAutomatica(String mensaje){
        // The dialog is not cancelable. The only way out is OK, which closes this screen and opens
        // the login screen.
        final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mensaje);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                });
        alertDialog.show();

    }
    /**
     * Este método acepta una variable tipo string como parámetro
     * Cambia algunos estilos según el tipo de parcela recibida
     *
     * @param tipo Tipo de parcela a evaluar
     */
    private void inicializacionComponentesVista(String tipo) {
        // Configuración de Toolbar y menú lateral.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // isRV() is read here, so the RV flag must already be set when this runs.
        if (tipo.equals("fija")) {
            toolbar.setTitle("Caracterización de Parcela Fija");
        } else {
            if(globalVariables.isRV()){
                toolbar.setTitle("Caracterización del A.E.T.");
            } else {
                toolbar.setTitle("Caracterización de Parcela Móvil");
            }

        }
        // The subtitle shows the coordinate state. Both the GPS receiver and the manual entry
        // overwrite it.
        toolbar.setSubtitle("Coordenadas no obtenidas");
        toolbar.setSubtitleTextColor(Color.LTGRAY);

        // Configurar Drawer Aside Menu Navigation
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Sync Drawer State
        toggle.syncState();
        //  Obtenemos la vista navigationView y le configuramos la escucha
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Configurar NavigationView item click listener
        // Método encargaro de manejar los items del menú lateral
        navigationView.setNavigationItemSelectedListener(this);
    }
    /**
     * Este  método devuelve referencias a todos los componentes gráficos de la vista
     */
    private void obtenerReferenciasVista() {
        localidad = (AutoCompleteTextView) findViewById(R.id.localidad);
        finca = (AutoCompleteTextView) findViewById(R.id.finca);
        actvEdad = (AutoCompleteTextView) findViewById(R.id.actvEdad);

        spinner_organico = (Spinner) findViewById(R.id.spinner_organico);
        spinner_espaciamiento = (Spinner) findViewById(R.id.spinner_espaciamiento);
        spinner_variedad = (Spinner) findViewById(R.id.spinner_variedad);
        spinner_fenologia = (Spinner) findViewById(R.id.spinner_fenologia);
        spinner_manejoFito = (Spinner) findViewById(R.id.spinner_manejoFito);
        spinner_municipio = (Spinner) findViewById(R.id.spinner_municipio);
        spinner_sombra = (Spinner) findViewById(R.id.spinner_sombra);
        spinner_estado = (Spinner) findViewById(R.id.spinner_estado);

        hectareas = (AutoCompleteTextView) findViewById(R.id.hectareas);
        btnListoParcela = (Button) findViewById(R.id.btnListoParcela);

        rbNoOrganico = (RadioButton) findViewById(R.id.noorganico);
        rbOrganico = (RadioButton) findViewById(R.id.organico);

        rbRegular = (RadioButton) findViewById(R.id.regular);
        rbIrregular = (RadioButton) findViewById(R.id.irregular);

        tvDisenioPlantacion = (TextView) findViewById(R.id.disenio_plantacion);
        tvManejo = (TextView) findViewById(R.id.txtManejo);
        ibLocation = (ImageButton) findViewById(R.id.ibLocation);
        tvTipoManejoNoOrganico = (TextView) findViewById(R.id.tvTipoManejoNoOrganico);

        // AET
        llTipoVivero = (LinearLayout) findViewById(R.id.llTipoVivero);
        llTipoTraspatio = (LinearLayout) findViewById(R.id.llTipoTraspatio);
        spinnerTipoVivero = (Spinner) findViewById(R.id.spinnerTipoVivero);
        spinnerTipoTraspatio = (Spinner) findViewById(R.id.spinnerTipoTraspatio);

    }
    /**
     * Este método verifica si todos los campos requeridos tienen información
     * @return Devuelve verdadero si todos los campos requeridos tienen datos, caso contrario devuelve falso
     */
    private boolean fieldsAreValidated() {
        // The method returns true only when the final else is reached. Every earlier branch leaves
        // it false.
        boolean status = false;

        // All three coordinates at zero are read as "not obtained". A genuine point at 0,0,0 would
        // also be rejected.
        if (latitud == 0 && longitud == 0 && altitud == 0) {
            printMessage("Favor de obtener coordenadas");
        } else if (spinner_municipio.getSelectedItem().toString().trim().equals("-------------------------")) {
            // The dashed entry counts as no selection. The selected view is cast to TextView,
            // which holds for the simple_spinner_item layout used by these adapters.
            TextView errorText = (TextView) spinner_municipio.getSelectedView();
            errorText.setError("Indique el municipio");
            printMessage("Indique el municipio");
            spinner_municipio.requestFocus();
        } else if (localidad.getText().toString().trim().isEmpty()) {
            localidad.setError("Indique la localidad");
            printMessage("Indique la localidad");
            localidad.requestFocus();
        } else if (finca.getText().toString().trim().isEmpty()) {
            finca.setError("Indique la finca o productor");
            printMessage("Indique la finca o productor");
            finca.requestFocus();
        } else  if (hectareas.getText().toString().trim().isEmpty()) {
            hectareas.setError("Indique las hectareas");
            printMessage("Indique las hectareas");
        } else if (actvEdad.getText().toString().trim().isEmpty()){
            actvEdad.setError("Indique la edad");
            printMessage("Indique la edad");
        }  else if (!rbRegular.isChecked() && !rbIrregular.isChecked()) {
            tvDisenioPlantacion.setError("Seleccione el diseño de la plantación");
            printMessage("Seleccione el diseño de plantación");
        }  else if (!rbNoOrganico.isChecked() && !rbOrganico.isChecked()) {
            tvManejo.setError("Indique el manejo agronómico");
            printMessage("Indique el manejo agronómico");
        } else if (rbNoOrganico.isChecked() && spinner_organico.getSelectedItem().toString().trim().equals("-------------------------") ) { // Manejo no organico
            // The management type is required only when "No Orgánico" is checked. With "Orgánico"
            // it is fixed to "-".
            TextView errorText = (TextView) spinner_organico.getSelectedView();
            errorText.setError("Seleccione el tipo de manejo");
            printMessage("Seleccione el tipo de manejo");
        }
        else if (spinner_manejoFito.getSelectedItem().toString().trim().equals("-------------------------")) {
            TextView errorText = (TextView) spinner_manejoFito.getSelectedView();
            errorText.setError("Seleccione el manejo fitosanitario");
            printMessage("Seleccione el manejo fitosanitario");
            spinner_manejoFito.requestFocus();
        } else if (spinner_fenologia.getSelectedItem().toString().trim().equals("-------------------------")) {
            TextView errorText = (TextView) spinner_fenologia.getSelectedView();
            errorText.setError("Seleccione la fenología");
            printMessage("Seleccione la fenología");
        } else if (spinner_sombra.getSelectedItem().toString().trim().equals("-------------------------")) {
            TextView errorText = (TextView) spinner_sombra.getSelectedView();
            errorText.setError("Seleccione el tipo de sombra");
            printMessage("Seleccione el tipo de sombra");
        } else if (spinner_espaciamiento.getSelectedItem().toString().trim().equals("-------------------------")) {
            TextView errorText = (TextView) spinner_espaciamiento.getSelectedView();
            errorText.setError("Seleccione el espaciamiento");
            printMessage("Seleccione el espaciamiento");
        } else if(spinner_variedad.getSelectedItem().toString().trim().equals("-------------------------")){
            TextView errorText = (TextView) spinner_variedad.getSelectedView();
            errorText.setError("Seleccione la variedad");
            printMessage("Seleccione la variedad");
        }
        // --------- Si es un AET, el tipo de vivero y de traspatio son obligatorios
        else if(globalVariables.isRV() && spinnerTipoVivero.getSelectedItem().toString().trim().equals("-------------------------")){
            // The vivero and traspatio types are required only for an AET.
            TextView errorText = (TextView) spinnerTipoVivero.getSelectedView();
            errorText.setError("Seleccione el tipo de Vivero");
            printMessage("Seleccione el tipo de Vivero");
        }
        else if(globalVariables.isRV() && spinnerTipoTraspatio.getSelectedItem().toString().trim().equals("-------------------------")){
            TextView errorText = (TextView) spinnerTipoTraspatio.getSelectedView();
            errorText.setError("Seleccione el tipo de Traspatio");
            printMessage("Seleccione el tipo de Traspatio");
        }

        // --------------- Cualquier otro Caso
        else {
            status = true;
        }

        return status;
    }
    /**
     * Un simple toast que muestra al usuario mensajes de alerta.
     *
     * @param mensaje Mensaje a mostrar al usuario
     */
    private void printMessage(String mensaje) {
        // The application context lets the toast survive finish(), which several callers invoke
        // just before showing it.
        Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
    }
    /**
     * Muestra al alerta con el mensaje recibido como parametro.
     *
     * @param mensaje Mensaje a mostrar al usuario
     */
    public void showMessage(String mensaje) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create();
        alertDialog.setMessage(mensaje);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    /**
     * Método que genera una clave con iniciales del estado y municipio.
     * bd.localidad.predio.parcela
     * bd (parcela móvil) y tabla (localidad)
     *
     * @param tipoParcela Tipo de parcela.
     * @return Retorna el valor de la clave de la parcela
     */
    private StringBuilder generateClave(String tipoParcela){
        // The key is built as prefix.state.municipality. Example: a single-word state "Veracruz"
        // with municipality "Xalapa" gives "pm.Ver.Xala" for a mobile plot, or "rv.Ver.Xala" for
        // an AET. A multi-word state such as "San Luis Potosí" contributes its initials, giving
        // "pm.SLP.Xala".
        StringBuilder clave = new StringBuilder();
        // Both "movil" and "RV" take this branch. The prefix comes from isRV(), not from the
        // argument, which is why callers can pass "movil" for an AET and still get an "rv" key.
        if (tipoParcela.equals("movil") || tipoParcela.equals("RV")) {
            if(globalVariables.isRV()){
                clave.append("rv");

            } else {
                clave.append("pm");
            }
            clave.append(".");
            // The state name is split on single spaces. Every word must be non-empty, because
            // substring(0,1) is taken from each one. A single-word name must have at least 3
            // characters after trimming.
            String[] palabras = globalVariables.getnEstado().split(" ");
            if (palabras.length == 1) {
                clave.append((globalVariables.getnEstado().trim()).substring(0, 3));
            } else {
                for (int i = 0; i < palabras.length; i++) {
                    clave.append(palabras[i].substring(0, 1));
                }
            }
            clave.append(".");
            // The trimmed municipality name must have at least 4 characters, or substring(0,4)
            // throws. The dashed placeholder always satisfies this, but fieldsAreValidated rejects
            // it before any key is built.
            clave.append((spinner_municipio.getSelectedItem().toString().trim()).substring(0, 4));
            Log.e("CLAVE NUEVA: ",clave.toString());
        } else if (tipoParcela.equals("fija")) {
            clave.append("pf");
            clave.append(".");
            String[] palabras = globalVariables.getnEstado().split(" ");
            if (palabras.length == 1) {
                clave.append((globalVariables.getnEstado().trim()).substring(0, 3));
            } else {
                for (int i = 0; i < palabras.length; i++) {
                    clave.append(palabras[i].substring(0, 1));
                }
            }
            clave.append(".");
            clave.append((spinner_municipio.getSelectedItem().toString().trim()).substring(0, 4));
            // Fixed plots get a fourth segment, "PFNS". Example: "pf.Ver.Xala.PFNS".
            clave.append(".");
            // PFNS parcela fija no sincronizada
            clave.append("PFNS");
            Log.e("CLAVE NUEVA: ",clave.toString());
        }
        return clave;
    }
    /**
     * Este método acepta un valor long como parámetro.
     * Inicia vista de registro de plantas móviles.
     *
     * @param idParcela Identificador de parcela móvil
     */
    public void IrRegistrarPlantasMoviles(long idParcela) {
        // The row id is narrowed to int for the shared state, so it must stay within int range.
        globalVariables.setIdParcela((int) idParcela);
        globalVariables.setParcelaFija(false);
        // Plant ages are reset so the next evaluation does not inherit values from a previous one.
        globalVariables.setEdadPlanta(0.0);
        globalVariables.setEdadRecepa(0.0);
        // *********** Registrar Evaluación ********************************************
        int idTecnico = globalVariables.getIdTecnico();
        // Registrar Parcela Movil
        final int evaluacionId;
        if(globalVariables.isRV()){
            // The key is built with "movil" for both branches. The rv or pm prefix still follows
            // isRV(), and the evaluation type passed alongside is "rv" or "movil" to match.
            evaluacionId = dbHandler.crearEvaluacion(idParcela, generateClave("movil").toString(), idTecnico, "rv");
        } else {
            evaluacionId = dbHandler.crearEvaluacion(idParcela, generateClave("movil").toString(), idTecnico, "movil");

        }
        // ************Establecer Global de Evaluación*****************************
        globalVariables.setIdEvaluacion(evaluacionId);
        // This marks the next plant as the first of this evaluation.
        globalVariables.setPrimeraPlantaEvaluada(true);
        // Proceder a la interfaz de registro de plantas moviles
        Intent i = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("nuevaPM","nuevaPM");
        // The "I" log type and the coordinates are passed so the next screen can record where and
        // how the evaluation began.
        i.putExtra("tipoLogEvaluacion","I");

        /*************************************************************
         * Pasar Datos a vista registro de plantas moviles
         * para guardar en el log de evaluación
         */
        // Enviar Coordenadas
        i.putExtra("latitud",latitud);
        i.putExtra("longitud",longitud);
        i.putExtra("altitud",altitud);
        startActivity(i);
        finish();
    }

    /**
     * Acepta un valor long como parámetro e inicia registro de plantas de parcelas fijas
     *
     * @param idParcela Identificador de parcela fija
     */
    public void registrarParcelasFijas(long idParcela) {
        globalVariables.setParcelaFija(true);
        globalVariables.setIdParcela((int) idParcela);
        globalVariables.setEdadPlanta(0.0);
        globalVariables.setEdadRecepa(0.0);
        // This uses the same start sequence as mobile plots. It differs only in the fixed-plot
        // flag, the "pf" key with "PFNS", the "fija" evaluation type and the nuevaPF extra.
        int idTecnico = globalVariables.getIdTecnico();
        // Registrar Parcela Fija
        int evaluacionId = dbHandler.crearEvaluacion(idParcela, generateClave("fija").toString(), idTecnico,"fija");
        // ************Establecer Global de Evaluación*****************************
        globalVariables.setIdEvaluacion(evaluacionId);
        globalVariables.setPrimeraPlantaEvaluada(true);
        // Proceder a la interfaz de registro de plantas fijas
        Intent i = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("nuevaPF","nuevaPF");
        i.putExtra("tipoLogEvaluacion","I");

        /*************************************************************
         * Pasar Datos a vista registro de plantas fijas
         * para guardar en el log de evaluación
         */
        // Enviar Coordenadas
        i.putExtra("latitud",latitud);
        i.putExtra("longitud",longitud);
        i.putExtra("altitud",altitud);
        startActivity(i);
        finish();
    }
    /**
     * Este método acepta como parámetro una clase que extienda de Activity
     * Crea una nueva Intención con el parametro estáblecido y hace que éste método
     * cierre la actividad actual e inicie una nueva actividad.
     *
     * @param myClass Clase que extiende de Activity
     */
    private void closeCurrectActivityAndGoToANewOne(final Class<? extends Activity> myClass) {
        // This clears the task, so after the switch nothing of the current stack remains to go
        // back to.
        Intent intent = new Intent(getApplicationContext(), myClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Este método es utilizado para capturar cualquier acción
     * que sean clicks sobre botones de radio, esto es gracias a su atributo
     * android:onClick="onRadioButtonClicked" en el layout.
     *
     * @param view Vista en curso
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch(view.getId()) {
            // DISENIO DE PLANTACION
            case R.id.irregular:
                // Only a click that leaves the button checked clears the error. The design value
                // is set on every click.
                if (checked) { tvDisenioPlantacion.setError(null); }
                disenioPlantacion = "Irregular";
                // The keyboard is hidden so it does not cover the form after a choice. This relies
                // on some view holding focus.
                InputMethodManager imm6 = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm6.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
            case R.id.regular:
                if (checked) { tvDisenioPlantacion.setError(null); }
                disenioPlantacion = "Regular";
                InputMethodManager imm7 = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm7.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
            // TIPO MANEJO DE COMPOSICION
            case R.id.noorganico:
                // Choosing "No Orgánico" shows the management spinner and copies its current item.
                // That item may still be the placeholder, which validation then rejects.
                if (checked) { tvManejo.setError(null); }
                tvTipoManejoNoOrganico.setVisibility(View.VISIBLE);
                spinner_organico.setVisibility(View.VISIBLE);
                composicion="No Orgánico";
                manejoOrganico = spinner_organico.getSelectedItem().toString().trim();
                System.out.println(" COMPOSICION : " + composicion + " MANEJO: "+manejoOrganico);
                InputMethodManager imm8 = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm8.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
            case R.id.organico:
                if (checked) { tvManejo.setError(null); }
                    // Choosing "Orgánico" hides the management spinner and fixes the management to
                    // "-". Whatever was chosen in the spinner is ignored.
                    tvTipoManejoNoOrganico.setVisibility(View.GONE);
                    spinner_organico.setVisibility(View.GONE);
                    composicion = "Orgánico";
                    manejoOrganico = "-";
                System.out.println(" COMPOSICION : " + composicion + " MANEJO: "+manejoOrganico);
                InputMethodManager imm9 = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm9.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                break;
        }
    }

    /**
     * Este método implementa listeners a diferentes spinners.
     * Carga datos a mostrar en cada spinner
     * y implementa listener a cada uno de ellos para escuchar por eventos
     */
    private void initialize_spinners() {

        /** Carga el spinner con los nombres de los municipios en la base de datos local  **/

        spinner_municipio.setOnItemSelectedListener(this);
        Log.e("SIZE", String.valueOf(constantsDb.getMunicipiosDeEstado(globalVariables.getnEstado()).size()));
        // The municipality list comes from the state held in globalVariables. The same state name
        // is used later for the plot key.
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, constantsDb.getMunicipiosDeEstado(globalVariables.getnEstado()));
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_municipio.setAdapter(adaptador);

        /** Spinner tipo de tipo de manejo de Composicion  **/

        spinner_organico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This keeps manejoOrganico in step with every later change of the spinner, not
                // only with the radio click.
                manejoOrganico = spinner_organico.getSelectedItem().toString().trim();
                System.out.println("MANEJO NO ORGÁNICO! : " + manejoOrganico);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        List<String> lables = new ArrayList<String>();
        // Every catalogue starts with the same dashed entry at position 0. That entry is the
        // default selection and the value validation treats as missing.
        lables.add("-------------------------");
        lables.add("Tecnificado");
        lables.add("Semi intensivo");
        lables.add("Tradicional");
        ArrayAdapter<String> adaptador_organico = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        adaptador_organico.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner_organico.setAdapter(adaptador_organico);
        // The spinner stays hidden until "No Orgánico" is chosen, either by a click or while
        // loading an edit.
        spinner_organico.setVisibility(View.GONE);


        /** Spinner Manejo Fitosanitario  **/

        spinner_manejoFito.setOnItemSelectedListener(this);
        List<String> labels_manejoFito = new ArrayList<String>();
        labels_manejoFito.add("-------------------------");
        labels_manejoFito.add("Broca");
        labels_manejoFito.add("Biológico");
        labels_manejoFito.add("Químico");
        labels_manejoFito.add("Ninguno");
        ArrayAdapter<String> adaptador_list_manejoFito = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels_manejoFito);
        adaptador_list_manejoFito.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_manejoFito.setAdapter(adaptador_list_manejoFito);

        /** Spinner Fenologia  **/

        spinner_fenologia.setOnItemSelectedListener(this);
        List<String> labels_fenologia = new ArrayList<String>();
        labels_fenologia.add("-------------------------");
        labels_fenologia.add("Fin producción");
        labels_fenologia.add("Yemas formadas");
        labels_fenologia.add("Floración");
        labels_fenologia.add("Inicio fructificación");
        labels_fenologia.add("Fructificación");
        labels_fenologia.add("Amarre de fruto");
        labels_fenologia.add("Cosecha");
        ArrayAdapter<String> adaptador_list_fenologia = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels_fenologia);
        adaptador_list_fenologia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fenologia.setAdapter(adaptador_list_fenologia);


        /** Spinner Sombra  **/

        spinner_sombra.setOnItemSelectedListener(this);
        List<String> lables_sombra = new ArrayList<String>();
        lables_sombra.add("-------------------------");
        lables_sombra.add("Sin sombra");
        lables_sombra.add("INGA");
        lables_sombra.add("MIXTA 20-40%");
        lables_sombra.add("MIXTA 40-60%");
        lables_sombra.add("MIXTA >60%");
        ArrayAdapter<String> adaptador_list_sombra = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables_sombra);
        adaptador_list_sombra.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sombra.setAdapter(adaptador_list_sombra);
        // Spinner Del Espaciamiento
        spinner_espaciamiento.setOnItemSelectedListener(this);
        List<String> lables_espaciamiento = new ArrayList<String>();
        lables_espaciamiento.add("-------------------------");
        lables_espaciamiento.add("6x6");
        lables_espaciamiento.add("5x5");
        lables_espaciamiento.add("4x4");
        lables_espaciamiento.add("3x3");
        lables_espaciamiento.add("2x2");
        lables_espaciamiento.add("1x1");
        ArrayAdapter<String> adaptador_list_espaciamiento = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables_espaciamiento);
        adaptador_list_espaciamiento.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_espaciamiento.setAdapter(adaptador_list_espaciamiento);

        // Spinner De la Variedad
        spinner_variedad.setOnItemSelectedListener(this);
        List<String> lables_variedad = new ArrayList<String>();
        lables_variedad.add("-------------------------");
        lables_variedad.add("CATURRA");
        lables_variedad.add("COLOMBIA");
        lables_variedad.add("BOURBON");
        lables_variedad.add("CATIMOR");
        lables_variedad.add("CATUAI");
        lables_variedad.add("COSTA RICA");
        lables_variedad.add("GARNICA");
        lables_variedad.add("GEISHA");
        lables_variedad.add("IBERIA");
        lables_variedad.add("MARAGOGIPE");
        lables_variedad.add("MARSELLESA");
        lables_variedad.add("MUNDO NOVO");
        lables_variedad.add("ORO AZTECA");
        lables_variedad.add("PACAMARA");
        lables_variedad.add("PLUMA HIDALGO");
        lables_variedad.add("ROBUSTA");
        lables_variedad.add("SAN ROMAN");
        lables_variedad.add("SARCHIMOR");
        lables_variedad.add("TYPICA");

        ArrayAdapter<String> adaptador_list_variedad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables_variedad);
        adaptador_list_variedad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_variedad.setAdapter(adaptador_list_variedad);
        // ** Evento ocultar teclado cuando está en spinner
        spinner_variedad.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm5 = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm5.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                System.out.print("TOUCHED!!");
                // Returning false lets the spinner still open after the keyboard is hidden.
                return false;
            }
        });

        // --------------------------- Datos De AET ----------------
        /** Spinner Tipo de Vivero  **/

        spinnerTipoVivero.setOnItemSelectedListener(this);
        List<String> labels_tipoVivero = new ArrayList<String>();
        labels_tipoVivero.add("-------------------------");
        labels_tipoVivero.add("No Aplica");
        labels_tipoVivero.add("Tecnificado");
        labels_tipoVivero.add("Semitecnificado");
        labels_tipoVivero.add("Tradicional");

        ArrayAdapter<String> adaptador_list_tipoVivero = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels_tipoVivero);
        adaptador_list_tipoVivero.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTipoVivero.setAdapter(adaptador_list_tipoVivero);

        /** Spinner Tipo de Traspatio  **/
        spinnerTipoTraspatio.setOnItemSelectedListener(this);
        List<String> labels_tipoTraspatio = new ArrayList<String>();
        labels_tipoTraspatio.add("-------------------------");
        labels_tipoTraspatio.add("No Aplica");
        labels_tipoTraspatio.add("Principalmente Café");
        labels_tipoTraspatio.add("Productivo Mixto");
        labels_tipoTraspatio.add("Sin Fin Productivo");

        ArrayAdapter<String> adaptador_list_tipoTraspatio = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels_tipoTraspatio);
        adaptador_list_tipoTraspatio.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTipoTraspatio.setAdapter(adaptador_list_tipoTraspatio);

    }

    /**
     * Un Método encargado de obtener coordenadas geográficas: verifica permisos e inicia el servicio GPS.
     *
     * @param v Vista en curso
     */
    public void getLocation(View v){
        // When a permission request was made, the GPS start is deferred to
        // onRequestPermissionsResult. Otherwise it starts immediately.
        if(!runtime_permissions()){
            iniciarServicioGPS();
        }
    }


    /***** Obtener Coordenadas por medio de servicio de GPS
     * Este metodo refresca la vista cada vez se obtienen
     * las coordenadas geográficas del broadcast receiver
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is created once and reused. Each resume registers it again for
        // "location_update".
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The first broadcast carrying extras ends the search. It stops the GPS
                    // service and closes the progress dialog before the values are parsed.
                    if(intent.getExtras()!=null){
                        Intent i=new Intent(getApplicationContext(),GPS_Service.class);
                        stopService(i);
                        progress.dismiss();
                    }
                    String coordinate_latitud = null;
                    String coordinate_longitud = null;
                    String coordinate_altitud = null;
                    // If a value is missing or not numeric, the exception is printed and the
                    // earlier coordinates are kept.
                    try {
                        coordinate_latitud = intent.getExtras().get("latitud").toString();
                        coordinate_longitud = intent.getExtras().get("longitud").toString();
                        coordinate_altitud = intent.getExtras().get("altitud").toString();
                        latitud = Double.parseDouble(coordinate_latitud);
                        longitud = Double.parseDouble(coordinate_longitud);
                        altitud = Double.parseDouble(coordinate_altitud);
                    }catch(Exception error){
                        System.out.println("Ocurrió una excepción " + error.toString());
                    }
                    // This uses the same subtitle format as the manual entry: 6 characters of
                    // latitude and 7 of longitude.
                    toolbar.setSubtitle("Latitud: " + coordinate_latitud.substring(0,6) + " " +
                                        "Longitud: " + coordinate_longitud.substring(0,7) + " " +
                                        "Altitud: " + coordinate_altitud);

                }
            };
        }
        registerReceiver(broadcastReceiver, new IntentFilter("location_update"));

    }

    /**
     * Método utilizado para dejar de escuchar las actualizaciones de coordenadas geográficas.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here so it stops getting updates once the screen is
        // destroyed.
        if(broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

    }
    /**
     * Este método es encargado de iniciar El servicio GPS_Service para obtener
     * coordenadas geográficas
     */
    private void iniciarServicioGPS() {
        System.out.println("STEP 3");
        Intent i = new Intent(getApplicationContext(), GPS_Service.class);
        // The service runs until a location broadcast or the timeout below stops it, whichever
        // comes first.
        startService(i);
        progress.setMessage("Obteniendo coordenadas geográficas...");
        // The progress dialog cannot be cancelled. It closes only on a location fix or after 60000
        // ms, which is 60 seconds.
        progress.setCancelable(false);
        // Configurar el tiempo para mostrar mensaje al usuario y no se espere mas en obtener
        // las cordenadas geográficas
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The service is stopped and the dialog closed after the timeout, even when a fix
                // already did both.
                Intent k=new Intent(getApplicationContext(),GPS_Service.class);
                stopService(k);
                progress.dismiss();
                // Si ha finalizado el tiempo por el cual se ha contado para medir
                // Y las coordenadas son 0,0,0. Entonces indirectamente no se ha
                // podido obtener las coordenadas.
                if (latitud == 0 && longitud == 0 && altitud == 0) {
                    // Still having 0,0,0 after 60 seconds is the only trigger for manual entry.
                    System.out.println("CAPTURAR MANUALMENTE!!1");
                    capturarCoordenadasManualmente();
                }
            }
        },
                // Tiempo en milisegundos por el cual se obtendrán coordenadas geográficas.
                60000);
        progress.show();
    }
    /**
     * Crea una nueva ventana AlertDialog para capturar coordenadas geográficas manualmente.
     */
    private void capturarCoordenadasManualmente() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this);
        // The dialog and its view are kept in fields because cancelarIngresarCoordenadas and
        // guardarCoordenadas reach them later.
        dialogView = getLayoutInflater().inflate(R.layout.llcoordenadas, null);
        builder.setView(dialogView);
        // The dialog cannot be cancelled by tapping outside it, so it closes only through cancel
        // or save.
        alertDialog = builder.create(); alertDialog.setCancelable(false);
        alertDialog.show();
        // Referencias
        actvLatitud = (AutoCompleteTextView) dialogView.findViewById(R.id.actvLatitud);
        actvLongitud = (AutoCompleteTextView) dialogView.findViewById(R.id.actvLongitud);
        actvAltitud = (AutoCompleteTextView) dialogView.findViewById(R.id.actvAltitud);
    }

    /**
     * Método encargado de cancerlar la capturas manual de coordenadas geográficas
     *
     * @param v Vista en curso
     */
    public void cancelarIngresarCoordenadas(View v) {
        System.out.println("Saliendo...");
        // This uses the dialog created by capturarCoordenadasManualmente, so it must run only
        // after that method.
        alertDialog.dismiss();
    }

    /**
     * Método encargado de guardar las coordenadas geográficas capturadas manualmente
     *
     * @param v Vista en curso
     */
    public void guardarCoordenadas(View v) {
        if (validarCamposCoordenadasGeograficas()) {
            alertDialog.dismiss();
            // Parsing is safe here because validation already matched each field against a numeric
            // pattern. The length checks keep the subtitle substrings in range.
            latitud = Double.valueOf(actvLatitud.getText().toString().trim());
            longitud = Double.valueOf(actvLongitud.getText().toString().trim());
            altitud = Double.valueOf(actvAltitud.getText().toString().trim());
            // Actualizar subtitle  --
            toolbar.setSubtitle("Latitud: "+actvLatitud.getText().toString().trim().substring(0,6) + " Longitud: "+actvLongitud.getText().toString().trim().substring(0,7)
                    + " Altitud: "+actvAltitud.getText());
        }
    }

    /**
     * Método encargado de validar longitud, latitud y altitud capturada manualmente
     *
     * @return Devuelve verdadero si la parse es correcta, caso contrario devuelve fals
     */
    private boolean validarCamposCoordenadasGeograficas() {
        // Checks run in a fixed order and stop at the first failure. Format comes first, so every
        // later Double.valueOf call only ever sees text that already matched a numeric pattern.
        // Length comes next, then the bounding box, then the altitude, then the state lookup. Empty
        // text fails the pattern, so it is reported as an incorrect value.
        boolean status = false;


        // VALIDACION COMPLETA DE COORDENADAS
        if (!actvLatitud.getText().toString().trim().matches("^[1-9]\\d*(\\.\\d+)?$")) {
            // The latitude pattern allows no sign and no leading zero. It needs a digit from 1 to
            // 9, then more digits, then an optional decimal part. "19.5432" passes, while "-19.5",
            // "0.5" and "19." fail.
            actvLatitud.setError("Latitud incorrecta");
            printMessage("Debe corregir latitud");
        }
        else if (!actvLongitud.getText().toString().trim().matches("^-?[1-9]\\d*(\\.\\d+)?$")) {
            // The longitude pattern has the same shape but allows one leading minus sign.
            // "-96.9123" passes.
            actvLongitud.setError("Longitud incorrecta");
            printMessage("Debe corregir longitud");
        }
        else if (actvLatitud.getText().toString().trim().length() == 0) {
            actvLatitud.setError("Indique la latitud");
            printMessage("Indique la latitud");
        } else if (actvLatitud.getText().toString().trim().length() < 7 ) {
            // A latitude of at least 7 characters keeps substring(0,6) in the subtitle in range.
            // For example, "19.5432" is shown as "19.543".
            actvLatitud.setError("Indique la latitud completa");
            printMessage("Indique la latitud completa");
        }
        else if (actvLongitud.getText().toString().trim().length() == 0) {
            actvLongitud.setError("Indique la longitud");
            printMessage("Indique la longitud");
        }  else if (actvLongitud.getText().toString().trim().length() < 8) {
            // A longitude of at least 8 characters keeps substring(0,7) in the subtitle in range.
            // For example, "-96.9123" is shown as "-96.912".
            actvLongitud.setError("Indique la longitud completa");
            printMessage("Indique la longitud completa");
        } else if (Double.valueOf(actvLongitud.getText().toString().trim()) < -117 || Double.valueOf(actvLongitud.getText().toString().trim()) > -87) {
            // The longitude must lie between -117 and -87 inclusive. Because of this range, a
            // positive longitude can never be accepted, even though the pattern allows it.
            actvLongitud.setError("Longitud incorrecta en México");
            printMessage("Indicar longitud para México");
        }
        else if (Double.valueOf(actvLatitud.getText().toString().trim()) < 13 || Double.valueOf(actvLatitud.getText().toString().trim()) > 32) {
            // The latitude must lie between 13 and 32 inclusive. Together with the longitude
            // range, this forms a rough box around Mexico that is checked before the per-state
            // lookup.
            actvLatitud.setError("Latitud incorrecta en México");
            printMessage("Indicar latitud para México");
        } else if (actvAltitud.getText().toString().trim().length() == 0) {
            actvAltitud.setError("Indique la altitud");
            printMessage("Indique la altitud");
        } else if (!actvAltitud.getText().toString().trim().matches("^-?\\d+(\\.\\d+)?$")) {
            actvAltitud.setError("Altitud incorrecta");
            printMessage("Debe corregir altitud");
        }
       else if(dbHandler.validarCoordenadasEstado(Double.valueOf(actvLatitud.getText().toString().trim()),Double.valueOf(actvLongitud.getText().toString().trim())) == 0){
            // A result of 0 from validarCoordenadasEstado means the point is outside the current
            // state. Any other value is accepted.
            showMessage("Coordenadas no validas para el estado de "+globalVariables.getnEstado());
        } else {
            status = true;
        }

        return status;
    }
    /**
     * Método encargado de validar permisos de tiempo de ejecución
     *
     * @return Devuelve verdadero si se solicitaron los permisos, caso contrario devuelve falso
     */
    private boolean runtime_permissions() {
        // A request is made only on API 23 and above, and only when both fine and coarse location
        // are denied. If either one is granted, the service starts directly.
        if(Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // Request code 100 is the one checked in onRequestPermissionsResult.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION},100);
            System.out.println("STEP 1");
            return true;
        }
        return false;
    }
    /**
     * Este método permite validar la respuesta a peticiones de permisos
     *
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 100){
            // Both results must be granted, in the order requested: fine, then coarse.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED ){
                iniciarServicioGPS();
                System.out.println("STEP 2");
            }else if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)){
                // On denial the request is repeated, unless the user chose not to be asked again.
                // It repeats only while both permissions are still denied.
                runtime_permissions();
            }
        }
    }
    //-------------- Implementación de método para seleccionar de un item del spinner.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Obtener el elemento seleccionado
        String item = parent.getItemAtPosition(position).toString();
        System.out.println("ITEM : " + item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent){
        // item no seleccionado
    }
    //-------------- FIN IMPLEMENTACIÓN
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back only closes the drawer. It never leaves this screen.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The settings item is consumed here without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Metodo encargado de manejar los items del menú lateral.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.inicio) {
            closeCurrectActivityAndGoToANewOne(PrincipalActivity.class);
        } else if (id == R.id.nav_regPredio) {
            // Preguntar si desea limpiar el formulario de caracterización
            final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea limpiar el formulario de caracterización?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Restarting with only "tipoParcela" set to "fija" opens an empty
                            // fixed-plot form. The old entries are discarded with this instance.
                            Intent i = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
                            i.putExtra("tipoParcela","fija");
                            startActivity(i);
                            finish();

                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.show();


        } else if (id == R.id.nav_evalParcelaFija) {
            closeCurrectActivityAndGoToANewOne(SeleccionarParcelaFijaActivity.class);
        } else if (id == R.id.nav_sincronizarPF) {

            final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create();
            alertDialog.setMessage("¿Desea sincronizar sus parcelas fijas?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Enviar código del técnico que solicita las evaluaciones de sus parcelas fijas
                            GetFijasSincronizadas getFijas = new GetFijasSincronizadas(ParcelaCaracterizacionActivity.this);
                            System.out.println("ID TECNICO "+globalVariables.getIdTecnico());
                            // The technician id is sent as text to fetch that technician's
                            // synchronised fixed plots.
                            getFijas.get(String.valueOf(globalVariables.getIdTecnico()));
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

            alertDialog.show();

        } else if (id == R.id.nav_evalPM) {
            Intent i = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            i.putExtra("tipoParcela","movil");
            startActivity(i);
            finish();
        } else if (id == R.id.nav_editarPM) {
            Intent i = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("EditarParcelaMovil","YES");
            startActivity(i);
            finish();
        } else if (id == R.id.nav_evalRV) {
            // The "RV" extra together with the "movil" type is what onCreate recognises as a new
            // AET.
            Intent i = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            i.putExtra("tipoParcela","movil");
            i.putExtra("RV","YES");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_editarRV) {
            Intent i = new Intent(getApplicationContext(), EnvioRVActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("EditarRV","YES");
            startActivity(i);
            finish();
        }else if (id == R.id.nav_envioPF) {
            closeCurrectActivityAndGoToANewOne(EnvioFijasActivity.class);
        } else if (id == R.id.nav_envioPM) {
            Intent i = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            i.putExtra("tipoParcela","movil");
            i.putExtra("EnviarParcelaMovil","YES");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_envioRV) {
            Intent i = new Intent(getApplicationContext(), EnvioRVActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("tipoParcela","RV");
            i.putExtra("EnviarRV","YES");
            startActivity(i);
            finish();
        } else if (id == R.id.nav_parcelasEnviadas) {
            closeCurrectActivityAndGoToANewOne(ParcelasEnviadasActivity.class);
        } else if (id == R.id.nav_parcelasInterrumpidas) {
            closeCurrectActivityAndGoToANewOne(EvaluacionesPospuestasActivity.class);
        } else if (id == R.id.nav_evaluacionesRecuperadas) {
            Intent i = new Intent(getApplicationContext(), EvaluacionesAutoguardadasActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_graficoDanio) {
            Intent i = new Intent(getApplicationContext(), GraficasDanioActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_horasFavorables) {
            Intent i = new Intent(getApplicationContext(), HorasFavorablesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_historicosresumenes) {
            Intent i = new Intent(getApplicationContext(), HistoricosResumenesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_help) {
            // The guide is read from a fixed path under external storage and opened through
            // dbHandler.
            File pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + DbConstants.PATH_FILES + DbConstants.NOM_ARCHIVO_GUIA_RAPIDA); // File name
            dbHandler.openFile(ParcelaCaracterizacionActivity.this, pdfFile);
        } else if (id == R.id.nav_herramientas) {
            Intent i = new Intent(getApplicationContext(), HerramientasActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_exit) {
            final AlertDialog alertDialog = new AlertDialog.Builder(ParcelaCaracterizacionActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea salir de la app?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("EXIT",true);
                            startActivity(i);
                            finish();

                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.show();

        }

        // The drawer is closed for every item, including the ones that only open a dialog.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }
}
