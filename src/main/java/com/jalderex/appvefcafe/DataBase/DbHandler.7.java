package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds one database handle and one compiled insert statement shared by all methods. An insert
 * batch is a begin... call, then any number of matching insert... calls, then a save... call.
 */
public class DbHandler extends Application {

    private SQLiteDatabase db;
    private SQLiteStatement stmt;

    // EXPORTAR LOS DATOS DE EVALUACIONES DE PARCELAS A .CSV
    public void exportExcel(String idP, String idE, String condicion, String idReporte, String tipo) {
        // A one-cell row holding a tab, written as a spacer line between sections.
        String[] tab = {"\t"};
        String[] t_parcela = {"INFORMACION PARCELA"};
        String[] t_evaluacion = {"INFORMACION EVALUACION"};
        String[] t_planta = {"INFORMACION PLANTAS"};
        String query_parcela = " SELECT * FROM tParcelaMovil WHERE idparcela = ? ";
        String query_evaluacion = null;
        String query_plantas = null;
        // Only "fija" and "movil" set the evaluation and plant queries; any other value leaves
        // both null when they reach rawQuery. tipo is read before the try block, so a null tipo
        // throws NullPointerException to the caller instead of being logged.
        if (tipo.equals("fija")) {
            query_evaluacion = "SELECT * FROM tEvaluacionFija WHERE idevaluacion = ? ";
            query_plantas = " SELECT * FROM tDatosPlantaFija WHERE idevaluacion = ? ";
        } else if (tipo.equals("movil")) {
            query_evaluacion = "SELECT * FROM tEvaluacionMovil WHERE idevaluacion = ? ";
            query_plantas = " SELECT * FROM tDatosPlanta WHERE idevaluacion = ? ";
        }

        // Output goes to APPVEFcafe under the external storage root. The result of mkdirs is not
        // checked, so a failure only shows up when the writer opens the file.
        File carp = new File(Environment.getExternalStorageDirectory(), "/APPVEFcafe/");
        if (!carp.exists()) {
            carp.mkdirs();
        }

        //GUARDAR A .CSV
        File file = new File(carp, idReporte);

        // A failure here is only printed. The FileWriter below still opens the path, and it
        // truncates any earlier file with the same idReporte.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileWriter fw = new FileWriter(file);
            CSVWriter csvWrite = new CSVWriter(fw);
            // All three cursors are opened before any output is written, and each stays open until
            // its own section is done.
            openReadableDB();
            // String.valueOf on a null id gives the text "null", so a null id is bound as that
            // string rather than as SQL NULL.
            Cursor c_parcela = db.rawQuery(query_parcela, new String[]{String.valueOf(idP)});
            Cursor c_evaluacion = db.rawQuery(query_evaluacion, new String[]{String.valueOf(idE)});
            Cursor c_plantas = db.rawQuery(query_plantas, new String[]{String.valueOf(idE)});

            //PARCELA
            csvWrite.writeNext(t_parcela);
            csvWrite.writeNext(tab);

            // The header and the value rows use the same index list, so both must change together
            // or names and values drift apart. Columns 0, 1 and 22 are left out and column 8
            // appears twice: 7 + 1 + 13 + 1 = 22 cells per line.
            String[] arrCol_parcela = new String[]{c_parcela.getColumnName(2), c_parcela.getColumnName(3), c_parcela.getColumnName(4), c_parcela.getColumnName(5), c_parcela.getColumnName(6), c_parcela.getColumnName(7), c_parcela.getColumnName(8),
                    c_parcela.getColumnName(8), c_parcela.getColumnName(9), c_parcela.getColumnName(10), c_parcela.getColumnName(11), c_parcela.getColumnName(12), c_parcela.getColumnName(13), c_parcela.getColumnName(14), c_parcela.getColumnName(15),
                    c_parcela.getColumnName(16), c_parcela.getColumnName(17), c_parcela.getColumnName(18), c_parcela.getColumnName(19), c_parcela.getColumnName(20), c_parcela.getColumnName(21), c_parcela.getColumnName(23)};

            csvWrite.writeNext(arrCol_parcela);

            while (c_parcela.moveToNext()) {
                // Must mirror arrCol_parcela index for index, including the repeated column 8.
                String[] arrStr = {
                        c_parcela.getString(2), c_parcela.getString(3), c_parcela.getString(4),
                        c_parcela.getString(5), c_parcela.getString(6), c_parcela.getString(7),
                        c_parcela.getString(8), c_parcela.getString(8), c_parcela.getString(9),
                        c_parcela.getString(10), c_parcela.getString(11), c_parcela.getString(12),
                        c_parcela.getString(13), c_parcela.getString(14), c_parcela.getString(15),
                        c_parcela.getString(16), c_parcela.getString(17), c_parcela.getString(18),
                        c_parcela.getString(19), c_parcela.getString(20), c_parcela.getString(21),
                        c_parcela.getString(23)};

                csvWrite.writeNext(arrStr);
            }

            c_parcela.close();

            //EVALUACION
            csvWrite.writeNext(tab);

            csvWrite.writeNext(t_evaluacion);

            csvWrite.writeNext(tab);

            //SI ES FIJA
            if (tipo.equals("fija")) {

                // Takes column 3, then 5 to 65, then 67: 1 + 61 + 1 = 63 cells. The cursor needs
                // at least 68 columns, and the value rows below must use the same indexes.
                String[] arrCol_evalFija = {
                        c_evaluacion.getColumnName(3), c_evaluacion.getColumnName(5), c_evaluacion.getColumnName(6),
                        c_evaluacion.getColumnName(7), c_evaluacion.getColumnName(8), c_evaluacion.getColumnName(9),
                        c_evaluacion.getColumnName(10), c_evaluacion.getColumnName(11), c_evaluacion.getColumnName(12),
                        c_evaluacion.getColumnName(13), c_evaluacion.getColumnName(14), c_evaluacion.getColumnName(15),
                        c_evaluacion.getColumnName(16), c_evaluacion.getColumnName(17), c_evaluacion.getColumnName(18),
                        c_evaluacion.getColumnName(19), c_evaluacion.getColumnName(20), c_evaluacion.getColumnName(21),
                        c_evaluacion.getColumnName(22), c_evaluacion.getColumnName(23), c_evaluacion.getColumnName(24),
                        c_evaluacion.getColumnName(25), c_evaluacion.getColumnName(26), c_evaluacion.getColumnName(27),
                        c_evaluacion.getColumnName(28), c_evaluacion.getColumnName(29), c_evaluacion.getColumnName(30),
                        c_evaluacion.getColumnName(31), c_evaluacion.getColumnName(32), c_evaluacion.getColumnName(33),
                        c_evaluacion.getColumnName(34), c_evaluacion.getColumnName(35), c_evaluacion.getColumnName(36),
                        c_evaluacion.getColumnName(37), c_evaluacion.getColumnName(38), c_evaluacion.getColumnName(39),
                        c_evaluacion.getColumnName(40), c_evaluacion.getColumnName(41), c_evaluacion.getColumnName(42),
                        c_evaluacion.getColumnName(43), c_evaluacion.getColumnName(44), c_evaluacion.getColumnName(45),
                        c_evaluacion.getColumnName(46), c_evaluacion.getColumnName(47), c_evaluacion.getColumnName(48),
                        c_evaluacion.getColumnName(49), c_evaluacion.getColumnName(50), c_evaluacion.getColumnName(51),
                        c_evaluacion.getColumnName(52), c_evaluacion.getColumnName(53), c_evaluacion.getColumnName(54),
                        c_evaluacion.getColumnName(55), c_evaluacion.getColumnName(56), c_evaluacion.getColumnName(57),
                        c_evaluacion.getColumnName(58), c_evaluacion.getColumnName(59), c_evaluacion.getColumnName(60),
                        c_evaluacion.getColumnName(61), c_evaluacion.getColumnName(62), c_evaluacion.getColumnName(63),
                        c_evaluacion.getColumnName(64), c_evaluacion.getColumnName(65), c_evaluacion.getColumnName(67)
                };

                csvWrite.writeNext(arrCol_evalFija);

                while (c_evaluacion.moveToNext()) {

                    // Same 63 indexes as arrCol_evalFija, in the same order.
                    String[] arrStr = {
                            c_evaluacion.getString(3), c_evaluacion.getString(5), c_evaluacion.getString(6), c_evaluacion.getString(7),
                            c_evaluacion.getString(8), c_evaluacion.getString(9), c_evaluacion.getString(10), c_evaluacion.getString(11),
                            c_evaluacion.getString(12), c_evaluacion.getString(13), c_evaluacion.getString(14), c_evaluacion.getString(15),
                            c_evaluacion.getString(16), c_evaluacion.getString(17), c_evaluacion.getString(18), c_evaluacion.getString(19),
                            c_evaluacion.getString(20), c_evaluacion.getString(21), c_evaluacion.getString(22), c_evaluacion.getString(23),
                            c_evaluacion.getString(24), c_evaluacion.getString(25), c_evaluacion.getString(26), c_evaluacion.getString(27),
                            c_evaluacion.getString(28), c_evaluacion.getString(29), c_evaluacion.getString(30), c_evaluacion.getString(31),
                            c_evaluacion.getString(32), c_evaluacion.getString(33), c_evaluacion.getString(34), c_evaluacion.getString(35),
                            c_evaluacion.getString(36), c_evaluacion.getString(37), c_evaluacion.getString(38), c_evaluacion.getString(39),
                            c_evaluacion.getString(40), c_evaluacion.getString(41), c_evaluacion.getString(42), c_evaluacion.getString(43),
                            c_evaluacion.getString(44), c_evaluacion.getString(45), c_evaluacion.getString(46), c_evaluacion.getString(47),
                            c_evaluacion.getString(48), c_evaluacion.getString(49), c_evaluacion.getString(50), c_evaluacion.getString(51),
                            c_evaluacion.getString(52), c_evaluacion.getString(53), c_evaluacion.getString(54), c_evaluacion.getString(55),
                            c_evaluacion.getString(56), c_evaluacion.getString(57), c_evaluacion.getString(58), c_evaluacion.getString(59),
                            c_evaluacion.getString(60), c_evaluacion.getString(61), c_evaluacion.getString(62), c_evaluacion.getString(63),
                            c_evaluacion.getString(64), c_evaluacion.getString(65), c_evaluacion.getString(67)};

                    csvWrite.writeNext(arrStr);
                }

                c_evaluacion.close();

                //PLANTAS
                csvWrite.writeNext(tab);
                csvWrite.writeNext(t_planta);
                csvWrite.writeNext(tab);

                // Columns 3 to 53, which is 51 cells, so tDatosPlantaFija needs at least 54
                // columns. colsDPlantas below must take the same range.
                String[] colsPlantas = {
                        c_plantas.getColumnName(3), c_plantas.getColumnName(4), c_plantas.getColumnName(5), c_plantas.getColumnName(6),
                        c_plantas.getColumnName(7), c_plantas.getColumnName(8), c_plantas.getColumnName(9), c_plantas.getColumnName(10),
                        c_plantas.getColumnName(11), c_plantas.getColumnName(12), c_plantas.getColumnName(13), c_plantas.getColumnName(14),
                        c_plantas.getColumnName(15), c_plantas.getColumnName(16), c_plantas.getColumnName(17), c_plantas.getColumnName(18),
                        c_plantas.getColumnName(19), c_plantas.getColumnName(20), c_plantas.getColumnName(21), c_plantas.getColumnName(22),
                        c_plantas.getColumnName(23), c_plantas.getColumnName(24), c_plantas.getColumnName(25), c_plantas.getColumnName(26),
                        c_plantas.getColumnName(27), c_plantas.getColumnName(28), c_plantas.getColumnName(29), c_plantas.getColumnName(30),
                        c_plantas.getColumnName(31), c_plantas.getColumnName(32), c_plantas.getColumnName(33), c_plantas.getColumnName(34),
                        c_plantas.getColumnName(35), c_plantas.getColumnName(36), c_plantas.getColumnName(37), c_plantas.getColumnName(38),
                        c_plantas.getColumnName(39), c_plantas.getColumnName(40), c_plantas.getColumnName(41), c_plantas.getColumnName(42),
                        c_plantas.getColumnName(43), c_plantas.getColumnName(44), c_plantas.getColumnName(45), c_plantas.getColumnName(46),
                        c_plantas.getColumnName(47), c_plantas.getColumnName(48), c_plantas.getColumnName(49), c_plantas.getColumnName(50),
                        c_plantas.getColumnName(51), c_plantas.getColumnName(52), c_plantas.getColumnName(53)
                };

                csvWrite.writeNext(colsPlantas);

                // Each row is getColumnCount() wide, but only the first 51 slots (columns 3 to 53)
                // are copied into it below. Any later slots stay null when the row is written.
                String[][] array_plantas = new String[c_plantas.getCount()][c_plantas.getColumnCount()];

                // j counts the rows read so far, so it stays below getCount() and always points at
                // a row allocated above.
                int j = 0;
                while (c_plantas.moveToNext()) {
                    String[] colsDPlantas =
                            {
                                    c_plantas.getString(3), c_plantas.getString(4), c_plantas.getString(5), c_plantas.getString(6), c_plantas.getString(7), c_plantas.getString(8), c_plantas.getString(9),
                                    c_plantas.getString(10), c_plantas.getString(11), c_plantas.getString(12), c_plantas.getString(13), c_plantas.getString(14), c_plantas.getString(15), c_plantas.getString(16),
                                    c_plantas.getString(17), c_plantas.getString(18), c_plantas.getString(19), c_plantas.getString(20), c_plantas.getString(21), c_plantas.getString(22), c_plantas.getString(23),
                                    c_plantas.getString(24), c_plantas.getString(25), c_plantas.getString(26), c_plantas.getString(27), c_plantas.getString(28), c_plantas.getString(29), c_plantas.getString(30),
                                    c_plantas.getString(31), c_plantas.getString(32), c_plantas.getString(33), c_plantas.getString(34), c_plantas.getString(35), c_plantas.getString(36), c_plantas.getString(37),
                                    c_plantas.getString(38), c_plantas.getString(39), c_plantas.getString(40), c_plantas.getString(41), c_plantas.getString(42), c_plantas.getString(43), c_plantas.getString(44),
                                    c_plantas.getString(45), c_plantas.getString(46), c_plantas.getString(47), c_plantas.getString(48), c_plantas.getString(49), c_plantas.getString(50), c_plantas.getString(51),
                                    c_plantas.getString(52), c_plantas.getString(53)
                            };
                    array_plantas[j][0] = colsDPlantas[0];
                    array_plantas[j][1] = colsDPlantas[1];
                    array_plantas[j][2] = colsDPlantas[2];
                    array_plantas[j][3] = colsDPlantas[3];
                    array_plantas[j][4] = colsDPlantas[4];
                    array_plantas[j][5] = colsDPlantas[5];
                    array_plantas[j][6] = colsDPlantas[6];
                    array_plantas[j][7] = colsDPlantas[7];
                    array_plantas[j][8] = colsDPlantas[8];
                    array_plantas[j][9] = colsDPlantas[9];
                    array_plantas[j][10] = colsDPlantas[10];
                    array_plantas[j][11] = colsDPlantas[11];
                    array_plantas[j][12] = colsDPlantas[12];
                    array_plantas[j][13] = colsDPlantas[13];
                    array_plantas[j][14] = colsDPlantas[14];
                    array_plantas[j][15] = colsDPlantas[15];
                    array_plantas[j][16] = colsDPlantas[16];
                    array_plantas[j][17] = colsDPlantas[17];
                    array_plantas[j][18] = colsDPlantas[18];
                    array_plantas[j][19] = colsDPlantas[19];
                    array_plantas[j][20] = colsDPlantas[20];
                    array_plantas[j][21] = colsDPlantas[21];
                    array_plantas[j][22] = colsDPlantas[22];
                    array_plantas[j][23] = colsDPlantas[23];
                    array_plantas[j][24] = colsDPlantas[24];
                    array_plantas[j][25] = colsDPlantas[25];
                    array_plantas[j][26] = colsDPlantas[26];
                    array_plantas[j][27] = colsDPlantas[27];
                    array_plantas[j][28] = colsDPlantas[28];
                    array_plantas[j][29] = colsDPlantas[29];
                    array_plantas[j][30] = colsDPlantas[30];
                    array_plantas[j][31] = colsDPlantas[31];
                    array_plantas[j][32] = colsDPlantas[32];
                    array_plantas[j][33] = colsDPlantas[33];
                    array_plantas[j][34] = colsDPlantas[34];
                    array_plantas[j][35] = colsDPlantas[35];
                    array_plantas[j][36] = colsDPlantas[36];
                    array_plantas[j][37] = colsDPlantas[37];
                    array_plantas[j][38] = colsDPlantas[38];
                    array_plantas[j][39] = colsDPlantas[39];
                    array_plantas[j][40] = colsDPlantas[40];
                    array_plantas[j][41] = colsDPlantas[41];
                    array_plantas[j][42] = colsDPlantas[42];
                    array_plantas[j][43] = colsDPlantas[43];
                    array_plantas[j][44] = colsDPlantas[44];
                    array_plantas[j][45] = colsDPlantas[45];
                    array_plantas[j][46] = colsDPlantas[46];
                    array_plantas[j][47] = colsDPlantas[47];
                    array_plantas[j][48] = colsDPlantas[48];
                    array_plantas[j][49] = colsDPlantas[49];
                    array_plantas[j][50] = colsDPlantas[50];

                    csvWrite.writeNext(array_plantas[j]);
                    j++;
                }
                c_plantas.close();


            } else if (tipo.equals("movil")) {
                //SI ES MOVIL

                String[] arrCol_evalMovil = {
                        c_evaluacion.getColumnName(3), c_evaluacion.getColumnName(5), c_evaluacion.getColumnName(6),
                        c_evaluacion.getColumnName(7), c_evaluacion.getColumnName(8), c_evaluacion.getColumnName(9),
                        c_evaluacion.getColumnName(10), c_evaluacion.getColumnName(11), c_evaluacion.getColumnName(12),
                        c_evaluacion.getColumnName(13), c_evaluacion.getColumnName(14), c_evaluacion.getColumnName(15),
                        c_evaluacion.getColumnName(16), c_evaluacion.getColumnName(17), c_evaluacion.getColumnName(18),
                        c_evaluacion.getColumnName(19), c_evaluacion.getColumnName(20), c_evaluacion.getColumnName(21),
                        c_evaluacion.getColumnName(22), c_evaluacion.getColumnName(23), c_evaluacion.getColumnName(24),
                        c_evaluacion.getColumnName(25), c_evaluacion.getColumnName(26), c_evaluacion.getColumnName(27),
                        c_evaluacion.getColumnName(28), c_evaluacion.getColumnName(29), c_evaluacion.getColumnName(30),
                        c_evaluacion.getColumnName(31), c_evaluacion.getColumnName(32), c_evaluacion.getColumnName(33),
                        c_evaluacion.getColumnName(34), c_evaluacion.getColumnName(35), c_evaluacion.getColumnName(36),
                        c_evaluacion.getColumnName(37), c_evaluacion.getColumnName(38), c_evaluacion.getColumnName(39),
                        c_evaluacion.getColumnName(40), c_evaluacion.getColumnName(41)
                };

                // This header holds column 3, then 5 to 41: 38 cells. The value rows below use the
                // same indexes.
                csvWrite.writeNext(arrCol_evalMovil);

                while (c_evaluacion.moveToNext()) {

                    String[] arrStr = {
                            c_evaluacion.getString(3), c_evaluacion.getString(5), c_evaluacion.getString(6), c_evaluacion.getString(7),
                            c_evaluacion.getString(8), c_evaluacion.getString(9), c_evaluacion.getString(10), c_evaluacion.getString(11),
                            c_evaluacion.getString(12), c_evaluacion.getString(13), c_evaluacion.getString(14), c_evaluacion.getString(15),
                            c_evaluacion.getString(16), c_evaluacion.getString(17), c_evaluacion.getString(18), c_evaluacion.getString(19),
                            c_evaluacion.getString(20), c_evaluacion.getString(21), c_evaluacion.getString(22), c_evaluacion.getString(23),
                            c_evaluacion.getString(24), c_evaluacion.getString(25), c_evaluacion.getString(26), c_evaluacion.getString(27),
                            c_evaluacion.getString(28), c_evaluacion.getString(29), c_evaluacion.getString(30), c_evaluacion.getString(31),
                            c_evaluacion.getString(32), c_evaluacion.getString(33), c_evaluacion.getString(34), c_evaluacion.getString(35),
                            c_evaluacion.getString(36), c_evaluacion.getString(37), c_evaluacion.getString(38), c_evaluacion.getString(39),
                            c_evaluacion.getString(40), c_evaluacion.getString(41)};

                    csvWrite.writeNext(arrStr);

                }

                c_evaluacion.close();


                //PLANTAS
                csvWrite.writeNext(tab);
                csvWrite.writeNext(t_planta);
                csvWrite.writeNext(tab);

                // Columns 3 to 29, which is 27 cells, so tDatosPlanta needs at least 30 columns.
                String[] colsPlantas = {
                        c_plantas.getColumnName(3), c_plantas.getColumnName(4), c_plantas.getColumnName(5), c_plantas.getColumnName(6),
                        c_plantas.getColumnName(7), c_plantas.getColumnName(8), c_plantas.getColumnName(9), c_plantas.getColumnName(10),
                        c_plantas.getColumnName(11), c_plantas.getColumnName(12), c_plantas.getColumnName(13), c_plantas.getColumnName(14),
                        c_plantas.getColumnName(15), c_plantas.getColumnName(16), c_plantas.getColumnName(17), c_plantas.getColumnName(18),
                        c_plantas.getColumnName(19), c_plantas.getColumnName(20), c_plantas.getColumnName(21), c_plantas.getColumnName(22),
                        c_plantas.getColumnName(23), c_plantas.getColumnName(24), c_plantas.getColumnName(25), c_plantas.getColumnName(26),
                        c_plantas.getColumnName(27), c_plantas.getColumnName(28), c_plantas.getColumnName(29)
                };

                csvWrite.writeNext(colsPlantas);

                // Same shape as the fija branch: each row is getColumnCount() wide and only the
                // first 27 slots (columns 3 to 29) are filled. The rest stay null.
                String[][] array_plantas = new String[c_plantas.getCount()][c_plantas.getColumnCount()];

                int j = 0;
                while (c_plantas.moveToNext()) {
                    String[] colsDPlantas =
                            {
                                    c_plantas.getString(3), c_plantas.getString(4), c_plantas.getString(5), c_plantas.getString(6), c_plantas.getString(7), c_plantas.getString(8), c_plantas.getString(9), c_plantas.getString(10),
                                    c_plantas.getString(11), c_plantas.getString(12), c_plantas.getString(13), c_plantas.getString(14), c_plantas.getString(15), c_plantas.getString(16), c_plantas.getString(17),
                                    c_plantas.getString(18), c_plantas.getString(19), c_plantas.getString(20), c_plantas.getString(21), c_plantas.getString(22), c_plantas.getString(23), c_plantas.getString(24),
                                    c_plantas.getString(25), c_plantas.getString(26), c_plantas.getString(27), c_plantas.getString(28), c_plantas.getString(29)
                            };
                    array_plantas[j][0] = colsDPlantas[0];
                    array_plantas[j][1] = colsDPlantas[1];
                    array_plantas[j][2] = colsDPlantas[2];
                    array_plantas[j][3] = colsDPlantas[3];
                    array_plantas[j][4] = colsDPlantas[4];
                    array_plantas[j][5] = colsDPlantas[5];
                    array_plantas[j][6] = colsDPlantas[6];
                    array_plantas[j][7] = colsDPlantas[7];
                    array_plantas[j][8] = colsDPlantas[8];
                    array_plantas[j][9] = colsDPlantas[9];
                    array_plantas[j][10] = colsDPlantas[10];
                    array_plantas[j][11] = colsDPlantas[11];
                    array_plantas[j][12] = colsDPlantas[12];
                    array_plantas[j][13] = colsDPlantas[13];
                    array_plantas[j][14] = colsDPlantas[14];
                    array_plantas[j][15] = colsDPlantas[15];
                    array_plantas[j][16] = colsDPlantas[16];
                    array_plantas[j][17] = colsDPlantas[17];
                    array_plantas[j][18] = colsDPlantas[18];
                    array_plantas[j][19] = colsDPlantas[19];
                    array_plantas[j][20] = colsDPlantas[20];
                    array_plantas[j][21] = colsDPlantas[21];
                    array_plantas[j][22] = colsDPlantas[22];
                    array_plantas[j][23] = colsDPlantas[23];
                    array_plantas[j][24] = colsDPlantas[24];
                    array_plantas[j][25] = colsDPlantas[25];
                    array_plantas[j][26] = colsDPlantas[26];

                    csvWrite.writeNext(array_plantas[j]);
                    j++;
                }
                c_plantas.close();

            }

            // Closing the CSVWriter also flushes and closes the FileWriter. The rows are only sure
            // to be on disk after this call.
            csvWrite.close();

        } catch (Exception sqlEx) {
            // Any SQL or I/O failure is only logged and the method returns normally, so the caller
            // gets no signal that the file is partial or missing.
            Log.e("Exception", sqlEx.getMessage(), sqlEx);
        }
    }

    //DATOS DESCARGADOS

    // SENTENCIAS PARA LA INSERCION DE DATOS DESCARGADOS COORDENADAS POLIGONOS
    public void beginStatementCoordenadas() {
        // Opens the database for writing and starts a transaction that stays open until a save
        // method runs. stmt is replaced, so only one batch can be in progress at a time.
        openWriteableDB();
        // Grouping the inserts in one transaction gives a single commit for the whole download.
        db.beginTransaction();
        stmt = db.compileStatement("INSERT INTO tCoordenadasPoligono (minx, maxx, miny, maxy) VALUES (?,?,?,?);");
    }

    // SENTENCIAS PARA LA INSERCION DE DATOS DESCARGADOS ESTADISTICAS DE PARCELAS
    public void beginStatementDatosDescargados() {
        openWriteableDB();
        // Eight parameters, in the order insertDatosDescargados binds them.
        db.beginTransaction();
        stmt = db.compileStatement("INSERT INTO tEstadisticosDescargados (idparcela, clave, sevplantprom , incidenciaplanta , sevhojaprom , incidenciahoja , fecha ,estatus) VALUES (?,?,?,?,?,?,?,?);");
    }

    // SENTENCIAS PARA LA INSERCION DE DATOS DESCARGADOS HORAS FAVORABLES DE PARCELAS
    public void beginStatementDatosHorasFavorablesDescargados() {
        openWriteableDB();
        db.beginTransaction();
        // Six parameters, in the order insertDatosHorasFavorablesDescargados binds them.
        stmt = db.compileStatement("INSERT INTO tHorasFavorables (idparcela, clave, semyear , fecha , hfavorables ,estatus) VALUES (?,?,?,?,?,?);");
    }

    // INSERT A LA BASE DE DATOS
    public void insertDatosCoordenadas(String minX, String maxX, String minY, String maxY) {
        // Must follow beginStatementCoordenadas, because stmt holds whichever insert was compiled
        // last. After a different begin, these values would be bound to that other statement.
        // bindString rejects null, so every argument must be non-null. All values are bound as
        // text and stored according to the column's affinity.
        stmt.bindString(1, minX);
        stmt.bindString(2, maxX);
        stmt.bindString(3, minY);
        stmt.bindString(4, maxY);
        stmt.executeInsert();
        // Clearing the bindings keeps one row's values from carrying into the next row.
        stmt.clearBindings();

    }

    // INSERT A LA BASE DE DATOS
    public void insertDatosDescargados(String idParcela, String clave, String sevPlantaProm, String incidenciaPlanta, String sevHojaProm, String incidenciaHoja, String fecha, String estatus) {
        // Needs beginStatementDatosDescargados first. The eight arguments must be non-null and
        // follow the INSERT column list in order.
        stmt.bindString(1, idParcela);
        stmt.bindString(2, clave);
        stmt.bindString(3, sevPlantaProm);
        stmt.bindString(4, incidenciaPlanta);
        stmt.bindString(5, sevHojaProm);
        stmt.bindString(6, incidenciaHoja);
        stmt.bindString(7, fecha);
        stmt.bindString(8, estatus);
        stmt.executeInsert();
        stmt.clearBindings();

    }

    // INSERT A LA BASE DE DATOS
    public void insertDatosHorasFavorablesDescargados(String idParcela, String clave, String semYear, String fecha, String hFavorables, String estatus) {
        // Needs beginStatementDatosHorasFavorablesDescargados first. The six arguments must be
        // non-null and follow the INSERT column list in order.
        stmt.bindString(1, idParcela);
        stmt.bindString(2, clave);
        stmt.bindString(3, semYear);
        stmt.bindString(4, fecha);
        stmt.bindString(5, hFavorables);
        stmt.bindString(6, estatus);
        stmt.executeInsert();
        stmt.clearBindings();
    }

    // TERMINA LAS OPERACIONES DE INSERCION
    public void saveDatosCoordenadas() {
        // Marking success before endTransaction commits every insert of the batch at once; ending
        // without it rolls them all back. The database is then closed, so the next batch needs a
        // new begin call.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    // TERMINA LAS OPERACIONES DE INSERCION DATOS DESCARGADOS
    public void saveDatosDescargados() {
        // Runs the same three steps as saveDatosCoordenadas, so either method ends whatever batch
        // is open, including a horas favorables batch.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

}
