/*
 * Draws a line chart of one plot's favourable hours between two chosen dates. onCreate sets the
 * shared layout and toolbar, then at once opens a search dialog built by showAlertDialogBuscar.
 * That dialog fills radioGroupClaves, the two date buttons and alertDialog, and the public
 * handlers later read all of them, so it must run before any handler. The date buttons hold the
 * chosen dates in their own text: elegirFecha writes into them, and graficarDatosDanio reads them
 * back as query bounds. The handlers are public and take a View, the form Android uses for onClick
 * handlers named in a layout.
 */
package com.jalderex.appvefcafe.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalderex.parcelas.parcelasmoviles.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Chart of the downloaded favourable hours of one plot over a date range, the counterpart of
 * GraficasDanioActivity: it uses the same layout and search dialog.
 */
public class HorasFavorablesActivity extends NavegacionActivity {

    /**
     * Built in code rather than in the layout, with one radio button per plot key, so the checked
     * button's text is the selected key.
     */
    private RadioGroup radioGroupClaves;
    /**
     * The text of each button is its value: a placeholder ("Fecha Inicial" or "Fecha Final") until
     * a date is picked, then a yyyy-MM-dd string.
     */
    private Button btnDatePickerFechaInicio, btnDatePickerFechaFinal;
    private AlertDialog alertDialog;
    private GraphView graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estadisticos_danio);
        inicializacionComponentesVista("Horas Favorables");
        graph = (GraphView) findViewById(R.id.graph);
        // The search dialog opens as soon as the screen does, before the chart has any series.
        showAlertDialogBuscar();
    }

    /**
     * Shows the search dialog: a radio button per plot with downloaded hours and the two dates
     */
    private void showAlertDialogBuscar() {
        View dialogView = getLayoutInflater().inflate(R.layout.llbusquedaestadisticosdanio, null);
        radioGroupClaves = new RadioGroup(this);
        // Only keys with downloaded "horasFavorables" data are offered. If there are none, the
        // group stays empty and plotting stops with "Seleccione una parcela fija".
        for (String clave : dbHandler.getClavesDatosDescargados("horasFavorables")) {
            RadioButton rbClave = new RadioButton(this);
            rbClave.setText(clave);
            radioGroupClaves.addView(rbClave);
        }
        ((LinearLayout) dialogView.findViewById(R.id.llListaParcelasFijas)).addView(radioGroupClaves);
        btnDatePickerFechaInicio = (Button) dialogView.findViewById(R.id.btnDatePickerFechaInicio);
        btnDatePickerFechaFinal = (Button) dialogView.findViewById(R.id.btnDatePickerFechaFinal);

        alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        // Not cancelable, so only the dialog's own buttons (graficarDatosDanio or cerrarDialog)
        // close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The "Graficar" button of the search dialog: plots the hours of each date of the range
     */
    public void graficarDatosDanio(View vista) {
        // With nothing checked, getCheckedRadioButtonId returns -1 and the lookup yields null,
        // which the next check catches.
        RadioButton rb = (RadioButton) radioGroupClaves.findViewById(radioGroupClaves.getCheckedRadioButtonId());
        // Every check runs before returning, so a missing plot and a missing date each show a
        // toast. The two date checks are chained, so the final-date message appears only once an
        // initial date is set.
        boolean band = true;
        if (rb == null) {
            band = false;
            printMessage("Seleccione una parcela fija");
        }
        // The placeholder is matched exactly; any other text is taken as a picked date.
        if (btnDatePickerFechaInicio.getText().toString().equals("Fecha Inicial")) {
            band = false;
            printMessage("Indique una fecha inicial");
        } else if (btnDatePickerFechaFinal.getText().toString().equals("Fecha Final")) {
            band = false;
            printMessage("Indique una fecha final");
        }
        if (!band) {
            return;
        }

        // The bounds are passed as the yyyy-MM-dd strings written by elegirFecha, together with
        // the selected plot key.
        String[][] datos = dbHandler.getDatosHorasFavorables(rb.getText().toString(), "",
                btnDatePickerFechaInicio.getText().toString(), btnDatePickerFechaFinal.getText().toString());
        DataPoint[] puntos = new DataPoint[datos.length];
        // Parsing gives midnight in the default time zone, and DataPoint uses that instant's
        // milliseconds as x, so the points are spaced one day apart.
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < datos.length; i++) {
            try {
                // Column 3 holds the date and column 4 the favourable hours
                puntos[i] = new DataPoint(formatoDelTexto.parse(datos[i][3]), Double.valueOf(datos[i][4]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LineGraphSeries<DataPoint> serie = new LineGraphSeries<>(puntos);
        serie.setTitle("Horas Favorables");
        serie.setDrawDataPoints(true);
        graph.setVisibility(View.VISIBLE);
        // Each successful search adds one more series to the same graph.
        graph.addSeries(serie);
        // Dated x axis from the first to the last date, without rounding the bounds
        graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
        graph.getGridLabelRenderer().setHumanRounding(false);
        // Only three date labels are drawn, which keeps the dated labels from crowding on narrow
        // screens.
        graph.getGridLabelRenderer().setNumHorizontalLabels(3);
        // The viewport spans exactly the first and last plotted dates. Without
        // setXAxisBoundsManual(true) on the next lines, these bounds are not applied.
        graph.getViewport().setMinX(serie.getLowestValueX());
        graph.getViewport().setMaxX(serie.getHighestValueX());
        graph.getViewport().setXAxisBoundsManual(true);
        // Dismissed only after plotting, so a failed validation leaves the dialog open for
        // correction.
        alertDialog.dismiss();
    }

    public void cerrarDialog(View v) {
        alertDialog.dismiss();
    }

    public void showDatePickerDialogInicio(View v) {
        elegirFecha(this, btnDatePickerFechaInicio);
    }

    public void showDatePickerDialogFinal(View v) {
        elegirFecha(this, btnDatePickerFechaFinal);
    }

    /**
     * Shows a date picker on today's date that writes the chosen date, yyyy-MM-dd, into the button
     */
    static void elegirFecha(Context context, final Button boton) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at zero, hence the +1. %02d pads the values, so year y,
                // month 2, day 5 becomes "y-03-05", the form graficarDatosDanio parses.
                boton.setText(String.format("%d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void printMessage(String message) {
        // Uses the application context, so the toast does not depend on the dialog that is
        // showing.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
