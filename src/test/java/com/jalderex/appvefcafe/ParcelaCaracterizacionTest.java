/*
 * Covers the plot characterization form as three home-screen drawer entries open it: fixed plot,
 * mobile plot and RV area. Each test logs in, opens a week, grants location, and stores Veracruz's
 * polygon as a single box. fijarGps takes coordinates from a simulated GPS fix and llenar fills
 * the fields. The ready button and its dialogs then store the plot, and guardado reads
 * tParcelaMovil and the evaluation table straight from the database file. Two more tests cover a
 * location permission refused for good, and the manual coordinates dialog that appears after sixty
 * seconds without a fix, whose values must lie in the state.
 */
package com.jalderex.appvefcafe;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.jalderex.appvefcafe.Activities.GraficaParcelaActivity;
import com.jalderex.appvefcafe.Activities.ParcelaCaracterizacionActivity;
import com.jalderex.appvefcafe.Activities.PrincipalActivity;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.Services.GPS_Service;
import com.jalderex.parcelas.parcelasmoviles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParcelaCaracterizacionTest {

    /**
     * These are the columns guardado reads, in order. Each test's expected string lists the values
     * in the same order, then the evaluation's idparcela, clave and idtecnico.
     */
    private static final String[] FILA_PARCELA = {"idparcela", "clave", "tipoparcela", "latitud", "longitud", "altitud",
            "idtecnico", "evaluador", "estado", "municipio", "tipoVivero", "tipoTraspatio"};

    @Before
    public void setUp() {
        // The stored rows show technician 7, named Juan, in Veracruz for this session.
        Pruebas.iniciarSesion(true);
        Pruebas.abrirSemana(0);
        // Granting both permissions lets the location button start the GPS service without a
        // request; the refusal test overrides this grant.
        shadowOf((Application) Pruebas.contexto()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Veracruz's polygon as one box, x = longitude and y = latitude
        DbHandler dbHandler = new DbHandler(Pruebas.contexto());
        dbHandler.beginStatementCoordenadas();
        // Worked example: the fix 19.5432101, -96.9123402 lies inside, with longitude between
        // -98.7 and -96.0 and latitude between 19.0 and 22.5. The point 25.6866100, -100.3161100
        // falls outside on both axes.
        dbHandler.insertDatosCoordenadas("-98.7", "-96.0", "19.0", "22.5");
        dbHandler.saveDatosCoordenadas();
    }

    /** The form as the home screen's drawer entry opens it. */
    private ParcelaCaracterizacionActivity abrir(int entrada) {
        PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        NavigationView nav = (NavigationView) principal.findViewById(R.id.nav_view);
        // The menu item is passed straight to onNavigationItemSelected, and the form is built from
        // the intent that starts, so it receives the same extras the app sets for that entry.
        principal.onNavigationItemSelected(nav.getMenu().findItem(entrada));
        Intent intent = shadowOf(principal).getNextStartedActivity();
        return Robolectric.buildActivity(ParcelaCaracterizacionActivity.class, intent).setup().get();
    }

    /**
     * Presses the location button; the GPS service it starts gives one fix, which the screen shows
     * and which stops the service, and the service gives up its updates when destroyed.
     */
    private void fijarGps(ParcelaCaracterizacionActivity form) {
        form.findViewById(R.id.ibLocation).performClick();
        // Starting a service under Robolectric only records its intent, so the test checks the
        // intent and then builds GPS_Service itself.
        Intent servicio = shadowOf((Application) Pruebas.contexto()).getNextStartedService();
        assertEquals(GPS_Service.class.getName(), servicio.getComponent().getClassName());
        LocationManager gps = (LocationManager) Pruebas.contexto().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on before the service's create() runs.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<GPS_Service> gpsService = Robolectric.buildService(GPS_Service.class).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.5432101);
        fix.setLongitude(-96.9123402);
        fix.setAltitude(1427);
        shadowOf(gps).simulateLocation(fix);
        // simulateLocation delivers the fix to the listeners registered on the manager; idling the
        // main looper lets the form handle what it receives.
        ShadowLooper.idleMainLooper();
        // Worked example: latitude 19.5432101 shows as 19.543 and longitude -96.9123402 as
        // -96.912, both with three decimals, while the fix's altitude 1427 prints with seven
        // decimals.
        assertEquals("Latitud: 19.543 Longitud: -96.912 Altitud: 1427.0000000",
                ((Toolbar) form.findViewById(R.id.toolbar)).getSubtitle().toString());
        // Taking the fix makes the form stop GPS_Service.
        Intent detenido = shadowOf((Application) Pruebas.contexto()).getNextStoppedService();
        assertEquals(GPS_Service.class.getName(), detenido.getComponent().getClassName());
        gpsService.destroy();
        // After destroy no update listener is left on the location manager.
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    private void elegir(ParcelaCaracterizacionActivity form, int spinner, String valor) {
        Spinner s = (Spinner) form.findViewById(spinner);
        // The choice is located by the adapter's position of the text; getPosition gives -1 for a
        // value the adapter does not hold.
        s.setSelection(((ArrayAdapter) s.getAdapter()).getPosition(valor));
    }

    private void escribir(View raiz, int id, String texto) {
        ((AutoCompleteTextView) raiz.findViewById(id)).setText(texto);
    }

    private void llenar(ParcelaCaracterizacionActivity form) {
        // Robolectric's activity keeps its own focused view (the layout gives it to localidad)
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.localidad));
        elegir(form, R.id.spinner_municipio, "Xalapa");
        escribir(form.getWindow().getDecorView(), R.id.localidad, "Coatepec");
        escribir(form.getWindow().getDecorView(), R.id.finca, "El Mirador");
        escribir(form.getWindow().getDecorView(), R.id.hectareas, "2.5");
        escribir(form.getWindow().getDecorView(), R.id.actvEdad, "4");
        // regular and organico are chosen by clicking their views rather than through a spinner.
        form.findViewById(R.id.regular).performClick();
        form.findViewById(R.id.organico).performClick();
        elegir(form, R.id.spinner_manejoFito, "Ninguno");
        elegir(form, R.id.spinner_fenologia, "Floración");
        elegir(form, R.id.spinner_sombra, "INGA");
        elegir(form, R.id.spinner_espaciamiento, "2x2");
        elegir(form, R.id.spinner_variedad, "CATURRA");
        // Idling runs the selection callbacks the spinners posted, so the form sees every choice
        // before the ready button is pressed.
        ShadowLooper.idleMainLooper();
    }

    /** The new plot's evaluation screen is started with the plot's coordinates. */
    private void abreEvaluacion(ParcelaCaracterizacionActivity form, String extra) {
        Intent siguiente = shadowOf(form).getNextStartedActivity();
        assertEquals(GraficaParcelaActivity.class.getName(), siguiente.getComponent().getClassName());
        // The flag extra's value equals its own name. The coordinates are compared with delta 0,
        // so the full-precision fix must reach the intent, not the three decimals shown in the
        // toolbar.
        assertEquals(extra, siguiente.getStringExtra(extra));
        assertEquals("I", siguiente.getStringExtra("tipoLogEvaluacion"));
        assertEquals(19.5432101, siguiente.getDoubleExtra("latitud", 0), 0);
        assertEquals(-96.9123402, siguiente.getDoubleExtra("longitud", 0), 0);
        assertTrue(form.isFinishing());
    }

    /** The one tParcelaMovil row and the idparcela and clave of the one row of the evaluation table. */
    private String[] guardado(String tablaEvaluacion) {
        // The database file is opened read-only instead of through DbHandler, so the check sees
        // what was written to appvefcafe9.db.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Pruebas.contexto().getDatabasePath("appvefcafe9.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        ArrayList<String> fila = new ArrayList<>();
        Cursor c = db.query("tParcelaMovil", FILA_PARCELA, null, null, null, null, null);
        // Exactly one plot row must exist, so storing the plot twice would fail here.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        for (int i = 0; i < FILA_PARCELA.length; i++) {
            fila.add(c.getString(i));
        }
        c.close();
        c = db.rawQuery("SELECT idparcela, clave, idtecnico FROM " + tablaEvaluacion, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The evaluation row is joined as "idparcela clave idtecnico" after the plot's columns.
        fila.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        c.close();
        db.close();
        return fila.toArray(new String[0]);
    }

    @Test
    public void aFixedPlotFromAGpsFixIsStoredAndItsEvaluationOpens() {
        ParcelaCaracterizacionActivity form = abrir(R.id.nav_regPredio);
        fijarGps(form);
        llenar(form);
        form.findViewById(R.id.btnListoParcela).performClick();
        // A fixed plot asks two things: whether the data is correct, then whether to evaluate now.
        // Accepting both opens the evaluation.
        assertEquals("¿Los datos de la parcela fija son correctos?", Pruebas.ultimoMensaje());
        Pruebas.aceptar();
        assertEquals("¿Desea evaluar la parcela fija ahora mismo?", Pruebas.ultimoMensaje());
        Pruebas.aceptar();

        abreEvaluacion(form, "nuevaPF");
        String[] fila = guardado("tEvaluacionFija");
        // The fixed plot is stored with id 1 and key pf.Ver.Xala.PFNS, and the evaluation repeats
        // that id, key and technician 7. The two type columns stay null outside RV.
        assertEquals("[1, pf.Ver.Xala.PFNS, fija, 19.5432101, -96.9123402, 1427.0, 7, Juan, Veracruz, Xalapa, null, null, "
                + "1 pf.Ver.Xala.PFNS 7]", Arrays.toString(fila));
    }

    @Test
    public void aMobilePlotNeedsCoordinatesAndFieldsThenIsStoredAndEvaluated() {
        ParcelaCaracterizacionActivity form = abrir(R.id.nav_evalPM);
        form.findViewById(R.id.btnListoParcela).performClick();
        // The first press, without a fix, only toasts for coordinates. The second, with a fix but
        // no municipality, toasts for the municipality, so coordinates are checked before the
        // fields.
        assertEquals("Favor de obtener coordenadas", ShadowToast.getTextOfLatestToast());
        fijarGps(form);
        form.findViewById(R.id.btnListoParcela).performClick();
        assertEquals("Indique el municipio", ShadowToast.getTextOfLatestToast());
        llenar(form);
        form.findViewById(R.id.btnListoParcela).performClick();
        // A mobile plot has a single confirmation and opens its evaluation right after it.
        assertEquals("¿Los datos de la parcela móvil son correctos?", Pruebas.ultimoMensaje());
        Pruebas.aceptar();

        abreEvaluacion(form, "nuevaPM");
        String[] fila = guardado("tEvaluacionMovil");
        // The mobile key pm.Ver.Xala carries no suffix after the municipality.
        assertEquals("[1, pm.Ver.Xala, movil, 19.5432101, -96.9123402, 1427.0, 7, Juan, Veracruz, Xalapa, null, null, "
                + "1 pm.Ver.Xala 7]", Arrays.toString(fila));
    }

    @Test
    public void anRvAreaFromAGpsFixIsStoredWithItsTypesAndEvaluated() {
        ParcelaCaracterizacionActivity form = abrir(R.id.nav_evalRV);
        fijarGps(form);
        llenar(form);
        // The RV form adds two type spinners, whose choices end up in tipoVivero and
        // tipoTraspatio.
        elegir(form, R.id.spinnerTipoVivero, "Tradicional");
        elegir(form, R.id.spinnerTipoTraspatio, "Productivo Mixto");
        form.findViewById(R.id.btnListoParcela).performClick();
        assertEquals("¿Los datos del Área de Exploración Transectual son correctos?", Pruebas.ultimoMensaje());
        Pruebas.aceptar();

        // An RV area uses the nuevaPM extra, like a mobile plot, but its evaluation goes to
        // tEvaluacionRV.
        abreEvaluacion(form, "nuevaPM");
        String[] fila = guardado("tEvaluacionRV");
        assertEquals("[1, rv.Ver.Xala, RV, 19.5432101, -96.9123402, 1427.0, 7, Juan, Veracruz, Xalapa, Tradicional, "
                + "Productivo Mixto, 1 rv.Ver.Xala 7]", Arrays.toString(fila));
    }

    @Test
    public void aLocationRefusedForGoodIsNotAskedForAgain() {
        // Denying both permissions overrides setUp's grant, so the click must ask for them with
        // request code 100.
        shadowOf((Application) Pruebas.contexto()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ParcelaCaracterizacionActivity form = abrir(R.id.nav_regPredio);
        form.findViewById(R.id.ibLocation).performClick();
        ShadowActivity.PermissionsRequest pedido = shadowOf(form).getLastRequestedPermission();
        assertEquals(100, pedido.requestCode);
        ///The answer comes back as the platform delivers it
        Intent negado = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", pedido.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(form).internalCallDispatchActivityResult("@android:requestPermissions:", 100, Activity.RESULT_OK, negado);
        // The refusal must not trigger a second request, so the last recorded request is still the
        // same object.
        assertSame(pedido, shadowOf(form).getLastRequestedPermission());
    }

    @Test
    public void withoutAFixInSixtySecondsManualCoordinatesMustLieInTheState() {
        ParcelaCaracterizacionActivity form = abrir(R.id.nav_regPredio);
        form.findViewById(R.id.ibLocation).performClick();
        // Sixty seconds of main-looper time with no fix trigger the form's timeout, which opens
        // the manual coordinates dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Dialog manual = ShadowDialog.getLatestDialog();
        View raiz = manual.findViewById(R.id.actvLatitud).getRootView();
        ArrayList<View> guardar = new ArrayList<>();
        // The save button has no id lookup here; it is found by its "Guardar" text in the dialog's
        // view tree.
        raiz.findViewsWithText(guardar, "Guardar", View.FIND_VIEWS_WITH_TEXT);

        // These coordinates lie outside the Veracruz box, so the dialog stays open and shows the
        // state message.
        escribir(raiz, R.id.actvLatitud, "25.6866100");
        escribir(raiz, R.id.actvLongitud, "-100.3161100");
        escribir(raiz, R.id.actvAltitud, "540");
        guardar.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Coordenadas no validas para el estado de Veracruz", Pruebas.ultimoMensaje());
        assertTrue(manual.isShowing());

        escribir(raiz, R.id.actvLatitud, "19.5432101");
        escribir(raiz, R.id.actvLongitud, "-96.9123402");
        // An altitude with a decimal comma, "1427,5", is rejected with a toast while the dialog
        // stays open.
        escribir(raiz, R.id.actvAltitud, "1427,5");
        guardar.get(0).performClick();
        assertEquals("Debe corregir altitud", ShadowToast.getTextOfLatestToast());
        assertTrue(manual.isShowing());

        escribir(raiz, R.id.actvAltitud, "1427");
        guardar.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(manual.isShowing());
        // The manual altitude 1427 appears without the seven decimals that a GPS fix's altitude
        // gets.
        assertEquals("Latitud: 19.543 Longitud: -96.912 Altitud: 1427",
                ((Toolbar) form.findViewById(R.id.toolbar)).getSubtitle().toString());
    }
}
