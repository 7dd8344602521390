package com.jalderex.appvefcafe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.Services.SessionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import plotsserver.PlotsServer;

/** What the tests share: the stand-in server, the session, the calendar row and the waits. */
public class Pruebas {

    private static PlotsServer servidor;

    /** The stand-in server, started once for the whole run; it is left answering normally. */
    public static synchronized PlotsServer servidor() throws IOException {
        if (servidor == null) {
            servidor = PlotsServer.iniciar();
        }
        servidor.fallar = false;
        return servidor;
    }

    public static Context contexto() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens this week for evaluating, in the test's own database only: one tFechasTiposEval row that
     * covers today (tipoEval 0 or 1), and the phone's automatic time on.
     */
    public static void abrirSemana(int tipoEval) {
        String hoy = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        new DbHandler(contexto()).esPosibleEvaluarOEnviarAun(hoy);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(contexto().getDatabasePath("appvefcafe9.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO tFechasTiposEval VALUES(53,?,?,?,?,0)", new Object[]{hoy, hoy, tipoEval, hoy});
        db.close();
        Settings.Global.putInt(contexto().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** A stored session of technician 7 (Veracruz) of the stand-in's data, with its globals set. */
    public static void iniciarSesion(boolean poligonoDescargado) {
        SessionManager sessionManager = new SessionManager(contexto());
        sessionManager.createLoginSession("jperez", "7", "Veracruz", "Juan", "Pérez");
        sessionManager.set_poligonoDescargado(poligonoDescargado);
        DbHandler globalVariables = (DbHandler) contexto();
        globalVariables.setIdTecnico(7);
        globalVariables.setnEstado("Veracruz");
        globalVariables.setNombreTecnico("Juan");
        globalVariables.setAppatTecnico("Pérez");
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    public static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 15000;
        ShadowLooper.idleMainLooper();
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("la condición no se cumplió a tiempo");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The first row of a query on the app's database, as text, or null when there is none. */
    public static String[] fila(String sql, String... argumentos) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(contexto().getDatabasePath("appvefcafe9.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, argumentos)) {
            if (!c.moveToFirst()) {
                return null;
            }
            String[] valores = new String[c.getColumnCount()];
            for (int i = 0; i < valores.length; i++) {
                valores[i] = c.getString(i);
            }
            return valores;
        } finally {
            db.close();
        }
    }

    /** Presses the positive button of the dialog shown last and lets the app answer. */
    public static void aceptar() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog shown last, or null. */
    public static String ultimoMensaje() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
