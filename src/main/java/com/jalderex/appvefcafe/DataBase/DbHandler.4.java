package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.jalderex.appvefcafe.Activities.DatosPlantaActivity;

/**
 * Each public method opens the database into the shared db field and closes it again before
 * returning. Two calls on one instance must not overlap, or one may close the connection while the
 * other is still reading.
 */
public class DbHandler extends Application{

    private Context context;
    private SQLiteDatabase db;


    //Area de exploracion a enviar
    public String[] getParcelaAreaExploracionParaEnviar(int idParcela){
        // Returns parcel and evaluation data as text, in the exact column order of the SELECT
        // below (55 values, indexes 0 to 54). Only evaluations with estatus 1 are read. If several
        // match, each row overwrites the last, and there is no ORDER BY, so which one wins is not
        // fixed. With no match the result is still a 55-slot array with every slot null.
        String[] datos = null;

        //Abrir DB en modo lectura
        openReadableDB();

        //Consulta a la BD
        String query = " SELECT pm.idparcela, pm.idtecnico, evaluador, pm.clave, estado, municipio, localidad, finca, " +
                "composicion, tiponoorganico, manejo,  fenologia, sombra, espaciamiento, pm.longitud, pm.latitud, pm.altitud, variedad, " +
                "edadplantacion, disenioplanta, hectareas, fecharegistro, pm.semanaeval, pm.estatus, " +
                " idevaluacion, em.idparcela, em.idtecnico, em.clave, sevplantmin, sevplantmax, sevplantprom, " +
                " incidenciaplanta, sevhojamin, sevhojamax, sevhojaprom, incidenciahoja, fecha, em.estatus , " +
                " p1, p1_inc, p2, p2_inc, p3, p3_inc, p4, p4_inc, p5, p5_inc, p6, p6_inc, p7, p7_inc, comentario_eval, tipoVivero,tipoTraspatio " +
                "FROM tParcelaMovil pm " +
                " INNER JOIN tEvaluacionRV em " +
                " ON pm.idparcela = em.idparcela " +
                " WHERE pm.idparcela = " + idParcela + " AND em.estatus = 1";

        System.out.println("Q AREA EXPLORACION"+query);

        // The array is sized from the cursor's column count, so the SELECT list and the index
        // assignments must change together. An added column stays null in the result. A removed
        // column makes the last getString calls throw.
        Cursor cursor = db.rawQuery(query, null);

        /* Llenar arreglo de datos */
        datos = new String[cursor.getColumnCount()];

        try {
            while (cursor.moveToNext()) {

                datos[0 ] = cursor.getString(0);
                datos[1 ] = cursor.getString(1);
                datos[2 ] = cursor.getString(2);
                datos[3 ] = cursor.getString(3);
                datos[4 ] = cursor.getString(4);
                datos[5 ] = cursor.getString(5);
                datos[6 ] = cursor.getString(6);
                datos[7 ] = cursor.getString(7);
                datos[8 ] = cursor.getString(8);
                datos[9 ] = cursor.getString(9);
                datos[10] = cursor.getString(10);
                datos[11] = cursor.getString(11);
                datos[12] = cursor.getString(12);
                datos[13] = cursor.getString(13);
                datos[14] = cursor.getString(14);
                datos[15] = cursor.getString(15);
                datos[16] = cursor.getString(16);
                datos[17] = cursor.getString(17);
                datos[18] = cursor.getString(18);
                datos[19] = cursor.getString(19);
                datos[20] = cursor.getString(20);
                datos[21] = cursor.getString(21);
                datos[22] = cursor.getString(22);
                datos[23] = cursor.getString(23);

                datos[24] = cursor.getString(24);
                datos[25] = cursor.getString(25);
                datos[26] = cursor.getString(26);
                datos[27] = cursor.getString(27);
                datos[28] = cursor.getString(28);
                datos[29] = cursor.getString(29);
                datos[30] = cursor.getString(30);
                datos[31] = cursor.getString(31);
                datos[32] = cursor.getString(32);
                datos[33] = cursor.getString(33);
                datos[34] = cursor.getString(34);
                datos[35] = cursor.getString(35);
                datos[36] = cursor.getString(36);
                datos[37] = cursor.getString(37);

                // Las incidencias p*_inc se envian divididas entre 20
                datos[38] = cursor.getString(38);
                // For example, a stored "10" is sent as "0.5" and "20" as "1.0". Each p*_inc
                // column must hold numeric text. A null makes Double.valueOf throw
                // NullPointerException, and any other text throws NumberFormatException, which
                // aborts the whole read.
                datos[39] = String.valueOf(Double.valueOf(cursor.getString(39))/20);
                datos[40] = cursor.getString(40);
                datos[41] = String.valueOf(Double.valueOf(cursor.getString(41))/20);
                datos[42] = cursor.getString(42);
                datos[43] = String.valueOf(Double.valueOf(cursor.getString(43))/20);
                datos[44] = cursor.getString(44);
                datos[45] = String.valueOf(Double.valueOf(cursor.getString(45))/20);
                datos[46] = cursor.getString(46);
                datos[47] = String.valueOf(Double.valueOf(cursor.getString(47))/20);
                datos[48] = cursor.getString(48);
                datos[49] = String.valueOf(Double.valueOf(cursor.getString(49))/20);
                datos[50] = cursor.getString(50);
                datos[51] = String.valueOf(Double.valueOf(cursor.getString(51))/20);

                datos[52] = cursor.getString(52);

                datos[53] = cursor.getString(53);
                datos[54] = cursor.getString(54);

            }
        } finally {
            cursor.close();
        }

        closeDB();

        return datos;
    }


