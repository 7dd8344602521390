/*
 * Drives whole evaluations through the real screens: a new mobile plot of 20 plants, a synced
 * fixed plot of 25 plants with traps, and editing, postponing and resuming. Each screen is opened
 * by abrir from the intent that ultimaIniciada finds, and abrir first checks that the intent
 * targets the expected class. The application context doubles as the DbHandler holding global
 * state (plot, evaluation, plant count, fixed or RV), so helpers set and read it between screens.
 * Results are checked both on screen and with SQL through Pruebas.fila.
 */
package com.jalderex.appvefcafe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.jalderex.appvefcafe.Activities.DatosPlantaActivity;
import com.jalderex.appvefcafe.Activities.EstadisticasActivity;
import com.jalderex.appvefcafe.Activities.EvaluacionesAutoguardadasActivity;
import com.jalderex.appvefcafe.Activities.EvaluacionesPospuestasActivity;
import com.jalderex.appvefcafe.Activities.GraficaParcelaActivity;
import com.jalderex.appvefcafe.Activities.ParcelaCaracterizacionActivity;
import com.jalderex.appvefcafe.Activities.PrincipalActivity;
import com.jalderex.appvefcafe.Activities.SeleccionarParcelaFijaActivity;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.jjoe64.graphview.GraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluacionTest {

    /**
     * Same object as the application context. It holds the state screens pass to each other.
     */
    private DbHandler globalVariables;
    private DbHandler dbHandler;

    @Before
    public void setUp() {
        Pruebas.iniciarSesion(true);
        globalVariables = (DbHandler) Pruebas.contexto();
        dbHandler = new DbHandler(Pruebas.contexto());
    }

    /**
     * The screen the task ends up showing: of the screens started since the last look, the last one
     * started with CLEAR_TASK (as the platform runs it), or else the last one.
     */
    private Intent ultimaIniciada() {
        Intent ultima = null;
        Intent siguiente;
        while ((siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (ultima == null || (ultima.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0
                    || (siguiente.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                ultima = siguiente;
            }
        }
        return ultima;
    }

    private <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        // Guards against opening the wrong screen when navigation changes: the intent's target
        // must match.
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** A mobile plot as ParcelaCaracterizacionActivity registers it, with its new evaluation. */
    private Intent nuevaParcelaMovil() {
        Bundle parcela = new Bundle();
        parcela.putString("tipoParcela", "movil");
        parcela.putInt("idtecnico", 7);
        parcela.putString("clave", "pm.Ver.Xala");
        parcela.putString("evaluador", "Juan");
        parcela.putString("estado", "Veracruz");
        parcela.putString("municipio", "Xalapa");
        parcela.putString("localidad", "El Castillo");
        parcela.putDouble("latitud", 19.5432101);
        parcela.putDouble("longitud", -96.9102345);
        parcela.putDouble("altitud", 1400);
        parcela.putString("finca", "La Esperanza");
        parcela.putFloat("hectareas", 2.5f);
        parcela.putFloat("edad", 8);
        parcela.putString("disenio_plantacion", "Regular");
        parcela.putString("composicion", "Orgánico");
        parcela.putString("spinner_manejoFito", "Ninguno");
        parcela.putString("spinner_fenologia", "Floración");
        parcela.putString("spinner_sombra", "INGA");
        parcela.putString("spinner_espaciamiento", "2x2");
        parcela.putString("spinner_variedad", "TYPICA");
        // Inserted directly, with the same keys the form would supply. The new id is then made the
        // current plot.
        long idParcela = dbHandler.insertParcelaMovil(parcela);
        globalVariables.setIdParcela((int) idParcela);
        globalVariables.setParcelaFija(false);
        globalVariables.setRV(false);
        // The count restarts at 0, so the chart shows "0 / N" and evaluarPlantas starts from plant
        // 1.
        globalVariables.setNoPlantasEvaluadas(0);
        globalVariables.setIdEvaluacion(dbHandler.crearEvaluacion(idParcela, "pm.Ver.Xala", 7, "movil"));
        // nuevaPM marks a fresh plot. The log type and coordinates given here are the ones later
        // found in tLogEvaluaciones.
        return new Intent(Pruebas.contexto(), GraficaParcelaActivity.class).putExtra("nuevaPM", "nuevaPM")
                .putExtra("tipoLogEvaluacion", "I").putExtra("latitud", 19.5432101)
                .putExtra("longitud", -96.9102345).putExtra("altitud", 1400.0);
    }

    /** Fills the plant form the way a technician does and confirms it; returns where it went. */
    private Intent capturarPlanta(DatosPlantaActivity datos, int claseHoja) {
        ((AutoCompleteTextView) datos.findViewById(R.id.actvEdadPlanta)).setText("5");
        // The form's ramas and cuare fields are filled only for mobile plots; fixed plots skip
        // them.
        if (!globalVariables.isParcelaFija()) {
            ((AutoCompleteTextView) datos.findViewById(R.id.actvRamasProd)).setText("12");
            datos.findViewById(R.id.noPlagaCuare).performClick();
        }
        ((Spinner) datos.findViewById(R.id.spinner_sevPlanta)).setSelection(2);
        ((NumberPicker) datos.findViewById(R.id.npSevHojaEstratoBajo_1)).setValue(claseHoja);
        ((Switch) datos.findViewById(R.id.sConfirmarEvaluacion)).setChecked(true);
        // The extra pest answer and the confirm switch are set before pressing next.
        datos.findViewById(R.id.noPlagaEconomica).performClick();
        datos.findViewById(R.id.btnNextPlant).performClick();
        Pruebas.aceptar();
        // Returns the screen the form leads to: the chart after a normal plant, or statistics when
        // the evaluation is finished.
        return ultimaIniciada();
    }

    /** From the chart, the plants up to the quota; returns the chart after the last one. */
    private GraficaParcelaActivity evaluarPlantas(GraficaParcelaActivity grafica, int hasta) {
        // The loop starts after the plants already counted. After 3 plants, a call with hasta = 25
        // would run plants 4 to 25, checking each button label first.
        for (int planta = globalVariables.getNoPlantasEvaluadas() + 1; planta <= hasta; planta++) {
            assertEquals("Evaluar planta " + planta, ((TextView) grafica.findViewById(R.id.btnSiguientePlanta)).getText().toString());
            grafica.findViewById(R.id.btnSiguientePlanta).performClick();
            DatosPlantaActivity datos = abrir(DatosPlantaActivity.class, ultimaIniciada());
            // Every plant gets leaf class 4. The fixed test relies on that to expect 20 % in
            // ebajo1.
            grafica = abrir(GraficaParcelaActivity.class, capturarPlanta(datos, 4));
        }
        return grafica;
    }

    /**
     * Depth-first search of the view tree for the first AutoCompleteTextView, the dialog's comment
     * box. Returns null if the tree has none.
     */
    private static AutoCompleteTextView comentarioDe(View vista) {
        if (vista instanceof AutoCompleteTextView) {
            return (AutoCompleteTextView) vista;
        }
        if (vista instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) vista).getChildCount(); i++) {
                AutoCompleteTextView encontrado = comentarioDe(((android.view.ViewGroup) vista).getChildAt(i));
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }

    private Intent terminar(GraficaParcelaActivity grafica, String comentario) {
        // Once the quota is reached, the next-plant button must already be hidden.
        assertEquals(View.GONE, grafica.findViewById(R.id.btnSiguientePlanta).getVisibility());
        grafica.findViewById(R.id.btnTerminarEvaluacion).performClick();
        // With a null comment the dialog is confirmed as it is.
        if (comentario != null) {
            comentarioDe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(comentario);
        }
        Pruebas.aceptar();
        return ultimaIniciada();
    }

    @Test
    public void aMobileEvaluationOf20PlantsEndsWithItsStatisticsAtEstatus1() {
        Pruebas.abrirSemana(1);
        GraficaParcelaActivity grafica = abrir(GraficaParcelaActivity.class, nuevaParcelaMovil());
        int idEvaluacion = globalVariables.getIdEvaluacion();
        // Mobile plots count toward 20 plants, and the trap section is hidden for them.
        assertEquals("Plantas evaluadas: 0 / 20", ((TextView) grafica.findViewById(R.id.tvPlantasEvaluadas)).getText().toString());
        assertEquals(View.GONE, grafica.findViewById(R.id.llTrampas).getVisibility());

        grafica = evaluarPlantas(grafica, 20);
        // The plant series' highest X is the last plant number plotted, here 20.
        assertEquals(20, ((GraphView) grafica.findViewById(R.id.graphPlantas)).getSeries().get(0).getHighestValueX(), 0);
        abrir(EstadisticasActivity.class, terminar(grafica, null));

        String[] evaluacion = Pruebas.fila("SELECT estatus, tipoevalmovil, sevplantprom FROM tEvaluacionMovil WHERE idevaluacion = ?",
                String.valueOf(idEvaluacion));
        // Closing sets estatus 1 and records the evaluation type, one plant row per plant, and the
        // log with the starting latitude and an end time.
        assertEquals("1", evaluacion[0]);
        assertEquals("todas_plagas", evaluacion[1]);
        assertEquals("20", Pruebas.fila("SELECT count(*) FROM tDatosPlanta WHERE idevaluacion = ?", String.valueOf(idEvaluacion))[0]);
        String[] log = Pruebas.fila("SELECT tipoparcela, tipologevaluacion, latitudinicial, horaterminoeval FROM tLogEvaluaciones WHERE idevaluacion = ?",
                String.valueOf(idEvaluacion));
        assertEquals("M", log[0]);
        assertEquals("I", log[1]);
        // The latitude must survive to about 1e-9, so the seven decimals given do not get rounded.
        assertEquals(19.5432101, Double.parseDouble(log[2]), 1e-9);
        assertFalse(log[3] == null);
    }

    @Test
    public void aFixedEvaluationOf25PlantsWithTrapsEndsWithItsStatisticsAtEstatus1() {
        Pruebas.abrirSemana(1);
        ///A plot synced from the server, chosen in the week's list
        dbHandler.guardarClavesParcelasFijas("101", "pf.Ver.Xala.101", "Xalapa", "El Castillo", "2018-03-12", 7);
        // Saving a synced key opens the fixed-plot selection screen, where the plot appears as the
        // first row.
        SeleccionarParcelaFijaActivity seleccion = abrir(SeleccionarParcelaFijaActivity.class, ultimaIniciada());
        ListView lista = (ListView) seleccion.findViewById(R.id.listView);
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        // The main looper's clock is moved on 31 seconds so delayed work posted by the tap runs
        // before the chart intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        GraficaParcelaActivity grafica = abrir(GraficaParcelaActivity.class, ultimaIniciada());
        int idEvaluacion = globalVariables.getIdEvaluacion();
        assertEquals("Plantas evaluadas: 0 / 25", ((TextView) grafica.findViewById(R.id.tvPlantasEvaluadas)).getText().toString());

        ///An empty trap is refused; five are taken, then no more
        grafica.findViewById(R.id.btnGuardarTrampa).performClick();
        // An empty trap count is refused with this message, and the prompt is dismissed before
        // entering counts.
        assertEquals("Indique el número de brocas en la trampa", Pruebas.ultimoMensaje());
        Pruebas.aceptar();
        // Counts 2, 4, 6, 8 and 10 fill the five traps, after which the save button is disabled.
        for (int brocas = 2; brocas <= 10; brocas += 2) {
            ((AutoCompleteTextView) grafica.findViewById(R.id.actvBrocasTrampa)).setText(String.valueOf(brocas));
            grafica.findViewById(R.id.btnGuardarTrampa).performClick();
        }
        assertEquals("Trampas evaluadas: 5 / 5", ((TextView) grafica.findViewById(R.id.tvTrampasEvaluadas)).getText().toString());
        assertFalse(grafica.findViewById(R.id.btnGuardarTrampa).isEnabled());

        grafica = evaluarPlantas(grafica, 25);
        EstadisticasActivity estadisticas = abrir(EstadisticasActivity.class, terminar(grafica, "Parcela con sombra"));

        String[] evaluacion = Pruebas.fila("SELECT estatus, tipoevalfija, comentario_eval FROM tEvaluacionFija WHERE idevaluacion = ?",
                String.valueOf(idEvaluacion));
        // A fixed evaluation closes at estatus 1 with type "plagas", the typed comment and 25
        // plant rows.
        assertEquals("1", evaluacion[0]);
        assertEquals("plagas", evaluacion[1]);
        assertEquals("Parcela con sombra", evaluacion[2]);
        assertEquals("25", Pruebas.fila("SELECT count(*) FROM tDatosPlantaFija WHERE idevaluacion = ?", String.valueOf(idEvaluacion))[0]);
        ///Leaf class 4 is 20 %, as for mobile plots and the picker's "4 (20%)"
        assertEquals(20.0, Double.parseDouble(Pruebas.fila("SELECT ebajo1 FROM tDatosPlantaFija WHERE idevaluacion = ?",
                String.valueOf(idEvaluacion))[0]), 0);
        String[] trampas = dbHandler.getDatosTrampas(String.valueOf(idEvaluacion));
        // From the counts above, the sum is 2+4+6+8+10 = 30 and the mean is 30 / 5 = 6.
        assertEquals(30.0, Double.parseDouble(trampas[0]), 0);
        assertEquals(6.0, Double.parseDouble(trampas[1]), 0);
        assertEquals("30.0", ((TextView) estadisticas.findViewById(R.id.tvSumaBrocaTrampa)).getText().toString());
        // The statistics screen shows the trap sum and the row only fixed plots have. The log type
        // is "F".
        assertEquals(View.VISIBLE, estadisticas.findViewById(R.id.trPhomaQuema).getVisibility());
        assertEquals("F", Pruebas.fila("SELECT tipoparcela FROM tLogEvaluaciones WHERE idevaluacion = ?", String.valueOf(idEvaluacion))[0]);
    }

    @Test
    public void thePlantFormEditsThePlotAndPostponesAndEvaluationsResumeAtTheNextPlant() {
        Pruebas.abrirSemana(1);
        // Three plants are done first, so the evaluation has progress to keep through editing and
        // postponing.
        GraficaParcelaActivity grafica = evaluarPlantas(abrir(GraficaParcelaActivity.class, nuevaParcelaMovil()), 3);
        int idPospuesta = globalVariables.getIdEvaluacion();

        ///Edited from the plant form, the plot returns to the chart with its plants
        grafica.findViewById(R.id.btnSiguientePlanta).performClick();
        DatosPlantaActivity datos = abrir(DatosPlantaActivity.class, ultimaIniciada());
        // action_edit from the plant form leads, after the prompt, to the characterization form
        // for the same plot.
        datos.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Pruebas.aceptar();
        ParcelaCaracterizacionActivity parcela = abrir(ParcelaCaracterizacionActivity.class, ultimaIniciada());
        ((AutoCompleteTextView) parcela.findViewById(R.id.localidad)).setText("Chiltoyac");
        parcela.findViewById(R.id.btnListoParcela).performClick();
        Pruebas.aceptar();
        grafica = abrir(GraficaParcelaActivity.class, ultimaIniciada());
        // After saving the plot, the chart must resume at plant 4 and the new localidad must be
        // stored.
        assertEquals("Evaluar planta 4", ((TextView) grafica.findViewById(R.id.btnSiguientePlanta)).getText().toString());
        assertEquals("Chiltoyac", Pruebas.fila("SELECT localidad FROM tParcelaMovil WHERE idparcela = ?",
                String.valueOf(globalVariables.getIdParcela()))[0]);

        ///Postponed from the plant form: estatus 3, then the home screen
        grafica.findViewById(R.id.btnSiguientePlanta).performClick();
        datos = abrir(DatosPlantaActivity.class, ultimaIniciada());
        // action_settings postpones: after the prompt the home screen opens and the evaluation
        // goes to estatus 3.
        datos.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Pruebas.aceptar();
        abrir(PrincipalActivity.class, ultimaIniciada());
        assertEquals("3", Pruebas.fila("SELECT estatus FROM tEvaluacionMovil WHERE idevaluacion = ?", String.valueOf(idPospuesta))[0]);

        ///A second evaluation left at its second plant stays autosaved (estatus 0)
        evaluarPlantas(abrir(GraficaParcelaActivity.class, nuevaParcelaMovil()), 2);
        // The global count is left at 2 by the second evaluation. Resetting it makes the "planta
        // 4" check below show the count comes from the resumed evaluation.
        globalVariables.setNoPlantasEvaluadas(0);

        EvaluacionesPospuestasActivity pospuestas = abrir(EvaluacionesPospuestasActivity.class,
                new Intent(Pruebas.contexto(), EvaluacionesPospuestasActivity.class));
        ListView lista = (ListView) pospuestas.findViewById(R.id.listView);
        // Only the first evaluation is postponed. Tapping it and accepting reopens its chart with
        // its own id.
        assertEquals(1, lista.getCount());
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        Pruebas.aceptar();
        grafica = abrir(GraficaParcelaActivity.class, ultimaIniciada());
        assertEquals("Evaluar planta 4", ((TextView) grafica.findViewById(R.id.btnSiguientePlanta)).getText().toString());
        assertEquals(idPospuesta, globalVariables.getIdEvaluacion());

        EvaluacionesAutoguardadasActivity autoguardadas = abrir(EvaluacionesAutoguardadasActivity.class,
                new Intent(Pruebas.contexto(), EvaluacionesAutoguardadasActivity.class));
        lista = (ListView) autoguardadas.findViewById(R.id.listView);
        // Only the second evaluation is autosaved. It resumes at its third plant.
        assertEquals(1, lista.getCount());
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        Pruebas.aceptar();
        grafica = abrir(GraficaParcelaActivity.class, ultimaIniciada());
        assertEquals("Evaluar planta 3", ((TextView) grafica.findViewById(R.id.btnSiguientePlanta)).getText().toString());
        // Besides the "I" row written when that chart first opened, resuming is expected to write
        // one more row, giving 2.
        assertEquals("2", Pruebas.fila("SELECT count(*) FROM tLogEvaluaciones WHERE idevaluacion = ?",
                String.valueOf(globalVariables.getIdEvaluacion()))[0]);
    }
}
