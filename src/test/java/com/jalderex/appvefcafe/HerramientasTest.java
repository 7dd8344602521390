/*
 * Exercises the tools screen's three download buttons under Robolectric: the state polygon, the
 * severity statistics and the favourable hours. Each test starts a session through Pruebas and
 * clicks a button with descargar, which waits for the result dialog and accepts it. The test then
 * checks the matching SessionManager flag, the rows written to the tables, and the drawer menu of
 * a new HerramientasActivity built from the intent the screen started. The last test seeds one row
 * per table and checks that a failing server or an empty answer leaves those rows and every flag
 * as they were.
 */
package com.jalderex.appvefcafe;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.jalderex.appvefcafe.Activities.EnvioFijasActivity;
import com.jalderex.appvefcafe.Activities.EvaluacionesAutoguardadasActivity;
import com.jalderex.appvefcafe.Activities.EvaluacionesPospuestasActivity;
import com.jalderex.appvefcafe.Activities.HerramientasActivity;
import com.jalderex.appvefcafe.Activities.SeleccionarParcelaFijaActivity;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HerramientasTest {

    @Before
    public void setUp() throws Exception {
        // Obtains the test server before any screen is built; later tests reach it again through
        // the same call to set fallar.
        Pruebas.servidor();
    }

    private HerramientasActivity abrir() {
        // setup() runs the create, start and resume steps, so the layout and its buttons exist
        // before findViewById is called.
        return Robolectric.buildActivity(HerramientasActivity.class).setup().get();
    }

    /** Clicks a download, waits for its message and presses OK; gives the intent it then started. */
    private Intent descargar(HerramientasActivity herramientas, int boton, String mensaje) {
        herramientas.findViewById(boton).performClick();
        Pruebas.esperar(() -> mensaje.equals(Pruebas.ultimoMensaje()));
        Pruebas.aceptar();
        // Gives null when the screen started nothing, which the failure test relies on to tell an
        // accepted error from a successful download.
        return shadowOf(herramientas).getNextStartedActivity();
    }

    private Menu menuDe(Intent intent) {
        // The menu is read from a screen rebuilt with the started intent, so it reflects the state
        // after the download rather than the state the old activity drew at creation.
        HerramientasActivity nueva = Robolectric.buildActivity(HerramientasActivity.class, intent).setup().get();
        return ((NavigationView) nueva.findViewById(R.id.nav_view)).getMenu();
    }

    private SessionManager sesion() {
        return new SessionManager(Pruebas.contexto());
    }

    private int filas(String tabla) {
        // The table name is concatenated into the SQL, so callers pass only plain table names; the
        // count comes back as text in the first column of the row and is parsed here.
        return Integer.parseInt(Pruebas.fila("SELECT count(*) FROM " + tabla)[0]);
    }

    @Test
    public void thePolygonOfTheStateUnlocksTheEvaluatingAndSendingEntries() {
        Pruebas.abrirSemana(0);
        Pruebas.iniciarSesion(false);
        // The twelve register, evaluate, edit, send and recover entries, all of which must stay
        // disabled until the state polygon is stored.
        int[] evaluarOEnviar = {R.id.nav_regPredio, R.id.nav_evalParcelaFija, R.id.nav_sincronizarPF, R.id.nav_evalPM,
                R.id.nav_editarPM, R.id.nav_evalRV, R.id.nav_editarRV, R.id.nav_envioPF, R.id.nav_envioPM, R.id.nav_envioRV,
                R.id.nav_parcelasInterrumpidas, R.id.nav_evaluacionesRecuperadas};
        // The other four screens share the drawer, and each must show these entries disabled
        // before the download.
        for (Class<? extends Activity> pantalla : Arrays.asList(EvaluacionesPospuestasActivity.class,
                EvaluacionesAutoguardadasActivity.class, EnvioFijasActivity.class, SeleccionarParcelaFijaActivity.class)) {
            Menu menu = ((NavigationView) Robolectric.buildActivity(pantalla).setup().get().findViewById(R.id.nav_view)).getMenu();
            for (int id : evaluarOEnviar) {
                assertFalse(menu.findItem(id).isEnabled());
            }
        }
        // Accepting the success message makes the screen start a new HerramientasActivity, and its
        // intent is kept to rebuild the menu.
        Intent nueva = descargar(abrir(), R.id.btnDescargarPoligono, "El polígono de su estado se descargó correctamente");

        assertTrue(sesion().getPoligonoDescargado());
        // The polygon the test server returns for this session fills two rows.
        assertEquals(2, filas("tCoordenadasPoligono"));
        DbHandler dbHandler = new DbHandler(Pruebas.contexto());
        // Called as ParcelaCaracterizacionActivity does, (latitude, longitude): Xalapa is in Veracruz,
        // Tuxtla Gutiérrez is not.
        assertEquals(1, dbHandler.validarCoordenadasEstado(19.53, -96.92));
        assertEquals(0, dbHandler.validarCoordenadasEstado(16.75, -93.12));

        Menu menu = menuDe(nueva);
        for (int id : evaluarOEnviar) {
            assertTrue(menu.findItem(id).isEnabled());
        }
    }

    @Test
    public void theSeverityStatisticsOfTheTechniciansPlotsUnlockTheDamageChart() {
        Pruebas.iniciarSesion(true);
        Intent nueva = descargar(abrir(), R.id.btnDescargarEstadisticosSeveridad,
                "Los estadísticos de severidad se descargaron correctamente");

        assertTrue(sesion().getEstadisticosSeveridadDescargado());
        // Only the logged-in technician's plots may be stored: two of the server's keys must
        // appear and the third must be absent.
        List<String> claves = Arrays.asList(new DbHandler(Pruebas.contexto()).getClavesDatosDescargados("severidadDanioPlantaHoja"));
        assertTrue(claves.contains("pf.ver.xala.101"));
        assertTrue(claves.contains("pf.ver.coat.102"));
        assertFalse(claves.contains("pf.chi.tapa.201"));

        Menu menu = menuDe(nueva);
        // Severity statistics enable the damage chart only; the favourable-hours entry stays off
        // until its own download.
        assertTrue(menu.findItem(R.id.nav_graficoDanio).isEnabled());
        assertFalse(menu.findItem(R.id.nav_horasFavorables).isEnabled());
    }

    @Test
    public void theFavourableHoursOfTheTechniciansPlotsUnlockTheirEntry() {
        Pruebas.iniciarSesion(true);
        Intent nueva = descargar(abrir(), R.id.btnDescargarHorasFavorables, "Las horas favorables se descargaron correctamente");

        assertTrue(sesion().getEstadisticosHorasFavorablesDescargado());
        // The favourable hours answer for this technician fills four rows.
        assertEquals(4, filas("tHorasFavorables"));
        assertTrue(menuDe(nueva).findItem(R.id.nav_horasFavorables).isEnabled());
    }

    @Test
    public void aServerErrorOrNoDataLeavesTablesAndFlagsAsTheyWere() throws Exception {
        Pruebas.iniciarSesion(false);
        DbHandler dbHandler = new DbHandler(Pruebas.contexto());
        // One row per table is seeded while all three flags stay false, so the counts of 1 at the
        // end show that no round deleted or added anything.
        dbHandler.beginStatementCoordenadas();
        dbHandler.insertDatosCoordenadas("-98.7", "-96.0", "19.0", "22.5");
        dbHandler.saveDatosCoordenadas();
        dbHandler.beginStatementDatosDescargados();
        dbHandler.insertDatosDescargados("101", "pf.Ver.Xala.101", "1", "1", "1", "1", "2019-01-07", "1");
        dbHandler.saveDatosDescargados();
        dbHandler.beginStatementDatosHorasFavorablesDescargados();
        dbHandler.insertDatosHorasFavorablesDescargados("101", "pf.Ver.Xala.101", "12019", "2019-01-07", "1", "1");
        dbHandler.saveDatosDescargados();
        HerramientasActivity herramientas = abrir();
        int[] botones = {R.id.btnDescargarPoligono, R.id.btnDescargarEstadisticosSeveridad, R.id.btnDescargarHorasFavorables};

        // With fallar set, every download ends on the error message and starts no screen, so
        // descargar returns null for each button.
        Pruebas.servidor().fallar = true;
        for (int boton : botones) {
            assertNull(descargar(herramientas, boton, "Error en la carga de datos"));
        }
        Pruebas.servidor().fallar = false;
        // With technician 15 and Tabasco as the session's values, each download must answer with
        // the no-data message instead of an error.
        DbHandler globalVariables = (DbHandler) Pruebas.contexto();
        globalVariables.setIdTecnico(15);
        globalVariables.setnEstado("Tabasco");
        for (int boton : botones) {
            assertNull(descargar(herramientas, boton, "No hay datos para descargar"));
        }

        // The seeded rows survive both rounds, and no flag was set by a failed or empty download.
        assertEquals(1, filas("tCoordenadasPoligono"));
        assertEquals(1, filas("tEstadisticosDescargados"));
        assertEquals(1, filas("tHorasFavorables"));
        assertFalse(sesion().getPoligonoDescargado());
        assertFalse(sesion().getEstadisticosSeveridadDescargado());
        assertFalse(sesion().getEstadisticosHorasFavorablesDescargado());
    }
}
