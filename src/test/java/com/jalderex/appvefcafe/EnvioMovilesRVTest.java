/*
 * Tests sending mobile-plot and RV evaluations, and editing an RV area from its list, all under
 * Robolectric. Each test first builds finished evaluations straight through DbHandler with
 * evaluacionTerminada. It then drives the list screens: abrir opens a screen and taps its first
 * row, and enviar sends that row and waits for the resulting message. The requests the server
 * records are read back with ultimo. Estatus 1 marks an evaluation closed on the device and 2 one
 * the server accepted. Setup opens week 1 and starts a session, and the tests rely on that order.
 */
package com.jalderex.appvefcafe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalderex.appvefcafe.Activities.EnvioMovilesActivity;
import com.jalderex.appvefcafe.Activities.EnvioRVActivity;
import com.jalderex.appvefcafe.Activities.EstadisticasActivity;
import com.jalderex.appvefcafe.Activities.ParcelaCaracterizacionActivity;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.parcelas.parcelasmoviles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnvioMovilesRVTest {

    /**
     * Used for both building and checking data. It is separate from the application context, which
     * the tests cast to DbHandler to set global state.
     */
    private DbHandler dbHandler;

    @Before
    public void setUp() throws Exception {
        // The server is set up before any screen exists. The send tests read its recorded requests
        // and switch its fallar flag.
        Pruebas.servidor();
        Pruebas.abrirSemana(1);
        Pruebas.iniciarSesion(true);
        dbHandler = new DbHandler(Pruebas.contexto());
    }

    @Test
    public void mobileAndRVEvaluationsAreExportedAndSentOnlyWhenTheServerKeepsThem() throws Exception {
        // A mobile plot first and then an RV area, each at estatus 1. Only the RV id is kept, for
        // the plant-row check further down.
        evaluacionTerminada(false);
        int idArea = evaluacionTerminada(true);

        Activity moviles = abrir(EnvioMovilesActivity.class, "EnviarParcelaMovil");
        ShadowDialog.getLatestDialog().findViewById(R.id.ibExportarExcel).performClick();
        // The export file is named after the plot's clave and the first of getDateVariables. It is
        // read back as UTF-8 and must contain the plant-data header.
        File csv = new File(Environment.getExternalStorageDirectory(), "APPVEFcafe/pm.Ver.Xala_" + dbHandler.getDateVariables()[0] + ".csv");
        assertTrue(new String(Files.readAllBytes(csv.toPath()), "UTF-8").contains("INFORMACION PLANTAS"));

        // With fallar set, the send must show the load error and leave the evaluation at estatus
        // 1, so a failed upload can be retried.
        Pruebas.servidor().fallar = true;
        enviar(moviles, "Error en la carga de datos");
        assertEquals("1", dbHandler.getParcelasMovilesEvaluadas()[0][6]);
        // Called again before the second send, after which the test expects the success message
        // and estatus 2.
        Pruebas.servidor();
        enviar(moviles, "Los datos de evaluación se han enviado correctamente :)");
        assertEquals("2", dbHandler.getParcelasMovilesEvaluadas()[0][6]);
        // The limit of -1 keeps trailing empty fields, so the count of 73 holds even when the last
        // values are blank.
        assertEquals(73, ultimo("ws_set_data_parcelas_moviles.php").get("parcelaMovil").split(";", -1).length);

        Activity areas = abrir(EnvioRVActivity.class, "EnviarRV");
        // Unlike the mobile list's dialog, the RV send dialog hides the Excel export row.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.llExportarExcel).getVisibility());
        enviar(areas, "Los datos de evaluación se han enviado correctamente :)");
        assertEquals("2", dbHandler.getRVEvaluadas()[0][6]);
        Map<String, String> recibido = ultimo("ws_set_data_areas_exploracion.php");
        // Again -1, so empty fields at the end still count toward the 55.
        assertEquals(55, recibido.get("areaExploracion").split(";", -1).length);
        String[] plantas = recibido.get("datosPlantaAreaExploracion").split(";");
        assertEquals(2, plantas.length);
        // Plants were inserted with noPlanta 1 then 2. The first row is expected to start with the
        // area id and then 1.
        assertTrue(plantas[0].startsWith(idArea + ",1,"));
        // The third field of the log row is the type given to crearLogDeEvaluacion, "RV" for
        // areas.
        assertEquals("RV", recibido.get("datosLogEvaluacion").split(",")[2]);

        Activity edicion = Robolectric.buildActivity(EnvioMovilesActivity.class,
                new Intent(Pruebas.contexto(), EnvioMovilesActivity.class).putExtra("EditarParcelaMovil", "YES")).setup().get();
        // The only mobile plot is now at estatus 2, so the edit list shows its empty-state text.
        assertEquals(View.VISIBLE, edicion.findViewById(R.id.tvNothingToShowFijas).getVisibility());
    }

    @Test
    public void editingAnRVAreaFromItsListStoresItsNewViveroType() {
        int idArea = evaluacionTerminada(true);

        abrir(EnvioRVActivity.class, "EditarRV");
        // The RV row in edit mode must open the characterization form. It must also set the global
        // idParcela to that area before the form reads it.
        Intent formulario = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ParcelaCaracterizacionActivity.class.getName(), formulario.getComponent().getClassName());
        assertEquals(idArea, ((DbHandler) Pruebas.contexto()).getIdParcela());

        Activity forma = Robolectric.buildActivity(ParcelaCaracterizacionActivity.class, formulario).setup().get();
        Spinner vivero = (Spinner) forma.findViewById(R.id.spinnerTipoVivero);
        // The spinner is found by the text of its adapter item, so the test does not depend on
        // item order.
        vivero.setSelection(((ArrayAdapter) vivero.getAdapter()).getPosition("Tecnificado"));
        forma.findViewById(R.id.btnListoParcela).performClick();
        Pruebas.aceptar();

        // Field 24 of getParcelaMovilParaEditar is expected to hold the vivero type saved by the
        // form. Afterwards the form returns to the RV list.
        assertEquals("Tecnificado", dbHandler.getParcelaMovilParaEditar(idArea)[24]);
        assertEquals(EnvioRVActivity.class.getName(), shadowOf(forma).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A plot with two evaluated plants and its log, closed by EstadisticasActivity as the
     * evaluation screen does (estatus 1); returns the plot's id.
     */
    private int evaluacionTerminada(boolean rv) {
        // The values mirror the characterization form's keys. tipoParcela and clave switch between
        // "RV"/"rv.Ver.Xala" and "movil"/"pm.Ver.Xala".
        Bundle parcela = new Bundle();
        parcela.putInt("idtecnico", 7);
        parcela.putString("clave", rv ? "rv.Ver.Xala" : "pm.Ver.Xala");
        parcela.putString("evaluador", "Juan");
        parcela.putString("estado", "Veracruz");
        parcela.putString("municipio", "Xalapa");
        parcela.putString("localidad", "El Castillo");
        parcela.putString("finca", "La Joya");
        parcela.putDouble("latitud", 19.54321);
        parcela.putDouble("longitud", -96.91234);
        parcela.putDouble("altitud", 1400.0);
        parcela.putFloat("edad", 5f);
        parcela.putFloat("hectareas", 2f);
        parcela.putString("composicion", "No Orgánico");
        parcela.putString("spinner_organico", "Tradicional");
        parcela.putString("spinner_manejoFito", "Ninguno");
        parcela.putString("spinner_fenologia", "Floración");
        parcela.putString("spinner_sombra", "INGA");
        parcela.putString("spinner_espaciamiento", "2x2");
        parcela.putString("spinner_variedad", "CATURRA");
        parcela.putString("disenio_plantacion", "Regular");
        parcela.putString("spinner_tipoVivero", "No Aplica");
        parcela.putString("spinner_tipoTraspatio", "Productivo Mixto");
        parcela.putString("tipoParcela", rv ? "RV" : "movil");
        int idParcela = (int) dbHandler.insertParcelaMovil(parcela);
        int idEvaluacion = dbHandler.crearEvaluacion(idParcela, parcela.getString("clave"), 7, rv ? "rv" : "movil");

        // Two plants, with sevPlanta equal to the plant number (1, then 2), so the two rows
        // differ.
        for (int noPlanta = 1; noPlanta <= 2; noPlanta++) {
            Bundle planta = new Bundle();
            planta.putInt("idParcela", idParcela);
            planta.putInt("idevaluacion", idEvaluacion);
            planta.putInt("noPlanta", noPlanta);
            planta.putFloat("edadPlanta", 4f);
            planta.putString("edadRecepa", "1");
            planta.putInt("sevPlanta", noPlanta);
            planta.putInt("sevHojaEB1", 2);
            planta.putInt("broca", 3);
            planta.putInt("antracnosis", 1);
            dbHandler.insertPlantaMovil(planta, "todas_plagas", rv ? "RV" : "PM");
        }
        // The log gets the same coordinates as the plot, with log type "I".
        dbHandler.crearLogDeEvaluacion(idParcela, 7, rv ? "RV" : "M", idEvaluacion, "I", 19.54321, -96.91234, 1400.0);

        // EstadisticasActivity reads the evaluation to close from these globals, so they must be
        // set before it is built.
        DbHandler globalVariables = (DbHandler) Pruebas.contexto();
        globalVariables.setIdEvaluacion(idEvaluacion);
        globalVariables.setParcelaFija(false);
        globalVariables.setRV(rv);
        globalVariables.setTipo_evaluacion_movil("todas_plagas");
        Robolectric.buildActivity(EstadisticasActivity.class, new Intent(Pruebas.contexto(), EstadisticasActivity.class)
                .putExtra("tipoEstadisticos", "terminoEvaluacion")).setup();
        // The queue of started screens is drained so that later getNextStartedActivity calls in a
        // test see only what that test triggered.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the plant screens insertPlantaMovil opens
        }
        return idParcela;
    }

    /** Opens the list in the given mode and chooses its first row */
    private Activity abrir(Class<? extends Activity> pantalla, String modo) {
        // The mode is passed as an extra named by modo with value "YES", for example "EnviarRV" or
        // "EditarParcelaMovil".
        Activity activity = Robolectric.buildActivity(pantalla, new Intent(Pruebas.contexto(), pantalla).putExtra(modo, "YES")).setup().get();
        ListView lista = (ListView) activity.findViewById(R.id.listView);
        // The row view comes from the adapter, so the click works even before the list has laid
        // out its children.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        // Work posted by the click, such as showing the row's dialog, runs before the caller reads
        // ShadowDialog.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The row is tapped again to get a fresh dialog. Its send button is pressed and the prompt
     * accepted, and then the test waits until the last message shown equals the expected one.
     */
    private void enviar(Activity activity, String mensaje) {
        ListView lista = (ListView) activity.findViewById(R.id.listView);
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ibEnviarRoyaCafe).performClick();
        Pruebas.aceptar();
        Pruebas.esperar(() -> mensaje.equals(Pruebas.ultimoMensaje()));
    }

    /**
     * Returns the body of the newest request to the given service as parameter names mapped to
     * values. It fails if that service got none.
     */
    private static Map<String, String> ultimo(String servicio) throws Exception {
        List<Map<String, String>> recibidos = Pruebas.servidor().recibidos(servicio);
        return recibidos.get(recibidos.size() - 1);
    }
}
