package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Read-only queries over the local evaluation tables. Every method opens db, copies the rows into
 * plain arrays or lists, closes the cursor in a finally block and then calls closeDB, so no cursor
 * is handed to callers.
 */
public class DbHandler extends Application {

    private SQLiteDatabase db;


    // If an evaluation exist on that date, gets its id, begin date, end date, type of evaluation, date when measures were send and status
    public String[] identifyWhatKindOfEvaluation(String todayDate){
        openReadableDB();
        String query =   " SELECT idFechaTipoEval, fechaInicio, fechaFin, tipoEval, fechaEnvio, estatus " +
                " FROM tFechasTiposEval" +
                " WHERE date(?) >= date(fechaInicio) " +
                " AND date(?) <= date(fechaFin)";
        Log.e("query kind evaluation: " , query);
        // The same date is bound to both placeholders. A period matches when todayDate lies
        // between fechaInicio and fechaFin with both ends included, compared through SQLite date()
        // rather than as raw text.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(todayDate), String.valueOf(todayDate)});

        // Always six entries, in SELECT order. If no period covers the date, all six stay null. If
        // periods overlap, the last row read overwrites the earlier ones.
        String[] huemales = new String[6];

        try{
            while(cursor.moveToNext()) {
                huemales[0] = cursor.getString(0);
                huemales[1] = cursor.getString(1);
                huemales[2] = cursor.getString(2);
                huemales[3] = cursor.getString(3);
                huemales[4] = cursor.getString(4);
                huemales[5] = cursor.getString(5);
                System.out.println("VOILA TRES: " + cursor.getString(0));
                System.out.println(cursor.getString(1));
                System.out.println(cursor.getString(2));
                System.out.println(cursor.getString(3));
                System.out.println(cursor.getString(4));
                System.out.println(cursor.getString(5));
            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return huemales;
    }

    // returns the fields of one mobile parcel, for editing, as a String array
    public String[] getParcelaMovilParaEditar(int idParcelaMovil){
        openReadableDB();
        String query =   " SELECT pm.idparcela, pm.idtecnico, evaluador, pm.clave, estado, municipio, localidad, finca," +
                " composicion, tiponoorganico, manejo, " +
                " fenologia, sombra, espaciamiento, pm.longitud, pm.latitud, pm.altitud," +
                " variedad, edadplantacion, disenioplanta, hectareas, fecharegistro, pm.semanaeval, pm.estatus, tipoVivero, tipoTraspatio " +
                " FROM tParcelaMovil pm " +
                " WHERE idparcela = " + idParcelaMovil;
        System.out.println("QUERY" + query);
        Cursor cursor = db.rawQuery(query, null);

        // Sized from the cursor at 26 columns. The assignments below use fixed indices, so any
        // change to the SELECT list must be matched there. No matching row leaves every entry
        // null.
        String[] huemales = new String[cursor.getColumnCount()];

        try{
            while(cursor.moveToNext()) {
                huemales[0] = cursor.getString(0);
                huemales[1] = cursor.getString(1);
                huemales[2] = cursor.getString(2);
                huemales[3] = cursor.getString(3);
                huemales[4] = cursor.getString(4);
                huemales[5] = cursor.getString(5);
                huemales[6] = cursor.getString(6);
                huemales[7] = cursor.getString(7);
                huemales[8] = cursor.getString(8);
                huemales[9] = cursor.getString(9);
                huemales[10] = cursor.getString(10);
                huemales[11] = cursor.getString(11);
                huemales[12] = cursor.getString(12);
                huemales[13] = cursor.getString(13);
                huemales[14] = cursor.getString(14);
                huemales[15] = cursor.getString(15);
                huemales[16] = cursor.getString(16);
                huemales[17] = cursor.getString(17);
                huemales[18] = cursor.getString(18);
                huemales[19] = cursor.getString(19);
                huemales[20] = cursor.getString(20);
                huemales[21] = cursor.getString(21);
                huemales[22] = cursor.getString(22);
                huemales[23] = cursor.getString(23);
                huemales[24] = cursor.getString(24);
                huemales[25] = cursor.getString(25);


            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return huemales;
    }

    /**
     * Returns a parcel's fields followed by its mobile evaluation, 73 values in all. Only
     * evaluations with em.estatus = 1 are joined, so a parcel without one yields an array of
     * nulls. If several evaluations match, the last row read overwrites the others.
     */
    public String[] getParcelaMovilParaEnviar(int idParcelaMovil){
        openReadableDB();
        String query =   " SELECT pm.idparcela, pm.idtecnico, evaluador, pm.clave, estado, municipio, localidad, finca," +
                " composicion, tiponoorganico, manejo, " +
                " fenologia, sombra, espaciamiento, pm.longitud, pm.latitud, pm.altitud," +
                " variedad, edadplantacion, disenioplanta, hectareas, fecharegistro, pm.semanaeval, pm.estatus, " +
                " idevaluacion, em.idparcela, em.idtecnico, em.clave, sevplantmin, sevplantmax, sevplantprom, " +
                " incidenciaplanta, sevhojamin, sevhojamax, sevhojaprom, incidenciahoja, fecha, em.estatus , " +
                " p1, p1_inc, p2, p2_inc, p3, p3_inc, p4, p4_inc, p5, p5_inc, p6, p6_inc, p7, p7_inc, p8, p8_inc, p9, p9_inc, p10, p10_inc," +
                " p11, p11_inc, p12, p12_inc, " +
                " p13, p13_inc, p14, p14_inc, p15, p15_inc, p16, p16_inc, p17, p17_inc, comentario_eval " +
                " FROM tParcelaMovil pm " +
                " INNER JOIN tEvaluacionMovil em " +
                " ON pm.idparcela = em.idparcela " +
                " WHERE pm.idparcela = " + idParcelaMovil + " AND em.estatus = 1";
        System.out.println("Q PARCELA EVAL MOVIL" + query);
        Cursor cursor = db.rawQuery(query, null);

        // Index layout: 0 to 23 are parcel fields, 24 to 37 the evaluation summary, and 38 to 71
        // alternate pN at even indices with pN_inc at odd indices. Index 72 is comentario_eval.
        // The fixed indices below depend on this SELECT order.
        String[] huemales = new String[cursor.getColumnCount()];

        try{
            while(cursor.moveToNext()) {
                huemales[0] = cursor.getString(0);
                huemales[1] = cursor.getString(1);
                huemales[2] = cursor.getString(2);
                huemales[3] = cursor.getString(3);
                huemales[4] = cursor.getString(4);
                huemales[5] = cursor.getString(5);
                huemales[6] = cursor.getString(6);
                huemales[7] = cursor.getString(7);
                huemales[8] = cursor.getString(8);
                huemales[9] = cursor.getString(9);
                huemales[10] = cursor.getString(10);
                huemales[11] = cursor.getString(11);
                huemales[12] = cursor.getString(12);
                huemales[13] = cursor.getString(13);
                huemales[14] = cursor.getString(14);
                huemales[15] = cursor.getString(15);
                huemales[16] = cursor.getString(16);
                huemales[17] = cursor.getString(17);
                huemales[18] = cursor.getString(18);
                huemales[19] = cursor.getString(19);
                huemales[20] = cursor.getString(20);
                huemales[21] = cursor.getString(21);
                huemales[22] = cursor.getString(22);
                huemales[23] = cursor.getString(23);
                huemales[24] = cursor.getString(24);
                huemales[25] = cursor.getString(25);
                huemales[26] = cursor.getString(26);
                huemales[27] = cursor.getString(27);
                huemales[28] = cursor.getString(28);
                huemales[29] = cursor.getString(29);
                huemales[30] = cursor.getString(30);
                huemales[31] = cursor.getString(31);
                huemales[32] = cursor.getString(32);
                huemales[33] = cursor.getString(33);
                huemales[34] = cursor.getString(34);
                huemales[35] = cursor.getString(35);
                huemales[36] = cursor.getString(36);
                huemales[37] = cursor.getString(37);

                // the p*_inc values are sent divided by 20
                double cmPercent = Double.valueOf(cursor.getString(39)) / 20.0d;
                // Double.valueOf throws on a null or non-numeric string, so every joined row needs
                // all seventeen _inc values filled.
                double abPercent = Double.valueOf(cursor.getString(41)) / 20.0d;
                double cfePercent = Double.valueOf(cursor.getString(43)) / 20.0d;
                double ltcllPercent = Double.valueOf(cursor.getString(45)) / 20.0d;
                double gsPercent = Double.valueOf(cursor.getString(47)) / 20.0d;
                double flPercent = Double.valueOf(cursor.getString(49)) / 20.0d;
                double baPercent = Double.valueOf(cursor.getString(51)) / 20.0d;
                double ceSupPercent = Double.valueOf(cursor.getString(53)) / 20.0d;
                double ceInfPercent = Double.valueOf(cursor.getString(55)) / 20.0d;
                double brPercent = Double.valueOf(cursor.getString(57)) / 20.0d;
                double maPercent = Double.valueOf(cursor.getString(59)) / 20.0d;
                double gniiPercent = Double.valueOf(cursor.getString(61)) / 20.0d;
                double lccPercent = Double.valueOf(cursor.getString(63)) / 20.0d;
                double vblPercent = Double.valueOf(cursor.getString(65)) / 20.0d;
                double xysPercent = Double.valueOf(cursor.getString(67)) / 20.0d;
                double maleePercent = Double.valueOf(cursor.getString(69)) / 20.0d;
                double ceInfIIPercent = Double.valueOf(cursor.getString(71)) / 20.0d;

                huemales[38] = cursor.getString(38);
                // Example: a stored p1_inc of "10" is returned as "0.5", and 20 is returned as
                // "1.0". The pN values at even indices are copied unchanged.
                huemales[39] = String.valueOf(cmPercent);

                huemales[40] = cursor.getString(40);
                huemales[41] = String.valueOf(abPercent);

                huemales[42] = cursor.getString(42);
                huemales[43] = String.valueOf(cfePercent);

                huemales[44] = cursor.getString(44);
                huemales[45] = String.valueOf(ltcllPercent);

                huemales[46] = cursor.getString(46);
                huemales[47] = String.valueOf(gsPercent);

                huemales[48] = cursor.getString(48);
                huemales[49] = String.valueOf(flPercent);

                huemales[50] = cursor.getString(50);
                huemales[51] = String.valueOf(baPercent);

                huemales[52] = cursor.getString(52);
                huemales[53] = String.valueOf(ceSupPercent);

                huemales[54] = cursor.getString(54);
                huemales[55] = String.valueOf(ceInfPercent);

                huemales[56] = cursor.getString(56);
                huemales[57] = String.valueOf(brPercent);

                huemales[58] = cursor.getString(58);
                huemales[59] = String.valueOf(maPercent);

                huemales[60] = cursor.getString(60);
                huemales[61] = String.valueOf(gniiPercent);

                huemales[62] = cursor.getString(62);
                huemales[63] = String.valueOf(lccPercent);

                huemales[64] = cursor.getString(64);
                huemales[65] = String.valueOf(vblPercent);

                huemales[66] = cursor.getString(66);
                huemales[67] = String.valueOf(xysPercent);

                huemales[68] = cursor.getString(68);
                huemales[69] = String.valueOf(maleePercent);

                huemales[70] = cursor.getString(70);
                huemales[71] = String.valueOf(ceInfIIPercent);
                huemales[72] = cursor.getString(72);


            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return huemales;
    }

    /**
     * Despite its name, idparcela is compared with idevaluacion in the main query and in every
     * subquery. tabla decides whether permanent or mobile plant rows are read.
     */
    public ArrayList<Double> getStatisticsHoja(int idparcela, boolean isPermanentParcel){
        String tabla;
        if(isPermanentParcel){
            tabla = "tDatosPlantaFija";
        }else{
            tabla = "tDatosPlanta";
        }

        ArrayList<Double> statistics = new ArrayList<Double>();
        openReadableDB();
        // Leaf severity pools the ten leaf columns ebajo1..ealto10 across all plants, as the sum
        // of non-null values over their count. Max and min read NULL as 0 and 1000 so empty cells
        // never win; a plant set whose leaf cells are all null therefore yields maxSevHoja 0 and
        // minSevHoja 1000. The CASTs to FLOAT keep the incidence divisions from being integer
        // divisions. Plant incidence is plants with severidadplanta > 0 over all plants: 3 of 12
        // gives 0.25. Leaf incidence is non-zero leaf cells over non-null leaf cells: 20 of 100
        // gives 0.2. If no row matches, the aggregate still returns one row, but its counts are 0
        // and SQLite turns those divisions by zero into NULL.
        String querySev = "SELECT " +
                "SUM(severidadplanta) / COUNT(severidadplanta) AS promSevPlanta, " +
                "MAX(severidadplanta) AS maxSevPlanta, " +
                "MIN(severidadplanta) AS minSevPlanta, " +
                "(SUM(ebajo1) + SUM(ebajo2) + SUM(ebajo3) + SUM(emedio4) + SUM(emedio5) + SUM(emedio6) + SUM(emedio7) + SUM(ealto8) + SUM(ealto9) + SUM(ealto10)) / " +
                "(COUNT(ebajo1) + COUNT(ebajo2) + COUNT(ebajo3) + COUNT(emedio4) + COUNT(emedio5) + COUNT(emedio6) + COUNT(emedio7) + COUNT(ealto8) + COUNT(ealto9) + COUNT(ealto10)) " +
                "AS promSevHoja, " +
                "MAX(MAX(IFNULL(ebajo1, 0)), MAX(IFNULL(ebajo2, 0)), MAX(IFNULL(ebajo3, 0)), MAX(IFNULL(emedio4, 0)), MAX(IFNULL(emedio5, 0)), MAX(IFNULL(emedio6, 0)), MAX(IFNULL(emedio7, 0)), MAX(IFNULL(ealto8, 0)), MAX(IFNULL(ealto9, 0)), MAX(IFNULL(ealto10, 0))) " +
                "AS maxSevHoja, " +
                "MIN(MIN(IFNULL(ebajo1, 1000)), MIN(IFNULL(ebajo2, 1000)), MIN(IFNULL(ebajo3, 1000)), MIN(IFNULL(emedio4, 1000)), MIN(IFNULL(emedio5, 1000)), MIN(IFNULL(emedio6, 1000)), MIN(IFNULL(emedio7, 1000)), MIN(IFNULL(ealto8, 1000)), MIN(IFNULL(ealto9, 1000)), MIN(IFNULL(ealto10, 1000))) " +
                "AS minSevHoja, " +
                "CAST((SELECT COUNT(idplanta) FROM " + tabla + " WHERE  " +
                "severidadplanta > 0 AND idevaluacion="+idparcela+") AS FLOAT)   / CAST(COUNT(idplanta) AS FLOAT) " +
                "AS incidenciaPlanta, " +
                "CAST((SELECT COUNT(idplanta) FROM " + tabla + " WHERE ebajo1 > 0 AND idevaluacion="+idparcela+") +  " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ebajo2 > 0 AND idevaluacion="+idparcela+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ebajo3 > 0 AND idevaluacion="+idparcela+")  + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio4 > 0 AND idevaluacion="+idparcela+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio5 > 0 AND idevaluacion="+idparcela+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio6 > 0 AND idevaluacion="+idparcela+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE emedio7 > 0 AND idevaluacion="+idparcela+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ealto8 > 0 AND idevaluacion="+idparcela+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ealto9 > 0 AND idevaluacion="+idparcela+") + " +
                "(SELECT COUNT(idplanta) FROM " + tabla + " WHERE ealto10 > 0 AND idevaluacion="+idparcela+") " +
                "AS FLOAT) / CAST(COUNT(ebajo1)  + COUNT(ebajo2) + COUNT(ebajo3)  + COUNT(emedio4) + COUNT(emedio5)  + COUNT(emedio6) + COUNT(emedio7)  + COUNT(ealto8) + COUNT(ealto9)  + COUNT(ealto10)AS FLOAT) " +
                "AS incidenciaHoja ";
        // The defoliation terms must be appended before the FROM clause added next, and their
        // leading comma joins them to the select list. The subquery names tDatosPlantaFija
        // directly. That matches tabla only because this branch runs just for permanent parcels.
        if(isPermanentParcel){
            querySev = querySev + ", AVG(defoliacion) AS promDefoliacion, MAX(defoliacion) AS maxDefoliacion, MIN(defoliacion) AS minDefoliacion," +
            "CAST((SELECT COUNT(idplanta) FROM tDatosPlantaFija WHERE  " +
                    "defoliacion > 0 AND idevaluacion="+idparcela+") AS FLOAT) / CAST(COUNT(idplanta) AS FLOAT) " +
                    "AS incidenciaDefoliacion ";
        }
        querySev = querySev + " FROM " + tabla + " WHERE idevaluacion="+idparcela+" ";
        System.out.println("QUERY "+querySev);

        Cursor cursor = db.rawQuery(querySev, null);

        try{
            while(cursor.moveToNext()) {
                // List order: plant severity average, max, min; leaf severity average, max, min;
                // plant and leaf incidence as percentages (0.25 becomes 25.0). For permanent
                // parcels four more values follow: defoliation average, max, min and incidence.
                // That last one is left as a fraction and not multiplied by 100.
                statistics.add(cursor.getDouble(0));
                statistics.add(cursor.getDouble(1));
                statistics.add(cursor.getDouble(2));
                statistics.add(cursor.getDouble(3));
                statistics.add(cursor.getDouble(4));
                statistics.add(cursor.getDouble(5));
                statistics.add(cursor.getDouble(6)*100.0);
                statistics.add(cursor.getDouble(7)*100.0);
                // Columns 8 to 11 exist in the result only when isPermanentParcel is true, so this
                // guard must follow the same flag as the query.
                if(isPermanentParcel){
                    statistics.add(cursor.getDouble(8));
                    statistics.add(cursor.getDouble(9));
                    statistics.add(cursor.getDouble(10));
                    statistics.add(cursor.getDouble(11));
                    System.out.println("Defoliacion promedio "+cursor.getDouble(8));
                    System.out.println("Defoliacion max "+cursor.getDouble(9));
                    System.out.println("Defoliacion min "+cursor.getDouble(10));
                    System.out.println("Defoliacion incidencia "+cursor.getDouble(11));
                }

            }
        }
        finally {
            cursor.close();
        }
        closeDB();
        return statistics;
    }

    public String[][] getDatosPlantaParcelaMovil(int idEvaluacion){
        openReadableDB();
        int[] sizes = new int[2];
        String query =   "SELECT " +
                " idparcela, noplanta, edadplanta, " +
                " edadrecepa, ramasproductivas, severidadplanta, " +
                " ebajo1, ebajo2, ebajo3, emedio4, emedio5, emedio6, emedio7, ealto8, ealto9, ealto10, " +
                " acarorojo, cochinilla, antracnosis, nemagallador, xylella, xylosandruscompactus," +
                " nemlesionador, maldehilachas, ojodegallo, " +
                " broca, minhoja," +
                " xylosandrusmorigeruscurtulus, phomaquema, lc_corsv, lc_vector_brevipalpus_sp, xyleborus_sp, manchaauroleada, estatus" +
                " FROM tDatosPlanta " +
                " WHERE idparcela = " + idEvaluacion;
        System.out.println("QUERY "+query);

        Cursor cursor = db.rawQuery(query,  null);
        // The row count sizes the outer array before reading, and each row is stored at index
        // itera in cursor order. No matching row gives an empty outer array rather than null.
        sizes[0] = cursor.getCount();
        sizes[1] = cursor.getColumnCount();

        // Array.newInstance with {rows, columns} builds a rectangular String[rows][34]. The 34
        // fixed indices below must match the SELECT list. idEvaluacion is compared with the
        // idparcela column.
        String [][] huemales = (String[][]) Array. newInstance ( String .class , sizes);
        int itera = 0;

        try{
            while(cursor.moveToNext()) {
                huemales[itera][0] = cursor.getString(0);
                huemales[itera][1] = cursor.getString(1);
                huemales[itera][2] = cursor.getString(2);
                huemales[itera][3] = cursor.getString(3);
                huemales[itera][4] = cursor.getString(4);
                huemales[itera][5] = cursor.getString(5);
                huemales[itera][6] = cursor.getString(6);
                huemales[itera][7] = cursor.getString(7);
                huemales[itera][8] = cursor.getString(8);
                huemales[itera][9] = cursor.getString(9);
                huemales[itera][10] = cursor.getString(10);
                huemales[itera][11] = cursor.getString(11);
                huemales[itera][12] = cursor.getString(12);
                huemales[itera][13] = cursor.getString(13);
                huemales[itera][14] = cursor.getString(14);
                huemales[itera][15] = cursor.getString(15);
                huemales[itera][16] = cursor.getString(16);
                huemales[itera][17] = cursor.getString(17);
                huemales[itera][18] = cursor.getString(18);
                huemales[itera][19] = cursor.getString(19);
                huemales[itera][20] = cursor.getString(20);
                huemales[itera][21] = cursor.getString(21);
                huemales[itera][22] = cursor.getString(22);
                huemales[itera][23] = cursor.getString(23);
                huemales[itera][24] = cursor.getString(24);
                huemales[itera][25] = cursor.getString(25);
                huemales[itera][26] = cursor.getString(26);
                huemales[itera][27] = cursor.getString(27);
                huemales[itera][28] = cursor.getString(28);
                huemales[itera][29] = cursor.getString(29);
                huemales[itera][30] = cursor.getString(30);
                huemales[itera][31] = cursor.getString(31);
                huemales[itera][32] = cursor.getString(32);
                huemales[itera][33] = cursor.getString(33);
                itera ++;

            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return huemales;
    }

    public String[][] getDatosPlantaAreasExploracion(int idEvaluacion){
        openReadableDB();
        int[] sizes = new int[2];
        String query =   "SELECT " +
                " idparcela, noplanta, edadplanta, " +
                " edadrecepa, ramasproductivas, severidadplanta, " +
                " ebajo1, ebajo2, ebajo3, emedio4, emedio5, emedio6, emedio7, ealto8, ealto9, ealto10, " +
                " antracnosis, xylella, xylosandruscompactus, " +
                " xylosandrusmorigeruscurtulus, lc_corsv, lc_vector_brevipalpus_sp, xyleborus_sp, estatus" +
                " FROM tDatosPlantaRV " +
                " WHERE idparcela = " + idEvaluacion;
        System.out.println("QUERY "+query);

        Cursor cursor = db.rawQuery(query,  null);
        // Same shape as the mobile-parcel read, but from tDatosPlantaRV with 24 columns.
        // idEvaluacion is compared with idparcela, and no matching row gives an empty outer array.
        sizes[0] = cursor.getCount();
        sizes[1] = cursor.getColumnCount();

        // Rectangular String[rows][24]. The indices 0 to 23 below follow the SELECT order, so
        // columns must be added or removed in both places together.
        String [][] huemales = (String[][]) Array. newInstance ( String .class , sizes);
        int itera = 0;

        try{
            while(cursor.moveToNext()) {
                huemales[itera][0] = cursor.getString(0);
                huemales[itera][1] = cursor.getString(1);
                huemales[itera][2] = cursor.getString(2);
                huemales[itera][3] = cursor.getString(3);
                huemales[itera][4] = cursor.getString(4);
                huemales[itera][5] = cursor.getString(5);
                huemales[itera][6] = cursor.getString(6);
                huemales[itera][7] = cursor.getString(7);
                huemales[itera][8] = cursor.getString(8);
                huemales[itera][9] = cursor.getString(9);
                huemales[itera][10] = cursor.getString(10);
                huemales[itera][11] = cursor.getString(11);
                huemales[itera][12] = cursor.getString(12);
                huemales[itera][13] = cursor.getString(13);
                huemales[itera][14] = cursor.getString(14);
                huemales[itera][15] = cursor.getString(15);
                huemales[itera][16] = cursor.getString(16);
                huemales[itera][17] = cursor.getString(17);
                huemales[itera][18] = cursor.getString(18);
                huemales[itera][19] = cursor.getString(19);
                huemales[itera][20] = cursor.getString(20);
                huemales[itera][21] = cursor.getString(21);
                huemales[itera][22] = cursor.getString(22);
                huemales[itera][23] = cursor.getString(23);
                itera ++;

            }
        }
        finally{
            cursor.close();
        }
        closeDB();

        return huemales;
    }

}
