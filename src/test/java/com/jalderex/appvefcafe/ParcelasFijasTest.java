/*
 * Covers fixed plots: syncing the technician's plots from the server, picking one to start an
 * evaluation, sending finished evaluations, exporting one to CSV, and the messages for no plots, a
 * server error and no connection. evaluacionTerminada builds a finished "plagas" evaluation of
 * synced plot 101 or of a plot registered on the phone. It runs EstadisticasActivity to bring the
 * evaluation to status 1 and drops the intents started along the way. enviar and tocarRenglon then
 * drive EnvioFijasActivity's list and its row dialog, and ultimo reads back the last request the
 * server received for a service.
 */
package com.jalderex.appvefcafe;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalderex.appvefcafe.Activities.EnvioFijasActivity;
import com.jalderex.appvefcafe.Activities.EstadisticasActivity;
import com.jalderex.appvefcafe.Activities.GraficaParcelaActivity;
import com.jalderex.appvefcafe.Activities.PrincipalActivity;
import com.jalderex.appvefcafe.Activities.SeleccionarParcelaFijaActivity;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.parcelas.parcelasmoviles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParcelasFijasTest {

    /**
     * The helpers share this one handler on the test context; it is created with the test
     * instance, before setUp runs.
     */
    private final DbHandler dbHandler = new DbHandler(Pruebas.contexto());

    @Before
    public void setUp() throws Exception {
        Pruebas.servidor();
        Pruebas.abrirSemana(1);
        // Each test runs logged in as technician 7, after Pruebas.abrirSemana(1).
        Pruebas.iniciarSesion(true);
    }

    @Test
    public void syncStoresTheServersPlotsAndOneOfThemStartsItsEvaluation() {
        PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        NavigationView nav = (NavigationView) principal.findViewById(R.id.nav_view);
        principal.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_sincronizarPF));
        // The drawer's sync entry asks for confirmation before contacting the server.
        assertEquals("¿Desea sincronizar sus parcelas fijas?", Pruebas.ultimoMensaje());
        Pruebas.aceptar();
        // The sync is asynchronous, and the list screen being started marks that it has finished.
        Pruebas.esperar(() -> shadowOf(principal).peekNextStartedActivity() != null);
        Intent lista = shadowOf(principal).getNextStartedActivity();
        assertEquals(SeleccionarParcelaFijaActivity.class.getName(), lista.getComponent().getClassName());
        // Synced plot 101 is stored with sincronizada = 1 and the server's registration date.
        assertEquals("2018-03-12", Pruebas.fila("SELECT fecharegistro FROM tParcelaMovil WHERE idparcela = 101 AND sincronizada = 1")[0]);

        // Intents from the sync are dropped so that the later checks see only what the list
        // screens start.
        vaciarIntents();
        SeleccionarParcelaFijaActivity seleccionar = Robolectric.buildActivity(SeleccionarParcelaFijaActivity.class, lista).setup().get();
        ListView listView = (ListView) seleccionar.findViewById(R.id.listView);
        List<Object> parcelas = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            // The adapter items are the plot ids as strings, so indexOf("101") gives the row of
            // plot 101.
            parcelas.add(listView.getAdapter().getItem(i));
        }
        assertTrue(parcelas.contains("102"));
        int posicion = parcelas.indexOf("101");
        // getView builds the row as the list shows it, with the key in tvDato1 and the locality in
        // tvDato3.
        View renglon = listView.getAdapter().getView(posicion, null, listView);
        assertEquals("pf.Ver.Xala.101", ((TextView) renglon.findViewById(R.id.tvDato1)).getText().toString());
        assertEquals("El Castillo", ((TextView) renglon.findViewById(R.id.tvDato3)).getText().toString());

        ///A screen that goes during the countdown starts nothing
        ActivityController<SeleccionarParcelaFijaActivity> girada = Robolectric.buildActivity(SeleccionarParcelaFijaActivity.class, lista).setup();
        ListView listaGirada = (ListView) girada.get().findViewById(R.id.listView);
        listaGirada.performItemClick(listaGirada.getAdapter().getView(posicion, null, listaGirada), posicion, posicion);
        girada.pause().stop().destroy();
        // Destroying the screen and then idling 31 seconds runs out the countdown, and the
        // destroyed screen must start nothing.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertNull(shadowOf(girada.get()).getNextStartedActivity());

        // The same click on the screen that stays alive starts GraficaParcelaActivity once the
        // countdown ends.
        listView.performItemClick(renglon, posicion, posicion);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Intent evaluacion = shadowOf(seleccionar).getNextStartedActivity();
        assertEquals(GraficaParcelaActivity.class.getName(), evaluacion.getComponent().getClassName());
        assertEquals("I", evaluacion.getStringExtra("tipoLogEvaluacion"));
        // The new evaluation's id is read from the application object and used to find its row;
        // status 0 marks a just-created evaluation.
        int idEvaluacion = ((DbHandler) Pruebas.contexto()).getIdEvaluacion();
        String[] creada = Pruebas.fila("SELECT idparcela, clave, estatus, semanaeval FROM tEvaluacionFija WHERE idevaluacion = ?", "" + idEvaluacion);
        assertEquals("101", creada[0]);
        assertEquals("pf.Ver.Xala.101", creada[1]);
        assertEquals("0", creada[2]);
        ///The ISO week and the year that week belongs to, in December too
        LocalDate hoy = LocalDate.now();
        // Worked example: week 1 of week-based year 2020 concatenates to "12020". A late-December
        // day in that week still gives 2020, not the calendar year.
        assertEquals(hoy.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "" + hoy.get(IsoFields.WEEK_BASED_YEAR), creada[3]);
    }

    @Test
    public void sendingASyncedPlotsEvaluationLeavesItSentWithItsStatistics() throws Exception {
        // A status 1 evaluation of synced plot 101 is sent from the first row of the send list.
        int idEvaluacion = evaluacionTerminada(false);
        EnvioFijasActivity envio = Robolectric.buildActivity(EnvioFijasActivity.class).setup().get();
        enviar(envio, "Los datos de evaluación se han enviado correctamente :)");

        Map<String, String> enviado = ultimo("ws_set_data_parcelas_fijas_v4_040318.php");
        // For a synced plot the flag is "false", and datosPlantaFija holds the three plants
        // separated by ";".
        assertEquals("false", enviado.get("parcelaFijaNoSincronizada"));
        assertEquals(3, enviado.get("datosPlantaFija").split(";").length);
        // A successful send moves the evaluation to status 2.
        assertEquals("2", Pruebas.fila("SELECT estatus FROM tEvaluacionFija WHERE idevaluacion = ?", "" + idEvaluacion)[0]);
        String[] estadisticos = Pruebas.fila("SELECT idparcela, clave, sevplantprom, incidenciaplanta FROM tEstadisticosDescargados");
        String[] calculados = Pruebas.fila("SELECT idparcela, clave, sevplantprom, incidenciaplanta FROM tEvaluacionFija WHERE idevaluacion = ?", "" + idEvaluacion);
        assertEquals("101", estadisticos[0]);
        assertEquals("pf.Ver.Xala.101", estadisticos[1]);
        // The send also stores the evaluation's average severity and incidence as plot 101's
        // statistics. They are compared as doubles, so differences in text formatting do not
        // matter.
        assertEquals(Double.valueOf(calculados[2]), Double.valueOf(estadisticos[2]));
        assertEquals(Double.valueOf(calculados[3]), Double.valueOf(estadisticos[3]));

        // Accepting the success message restarts the send screen, whose first row must then show
        // the checkmark.
        Pruebas.aceptar();
        Intent deNuevo = shadowOf(envio).getNextStartedActivity();
        EnvioFijasActivity lista = Robolectric.buildActivity(EnvioFijasActivity.class, deNuevo).setup().get();
        ListView listView = (ListView) lista.findViewById(R.id.listView);
        ImageView estatus = (ImageView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.ivImageView);
        assertEquals(R.drawable.ic_checkmark, shadowOf(estatus.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sendingAPlotRegisteredOnThePhoneGivesItItsNewIdAndKey() throws Exception {
        int idEvaluacion = evaluacionTerminada(true);
        EnvioFijasActivity envio = Robolectric.buildActivity(EnvioFijasActivity.class).setup().get();
        enviar(envio, "Los datos de evaluación se han enviado correctamente. La nueva clave debe aparecer en su lista "
                + "de parcelas fijas cuando sincronize sus parcelas fijas");

        Map<String, String> enviado = ultimo("ws_set_data_parcelas_fijas_v4_040318.php");
        // For a phone-registered plot the flag is "true", and the evaluator's full name travels
        // between semicolons in the evaluation data.
        assertEquals("true", enviado.get("parcelaFijaNoSincronizada"));
        assertTrue(enviado.get("evaluacionParcelaFija").contains(";Juan Pérez;"));
        String[] evaluacion = Pruebas.fila("SELECT idparcela, clave, estatus FROM tEvaluacionFija WHERE idevaluacion = ?", "" + idEvaluacion);
        String[] parcela = Pruebas.fila("SELECT idparcela, clave FROM tParcelaMovil WHERE tipoparcela = 'fija'");
        // After the send the evaluation and the plot row share the new id, and the key becomes
        // pf.Ver.Xala plus that id; for example, id 205 gives pf.Ver.Xala.205 in place of PFNS.
        assertEquals("pf.Ver.Xala." + evaluacion[0], evaluacion[1]);
        assertEquals("2", evaluacion[2]);
        assertEquals(evaluacion[0], parcela[0]);
        assertEquals(evaluacion[1], parcela[1]);
    }

    @Test
    public void theExportWritesThePlotTheEvaluationAndThePlantsAndOffersToShareIt() throws Exception {
        evaluacionTerminada(false);
        EnvioFijasActivity envio = Robolectric.buildActivity(EnvioFijasActivity.class).setup().get();
        tocarRenglon(envio);
        // Export is reached through the same row dialog as sending.
        ShadowDialog.getLatestDialog().findViewById(R.id.ibExportarExcel).performClick();
        ShadowLooper.idleMainLooper();

        // The file lives under APPVEFcafe in external storage and is named after the key and the
        // first value of getDateVariables.
        File archivo = new File(Environment.getExternalStorageDirectory(),
                "APPVEFcafe/pf.Ver.Xala.101_" + dbHandler.getDateVariables()[0] + ".csv");
        List<String> lineas = Files.readAllLines(archivo.toPath());
        String texto = String.join("\n", lineas);
        assertTrue(texto.contains("\"pf.Ver.Xala.101\",,\"Xalapa\",\"El Castillo\""));
        // The evaluation's data line sits three lines below its heading; it starts with the key
        // and ends with the evaluation type.
        String evaluacion = lineas.get(lineas.indexOf("\"INFORMACION EVALUACION\"") + 3);
        assertTrue(evaluacion.startsWith("\"pf.Ver.Xala.101\",") && evaluacion.endsWith(",\"plagas\""));
        // Worked example: with n lines and the plant heading at index h, n - 1 - h - 2 plant lines
        // follow the heading and the two lines after it, and this must be 3, one per plant.
        int plantas = lineas.size() - 1 - lineas.indexOf("\"INFORMACION PLANTAS\"") - 2;
        assertEquals(3, plantas);

        assertTrue(Pruebas.ultimoMensaje().startsWith("Su archivo fue generado y se encuentra en la carpeta APPVEFcafe/"));
        Pruebas.aceptar();
        Intent compartir = shadowOf(envio).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND with the file as EXTRA_STREAM inside a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
        Intent enviarArchivo = compartir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviarArchivo.getAction());
        assertEquals(archivo.getAbsolutePath(), ((Uri) enviarArchivo.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void withoutPlotsAConnectionOrTheServerThereIsAMessage() throws Exception {
        int idEvaluacion = evaluacionTerminada(false);
        EnvioFijasActivity envio = Robolectric.buildActivity(EnvioFijasActivity.class).setup().get();
        new GetFijasSincronizadas(envio).get("15");
        // Technician 15 has no fixed plots on the server, so the sync ends with a message and no
        // list.
        Pruebas.esperar(() -> "No tiene parcelas fijas asignadas".equals(Pruebas.ultimoMensaje()));

        // With fallar set, both the sync and the send end on the error, and the evaluation stays
        // at status 1.
        Pruebas.servidor().fallar = true;
        new GetFijasSincronizadas(envio).get("7");
        Pruebas.esperar(() -> "Error en la carga de datos".equals(Pruebas.ultimoMensaje()));
        enviar(envio, "Error en la carga de datos");
        assertEquals("1", Pruebas.fila("SELECT estatus FROM tEvaluacionFija WHERE idevaluacion = ?", "" + idEvaluacion)[0]);
        Pruebas.servidor().fallar = false;

        ConnectivityManager conectividad = (ConnectivityManager) envio.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // With no active network, both the row tap and the sync answer at once with the
        // no-connection message, without any wait.
        shadowOf(conectividad).setActiveNetworkInfo(null);
        tocarRenglon(envio);
        assertEquals("Sin conexión a internet", Pruebas.ultimoMensaje());
        Pruebas.aceptar();
        new GetFijasSincronizadas(envio).get("7");
        assertEquals("Sin conexión a internet", Pruebas.ultimoMensaje());
    }

    private void enviar(EnvioFijasActivity envio, String mensaje) {
        tocarRenglon(envio);
        // The send button lives in the dialog the row tap opens, and the send needs its
        // confirmation accepted before the expected message can arrive.
        ShadowDialog.getLatestDialog().findViewById(R.id.ibEnviarRoyaCafe).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Pruebas.ultimoMensaje().startsWith("¿Desea enviar el siguiente predio"));
        Pruebas.aceptar();
        Pruebas.esperar(() -> mensaje.equals(Pruebas.ultimoMensaje()));
    }

    private static void tocarRenglon(EnvioFijasActivity envio) {
        ListView listView = (ListView) envio.findViewById(R.id.listView);
        // Row 0 is the only row in these tests, since each builds a single evaluation.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Drops the screens started so far (each sync and each plant open one). */
    private static void vaciarIntents() {
        // The loop body is empty because getNextStartedActivity removes each intent as it returns
        // it, so the loop ends once the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static Map<String, String> ultimo(String servicio) throws IOException {
        List<Map<String, String>> recibidos = Pruebas.servidor().recibidos(servicio);
        // The last entry is the newest request; with no requests the index is -1 and get throws.
        return recibidos.get(recibidos.size() - 1);
    }

    /**
     * A finished "plagas" evaluation of three plants and two traps, as the app leaves it before
     * sending: of the synced plot 101, or of a plot registered on the phone (pf.Ver.Xala.PFNS).
     * Returns its idevaluacion.
     */
    private int evaluacionTerminada(boolean registradaEnTelefono) {
        DbHandler globalVariables = (DbHandler) Pruebas.contexto();
        // These are the defaults for synced plot 101; the phone path replaces both with the
        // inserted row's id and the PFNS key.
        long idParcela = 101;
        String clave = "pf.Ver.Xala.101";
        if (registradaEnTelefono) {
            clave = "pf.Ver.Xala.PFNS";
            Bundle parcela = new Bundle();
            parcela.putInt("idtecnico", 7);
            parcela.putString("clave", clave);
            parcela.putString("evaluador", "Juan Pérez");
            parcela.putString("estado", "Veracruz");
            parcela.putString("municipio", "Xalapa");
            parcela.putString("localidad", "El Castillo");
            parcela.putString("finca", "La Joya");
            parcela.putString("tipoParcela", "fija");
            idParcela = dbHandler.insertParcelaMovil(parcela);
        } else {
            Activity activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
            // On the synced path, plot 101 must exist before the evaluation is created, so the
            // sync runs from a home screen and the test waits for it to start its next screen.
            new GetFijasSincronizadas(activity).get("7");
            Pruebas.esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        int idEvaluacion = dbHandler.crearEvaluacion(idParcela, clave, 7, "fija");
        for (int noPlanta = 1; noPlanta <= 3; noPlanta++) {
            Bundle planta = new Bundle();
            planta.putInt("idParcela", (int) idParcela);
            planta.putInt("idevaluacion", idEvaluacion);
            planta.putInt("noPlanta", noPlanta);
            planta.putFloat("edadPlanta", 4);
            planta.putString("edadRecepa", "0");
            // Worked example: plant n gets sevPlanta n - 1, and sevHojaEB1 and broca n, so plants
            // 1 to 3 give plant severities 0, 1 and 2.
            planta.putInt("sevPlanta", noPlanta - 1);
            planta.putInt("sevHojaEB1", noPlanta);
            planta.putInt("sevHojaEM4", 2);
            planta.putInt("broca", noPlanta);
            planta.putInt("ojoDeGallo", 1);
            dbHandler.insertPlantaFija(planta, "plagas");
        }
        dbHandler.crearLogDeEvaluacion(idParcela, 7, "F", idEvaluacion, "I", 19.53, -96.91, 1400);
        // Two trap records are attached to the same evaluation.
        dbHandler.crearRegistroBrocaTrampa(idEvaluacion, 4);
        dbHandler.crearRegistroBrocaTrampa(idEvaluacion, 6);

        // EstadisticasActivity receives only the tipoEstadisticos extra, so the evaluation and its
        // kind are set on the application object before the activity is built.
        globalVariables.setIdEvaluacion(idEvaluacion);
        globalVariables.setParcelaFija(true);
        globalVariables.setRV(false);
        globalVariables.setTipo_evaluacion_fija("plagas");
        Intent terminar = new Intent(Pruebas.contexto(), EstadisticasActivity.class);
        terminar.putExtra("tipoEstadisticos", "terminoEvaluacion");
        Robolectric.buildActivity(EstadisticasActivity.class, terminar).setup();
        // Finishing the evaluation through the statistics screen leaves it at status 1, ready to
        // send.
        assertEquals("1", Pruebas.fila("SELECT estatus FROM tEvaluacionFija WHERE idevaluacion = ?", "" + idEvaluacion)[0]);
        // Drops the screens this setup started, so each test sees only the intents it causes
        // itself.
        vaciarIntents();
        return idEvaluacion;
    }
}
