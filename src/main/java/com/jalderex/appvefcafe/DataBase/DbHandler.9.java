package com.jalderex.appvefcafe.DataBase;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Application subclass that nests the database helper. The helper is a static nested class, so it
 * keeps no hidden reference to an Application instance.
 */
public class DbHandler extends Application {

    /**
     * Owns the whole local schema. It drops and recreates thirteen tables, creates
     * claves_parcelas_fijas, and seeds 52 weekly evaluation ranges.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper calls this only when the database file has no schema version yet, and
         * runs it inside its own transaction. If any execSQL here throws, everything rolls back
         * and the next open retries from scratch. SQLite maps the declared types by affinity:
         * VARCHAR(n) becomes TEXT with n never enforced, FLOAT and DOUBLE become REAL, and DATE
         * becomes NUMERIC. A column declared INTEGER PRIMARY KEY aliases the rowid, so inserting
         * null for it assigns the next free id.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Drop any previous tables before creating them again
            db.execSQL("DROP TABLE IF EXISTS tParcelaMovil");
            // None of these tables declares a foreign key, so the drop order carries no dependency
            // and can be rearranged freely. Because of IF EXISTS, each drop is a no-op on a
            // brand-new file.
            db.execSQL("DROP TABLE IF EXISTS tDatosPlanta");
            db.execSQL("DROP TABLE IF EXISTS tEvaluacionMovil");
            db.execSQL("DROP TABLE IF EXISTS tDatosPlantaFija");
            db.execSQL("DROP TABLE IF EXISTS tEvaluacionFija");
            db.execSQL("DROP TABLE IF EXISTS tFechasTiposEval");
            db.execSQL("DROP TABLE IF EXISTS tLogEvaluaciones");
            db.execSQL("DROP TABLE IF EXISTS tBrocasTrampa");
            db.execSQL("DROP TABLE IF EXISTS tCoordenadasPoligono");
            db.execSQL("DROP TABLE IF EXISTS tEstadisticosDescargados");
            db.execSQL("DROP TABLE IF EXISTS tHorasFavorables");
            db.execSQL("DROP TABLE IF EXISTS tEvaluacionRV");
            // claves_parcelas_fijas is not in this drop list. If it already exists, its CREATE IF
            // NOT EXISTS below leaves it and its rows as they are.
            db.execSQL("DROP TABLE IF EXISTS tDatosPlantaRV");

            // Base table where the parcels are stored
            db.execSQL("CREATE TABLE IF NOT EXISTS  tParcelaMovil ("  +
                    "idparcela INTEGER PRIMARY KEY, idtecnico INTEGER NOT NULL, evaluador VARCHAR(250) NOT NULL, clave VARCHAR(50) NOT NULL ,"  +
                    " estado VARCHAR(100), municipio VARCHAR(100), localidad VARCHAR(100), finca VARCHAR(100),"  +
                    " composicion VARCHAR(100), tiponoorganico VARCHAR(100), manejo VARCHAR(100), fenologia VARCHAR(100),"  +
                    " sombra VARCHAR(100), espaciamiento VARCHAR(50), variedad VARCHAR(100), longitud VARCHAR(100), latitud VARCHAR(100), altitud VARCHAR(100),"  +
                    " edadplantacion FLOAT, disenioplanta VARCHAR(100), hectareas FLOAT, tipoVivero VARCHAR(100), tipoTraspatio VARCHAR(100), fecharegistro DATE,"  +
                    " semanaeval VARCHAR(100),tipoparcela VARCHAR(20), sincronizada INTEGER, estatus INTEGER );");

            // Table where the plants of each parcel are saved in the local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tDatosPlanta (idplanta INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idevaluacion INTEGER NOT NULL, noplanta INTEGER, " +
                        "edadplanta FLOAT, edadrecepa FLOAT, ramasproductivas INTEGER, severidadplanta FLOAT, ebajo1 FLOAT, ebajo2 FLOAT, ebajo3 FLOAT, emedio4 FLOAT, emedio5 FLOAT, " +
                        "emedio6 FLOAT, emedio7 FLOAT, ealto8 FLOAT, ealto9 FLOAT, ealto10 FLOAT, acarorojo INTEGER, cochinilla INTEGER, antracnosis INTEGER, " +
                        "nemagallador INTEGER, xylella INTEGER, xylosandrusmorigeruscurtulus INTEGER, nemlesionador INTEGER, maldehilachas INTEGER, ojodegallo INTEGER,broca INTEGER, " +
                        "minhoja INTEGER, xylosandruscompactus INTEGER, phomaquema INTEGER, lc_corsv INTEGER, lc_vector_brevipalpus_sp INTEGER, xyleborus_sp INTEGER, " +
                        "manchaauroleada INTEGER, semanaeval VARCHAR(30), estatus INTEGER );");

            // Table where mobile parcel assessments are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tEvaluacionMovil (idevaluacion INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idtecnico INTEGER NOT NULL, clave VARCHAR(50) NOT NULL," +
                    " noplantasevaluadas INTEGER, sevplantmin FLOAT, sevplantmax FLOAT, sevplantprom FLOAT, incidenciaplanta FLOAT, sevhojamin FLOAT," +
                    " sevhojamax FLOAT, sevhojaprom FLOAT, incidenciahoja FLOAT, p1 VARCHAR(50), p1_inc VARCHAR(50), p2 VARCHAR(50), p2_inc VARCHAR(50), p3 VARCHAR(50)," +
                    " p3_inc VARCHAR(50), p4 VARCHAR(50), p4_inc VARCHAR(50), p5 VARCHAR(50), p5_inc VARCHAR(50), p6 VARCHAR(50), p6_inc VARCHAR(50), p7 VARCHAR(50)," +
                    " p7_inc VARCHAR(50), p8 VARCHAR(50), p8_inc VARCHAR(50), p9 VARCHAR(50), p9_inc VARCHAR(50), p10 VARCHAR(50), p10_inc VARCHAR(50), p11 VARCHAR(50)," +
                    " p11_inc VARCHAR(50), p12 VARCHAR(50), p12_inc VARCHAR(50), p13 VARCHAR(50), p13_inc VARCHAR(50), p14 VARCHAR(50), p14_inc VARCHAR(50), p15 VARCHAR(50),"  +
                    " p15_inc VARCHAR(50), p16 VARCHAR(50), p16_inc VARCHAR(50), p17 VARCHAR(50), p17_inc VARCHAR(50), p18 VARCHAR(50), p18_inc VARCHAR(50),"  +
                    " comentario_eval VARCHAR(255), tipoevalmovil VARCHAR(50), fecha DATE, fechaenvio DATE, horaenvio DATE, semanaeval VARCHAR(30), estatus VARCHAR(15))");

            // Table where attributes of the plants of fixed parcels are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tDatosPlantaFija (idplanta INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idevaluacion INTEGER NOT NULL, noplanta INTEGER, "+
            "edadplanta FLOAT, edadrecepa FLOAT, defoliacion FLOAT, severidadplanta FLOAT, ebajo1 FLOAT, ebajo2 FLOAT, ebajo3 FLOAT, emedio4 FLOAT, emedio5 FLOAT, "+
            "emedio6 FLOAT, emedio7 FLOAT, ealto8 FLOAT, ealto9 FLOAT, ealto10 FLOAT, estratoBajoBroteVeg INTEGER, estratoBajoFlor INTEGER, estratoBajoAmarre INTEGER, "+
            "estratoBajoLechoso INTEGER, estratoBajoConsist INTEGER, estratoBajoMaduro INTEGER, estratoBajoRamasProd INTEGER, estratoBajoHroya INTEGER, estratoBajoHjov INTEGER, estratoBajoHviej INTEGER, "+
            "estratoMedioBrotVeg INTEGER, estratoMedioFlor INTEGER, estratoMedioAmarre INTEGER, estratoMedioLechoso INTEGER, estratoMedioConsist INTEGER, "+
            "estratoMedioMaduro INTEGER, estratoMedioRamasProd INTEGER, estratoMedioHroya INTEGER, estratoMedioHjov INTEGER, estratoMedioHviej INTEGER, "+
            "estratoAltoBroteVeg INTEGER, estratoAltoFlor INTEGER, estratoAltoAmarre INTEGER, estratoAltoLechoso INTEGER, estratoAltoConsist INTEGER, "+
            "estratoAltoMaduro INTEGER, estratoAltoRamasProd INTEGER, estratoAltoHroya INTEGER, estratoAltoHjov INTEGER, estratoAltoHviej INTEGER, "+
            "maldehilachas INTEGER, ojodegallo INTEGER,  mhierro INTEGER, minhoja INTEGER, phomaquema INTEGER, "+
            "broca INTEGER, otra INTEGER, semanaeval VARCHAR(30), estatus INTEGER )");

            // Table where fixed parcel assessments are stored in local database
            db.execSQL(" CREATE TABLE IF NOT EXISTS tEvaluacionFija (" +
                    "  idevaluacion INTEGER PRIMARY KEY," +
                    "   idparcela INTEGER NOT NULL," +
                    "   idtecnico INTEGER NOT NULL," +
                    "   clave VARCHAR(50) NOT NULL," +
                    "   noplantasevaluadas INTEGER," +
                    "   sevplantmin FLOAT," +
                    "   sevplantmax FLOAT," +
                    "   sevplantprom FLOAT," +
                    "   incidenciaplanta FLOAT," +
                    "   sevhojamin FLOAT," +
                    "   sevhojamax FLOAT," +
                    "   sevhojaprom FLOAT," +
                    "   incidenciahoja FLOAT," +
                    "   defoliacionmin FLOAT," +
                    "   defoliacionmax FLOAT," +
                    "   defoliacionprom FLOAT," +
                    "   defoliacioninc FLOAT," +
                    "   fenologiabrotes VARCHAR(50)," +
                    "   fenologiaflor VARCHAR(50)," +
                    "   fenologiaamarre VARCHAR(50)," +
                    "   fenologialechoso VARCHAR(50)," +
                    "   fenologiaconsist VARCHAR(50)," +
                    "   fenologiamaduro VARCHAR(50)," +
                    "   fenologiaramas VARCHAR(50)," +
                    "   fenologiahojasroya VARCHAR(50)," +
                    "   fenologiahojasjovenes VARCHAR(50)," +
                    "   fenologiahojasviejas VARCHAR(50)," +
                    "   'p1' VARCHAR(150)," +
                    "   'p1_min' VARCHAR," +
                    "   'p1_med' VARCHAR(100)," +
                    "   'p1_max' VARCHAR(100)," +
                    "   'p1_sum' VARCHAR(100)," +
                    "   'p2' VARCHAR(150)," +
                    "   'p2_min' VARCHAR(100)," +
                    "   'p2_med' VARCHAR(100)," +
                    "   'p2_max' VARCHAR(100)," +
                    "   'p2_sum' VARCHAR(100)," +
                    "   'p3' VARCHAR(150)," +
                    "   'p3_min' VARCHAR(100)," +
                    "   'p3_med' VARCHAR(100)," +
                    "   'p3_max' VARCHAR(100)," +
                    "   'p3_sum' VARCHAR(100)," +
                    "   'p4' VARCHAR(150)," +
                    "   'p4_min' VARCHAR(100)," +
                    "   'p4_med' VARCHAR(100)," +
                    "   'p4_max' VARCHAR(100)," +
                    "   'p4_sum' VARCHAR(100)," +
                    "   'p5' VARCHAR(150)," +
                    "   'p5_min' VARCHAR(100)," +
                    "   'p5_med' VARCHAR(100)," +
                    "   'p5_max' VARCHAR(100)," +
                    "   'p5_sum' VARCHAR(100)," +
                    "   'p6' VARCHAR(150)," +
                    "   'p6_min' VARCHAR(100)," +
                    "   'p6_med' VARCHAR(100)," +
                    "   'p6_max' VARCHAR(100)," +
                    "   'p6_sum' VARCHAR(100)," +
                    "   'p7' VARCHAR(150)," +
                    "   'p7_min' VARCHAR(100)," +
                    "   'p7_med' VARCHAR(100)," +
                    "   'p7_max' VARCHAR(100)," +
                    "   'p7_sum' VARCHAR(100),"+
                    " comentario_eval VARCHAR(255)," +
                    " fecha DATE," +
                    " fechaenvio DATE," +
                    " horaenvio DATE," +
                    " semanaeval VARCHAR(30)," +
                    " tipoevalfija VARCHAR(50)," +
                    " estatus VARCHAR(15))");

            // Table where the date ranges of the evaluations to be made are saved locally
            db.execSQL(" CREATE TABLE IF NOT EXISTS tFechasTiposEval( " +
                  "idFechaTipoEval\tINTEGER  PRIMARY KEY, " +
                  "fechaInicio\t\t\tDATE,  " +
                  "fechaFin\t\t\t\tDATE,  " +
                  "tipoEval\t\t\t\tINTEGER,  " +
                  "fechaEnvio\t\t\tDATE,  " +
                  "estatus\t\t\t\tINTEGER )");

            // Table to log information of the moment when the evaluation starts and when it ends
            db.execSQL("CREATE TABLE IF NOT EXISTS tLogEvaluaciones(idlogevaluacion INTEGER PRIMARY KEY, idparcela INTEGER, idtecnico INTEGER, tipoparcela VARCHAR(30), " +
                        "idevaluacion INTEGER, tipologevaluacion VARCHAR(50), horainicioeval DATE, latitudinicial VARCHAR(100), longitudinicial VARCHAR(100), altitudinicial VARCHAR(25)," +
                        " horaterminoeval DATE, latitudfinal VARCHAR(100), longitudfinal VARCHAR(100), altitudfinal VARCHAR(25), semanaeval VARCHAR(25), " +
                        "fecharegistro DATE, estatus INTEGER)");

            // Table to store the number of coffee berry borers per trap in each evaluation
            db.execSQL(" CREATE TABLE IF NOT EXISTS tBrocasTrampa(" +
                    "idregistro\tINTEGER  PRIMARY KEY, " +
                    "idevaluacion INTEGER, " +
                    "numbrocasxtrampa\tINTEGER, " +
                    "estatus INTEGER )");

            // One row per stored box, holding the minimum and maximum on x and on y. The columns
            // have REAL affinity, so integer values written here come back as floating point, for
            // example 5 reads as 5.0.
            db.execSQL(" CREATE TABLE IF NOT EXISTS tCoordenadasPoligono(" +
                    "id\tINTEGER  PRIMARY KEY, " +
                    "minx DOUBLE, " +
                    "maxx DOUBLE, " +
                    "miny DOUBLE, " +
                    "maxy DOUBLE, " +
                    "estatus INTEGER )");

            // COLLATE NOCASE makes equality and ordering on clave ignore ASCII letter case, so a
            // lookup for 'ab12' matches a stored 'AB12'. Non-ASCII letters still compare
            // case-sensitively. Nothing here is unique apart from id, so the same idparcela or
            // clave can appear in several rows.
            db.execSQL(" CREATE TABLE IF NOT EXISTS tEstadisticosDescargados(" +
                    "id INTEGER PRIMARY KEY, " +
                    "idparcela INTEGER, " +
                    "clave VARCHAR(50) COLLATE NOCASE," +
                    "sevplantprom DOUBLE, " +
                    "incidenciaplanta DOUBLE, " +
                    "sevhojaprom DOUBLE, " +
                    "incidenciahoja DOUBLE, " +
                    "fecha DATE, " +
                    "estatus INTEGER);");

            // clave uses the same case-insensitive collation as tEstadisticosDescargados. No
            // constraint covers idparcela, clave or semyear, so duplicate rows for the same parcel
            // and semyear are accepted and readers must decide which one counts.
            db.execSQL(" CREATE TABLE IF NOT EXISTS tHorasFavorables(" +
                    "id INTEGER PRIMARY KEY, " +
                    "idparcela INTEGER, " +
                    "clave VARCHAR(50) COLLATE NOCASE, " +
                    "semyear INTEGER, " +
                    "hfavorables DOUBLE, " +
                    "fecha DATE, " +
                    "estatus INTEGER);");

            // Table where RV assessments are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tEvaluacionRV (idevaluacion INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idtecnico INTEGER NOT NULL, clave VARCHAR(50) NOT NULL," +
                    " noplantasevaluadas INTEGER, sevplantmin FLOAT, sevplantmax FLOAT, sevplantprom FLOAT, incidenciaplanta FLOAT, sevhojamin FLOAT," +
                    " sevhojamax FLOAT, sevhojaprom FLOAT, incidenciahoja FLOAT, p1 VARCHAR(50), p1_inc VARCHAR(50), p2 VARCHAR(50), p2_inc VARCHAR(50), p3 VARCHAR(50)," +
                    " p3_inc VARCHAR(50), p4 VARCHAR(50), p4_inc VARCHAR(50), p5 VARCHAR(50), p5_inc VARCHAR(50), p6 VARCHAR(50), p6_inc VARCHAR(50), p7 VARCHAR(50)," +
                    " p7_inc VARCHAR(50), p8 VARCHAR(50), p8_inc VARCHAR(50), p9 VARCHAR(50), p9_inc VARCHAR(50), p10 VARCHAR(50), p10_inc VARCHAR(50), p11 VARCHAR(50)," +
                    " p11_inc VARCHAR(50), p12 VARCHAR(50), p12_inc VARCHAR(50), p13 VARCHAR(50), p13_inc VARCHAR(50), p14 VARCHAR(50), p14_inc VARCHAR(50),"  +
                    " comentario_eval VARCHAR(255), tipoevalmovil VARCHAR(50), fecha DATE, fechaenvio DATE, horaenvio DATE, semanaeval VARCHAR(30), estatus VARCHAR(15))");

            // Table where attributes of the plants of RV assessments are stored in local database
            db.execSQL("CREATE TABLE IF NOT EXISTS tDatosPlantaRV (idplanta INTEGER PRIMARY KEY, idparcela INTEGER NOT NULL, idevaluacion INTEGER NOT NULL, noplanta INTEGER, " +
                    "edadplanta FLOAT, edadrecepa FLOAT, ramasproductivas INTEGER, severidadplanta FLOAT, ebajo1 FLOAT, ebajo2 FLOAT, ebajo3 FLOAT, emedio4 FLOAT, emedio5 FLOAT, " +
                    "emedio6 FLOAT, emedio7 FLOAT, ealto8 FLOAT, ealto9 FLOAT, ealto10 FLOAT, acarorojo INTEGER, cochinilla INTEGER, antracnosis INTEGER, " +
                    "nemagallador INTEGER, xylella INTEGER, xylosandrusmorigeruscurtulus INTEGER, nemlesionador INTEGER, maldehilachas INTEGER, ojodegallo INTEGER,broca INTEGER, " +
                    "minhoja INTEGER, xylosandruscompactus INTEGER, phomaquema INTEGER, lc_corsv INTEGER, lc_vector_brevipalpus_sp INTEGER, xyleborus_sp INTEGER, " +
                    "manchaauroleada INTEGER, semanaeval VARCHAR(30), estatus INTEGER );");

            // The table-level PRIMARY KEY(id_parcela) on an INTEGER column still aliases the
            // rowid, the same as an inline INTEGER PRIMARY KEY. Inserting a row with an id_parcela
            // that already exists fails with a constraint error unless the insert uses a conflict
            // clause. Dates here are declared TEXT, unlike the DATE columns elsewhere.
            db.execSQL("CREATE TABLE IF NOT EXISTS claves_parcelas_fijas (id_parcela INTEGER, clave_parcela TEXT, municipio TEXT, localidad TEXT, fecha_registro TEXT, estatus INTEGER, PRIMARY KEY(id_parcela));");

            // Seed the weekly evaluation date ranges
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(1,'2018-12-31','2019-01-04',0,'2019-01-06',0);");
            // Every seeded row follows one pattern. fechaInicio is a Monday, fechaFin is the
            // Friday of the same week, and fechaEnvio is the Sunday after, i.e. fechaFin plus two
            // days. tipoEval is 0 on odd ids and 1 on even ids, and estatus starts at 0. Example:
            // row 1 covers 2018-12-31 to 2019-01-04 and is sent 2019-01-06, and row 2 starts the
            // next Monday, 2019-01-07. Dates are stored as 'YYYY-MM-DD' text, which is not a
            // well-formed number, so it stays text under NUMERIC affinity. Plain string comparison
            // then matches calendar order, e.g. '2019-01-07' > '2019-01-04'. The ids are explicit,
            // and the table was dropped and recreated above, so ids 1 to 52 cannot collide with
            // earlier rows.
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(2,'2019-01-07','2019-01-11',1,'2019-01-13',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(3,'2019-01-14','2019-01-18',0,'2019-01-20',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(4,'2019-01-21','2019-01-25',1,'2019-01-27',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(5,'2019-01-28','2019-02-01',0,'2019-02-03',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(6,'2019-02-04','2019-02-08',1,'2019-02-10',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(7,'2019-02-11','2019-02-15',0,'2019-02-17',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(8,'2019-02-18','2019-02-22',1,'2019-02-24',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(9,'2019-02-25','2019-03-01',0,'2019-03-03',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(10,'2019-03-04','2019-03-08',1,'2019-03-10',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(11,'2019-03-11','2019-03-15',0,'2019-03-17',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(12,'2019-03-18','2019-03-22',1,'2019-03-24',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(13,'2019-03-25','2019-03-29',0,'2019-03-31',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(14,'2019-04-01','2019-04-05',1,'2019-04-07',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(15,'2019-04-08','2019-04-12',0,'2019-04-14',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(16,'2019-04-15','2019-04-19',1,'2019-04-21',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(17,'2019-04-22','2019-04-26',0,'2019-04-28',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(18,'2019-04-29','2019-05-03',1,'2019-05-05',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(19,'2019-05-06','2019-05-10',0,'2019-05-12',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(20,'2019-05-13','2019-05-17',1,'2019-05-19',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(21,'2019-05-20','2019-05-24',0,'2019-05-26',0);");
            // fechaEnvio can land in the following month: a range ending '2019-05-31' is sent
            // '2019-06-02'. Any code that derives the send date must roll over the month rather
            // than add two to the day.
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(22,'2019-05-27','2019-05-31',1,'2019-06-02',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(23,'2019-06-03','2019-06-07',0,'2019-06-09',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(24,'2019-06-10','2019-06-14',1,'2019-06-16',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(25,'2019-06-17','2019-06-21',0,'2019-06-23',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(26,'2019-06-24','2019-06-28',1,'2019-06-30',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(27,'2019-07-01','2019-07-05',0,'2019-07-07',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(28,'2019-07-08','2019-07-12',1,'2019-07-14',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(29,'2019-07-15','2019-07-19',0,'2019-07-21',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(30,'2019-07-22','2019-07-26',1,'2019-07-28',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(31,'2019-07-29','2019-08-02',0,'2019-08-04',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(32,'2019-08-05','2019-08-09',1,'2019-08-11',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(33,'2019-08-12','2019-08-16',0,'2019-08-18',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(34,'2019-08-19','2019-08-23',1,'2019-08-25',0);");
            // The same month rollover applies here: a range ending '2019-08-30' is sent
            // '2019-09-01'.
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(35,'2019-08-26','2019-08-30',0,'2019-09-01',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(36,'2019-09-02','2019-09-06',1,'2019-09-08',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(37,'2019-09-09','2019-09-13',0,'2019-09-15',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(38,'2019-09-16','2019-09-20',1,'2019-09-22',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(39,'2019-09-23','2019-09-27',0,'2019-09-29',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(40,'2019-09-30','2019-10-04',1,'2019-10-06',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(41,'2019-10-07','2019-10-11',0,'2019-10-13',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(42,'2019-10-14','2019-10-18',1,'2019-10-20',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(43,'2019-10-21','2019-10-25',0,'2019-10-27',0);");
            // A range can also span two months itself: this one runs from '2019-10-28' to
            // '2019-11-01'. Filtering these rows by month alone would miss it for one of the two
            // months.
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(44,'2019-10-28','2019-11-01',1,'2019-11-03',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(45,'2019-11-04','2019-11-08',0,'2019-11-10',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(46,'2019-11-11','2019-11-15',1,'2019-11-17',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(47,'2019-11-18','2019-11-22',0,'2019-11-24',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(48,'2019-11-25','2019-11-29',1,'2019-12-01',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(49,'2019-12-02','2019-12-06',0,'2019-12-08',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(50,'2019-12-09','2019-12-13',1,'2019-12-15',0);");
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(51,'2019-12-16','2019-12-20',0,'2019-12-22',0);");
            // This is the last seeded range, ending '2019-12-27' and sent '2019-12-29'. Any date
            // after that falls inside no row, so a lookup by the current date returns no range
            // unless more rows are added. Adding rows means continuing the ids from 53 with the
            // same Monday-to-Friday-plus-Sunday pattern and keeping the 0/1 alternation in
            // tipoEval.
            db.execSQL("INSERT INTO tFechasTiposEval VALUES(52,'2019-12-23','2019-12-27',1,'2019-12-29',0);");

        }
    }
}
