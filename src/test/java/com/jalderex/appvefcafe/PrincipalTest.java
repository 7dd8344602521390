/*
 * Checks that choosing the help item in the main screen's navigation drawer hands the quick guide
 * PDF to an outside viewer. The test stores a session, creates the guide file under external
 * storage and registers an activity that accepts a PDF view intent. It then selects the menu item
 * and inspects the intent the activity started next.
 */
package com.jalderex.appvefcafe;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.design.widget.NavigationView;

import com.jalderex.appvefcafe.Activities.PrincipalActivity;
import com.jalderex.parcelas.parcelasmoviles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    @Test
    public void helpHandsTheGuideToAPdfViewer() throws Exception {
        Pruebas.iniciarSesion(false);
        File guia = new File(Environment.getExternalStorageDirectory(), "APPVEFcafe/Guia_rapida_appvefcafe_05may17.pdf");
        // The folder must exist first; createNewFile fails without it, and returns false, failing
        // the assert, if the file is already there.
        guia.getParentFile().mkdirs();
        assertTrue(guia.createNewFile());
        ComponentName visor = new ComponentName("pdf.viewer", "pdf.viewer.Visor");
        // Registering the viewer with a matching VIEW/PDF/DEFAULT filter lets the package manager
        // resolve an activity for the app's intent.
        shadowOf(Pruebas.contexto().getPackageManager()).addActivityIfNotPresent(visor);
        IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
        filtro.addDataType("application/pdf");
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Pruebas.contexto().getPackageManager()).addIntentFilterForActivity(visor, filtro);

        PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        NavigationView navigationView = (NavigationView) principal.findViewById(R.id.nav_view);
        principal.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_help));

        Intent abierto = shadowOf(principal).getNextStartedActivity();
        assertNotNull(abierto);
        assertEquals(Intent.ACTION_VIEW, abierto.getAction());
        assertEquals("application/pdf", abierto.getType());
        // The URI must be a content URI of the app's own provider authority, not a raw file path.
        assertEquals("com.jalderex.parcelas.parcelasmoviles.provider", abierto.getData().getAuthority());
        // Checked as a bit mask, since other flags may be set alongside the read grant.
        assertTrue((abierto.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
