/*
 * Captures one plant's readings for the plot evaluation in progress, saves them, then hands off to
 * the plot chart screen. onCreate reads shared state from the application object: the plot kind,
 * the plant counter and the evaluation types. It derives the evaluation type from the period end
 * date, finds the views, and shapes the form for a fixed, RV or mobile plot. The save button
 * validates that kind's fields and copies the widgets into a reused Bundle. After confirmation it
 * inserts the row, bumps the shared counter and restarts the chart screen. The drawer and toolbar
 * menu postpone, edit or leave the evaluation.
 */
package com.jalderex.appvefcafe.Activities;

import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself only as the drawer listener, in inicializacionComponentesVista.
 * Widget values are read when the save button is pressed, not when they change. Most fields below
 * are view handles that stay null until obtenerReferenciasVista fills them, so any code touching
 * them must run after that call.
 */
public class DatosPlantaActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Bounds of the ten leaf-severity pickers. The range 0..7 gives eight positions, matching the
     * eight labels in initializeNumberPickers, where value 7 shows "-". NumberPicker needs at
     * least as many displayed values as positions, so changing a bound means changing that label
     * array too.
     */
    private static final int MAX_SEV_HOJA = 7, MIN_SEV_HOJA = 0;
    private Button btnAddPlant;
    /**
     * Ten leaf-severity pickers: three in the low stratum (leaves 1-3), four in the middle (4-7)
     * and three in the high (8-10). Each picker's integer value is stored unchanged under keys
     * sevHojaEB1 through sevHojaEA10 for mobile and fixed plots.
     */
    private NumberPicker npSevHojaEstratoAlto_10, npSevHojaEstratoAlto_8, npSevHojaEstratoAlto_9, npSevHojaEstratoBajo_1,
            npSevHojaEstratoBajo_2, npSevHojaEstratoBajo_3, npSevHojaEstratoMedio_4, npSevHojaEstratoMedio_5,
            npSevHojaEstratoMedio_6, npSevHojaEstratoMedio_7;
    /**
     * spinner_sevPlanta holds whole-plant severity and spinnerDefoliacion the defoliation level.
     * Both are saved by parsing the first character of the selected label, so each real entry must
     * start with a single digit.
     */
    private Spinner spinner_sevPlanta, spinnerDefoliacion;

    /**
     * Presence checkboxes, each saved as 1 when checked and 0 otherwise. Which of them reach the
     * Bundle depends on the plot kind; the RV branch stores five, the mobile branch all nine
     * quarantine boxes plus cbNemLesionador.
     */
    private CheckBox cbAcaroRojo, cbCochinilla, cbAntracnosis, cbNemAgallador, cbXylella, cbNemLesionador, cbXylosandrusCompactus,
            cbCoRSV, cbVectorBrevipalpus, cbManchaAuroleada;
    /**
     * Yes/no groups in front of the two pest panels. Validation rejects a save while a required
     * group has no button checked, which getCheckedRadioButtonId reports as -1.
     */
    private RadioGroup rg_plagascuarentenarias, rg_plagaseconomicas;
    /**
     * Labels above the leaf pickers and the two pest sections. Fixed plots relabel the leaf
     * labels, and RV renumbers the pest section labels.
     */
    private TextView tvHojaEstratoAlto10, tvHojaEstratoAlto8, tvHojaEstratoAlto9, tvHojaEstratoBajo1,
            tvHojaEstratoBajo2, tvHojaEstratoBajo3, tvHojaEstratoMedio4, tvHojaEstratoMedio5,
            tvHojaEstratoMedio6, tvHojaEstratoMedio7, tvPlagasImpEconomica, tvPlagasCuarentenarias;
    /**
     * Free-text numeric fields. Each count is stored as 0 when the trimmed text is empty,
     * otherwise parsed with Integer.parseInt. edadPlanta is parsed as a float, and edadRecepa is
     * kept as text.
     */
    private AutoCompleteTextView actvEdadPlanta, actvEdadRecepa, actvRamasProd, actvMalDeHilachas, actvOjoDeGallo,
            actvMHierro, actvMinHoja, actvPhomaQuema, actvOtra, actvBroca, actvXylosandrusMorigerusCurtulus, actvXyleborussp,
            actvEstratoBajoBrotVeg, actvEstratoBajoFlor, actvEstratoBajoAmarre, actvEstratoBajoLechoso,
            actvEstratoBajoConsist, actvEstratoBajoMaduro, actvEstratoBajoRamasProd, actvEstratoBajoHroya,
            actvEstratoBajoHjov, actvEstratoBajoHviej, actvEstratoMedioBrotVeg, actvEstratoMedioFlor, actvEstratoMedioAmarre,
            actvEstratoMedioLechoso, actvEstratoMedioConsist, actvEstratoMedioMaduro, actvEstratoMedioRamasProd,
            actvEstratoMedioHroya, actvEstratoMedioHjov, actvEstratoMedioHviej, actvEstratoAltoBrotVeg, actvEstratoAltoFlor,
            actvEstratoAltoAmarre, actvEstratoAltoLechoso, actvEstratoAltoConsist, actvEstratoAltoMaduro,
            actvEstratoAltoRamasProd, actvEstratoAltoHroya, actvEstratoAltoHjov, actvEstratoAltoHviej;

    /**
     * Label of the productive-branches field, hidden together with actvRamasProd for fixed plots
     * of type plagas.
     */
    private TextView ramasProd;
    /**
     * Containers whose visibility is switched by verifyIfParcelaFija, the confirmation switch, the
     * yes/no radios and the showEstrato handlers. The llGnp containers hold each stratum's picker
     * group and always move together with their stratum layout.
     */
    private LinearLayout llPlagasCuare, llPlagasImpEcono, llEstratoBajo, llEstratoMedio, llEstratoAlto, llGnpEstratoAlto, llGnpEstratoMedio, llGnpEstratoBajo, llDefoliacion, llRamasProd,llSevPlantaRoya, llSevHojaRoya;

    /**
     * Confirmation switch for leaf severity. Turning it on locks the ten pickers. Fixed and mobile
     * saves refuse to proceed while it is off; RV does not check it.
     */
    private Switch sConfirmarEvaluacion;

    /**
     * Bundle created once in onCreate and refilled on each save press. A press answered NO leaves
     * its keys in place. A later press in the same branch writes the same keys again, so the
     * stored row reflects the latest values.
     */
    private Bundle datosPlanta;
    /**
     * Source of the login check and of the downloaded-data flags read by
     * validarFechaLimiteEvaluar.
     */
    private SessionManager sessionManager;
    /**
     * The application object cast to DbHandler. It carries state that outlives this screen: plot
     * id, evaluation id, plot kind, the evaluated-plant counter, the last ages and both evaluation
     * types.
     */
    private DbHandler globalVariables;
    /**
     * Separate DbHandler instance on the application context, used here for date lookups, inserts,
     * status changes and opening the help file.
     */
    private DbHandler dbHandler;

    /**
     * Section containers for the economic and quarantine pest blocks and for phenology as a whole
     * and per stratum. These are distinct from the panels the yes/no radios open.
     */
    private LinearLayout llPlagasImpEconomica, llPlagasCuarentenarias, llFenologia, llEstratoBajoFenologia,
                                llEstratoMedioFenologia, llEstratoAltoFenologia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setContentView must precede validarFechaLimiteEvaluar, which looks up the navigation
        // view from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos);

        // The uncaught-exception handler is registered before the database lookups and parsing
        // that follow.
        ExceptionHandler.register(this, "http://crash-reports.example/server.php");

        dbHandler = new DbHandler(getApplicationContext());
        // This cast only succeeds because the application class is a DbHandler; otherwise onCreate
        // fails here with ClassCastException.
        globalVariables = (DbHandler) getApplicationContext();

        // Element 1 of getDateVariables is used as the evaluation period's end date. Both the
        // period check and the evaluation-type lookup below take this same string.
        String fecha = dbHandler.getDateVariables()[1];

        // checkLogin runs before any evaluation checks. Neither check below stops onCreate, so the
        // form is still built under any warning dialogs they raise.
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        // May stack up to three dialogs and disable drawer items. A failure here does not prevent
        // saving a plant from this screen.
        validarFechaLimiteEvaluar(fecha);
        // Must run before verifyIfParcelaFija and the save handler, both of which read the fixed
        // and mobile evaluation types it writes into shared state.
        identificarTipoEvaluacion(fecha);

        // The plot kind is captured once and passed to the title setup and the save handler.
        // isRV() is read again wherever it is needed.
        boolean isParcelaFija = globalVariables.isParcelaFija();
        int idParcela;
        // noPlanta is the number this form will save: the shared counter plus one. For example, 4
        // plants already saved gives plant 5. The counter only grows after a confirmed insert, so
        // cancelling keeps the same number.
        int noPlanta = globalVariables.getNoPlantasEvaluadas() + 1;
        idParcela = globalVariables.getIdParcela();

        System.out.println("ID PARCELA" + idParcela);

        // This only needs the toolbar, drawer and navigation view found by id, so it can run
        // before the widget fields are filled.
        inicializacionComponentesVista(noPlanta, isParcelaFija);

        // Obtener todas las referencias a la vista
        obtenerReferenciasVista();

        System.out.println("NO PLANTAS EVALUADAS " + globalVariables.getNoPlantasEvaluadas());

        // The calls from here on use view fields, so they must follow obtenerReferenciasVista. The
        // ages come from shared state, which each save updates, so the next plant of the same plot
        // starts with the last entered ages; a double prints like 12.0.
        actvEdadPlanta.setText(String.valueOf(globalVariables.getEdadPlanta()));
        actvEdadRecepa.setText(String.valueOf(globalVariables.getEdadRecepa()));

        // The order matters. Visibility depends on the types set by identificarTipoEvaluacion, and
        // the defoliation spinner only gets an adapter inside verifyIfParcelaFija.
        // deactivateNumberPickers just attaches the switch listener, and the pickers get their
        // range afterwards.
        verifyIfParcelaFija();
        deactivateNumberPickers();
        fillSpinnerSevPlanta();
        initializeNumberPickers();

        // The bundle exists before any click can happen. The listener reads this field at press
        // time, not a copy.
        datosPlanta = new Bundle();
        addButtonListeners(isParcelaFija,idParcela,noPlanta);
    }

    /**
     * Installs the save handler. The plot kind splits three ways: fixed when isParcelaFija,
     * otherwise RV or mobile from isRV(). Each branch validates its fields, writes the ages back
     * to shared state, fills datosPlanta with its own key set and asks for confirmation. Only the
     * dialog's yes button touches the database.
     */
    private void addButtonListeners(boolean isParcelaFija,int idParcela, int noPlanta)
    {
        btnAddPlant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isParcelaFija was captured in onCreate, while isRV() is read fresh on every
                // press.
                if(!isParcelaFija)
                {
                    if(globalVariables.isRV())
                    {
                        Log.e("SAVE RV","YES");
                        // The validator shows its own toast and field error. A false result ends
                        // the press with nothing added to the Bundle.
                        if(rutaVigilanciaCamposValidados())
                        {
                            // Ages go back to shared state before the confirmation dialog, so the
                            // next form shows them even if this save is declined with NO.
                            if (actvEdadPlanta.getText().toString().trim().length() > 0)
                                globalVariables.setEdadPlanta(Double.valueOf(actvEdadPlanta.getText().toString().trim()));
                            if (actvEdadRecepa.getText().toString().trim().length() > 0)
                                globalVariables.setEdadRecepa(Double.valueOf(actvEdadRecepa.getText().toString().trim()));

                            // Identifiers that tie the row to the plot, the plant's position and
                            // the current evaluation.
                            datosPlanta.putInt("idParcela", idParcela);
                            datosPlanta.putInt("noPlanta", noPlanta);
                            datosPlanta.putInt("idevaluacion", globalVariables.getIdEvaluacion());

                            // The validator has already rejected an empty age, so this parse
                            // receives non-empty text. An empty edadRecepa falls back to the
                            // literal text "null", not a Java null.
                            datosPlanta.putFloat("edadPlanta", Float.parseFloat(actvEdadPlanta.getText().toString().trim()));
                            datosPlanta.putString("edadRecepa", actvEdadRecepa.getText().toString().trim().isEmpty() ?
                                    "null" : actvEdadRecepa.getText().toString().trim());

                            //***************** Plagas cuarentenarias **************\\
                            datosPlanta.putInt("antracnosis", cbAntracnosis.isChecked() ? 1 : 0);
                            // RV stores only the five quarantine checkboxes that
                            // verifyIfParcelaFija leaves visible for RV. The other four are hidden
                            // in RV and not put into the Bundle.
                            datosPlanta.putInt("xylella", cbXylella.isChecked() ? 1 : 0);
                            datosPlanta.putInt("xylosandrusCompactus", cbXylosandrusCompactus.isChecked() ? 1 : 0);
                            datosPlanta.putInt("lc_corsv", cbCoRSV.isChecked() ? 1 : 0);
                            datosPlanta.putInt("lc_vector_brevipalpus_sp", cbVectorBrevipalpus.isChecked() ? 1 : 0);

                            //***************** Plagas economicas **************\\
                            datosPlanta.putInt("xyleborus_sp", actvXyleborussp.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvXyleborussp.getText().toString().trim()));
                            // RV stores just these two economic counts, again the only economic
                            // fields left visible for RV. Text "  12 " trims to 12, and an empty
                            // field gives 0.
                            datosPlanta.putInt("xylosandrusMorigerusCurtulus", actvXylosandrusMorigerusCurtulus.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvXylosandrusMorigerusCurtulus.getText().toString().trim()));

                            // A new dialog on each press, made non-cancelable so the user must
                            // answer. The message names the plant, for example plant 5.
                            final AlertDialog alertDialog = new AlertDialog.Builder(DatosPlantaActivity.this).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("¿Los datos de la planta"+" "+noPlanta+" son correctos?");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SÍ", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The insert gets the mobile evaluation type and the "RV"
                                    // marker. The counter then advances, and the chart screen
                                    // starts in a cleared task, so back cannot return to this
                                    // filled form.
                                    dbHandler.insertPlantaMovil(datosPlanta, globalVariables.getTipo_evaluacion_movil(), "RV");
                                    countPlantas();
                                    Intent intent = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    // NO only closes the dialog. The fields and the Bundle keep
                                    // their values, and the user can edit and press save again.
                                    alertDialog.dismiss();}
                            });
                            alertDialog.show();
                        }
                    }
                    else
                    {
                        Log.e("SAVE PM","YES");
                        // Mobile plots require more than RV: the productive-branches count, plant
                        // severity, the confirmation switch and both yes/no groups.
                        if(parcelaMovilFieldsAreValidated())
                        {
                            if (actvEdadPlanta.getText().toString().trim().length() > 0)
                                globalVariables.setEdadPlanta(Double.valueOf(actvEdadPlanta.getText().toString().trim()));
                            if (actvEdadRecepa.getText().toString().trim().length() > 0)
                                globalVariables.setEdadRecepa(Double.valueOf(actvEdadRecepa.getText().toString().trim()));

                            // Same identifiers as RV, so rows of all plot kinds share these keys.
                            datosPlanta.putInt("idParcela", idParcela);
                            datosPlanta.putInt("noPlanta", noPlanta);
                            datosPlanta.putInt("idevaluacion", globalVariables.getIdEvaluacion());

                            // The age parse is safe from empty text because the validator checked
                            // it. The productive-branches count below is also validated non-empty,
                            // so its 0 fallback is never used on this path.
                            datosPlanta.putFloat("edadPlanta", Float.parseFloat(actvEdadPlanta.getText().toString().trim()));
                            datosPlanta.putString("edadRecepa", actvEdadRecepa.getText().toString().trim().isEmpty() ?
                                    "null" : actvEdadRecepa.getText().toString().trim());

                            //****** Rama productiva *******\\
                            datosPlanta.putInt("ramasProd", actvRamasProd.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvRamasProd.getText().toString().trim()));

                            //****** Severidad de planta y por estratos *******\\
                            datosPlanta.putInt("sevPlanta", Integer.valueOf(spinner_sevPlanta.getSelectedItem().toString().trim().substring(0, 1)));
                            // The plant severity above takes the first character of the label, so
                            // "3 (30%)" stores 3. The placeholder row would give "-" and fail to
                            // parse, which the validator prevents. Leaf values come straight from
                            // the pickers as 0..7, where 7 is the "-" entry.
                            datosPlanta.putInt("sevHojaEB1", npSevHojaEstratoBajo_1.getValue());
                            datosPlanta.putInt("sevHojaEB2", npSevHojaEstratoBajo_2.getValue());
                            datosPlanta.putInt("sevHojaEB3", npSevHojaEstratoBajo_3.getValue());
                            datosPlanta.putInt("sevHojaEM4", npSevHojaEstratoMedio_4.getValue());
                            datosPlanta.putInt("sevHojaEM5", npSevHojaEstratoMedio_5.getValue());
                            datosPlanta.putInt("sevHojaEM6", npSevHojaEstratoMedio_6.getValue());
                            datosPlanta.putInt("sevHojaEM7", npSevHojaEstratoMedio_7.getValue());
                            datosPlanta.putInt("sevHojaEA8", npSevHojaEstratoAlto_8.getValue());
                            datosPlanta.putInt("sevHojaEA9", npSevHojaEstratoAlto_9.getValue());
                            datosPlanta.putInt("sevHojaEA10", npSevHojaEstratoAlto_10.getValue());

                            //***************** Plagas cuarentenarias **************\\
                            datosPlanta.putInt("acaroRojo", cbAcaroRojo.isChecked() ? 1 : 0);
                            // The mobile branch stores all nine quarantine boxes whatever the
                            // mobile type. Boxes hidden for a type are stored with their current
                            // state, which a No answer resets to unchecked.
                            datosPlanta.putInt("cochinilla", cbCochinilla.isChecked() ? 1 : 0);
                            datosPlanta.putInt("antracnosis", cbAntracnosis.isChecked() ? 1 : 0);
                            datosPlanta.putInt("nemAgallador", cbNemAgallador.isChecked() ? 1 : 0);
                            datosPlanta.putInt("xylella", cbXylella.isChecked() ? 1 : 0);
                            datosPlanta.putInt("xylosandrusCompactus", cbXylosandrusCompactus.isChecked() ? 1 : 0);
                            datosPlanta.putInt("manchaauroleada", cbManchaAuroleada.isChecked() ? 1 : 0);
                            datosPlanta.putInt("lc_corsv", cbCoRSV.isChecked() ? 1 : 0);
                            datosPlanta.putInt("lc_vector_brevipalpus_sp", cbVectorBrevipalpus.isChecked() ? 1 : 0);

                            //***************** Plagas economicas **************\\
                            datosPlanta.putInt("nemLesionador", cbNemLesionador.isChecked() ? 1 : 0);
                            // Economic counts are stored whether or not verifyIfParcelaFija hid
                            // the field. A hidden, untouched or cleared field contributes 0.
                            datosPlanta.putInt("broca", actvBroca.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvBroca.getText().toString().trim()));
                            datosPlanta.putInt("minHoja", actvMinHoja.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvMinHoja.getText().toString().trim()));
                            datosPlanta.putInt("malDeHilachas", actvMalDeHilachas.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvMalDeHilachas.getText().toString().trim()));
                            datosPlanta.putInt("xylosandrusMorigerusCurtulus", actvXylosandrusMorigerusCurtulus.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvXylosandrusMorigerusCurtulus.getText().toString().trim()));
                            datosPlanta.putInt("ojoDeGallo", actvOjoDeGallo.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvOjoDeGallo.getText().toString().trim()));
                            datosPlanta.putInt("xyleborus_sp", actvXyleborussp.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvXyleborussp.getText().toString().trim()));
                            datosPlanta.putInt("phomaquema", actvPhomaQuema.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvPhomaQuema.getText().toString().trim()));

                            // Same confirmation pattern as the RV branch; only the button text and
                            // the insert marker differ.
                            final AlertDialog alertDialog = new AlertDialog.Builder(DatosPlantaActivity.this).create();
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("¿Los datos de la planta"+" "+noPlanta+" son correctos?");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The insert is marked "PM" and uses the mobile evaluation
                                    // type. Counter and navigation steps match the RV branch.
                                    dbHandler.insertPlantaMovil(datosPlanta, globalVariables.getTipo_evaluacion_movil(), "PM");
                                    countPlantas();
                                    Intent intent = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();}
                            });
                            alertDialog.show();
                        }
                    }
                }
                else
                {
                    Log.e("SAVE PF","YES");
                    // For fixed plots the validator checks defoliation only for
                    // defoliacion_y_fenologia. It never checks the quarantine group, which is
                    // hidden for fixed plots of both types.
                    if(parcelaFijaFieldsAreValidated())
                    {   // Edad Planta y Edad Recepa
                        if (actvEdadPlanta.getText().toString().trim().length() > 0)
                            globalVariables.setEdadPlanta(Double.valueOf(actvEdadPlanta.getText().toString().trim()));
                        if (actvEdadRecepa.getText().toString().trim().length() > 0)
                            globalVariables.setEdadRecepa(Double.valueOf(actvEdadRecepa.getText().toString().trim()));

                        // Read once per press and reused for both key selection and the insert, so
                        // the stored key set and the type passed to insertPlantaFija agree.
                        String tipoEvaluacion = globalVariables.getTipo_evaluacion_fija();

                        datosPlanta.putInt("idParcela", idParcela);
                        datosPlanta.putInt("noPlanta", noPlanta);
                        datosPlanta.putInt("idevaluacion", globalVariables.getIdEvaluacion());

                        // Unlike the mobile branches, an empty age falls back to 0f here, although
                        // the validator already requires a value.
                        datosPlanta.putFloat("edadPlanta", actvEdadPlanta.getText().toString().trim().isEmpty() ? 0f : Float.parseFloat(actvEdadPlanta.getText().toString().trim()));
                        datosPlanta.putString("edadRecepa", actvEdadRecepa.getText().toString().trim().isEmpty() ?
                                "null" : actvEdadRecepa.getText().toString().trim());

                        //****** Severidad de planta y por estratos *******\\
                        datosPlanta.putInt("sevPlanta", Integer.valueOf(spinner_sevPlanta.getSelectedItem().toString().trim().substring(0, 1)));
                        // Plant and leaf severity are stored for both fixed evaluation types,
                        // parsed the same way as for mobile plots.
                        datosPlanta.putInt("sevHojaEB1", npSevHojaEstratoBajo_1.getValue());
                        datosPlanta.putInt("sevHojaEB2", npSevHojaEstratoBajo_2.getValue());
                        datosPlanta.putInt("sevHojaEB3", npSevHojaEstratoBajo_3.getValue());
                        datosPlanta.putInt("sevHojaEM4", npSevHojaEstratoMedio_4.getValue());
                        datosPlanta.putInt("sevHojaEM5", npSevHojaEstratoMedio_5.getValue());
                        datosPlanta.putInt("sevHojaEM6", npSevHojaEstratoMedio_6.getValue());
                        datosPlanta.putInt("sevHojaEM7", npSevHojaEstratoMedio_7.getValue());
                        datosPlanta.putInt("sevHojaEA8", npSevHojaEstratoAlto_8.getValue());
                        datosPlanta.putInt("sevHojaEA9", npSevHojaEstratoAlto_9.getValue());
                        datosPlanta.putInt("sevHojaEA10", npSevHojaEstratoAlto_10.getValue());

                        //***************** Fenologia **************\\
                        if(tipoEvaluacion.equals("defoliacion_y_fenologia"))
                        {
                            //****** Defoliacion *******\\
                            datosPlanta.putInt("defoliacion", Integer.valueOf(spinnerDefoliacion.getSelectedItem().toString().trim().substring(0, 1)));

                            // Only defoliacion_y_fenologia stores defoliation, taking the first
                            // label character so "2 (40%)" gives 2, plus the borer count and
                            // thirty phenology counts. The spinner has an adapter only for this
                            // type, matching this read.
                            datosPlanta.putInt("broca", actvBroca.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvBroca.getText().toString().trim()));

                            // Each stratum contributes the same ten key suffixes, from BroteVeg
                            // through Hviej, so the low, middle and high blocks give thirty keys.
                            // Every empty field becomes 0.
                            datosPlanta.putInt("estratoBajoBroteVeg", actvEstratoBajoBrotVeg.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoBrotVeg.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoFlor", actvEstratoBajoFlor.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoFlor.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoAmarre", actvEstratoBajoAmarre.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoAmarre.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoLechoso", actvEstratoBajoLechoso.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoLechoso.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoConsist", actvEstratoBajoConsist.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoConsist.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoMaduro", actvEstratoBajoMaduro.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoMaduro.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoRamasProd", actvEstratoBajoRamasProd.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoRamasProd.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoHroya", actvEstratoBajoHroya.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoHroya.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoHjov", actvEstratoBajoHjov.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoHjov.getText().toString().trim()));
                            datosPlanta.putInt("estratoBajoHviej", actvEstratoBajoHviej.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoBajoHviej.getText().toString().trim()));

                            // Middle-stratum block, same ten suffixes as the low one.
                            datosPlanta.putInt("estratoMedioBroteVeg", actvEstratoMedioBrotVeg.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioBrotVeg.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioFlor", actvEstratoMedioFlor.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioFlor.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioAmarre", actvEstratoMedioAmarre.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioAmarre.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioLechoso", actvEstratoMedioLechoso.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioLechoso.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioConsist", actvEstratoMedioConsist.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioConsist.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioMaduro", actvEstratoMedioMaduro.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioMaduro.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioRamasProd", actvEstratoMedioRamasProd.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioRamasProd.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioHroya", actvEstratoMedioHroya.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioHroya.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioHjov", actvEstratoMedioHjov.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioHjov.getText().toString().trim()));
                            datosPlanta.putInt("estratoMedioHviej", actvEstratoMedioHviej.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoMedioHviej.getText().toString().trim()));

                            // High-stratum block, same ten suffixes.
                            datosPlanta.putInt("estratoAltoBroteVeg", actvEstratoAltoBrotVeg.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoBrotVeg.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoFlor", actvEstratoAltoFlor.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoFlor.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoAmarre", actvEstratoAltoAmarre.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoAmarre.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoLechoso", actvEstratoAltoLechoso.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoLechoso.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoConsist", actvEstratoAltoConsist.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoConsist.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoMaduro", actvEstratoAltoMaduro.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoMaduro.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoRamasProd", actvEstratoAltoRamasProd.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoRamasProd.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoHroya", actvEstratoAltoHroya.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoHroya.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoHjov", actvEstratoAltoHjov.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoHjov.getText().toString().trim()));
                            datosPlanta.putInt("estratoAltoHviej", actvEstratoAltoHviej.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvEstratoAltoHviej.getText().toString().trim()));
                        }
                        else if(tipoEvaluacion.equals("plagas"))
                        {
                            //***** Plagas económicas ******\\
                            datosPlanta.putInt("malDeHilachas", actvMalDeHilachas.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvMalDeHilachas.getText().toString().trim()));
                            // The plagas type stores six economic counts instead. A type matching
                            // neither string stores neither block, leaving only identifiers, ages
                            // and severities.
                            datosPlanta.putInt("ojoDeGallo", actvOjoDeGallo.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvOjoDeGallo.getText().toString().trim()));
                            datosPlanta.putInt("mHierro", actvMHierro.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvMHierro.getText().toString().trim()));
                            datosPlanta.putInt("minHoja", actvMinHoja.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvMinHoja.getText().toString().trim()));
                            datosPlanta.putInt("broca", actvBroca.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvBroca.getText().toString().trim()));
                            datosPlanta.putInt("otra", actvOtra.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(actvOtra.getText().toString().trim()));

                        }

                        // Same non-cancelable confirmation as the mobile branches.
                        final AlertDialog alertDialog = new AlertDialog.Builder(DatosPlantaActivity.this).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("¿Los datos de la planta"+" "+noPlanta+" son correctos?");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Fixed plots use their own insert, which takes the evaluation
                                // type read for this press. The counter increment and chart
                                // restart follow, as for the other kinds.
                                dbHandler.insertPlantaFija(datosPlanta, tipoEvaluacion);

                                countPlantas();
                                Intent intent = new Intent(getApplicationContext(), GraficaParcelaActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();}
                        });
                        alertDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Non-cancelable dialog whose OK only dismisses. Calls made in a row stack separate dialogs,
     * each needing its own OK.
     */
    public void showMessage(String message)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Checks three conditions: the period end date still allows evaluating, the state polygon is
     * downloaded, and the phone uses automatic time. If any fails, each failed check shows its own
     * dialog, and twelve evaluation, editing and sending items are disabled. Home, sent plots,
     * history, help, tools and exit stay enabled.
     */
    private void validarFechaLimiteEvaluar(String finEvaluacion)
    {
        // The navigation view comes from the layout, so setContentView must already have run.
        NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
        if(!dbHandler.esPosibleEvaluarOEnviarAun(finEvaluacion) || !sessionManager.getPoligonoDescargado() ||
                !DbHandler.isTimeAutomatic(getApplicationContext()))
        {
            // Each condition is tested again inside, so every failing condition gets its own
            // message. For example, an expired period plus a missing polygon gives two dialogs.
            if(!dbHandler.esPosibleEvaluarOEnviarAun(finEvaluacion))
            {
                showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación");
            }
            if (!sessionManager.getPoligonoDescargado())
            {
                showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado");
            }
            // Only this failure uses a dialog whose OK also closes the screen and opens login.
            if (!DbHandler.isTimeAutomatic(getApplicationContext()))
            {
                notificarHoraAutomatica("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android." +
                        "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática");
            }
            // Disabled items stay in the menu but cannot be chosen, so no new evaluation or send
            // can start from this drawer.
            navView.getMenu().findItem(R.id.nav_regPredio).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_evalParcelaFija).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_sincronizarPF).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_evalPM).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_editarPM).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_evalRV).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_editarRV).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_envioPF).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_envioPM).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_envioRV).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_parcelasInterrumpidas).setEnabled(false);
            navView.getMenu().findItem(R.id.nav_evaluacionesRecuperadas).setEnabled(false);
        }

        // These two items depend on downloaded statistics and are disabled independently of the
        // three checks above.
        if(!sessionManager.getEstadisticosHorasFavorablesDescargado())
            navView.getMenu().findItem(R.id.nav_horasFavorables).setEnabled(false);

        if(!sessionManager.getEstadisticosSeveridadDescargado())
            navView.getMenu().findItem(R.id.nav_graficoDanio).setEnabled(false);

    }

    /**
     * Unlike showMessage, OK closes this activity and opens LoginActivity, so the form cannot be
     * used after this warning. The time check runs again the next time this screen is created.
     */
    public void notificarHoraAutomatica(String mensaje)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(mensaje);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.dismiss();
                // finish and startActivity run in the same click. finish only schedules the close,
                // so the new activity still starts.
                finish();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    /**
     * Picks the evaluation types from element 3 of identifyWhatKindOfEvaluation. "1" sets fixed
     * plagas and mobile todas_plagas; "0" sets fixed defoliacion_y_fenologia and mobile
     * plagas_cuarentenarias. Any other integer leaves the shared types as they were, and
     * non-numeric text makes parseInt throw.
     */
    private void identificarTipoEvaluacion(String fechaFin)
    {
        String tipoEval = dbHandler.identifyWhatKindOfEvaluation(fechaFin)[3];

        if(Integer.parseInt(tipoEval) == 1)
        {   // Evaluacion de plagas
            globalVariables.setTipo_evaluacion_fija("plagas");
            globalVariables.setTipo_evaluacion_movil("todas_plagas");
            Log.e("tipoEvalFija", "plagas");
            Log.e("tipoEvalMovil", "todasPlagas");
        }
        else if(Integer.parseInt(tipoEval) == 0)
        {
            globalVariables.setTipo_evaluacion_fija("defoliacion_y_fenologia");
            globalVariables.setTipo_evaluacion_movil("plagas_cuarentenarias");
            Log.e("tipoEvalFija", "defoliacion y fenología");
            Log.e("tipoEvalMovil", "plagasCuarentenarias");
        }
    }

    /**
     * Returns true only when every check passes. The checks run in order and stop at the first
     * failure, which gets a toast and, for a text or spinner field, an error marker. An empty age
     * together with an unconfirmed switch reports only the age.
     */
    private boolean parcelaFijaFieldsAreValidated()
    {
        boolean evaluacionValidada = false;
        String tipoEvaluacion = globalVariables.getTipo_evaluacion_fija();

        if(actvEdadPlanta.getText().toString().trim().isEmpty())
        {
            actvEdadPlanta.setError("Indique la edad de la planta");
            printMessage("Indique la edad de la planta");
        }
        else if(spinner_sevPlanta.getSelectedItem().toString().trim().equals("--------------"))
        {
            // The selected view of an adapter built on simple_spinner_item is a TextView, so this
            // cast holds for the adapters this class installs.
            TextView errorText = (TextView)spinner_sevPlanta.getSelectedView();
            errorText.setError("Indique la severidad de la planta");
            printMessage("Indique la severidad de la planta");
        }
        else if(tipoEvaluacion.equals("defoliacion_y_fenologia") && spinnerDefoliacion.getSelectedItem().toString().trim().equals("--------------"))
        {
            // This check is reached only for defoliacion_y_fenologia, the one type whose
            // defoliation spinner has an adapter.
            TextView errorText = (TextView)spinnerDefoliacion.getSelectedView();
            errorText.setError("Indique la defoliación de la planta");
            printMessage("Indique la defoliación de la planta");
        }
        else if(!sConfirmarEvaluacion.isChecked())
        {
            // Requiring the switch on means the pickers are locked at save time, so the stored
            // leaf values are the ones the user confirmed.
            printMessage("Confirme los datos de severidad de hoja");
        }
        else if(rg_plagaseconomicas.getCheckedRadioButtonId() == -1)
        {
            // Only the economic group is required for fixed plots. The quarantine group is hidden
            // for them and not checked.
            printMessage("Indique si hay presencia de plagas económicas");
        }
        else
        {
            evaluacionValidada = true;
        }
        return evaluacionValidada;
    }

    /**
     * Mobile validation adds the productive-branches count and the quarantine group, and has no
     * defoliation check. The first failure wins, as in the fixed version.
     */
    private boolean parcelaMovilFieldsAreValidated()
    {
        boolean evaluacionValidada = false;

        if(actvEdadPlanta.getText().toString().trim().isEmpty())
        {
            actvEdadPlanta.setError("Indique la edad de la planta");
            printMessage("Indique la edad de la planta");
        }
        else if(actvRamasProd.getText().toString().trim().isEmpty())
        {
            // The field is required even though its content is only parsed as an int at save time.
            actvRamasProd.setError("Indique el número de ramas productivas");
            printMessage("Indique el número de ramas productivas");
        }
        else if(spinner_sevPlanta.getSelectedItem().toString().trim().equals("--------------"))
        {
            TextView errorText = (TextView)spinner_sevPlanta.getSelectedView();
            errorText.setError("Indique la severidad de la planta");
            printMessage("Indique la severidad de la planta");
        }
        else if(!sConfirmarEvaluacion.isChecked())
        {
            // Same switch rule as fixed plots: leaf severity must be confirmed before the Bundle
            // is filled.
            printMessage("Confirme la evaluacion de severidad de hojas");
        }
        else if(rg_plagascuarentenarias.getCheckedRadioButtonId() == -1)
        {
            // Both yes/no groups must be answered. A No answer is enough; no checkbox needs to be
            // ticked.
            printMessage("Verificar presencia de plagas cuarentenarias");
        }
        else if(rg_plagaseconomicas.getCheckedRadioButtonId() == -1)
        {
            printMessage("Verificar presencia de plagas económicas");
        }
        else
        {
            evaluacionValidada = true;
        }
        return evaluacionValidada;
    }

    /**
     * RV needs only the age and the two yes/no groups. Severity and the switch are not checked
     * because their sections are hidden for RV.
     */
    private boolean rutaVigilanciaCamposValidados()
    {
        boolean res = false;

        if(actvEdadPlanta.getText().toString().trim().isEmpty())
        {
            actvEdadPlanta.setError("Indique la edad de la planta");
            printMessage("Indique la edad de la planta");
        }
        else if(rg_plagascuarentenarias.getCheckedRadioButtonId() == -1)
        {
            printMessage("Verificar presencia de plagas cuarentenarias");
        }
        else if(rg_plagaseconomicas.getCheckedRadioButtonId() == -1)
        {
            printMessage("Verificar presencia de plagas económicas");
        }
        else
        {
            res = true;
        }
        return res;
    }

    /**
     * Looks up every view field by id. It must run before any method that uses these fields. An id
     * missing from the layout gives null here and only fails later, when that field is first used.
     */
    private void obtenerReferenciasVista()
    {
        // Labels number picker estrato bajo
        tvHojaEstratoBajo1 = (TextView)findViewById(R.id.labelHojaEstratoBajo1);
        tvHojaEstratoBajo2 = (TextView)findViewById(R.id.labelHojaEstratoBajo2);
        tvHojaEstratoBajo3 = (TextView)findViewById(R.id.labelHojaEstratoBajo3);

        // Labels number picker estrato medio
        tvHojaEstratoMedio4 = (TextView)findViewById(R.id.labelHojaEstratoMedio4);
        tvHojaEstratoMedio5 = (TextView)findViewById(R.id.labelHojaEstratoMedio5);
        tvHojaEstratoMedio6 = (TextView)findViewById(R.id.labelHojaEstratoMedio6);
        tvHojaEstratoMedio7 = (TextView)findViewById(R.id.labelHojaEstratoMedio7);

        // Labels number picker estrato alto
        tvHojaEstratoAlto8 = (TextView)findViewById(R.id.labelHojaEstratoAlto8);
        tvHojaEstratoAlto9 = (TextView)findViewById(R.id.labelHojaEstratoAlto9);
        tvHojaEstratoAlto10 = (TextView)findViewById(R.id.labelHojaEstratoAlto10);

        // The age fields are prefilled in onCreate right after this method returns.
        actvEdadPlanta = (AutoCompleteTextView)findViewById(R.id.actvEdadPlanta);
        actvEdadRecepa = (AutoCompleteTextView)findViewById(R.id.actvEdadRecepa);
        actvRamasProd = (AutoCompleteTextView)findViewById(R.id.actvRamasProd);
        // ramasProd is the label of the productive-branches field, hidden separately from
        // actvRamasProd for fixed plagas evaluations.
        ramasProd = (TextView)findViewById(R.id.ramasProductivas);

        // Gets its adapter in fillSpinnerSevPlanta, which onCreate calls after this method.
        spinner_sevPlanta = (Spinner)findViewById(R.id.spinner_sevPlanta);

        //Number pickers
        npSevHojaEstratoBajo_1 = (NumberPicker)findViewById(R.id.npSevHojaEstratoBajo_1);
        // The picker ids follow the field names. Their range and labels are set later in
        // initializeNumberPickers.
        npSevHojaEstratoBajo_2 = (NumberPicker)findViewById(R.id.npSevHojaEstratoBajo_2);
        npSevHojaEstratoBajo_3 = (NumberPicker)findViewById(R.id.npSevHojaEstratoBajo_3);

        npSevHojaEstratoMedio_4 = (NumberPicker)findViewById(R.id.npSevHojaEstratoMedio_4);
        npSevHojaEstratoMedio_5 = (NumberPicker)findViewById(R.id.npSevHojaEstratoMedio_5);
        npSevHojaEstratoMedio_6 = (NumberPicker)findViewById(R.id.npSevHojaEstratoMedio_6);
        npSevHojaEstratoMedio_7 = (NumberPicker)findViewById(R.id.npSevHojaEstratoMedio_7);

        npSevHojaEstratoAlto_8 = (NumberPicker)findViewById(R.id.npSevHojaEstratoAlto_8);
        npSevHojaEstratoAlto_9 = (NumberPicker)findViewById(R.id.npSevHojaEstratoAlto_9);
        npSevHojaEstratoAlto_10 = (NumberPicker)findViewById(R.id.npSevHojaEstratoAlto_10);

        // Plagas cuarentenarias y economicas
        tvPlagasImpEconomica = (TextView)findViewById(R.id.labelPlagasImpoEcono);
        tvPlagasCuarentenarias = (TextView)findViewById(R.id.labelPlagasCuarentenarias);

        // These groups decide validation; their buttons are handled in onRadioButtonClicked.
        rg_plagascuarentenarias = (RadioGroup)findViewById(R.id.rg_plagascuarentenarias);
        rg_plagaseconomicas = (RadioGroup)findViewById(R.id.rg_plagaseconomicas);

        // Not every checkbox id matches its field name; cbNemAgallador, for example, uses
        // R.id.nem.
        cbAcaroRojo = (CheckBox)findViewById(R.id.acaroRojo);
        cbCochinilla = (CheckBox)findViewById(R.id.cochinilla);
        cbAntracnosis = (CheckBox)findViewById(R.id.antracnosis);
        cbNemAgallador = (CheckBox)findViewById(R.id.nem);
        cbXylella = (CheckBox)findViewById(R.id.xylella);
        cbNemLesionador = (CheckBox)findViewById(R.id.nemLesionador);
        cbXylosandrusCompactus = (CheckBox)findViewById(R.id.xylosandrusCompactus);
        cbCoRSV = (CheckBox)findViewById(R.id.cbCoRSV);
        cbManchaAuroleada = (CheckBox)findViewById(R.id.cbManchaAuroleada);
        cbVectorBrevipalpus = (CheckBox)findViewById(R.id.cbVectorBrevipalpus);
        // The save button's id is btnNextPlant; addButtonListeners attaches its handler.
        btnAddPlant = (Button)findViewById(R.id.btnNextPlant);

        // Layouts de estratos
        llPlagasCuare = (LinearLayout)findViewById(R.id.llPlagasCuare);
        // llPlagasCuare and llPlagasImpEcono are the panels opened by the yes/no radios. They
        // differ from llPlagasCuarentenarias and llPlagasImpEconomica, which verifyIfParcelaFija
        // shows or hides per plot kind.
        llPlagasImpEcono = (LinearLayout)findViewById(R.id.llplagasImpEcono);
        llEstratoBajo = (LinearLayout)findViewById(R.id.llEstratoBajo);
        llGnpEstratoBajo = (LinearLayout)findViewById(R.id.llGnpEstratoBajo);
        llEstratoMedio =(LinearLayout)findViewById(R.id.llEstratoMedio);
        llGnpEstratoMedio =(LinearLayout)findViewById(R.id.llGnpEstratoMedio);
        llEstratoAlto =(LinearLayout)findViewById(R.id.llEstratoAlto);
        llGnpEstratoAlto =(LinearLayout)findViewById(R.id.llGnpEstratoAlto);
        // Its listener is attached in deactivateNumberPickers, which onCreate calls after this
        // lookup.
        sConfirmarEvaluacion = (Switch)findViewById(R.id.sConfirmarEvaluacion);

        // llDefoliacion is shown only for fixed defoliacion_y_fenologia evaluations and hidden for
        // the other cases that set it.
        llDefoliacion = (LinearLayout)findViewById(R.id.llDefoliacion);
        spinnerDefoliacion = (Spinner)findViewById(R.id.spinner_defoliacion);

        //Plagas economicas de Parcela Fijas
        actvMalDeHilachas = (AutoCompleteTextView) findViewById(R.id.malDeHilachas);
        // These economic fields are filled, cleared and hidden per plot kind. The save handler
        // stores each one only in the branches that name its key.
        actvOjoDeGallo = (AutoCompleteTextView) findViewById(R.id.ojoDeGallo);
        actvMHierro = (AutoCompleteTextView) findViewById(R.id.mHierro);
        actvMinHoja = (AutoCompleteTextView) findViewById(R.id.minHoja);
        actvPhomaQuema = (AutoCompleteTextView) findViewById(R.id.phomaQuema);
        actvOtra = (AutoCompleteTextView) findViewById(R.id.otra);

        // Plagas económicas de Parcelas Móviles
        actvBroca = (AutoCompleteTextView) findViewById(R.id.brocaCafeto);
        // Among the economic fields, only this one and actvXyleborussp stay visible for RV.
        actvXylosandrusMorigerusCurtulus = (AutoCompleteTextView) findViewById(R.id.xilosandrusMorigerusCurtulus);
        actvXyleborussp = (AutoCompleteTextView) findViewById(R.id.actvXyleborus_sp);

        // Estrato bajo de parcelas fijas
        actvEstratoBajoBrotVeg = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoBrotVeg);
        // The thirty stratum fields below feed the phenology keys, stored only for fixed
        // defoliacion_y_fenologia.
        actvEstratoBajoFlor = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoFlor);
        actvEstratoBajoAmarre = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoAmarre);
        actvEstratoBajoLechoso = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoLechoso);
        actvEstratoBajoConsist = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoConsist);
        actvEstratoBajoMaduro = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoMaduro);
        actvEstratoBajoRamasProd = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoRamasProd);
        actvEstratoBajoHroya = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoHroya);
        actvEstratoBajoHjov = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoHjov);
        actvEstratoBajoHviej = (AutoCompleteTextView) findViewById(R.id.actvEstratoBajoHviej);

        // Estrato medio de parcelas fijas
        actvEstratoMedioBrotVeg = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioBrotVeg);
        actvEstratoMedioFlor = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioFlor);
        actvEstratoMedioAmarre = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioAmarre);
        actvEstratoMedioLechoso = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioLechoso);
        actvEstratoMedioConsist = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioConsist);
        actvEstratoMedioMaduro = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioMaduro);
        actvEstratoMedioRamasProd = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioRamasProd);
        actvEstratoMedioHroya = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioHroya);
        actvEstratoMedioHjov = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioHjov);
        actvEstratoMedioHviej = (AutoCompleteTextView) findViewById(R.id.actvEstratoMedioHviej);

        // Estrato alto de parcelas fijas
        actvEstratoAltoBrotVeg = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoBrotVeg);
        actvEstratoAltoFlor = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoFlor);
        actvEstratoAltoAmarre = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoAmarre);
        actvEstratoAltoLechoso = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoLechoso);
        actvEstratoAltoConsist = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoConsist);
        actvEstratoAltoMaduro = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoMaduro);
        actvEstratoAltoRamasProd = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoRamasProd);
        actvEstratoAltoHroya = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoHroya);
        actvEstratoAltoHjov = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoHjov);
        actvEstratoAltoHviej = (AutoCompleteTextView) findViewById(R.id.actvEstratoAltoHviej);

        // Whole-section containers, used only for visibility switching in verifyIfParcelaFija and
        // the showEstrato handlers.
        llPlagasImpEconomica = (LinearLayout) findViewById(R.id.llPlagasImpEconomica);
        llPlagasCuarentenarias = (LinearLayout) findViewById(R.id.llPlagasCuarentenarias);
        llFenologia = (LinearLayout) findViewById(R.id.SectionFenologia);
        llEstratoBajoFenologia = (LinearLayout) findViewById(R.id.llEstratoBajoFenologia);
        llEstratoMedioFenologia = (LinearLayout) findViewById(R.id.llEstratoMedioFenologia);
        llEstratoAltoFenologia = (LinearLayout) findViewById(R.id.llEstratoAltoFenologia);

        // These three sections are hidden for RV: productive branches and both severity blocks.
        llRamasProd = (LinearLayout) findViewById(R.id.llRamasProductivas);
        llSevPlantaRoya = (LinearLayout) findViewById(R.id.llSevPlantaRoya);
        llSevHojaRoya = (LinearLayout) findViewById(R.id.llSevHojaRoya);
    }

    /**
     * Sets the toolbar title and subtitle and wires the drawer. For fixed plots the subtitle
     * groups plants in fives: noPlanta 7 gives "Oro 2. Planta: 7 / " followed by the fixed
     * maximum. Numbers above 25 get no group prefix. Mobile and RV show only the plant number over
     * the mobile maximum.
     */
    private void inicializacionComponentesVista(int noPlanta,boolean pf)
    {
        // Set toolbar as the new ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(pf)
        {   // Modificar nombre de la evaluacion
            // The title is fixed text; only the subtitle changes with the plant number.
            this.getSupportActionBar().setTitle("Evaluación P.F. : 5 de Oros");
            toolbar.setSubtitleTextColor(Color.LTGRAY);
            // Subtitle
            toolbar.setSubtitle(((noPlanta >= 0 && noPlanta <= 5) ? "Oro 1. " : (noPlanta >= 6 && noPlanta <= 10) ? "Oro 2. " :
                    (noPlanta >= 11 && noPlanta <= 15) ? "Oro 3. " : (noPlanta >= 16 && noPlanta <= 20) ? "Oro 4. " :
                            (noPlanta >= 21 && noPlanta <= 25) ? "Oro 5. " : "") + "Planta: " + noPlanta + " / " + DbConstants.NO_PLANTAS_MAX_FIJA);
        }
        else
        {
            // RV and mobile plots share the subtitle format and differ only in the title.
            if(globalVariables.isRV())
            {
                this.getSupportActionBar().setTitle("Evaluación A.E.T. (R.V.)");
            }
            else
            {
                this.getSupportActionBar().setTitle("Evaluación P.M. : 'T'");
            }
            toolbar.setSubtitleTextColor(Color.LTGRAY);
            // Subtitle
            toolbar.setSubtitle("Planta: " + noPlanta + " / " + DbConstants.NO_PLANTAS_MAX_MOVIL);
        }

        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer. syncState draws the icon
        // for the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item clicks are routed to onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Fills the plant-severity spinner. Index 0 is the placeholder that validation rejects, and
     * each real entry starts with the digit the save handler parses, 0 to 4.
     */
    private void fillSpinnerSevPlanta()
    {
        // region Spinner
        List<String>severity_array =  new ArrayList<>();
        severity_array.add(0, "--------------");
        severity_array.add(1, "0 (Sano)");
        severity_array.add(2, "1 (3%)");
        severity_array.add(3, "2 (10%)");
        severity_array.add(4, "3 (30%)");
        severity_array.add(5, "4 (>60%)");

        // A spinner selects position 0 once it gets an adapter, so the form opens on the
        // placeholder.
        ArrayAdapter<String> severity_list = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,severity_array);
        severity_list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sevPlanta.setAdapter(severity_list);
        //endregion
    }

    /**
     * Adjusts visibility by plot kind and evaluation type. It only hides or shows views; hidden
     * fields keep their content and are still read at save time wherever their key is stored.
     */
    private void verifyIfParcelaFija()
    {
        if(globalVariables.isParcelaFija())
        {
            // Fixed plots of both types hide the productive-branches section and the
            // actvXyleborussp count.
            llRamasProd.setVisibility(View.GONE);
            actvXyleborussp.setVisibility(View.GONE);
            String tipoEvaluacion = globalVariables.getTipo_evaluacion_fija();
            if(tipoEvaluacion.equals("defoliacion_y_fenologia"))
            {
                // defoliacion_y_fenologia shows defoliation and the economic block. Within that
                // block it hides every count field except actvBroca, the only economic value this
                // type stores.
                llDefoliacion.setVisibility(View.VISIBLE);
                llPlagasImpEconomica.setVisibility(View.VISIBLE);

                actvBroca.setVisibility(View.VISIBLE);

                actvOtra.setVisibility(View.GONE);
                actvMinHoja.setVisibility(View.GONE);
                actvXylosandrusMorigerusCurtulus.setVisibility(View.GONE);


                actvMalDeHilachas.setVisibility(View.GONE);
                actvOjoDeGallo.setVisibility(View.GONE);
                actvMHierro.setVisibility(View.GONE);
                // actvMinHoja is hidden twice in this block; the second call changes nothing.
                actvMinHoja.setVisibility(View.GONE);
                actvPhomaQuema.setVisibility(View.GONE);
                cbNemLesionador.setVisibility(View.GONE);
                llPlagasCuarentenarias.setVisibility(View.GONE);
                // region Spinner
                List<String> defoliacion_array =  new ArrayList<>();
                // The defoliation adapter is installed only here, so spinnerDefoliacion has
                // entries only for this type. Entries follow the same first-digit format, 0 to 4,
                // that the save handler parses.
                defoliacion_array.add(0, "--------------");
                defoliacion_array.add(1, "0 (Sana)");
                defoliacion_array.add(2, "1 (20%)");
                defoliacion_array.add(3, "2 (40%)");
                defoliacion_array.add(4, "3 (60%)");
                defoliacion_array.add(5, "4 (>60%)");

                ArrayAdapter<String> defoliacion_list = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,defoliacion_array);
                defoliacion_list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerDefoliacion.setAdapter(defoliacion_list);
                // endregion
            }
            else if(tipoEvaluacion.equals("plagas"))
            {
                // plagas hides phenology, defoliation and the quarantine block, plus the
                // productive-branches pair and two count fields. The six counts this type stores
                // are not hidden here.
                llFenologia.setVisibility(View.GONE);
                llDefoliacion.setVisibility(View.GONE);
                llPlagasCuarentenarias.setVisibility(View.GONE);
                cbNemLesionador.setVisibility(View.GONE);
                ramasProd.setVisibility(View.GONE);
                actvRamasProd.setVisibility(View.GONE);
                actvXylosandrusMorigerusCurtulus.setVisibility(View.GONE);
                actvPhomaQuema.setVisibility(View.GONE);
            }

            // Fixed plots relabel the ten leaf pickers plainly as Hoja 1 to Hoja 10; mobile and RV
            // keep the layout's labels.
            tvHojaEstratoBajo1.setText("Hoja 1");
            tvHojaEstratoBajo2.setText("Hoja 2");
            tvHojaEstratoBajo3.setText("Hoja 3");

            tvHojaEstratoMedio4.setText("Hoja 4");
            tvHojaEstratoMedio5.setText("Hoja 5");
            tvHojaEstratoMedio6.setText("Hoja 6");
            tvHojaEstratoMedio7.setText("Hoja 7");

            tvHojaEstratoAlto8.setText("Hoja 8");
            tvHojaEstratoAlto9.setText("Hoja 9");
            tvHojaEstratoAlto10.setText("Hoja 10");
        }
        else
        {
            if(globalVariables.isRV())
            {
                // RV hides productive branches, both severity sections, phenology and defoliation.
                // It keeps only the five quarantine checkboxes and the two economic counts that
                // the RV save branch stores.
                llRamasProd.setVisibility(View.GONE);

                // RV renumbers the two pest section labels as 2) and 3).
                tvPlagasCuarentenarias.setText("2) Plagas Cuarentenarias");
                tvPlagasImpEconomica.setText("3) Plagas de Importancia Económica");
                llSevHojaRoya.setVisibility(View.GONE);
                llSevPlantaRoya.setVisibility(View.GONE);
                llFenologia.setVisibility(View.GONE);
                llDefoliacion.setVisibility(View.GONE);
                cbAcaroRojo.setVisibility(View.GONE);
                cbCochinilla.setVisibility(View.GONE);
                cbNemAgallador.setVisibility(View.GONE);
                cbManchaAuroleada.setVisibility(View.GONE);
                cbNemLesionador.setVisibility(View.GONE);
                actvMalDeHilachas.setVisibility(View.GONE);
                actvOjoDeGallo.setVisibility(View.GONE);
                actvMinHoja.setVisibility(View.GONE);
                actvPhomaQuema.setVisibility(View.GONE);
                actvMHierro.setVisibility(View.GONE);
                actvBroca.setVisibility(View.GONE);
                actvOtra.setVisibility(View.GONE);
            }
            else
            {
                // Both mobile types hide phenology and defoliation before the type-specific
                // changes below.
                String tipoEvaluacion = globalVariables.getTipo_evaluacion_movil();
                llFenologia.setVisibility(View.GONE);
                llDefoliacion.setVisibility(View.GONE);

                // todas_plagas shows both pest blocks and hides only the otra and mHierro counts,
                // neither of which the mobile save branch stores.
                if(tipoEvaluacion.equals("todas_plagas"))
                {
                    tvPlagasImpEconomica.setText("4) Plagas de Importancia Económica.");
                    llPlagasImpEconomica.setVisibility(View.VISIBLE);
                    actvOtra.setVisibility(View.GONE);
                    actvMinHoja.setVisibility(View.VISIBLE);
                    actvXylosandrusMorigerusCurtulus.setVisibility(View.VISIBLE);
                    actvPhomaQuema.setVisibility(View.VISIBLE);
                    actvMHierro.setVisibility(View.GONE);
                    llPlagasCuarentenarias.setVisibility(View.VISIBLE);
                }
                else if(tipoEvaluacion.equals("plagas_cuarentenarias"))
                {
                    // plagas_cuarentenarias shows both blocks but hides every economic count field
                    // except actvBroca. actvBroca is therefore the only economic count that can be
                    // non-zero for this type.
                    llPlagasCuarentenarias.setVisibility(View.VISIBLE);
                    llPlagasImpEconomica.setVisibility(View.VISIBLE);

                    tvPlagasImpEconomica.setText("4) Plagas de Importancia Económica.");
                    cbNemLesionador.setVisibility(View.GONE);
                    actvOtra.setVisibility(View.GONE);
                    actvMinHoja.setVisibility(View.GONE);
                    actvXylosandrusMorigerusCurtulus.setVisibility(View.GONE);
                    actvMalDeHilachas.setVisibility(View.GONE);
                    actvOjoDeGallo.setVisibility(View.GONE);
                    actvMHierro.setVisibility(View.GONE);
                    actvMinHoja.setVisibility(View.GONE);
                    actvPhomaQuema.setVisibility(View.GONE);
                    actvXyleborussp.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only attaches the confirmation switch's listener. Switching on disables all ten pickers and
     * expands the three strata with their picker groups for review. Switching off re-enables the
     * pickers and leaves the strata expanded.
     */
    private void deactivateNumberPickers()
    {
        sConfirmarEvaluacion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
            {
                if (isChecked)
                {
                    Log.e("Datos no confirmados","BLA BLA");
                    npSevHojaEstratoBajo_1.setEnabled(false);
                    npSevHojaEstratoBajo_2.setEnabled(false);
                    npSevHojaEstratoBajo_3.setEnabled(false);
                    npSevHojaEstratoMedio_4.setEnabled(false);
                    npSevHojaEstratoMedio_5.setEnabled(false);
                    npSevHojaEstratoMedio_6.setEnabled(false);
                    npSevHojaEstratoMedio_7.setEnabled(false);
                    npSevHojaEstratoAlto_8.setEnabled(false);
                    npSevHojaEstratoAlto_9.setEnabled(false);
                    npSevHojaEstratoAlto_10.setEnabled(false);

                    // Expanding all three strata on confirmation shows every locked value at once,
                    // bypassing the collapse rules in the showEstrato handlers.
                    llEstratoBajo.setVisibility(View.VISIBLE);
                    llEstratoMedio.setVisibility(View.VISIBLE);
                    llEstratoAlto.setVisibility(View.VISIBLE);
                    llGnpEstratoBajo.setVisibility(View.VISIBLE);
                    llGnpEstratoMedio.setVisibility(View.VISIBLE);
                    llGnpEstratoAlto.setVisibility(View.VISIBLE);
                }
                else
                {
                    Log.e("Datos confirmados","BLA BLA");

                    // Unlocking does not collapse the strata; the user collapses them with the
                    // stratum headers if wanted.
                    npSevHojaEstratoBajo_1.setEnabled(true);
                    npSevHojaEstratoBajo_2.setEnabled(true);
                    npSevHojaEstratoBajo_3.setEnabled(true);
                    npSevHojaEstratoMedio_4.setEnabled(true);
                    npSevHojaEstratoMedio_5.setEnabled(true);
                    npSevHojaEstratoMedio_6.setEnabled(true);
                    npSevHojaEstratoMedio_7.setEnabled(true);
                    npSevHojaEstratoAlto_8.setEnabled(true);
                    npSevHojaEstratoAlto_9.setEnabled(true);
                    npSevHojaEstratoAlto_10.setEnabled(true);
                }
            }
        });

    }

    /**
     * The toast uses the application context, so it can still appear after finish, as in the
     * postpone flow.
     */
    private void printMessage(String msj)
    {
        Toast.makeText(getApplicationContext(),msj,Toast.LENGTH_LONG).show();
    }

    /**
     * Advances the shared evaluated-plant counter by one. It is called only after a confirmed
     * insert: with 4 saved plants the counter becomes 5, and the next form shows plant 6.
     */
    private void countPlantas()
    {
        int plantasActuales = globalVariables.getNoPlantasEvaluadas();
        plantasActuales++;
        globalVariables.setNoPlantasEvaluadas(plantasActuales);
    }

    /**
     * The "No" answers clear fields even when the click did not check the button. Each "No" resets
     * every pest field of its own group.
     */
    public void onRadioButtonClicked(View view)
    {
        // The checked state is read after the click, so the panel follows the answer now selected.
        boolean checked = ((RadioButton) view).isChecked();

        switch(view.getId())
        {
            case R.id.noPlagaCuare:
                if (checked)
                {
                   // Hiding the panel together with the reset means values entered before a No
                   // cannot reach the Bundle unseen.
                   llPlagasCuare.setVisibility(View.GONE);
                }
                cbAcaroRojo.setChecked(false);
                cbCochinilla.setChecked(false);
                cbAntracnosis.setChecked(false);
                cbNemAgallador.setChecked(false);
                cbXylella.setChecked(false);
                cbXylosandrusCompactus.setChecked(false);
                cbCoRSV.setChecked(false);
                cbManchaAuroleada.setChecked(false);
                cbVectorBrevipalpus.setChecked(false);

                break;
            case R.id.yesPlagaCuare:
                // A Yes only reveals the panel; it keeps any earlier entries, such as ones made
                // before the panel was hidden.
                if (checked)
                    llPlagasCuare.setVisibility(View.VISIBLE);
                break;
            case R.id.noPlagaEconomica:
                // The economic No clears all nine economic fields across plot kinds, including
                // ones hidden for the current kind, which are then stored as 0.
                if (checked)
                    llPlagasImpEcono.setVisibility(View.GONE);
                cbNemLesionador.setChecked(false);
                actvMalDeHilachas.setText("");
                actvOjoDeGallo.setText("");
                actvMHierro.setText("");
                actvMinHoja.setText("");
                actvPhomaQuema.setText("");
                actvOtra.setText("");
                actvBroca.setText("");
                actvXylosandrusMorigerusCurtulus.setText("");
                actvXyleborussp.setText("");
                break;
            case R.id.yesPlagaEconomica:
                // As with the quarantine Yes, nothing is cleared; the panel is only shown.
                if (checked)
                llPlagasImpEcono.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Configura los number pickers de severidad de hoja
    private void initializeNumberPickers()
    {
        // Eight labels for values 0..7 in order, so the stored number equals the label's index.
        // Value 3 shows "3 (7 %)" and value 7 shows "-". The array length must cover MAX_SEV_HOJA
        // - MIN_SEV_HOJA + 1 positions.
        String[] nums = new String[]{"0 (Sano)","1 (P. clorót.)", "2 (2 %)","3 (7 %)","4 (20%)","5 (45%)","6 (>70%)","-"};

        // Estrato bajo
        npSevHojaEstratoBajo_1.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoBajo_1.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoBajo_1.setDisplayedValues(nums);

        npSevHojaEstratoBajo_2.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoBajo_2.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoBajo_2.setDisplayedValues(nums);

        npSevHojaEstratoBajo_3.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoBajo_3.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoBajo_3.setDisplayedValues(nums);

        // Estrato medio
        npSevHojaEstratoMedio_4.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoMedio_4.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoMedio_4.setDisplayedValues(nums);

        // Some pickers set the maximum before the minimum. With a minimum of 0 both orders give
        // the same range.
        npSevHojaEstratoMedio_5.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoMedio_5.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoMedio_5.setDisplayedValues(nums);

        npSevHojaEstratoMedio_6.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoMedio_6.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoMedio_6.setDisplayedValues(nums);

        npSevHojaEstratoMedio_7.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoMedio_7.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoMedio_7.setDisplayedValues(nums);

        // Estrato alto
        npSevHojaEstratoAlto_8.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoAlto_8.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoAlto_8.setDisplayedValues(nums);

        npSevHojaEstratoAlto_9.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoAlto_9.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoAlto_9.setDisplayedValues(nums);

        npSevHojaEstratoAlto_10.setMaxValue(MAX_SEV_HOJA);
        npSevHojaEstratoAlto_10.setMinValue(MIN_SEV_HOJA);
        npSevHojaEstratoAlto_10.setDisplayedValues(nums);

        // Clicking a picker hides the soft keyboard a text field may have opened. The window token
        // comes from the view that currently has focus.
        npSevHojaEstratoBajo_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoBajo_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoBajo_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoMedio_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoMedio_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoMedio_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoMedio_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoAlto_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoAlto_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        npSevHojaEstratoAlto_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        // Returns false so the spinner still handles the touch and opens its list after the
        // keyboard is hidden.
        spinner_sevPlanta.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                return false;
            }
        });
    }

    /**
     * Toggles the low stratum and its picker group together. It does not touch the other strata.
     */
    public void showEstratoBajo(View v)
    {
        if(llEstratoBajo.getVisibility() ==  View.GONE)
        {
            llEstratoBajo.setVisibility(View.VISIBLE);
            llGnpEstratoBajo.setVisibility(View.VISIBLE);
        }
        else
        {
            llEstratoBajo.setVisibility(View.GONE);
            llGnpEstratoBajo.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the middle stratum and then collapses the low one if open. The low check runs after
     * the toggle, so it also applies when middle is being closed.
     */
    public void showEstratoMedio(View v)
    {
        if(llEstratoMedio.getVisibility() ==  View.GONE)
        {
            llEstratoMedio.setVisibility(View.VISIBLE);
            llGnpEstratoMedio.setVisibility(View.VISIBLE);
        }
        else
        {
            llEstratoMedio.setVisibility(View.GONE);
            llGnpEstratoMedio.setVisibility(View.GONE);
        }

        if(llEstratoBajo.getVisibility() ==  View.VISIBLE)
        {
            llEstratoBajo.setVisibility(View.GONE);
            llGnpEstratoBajo.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern one level up: toggles high, then collapses middle if open. Low is not touched,
     * so low and high can be open together.
     */
    public void showEstratoAlto(View v)
    {
        if(llEstratoAlto.getVisibility() ==  View.GONE)
        {
            llEstratoAlto.setVisibility(View.VISIBLE);
            llGnpEstratoAlto.setVisibility(View.VISIBLE);
        }
        else
        {
            llEstratoAlto.setVisibility(View.GONE);
            llGnpEstratoAlto.setVisibility(View.GONE);
        }
        if(llEstratoMedio.getVisibility() ==  View.VISIBLE)
        {
            llEstratoMedio.setVisibility(View.GONE);
            llGnpEstratoMedio.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only the low phenology stratum, matching showEstratoBajo.
     */
    public void showEstratoBajoFenologia(View v)
    {
        if (llEstratoBajoFenologia.getVisibility() == View.GONE)
        {
            llEstratoBajoFenologia.setVisibility(View.VISIBLE);
        }
        else
        {
            llEstratoBajoFenologia.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles middle phenology and collapses low phenology if it is open.
     */
    public void showEstratoMedioFenologia(View v)
    {
        if (llEstratoMedioFenologia.getVisibility() == View.GONE)
        {
            llEstratoMedioFenologia.setVisibility(View.VISIBLE);
        }
        else
        {
            llEstratoMedioFenologia.setVisibility(View.GONE);
        }
        if (llEstratoBajoFenologia.getVisibility() == View.VISIBLE)
        {
            llEstratoBajoFenologia.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles high phenology and collapses middle; low phenology is left as it is.
     */
    public void showEstratoAltoFenologia(View v)
    {
        if (llEstratoAltoFenologia.getVisibility() == View.GONE)
        {
            llEstratoAltoFenologia.setVisibility(View.VISIBLE);
        }
        else
        {
            llEstratoAltoFenologia.setVisibility(View.GONE);
        }
        if (llEstratoMedioFenologia.getVisibility() == View.VISIBLE)
        {
            llEstratoMedioFenologia.setVisibility(View.GONE);
        }
    }

    /**
     * Back only closes an open drawer. With the drawer closed the press does nothing, because the
     * superclass is not called, so the form is left through the drawer, the menu or a save.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Inflates the navigation menu resource into the toolbar; visibility is adjusted in
     * onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Both items must exist in the inflated menu; findItem returns null for a missing id, and
        // this method dereferences both results.
        final MenuItem item = menu.findItem(R.id.action_settings);

        // The edit action is made visible only for mobile and RV plots. For fixed plots it keeps
        // the visibility set in the menu resource, and the postpone action is shown in every case.
        if(!globalVariables.isParcelaFija())
            menu.findItem(R.id.action_edit).setVisible(true);
        item.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();

        // Edit: after a yes, reopens the characterization screen in edit mode with EditarRV or
        // EditarParcelaMovil, plus tipoParcela movil. The task is cleared, so unsaved input for
        // the current plant is lost.
        if(id == R.id.action_edit)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);

            // The message names the area being edited, chosen by isRV() as elsewhere.
            if(globalVariables.isRV())
                alertDialog.setMessage("¿Desea editar la caracterización del A.E.T?");
            else
                alertDialog.setMessage("¿Desea editar la caracterización de la P.M?");

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if(globalVariables.isRV())
                    {
                        intent.putExtra("EditarRV","SI");
                        intent.putExtra("tipoParcela", "movil");
                    }
                    else
                    {
                        intent.putExtra("EditarParcelaMovil", "SI");
                        intent.putExtra("tipoParcela", "movil");
                    }
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
            return true;
        }
        else if (id == R.id.action_settings)
        {
            // Postpone: marks the current evaluation POSPUESTO under its plot kind, resets the
            // shared counter and returns to PrincipalActivity with a cleared task.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea posponer la evaluación?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The plot kind is checked in the same order as the save handler: fixed first,
                    // then RV, then mobile.
                    if(globalVariables.isParcelaFija())
                        dbHandler.modificarEvaluacionParcela(globalVariables.getIdEvaluacion(),DbConstants.POSPUESTO,"PF");
                    else if(globalVariables.isRV())
                        dbHandler.modificarEvaluacionParcela(globalVariables.getIdEvaluacion(),DbConstants.POSPUESTO,"RV");
                    else
                        dbHandler.modificarEvaluacionParcela(globalVariables.getIdEvaluacion(),DbConstants.POSPUESTO,"PM");
                    // Borrar la cuenta temporal de plantas evaluadas
                    globalVariables.setNoPlantasEvaluadas(0);
                    // With the counter reset to 0, the next form opened in this process numbers
                    // its plant 1.
                    Intent intent = new Intent(getApplicationContext(), PrincipalActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    // The toast is raised after finish and uses the application context, so it
                    // still appears over the new screen.
                    printMessage("La evaluación que acaba de posponer la encontrará en - Evaluaciones Pospuestas -");
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            }
            );
            alertDialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles drawer items. Most items confirm leaving, then start their target in a cleared task;
     * NO just dismisses. These exits change neither the evaluation status nor the plant counter.
     * nav_sincronizarPF stays on this screen, and nav_help and nav_herramientas skip the
     * confirmation.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.inicio)
        {
            // Unlike postponing, going home leaves the evaluation's stored status unchanged.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(getApplicationContext(), PrincipalActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_regPredio)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Starts characterization for a fixed plot.
                        Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("tipoParcela","fija");
                        startActivity(intent);
                        finish();
                    }
                });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
                {
                 public void onClick(DialogInterface dialog, int which)
                 {
                     alertDialog.dismiss();
                 }
                });
            alertDialog.show();
        }
        else if (id == R.id.nav_evalParcelaFija)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Opens fixed-plot selection; the current evaluation is left as it is.
                    Intent intent = new Intent(getApplicationContext(), SeleccionarParcelaFijaActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_sincronizarPF)
        {
            // The only dialog here without setCancelable(false), so it can be dismissed by tapping
            // outside. Its positive button starts a sync of fixed plots for the current technician
            // id and does not finish this screen.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // The sync helper gets this activity as its context, so it runs against the
                    // form that is still open.
                    GetFijasSincronizadas getParcelas = new GetFijasSincronizadas(DatosPlantaActivity.this);
                    System.out.println("ID TECNICO " + globalVariables.getIdTecnico());
                    getParcelas.get(String.valueOf(globalVariables.getIdTecnico()));
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_evalPM)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Starts characterization for a mobile plot; no edit extra is passed.
                            Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("tipoParcela","movil");
                            startActivity(intent);
                            finish();
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_editarPM)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Editing mobile plots goes through the mobile sending screen with
                    // EditarParcelaMovil set to YES.
                    Intent intent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EditarParcelaMovil", "YES");
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_evalRV)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // RV evaluation starts from characterization as a mobile plot with the RV
                    // extra set.
                    Intent intent = new Intent(getApplicationContext(), ParcelaCaracterizacionActivity.class);
                    intent.putExtra("tipoParcela", "movil");
                    intent.putExtra("RV", "YES");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_editarRV)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // RV editing goes through the RV sending screen with EditarRV set to YES.
                    Intent intent = new Intent(getApplicationContext(), EnvioRVActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EditarRV", "YES");
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }
        else if (id == R.id.nav_envioPF)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Sending fixed plots opens its screen with no extras.
                    Intent intent = new Intent(getApplicationContext(), EnvioFijasActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_envioPM)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Sending mobile plots passes EnviarParcelaMovil YES and tipoParcela movil.
                    Intent intent = new Intent(getApplicationContext(), EnvioMovilesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EnviarParcelaMovil", "YES");
                    intent.putExtra("tipoParcela", "movil");
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_envioRV)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Sending RV passes tipoParcela RV and EnviarRV YES.
                    Intent intent = new Intent(getApplicationContext(), EnvioRVActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tipoParcela", "RV");
                    intent.putExtra("EnviarRV","YES");
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }
        else if (id == R.id.nav_parcelasEnviadas)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // nav_parcelasEnviadas is not among the items disabled by
                    // validarFechaLimiteEvaluar, so it stays available outside the period.
                    Intent intent = new Intent(getApplicationContext(), ParcelasEnviadasActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_parcelasInterrumpidas)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // The interrupted-plots item opens the postponed-evaluations screen.
                    Intent intent = new Intent(getApplicationContext(), EvaluacionesPospuestasActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if (id == R.id.nav_evaluacionesRecuperadas)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Recovered evaluations open the autosaved-evaluations screen.
                    Intent intent = new Intent(getApplicationContext(), EvaluacionesAutoguardadasActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }
        else if (id == R.id.nav_historicosresumenes)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // History stays available outside the period, like sent plots.
                    Intent intent = new Intent(getApplicationContext(), HistoricosResumenesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        else if(id == R.id.nav_graficoDanio)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Disabled when severity statistics are not downloaded; see
                    // validarFechaLimiteEvaluar.
                    Intent intent = new Intent(getApplicationContext(), GraficasDanioActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }
        else if (id == R.id.nav_horasFavorables)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Va a salir de la evaluación ¿Desea hacerlo?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Disabled when favourable-hours statistics are not downloaded.
                    Intent intent = new Intent(getApplicationContext(), HorasFavorablesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }
        else if (id == R.id.nav_help)
        {
            // The quick-guide path is the external storage root followed by two constants. The
            // file is opened without a confirmation dialog, and this activity stays open.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+DbConstants.PATH_FILES+DbConstants.NOM_ARCHIVO_GUIA_RAPIDA);

            dbHandler.openFile(this, file);
        }
        else if(id == R.id.nav_herramientas)
        {
            // Tools opens at once, with no confirmation, in a cleared task, so the current plant's
            // input is dropped.
            Intent intent = new Intent(getApplicationContext(), HerramientasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }
        else if(id == R.id.nav_exit)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setMessage("¿Desea salir de la App?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Exit goes to LoginActivity with the boolean extra EXIT set to true, clearing
                    // the task.
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXIT",true);
                    startActivity(intent);
                    finish();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        // Runs for every item, including ones that opened a dialog, so the drawer closes behind
        // the dialog. Returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Required by the spinner-listener interface and empty: spinner values are read when saving,
     * not on selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Also empty; no spinner in this class relies on a nothing-selected callback.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
