package com.jalderex.appvefcafe.Services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the plots server the way EnvioFijasActivity.PostClass does: the parameters go as the
 * body of the request and the answer is plain text, fields split by "," and rows by ";".
 * Call it from a background thread (an AsyncTask's doInBackground).
 */
public class ClienteServidor {

    public static final String URL_SERVIDOR = "http://plots-server.example/webserver/";

    /**
     * Sends the parameters to the web service and returns its answer joined in one line, or ""
     * when the server cannot be reached.
     */
    public static String enviar(String servicio, String parametros) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(URL_SERVIDOR + servicio).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(parametros.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String output;
            while ((output = in.readLine()) != null) {
                sb.append(output);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sb.toString();
    }

    /** A value for a request's body, in UTF-8 with its reserved characters escaped. */
    public static String codificar(String valor) {
        try {
            return URLEncoder.encode(String.valueOf(valor), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks if device has internet connection
     */
    public static boolean hayConexion(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }
}
