/*
 * Lists the sent fixed plots, mobile plots and RV areas in one list. Three query results are
 * merged into parallel arrays, one entry per sent item. Each entry is labelled with its type, and
 * its send date is reformatted through arreglarFecha. When nothing has been sent, only the
 * empty-state view is shown.
 */
package com.jalderex.appvefcafe.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalderex.parcelas.parcelasmoviles.R;

/**
 * Lists the fixed plots, mobile plots and RV areas sent this week, with their send date and time
 */
public class ParcelasEnviadasActivity extends NavegacionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envio_fijas);
        inicializacionComponentesVista("Parcelas Enviadas");

        // Each row gives the key at index 0, the send date at 1 and the time at 2.
        String[][][] enviadas = {dbHandler.getParcelasFijasEnviadas(), dbHandler.getParcelasMovilesEnviadas(),
                dbHandler.getAreasExploracionTransectualEnviadas()};
        // Must stay in the same order as enviadas, since the loop uses one index t for both.
        String[] tipos = {"Parcela fija", "Parcela móvil", "A.E.T. (R.V.)"};

        int total = enviadas[0].length + enviadas[1].length + enviadas[2].length;
        // With nothing sent, the list view is left without an adapter and only the empty-state
        // text is shown.
        if (total == 0) {
            findViewById(R.id.tvNothingToShowFijas).setVisibility(View.VISIBLE);
            return;
        }

        String[] tipo = new String[total], claves = new String[total], fechas = new String[total], horas = new String[total];
        // A running row index shared across all three sources keeps the four arrays aligned; for
        // example, two fixed plots and one RV area fill rows 0 to 2.
        int fila = 0;
        for (int t = 0; t < enviadas.length; t++) {
            for (String[] parcela : enviadas[t]) {
                tipo[fila] = tipos[t];
                claves[fila] = parcela[0];
                fechas[fila] = dbHandler.arreglarFecha(parcela[1]);
                horas[fila] = parcela[2];
                fila++;
            }
        }

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new CustomList(this, tipo, claves, fechas, horas, claves, null, null,
                "Tipo:", "C. Parcela:", "Fecha Envío:", "Hora Envío:", "evaluarFijas"));
    }
}
