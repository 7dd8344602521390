/*
 * Runs the progress screen of one plot evaluation. onCreate reads the plot kind and plant count
 * from the session, logs a new visit when it is started with a log type, and draws one bar for
 * each plant done. It then offers either the next plant or, once the quota is reached, the end of
 * the evaluation. Fixed plots also get a trap form, whose count is read back from the database
 * after each save. Every move to another screen clears the task and finishes this one.
 */
package com.jalderex.appvefcafe.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

/**
 * The evaluation of a plot: logs the visit, charts the plants done against the quota of the plot
 * (25 plants, "5 de Oros", for fixed plots; 20 for mobile plots and RV areas), opens
 * DatosPlantaActivity for the next plant, takes the traps of a fixed plot and, once the quota is
 * met, ends the evaluation in EstadisticasActivity.
 */
public class GraficaParcelaActivity extends NavegacionActivity {

    /** getDatosTrampas reads the first five traps of an evaluation */
    private static final int NO_TRAMPAS_MAX = 5;

    /**
     * Set once from the session in onCreate; it picks the quota, the plot code written to the log,
     * and whether the trap form is shown.
     */
    private boolean isParcelaFija;
    /**
     * Plant quota of this evaluation; both the choice of button and the chart's x range depend on
     * it.
     */
    private int noPlantasMax;
    /**
     * These three views are set only by inicializarTrampas, so they stay null for mobile plots and
     * RV areas, and mostrarTrampasEvaluadas must only run after it.
     */
    private TextView tvTrampasEvaluadas;
    private AutoCompleteTextView actvBrocasTrampa;
    private Button btnGuardarTrampa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafica_parcela);

        isParcelaFija = globalVariables.isParcelaFija();
        noPlantasMax = isParcelaFija ? DbConstants.NO_PLANTAS_MAX_FIJA : DbConstants.NO_PLANTAS_MAX_MOVIL;
        // Plants already stored for this evaluation: with a quota of 20, a count of 7 gives the
        // label "7 / 20" and the button text "Evaluar planta 8".
        int noPlantas = globalVariables.getNoPlantasEvaluadas();

        inicializacionComponentesVista(isParcelaFija ? "Evaluación P.F. : 5 de Oros" :
                globalVariables.isRV() ? "Evaluación A.E.T. (R.V.)" : "Evaluación P.M. : 'T'");

        ///A start with tipoLogEvaluacion (I new, A autosaved, P postponed) is a visit to the plot
        String tipoLogEvaluacion = getIntent().getStringExtra("tipoLogEvaluacion");
        // Intent extras survive a re-creation such as a rotation, so the null savedInstanceState
        // check keeps the same start from logging a second visit.
        if (tipoLogEvaluacion != null && savedInstanceState == null) {
            // The plot code F, M or RV is the same one the send screens pass as getTipoLog when
            // they read this log back; missing coordinates default to 0.
            long idLog = dbHandler.crearLogDeEvaluacion(globalVariables.getIdParcela(), globalVariables.getIdTecnico(),
                    isParcelaFija ? "F" : globalVariables.isRV() ? "RV" : "M", globalVariables.getIdEvaluacion(),
                    tipoLogEvaluacion, getIntent().getDoubleExtra("latitud", 0), getIntent().getDoubleExtra("longitud", 0),
                    getIntent().getDoubleExtra("altitud", 0));
            // The new row id is kept in the session so that terminarEvaluacion closes this same
            // log; the long id is narrowed to int.
            globalVariables.setIdLogEvaluacion((int) idLog);
        }

        ((TextView) findViewById(R.id.tvPlantasEvaluadas)).setText("Plantas evaluadas: " + noPlantas + " / " + noPlantasMax);
        graficarPlantas(noPlantas);

        Button btnSiguientePlanta = (Button) findViewById(R.id.btnSiguientePlanta);
        Button btnTerminarEvaluacion = (Button) findViewById(R.id.btnTerminarEvaluacion);

        // Once the quota is met only the finish button is left, so this screen never offers a
        // plant past noPlantasMax.
        if (noPlantas < noPlantasMax) {
            btnSiguientePlanta.setText("Evaluar planta " + (noPlantas + 1));
            btnSiguientePlanta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), DatosPlantaActivity.class);
                    // Clearing the task and finishing leaves DatosPlantaActivity alone in a new
                    // task, so Back cannot return to this screen with its old count.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            btnSiguientePlanta.setVisibility(View.GONE);
            btnTerminarEvaluacion.setVisibility(View.VISIBLE);
            btnTerminarEvaluacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    terminarEvaluacion();
                }
            });
        }

        // Only fixed plots have traps; for other kinds the trap views are never looked up.
        if (isParcelaFija) {
            inicializarTrampas();
        }
    }

    /**
     * One bar for each plant done, over the places of the whole quota
     */
    private void graficarPlantas(int noPlantas) {
        GraphView graph = (GraphView) findViewById(R.id.graphPlantas);
        // Bars sit at x = 1..noPlantas with height 1; with no plant done the series is simply
        // empty.
        DataPoint[] plantas = new DataPoint[noPlantas];
        for (int i = 0; i < noPlantas; i++) {
            plantas[i] = new DataPoint(i + 1, 1);
        }
        BarGraphSeries<DataPoint> series = new BarGraphSeries<>(plantas);
        series.setColor(Color.rgb(46, 125, 50));
        graph.addSeries(series);
        graph.setTitle("Plantas evaluadas");
        // Fixed bounds keep the whole quota in view: with 20 plants the x axis runs from 0 to 21,
        // so bars 1 and 20 are not clipped at the edges, and a y range of 0 to 1 makes every bar
        // full height.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(noPlantasMax + 1);
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        graph.getViewport().setMaxY(1);
    }

    /**
     * The broca count of each trap of a fixed plot, up to five
     */
    private void inicializarTrampas() {
        ((LinearLayout) findViewById(R.id.llTrampas)).setVisibility(View.VISIBLE);
        tvTrampasEvaluadas = (TextView) findViewById(R.id.tvTrampasEvaluadas);
        actvBrocasTrampa = (AutoCompleteTextView) findViewById(R.id.actvBrocasTrampa);
        btnGuardarTrampa = (Button) findViewById(R.id.btnGuardarTrampa);
        // The stored count is read first, so a screen re-created mid-evaluation shows the traps
        // already saved and stays locked once five exist.
        mostrarTrampasEvaluadas();

        btnGuardarTrampa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brocas = actvBrocasTrampa.getText().toString().trim();
                if (brocas.isEmpty()) {
                    actvBrocasTrampa.setError("Indique el número de brocas en la trampa");
                    showMessage("Indique el número de brocas en la trampa", 0);
                } else {
                    // Each tap stores one more trap row for the evaluation; the count shown is
                    // then re-read from the database, not incremented here.
                    dbHandler.crearRegistroBrocaTrampa(globalVariables.getIdEvaluacion(), Integer.parseInt(brocas));
                    actvBrocasTrampa.setText("");
                    mostrarTrampasEvaluadas();
                }
            }
        });
    }

    private void mostrarTrampasEvaluadas() {
        int trampas = dbHandler.getNumeroTrampasEvaluadas(globalVariables.getIdEvaluacion());
        tvTrampasEvaluadas.setText("Trampas evaluadas: " + trampas + " / " + NO_TRAMPAS_MAX);
        // Using >= rather than == also keeps the form locked if more than five rows exist.
        if (trampas >= NO_TRAMPAS_MAX) {
            actvBrocasTrampa.setEnabled(false);
            btnGuardarTrampa.setEnabled(false);
        }
    }

    /**
     * Asks for an optional comment, closes the visit's log and shows the statistics, which
     * EstadisticasActivity computes and stores
     */
    private void terminarEvaluacion() {
        final AutoCompleteTextView actvComentario = new AutoCompleteTextView(this);
        actvComentario.setHint("Comentario (opcional)");

        final AlertDialog alertDialog = new AlertDialog.Builder(GraficaParcelaActivity.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage("¿Desea terminar la evaluación?");
        alertDialog.setView(actvComentario);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An evaluation ended without any plant form may have no type in the session yet,
                // so it is derived here before the statistics screen opens.
                if (globalVariables.getTipo_evaluacion_fija() == null) {
                    identificarTipoEvaluacion();
                }
                // Updates the visit's log row, whose id onCreate stored in the session.
                dbHandler.updateLogEvaluacion(globalVariables.getIdLogEvaluacion(), 0, 0, 0);

                // A blank comment adds no extra at all, so the statistics screen only gets a
                // non-empty, trimmed text.
                String comentario = actvComentario.getText().toString().trim();
                Intent intent = new Intent(getApplicationContext(), EstadisticasActivity.class);
                intent.putExtra("tipoEstadisticos", "terminoEvaluacion");
                if (!comentario.isEmpty()) {
                    intent.putExtra("comentarioEval", comentario);
                }
                // The statistics screen also replaces the whole task, so Back cannot reopen a
                // finished evaluation.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The evaluation types of this week, as DatosPlantaActivity sets them, for an evaluation ended
     * in a process where no plant was entered
     */
    private void identificarTipoEvaluacion() {
        // Column 3 of the row for dateValues[1] picks the types: 1 sets "plagas" and
        // "todas_plagas", 0 sets the defoliation and quarantine pair, and any other value leaves
        // both types unset.
        int tipoEval = Integer.parseInt(dbHandler.identifyWhatKindOfEvaluation(dateValues[1])[3]);
        if (tipoEval == 1) {
            globalVariables.setTipo_evaluacion_fija("plagas");
            globalVariables.setTipo_evaluacion_movil("todas_plagas");
        } else if (tipoEval == 0) {
            globalVariables.setTipo_evaluacion_fija("defoliacion_y_fenologia");
            globalVariables.setTipo_evaluacion_movil("plagas_cuarentenarias");
        }
    }
}
