package com.jalderex.appvefcafe.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen that plots four lines over time for one downloaded fixed plot: plant and leaf severity,
 * and plant and leaf incidence. The plot and date range are chosen in a search dialog, and each
 * line can be hidden or shown from the toolbar menu.
 */
public class GraficasDanioActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener{
    private DbHandler dbHandler;
    private DbHandler globalVariables;
    RadioGroup radioGroupParcelasFijas = null;
    public static RadioButton rbClave;
    private SessionManager sessionManager;
    public static String clave = "";
    /**
     * Dates are stored as yyyy-MM-dd strings. They are null until a date is picked, and they are
     * static so the date picker fragment can set them.
     */
    public static String fechaInicio, fechaFinal;
    public static Button btnDatePickerFechaInicio;
    public static Button btnDatePickerFechaFinal;
    private String[][] datosSeveridadDanio;
    /**
     * Index i of every array holds the point built from row i of datosSeveridadDanio.
     */
    private static DataPoint[] pointsSevPlantProm, pointsIncidenciaPlanta, pointsSevHojaProm, pointsIncidenciaHoja;//Puntos de las series de Severidad Planta, Incidencia Planta, Severidad Hoja e Incidencia Hoja
    private AlertDialog alertDialog;
    private static View dialogView;
    private Toolbar toolbar;
    private ProgressDialog progress;
    private static LineGraphSeries<DataPoint> serieSevPlanta; //Series de Severidad en Plantas, Incidencia en Planta, Severidad en Hoja, Incidencia en Hoja.
    private static LineGraphSeries<DataPoint> serieIncPlanta;
    private static LineGraphSeries<DataPoint> serieSevHoja;
    private static LineGraphSeries<DataPoint> serieIncHoja;
    private String[] dateVariables;
    private GraphView graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estadisticos_danio);
        ExceptionHandler.register(this, "http://crashlog.example/webserver/log/server.php");
        dbHandler = new DbHandler(getApplicationContext());
        //Recuperacion de los parametros globales del sistema
        globalVariables = ((DbHandler) getApplicationContext());
        dateVariables = dbHandler.getDateVariables();
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        // This must follow the sessionManager and dateVariables setup and setContentView, because
        // it reads both and looks up nav_view in the layout.
        validarFechaLimiteEvaluar(dateVariables[1]);
        graph = (GraphView) findViewById(R.id.graph);
        inicializacionComponentesVista(); //Inicializacion de componentes de navegacion y graficos
        // The search dialog opens as soon as the screen is created. Nothing is plotted until the
        // user submits it.
        showAlertDialogBuscar();
    }

    public void graficarDatosDanio(View vista){
        int selectedButton = radioGroupParcelasFijas.getCheckedRadioButtonId();
        // rb is null when no button is checked. It is dereferenced only after
        // validarFormularioBuscarEstadisticosDanio passes, and that requires a checked id.
        RadioButton rb = (RadioButton) radioGroupParcelasFijas.findViewById(selectedButton);

        if (validarFormularioBuscarEstadisticosDanio()){
                    // clave is static, so it outlives this activity instance and is shared with
                    // anything that reads it.
                    clave = rb.getText().toString();
                    graph.setVisibility(View.VISIBLE);
                    datosSeveridadDanio = dbHandler.getDatosSeveridadDanio(clave, "", fechaInicio, fechaFinal);

                    //Generar las estructuras para las series
                    pointsSevPlantProm = new DataPoint[datosSeveridadDanio.length];
                    pointsIncidenciaPlanta = new DataPoint[datosSeveridadDanio.length];
                    pointsSevHojaProm = new DataPoint[datosSeveridadDanio.length];
                    pointsIncidenciaHoja = new DataPoint[datosSeveridadDanio.length];
                    // This pattern must match the strings built in DatePickerFragment.onDateSet
                    // and the date column returned by getDatosSeveridadDanio.
                    SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd");

                    for (int i = 0; i < datosSeveridadDanio.length; i++) {
                        try {
                            // Column 6 holds the row's date. Columns 2 to 5 hold plant severity,
                            // plant incidence, leaf severity and leaf incidence, in that order.
                            // DataPoint(Date, y) stores the date as milliseconds, which the date
                            // label formatter in configurarGrafica turns back into dates.
                            pointsSevPlantProm[i] = new DataPoint(formatoDelTexto.parse(datosSeveridadDanio[i][6]), Double.parseDouble(datosSeveridadDanio[i][2]));
                            pointsIncidenciaPlanta[i] = new DataPoint(formatoDelTexto.parse(datosSeveridadDanio[i][6]), Double.parseDouble(datosSeveridadDanio[i][3]));
                            pointsSevHojaProm[i] = new DataPoint(formatoDelTexto.parse(datosSeveridadDanio[i][6]), Double.parseDouble(datosSeveridadDanio[i][4]));
                            pointsIncidenciaHoja[i] = new DataPoint(formatoDelTexto.parse(datosSeveridadDanio[i][6]), Double.parseDouble(datosSeveridadDanio[i][5]));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The series are added in this fixed order: plant severity, plant incidence,
                    // leaf severity, leaf incidence.
                    agregarSerieSevPlanta();//Agregar serie de severidad de planta
                    agregarSerieIncPlanta();//Agregar serie de incidencia de planta
                    agregarSerieSevHoja();//Agregar serie de severidad de hoja
                    agregarSerieIncHoja();//Agregar serie de incidencia de hoja
                    // This must run after datosSeveridadDanio is filled, because the label count
                    // is taken from its length.
                    configurarGrafica();

            // The dialog closes only when validation passed. On invalid input it stays open and
            // the user sees toasts.
            alertDialog.dismiss();
        }
    }

    /**
     * Agrega la serie de Severidad de Hoja
     */
    private void agregarSerieSevHoja() {
        //Agregar las series para datos de Severidad
        serieSevHoja= new LineGraphSeries<>(pointsSevHojaProm);
        // The area under each line is filled with the same color at alpha 100 of 255. Overlapping
        // series stay partly visible.
        serieSevHoja.setDrawBackground(true);
        serieSevHoja.setColor(Color.argb(255, 246, 236, 38)/*Amarillo*/);
        serieSevHoja.setBackgroundColor(Color.argb(100, 246, 236, 38));
        serieSevHoja.setTitle("Sev. Prom. Hoja");
        serieSevHoja.setAnimated(true);

        serieSevHoja.setDrawDataPoints(true);
        // Every call builds a new series object and replaces the static field, so later
        // removeSeries calls target this newest instance.
        graph.addSeries(serieSevHoja);
    }

    /**
     * Agrega la serie de Severidad de Planta
     */
    private void agregarSerieSevPlanta(){
        //Agregar las series para datos de Severidad
        serieSevPlanta= new LineGraphSeries<>(pointsSevPlantProm);
        serieSevPlanta.setDrawBackground(true);
        serieSevPlanta.setColor(Color.argb(255, 54, 230, 134)/*Verde*/);
        serieSevPlanta.setBackgroundColor(Color.argb(100, 54, 230, 134));
        serieSevPlanta.setTitle("Sev. Prom. Planta");
        serieSevPlanta.setAnimated(true);

        serieSevPlanta.setDrawDataPoints(true);
        graph.addSeries(serieSevPlanta);
    }

    /**
     * Agrega series de Incidencia de Hoja
     */
    private void agregarSerieIncHoja() {
        //Agregar las series para datos de Incidencia
        serieIncHoja= new LineGraphSeries<>(pointsIncidenciaHoja);
        serieIncHoja.setDrawBackground(true);
        serieIncHoja.setColor(Color.argb(255, 46, 179, 238)/*Azul*/);
        serieIncHoja.setBackgroundColor(Color.argb(100, 46, 179, 238));
        serieIncHoja.setTitle("Incidencia Hoja");
        serieIncHoja.setAnimated(true);

        serieIncHoja.setDrawDataPoints(true);
        graph.addSeries(serieIncHoja);
    }

    /**
     * Agrega una serie para graficar la incidencia de la planta
     */
    private void agregarSerieIncPlanta(){
        //Agregar las series para datos de Incidencia
        serieIncPlanta= new LineGraphSeries<>(pointsIncidenciaPlanta);
        serieIncPlanta.setDrawBackground(true);
        serieIncPlanta.setColor(Color.argb(255, 255, 60, 60)/*Rojo*/);
        // Unlike the other series, the fill here uses a different RGB from the line color.
        serieIncPlanta.setBackgroundColor(Color.argb(100, 204, 119, 119));
        serieIncPlanta.setTitle("Incidencia Planta");
        serieIncPlanta.setAnimated(true);

        serieIncPlanta.setDrawDataPoints(true);
        graph.addSeries(serieIncPlanta);
    }

    /**
     * Realiza la configuracion de la grafica
     */
    private void configurarGrafica(){
        graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
        // One horizontal label per sampling date. The labels are rotated 90 degrees so long dates
        // do not overlap.
        graph.getGridLabelRenderer().setNumHorizontalLabels(datosSeveridadDanio.length);
        graph.getGridLabelRenderer().setHorizontalLabelsAngle(90);
        graph.getGridLabelRenderer().setTextSize(35);

        // The Y axis is fixed from 0 to 100 for every series. Values outside that range fall
        // outside the visible area unless the user scales the view.
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        graph.getViewport().setMaxY(100);

        // Scaling and scrolling let the user zoom and pan along the dates when there are many
        // rows.
        graph.getViewport().setScalable(true);
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setScrollable(true);

        // With human rounding off, the X labels fall on the exact data dates instead of rounded
        // steps.
        graph.getGridLabelRenderer().setHumanRounding(false);
        //Opciones de la leyenda (Title de las Series)
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        graph.getLegendRenderer().setTextSize(35);
        graph.getLegendRenderer().setBackgroundColor(Color.argb(150, 255, 255, 255));  // 150 es el alpha
    }

    /**
     * Método para validar que se selecciono una parcela fija y las fechas de las cuales se desea obtener un grafico
     * de los indicadores de severidad
     * @return retorna un booleano verdadero si se cumplio con el requisito y falso en otro caso.
     */
    private boolean  validarFormularioBuscarEstadisticosDanio(){
        // Every failed check clears band and shows its own toast. The plot check does not stop the
        // date checks.
        boolean band = true;
        int selectedButton = radioGroupParcelasFijas.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no plot is selected. This also happens when the
        // list is empty.
        if(selectedButton==-1){
            band = false;
            printMessage("Seleccione una parcela fija");
        }
        // Validation compares the button text with its placeholder. That text must match the
        // layout's label exactly, or an unset date would count as chosen. onDateSet replaces the
        // text once a date is picked.
        if(btnDatePickerFechaInicio.getText().toString().trim().equals("Fecha Inicial")){ band = false; printMessage("Indique una fecha inicial");}
        else if(btnDatePickerFechaFinal.getText().toString().trim().equals("Fecha Final")){ band = false; printMessage("Indique una fecha final");}
        return  band;
    }

    /**
     * Muestra el formulario de búsqueda de una parcela fija
     */
    private void showAlertDialogBuscar(){
        // Only plots that have downloaded data for this table are listed. With none, the group is
        // empty and validation can never pass.
        String clavesParcelasFijas[] = dbHandler.getClavesDatosDescargados("severidadDanioPlantaHoja");
        AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(this);
        // dialogView is inflated before the buttons are looked up. Their lookup therefore does not
        // depend on the dialog having been shown.
        dialogView = getLayoutInflater().inflate(R.layout.llbusquedaestadisticosdanio, null);
        alertDialogBuilder.setView(dialogView);

        //Instanciamos el layout donde se mostraran los radioButtons
        LinearLayout lnlLista= (LinearLayout) dialogView.findViewById(R.id.llListaParcelasFijas);
        //Creamos el RadioGroup donde estaran los RadioButton
        radioGroupParcelasFijas=new RadioGroup(this);
        // The RadioButtons get no explicit id. RadioGroup assigns a generated id to each child
        // added without one, which is what lets getCheckedRadioButtonId identify the selection
        // later.
        for(int i = 0; i < clavesParcelasFijas.length; i++){
            //Creamos el RadioButton
            rbClave= new RadioButton(this);
            rbClave.setText(clavesParcelasFijas[i]);
            //Añadimos el RadioButton al RadioGroup
            radioGroupParcelasFijas.addView(rbClave);
        }
        //Añadimos el RadioGroup al layout
        lnlLista.addView(radioGroupParcelasFijas);

        //Creamos y mostramos el dialogo de busqueda
        alertDialog = alertDialogBuilder.create();
        // The dialog cannot be cancelled. Only graficarDatosDanio, after valid input, or
        // cerrarDialog dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.show();

        // These buttons are static so that the static DatePickerFragment can write the chosen date
        // into them.
        btnDatePickerFechaInicio = (Button) dialogView.findViewById(R.id.btnDatePickerFechaInicio);
        btnDatePickerFechaFinal = (Button) dialogView.findViewById(R.id.btnDatePickerFechaFinal);
    }

    /**
     * Método para cerrar el dialogo de busqueda de parcelas fijas
     * @param v
     */
    public void cerrarDialog(View v){
        //Ocultamos las opciones de las series ya que aun no se ha graficado nada.
        toolbar.getMenu().findItem(R.id.action_check_sev_planta).setVisible(false);
        toolbar.getMenu().findItem(R.id.action_check_inc_planta).setVisible(false);
        toolbar.getMenu().findItem(R.id.action_check_sev_hoja).setVisible(false);
        toolbar.getMenu().findItem(R.id.action_check_inc_hoja).setVisible(false);

        alertDialog.dismiss();
    }

    /**
     *  Muestra el date picker dialog para elegir la fecha inicial
     * @param v
     */
    public void showDatePickerDialogInicio(View v) {
        Bundle args = new Bundle();
        // START_DATE (1) and END_DATE (2) tell the shared fragment which button and field
        // onDateSet fills.
        args.putInt("DATE", DatePickerFragment.START_DATE);//Se manda un Start Date = 1  para establecer la fecha inicial
        DialogFragment datePickerDialog = new DatePickerFragment();
        datePickerDialog.show(getSupportFragmentManager(), "datePicker");
        datePickerDialog.setArguments(args);
    }

    /**
     * Muestra el date picker dialog para elegir la fecha final
     * @param v
     */
    public void showDatePickerDialogFinal(View v){
        Bundle args = new Bundle();
        // Both pickers use the "datePicker" tag. They are told apart only by the "DATE" argument.
        args.putInt("DATE", DatePickerFragment.END_DATE);//Se manda un End Date = 2  para establecer la fecha final
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
        newFragment.setArguments(args);
    }

    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        static final int START_DATE = 1;
        static final int END_DATE = 2;
        /**
         * mChosenDate stays 0 when getArguments returns null. In that case neither case matches
         * and no dialog is built.
         */
        private int mChosenDate; //Fecha inicial = 1, Fecha Final = 2
        int tipoFecha=0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            Bundle args = getArguments();
            if (args != null) { // args will be null if not set
                // With no "DATE" argument the start date is assumed.
                mChosenDate = args.getInt("DATE", START_DATE); //Obtenemos el valor de la fecha que se encuentra en el arguments(1 = fecha inicial, 2 = fecha final)
            }

            // Both cases build the same dialog on today's date. tipoFecha records which of the
            // two dates onDateSet must fill.
            switch (mChosenDate) {
                case START_DATE:
                    this.tipoFecha=START_DATE;
                    return new DatePickerDialog(getActivity(), this, year, month, day);
                case END_DATE:
                    this.tipoFecha=END_DATE;
                    return new DatePickerDialog(getActivity(), this, year, month, day);
            }
            return null;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Any value other than START_DATE fills the final date. This includes 0, the value when
            // no dialog was built.
            if(tipoFecha==START_DATE) {
                Log.v("Date Début", "Date1 : " + (month + 1) + "-" + day + "-" + year + " ");
                // DatePicker months are zero-based, so month + 1 is the calendar month, padded to
                // two digits. For example, month 0 gives "01", month 9 gives "10" and day 5 gives
                // "05". The result must stay yyyy-MM-dd because graficarDatosDanio parses it with
                // that pattern.
                String monthextra=(month < 10)? String.format("%02d", month + 1) : String.valueOf(month + 1);
                String dayextra=(day < 10)? String.format("%02d", day) : String.valueOf(day);
                // This stored string is what goes to the query and the parser. The button text set
                // next is only for display, with the Spanish month name.
                fechaInicio = year + "-" + monthextra + "-" + dayextra;
                btnDatePickerFechaInicio.setText(day + " / "+convertirMes((month+1))+" / " + year);
            }
            else {
                Log.v("Date fin", "Date2 : " + (month + 1) + "-" + day + "-" + year + " ");
                // Same padding as for the start date. The end date uses the same yyyy-MM-dd
                // layout, so both range limits compare alike in the query.
                String monthextra=(month < 10)? String.format("%02d", month + 1) : String.valueOf(month + 1);
                String dayextra=(day < 10)? String.format("%02d", day) : String.valueOf(day);
                fechaFinal = year + "-" + (monthextra) + "-" + (dayextra);
                btnDatePickerFechaFinal.setText(day + " / "+convertirMes((month+1))+" / " + year);
            }
        }

        /**
         * Convierte el mes pasado como parametro en un mes en escrito (string) ejemplo: entrada: 1 salida:Enero
         * @param mes
         * @return
         */
        private String convertirMes(int mes){
            // Only 1 to 12 map to a month name. Any other value returns null, which would show as
            // "null" in the button text.
            switch (mes){
                case 1: return "Enero";
                case 2: return "Febrero";
                case 3: return "Marzo";
                case 4: return "Abril";
                case 5: return "Mayo";
                case 6: return "Junio";
                case 7: return "Julio";
                case 8: return "Agosto";
                case 9: return "Septiembre";
                case 10: return "Octubre";
                case 11: return "Noviembre";
                case 12: return "Diciembre";
                default: break;
            }
            return null;
        }
    }

    /**
     *  Muestra un mensaje
     * @param message
     */
    private void printMessage(String message) {
        Toast.makeText(
                getApplicationContext(), message, Toast.LENGTH_SHORT)
                .show();
    }


    /**
     * Metodo para validar que es posible evaluar parcelas fijas y moviles
     * En caso de no ser posible las opciones de evaluar parcelas fijas y moviles
     * se encuentran deshabilitadas
     * @param limiteEvaluarStr String que contiene la fecha limite de evaluacion
     */
    private void validarFechaLimiteEvaluar(String limiteEvaluarStr){
        //Obtenemos la referencia al menu que se encuentra a la izquierda
        NavigationView mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        // The evaluation and sending entries are disabled if any of the three conditions fails.
        // Each failing condition shows its own non-cancelable dialog, so up to three can stack.
        if(!(dbHandler.esPosibleEvaluarOEnviarAun(limiteEvaluarStr) && sessionManager.getPoligonoDescargado() && DbHandler.isTimeAutomatic(getApplicationContext()))){
            if(!dbHandler.esPosibleEvaluarOEnviarAun(limiteEvaluarStr))
                showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación");
            if(!sessionManager.getPoligonoDescargado())
                showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado");
            if(!DbHandler.isTimeAutomatic(getApplicationContext()))
                showMessage("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android." +
                        "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática");
            mNavigationView.getMenu().findItem(R.id.nav_regPredio).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_evalParcelaFija).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_sincronizarPF).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_evalPM).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_editarPM).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_evalRV).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_editarRV).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_envioPF).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_envioPM).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_envioRV).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_parcelasInterrumpidas).setEnabled(false);
            mNavigationView.getMenu().findItem(R.id.nav_evaluacionesRecuperadas).setEnabled(false);
        }
        // The statistics entries are enabled independently of the evaluation period. They depend
        // only on whether their data was downloaded.
        if(!(sessionManager.getEstadisticosHorasFavorablesDescargado()))
            mNavigationView.getMenu().findItem(R.id.nav_horasFavorables).setEnabled(false);
        if(!(sessionManager.getEstadisticosSeveridadDescargado()))
            mNavigationView.getMenu().findItem(R.id.nav_graficoDanio).setEnabled(false);
    }

    /**
     * Muestra un mensaje para advertencias al usuario
     * @param mensaje
     */
    public void showMessage(String mensaje){
        // This local dialog shadows the search dialog field, so warnings never replace the
        // reference used by graficarDatosDanio and cerrarDialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mensaje);
        //Establecer botón OK que cierra el mensaje
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        //Mostrar el mensaje
        alertDialog.show();
    }

    private void inicializacionComponentesVista(){
        //Inicializamos la toolBar
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);//Establecemos la toolbar como ActionBar
        getSupportActionBar().setTitle("Gráfico Daño/Severidad");
        toolbar.setSubtitleTextColor(Color.LTGRAY);
        //Obtenemos una referencia al layout principal, que tiene el DrawerLayout
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        //Instanciamos el ActionBarDrawerToggle
        ActionBarDrawerToggle mToggle= new ActionBarDrawerToggle(this,mDrawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);

        //Configuramos el DrawerLayout
        mDrawerLayout.setDrawerListener(mToggle);
        mToggle.syncState();

        //Obtenemos una referencia al NavigationView
        NavigationView mNavigationView =(NavigationView) findViewById(R.id.nav_view);

        //Añadimos un listener en el método onNavigationItemSelected
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * El menu de opciones se muestra siempre
     * @param menu
     * @return
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true makes the options menu display every time without changes.
        return true;
    }

    /**
     * Al presionar hacia atrás solo se cierra el menu lateral si se encuentra abierto
     */
    @Override
    public void onBackPressed(){
        // super.onBackPressed is never called, so Back never leaves this activity. It only closes
        // the drawer when it is open.
        DrawerLayout mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(mDrawer.isDrawerOpen(GravityCompat.START)){
            mDrawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        MenuItem item;
        MenuItem itemsevPlanta, itemIncPlanta, itemsevHoja, itemIncHoja;//Opciones para desplegar las series.
        itemsevPlanta  = menu.findItem(R.id.action_check_sev_planta);
        itemsevPlanta.setVisible(true);
        // On a freshly inflated menu this inverts the checked state declared in the menu resource.
        // The four series toggles are shown here and hidden again by cerrarDialog.
        itemsevPlanta.setChecked(itemsevPlanta.isChecked()?false : true);
        itemIncPlanta  = menu.findItem(R.id.action_check_inc_planta);
        itemIncPlanta.setVisible(true);
        itemIncPlanta.setChecked(itemIncPlanta.isChecked()?false : true);
        itemsevHoja  = menu.findItem(R.id.action_check_sev_hoja);
        itemsevHoja.setVisible(true);
        itemsevHoja.setChecked(itemsevHoja.isChecked()?false : true);
        itemIncHoja  = menu.findItem(R.id.action_check_inc_hoja);
        itemIncHoja.setVisible(true);
        itemIncHoja.setChecked(itemIncHoja.isChecked()?false : true);
        item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        return true;
    }

    @Override//Metodo para atender la nueva consulta y mostrar u ocultar las series de la grafica.
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // A new query restarts this activity in a fresh task. Static fields such as clave and the
        // dates survive in the process, but the new dialog buttons show their placeholders again,
        // so validation forces the user to pick dates again.
        if (id == R.id.action_search) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea realizar una nueva consulta?");
            //Establecer botón para realizar una nueva consulta
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SÍ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent homeIntent = new Intent(getApplicationContext(), GraficasDanioActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(homeIntent);
                            finish();
                        }
                    });
            //Establecer botón para cancelar
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            //Mostrar el mensaje
            alertDialog.show();
            return true;
        }
        else if (id == R.id.action_check_sev_planta) {
            //Comprobamos el estado
            if(item.isChecked()){
                //si se encontraba activo
                item.setChecked(false); //Desmarcamos
                // The series field always points to the instance most recently added by
                // agregarSerie*, so this removes exactly the plotted line.
                graph.removeSeries(serieSevPlanta);//Eliminamos la serie de Severidad en Planta de la grafica
                // The graph is reconfigured after every toggle so the label and viewport settings
                // apply to the new set of series.
                configurarGrafica();
            }
            else{
                item.setChecked(true); //Marcamos
                // Removing before re-adding keeps a second copy of the same series off the graph.
                // The agregarSerie call then builds a new series from the same point array.
                graph.removeSeries(serieSevPlanta);//Eliminamos la serie de Severidad en Planta de la grafica
                agregarSerieSevPlanta();//Agregamos la serie de Severidad en Planta
                configurarGrafica();
            }
            return true;
        }
        else if (id == R.id.action_check_inc_planta) {
            //Comprobamos el estado
            if(item.isChecked()){
                //si se encontraba activo
                item.setChecked(false); //Desmarcamos
                graph.removeSeries(serieIncPlanta);//Eliminamos la serie de incidencia en planta
                configurarGrafica();
            }
            else{
                item.setChecked(true); //Marcamos
                graph.removeSeries(serieIncPlanta);//Eliminamos la serie de incidencia en planta
                agregarSerieIncPlanta();//Agrega la serie de incidencia en planta
                configurarGrafica();
            }
            return true;
        }
        else if (id == R.id.action_check_sev_hoja) {
            //Comprobamos el estado
            if(item.isChecked()){
                //si se encontraba activo
                item.setChecked(false); //Desmarcamos
                graph.removeSeries(serieSevHoja);//Eliminamos la serie de seveidad en hoja
                configurarGrafica();
            }
            else{
                item.setChecked(true); //Marcamos
                graph.removeSeries(serieSevHoja);//Eliminamos la serie de seveidad en hoja
                agregarSerieSevHoja();//agregamos la serie de serveidad en hoja
                configurarGrafica();
            }
            return true;
        }
        else if (id == R.id.action_check_inc_hoja) {
            //Comprobamos el estado
            if(item.isChecked()){
                //si se encontraba activo
                item.setChecked(false); //Desmarcamos
                graph.removeSeries(serieIncHoja);//Eliminamos la serie de incidencia en hoja
                configurarGrafica();
            }
            else{
                item.setChecked(true); //Marcamos
                graph.removeSeries(serieIncHoja);//Eliminamos la serie de incidencia en hoja
                agregarSerieIncHoja();//agregamos la serie de incidencia en hoja
                configurarGrafica();
            }
            return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Métodos de AdapterView.OnItemSelectedListener (sin uso)
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Fijar que opcion realizará cada opcion del NavigationView
     * @param item
     * @return
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //Comprobamos que elemento fue presionado
        final int id= item.getItemId();

        // This check is a separate if, so a match still runs through the else-if chain below. None
        // of those branches matches the same id.
        if(id == R.id.inicio){
            Intent homeIntent = new Intent(getApplicationContext(), PrincipalActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
        }

        if(id==R.id.nav_regPredio){
            Intent backIntent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("tipoParcela", "fija");//Esto indica si se desea realizar una evaluacion de parcela fija o parcela movil
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_evalParcelaFija){
            Intent backIntent = new Intent(getApplicationContext(), SeleccionarParcelaFijaActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if (id== R.id.nav_sincronizarPF){
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea sincronizar sus parcelas fijas?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Synchronization runs for the technician id read from the application-level
                    // DbHandler.
                    GetFijasSincronizadas fijasSincronizadas = new GetFijasSincronizadas(GraficasDanioActivity.this);
                    System.out.println("ID TECNICO " + globalVariables.getIdTecnico());
                    fijasSincronizadas.get(String.valueOf(globalVariables.getIdTecnico()));
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        else if(id==R.id.nav_evalPM){
            Intent backIntent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("tipoParcela", "movil");//Esto indica si se desea realizar una evaluacion de parcela fija o parcela movil
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_editarPM){
            Intent backIntent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("EditarParcelaMovil", "YES");//Esto indica que se desea editar una parcela movil
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_evalRV){
            //Si es RV le enviamos una variable extra
            Intent backIntent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
            backIntent.putExtra("tipoParcela", "movil");//Esto indica si se desea realizar una evaluacion de parcela fija o parcela movil
            backIntent.putExtra("RV", "YES");//Esto indica si se desea realizar una evaluacion
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_editarRV){
            Intent backIntent = new Intent(getApplicationContext(), EnvioRVActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("EditarRV", "YES");//Esto indica que se desea editar una RV
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_envioPF){
            Intent backIntent = new Intent(getApplicationContext(), EnvioFijasActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_envioPM){
            Intent backIntent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("tipoParcela", "movil");//Esto indica si se desea realizar una evaluacion de parcela fija o parcela movil
            backIntent.putExtra("EnviarParcelaMovil", "YES");//Se desea enviar las parcelas moviles al servidor
            startActivity(backIntent);
            finish();

        }

        else if(id==R.id.nav_envioRV){
            Intent backIntent = new Intent(getApplicationContext(), EnvioRVActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("tipoParcela", "RV");
            backIntent.putExtra("EnviarRV", "YES");//Se desea enviar las RV al servidor
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_parcelasEnviadas){
            Intent backIntent = new Intent(getApplicationContext(), ParcelasEnviadasActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_parcelasInterrumpidas){
            Intent backIntent = new Intent(getApplicationContext(), EvaluacionesPospuestasActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }
        else if(id == R.id.nav_evaluacionesRecuperadas){
            Intent backIntent = new Intent(getApplicationContext(), EvaluacionesAutoguardadasActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id== R.id.nav_historicosresumenes){
            Intent backIntent = new Intent(getApplicationContext(), HistoricosResumenesActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_graficoDanio){
            Intent backIntent = new Intent(getApplicationContext(), GraficasDanioActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id == R.id.nav_horasFavorables){
            Intent backIntent = new Intent(getApplicationContext(), HorasFavorablesActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id ==R.id.nav_help){
            // The help guide is read from a fixed file name in the APPVEFcafe folder on external
            // storage.
            File pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DbConstants.PATH_FILES + DbConstants.NOM_ARCHIVO_GUIA_RAPIDA);
            dbHandler.openFile(this, pdfFile);
        }

        else if(id==R.id.nav_herramientas){
            Intent backIntent = new Intent(getApplicationContext(), HerramientasActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backIntent);
            finish();
        }

        else if(id==R.id.nav_exit){
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea salir de la app?");
            //Establecer botón para salir de la app
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SI",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent homeIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //Se limpia la tarea creada de actividades. Si no se hiciera esto al darle al boton de atras en el telefono se pasaria a la activity anterior.
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            homeIntent.putExtra("EXIT", true);
                            startActivity(homeIntent);
                            finish();
                        }
                    });
            //Establecer botón para permanecer en la app
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            //Mostrar el mensaje
            alertDialog.show();
        }

        //Luego se cierra el DrawerLayout (Este es el menu lateral que tiene las opciones presentadas)
        DrawerLayout mDrawerLayout= (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed for every item, including those that start another activity and
        // finish this one.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
