/*
 * Decides at start-up between closing the app, resuming a stored session and showing the login
 * form. The EXIT extra is checked first, so the exit path does no other work. A stored session
 * copies the technician's data from SessionManager into the application object and opens
 * PrincipalActivity without a layout. Otherwise the button checks the input and connectivity,
 * shows a progress dialog and runs LoginClass off the main thread. LoginClass's onPostExecute
 * dismisses that same progress dialog and, on success, stores the session and the technician
 * before moving to the home screen.
 */
package com.jalderex.appvefcafe.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.Services.ClienteServidor;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.util.ArrayList;

/**
 * Entry point of the app: the technician logs in against the plots server, or goes straight to
 * the home screen when a session is stored. With the extra EXIT it only closes the app.
 */
public class LoginActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    /**
     * The application object cast to DbHandler. It holds the technician fields and message helpers
     * used across screens.
     */
    private DbHandler globalVariables;
    private AutoCompleteTextView actvUsuario, actvContrasenia;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NavegacionActivity's exit option starts this screen with EXIT in a cleared new task, so
        // finishing here leaves no activity open.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }

        // Registered after the exit check, so closing the app never touches the error logger.
        ExceptionHandler.register(this, DbConstants.URLLOGERRORES);

        sessionManager = new SessionManager(getApplicationContext());
        // This cast only works when the app's Application object is a DbHandler.
        globalVariables = (DbHandler) getApplicationContext();

        // A stored session skips both the server and the form; no layout is ever set on this path.
        if (sessionManager.isLoggedIn()) {
            ///user, idtecnico, estado, apellido, nombre
            ArrayList<String> datos = sessionManager.getUserDetails();
            asignarTecnico(datos.get(1), datos.get(2), datos.get(4), datos.get(3));
            irPrincipal();
            return;
        }

        setContentView(R.layout.activity_login);

        actvUsuario = (AutoCompleteTextView) findViewById(R.id.actvUsuario);
        actvContrasenia = (AutoCompleteTextView) findViewById(R.id.actvContrasenia);
        Button btnIngresar = (Button) findViewById(R.id.btnIngresar);

        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed but the password is not, so spaces in the password are
                // sent as typed.
                String usuario = actvUsuario.getText().toString().trim();
                String contrasenia = actvContrasenia.getText().toString();

                if (usuario.isEmpty() || contrasenia.isEmpty()) {
                    globalVariables.showMessage(LoginActivity.this, "Ingrese su usuario y su contraseña");
                } else if (!ClienteServidor.hayConexion(getApplicationContext())) {
                    globalVariables.showMessage(LoginActivity.this, "Sin conexión a internet");
                } else {
                    // Indeterminate and kept on screen until LoginClass.onPostExecute dismisses
                    // it.
                    progress = ProgressDialog.show(LoginActivity.this, null, "Ingresando...", true);
                    new LoginClass(usuario, contrasenia).execute();
                }
            }
        });
    }

    /**
     * Keeps the technician's data in the application object, where every screen reads it
     */
    private void asignarTecnico(String idTecnico, String estado, String nombre, String apellido) {
        // Integer.parseInt throws if the id text is not a whole number.
        globalVariables.setIdTecnico(Integer.parseInt(idTecnico));
        globalVariables.setnEstado(estado);
        globalVariables.setNombreTecnico(nombre);
        globalVariables.setAppatTecnico(apellido);
    }

    private void irPrincipal() {
        Intent principal = new Intent(getApplicationContext(), PrincipalActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the home screen the only activity in a fresh
        // task, so back cannot return to the login form.
        principal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        principal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(principal);
        finish();
    }

    /**
     * Sends user and password to the server, which answers
     * "success,idtecnico,estado,nombre,apellido", "error_login" or "error_version"
     */
    private class LoginClass extends AsyncTask<String, Void, String> {

        private final String usuario, contrasenia;

        LoginClass(String usuario, String contrasenia) {
            this.usuario = usuario;
            this.contrasenia = contrasenia;
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The app version is sent with each login, which lets the server answer
            // "error_version". User and password pass through codificar before being placed in the
            // form string.
            return ClienteServidor.enviar("ws_get_login_tecnico.php", "version=" + DbConstants.VERSION_APP_VEFCAFE
                    + "&usuario=" + ClienteServidor.codificar(usuario)
                    + "&contrasenia=" + ClienteServidor.codificar(contrasenia));
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // Split before the checks. For example, "success,12,A,B,C" gives five parts, with the
            // id at index 1.
            String[] respuesta = result.split(",");

            // The two error replies are compared as whole strings, so any extra text falls through
            // to the generic error.
            if (result.equals("error_version")) {
                globalVariables.showMessage(LoginActivity.this, "Hay una nueva versión de la App-VEFcafé, necesita actualizarla --> http://plots-server.example/AppCafe/ ");
            } else if (result.equals("error_login")) {
                globalVariables.showMessage(LoginActivity.this, "Usuario o contraseña incorrectos");
            } else if (respuesta[0].equals("success") && respuesta.length >= 5) {
                sessionManager.createLoginSession(usuario, respuesta[1], respuesta[2], respuesta[3], respuesta[4]);
                asignarTecnico(respuesta[1], respuesta[2], respuesta[3], respuesta[4]);
                irPrincipal();
            } else {
                globalVariables.showMessage(LoginActivity.this, "Error en la carga de datos");
            }
        }
    }
}
