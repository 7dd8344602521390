/*
 * Drives the report screens under Robolectric against the app's SQLite database: the sent-plots
 * list, historic summaries, favourable-hours and severity charts, and the messages their search
 * forms show for missing input. Each test first seeds rows through DbHandler, or through the
 * begin, insert and save calls for downloaded data, and sets the matching SessionManager flags. It
 * then builds the activity and works its dialogs and date pickers with the private helpers. Each
 * helper idles the main looper after a click so posted work and new dialogs exist before the
 * asserts. The results are read back from list rows, graph series or a dump of a whole table.
 */
package com.jalderex.appvefcafe;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalderex.appvefcafe.Activities.EstadisticasActivity;
import com.jalderex.appvefcafe.Activities.GraficasDanioActivity;
import com.jalderex.appvefcafe.Activities.HistoricosResumenesActivity;
import com.jalderex.appvefcafe.Activities.HorasFavorablesActivity;
import com.jalderex.appvefcafe.Activities.ParcelasEnviadasActivity;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportesTest {

    /**
     * Built on the application context, so it writes the same database the activities read.
     */
    private final DbHandler db = new DbHandler(Pruebas.contexto());

    @Test
    public void sentPlotsOfTheWeekAreListedByKind() {
        Pruebas.iniciarSesion(true);
        Activity vacia = Robolectric.buildActivity(ParcelasEnviadasActivity.class).setup().get();
        // With no evaluations yet, the list shows its empty label.
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.tvNothingToShowFijas).getVisibility());

        // Two fixed evaluations are created but only the first gets a clave; the three expected
        // rows show that the second is not listed.
        int fija = db.crearEvaluacion(101, "plagas", 7, "fija");
        db.crearEvaluacion(102, "plagas", 7, "fija");
        db.updateEvaluacionFija(fija, null, "pf.Ver.Xala.101");
        db.crearEvaluacion(5, "todas_plagas", 7, "movil");
        db.updateEvaluacionMovil(5, "pm.Ver.5");
        db.crearEvaluacion(6, "todas_plagas", 7, "rv");
        db.updateEvaluacionAreaExploracion(6, "rv.Ver.6");

        Activity enviadas = Robolectric.buildActivity(ParcelasEnviadasActivity.class).setup().get();
        assertEquals(View.GONE, enviadas.findViewById(R.id.tvNothingToShowFijas).getVisibility());
        // The expected date column is today's date as the app formats it, taken from
        // getDateVariables()[1] through arreglarFecha.
        String hoy = db.arreglarFecha(db.getDateVariables()[1]);
        List<String[]> filas = filas((ListView) enviadas.findViewById(R.id.listView));
        assertEquals(3, filas.size());
        // Rows come in the order fixed, mobile, R.V., and the first three columns hold kind, clave
        // and date.
        assertEquals(Arrays.asList("Parcela fija", "pf.Ver.Xala.101", hoy), Arrays.asList(filas.get(0)).subList(0, 3));
        assertEquals(Arrays.asList("Parcela móvil", "pm.Ver.5", hoy), Arrays.asList(filas.get(1)).subList(0, 3));
        assertEquals(Arrays.asList("A.E.T. (R.V.)", "rv.Ver.6", hoy), Arrays.asList(filas.get(2)).subList(0, 3));
        // The fourth column is a time such as 9:05, only checked for its digits-colon-digits
        // shape.
        assertTrue(filas.get(0)[3].matches("\\d+:\\d+"));
    }

    @Test
    public void aHistoricSummaryShowsTheFinishedStatisticsAndChangesNoRow() {
        Pruebas.iniciarSesion(true);
        Bundle parcela = new Bundle();
        parcela.putString("clave", "pf.Ver.Xala.101");
        parcela.putString("evaluador", "Juan Pérez");
        parcela.putString("municipio", "Xalapa");
        parcela.putString("localidad", "El Castillo");
        parcela.putString("tipoParcela", "fija");
        // insertParcelaMovil is also used for this fixed plot; the bundle's tipoParcela marks it
        // as fija.
        long idParcela = db.insertParcelaMovil(parcela);
        int idEvaluacion = db.crearEvaluacion(idParcela, "pf.Ver.Xala.101", 7, "fija");
        Bundle planta = new Bundle();
        planta.putInt("idParcela", (int) idParcela);
        planta.putInt("noPlanta", 1);
        planta.putInt("idevaluacion", idEvaluacion);
        planta.putInt("sevPlanta", 3);
        // One plant with sevPlanta 3 gives the single value the statistics later average.
        db.insertPlantaFija(planta, "plagas");
        DbHandler global = (DbHandler) Pruebas.contexto();
        global.setIdEvaluacion(idEvaluacion);
        global.setParcelaFija(true);
        global.setTipo_evaluacion_fija("plagas");
        // With these globals describing a running fixed-plot plagas evaluation, the
        // terminoEvaluacion extra makes the statistics screen finish it; the table dump taken
        // right after is the baseline.
        Robolectric.buildActivity(EstadisticasActivity.class,
                new Intent().putExtra("tipoEstadisticos", "terminoEvaluacion").putExtra("comentarioEval", "Sin novedad")).setup();
        String terminada = tabla("tEvaluacionFija");
        // The globals are set to other values so the later asserts prove that opening the summary
        // restores them.
        global.setIdEvaluacion(0);
        global.setParcelaFija(false);
        global.setRV(true);
        global.setTipo_evaluacion_fija(null);

        HistoricosResumenesActivity historicos = Robolectric.buildActivity(HistoricosResumenesActivity.class).setup().get();
        // Both pickers keep today's date, the date the evaluation was finished.
        fecha(historicos.findViewById(R.id.btnDatePickerFechaInicio), 0);
        fecha(historicos.findViewById(R.id.btnDatePickerFechaFinal), 0);
        historicos.findViewById(R.id.btnBuscar).performClick();
        ListView lista = (ListView) historicos.findViewById(R.id.listView);
        List<String[]> filas = filas(lista);
        assertEquals(1, filas.size());
        // A historic row holds clave, municipio, localidad and date.
        assertEquals(Arrays.asList("pf.Ver.Xala.101", "Xalapa", "El Castillo", db.arreglarFecha(db.getDateVariables()[1])),
                Arrays.asList(filas.get(0)));

        while (shadowOf(historicos).getNextStartedActivity() != null) ;
        // With earlier started intents drained by the loop above, the next started intent is the
        // one this click produced.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        Intent intent = shadowOf(historicos).getNextStartedActivity();
        assertEquals(EstadisticasActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(idEvaluacion, global.getIdEvaluacion());
        assertTrue(global.isParcelaFija());
        assertFalse(global.isRV());
        assertEquals("plagas", global.getTipo_evaluacion_fija());
        Activity estadisticas = Robolectric.buildActivity(EstadisticasActivity.class, intent).setup().get();
        // The lone plant's sevPlanta of 3 is shown as 30%.
        assertEquals("30%", ((TextView) estadisticas.findViewById(R.id.sevPromPlanta)).getText().toString());
        // The summary only reads; the table matches the dump taken when the evaluation finished.
        assertEquals(terminada, tabla("tEvaluacionFija"));

        parcela.putString("clave", "pm.Ver.5");
        parcela.putString("tipoParcela", "movil");
        // This mobile evaluation is never finished, so its row must not open statistics.
        db.crearEvaluacion(db.insertParcelaMovil(parcela), "pm.Ver.5", 7, "movil");
        ((Spinner) historicos.findViewById(R.id.spTipoParcela)).setSelection(1);
        // The spinner at index 1 lists mobile plots.
        historicos.findViewById(R.id.btnBuscar).performClick();
        assertEquals("pm.Ver.5", filas(lista).get(0)[0]);
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        // An unfinished evaluation gives a message dialog and starts no activity.
        assertEquals("La evaluación aún no ha terminado", Pruebas.ultimoMensaje());
        assertEquals(null, shadowOf(historicos).getNextStartedActivity());

        ((Spinner) historicos.findViewById(R.id.spTipoParcela)).setSelection(2);
        historicos.findViewById(R.id.btnBuscar).performClick();
        // Index 2 finds no rows here, so the adapter is empty and the empty label shows.
        assertEquals(0, lista.getAdapter().getCount());
        assertEquals(View.VISIBLE, historicos.findViewById(R.id.tvNothingToShowFijas).getVisibility());
    }

    @Test
    public void favourableHoursOfAPlotAreChartedOverTheRange() {
        descargarHorasFavorables();
        HorasFavorablesActivity horas = Robolectric.buildActivity(HorasFavorablesActivity.class).setup().get();
        // The search dialog is open as soon as the activity starts.
        Dialog buscar = ShadowDialog.getLatestDialog();
        // The clave is typed in lower case; findViewsWithText matches ignoring case, so it still
        // finds the stored pf.Ver.Xala.101 button.
        graficar(buscar, "pf.ver.xala.101", "2026-11-01", "2026-11-30");

        GraphView graph = (GraphView) horas.findViewById(R.id.graph);
        assertFalse(buscar.isShowing());
        assertEquals(View.VISIBLE, graph.getVisibility());
        assertEquals(1, graph.getSeries().size());
        // Of the seeded rows only plot 101 within November remains: 14 on the 20th and 22 on the
        // 27th; the December row and plot 102 drop out.
        assertEquals(Arrays.asList("2026-11-20=14.0", "2026-11-27=22.0"), puntos(graph.getSeries().get(0)));
    }

    @Test
    public void severityDownloadedInUtileriasIsChartedOverTheRange() {
        Pruebas.iniciarSesion(true);
        // Rows are only committed by saveDatosDescargados after this begin call.
        db.beginStatementDatosDescargados();
        db.insertDatosDescargados("101", "pf.Ver.Xala.101", "12.5", "40.0", "8.2", "25.0", "2026-11-20", "1");
        db.insertDatosDescargados("101", "pf.Ver.Xala.101", "15.0", "44.0", "9.1", "28.0", "2026-11-27", "1");
        db.insertDatosDescargados("101", "pf.Ver.Xala.101", "18.0", "50.0", "9.9", "30.0", "2026-12-04", "1");
        db.insertDatosDescargados("102", "pf.Ver.Coat.102", "5.0", "20.0", "3.3", "12.0", "2026-11-27", "1");
        db.saveDatosDescargados();
        new SessionManager(Pruebas.contexto()).set_estadisticosSeveridadDescargado(true);

        GraficasDanioActivity danio = Robolectric.buildActivity(GraficasDanioActivity.class).setup().get();
        graficar(ShadowDialog.getLatestDialog(), "pf.ver.xala.101", "2026-11-01", "2026-11-30");

        List<Series> series = ((GraphView) danio.findViewById(R.id.graph)).getSeries();
        // One series per numeric column, in column order; each drops the December row and plot 102
        // as in the favourable-hours chart.
        assertEquals(4, series.size());
        assertEquals(Arrays.asList("2026-11-20=12.5", "2026-11-27=15.0"), puntos(series.get(0)));
        assertEquals(Arrays.asList("2026-11-20=40.0", "2026-11-27=44.0"), puntos(series.get(1)));
        assertEquals(Arrays.asList("2026-11-20=8.2", "2026-11-27=9.1"), puntos(series.get(2)));
        assertEquals(Arrays.asList("2026-11-20=25.0", "2026-11-27=28.0"), puntos(series.get(3)));
    }

    @Test
    public void anEmptyClaveOrDateGetsItsMessage() {
        descargarHorasFavorables();
        Robolectric.buildActivity(HorasFavorablesActivity.class).setup();
        Dialog buscar = ShadowDialog.getLatestDialog();
        // One press with nothing chosen shows both the plot message and, last, the start-date
        // message.
        pulsar(buscar, "Graficar");
        assertTrue(ShadowToast.showedToast("Seleccione una parcela fija"));
        assertEquals("Indique una fecha inicial", ShadowToast.getTextOfLatestToast());
        ((RadioButton) texto(buscar, "pf.ver.xala.101")).performClick();
        fecha(buscar.findViewById(R.id.btnDatePickerFechaInicio), 0);
        pulsar(buscar, "Graficar");
        assertEquals("Indique una fecha final", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the dialog open for correction.
        assertTrue(buscar.isShowing());

        Robolectric.buildActivity(GraficasDanioActivity.class).setup();
        // Reset so showedToast only sees toasts from the severity screen's dialog.
        ShadowToast.reset();
        pulsar(ShadowDialog.getLatestDialog(), "Graficar");
        assertTrue(ShadowToast.showedToast("Seleccione una parcela fija"));

        Activity historicos = Robolectric.buildActivity(HistoricosResumenesActivity.class).setup().get();
        // The historic search checks the start date first, then the end date.
        historicos.findViewById(R.id.btnBuscar).performClick();
        assertEquals("Indique una fecha inicial", ShadowToast.getTextOfLatestToast());
        fecha(historicos.findViewById(R.id.btnDatePickerFechaInicio), 0);
        historicos.findViewById(R.id.btnBuscar).performClick();
        assertEquals("Indique una fecha final", ShadowToast.getTextOfLatestToast());
    }

    /** Fills tHorasFavorables the way Utilerías does, and sets its flag. */
    private void descargarHorasFavorables() {
        // The chart screens read from the stored session, so a session comes first.
        Pruebas.iniciarSesion(true);
        db.beginStatementDatosHorasFavorablesDescargados();
        // Plot 101 has three dated rows, one in December, and plot 102 has one, so range and plot
        // filters both have rows to drop.
        db.insertDatosHorasFavorablesDescargados("101", "pf.Ver.Xala.101", "472026", "2026-11-20", "14", "1");
        db.insertDatosHorasFavorablesDescargados("101", "pf.Ver.Xala.101", "482026", "2026-11-27", "22", "1");
        db.insertDatosHorasFavorablesDescargados("101", "pf.Ver.Xala.101", "492026", "2026-12-04", "9", "1");
        db.insertDatosHorasFavorablesDescargados("102", "pf.Ver.Coat.102", "482026", "2026-11-27", "17", "1");
        db.saveDatosDescargados();
        new SessionManager(Pruebas.contexto()).set_estadisticosHorasFavorablesDescargado(true);
    }

    /** In a search dialog: picks the clave and the dates and presses Graficar. */
    private void graficar(Dialog buscar, String clave, String inicio, String fin) {
        ((RadioButton) texto(buscar, clave)).performClick();
        // Dates are turned into epoch milliseconds in the default time zone, the same zone the
        // picker reads them back in.
        fecha(buscar.findViewById(R.id.btnDatePickerFechaInicio), milis(inicio));
        fecha(buscar.findViewById(R.id.btnDatePickerFechaFinal), milis(fin));
        pulsar(buscar, "Graficar");
    }

    private static long milis(String fecha) {
        try {
            // A malformed date becomes an AssertionError, so the test fails instead of having to
            // declare the checked exception.
            return new SimpleDateFormat("yyyy-MM-dd").parse(fecha).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a date button's picker, sets the date (0: leaves today's) and presses OK. */
    private void fecha(View boton, long fecha) {
        boton.performClick();
        // The picker is only created once the click's posted work runs.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (fecha != 0) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(fecha);
            // Calendar's month is zero-based, as updateDate expects, so November passes as 10.
            picker.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled again so the button's date callback reaches the screen before the caller
        // continues.
        ShadowLooper.idleMainLooper();
    }

    private View texto(Dialog dialog, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        // The first match is used; no matching view throws IndexOutOfBoundsException.
        return vistas.get(0);
    }

    private void pulsar(Dialog dialog, String texto) {
        texto(dialog, texto).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The four values each row of a CustomList shows. */
    private List<String[]> filas(ListView lista) {
        List<String[]> filas = new ArrayList<>();
        int[] ids = {R.id.tvDato1, R.id.tvDato2, R.id.tvDato3, R.id.tvDato4};
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, reading exactly what it
            // binds.
            View fila = lista.getAdapter().getView(i, null, lista);
            String[] valores = new String[4];
            for (int j = 0; j < 4; j++) {
                valores[j] = ((TextView) fila.findViewById(ids[j])).getText().toString();
            }
            filas.add(valores);
        }
        return filas;
    }

    /** A series' points as "yyyy-MM-dd=value". */
    private List<String> puntos(Series<?> serie) {
        List<String> puntos = new ArrayList<>();
        // Asking for the series' own lowest to highest x returns every point.
        Iterator<?> it = serie.getValues(serie.getLowestValueX(), serie.getHighestValueX());
        while (it.hasNext()) {
            DataPoint p = (DataPoint) it.next();
            // x holds epoch milliseconds, so the cast back to long gives the plotted date.
            puntos.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date((long) p.getX())) + "=" + p.getY());
        }
        return puntos;
    }

    /** Every row of a table, as text. */
    private String tabla(String tabla) {
        SQLiteDatabase base = SQLiteDatabase.openDatabase(Pruebas.contexto().getDatabasePath("appvefcafe9.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor filas = base.rawQuery("SELECT * FROM " + tabla, null);
        String texto = DatabaseUtils.dumpCursorToString(filas);
        filas.close();
        base.close();
        // The first line of the dump names the cursor object, which differs between calls;
        // dropping it lets two dumps of the same rows compare equal.
        return texto.substring(texto.indexOf('\n'));
    }
}
