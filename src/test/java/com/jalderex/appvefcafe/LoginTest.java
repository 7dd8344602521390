/*
 * Drives LoginActivity under Robolectric: the launcher entry, a login against the test server, the
 * messages for an empty field and a wrong password, and a stored session together with the EXIT
 * extra. ingresar builds the form, fills the user and password and clicks the button. Success
 * shows as the activity finishing and a PrincipalActivity intent being started. After that,
 * SessionManager and the application object cast to DbHandler must hold the technician's id and
 * state.
 */
package com.jalderex.appvefcafe;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jalderex.appvefcafe.Activities.LoginActivity;
import com.jalderex.appvefcafe.Activities.PrincipalActivity;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Obtains the test server before each test, so the login request has something to answer
        // it.
        Pruebas.servidor();
    }

    private LoginActivity ingresar(String usuario, String contrasenia) {
        // The full setup lifecycle runs first so the fields exist. The click returns at once, and
        // callers that need the server's answer wait for it with Pruebas.esperar.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((AutoCompleteTextView) login.findViewById(R.id.actvUsuario)).setText(usuario);
        ((AutoCompleteTextView) login.findViewById(R.id.actvContrasenia)).setText(contrasenia);
        login.findViewById(R.id.btnIngresar).performClick();
        return login;
    }

    @Test
    public void theLauncherShowsTheLoginForm() {
        // The package manager's launch intent for the app must name LoginActivity.
        Intent lanzador = Pruebas.contexto().getPackageManager().getLaunchIntentForPackage(Pruebas.contexto().getPackageName());
        assertEquals(LoginActivity.class.getName(), lanzador.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, lanzador).setup().get();
        assertNotNull(login.findViewById(R.id.actvUsuario));
        assertNotNull(login.findViewById(R.id.actvContrasenia));
        // With no stored session the form stays open instead of forwarding to the home screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aTechnicianOfTheServerReachesTheHomeScreenWithTheirName() {
        LoginActivity login = ingresar("jperez", "cafe2019");
        // The server's answer arrives later, and the activity finishing is the sign that it came
        // and the home screen was started.
        Pruebas.esperar(() -> login.isFinishing());

        Intent siguiente = shadowOf(login).getNextStartedActivity();
        assertEquals(PrincipalActivity.class.getName(), siguiente.getComponent().getClassName());
        SessionManager sessionManager = new SessionManager(Pruebas.contexto());
        assertTrue(sessionManager.isLoggedIn());
        DbHandler globalVariables = (DbHandler) Pruebas.contexto();
        // The id 7 and the state Veracruz from the server's answer for jperez must be set on the
        // application object.
        assertEquals(7, globalVariables.getIdTecnico());
        assertEquals("Veracruz", globalVariables.getnEstado());

        PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class, siguiente).setup().get();
        // The home screen built from the started intent shows the technician's name in
        // tvNombreTecnico.
        assertEquals("Juan Pérez", ((TextView) principal.findViewById(R.id.tvNombreTecnico)).getText().toString());
        assertNotNull(principal.findViewById(R.id.nav_view));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordGetTheirMessages() {
        LoginActivity vacio = ingresar("jperez", "");
        // The empty-field check needs no server, so its message is read right after the click
        // without waiting.
        assertEquals("Ingrese su usuario y su contraseña", Pruebas.ultimoMensaje());
        assertFalse(vacio.isFinishing());

        LoginActivity incorrecto = ingresar("jperez", "otra");
        // A wrong password is judged by the server, so the test waits for the message; afterwards
        // the session must still be logged out.
        Pruebas.esperar(() -> "Usuario o contraseña incorrectos".equals(Pruebas.ultimoMensaje()));
        assertFalse(incorrecto.isFinishing());
        assertFalse(new SessionManager(Pruebas.contexto()).isLoggedIn());
    }

    @Test
    public void aStoredSessionRestoresTheTechnicianAndExitCloses() {
        // A stored session makes the next LoginActivity finish during setup and start
        // PrincipalActivity without showing the form.
        new SessionManager(Pruebas.contexto()).createLoginSession("agarcia", "15", "San Luis Potosí", "Ana", "García");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals(PrincipalActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The stored values are restored onto the application object, with the id stored as the
        // string "15" read back as the int 15.
        DbHandler globalVariables = (DbHandler) Pruebas.contexto();
        assertEquals(15, globalVariables.getIdTecnico());
        assertEquals("San Luis Potosí", globalVariables.getnEstado());
        assertEquals("Ana", globalVariables.getNombreTecnico());

        // The EXIT extra makes the screen finish without starting anything, even though the
        // session is still stored.
        LoginActivity salida = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Pruebas.contexto(), LoginActivity.class).putExtra("EXIT", true)).setup().get();
        assertTrue(salida.isFinishing());
        assertNull(shadowOf(salida).getNextStartedActivity());
    }
}
