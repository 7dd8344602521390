package com.jalderex.appvefcafe.Services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalderex.appvefcafe.Activities.LoginActivity;

import java.util.ArrayList;

//clases para el manejo de un usuario que se logea
public class SessionManager {
    SharedPreferences pref;
    /**
     * One editor is shared by every setter, so each commit also writes any puts still pending from
     * other calls.
     */
    SharedPreferences.Editor editor;
    Context context;
    // Shared preferences file name
    private static final String PREF_NAME = "prefParcelas";
    private static final String IS_LOGIN = "isLoggedIn";
    private static final String POLIGONO_DESCARGADO = "poligonoDescargado";
    private static final String ESTADISTICOSSEVERIDAD_DESCARGADO = "EstadisticosSeveridadDescargado";
    private static final String HORASFAVORABLES_DESCARGADO = "HorasFavorablesDescargado";

    public static final String KEY_USER = "user";
    public static final String KEY_IDTECNICO = "idtecnico";
    public static final String KEY_FIRST_NAME = "nombre";
    public static final String KEY_LAST_NAME = "apellido";
    public static final String KEY_ESTADO = "estado";
    // Constructor
    public SessionManager(Context context){
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    private static final int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * commit() writes synchronously, so the session is stored before this method returns.
     */
    public void createLoginSession(String nick, String idtecnico, String estado,  String first_name, String last_name){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);


        editor.putString(KEY_USER, nick);
        editor.putString(KEY_IDTECNICO, idtecnico);
        editor.putString(KEY_FIRST_NAME, first_name);
        editor.putString(KEY_LAST_NAME, last_name);
        editor.putString(KEY_ESTADO, estado);

        // commit changes
        editor.commit();
    }
    /**
     * This only launches LoginActivity and does not finish the caller. NEW_TASK lets it start from
     * a non-Activity context.
     */
    public void checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            context.startActivity(i);
        }
    }

    /**
     * Always returns five entries in this fixed order: user, idtecnico, estado, apellido, nombre.
     * Callers read by index, so keep the order. A key that was never stored gives a null entry.
     */
    public ArrayList<String> getUserDetails(){
        ArrayList<String> details =  new ArrayList<>();
        details.add(pref.getString(KEY_USER, null));
        details.add(pref.getString(KEY_IDTECNICO, null));
        details.add(pref.getString( KEY_ESTADO, null));
        details.add(pref.getString( KEY_LAST_NAME, null));
        details.add(pref.getString( KEY_FIRST_NAME, null));
        // return user
        return details;
    }

    public void set_poligonoDescargado(boolean descargado){
        editor.putBoolean(POLIGONO_DESCARGADO, descargado);
        editor.commit();
    }
    /**
     * Reads false until it is set and after logout.
     */
    public boolean getPoligonoDescargado(){
        return pref.getBoolean(POLIGONO_DESCARGADO,false);
    }
    public void set_estadisticosSeveridadDescargado(boolean descargado){
        editor.putBoolean(ESTADISTICOSSEVERIDAD_DESCARGADO, descargado);
        editor.commit();
    }
    public boolean getEstadisticosSeveridadDescargado(){
        return pref.getBoolean(ESTADISTICOSSEVERIDAD_DESCARGADO,false);
    }
    public void set_estadisticosHorasFavorablesDescargado(boolean descargado){
        editor.putBoolean(HORASFAVORABLES_DESCARGADO, descargado);
        editor.commit();
    }
    public boolean getEstadisticosHorasFavorablesDescargado(){
        return pref.getBoolean(HORASFAVORABLES_DESCARGADO,false);
    }

    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        // After logout redirect user to Login Activity
        Intent i = new Intent(context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        context.startActivity(i);
    }
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
