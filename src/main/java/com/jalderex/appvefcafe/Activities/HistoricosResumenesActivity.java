/*
 * Searches the stored evaluations of the chosen plot kind between two picked dates and lists them.
 * Tapping a row copies its evaluation id, plot kind and evaluation type into the session, then
 * opens EstadisticasActivity in its historical mode. The search runs only when Buscar is tapped.
 * Each search replaces the list's adapter and click handler, whose closures hold that search's
 * rows and kind.
 */
package com.jalderex.appvefcafe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalderex.parcelas.parcelasmoviles.R;

/**
 * Lists the evaluations of one kind of plot done in a date range; choosing one shows its
 * statistics in EstadisticasActivity, read only
 */
public class HistoricosResumenesActivity extends NavegacionActivity {

    /** The kinds getHistoricosResumenes takes, in the order of the spinner */
    private static final String[] TIPOS = {"fija", "movil", "rv"};

    /**
     * Its position indexes TIPOS, so the labels set below and TIPOS must stay in the same order.
     */
    private Spinner spTipoParcela;
    private Button btnDatePickerFechaInicio, btnDatePickerFechaFinal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historicos_resumenes);
        inicializacionComponentesVista("Históricos de Resúmenes");

        spTipoParcela = (Spinner) findViewById(R.id.spTipoParcela);
        spTipoParcela.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{"Parcelas fijas", "Parcelas móviles", "A.E.T. (R.V.)"}));

        btnDatePickerFechaInicio = (Button) findViewById(R.id.btnDatePickerFechaInicio);
        btnDatePickerFechaFinal = (Button) findViewById(R.id.btnDatePickerFechaFinal);
        btnDatePickerFechaInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HorasFavorablesActivity.elegirFecha(HistoricosResumenesActivity.this, btnDatePickerFechaInicio);
            }
        });
        btnDatePickerFechaFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HorasFavorablesActivity.elegirFecha(HistoricosResumenesActivity.this, btnDatePickerFechaFinal);
            }
        });
        findViewById(R.id.btnBuscar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscar();
            }
        });
    }

    private void buscar() {
        String fechaInicio = btnDatePickerFechaInicio.getText().toString();
        String fechaFinal = btnDatePickerFechaFinal.getText().toString();
        // A button still showing its placeholder label counts as no date chosen; once dates are
        // picked, the two button texts are passed as the bounds of the query.
        if (fechaInicio.equals("Fecha Inicial")) {
            Toast.makeText(getApplicationContext(), "Indique una fecha inicial", Toast.LENGTH_SHORT).show();
            return;
        } else if (fechaFinal.equals("Fecha Final")) {
            Toast.makeText(getApplicationContext(), "Indique una fecha final", Toast.LENGTH_SHORT).show();
            return;
        }

        final String tipo = TIPOS[spTipoParcela.getSelectedItemPosition()];
        final String[][] resumenes = dbHandler.getHistoricosResumenes(tipo, fechaInicio, fechaFinal);
        // The empty notice is shown or hidden on every search, so a later search with results
        // hides it again; the list is still reset with empty arrays.
        findViewById(R.id.tvNothingToShowFijas).setVisibility(resumenes.length == 0 ? View.VISIBLE : View.GONE);

        // Row columns: [0] clave, [1] municipio, [2] localidad, [3] date, [4] idevaluacion, [5]
        // evaluation type, which the click handler reads.
        String[] claves = new String[resumenes.length], municipios = new String[resumenes.length],
                localidades = new String[resumenes.length], fechas = new String[resumenes.length],
                idevaluacion = new String[resumenes.length];
        for (int i = 0; i < resumenes.length; i++) {
            claves[i] = resumenes[i][0];
            municipios[i] = resumenes[i][1];
            localidades[i] = resumenes[i][2];
            fechas[i] = dbHandler.arreglarFecha(resumenes[i][3]);
            idevaluacion[i] = resumenes[i][4];
        }

        ListView listView = (ListView) findViewById(R.id.listView);
        // The sixth and seventh arrays are null here, where the send list passes evaluation ids
        // and statuses; the "evaluarFijas" mode is used for every plot kind.
        listView.setAdapter(new CustomList(this, claves, municipios, localidades, fechas, idevaluacion, null, null,
                "C. Parcela:", "Municipio:", "Localidad:", "Fecha Eval:", "evaluarFijas"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // resumenes and tipo are captured from this search, so a tap always reads the rows
                // that are on screen.
                String[] resumen = resumenes[position];
                // An empty type marks a fixed or mobile evaluation that has not been finished; RV
                // rows skip this check.
                if (!tipo.equals("rv") && TextUtils.isEmpty(resumen[5])) {
                    showMessage("La evaluación aún no ha terminado", 0);
                    return;
                }
                // The evaluation id, plot kind and RV flag travel through the session; the intent
                // carries only the statistics mode.
                globalVariables.setIdEvaluacion(Integer.parseInt(resumen[4]));
                globalVariables.setParcelaFija(tipo.equals("fija"));
                globalVariables.setRV(tipo.equals("rv"));
                // EstadisticasActivity picks the rows it shows by the session's evaluation type;
                // the rv row's type is null and the RV display never reads it
                if (tipo.equals("fija")) {
                    globalVariables.setTipo_evaluacion_fija(resumen[5]);
                } else if (tipo.equals("movil")) {
                    globalVariables.setTipo_evaluacion_movil(resumen[5]);
                }

                Intent estadisticas = new Intent(getApplicationContext(), EstadisticasActivity.class);
                estadisticas.putExtra("tipoEstadisticos", "historicosResumenes");
                // Unlike the evaluation screens, this one is not finished, so Back from the
                // statistics returns to the same results.
                startActivity(estadisticas);
            }
        });
    }
}