    // Obtener evaluación fija para enviar
    public String[]getEvaluacionParcelaFijaParaEnviar(String clave, int idParcela, boolean noSincronizada){
        // The layout depends on noSincronizada, so callers must read indexes using the same flag.
        // With true it returns 87 values and index 0 is pf.idparcela. With false it returns 65
        // values and index 0 is idevaluacion. Both branches create the array once the query runs,
        // so a normal return is never null; with no matching row every slot is null.
        String[] datos = null;

        //Obtener evaluación fija si la parcela no ha sido sincronizada para obtener todos los datos
        if(noSincronizada) {
            //Query para obtener datos de parcela y evaluacion fija en un solo Cursor
            String query = "SELECT pf.idparcela, pf.idtecnico, evaluador, pf.clave, estado, municipio, localidad, finca, " +
                    "composicion, tiponoorganico, manejo, fenologia, sombra, espaciamiento, variedad, " +
                    " pf.longitud, pf.latitud, pf.altitud, edadplantacion, disenioplanta, hectareas, tipoparcela, pf.estatus, " +
                    "idevaluacion, e.idparcela, e.idtecnico, sevplantmin, sevplantmax, sevplantprom, incidenciaplanta, " +
                    "sevhojamin, sevhojamax, sevhojaprom, incidenciahoja, defoliacionmin, defoliacionmax, defoliacionprom, " +
                    "defoliacioninc, fenologiabrotes, fenologiaflor, fenologiaamarre, fenologialechoso, fenologiaconsist, " +
                    "fenologiamaduro, fenologiaramas, fenologiahojasroya, fenologiahojasjovenes, fenologiahojasviejas, " +
                    "p1, p1_min, p1_med, p1_max, p1_sum, " +
                    "p2, p2_min, p2_med, p2_max, p2_sum, " +
                    "p3, p3_min, p3_med, p3_max, p3_sum, " +
                    "p4, p4_min, p4_med, p4_max, p4_sum, " +
                    "p5, p5_min, p5_med, p5_max, p5_sum, " +
                    "p6, p6_min, p6_med, p6_max, p6_sum, " +
                    "p7, p7_min, p7_med, p7_max, p7_sum, " +
                    "fecha, e.estatus, e.semanaeval, comentario_eval ";

            // This branch only includes parcels whose tipoparcela is 'fija' and evaluations with
            // estatus 1.
            query += "FROM tParcelaMovil pf " +
                    "INNER JOIN tEvaluacionFija e " +
                    "ON pf.idparcela = e.idparcela " +
                    "WHERE pf.tipoparcela = 'fija' AND pf.idparcela = "+idParcela+ " " +
                    "AND e.estatus = 1";


            Log.e("Q FIJA NO SINCRONIZADA", query);

            openReadableDB();
            // The 87 columns map one to one onto indexes 0 to 86 below; keep the SELECT list and
            // the assignments in step.
            Cursor cursor2 = db.rawQuery(query, null);

            /* Llenar arreglo de datos */
            datos = new String[cursor2.getColumnCount()];

            try {

                // If more than one active evaluation exists for the parcel, the last row the
                // cursor yields overwrites the earlier ones.
                while (cursor2.moveToNext()) {

                    datos[0] = cursor2.getString(0);
                    datos[1] = cursor2.getString(1);
                    datos[2] = cursor2.getString(2);
                    datos[3] = cursor2.getString(3);
                    datos[4] = cursor2.getString(4);
                    datos[5] = cursor2.getString(5);
                    datos[6] = cursor2.getString(6);
                    datos[7] = cursor2.getString(7);
                    datos[8] = cursor2.getString(8);
                    datos[9] = cursor2.getString(9);
                    datos[10] = cursor2.getString(10);
                    datos[11] = cursor2.getString(11);
                    datos[12] = cursor2.getString(12);
                    datos[13] = cursor2.getString(13);
                    datos[14] = cursor2.getString(14);
                    datos[15] = cursor2.getString(15);
                    datos[16] = cursor2.getString(16);
                    datos[17] = cursor2.getString(17);
                    datos[18] = cursor2.getString(18);
                    datos[19] = cursor2.getString(19);
                    datos[20] = cursor2.getString(20);
                    datos[21] = cursor2.getString(21);
                    datos[22] = cursor2.getString(22);
                    datos[23] = cursor2.getString(23);
                    datos[24] = cursor2.getString(24);
                    datos[25] = cursor2.getString(25);
                    datos[26] = cursor2.getString(26);
                    datos[27] = cursor2.getString(27);
                    datos[28] = cursor2.getString(28);
                    datos[29] = cursor2.getString(29);
                    datos[30] = cursor2.getString(30);
                    datos[31] = cursor2.getString(31);
                    datos[32] = cursor2.getString(32);
                    datos[33] = cursor2.getString(33);
                    datos[34] = cursor2.getString(34);
                    datos[35] = cursor2.getString(35);
                    datos[36] = cursor2.getString(36);
                    datos[37] = cursor2.getString(37);
                    datos[38] = cursor2.getString(38);
                    datos[39] = cursor2.getString(39);
                    datos[40] = cursor2.getString(40);
                    datos[41] = cursor2.getString(41);
                    datos[42] = cursor2.getString(42);
                    datos[43] = cursor2.getString(43);
                    datos[44] = cursor2.getString(44);
                    datos[45] = cursor2.getString(45);
                    datos[46] = cursor2.getString(46);
                    datos[47] = cursor2.getString(47);
                    datos[48] = cursor2.getString(48);
                    datos[49] = cursor2.getString(49);
                    datos[50] = cursor2.getString(50);
                    datos[51] = cursor2.getString(51);
                    datos[52] = cursor2.getString(52);
                    datos[53] = cursor2.getString(53);
                    datos[54] = cursor2.getString(54);
                    datos[55] = cursor2.getString(55);
                    datos[56] = cursor2.getString(56);
                    datos[57] = cursor2.getString(57);
                    datos[58] = cursor2.getString(58);
                    datos[59] = cursor2.getString(59);
                    datos[60] = cursor2.getString(60);
                    datos[61] = cursor2.getString(61);
                    datos[62] = cursor2.getString(62);
                    datos[63] = cursor2.getString(63);
                    datos[64] = cursor2.getString(64);
                    datos[65] = cursor2.getString(65);
                    datos[66] = cursor2.getString(66);
                    datos[67] = cursor2.getString(67);
                    datos[68] = cursor2.getString(68);
                    datos[69] = cursor2.getString(69);
                    datos[70] = cursor2.getString(70);
                    datos[71] = cursor2.getString(71);
                    datos[72] = cursor2.getString(72);
                    datos[73] = cursor2.getString(73);
                    datos[74] = cursor2.getString(74);
                    datos[75] = cursor2.getString(75);
                    datos[76] = cursor2.getString(76);
                    datos[77] = cursor2.getString(77);
                    datos[78] = cursor2.getString(78);
                    datos[79] = cursor2.getString(79);
                    datos[80] = cursor2.getString(80);
                    datos[81] = cursor2.getString(81);
                    datos[82] = cursor2.getString(82);
                    datos[83] = cursor2.getString(83);
                    datos[84] = cursor2.getString(84);
                    datos[85] = cursor2.getString(85);
                    datos[86] = cursor2.getString(86);
                }
            } finally {
                cursor2.close();
            }
        }
        //Obtener evaluación fija si la parcela ya ha sido sincronizada para obtener columnas necesarias
        else if(!noSincronizada){
            // The parcel id and estatus filters sit in the ON clause, which selects the same rows
            // as a WHERE clause would for an INNER JOIN. Unlike the branch above, it does not
            // filter on tipoparcela. The 65 columns map onto indexes 0 to 64 below.
            String query = "SELECT  idevaluacion, e.idparcela, cpf.clave, e.idtecnico, sevplantmin, sevplantmax, sevplantprom, " +
                    "incidenciaplanta, sevhojamin, sevhojamax, sevhojaprom, incidenciahoja,  defoliacionmin, defoliacionmax, " +
                    "defoliacionprom, defoliacioninc, fenologiabrotes, fenologiaflor, fenologiaamarre, fenologialechoso, " +
                    "fenologiaconsist, fenologiamaduro, fenologiaramas, fenologiahojasroya, fenologiahojasjovenes, fenologiahojasviejas, " +
                    "p1, p1_min, p1_med, p1_max, p1_sum, " +
                    "p2, p2_min, p2_med, p2_max, p2_sum, " +
                    "p3, p3_min, p3_med, p3_max, p3_sum, " +
                    "p4, p4_min, p4_med, p4_max, p4_sum, " +
                    "p5, p5_min, p5_med, p5_max, p5_sum, " +
                    "p6, p6_min, p6_med, p6_max, p6_sum, " +
                    "p7, p7_min, p7_med, p7_max, p7_sum, " +
                    "fecha, e.estatus, e.semanaeval, comentario_eval " +
                    "FROM tParcelaMovil cpf " +
                    "INNER JOIN tEvaluacionFija e " +
                    "ON cpf.idparcela = e.idparcela " +
                    "AND cpf.idparcela = "+idParcela + " AND e.estatus = 1";

            Log.e("QUERY FIJA SINCRONIZADA", query);

            openReadableDB();
            Cursor cursor = db.rawQuery(query, null);

            /* Llenar arreglo de datos */
            datos = new String[cursor.getColumnCount()];

            try {
                while (cursor.moveToNext()) {

                    datos[0] = cursor.getString(0);
                    datos[1] = cursor.getString(1);
                    datos[2] = cursor.getString(2);
                    datos[3] = cursor.getString(3);
                    datos[4] = cursor.getString(4);
                    datos[5] = cursor.getString(5);
                    datos[6] = cursor.getString(6);
                    datos[7] = cursor.getString(7);
                    datos[8] = cursor.getString(8);
                    datos[9] = cursor.getString(9);
                    datos[10] = cursor.getString(10);
                    datos[11] = cursor.getString(11);
                    datos[12] = cursor.getString(12);
                    datos[13] = cursor.getString(13);
                    datos[14] = cursor.getString(14);
                    datos[15] = cursor.getString(15);
                    datos[16] = cursor.getString(16);
                    datos[17] = cursor.getString(17);
                    datos[18] = cursor.getString(18);
                    datos[19] = cursor.getString(19);
                    datos[20] = cursor.getString(20);
                    datos[21] = cursor.getString(21);
                    datos[22] = cursor.getString(22);
                    datos[23] = cursor.getString(23);
                    datos[24] = cursor.getString(24);
                    datos[25] = cursor.getString(25);
                    datos[26] = cursor.getString(26);
                    datos[27] = cursor.getString(27);
                    datos[28] = cursor.getString(28);
                    datos[29] = cursor.getString(29);
                    datos[30] = cursor.getString(30);
                    datos[31] = cursor.getString(31);
                    datos[32] = cursor.getString(32);
                    datos[33] = cursor.getString(33);
                    datos[34] = cursor.getString(34);
                    datos[35] = cursor.getString(35);
                    datos[36] = cursor.getString(36);
                    datos[37] = cursor.getString(37);
                    datos[38] = cursor.getString(38);
                    datos[39] = cursor.getString(39);
                    datos[40] = cursor.getString(40);
                    datos[41] = cursor.getString(41);
                    datos[42] = cursor.getString(42);
                    datos[43] = cursor.getString(43);
                    datos[44] = cursor.getString(44);
                    datos[45] = cursor.getString(45);
                    datos[46] = cursor.getString(46);
                    datos[47] = cursor.getString(47);
                    datos[48] = cursor.getString(48);
                    datos[49] = cursor.getString(49);
                    datos[50] = cursor.getString(50);
                    datos[51] = cursor.getString(51);
                    datos[52] = cursor.getString(52);
                    datos[53] = cursor.getString(53);
                    datos[54] = cursor.getString(54);
                    datos[55] = cursor.getString(55);
                    datos[56] = cursor.getString(56);
                    datos[57] = cursor.getString(57);
                    datos[58] = cursor.getString(58);
                    datos[59] = cursor.getString(59);
                    datos[60] = cursor.getString(60);
                    datos[61] = cursor.getString(61);
                    datos[62] = cursor.getString(62);
                    datos[63] = cursor.getString(63);
                    datos[64] = cursor.getString(64);
                }
            } finally {
                cursor.close();
            }
        }

        // Closes the connection opened in whichever branch ran.
        closeDB();

        return datos;
    }


    // Insertar datos en parcela fija
    public void insertPlantaFija(Bundle bundle, String clave) {
        /* Abrir DB en modo Escritura */
        openWriteableDB();

        // Stores one row in tDatosPlantaFija and then opens DatosPlantaActivity.
        ContentValues values = MapperContentValuesDatosPlantaFija(bundle, clave);

        // db.insert reports failure by returning -1 rather than throwing, and the result is not
        // checked here. The activity below therefore opens whether or not the row was stored.
        db.insert("tDatosPlantaFija", null, values);

        // The connection is closed before the next screen starts, so the new activity does not
        // begin while this handler still holds it open.
        closeDB();

        Intent DatosPlantaActivity = new Intent(context, DatosPlantaActivity.class);
        // startActivity called from a Context that is not an Activity, such as an Application,
        // needs FLAG_ACTIVITY_NEW_TASK; without it Android rejects the call with an exception.
        DatosPlantaActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(DatosPlantaActivity);
    }
}
