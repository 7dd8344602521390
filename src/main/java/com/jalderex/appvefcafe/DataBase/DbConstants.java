/*
 * Holds the SQLite schema of the evaluation app: table names, the CREATE TABLE statements that
 * build each table, the column-name strings other code uses to read and write rows, a few app-wide
 * settings, and municipality lists per state. The static final String and int fields are
 * compile-time constants, so Java copies their values into every class that reads them, and a
 * change only reaches those classes once they are recompiled. The municipality lists are the only
 * instance state: the constructor fills them and getMunicipiosDeEstado returns one by state name,
 * so an instance must be built before any lookup.
 */
package com.jalderex.appvefcafe.DataBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Inicialización de  Constantes
 */
public class DbConstants {

    /**
     * Name of the database file. Running the CREATE statements below against a different file name
     * builds a fresh, empty set of tables there, because each IF NOT EXISTS check only looks at
     * the file it runs on.
     */
    public static final String DATABASE_NAME = "appvefcafe9.db";
    /**
     * Schema version held as an int. Nothing in this class reads or compares it. CREATE TABLE IF
     * NOT EXISTS leaves an existing table exactly as it is, so adding a column to one of the
     * strings below does not change tables already present in a device's file.
     */
    public static final int DATABASE_VERSION = 9;

    /**
     * Folder fragment with a slash on each side. It can sit between a base directory written
     * without a trailing slash and a bare file name: for a base "/storage" and
     * NOM_ARCHIVO_GUIA_RAPIDA, the joined path is "/storage/APPVEFcafe/" followed by that file
     * name.
     */
    public static final String PATH_FILES = "/APPVEFcafe/";

    /**
     * Application version kept as text. Compared as strings, "4.10" sorts before "4.3", so
     * ordering versions by number needs the parts split and parsed first.
     */
    public static final String VERSION_APP_VEFCAFE = "4.3";
    public static final String URLLOGERRORES = "http://server.example/webserver/log_appvefcafe/server.php";

    /**
     * The message is split over two literals that the compiler joins into one constant. The space
     * at the end of the first literal is the only separator between the two halves, so removing it
     * runs the words together.
     */
    public static final String MENSAJE_PDF_VIEWER_NO_ENCONTRADO = "Vaya a la Tienda de aplicaciones Play Store " +
            "y descargue un visualizador PDF por ejemplo: Google PDF Viewer ó Adobe Acrobat Reader.";

    /**
     * Bare PDF file name with no folder; see PATH_FILES for how a full path is built from it.
     */
    public static final String NOM_ARCHIVO_GUIA_RAPIDA = "Guia_rapida_appvefcafe_05may17.pdf";

    /**
     * Four distinct int codes, 0 to 3, in the order registered, evaluated, sent, postponed. Zero
     * is the Java default for an int field, so a status field that was never assigned reads as
     * REGISTRADO.
     */
    public static final int REGISTRADO = 0;
    public static final int EVALUADO = 1;
    public static final int ENVIADO = 2;
    public static final int POSPUESTO = 3;

    /**
     * Separate per-plant limits for the two kinds of evaluation, so either can change on its own.
     * The plant tables below have no constraint on noplanta or on the number of rows per
     * evaluation, so the schema does not cap how many plants are stored.
     */
    public static final int NO_PLANTAS_MAX_MOVIL = 20;
    public static final int NO_PLANTAS_MAX_FIJA = 25;

    //Nombres de las tablas
    public static final String TABLE_EVALUACION = "tEvaluacionMovil";
    /**
     * Table-name constants. The CREATE statements for the evaluation, plot and plant tables spell
     * these names literally instead of concatenating the constants. Renaming one of those tables
     * therefore means editing both the constant and its statement; otherwise queries target a name
     * that was never created.
     */
    public static final String TABLE_EVALUACION_FIJA = "tEvaluacionFija";
    public static final String TABLE_PARCELA_MOVIL = "tParcelaMovil";
    public static final String TABLE_PLANTA = "tPlanta";
    public static final String TABLE_DATOS_PLANTA = "tDatosPlanta";
    public static final String TABLE_DATOS_PLANTA_RV = "tDatosPlantaRV";
    public static final String TABLE_DATOS_PLANTA_FIJA = "tDatosPlantaFija";
    public static final String TABLE_COORDENADAS_POLIGONO = "tCoordenadasPoligono";
    public static final String TABLE_EVALUACION_RV = "tEvaluacionRV";
    /**
     * Fixed-plot evaluation table. Besides the severity and defoliation summaries, it holds ten
     * fenologia* text columns and seven groups p1 to p7, each made of a base column plus _min,
     * _med, _max and _sum. SQLite reads the single-quoted names in these column definitions as
     * identifiers, so the columns are simply p1, p1_min and so on, and queries refer to them
     * unquoted. SQLite does not enforce the VARCHAR lengths; they only give the columns text
     * affinity.
     */
    public static final String TABLE_EVALUACION_FIJAS_SQL = " CREATE TABLE IF NOT EXISTS tEvaluacionFija ( " +
            " idevaluacion INTEGER PRIMARY KEY, " +
            "  idparcela INTEGER NOT NULL, " +
            "  idtecnico INTEGER NOT NULL, " +
            "  clave VARCHAR(50) NOT NULL, " +
            "  noplantasevaluadas INTEGER, " +
            "  sevplantmin FLOAT, " +
            "  sevplantmax FLOAT, " +
            "  sevplantprom FLOAT, " +
            "  incidenciaplanta FLOAT, " +
            "  sevhojamin FLOAT, " +
            "  sevhojamax FLOAT, " +
            "  sevhojaprom FLOAT, " +
            "  incidenciahoja FLOAT, " +
            "  defoliacionmin FLOAT, " +
            "  defoliacionmax FLOAT, " +
            "  defoliacionprom FLOAT, " +
            "  defoliacioninc FLOAT, " +
            "  fenologiabrotes VARCHAR(50), " +
            "  fenologiaflor VARCHAR(50), " +
            "  fenologiaamarre VARCHAR(50), " +
            "  fenologialechoso VARCHAR(50), " +
            "  fenologiaconsist VARCHAR(50), " +
            "  fenologiamaduro VARCHAR(50), " +
            "  fenologiaramas VARCHAR(50), " +
            "  fenologiahojasroya VARCHAR(50), " +
            "  fenologiahojasjovenes VARCHAR(50), " +
            "  fenologiahojasviejas VARCHAR(50), " +
            "  'p1' VARCHAR(150), " +
            "  'p1_min' VARCHAR, " +
            "  'p1_med' VARCHAR(100), " +
            "  'p1_max' VARCHAR(100), " +
            "  'p1_sum' VARCHAR(100), " +
            "  'p2' VARCHAR(150), " +
            "  'p2_min' VARCHAR(100), " +
            "  'p2_med' VARCHAR(100), " +
            "  'p2_max' VARCHAR(100), " +
            "  'p2_sum' VARCHAR(100), " +
            "  'p3' VARCHAR(150), " +
            "  'p3_min' VARCHAR(100), " +
            "  'p3_med' VARCHAR(100), " +
            "  'p3_max' VARCHAR(100), " +
            "  'p3_sum' VARCHAR(100), " +
            "  'p4' VARCHAR(150), " +
            "  'p4_min' VARCHAR(100), " +
            "  'p4_med' VARCHAR(100), " +
            "  'p4_max' VARCHAR(100), " +
            "  'p4_sum' VARCHAR(100), " +
            "  'p5' VARCHAR(150), " +
            "  'p5_min' VARCHAR(100), " +
            "  'p5_med' VARCHAR(100), " +
            "  'p5_max' VARCHAR(100), " +
            "  'p5_sum' VARCHAR(100), " +
            "  'p6' VARCHAR(150), " +
            "  'p6_min' VARCHAR(100), " +
            "  'p6_med' VARCHAR(100), " +
            "  'p6_max' VARCHAR(100), " +
            "  'p6_sum' VARCHAR(100), " +
            "  'p7' VARCHAR(150), " +
            "  'p7_min' VARCHAR(100), " +
            "  'p7_med' VARCHAR(100), " +
            "  'p7_max' VARCHAR(100), " +
            "  'p7_sum' VARCHAR(100), " +
            "comentario_eval VARCHAR(255), " +
            "fecha DATE, " +
            "fechaenvio DATE, " +
            "horaenvio DATE, " +
            "semanaeval VARCHAR(30), " +
            "tipoevalfija VARCHAR(50), " +
            "estatus VARCHAR(15))";

    /**
     * Mobile evaluation table, one row per evaluation. Because idevaluacion is declared INTEGER
     * PRIMARY KEY, it aliases the rowid: an insert that omits it gets the next free id, and the
     * rowid reported after the insert is this value. idparcela, idtecnico and clave are NOT NULL,
     * so an insert missing any of them is rejected. Columns p1 to p18 each come with a matching
     * p*_inc column.
     */
    public static final String TABLE_EVALUACION_SQL = "CREATE TABLE IF NOT EXISTS tEvaluacionMovil (" +
            "idevaluacion INTEGER PRIMARY KEY, " +
            "idparcela INTEGER NOT NULL, " +
            "idtecnico INTEGER NOT NULL, " +
            "clave VARCHAR(50) NOT NULL, " +
            "noplantasevaluadas INTEGER, " +
            "sevplantmin FLOAT, " +
            "sevplantmax FLOAT, " +
            "sevplantprom FLOAT, " +
            "incidenciaplanta FLOAT, " +
            "sevhojamin FLOAT, " +
            "sevhojamax FLOAT, " +
            "sevhojaprom FLOAT, " +
            "incidenciahoja FLOAT, " +
            "p1 VARCHAR(50), " +
            "p1_inc VARCHAR(50), " +
            "p2 VARCHAR(50), " +
            "p2_inc VARCHAR(50), " +
            "p3 VARCHAR(50), " +
            "p3_inc VARCHAR(50), " +
            "p4 VARCHAR(50), " +
            "p4_inc VARCHAR(50), " +
            "p5 VARCHAR(50), " +
            "p5_inc VARCHAR(50), " +
            "p6 VARCHAR(50), " +
            "p6_inc VARCHAR(50), " +
            "p7 VARCHAR(50), " +
            "p7_inc VARCHAR(50), " +
            "p8 VARCHAR(50), " +
            "p8_inc VARCHAR(50), " +
            "p9 VARCHAR(50), " +
            "p9_inc VARCHAR(50), " +
            "p10 VARCHAR(50), " +
            "p10_inc VARCHAR(50), " +
            "p11 VARCHAR(50), " +
            "p11_inc VARCHAR(50), " +
            "p12 VARCHAR(50), " +
            "p12_inc VARCHAR(50), " +
            "p13 VARCHAR(50), " +
            "p13_inc VARCHAR(50), " +
            "p14 VARCHAR(50), " +
            "p14_inc VARCHAR(50), " +
            "p15 VARCHAR(50), " +
            "p15_inc VARCHAR(50), " +
            "p16 VARCHAR(50), " +
            "p16_inc VARCHAR(50), " +
            "p17 VARCHAR(50), " +
            "p17_inc VARCHAR(50), " +
            "p18 VARCHAR(50), " +
            "p18_inc VARCHAR(50), " +
            "comentario_eval VARCHAR(255), " +
            "tipoevalmovil VARCHAR(50), " +
            "fecha DATE, " +
            "fechaenvio DATE, " +
            "horaenvio DATE, " +
            "semanaeval VARCHAR(30), " +
            "estatus VARCHAR(15))";

    /**
     * Same layout as tEvaluacionMovil, tipoevalmovil included, but it stops at p14 and p14_inc.
     * Writing the P15 to P18 columns into this table fails with a no-such-column error, so writing
     * code shared by both tables must stop at p14 here.
     */
    public static final String TABLE_EVALUACION_RV_SQL = "CREATE TABLE IF NOT EXISTS tEvaluacionRV (" +
            "idevaluacion INTEGER PRIMARY KEY, " +
            "idparcela INTEGER NOT NULL, " +
            "idtecnico INTEGER NOT NULL, " +
            "clave VARCHAR(50) NOT NULL, " +
            "noplantasevaluadas INTEGER, " +
            "sevplantmin FLOAT, " +
            "sevplantmax FLOAT, " +
            "sevplantprom FLOAT, " +
            "incidenciaplanta FLOAT, " +
            "sevhojamin FLOAT, " +
            "sevhojamax FLOAT, " +
            "sevhojaprom FLOAT, " +
            "incidenciahoja FLOAT, " +
            "p1 VARCHAR(50), " +
            "p1_inc VARCHAR(50), " +
            "p2 VARCHAR(50), " +
            "p2_inc VARCHAR(50), " +
            "p3 VARCHAR(50), " +
            "p3_inc VARCHAR(50), " +
            "p4 VARCHAR(50), " +
            "p4_inc VARCHAR(50), " +
            "p5 VARCHAR(50), " +
            "p5_inc VARCHAR(50), " +
            "p6 VARCHAR(50), " +
            "p6_inc VARCHAR(50), " +
            "p7 VARCHAR(50), " +
            "p7_inc VARCHAR(50), " +
            "p8 VARCHAR(50), " +
            "p8_inc VARCHAR(50), " +
            "p9 VARCHAR(50), " +
            "p9_inc VARCHAR(50), " +
            "p10 VARCHAR(50), " +
            "p10_inc VARCHAR(50), " +
            "p11 VARCHAR(50), " +
            "p11_inc VARCHAR(50), " +
            "p12 VARCHAR(50), " +
            "p12_inc VARCHAR(50), " +
            "p13 VARCHAR(50), " +
            "p13_inc VARCHAR(50), " +
            "p14 VARCHAR(50), " +
            "p14_inc VARCHAR(50), " +
            "comentario_eval VARCHAR(255), " +
            "tipoevalmovil VARCHAR(50), " +
            "fecha DATE, " +
            "fechaenvio DATE, " +
            "horaenvio DATE, " +
            "semanaeval VARCHAR(30), " +
            "estatus VARCHAR(15))";

    /**
     * Per-plant rows for mobile evaluations, keyed by the rowid alias idplanta. Each row points to
     * its evaluation and plot through idevaluacion and idparcela. These are NOT NULL but have no
     * foreign key, so deleting an evaluation row leaves its plant rows in place unless they are
     * also deleted by that idevaluacion. The ten e* FLOAT columns number across strata (1 to 3
     * bajo, 4 to 7 medio, 8 to 10 alto), and every pest or disease column is an INTEGER.
     */
    public static final String TABLE_DATOS_PLANTA_SQL = "CREATE TABLE IF NOT EXISTS tDatosPlanta (" +
            "idplanta INTEGER PRIMARY KEY, " +
            "idparcela INTEGER NOT NULL, " +
            "idevaluacion INTEGER NOT NULL, " +
            "noplanta INTEGER, " +
            "edadplanta FLOAT, " +
            "edadrecepa FLOAT, " +
            "ramasproductivas INTEGER, " +
            "severidadplanta FLOAT, " +
            "ebajo1 FLOAT, " +
            "ebajo2 FLOAT, " +
            "ebajo3 FLOAT, " +
            "emedio4 FLOAT, " +
            "emedio5 FLOAT, " +
            "emedio6 FLOAT, " +
            "emedio7 FLOAT, " +
            "ealto8 FLOAT, " +
            "ealto9 FLOAT, " +
            "ealto10 FLOAT, " +
            "acarorojo INTEGER, " +
            "cochinilla INTEGER, " +
            "antracnosis INTEGER, " +
            "nemagallador INTEGER, " +
            "xylella INTEGER, " +
            "xylosandrusmorigeruscurtulus INTEGER, " +
            "nemlesionador INTEGER, " +
            "maldehilachas INTEGER, " +
            "ojodegallo INTEGER," +
            "broca INTEGER, " +
            "minhoja INTEGER, " +
            "xylosandruscompactus INTEGER, " +
            "phomaquema INTEGER, " +
            "lc_corsv INTEGER, " +
            "lc_vector_brevipalpus_sp INTEGER, " +
            "xyleborus_sp INTEGER, " +
            "manchaauroleada INTEGER, " +
            "semanaeval VARCHAR(30), " +
            "estatus INTEGER );";

    /**
     * Identical to tDatosPlanta column for column; only the table name differs. A set of values
     * built for one of the two tables can be inserted into the other, which holds only while both
     * strings are edited together.
     */
    public static final String TABLE_DATOS_PLANTA_RV_SQL = "CREATE TABLE IF NOT EXISTS tDatosPlantaRV (" +
            "idplanta INTEGER PRIMARY KEY, " +
            "idparcela INTEGER NOT NULL, " +
            "idevaluacion INTEGER NOT NULL, " +
            "noplanta INTEGER, " +
            "edadplanta FLOAT, " +
            "edadrecepa FLOAT, " +
            "ramasproductivas INTEGER, " +
            "severidadplanta FLOAT, " +
            "ebajo1 FLOAT, " +
            "ebajo2 FLOAT, " +
            "ebajo3 FLOAT, " +
            "emedio4 FLOAT, " +
            "emedio5 FLOAT, " +
            "emedio6 FLOAT, " +
            "emedio7 FLOAT, " +
            "ealto8 FLOAT, " +
            "ealto9 FLOAT, " +
            "ealto10 FLOAT, " +
            "acarorojo INTEGER, " +
            "cochinilla INTEGER, " +
            "antracnosis INTEGER, " +
            "nemagallador INTEGER, " +
            "xylella INTEGER, " +
            "xylosandrusmorigeruscurtulus INTEGER, " +
            "nemlesionador INTEGER, " +
            "maldehilachas INTEGER, " +
            "ojodegallo INTEGER," +
            "broca INTEGER, " +
            "minhoja INTEGER, " +
            "xylosandruscompactus INTEGER, " +
            "phomaquema INTEGER, " +
            "lc_corsv INTEGER, " +
            "lc_vector_brevipalpus_sp INTEGER, " +
            "xyleborus_sp INTEGER, " +
            "manchaauroleada INTEGER, " +
            "semanaeval VARCHAR(30), " +
            "estatus INTEGER );";

    /**
     * CLAVE_EVAL, ID_TECNICO_EVAL and ID_PARCELA_EVAL hold the same strings as CLAVE, ID_TECNICO
     * and ID_PARCELA further down, so either constant names the same column.
     */
    public static final String CLAVE_EVAL = "clave";
    public static final String ID_TECNICO_EVAL = "idtecnico";
    public static final String ID_PARCELA_EVAL = "idparcela";
    public static final String COMENTARIO_EVAL = "comentario_eval";
    /**
     * ID_EVALUACION also builds the idevaluacion column of tBrocasTrampa. Changing its value would
     * rename that column in newly created databases, while the literal evaluation and plant
     * statements keep idevaluacion.
     */
    public static final String ID_EVALUACION = "idevaluacion";
    public static final String NO_PLANTAS_EVALUADAS = "noplantasevaluadas";
    /**
     * Column pairs of the mobile and RV evaluation tables. tEvaluacionMovil has P1 to P18, each
     * with its _INC partner; tEvaluacionRV stops at P14. tEvaluacionFija shares only P1 to P7 and
     * uses _min, _med, _max and _sum suffixes, so none of the _INC constants names a column there.
     */
    public static final String P1 = "p1";
    public static final String P1_INC = "p1_inc";
    public static final String P2 = "p2";
    public static final String P2_INC = "p2_inc";
    public static final String P3 = "p3";
    public static final String P3_INC = "p3_inc";
    public static final String P4 = "p4";
    public static final String P4_INC = "p4_inc";
    public static final String P5 = "p5";
    public static final String P5_INC = "p5_inc";
    public static final String P6 = "p6";
    public static final String P6_INC = "p6_inc";
    public static final String P7 = "p7";
    public static final String P7_INC = "p7_inc";
    public static final String P8 = "p8";
    public static final String P8_INC = "p8_inc";
    public static final String P9 = "p9";
    public static final String P9_INC = "p9_inc";
    public static final String P10 = "p10";
    public static final String P10_INC = "p10_inc";
    public static final String P11 = "p11";
    public static final String P11_INC = "p11_inc";
    public static final String P12 = "p12";
    public static final String P12_INC = "p12_inc";
    public static final String P13 = "p13";
    public static final String P13_INC = "p13_inc";
    public static final String P14 = "p14";
    public static final String P14_INC = "p14_inc";
    public static final String P15 = "p15";
    public static final String P15_INC = "p15_inc";
    public static final String P16 = "p16";
    public static final String P16_INC = "p16_inc";
    public static final String P17 = "p17";
    public static final String P17_INC = "p17_inc";
    public static final String P18 = "p18";
    public static final String P18_INC = "p18_inc";
    /**
     * Plant number within an evaluation, present in all three plant tables. No unique constraint
     * covers it, so a repeated number for the same idevaluacion is stored as a second row rather
     * than rejected.
     */
    public static final String NOPLANTA = "noplanta";
    /**
     * FENOLOGIA and TIPONOORGANICO name columns of tParcelaMovil, not of any evaluation table. The
     * fixed evaluation table uses the separate fenologia* names held in the SUM_FEN_* constants.
     */
    public static final String FENOLOGIA = "fenologia";
    public static final String TIPONOORGANICO = "tiponoorganico";
    public static final String TIPO_DATO1 = "tipodato1";
    public static final String TIPO_DATO2 = "tipodato2";
    /**
     * EDAD_PLANTA and EDAD_RECEPA are FLOAT columns in all three plant tables, so a value such as
     * 2.5 is kept as REAL rather than truncated.
     */
    public static final String EDAD_PLANTA = "edadplanta";
    public static final String EDAD_RECEPA = "edadrecepa";
    /**
     * DEFOLIACION is the per-plant FLOAT column of tDatosPlantaFija. The _MIN, _MAX, _PROM and
     * _INC variants are the matching summary columns of tEvaluacionFija; the mobile and RV
     * evaluation tables do not have them.
     */
    public static final String DEFOLIACION = "defoliacion";
    public static final String DEFOLIACION_MIN = "defoliacionmin";
    public static final String DEFOLIACION_MAX = "defoliacionmax";
    public static final String DEFOLIACION_PROM = "defoliacionprom";
    public static final String DEFOLIACION_INC = "defoliacioninc";
    /**
     * SEVERIDAD_PLANTA and the ten stratum columns exist with the same names and FLOAT type in
     * tDatosPlanta, tDatosPlantaRV and tDatosPlantaFija. The digit keeps counting across strata,
     * so E_MEDIO_4 is the fourth column overall, not the first of its stratum.
     */
    public static final String SEVERIDAD_PLANTA = "severidadplanta";
    public static final String E_BAJO_1 = "ebajo1";
    public static final String E_BAJO_2 = "ebajo2";
    public static final String E_BAJO_3 = "ebajo3";
    public static final String E_MEDIO_4 = "emedio4";
    public static final String E_MEDIO_5 = "emedio5";
    public static final String E_MEDIO_6 = "emedio6";
    public static final String E_MEDIO_7 = "emedio7";
    public static final String E_ALTO_8 = "ealto8";
    public static final String E_ALTO_9 = "ealto9";
    public static final String E_ALTO_10 = "ealto10";
    /**
     * Per-stratum INTEGER columns of tDatosPlantaFija. The spelling is not uniform: the bajo and
     * alto sprout columns end in BroteVeg, while the medio one ends in BrotVeg. A name built from
     * a string pattern would miss one of them, so go through these constants, whose values match
     * the CREATE statement exactly.
     */
    public static final String EB_BrotVeg = "estratoBajoBroteVeg";
    public static final String EB_Flor = "estratoBajoFlor";
    public static final String EB_Amarre = "estratoBajoAmarre";
    public static final String EB_Lechoso = "estratoBajoLechoso";
    public static final String EB_Consist = "estratoBajoConsist";
    public static final String EB_Maduro = "estratoBajoMaduro";
    public static final String EB_RamasProd = "estratoBajoRamasProd";
    public static final String EB_Hroya = "estratoBajoHroya";
    public static final String EB_Hjov = "estratoBajoHjov";
    public static final String EB_Hviej = "estratoBajoHviej";
    public static final String EM_BrotVeg = "estratoMedioBrotVeg";
    public static final String EM_Flor = "estratoMedioFlor";
    public static final String EM_Amarre = "estratoMedioAmarre";
    public static final String EM_Lechoso = "estratoMedioLechoso";
    public static final String EM_Consist = "estratoMedioConsist";
    public static final String EM_Maduro = "estratoMedioMaduro";
    public static final String EM_RamasProd = "estratoMedioRamasProd";
    public static final String EM_Hroya = "estratoMedioHroya";
    public static final String EM_Hjov = "estratoMedioHjov";
    public static final String EM_Hviej = "estratoMedioHviej";
    public static final String EA_BrotVeg = "estratoAltoBroteVeg";
    public static final String EA_Flor = "estratoAltoFlor";
    public static final String EA_Amarre = "estratoAltoAmarre";
    public static final String EA_Lechoso = "estratoAltoLechoso";
    public static final String EA_Consist = "estratoAltoConsist";
    public static final String EA_Maduro = "estratoAltoMaduro";
    public static final String EA_RamasProd = "estratoAltoRamasProd";
    public static final String EA_Hroya = "estratoAltoHroya";
    public static final String EA_Hjov = "estratoAltoHjov";
    public static final String EA_Hviej = "estratoAltoHviej";
    /**
     * MALDEHILACHAS, OJODEGALLO, MINHOJA, PHOMAQUEMA and BROCA exist in all three plant tables.
     * MHIERRO and OTRA exist only in tDatosPlantaFija, so writing them to tDatosPlanta or
     * tDatosPlantaRV fails with a no-such-column error.
     */
    public static final String MALDEHILACHAS = "maldehilachas";
    public static final String OJODEGALLO = "ojodegallo";
    public static final String MHIERRO = "mhierro";
    public static final String MINHOJA = "minhoja";
    public static final String PHOMAQUEMA = "phomaquema";
    public static final String BROCA = "broca";
    public static final String OTRA = "otra";
    /**
     * ESTATUS names a column in every table here except tNuevoUsuario. It is VARCHAR(15) in the
     * three evaluation tables and INTEGER elsewhere. Under SQLite affinity, an int such as 2
     * written to the text column is stored as '2', and a condition estatus = 2 still matches it
     * because the literal takes the column's text affinity.
     */
    public static final String SEMANA_EVAL = "semanaeval";
    public static final String ESTATUS = "estatus";
    /**
     * EVALUADOR is a NOT NULL VARCHAR(250) column of tParcelaMovil, so a plot row cannot be
     * inserted without it.
     */
    public static final String EVALUADOR = "evaluador";
    /**
     * SUM_FEN_* name the ten fenologia* text columns of tEvaluacionFija. The constant names do not
     * mirror the column names (SUM_FEN_BROTE_VEG is fenologiabrotes, SUM_FEN_RAMAS is
     * fenologiaramas), so look up each value instead of deriving it.
     */
    public static final String SUM_FEN_LECHOSO = "fenologialechoso";
    public static final String SUM_FEN_AMARRE = "fenologiaamarre";
    public static final String SUM_FEN_CONSIST = "fenologiaconsist";
    public static final String SUM_FEN_BROTE_VEG = "fenologiabrotes";
    public static final String SUM_FEN_FLOR = "fenologiaflor";
    public static final String SUM_FEN_MADURO = "fenologiamaduro";
    public static final String SUM_FEN_RAMAS = "fenologiaramas";
    public static final String SUM_FEN_HJOV = "fenologiahojasjovenes";
    public static final String SUM_FEN_HROYA = "fenologiahojasroya";
    public static final String SUM_FEN_HVIEJ = "fenologiahojasviejas";
    /**
     * ID_PLANTA is the rowid-alias key of every plant table. ID_PARCELA_PLANTA has the same value,
     * "idparcela", as ID_PARCELA and ID_PARCELA_EVAL.
     */
    public static final String ID_PLANTA = "idplanta";
    public static final String ID_PARCELA_PLANTA = "idparcela";
    /**
     * RAMAS_PRODUCTIVAS is a column of tDatosPlanta and tDatosPlantaRV only; tDatosPlantaFija has
     * the per-stratum EB_, EM_ and EA_ RamasProd columns instead.
     */
    public static final String RAMAS_PRODUCTIVAS = "ramasproductivas";
    /**
     * Pest and disease INTEGER columns found in tDatosPlanta and tDatosPlantaRV but not in
     * tDatosPlantaFija.
     */
    public static final String ACARO_ROJO = "acarorojo";
    public static final String COCHINILLA = "cochinilla";
    public static final String ANTRACNOSIS = "antracnosis";
    public static final String NEMAGALLADOR = "nemagallador";
    public static final String XYLELLA = "xylella";
    public static final String XYLOSANDRUSMORIGERUSCURTULUS = "xylosandrusmorigeruscurtulus";
    public static final String NEMLESIONADOR = "nemlesionador";
    public static final String MANCHA_AUROLEADA = "manchaauroleada";
    public static final String XYLOSANDRUSCOMPACTUS = "xylosandruscompactus";
    public static final String LC_CORSV = "lc_corsv";
    public static final String LC_VECTOR_BREVIPALPUS= "lc_vector_brevipalpus_sp";
    public static final String XYLEBORUS_SP = "xyleborus_sp";


    //Tabla de Trampas
    public static final String TABLE_BROCAS_TRAMPA = "tBrocasTrampa";
    /**
     * Same string as ID_EVALUACION, which is what the tBrocasTrampa statement actually uses for
     * that column. The two must stay equal for reads through this constant to find the column.
     */
    public static final String ID_EVALUACION_TRAMPA = "idevaluacion";
    public static final String ID_TRAMPA = "idregistro";
    /**
     * numbrocasxtrampa has INTEGER affinity, so a value written as 3.0 is stored as the integer 3,
     * while 2.5 cannot convert losslessly and stays a REAL.
     */
    public static final String NUM_BROCAS_TRAMPA = "numbrocasxtrampa";

    /**
     * Built from the constants above, it creates tBrocasTrampa with idregistro INTEGER PRIMARY
     * KEY, idevaluacion INTEGER, numbrocasxtrampa INTEGER and estatus INTEGER. The tabs and
     * doubled spaces are plain whitespace to the parser. idevaluacion has no NOT NULL here, unlike
     * in the plant tables, so a row may be stored without an evaluation id.
     */
    public static final String TABLE_BROCAS_TRAMPA_SQL = " CREATE TABLE IF NOT EXISTS " + TABLE_BROCAS_TRAMPA + "(" +
            ID_TRAMPA + "\t" + "INTEGER  PRIMARY KEY, " +
            ID_EVALUACION + " INTEGER, " +
            NUM_BROCAS_TRAMPA + "\t" + "INTEGER, " +
            ESTATUS + " INTEGER )";


    //Tabla de fechas por Tipo de Evaluación
    public static final String TABLE_TIPO_FECHA_EVAL = "tFechasTiposEval";
    /**
     * FECHA_ENVIO matches fechaenvio in the three evaluation tables and also fechaEnvio in
     * tFechasTiposEval, because SQLite column names are case-insensitive.
     */
    public static final String FECHA_ENVIO = "fechaenvio";

    /**
     * Only the table name and ESTATUS come from constants; idFechaTipoEval, fechaInicio, fechaFin,
     * tipoEval and fechaEnvio are literals, so no constant renames them. The DATE columns get
     * numeric affinity, so a date string that does not parse as a number is kept as text and
     * compares in text order.
     */
    public static final String TABLE_TIPO_FECHA_EVAL_SQL = " CREATE TABLE IF NOT EXISTS " + TABLE_TIPO_FECHA_EVAL + "( " +
            "idFechaTipoEval" + "\t" + "INTEGER  PRIMARY KEY, " +
            "fechaInicio" + "\t" + "\t" + "\t" + "DATE,  " +
            "fechaFin" + "\t" + "\t" + "\t" + "\t" + "DATE,  " +
            "tipoEval" + "\t" + "\t" + "\t" + "\t" + "INTEGER,  " +
            "fechaEnvio" + "\t" + "\t" + "\t" + "DATE,  " +
            ESTATUS + "\t" + "\t" + "\t" + "\t" + "INTEGER )";

    //Tabla de Horas Favorables
    public static final String TABLE_HORASFAVORABLES_DESCARGADOS = "tHorasFavorables";
    /**
     * clave is declared COLLATE NOCASE, so comparisons on that column ignore ASCII letter case:
     * WHERE clave = 'abc1' matches a stored 'ABC1'. Accented letters fall outside ASCII and still
     * compare case-sensitively. hfavorables is DOUBLE and so gets REAL affinity.
     */
    public static final String TABLE_HORASFAVORABLES_DESCARGADOS_SQL = " CREATE TABLE IF NOT EXISTS " + TABLE_HORASFAVORABLES_DESCARGADOS + "(" +
            "id INTEGER PRIMARY KEY, " +
            "idparcela INTEGER, " +
            "clave VARCHAR(50) COLLATE NOCASE, " +
            "semyear INTEGER, " +
            "hfavorables DOUBLE, " +
            "fecha DATE, " +
            "estatus INTEGER);";
    /**
     * HFAVORABLES and SEMYEAR name the hfavorables and semyear columns of tHorasFavorables. Its
     * CREATE statement spells those names literally, so changing these values alone does not
     * rename the columns.
     */
    public static final String HFAVORABLES = "hfavorables";
    public static final String SEMYEAR = "semyear";


    //Tabla de Estadisticos descargados
    public static final String TABLE_ESTADISTICOS_DESCARGADOS = "tEstadisticosDescargados";

    /**
     * Same shape as tHorasFavorables, with clave again COLLATE NOCASE. Its four DOUBLE columns
     * carry the same names as SEV_PLANT_PROM, INCIDENCIA_PLANTA, SEV_HOJA_PROM and
     * INCIDENCIA_HOJA, so the same constants read this table and the evaluation tables.
     */
    public static final String TABLE_ESTADISTICOS_DESCARGADOS_SQL = " CREATE TABLE IF NOT EXISTS " + TABLE_ESTADISTICOS_DESCARGADOS + "(" +
            "id INTEGER PRIMARY KEY, " +
            "idparcela INTEGER, " +
            "clave VARCHAR(50) COLLATE NOCASE," +
            "sevplantprom DOUBLE, " +
            "incidenciaplanta DOUBLE, " +
            "sevhojaprom DOUBLE, " +
            "incidenciahoja DOUBLE, " +
            "fecha DATE, " +
            "estatus INTEGER);";
    /**
     * Summary columns shared by the three evaluation tables, where they are FLOAT.
     * tEstadisticosDescargados has only the _PROM and INCIDENCIA ones, so a _MIN or _MAX read from
     * that table finds no column.
     */
    public static final String SEV_PLANT_MIN = "sevplantmin";
    public static final String SEV_PLANT_MAX = "sevplantmax";
    public static final String SEV_PLANT_PROM = "sevplantprom";
    public static final String INCIDENCIA_PLANTA = "incidenciaplanta";
    public static final String SEV_HOJA_MIN = "sevhojamin";
    public static final String SEV_HOJA_MAX = "sevhojamax";
    public static final String SEV_HOJA_PROM = "sevhojaprom";
    public static final String INCIDENCIA_HOJA = "incidenciahoja";
    public static final String SEV_PLA_CU1 = "sevplacu1";
    public static final String SEV_PLA_CU2 = "sevplacu2";
    public static final String SEV_PLA_CU3 = "sevplacu3";
    public static final String SEV_PLA_CU4 = "sevplacu4";
    public static final String SEV_HOJA_CU1 = "sevhojacu1";
    public static final String SEV_HOJA_CU2 = "sevhojacu2";
    public static final String SEV_HOJA_CU3 = "sevhojacu3";
    public static final String SEV_HOJA_CU4 = "sevhojacu4";

    //Tabla de Nuevo Usuario
    public static final String TABLE_NUEVO_USUARIO = "tNuevoUsuario";

    /**
     * Column names of tNuevoUsuario. Unlike the literal statements for most tables here, its
     * CREATE statement is built from these constants, so the values are the actual column names.
     * Changing one renames the column only in databases created afterwards.
     */
    public static final String ID_NUEVO_USUARIO = "idNuevoUsuario";
    public static final String NU_NOMBRES = "nuNombres";
    public static final String NU_APELLIDO_PAT = "nuApellidoPat";
    public static final String NU_APELLIDO_MAT = "nuApellidoMat";
    public static final String NU_INSTITUCION = "nuInstitucion";
    public static final String NU_EMAILOFICIAL = "nuEmailOficial";

    public static final String NU_EMAILALTERNATIVO = "nuEmailAlternativo";
    public static final String NU_ESTADO = "nuEstado";
    public static final String NU_PUESTOCARGO = "nuPuestoCargo";
    public static final String NU_USUARIO = "nuUsario";
    public static final String NU_CONTRASENIA = "nuContrasenia";

    /**
     * Every column except the rowid-alias key is a nullable VARCHAR, so a row can be saved with
     * any subset of fields filled. The lengths in parentheses are not enforced by SQLite.
     */
    public static final String TABLE_NUEVO_USUARIO_SQL = " CREATE TABLE IF NOT EXISTS " + TABLE_NUEVO_USUARIO + "(" +
            ID_NUEVO_USUARIO + " INTEGER PRIMARY KEY, " +
            NU_NOMBRES + " VARCHAR(100), " +
            NU_APELLIDO_PAT + " VARCHAR(100), " +
            NU_APELLIDO_MAT + " VARCHAR(100), " +
            NU_INSTITUCION + " VARCHAR(100), " +
            NU_EMAILOFICIAL + " VARCHAR(100), " +
            NU_EMAILALTERNATIVO + " VARCHAR(100), " +
            NU_ESTADO + " VARCHAR(50), " +
            NU_PUESTOCARGO + " VARCHAR(100), " +
            NU_USUARIO + " VARCHAR(100), " +
            NU_CONTRASENIA + " VARCHAR(100))";


    //Tabla de Log de Evaluaciones
    public static final String TABLE_LOG_EVALUACIONES = "tLogEvaluaciones";
    /**
     * Column names of tLogEvaluaciones. The statement below spells the same names literally, so
     * both must be edited together.
     */
    public static final String ID_LOG_EVALUACION = "idlogevaluacion";
    public static final String TIPO_LOG_EVALUACION = "tipologevaluacion";
    public static final String HORA_INICIO_EVAL = "horainicioeval";
    public static final String LATITUD_INICIAL = "latitudinicial";
    public static final String LONGITUD_INICIAL = "longitudinicial";
    public static final String ALTITUD_INICIAL = "altitudinicial";
    public static final String HORA_TERMINO_EVAL = "horaterminoeval";
    public static final String LATITUD_FINAL = "latitudfinal";
    public static final String LONGITUD_FINAL = "longitudfinal";
    public static final String ALTITUD_FINAL = "altitudfinal";
    /**
     * TIPO_PARCELA names a VARCHAR(30) column in tLogEvaluaciones and a VARCHAR(20) one in
     * tParcelaMovil. SQLite ignores both lengths, so a value that fits one fits the other.
     */
    public static final String TIPO_PARCELA = "tipoparcela";
    /**
     * FECHA_REGISTRO is the DATE column fecharegistro of both tLogEvaluaciones and tParcelaMovil.
     */
    public static final String FECHA_REGISTRO = "fecharegistro";

    /**
     * Plot, technician and evaluation are referenced by plain INTEGER ids with no NOT NULL and no
     * foreign key. Coordinates and altitude are VARCHAR, so a double written there is stored as
     * text, and ORDER BY or range conditions on them compare text, where "10.5" sorts before
     * "9.5"; parse them before any numeric use.
     */
    public static final String TABLE_LOG_EVALUACION_SQL = "CREATE TABLE IF NOT EXISTS tLogEvaluaciones(" +
            "idlogevaluacion INTEGER PRIMARY KEY, " +
            "idparcela INTEGER, " +
            "idtecnico INTEGER, " +
            "tipoparcela VARCHAR(30), " +
            "idevaluacion INTEGER, " +
            "tipologevaluacion VARCHAR(50), " +
            "horainicioeval DATE, " +
            "latitudinicial VARCHAR(100), " +
            "longitudinicial VARCHAR(100), " +
            "altitudinicial VARCHAR(25), " +
            "horaterminoeval DATE, " +
            "latitudfinal VARCHAR(100), " +
            "longitudfinal VARCHAR(100), " +
            "altitudfinal VARCHAR(25), " +
            "semanaeval VARCHAR(25), " +
            "fecharegistro DATE, " +
            "estatus INTEGER)";



    /**
     * Plot table keyed by the rowid alias idparcela. idtecnico, evaluador and clave are NOT NULL.
     * clave here has no NOCASE collation, so equality on it is case-sensitive, unlike the clave
     * columns of tHorasFavorables and tEstadisticosDescargados. sincronizada and estatus are
     * INTEGER; longitude, latitude and altitude are text.
     */
    public static final String TABLE_PARCELA_MOVIL_SQL = "CREATE TABLE IF NOT EXISTS  tParcelaMovil (" +
            "idparcela INTEGER PRIMARY KEY, " +
            "idtecnico INTEGER NOT NULL, " +
            "evaluador VARCHAR(250) NOT NULL, " +
            "clave VARCHAR(50) NOT NULL , " +
            "estado VARCHAR(100), " +
            "municipio VARCHAR(100), " +
            "localidad VARCHAR(100), " +
            "finca VARCHAR(100), " +
            "composicion VARCHAR(100), " +
            "tiponoorganico VARCHAR(100), " +
            "manejo VARCHAR(100), " +
            "fenologia VARCHAR(100), " +
            "sombra VARCHAR(100), " +
            "espaciamiento VARCHAR(50), " +
            "variedad VARCHAR(100), " +
            "longitud VARCHAR(100), " +
            "latitud VARCHAR(100), " +
            "altitud VARCHAR(100), " +
            "edadplantacion FLOAT, " +
            "disenioplanta VARCHAR(100), " +
            "hectareas FLOAT, " +
            "tipoVivero VARCHAR(100), " +
            "tipoTraspatio VARCHAR(100), " +
            "fecharegistro DATE, " +
            "semanaeval VARCHAR(100)," +
            "tipoparcela VARCHAR(20), " +
            "sincronizada INTEGER, " +
            "estatus INTEGER );";

    /**
     * Four DOUBLE bounds per row, minx, maxx, miny and maxy, with the same names as the MINX,
     * MAXX, MINY and MAXY constants. The table name comes from TABLE_COORDENADAS_POLIGONO, while
     * the column names are literals.
     */
    public static final String TABLE_COORDENADAS_POLIGONO_SQL = " CREATE TABLE IF NOT EXISTS " + TABLE_COORDENADAS_POLIGONO + "(" +
            "id" + "\t" + "INTEGER  PRIMARY KEY, " +
            "minx" + " DOUBLE, " +
            "maxx" + " DOUBLE, " +
            "miny" + " DOUBLE, " +
            "maxy" + " DOUBLE, " +
            "estatus INTEGER )";

    /**
     * Per-plant rows for fixed evaluations. It shares ids, ages, severity and the ten e* stratum
     * columns with tDatosPlanta, adds defoliacion and thirty per-stratum INTEGER columns (ten each
     * for bajo, medio and alto), and has its own set of pest columns ending in otra.
     */
    public static final String TABLE_DATOS_PLANTA_FIJA_SQL = "CREATE TABLE IF NOT EXISTS tDatosPlantaFija (" +
            "idplanta INTEGER PRIMARY KEY, " +
            "idparcela INTEGER NOT NULL, " +
            "idevaluacion INTEGER NOT NULL, " +
            "noplanta INTEGER, " +
            "edadplanta FLOAT, " +
            "edadrecepa FLOAT, " +
            "defoliacion FLOAT, " +
            "severidadplanta FLOAT, " +
            "ebajo1 FLOAT, " +
            "ebajo2 FLOAT, " +
            "ebajo3 FLOAT, " +
            "emedio4 FLOAT, " +
            "emedio5 FLOAT, " +
            "emedio6 FLOAT, " +
            "emedio7 FLOAT, " +
            "ealto8 FLOAT, " +
            "ealto9 FLOAT, " +
            "ealto10 FLOAT, " +
            "estratoBajoBroteVeg INTEGER, " +
            "estratoBajoFlor INTEGER, " +
            "estratoBajoAmarre INTEGER, " +
            "estratoBajoLechoso INTEGER, " +
            "estratoBajoConsist INTEGER, " +
            "estratoBajoMaduro INTEGER, " +
            "estratoBajoRamasProd INTEGER, " +
            "estratoBajoHroya INTEGER, " +
            "estratoBajoHjov INTEGER, " +
            "estratoBajoHviej INTEGER, " +
            "estratoMedioBrotVeg INTEGER, " +
            "estratoMedioFlor INTEGER, " +
            "estratoMedioAmarre INTEGER, " +
            "estratoMedioLechoso INTEGER, " +
            "estratoMedioConsist INTEGER, " +
            "estratoMedioMaduro INTEGER, " +
            "estratoMedioRamasProd INTEGER, " +
            "estratoMedioHroya INTEGER, " +
            "estratoMedioHjov INTEGER, " +
            "estratoMedioHviej INTEGER, " +
            "estratoAltoBroteVeg INTEGER, " +
            "estratoAltoFlor INTEGER, " +
            "estratoAltoAmarre INTEGER, " +
            "estratoAltoLechoso INTEGER, " +
            "estratoAltoConsist INTEGER, " +
            "estratoAltoMaduro INTEGER, " +
            "estratoAltoRamasProd INTEGER, " +
            "estratoAltoHroya INTEGER, " +
            "estratoAltoHjov INTEGER, " +
            "estratoAltoHviej INTEGER, " +
            "maldehilachas INTEGER, " +
            "ojodegallo INTEGER, " +
            " mhierro INTEGER, " +
            "minhoja INTEGER, " +
            "phomaquema INTEGER, " +
            "broca INTEGER, " +
            "otra INTEGER, " +
            "semanaeval VARCHAR(30), " +
            "estatus INTEGER )";

    /**************************************** NOMBRES DE LAS COLUMNAS ********************************************************************************/
    public static final String ID_TECNICO = "idtecnico";
    /**
     * idparcela is the key of tParcelaMovil and the plot reference in the evaluation, plant,
     * tHorasFavorables, tEstadisticosDescargados and log tables, so a join on this one name links
     * a plot to all of them.
     */
    public static final String ID_PARCELA = "idparcela";
    /**
     * SINCRONIZADA, TIPO_VIVERO and TIPO_TRASPATIO name columns of tParcelaMovil only. The mixed
     * case of the last two does not matter, since SQLite ignores case when matching column names.
     */
    public static final String SINCRONIZADA = "sincronizada";
    public static final String TIPO_VIVERO = "tipoVivero";
    public static final String TIPO_TRASPATIO = "tipoTraspatio";
    public static final String CLAVE = "clave";
    public static final String CLAVE_SEGURIDAD = "claveseguridad";
    public static final String REGISTRO = "registro";
    /**
     * These constants list MAXX before MINX, while the CREATE statement declares minx first.
     * Access by name is unaffected; only positional column indices from a SELECT * follow the
     * declared order.
     */
    public static final String MAXX = "maxx";
    public static final String MINX = "minx";
    public static final String MAXY = "maxy";
    public static final String MINY = "miny";
    /**
     * MUNICIPIO, LOCALIDAD, FINCA, ESTADO and COMPOSICION are VARCHAR(100) text columns of
     * tParcelaMovil. ESTADO names a column unrelated to ESTATUS.
     */
    public static final String MUNICIPIO = "municipio";
    public static final String LOCALIDAD = "localidad";
    /**
     * FECHA is a DATE column of the evaluation tables and of tHorasFavorables and
     * tEstadisticosDescargados. tParcelaMovil and tLogEvaluaciones use fecharegistro instead.
     */
    public static final String FECHA = "fecha";
    public static final String HECTAREAS = "hectareas";
    public static final String FINCA = "finca";
    public static final String ESTADO = "estado";
    public static final String COMPOSICION = "composicion";
    public static final String FECHA_EVAL = "fechaevaluacion";
    /**
     * HORA_ENVIO is horaenvio, declared DATE like fechaenvio in the three evaluation tables. Under
     * numeric affinity, a time string that is not a number is stored unchanged as text.
     */
    public static final String HORA_ENVIO = "horaenvio";
    public static final String HORA = "hora";
    /**
     * TIPO_EVAL_MOVIL names a column of both tEvaluacionMovil and tEvaluacionRV; TIPO_EVAL_FIJA is
     * the corresponding column of tEvaluacionFija.
     */
    public static final String TIPO_EVAL_MOVIL = "tipoevalmovil";
    public static final String LATITUD = "latitud";
    public static final String LONGITUD = "longitud";
    public static final String ALTITUD = "altitud";
    /**
     * EDAD_PLANTACION and HECTAREAS are the FLOAT columns of tParcelaMovil; the other plot
     * attributes named around them are text.
     */
    public static final String EDAD_PLANTACION = "edadplantacion";
    public static final String VARIEDAD = "variedad";
    public static final String ESPACIAMIENTO = "espaciamiento";
    /**
     * The constant is called MANEJOFITO, but the column it names is manejo; queries should use the
     * constant's value, not its name.
     */
    public static final String MANEJOFITO = "manejo";
    public static final String SOMBRA = "sombra";
    public static final String DISENIO_PLANTA = "disenioplanta";
    public static final String TIPO_EVAL_FIJA = "tipoevalfija";

    /**
     * One list per state, created as instance fields. Each new DbConstants fills its own complete
     * set in the constructor, so constructing often repeats all that work, while a single shared
     * instance keeps one copy.
     */
    private ArrayList<String> lMunicipiosChiapas = new ArrayList<>();
    private ArrayList<String> lMunicipiosOaxaca = new ArrayList<>();
    private ArrayList<String> lMunicipiosVeracruz = new ArrayList<>();
    private ArrayList<String> lMunicipiosPuebla = new ArrayList<>();
    private ArrayList<String> lMunicipiosGuerrero = new ArrayList<>();
    private ArrayList<String> lMunicipiosSLP = new ArrayList<>();
    private ArrayList<String> lMunicipiosNayarit = new ArrayList<>();
    private ArrayList<String> lMunicipiosEdoMex = new ArrayList<>();
    private ArrayList<String> lMunicipiosHidalgo = new ArrayList<>();
    private ArrayList<String> lMunicipiosJalisco = new ArrayList<>();
    private ArrayList<String> lMunicipiosQueretaro = new ArrayList<>();
    private ArrayList<String> lMunicipiosColima = new ArrayList<>();
    /**
     * Fills every list in a fixed insertion order, which getMunicipiosDeEstado returns unchanged.
     * The lists for Chiapas through Jalisco start with a dashed placeholder, so their first
     * municipality sits at index 1; the Querétaro and Colima lists start with a municipality at
     * index 0.
     */
    public DbConstants(){
        // The placeholder is an ordinary string in the list, so code that counts entries or
        // searches by name sees it like any other element.
        lMunicipiosChiapas.add("-------------------------");
        lMunicipiosChiapas.add("Acacoyagua");
        lMunicipiosChiapas.add("Acapetahua");
        lMunicipiosChiapas.add("Aldama");
        lMunicipiosChiapas.add("Altamirano");
        lMunicipiosChiapas.add("Amatán");
        lMunicipiosChiapas.add("Amatenango de La Frontera");
        lMunicipiosChiapas.add("Angel Albino Corzo");
        lMunicipiosChiapas.add("Bejucal de Ocampo");
        lMunicipiosChiapas.add("Bella Vista");
        lMunicipiosChiapas.add("Berriozábal");
        lMunicipiosChiapas.add("Bochil");
        lMunicipiosChiapas.add("Cacahoatán");
        lMunicipiosChiapas.add("Chalchihuitán");
        lMunicipiosChiapas.add("Chapultenango");
        lMunicipiosChiapas.add("Chenalhó");
        lMunicipiosChiapas.add("Chiapa de Corzo");
        lMunicipiosChiapas.add("Chicomuselo");
        lMunicipiosChiapas.add("Chilón");
        lMunicipiosChiapas.add("Cintalapa");
        lMunicipiosChiapas.add("Coapilla");
        lMunicipiosChiapas.add("Copainalá");
        lMunicipiosChiapas.add("El Bosque");
        lMunicipiosChiapas.add("El Porvenir");
        lMunicipiosChiapas.add("Escuintla");
        lMunicipiosChiapas.add("Francisco León");
        lMunicipiosChiapas.add("Frontera Comalapa");
        lMunicipiosChiapas.add("Huehuetán");
        lMunicipiosChiapas.add("Huitiupán");
        lMunicipiosChiapas.add("Huixtla");
        lMunicipiosChiapas.add("Ixhuatán");
        lMunicipiosChiapas.add("Ixtacomitán");
        lMunicipiosChiapas.add("Ixtapa");
        lMunicipiosChiapas.add("Ixtapangajoya");
        lMunicipiosChiapas.add("Jiquipilas");
        lMunicipiosChiapas.add("Jitotol");
        lMunicipiosChiapas.add("La Concordia");
        lMunicipiosChiapas.add("La Grandeza");
        lMunicipiosChiapas.add("La Independencia");
        lMunicipiosChiapas.add("La Trinitaria");
        lMunicipiosChiapas.add("Larráinzar");
        lMunicipiosChiapas.add("Las Margaritas");
        lMunicipiosChiapas.add("Mapastepec");
        lMunicipiosChiapas.add("Maravilla Tenejapa");
        lMunicipiosChiapas.add("Mazapa de Madero");
        lMunicipiosChiapas.add("Mitontic");
        lMunicipiosChiapas.add("Montecristo de Guerrero");
        lMunicipiosChiapas.add("Motozintla");
        lMunicipiosChiapas.add("Ocosingo");
        lMunicipiosChiapas.add("Ocotepec");
        lMunicipiosChiapas.add("Ocozocoautla de Espinosa");
        lMunicipiosChiapas.add("Ostuacán");
        lMunicipiosChiapas.add("Oxchuc");
        lMunicipiosChiapas.add("Palenque");
        lMunicipiosChiapas.add("Pantelhó");
        lMunicipiosChiapas.add("Pantepec");
        lMunicipiosChiapas.add("Pijijiapan");
        lMunicipiosChiapas.add("Pueblo Nuevo Solistahuacán");
        lMunicipiosChiapas.add("Rayón");
        lMunicipiosChiapas.add("Sabanilla");
        lMunicipiosChiapas.add("Salto de Agua");
        lMunicipiosChiapas.add("San Andrés Duraznal");
        lMunicipiosChiapas.add("San Fernando");
        lMunicipiosChiapas.add("San Juan Cancuc");
        lMunicipiosChiapas.add("Santiago El Pinar");
        lMunicipiosChiapas.add("Siltepec");
        lMunicipiosChiapas.add("Simojovel");
        lMunicipiosChiapas.add("Sitalá");
        lMunicipiosChiapas.add("Solosuchiapa");
        lMunicipiosChiapas.add("Tapachula");
        lMunicipiosChiapas.add("Tapalapa");
        lMunicipiosChiapas.add("Tapilula");
        lMunicipiosChiapas.add("Tecpatán");
        lMunicipiosChiapas.add("Tenejapa");
        lMunicipiosChiapas.add("Teopisca");
        lMunicipiosChiapas.add("Tila");
        lMunicipiosChiapas.add("Tumbalá");
        lMunicipiosChiapas.add("Tuxtla Chico");
        lMunicipiosChiapas.add("Tuzantán");
        lMunicipiosChiapas.add("Unión Juárez");
        lMunicipiosChiapas.add("Villa Comaltitlán");
        lMunicipiosChiapas.add("Villa Corzo");
        lMunicipiosChiapas.add("Villaflores");
        lMunicipiosChiapas.add("Yajalón");

        // Oaxaca list. Entries are stored exactly as written, accents and spacing included, so a
        // lookup by equals must match them character for character.
        lMunicipiosOaxaca.add("-------------------------");
        lMunicipiosOaxaca.add("Acatlán de Pérez Figueroa");
        lMunicipiosOaxaca.add("Asunción Cacalotepec");
        lMunicipiosOaxaca.add("Asunción Tlacolulita");
        lMunicipiosOaxaca.add("Ayotzintepec ");
        lMunicipiosOaxaca.add("Candelaria Loxicha");
        lMunicipiosOaxaca.add("Chiquihuitlán de Benito Juárez");
        lMunicipiosOaxaca.add("Concepción Pápalo");
        lMunicipiosOaxaca.add("Constancia del Rosario");
        lMunicipiosOaxaca.add("Cosolapa");
        lMunicipiosOaxaca.add("Cuyamecalco Villa de Zaragoza");
        lMunicipiosOaxaca.add("Eloxochitlán de Flores Magón");
        lMunicipiosOaxaca.add("Guevea de Humboldt");
        lMunicipiosOaxaca.add("Heroica Ciudad de Tlaxiaco");
        lMunicipiosOaxaca.add("Huautepec");
        lMunicipiosOaxaca.add("Huautla de Jiménez");
        lMunicipiosOaxaca.add("Ixtlán de Juárez");
        lMunicipiosOaxaca.add("La Reforma");
        lMunicipiosOaxaca.add("Matías Romero Avendaño");
        lMunicipiosOaxaca.add("Mazatlán Villa de Flores");
        lMunicipiosOaxaca.add("Nejapa de Madero");
        lMunicipiosOaxaca.add("Pinotepa de Don Luis");
        lMunicipiosOaxaca.add("Pluma Hidalgo");
        lMunicipiosOaxaca.add("Putla Villa de Guerrero");
        lMunicipiosOaxaca.add("San Agustín Chayuco");
        lMunicipiosOaxaca.add("San Agustín Loxicha");
        lMunicipiosOaxaca.add("San Andrés Cabecera Nueva");
        lMunicipiosOaxaca.add("San Andrés Solaga");
        lMunicipiosOaxaca.add("San Andrés Teotilálpam");
        lMunicipiosOaxaca.add("San Andrés Yaá");
        lMunicipiosOaxaca.add("San Antonio Tepetlapa");
        lMunicipiosOaxaca.add("San Baltazar Loxicha");
        lMunicipiosOaxaca.add("San Bartolomé Ayautla");
        lMunicipiosOaxaca.add("San Bartolomé Loxicha");
        lMunicipiosOaxaca.add("San Carlos Yautepec");
        lMunicipiosOaxaca.add("San Cristóbal Lachirioag");
        lMunicipiosOaxaca.add("San Felipe Jalapa de Díaz");
        lMunicipiosOaxaca.add("San Felipe Usila");
        lMunicipiosOaxaca.add("San Francisco Cahuacuá");
        lMunicipiosOaxaca.add("San Francisco Chapulapa");
        lMunicipiosOaxaca.add("San Francisco Ozolotepec");
        lMunicipiosOaxaca.add("San Gabriel Mixtepec");
        lMunicipiosOaxaca.add("San Ildefonso Villa Alta");
        lMunicipiosOaxaca.add("San Jerónimo Coatlán");
        lMunicipiosOaxaca.add("San Jerónimo Tecóatl");
        lMunicipiosOaxaca.add("San José Chiltepec");
        lMunicipiosOaxaca.add("San José Independencia");
        lMunicipiosOaxaca.add("San José Tenango");
        lMunicipiosOaxaca.add("San Juan Bautista Tlacoatzintepec");
        lMunicipiosOaxaca.add("San Juan Bautista Valle Nacional");
        lMunicipiosOaxaca.add("San Juan Cacahuatepec");
        lMunicipiosOaxaca.add("San Juan Coatzóspam");
        lMunicipiosOaxaca.add("San Juan Colorado");
        lMunicipiosOaxaca.add("San Juan Comaltepec");
        lMunicipiosOaxaca.add("San Juan Cotzocón");
        lMunicipiosOaxaca.add("San Juan Guichicovi");
        lMunicipiosOaxaca.add("San Juan Juquila Mixes");
        lMunicipiosOaxaca.add("San Juan Juquila Vijanos");
        lMunicipiosOaxaca.add("San Juan Lachao");
        lMunicipiosOaxaca.add("San Juan Lalana");
        lMunicipiosOaxaca.add("San Juan Mazatlán");
        lMunicipiosOaxaca.add("San Juan Ozolotepec");
        lMunicipiosOaxaca.add("San Juan Petlapa");
        lMunicipiosOaxaca.add("San Juan Quiahije");
        lMunicipiosOaxaca.add("San Juan Quiotepec");
        lMunicipiosOaxaca.add("San Juan Tabaá");
        lMunicipiosOaxaca.add("San Juan Tepeuxila");
        lMunicipiosOaxaca.add("San Juan Yaeé");
        lMunicipiosOaxaca.add("San Juan Yatzona");
        lMunicipiosOaxaca.add("San Lorenzo");
        lMunicipiosOaxaca.add("San Lorenzo Cuaunecuiltitla");
        lMunicipiosOaxaca.add("San Lorenzo Texmelúcan");
        lMunicipiosOaxaca.add("San Lucas Camotlán");
        lMunicipiosOaxaca.add("San Lucas Ojitlán");
        lMunicipiosOaxaca.add("San Lucas Zoquiápam");
        lMunicipiosOaxaca.add("San Marcial Ozolotepec");
        lMunicipiosOaxaca.add("San Mateo Piñas");
        lMunicipiosOaxaca.add("San Mateo Río Hondo");
        lMunicipiosOaxaca.add("San Mateo Yoloxochitlán");
        lMunicipiosOaxaca.add("San Melchor Betaza");
        lMunicipiosOaxaca.add("San Miguel del Puerto");
        lMunicipiosOaxaca.add("San Miguel Panixtlahuaca");
        lMunicipiosOaxaca.add("San Miguel Quetzaltepec");
        lMunicipiosOaxaca.add("San Miguel Soyaltepec");
        lMunicipiosOaxaca.add("San Miguel Yotao");
        lMunicipiosOaxaca.add("San Pablo Coatlán");
        lMunicipiosOaxaca.add("San Pedro Atoyac");
        lMunicipiosOaxaca.add("San Pedro El Alto");
        lMunicipiosOaxaca.add("San Pedro Ixcatlán");
        lMunicipiosOaxaca.add("San Pedro Mixtepec");
        lMunicipiosOaxaca.add("San Pedro Ocopetatillo");
        lMunicipiosOaxaca.add("San Pedro Ocotepec");
        lMunicipiosOaxaca.add("San Pedro Pochutla");
        lMunicipiosOaxaca.add("San Pedro Sochiápam");
        lMunicipiosOaxaca.add("San Pedro Teutila");
        lMunicipiosOaxaca.add("San Pedro Yaneri");
        lMunicipiosOaxaca.add("San Pedro Yólox");
        lMunicipiosOaxaca.add("San Sebastián Coatlán");
        lMunicipiosOaxaca.add("Santa Ana Ateixtlahuaca");
        lMunicipiosOaxaca.add("Santa Ana Cuauhtémoc");
        lMunicipiosOaxaca.add("Santa Catarina Juquila");
        lMunicipiosOaxaca.add("Santa Catarina Loxicha");
        lMunicipiosOaxaca.add("Santa Catarina Mechoacán");
        lMunicipiosOaxaca.add("Santa Cruz Acatepec");
        lMunicipiosOaxaca.add("Santa Cruz Itundujia");
        lMunicipiosOaxaca.add("Santa Lucía Monteverde");
        lMunicipiosOaxaca.add("Santa María Alotepec");
        lMunicipiosOaxaca.add("Santa María Chilchotla");
        lMunicipiosOaxaca.add("Santa María Chimalapa");
        lMunicipiosOaxaca.add("Santa María Ecatepec");
        lMunicipiosOaxaca.add("Santa María Guienagati");
        lMunicipiosOaxaca.add("Santa María Huatulco");
        lMunicipiosOaxaca.add("Santa María Jacatepec");
        lMunicipiosOaxaca.add("Santa María La Asunción");
        lMunicipiosOaxaca.add("Santa María Ozolotepec");
        lMunicipiosOaxaca.add("Santa María Pápalo");
        lMunicipiosOaxaca.add("Santa María Temaxcalapa");
        lMunicipiosOaxaca.add("Santa María Temaxcaltepec");
        lMunicipiosOaxaca.add("Santa María Tepantlali");
        lMunicipiosOaxaca.add("Santa María Tlalixtac");
        lMunicipiosOaxaca.add("Santa María Tonameca");
        lMunicipiosOaxaca.add("Santa María Yucuhiti");
        lMunicipiosOaxaca.add("Santa María Zacatepec");
        lMunicipiosOaxaca.add("Santa María Zaniza");
        lMunicipiosOaxaca.add("Santiago Atitlán");
        lMunicipiosOaxaca.add("Santiago Camotlán");
        lMunicipiosOaxaca.add("Santiago Choápam");
        lMunicipiosOaxaca.add("Santiago Comaltepec");
        lMunicipiosOaxaca.add("Santiago Ixcuintepec");
        lMunicipiosOaxaca.add("Santiago Ixtayutla");
        lMunicipiosOaxaca.add("Santiago Jamiltepec");
        lMunicipiosOaxaca.add("Santiago Jocotepec");
        lMunicipiosOaxaca.add("Santiago Lachiguiri");
        lMunicipiosOaxaca.add("Santiago Lalopa");
        lMunicipiosOaxaca.add("Santiago Laollaga");
        lMunicipiosOaxaca.add("Santiago Nuyoó");
        lMunicipiosOaxaca.add("Santiago Tetepec");
        lMunicipiosOaxaca.add("Santiago Xanica");
        lMunicipiosOaxaca.add("Santiago Yaitepec");
        lMunicipiosOaxaca.add("Santiago Yaveo");
        lMunicipiosOaxaca.add("Santiago Zacatepec");
        lMunicipiosOaxaca.add("Santo Domingo Petapa");
        lMunicipiosOaxaca.add("Santo Domingo Roayaga");
        lMunicipiosOaxaca.add("Santo Domingo Tehuantepec");
        lMunicipiosOaxaca.add("Santo Domingo Teojomulco");
        lMunicipiosOaxaca.add("Santos Reyes Nopala");
        lMunicipiosOaxaca.add("Tamazulápam del Espíritu Santo");
        lMunicipiosOaxaca.add("Tanetze de Zaragoza");
        lMunicipiosOaxaca.add("Tataltepec de Valdés");
        lMunicipiosOaxaca.add("Totontepec Villa de Morelos");
        lMunicipiosOaxaca.add("Villa de Tututepec de Melchor Ocamp");
        lMunicipiosOaxaca.add("Villa Talea de Castro");

        // Veracruz list. Some names recur in other states, for example Coatepec is also in the
        // Puebla list, so a municipality name alone does not identify its state.
        lMunicipiosVeracruz.add("-------------------------");
        lMunicipiosVeracruz.add("Acatlán");
        lMunicipiosVeracruz.add("Acayucan");
        lMunicipiosVeracruz.add("Actopan");
        lMunicipiosVeracruz.add("Alto Lucero de Gutiérrez Barrios");
        lMunicipiosVeracruz.add("Altotonga");
        lMunicipiosVeracruz.add("Amatlán de Los Reyes");
        lMunicipiosVeracruz.add("Apazapan");
        lMunicipiosVeracruz.add("Atoyac");
        lMunicipiosVeracruz.add("Atzacan");
        lMunicipiosVeracruz.add("Atzalan");
        lMunicipiosVeracruz.add("Banderilla");
        lMunicipiosVeracruz.add("Catemaco");
        lMunicipiosVeracruz.add("Chiconquiaco");
        lMunicipiosVeracruz.add("Chocamán");
        lMunicipiosVeracruz.add("Chumatlán");
        lMunicipiosVeracruz.add("Citlaltépetl");
        lMunicipiosVeracruz.add("Coahuitlán");
        lMunicipiosVeracruz.add("Coatepec");
        lMunicipiosVeracruz.add("Coatzintla");
        lMunicipiosVeracruz.add("Coetzala");
        lMunicipiosVeracruz.add("Colipa");
        lMunicipiosVeracruz.add("Comapa");
        lMunicipiosVeracruz.add("Córdoba");
        lMunicipiosVeracruz.add("Cosautlán de Carvajal");
        lMunicipiosVeracruz.add("Coscomatepec");
        lMunicipiosVeracruz.add("Coxquihui");
        lMunicipiosVeracruz.add("Coyutla");
        lMunicipiosVeracruz.add("Cuichapa");
        lMunicipiosVeracruz.add("Cuitláhuac");
        lMunicipiosVeracruz.add("Emiliano Zapata");
        lMunicipiosVeracruz.add("Espinal");
        lMunicipiosVeracruz.add("Filomeno Mata");
        lMunicipiosVeracruz.add("Fortín");
        lMunicipiosVeracruz.add("Región Huatusco");
        lMunicipiosVeracruz.add("Huayacocotla");
        lMunicipiosVeracruz.add("Hueyapan de Ocampo");
        lMunicipiosVeracruz.add("Huiloapan de Cuauhtémoc");
        lMunicipiosVeracruz.add("Ilamatlán");
        lMunicipiosVeracruz.add("Ixhuacán de Los Reyes");
        lMunicipiosVeracruz.add("Ixhuatlán de Madero");
        lMunicipiosVeracruz.add("Ixhuatlán del Café");
        lMunicipiosVeracruz.add("Ixhuatlancillo");
        lMunicipiosVeracruz.add("Ixtaczoquitlán");
        lMunicipiosVeracruz.add("Jalacingo");
        lMunicipiosVeracruz.add("Jalcomulco");
        lMunicipiosVeracruz.add("Jilotepec");
        lMunicipiosVeracruz.add("Juchique de Ferrer");
        lMunicipiosVeracruz.add("Las Minas");
        lMunicipiosVeracruz.add("Los Reyes");
        lMunicipiosVeracruz.add("Magdalena");
        lMunicipiosVeracruz.add("Mariano Escobedo");
        lMunicipiosVeracruz.add("Martínez de La Torre");
        lMunicipiosVeracruz.add("Mecatlán");
        lMunicipiosVeracruz.add("Mecayapan");
        lMunicipiosVeracruz.add("Miahuatlán");
        lMunicipiosVeracruz.add("Misantla");
        lMunicipiosVeracruz.add("Mixtla de Altamirano");
        lMunicipiosVeracruz.add("Naolinco");
        lMunicipiosVeracruz.add("Naranjal");
        lMunicipiosVeracruz.add("Nautla");
        lMunicipiosVeracruz.add("Oluta");
        lMunicipiosVeracruz.add("Omealca");
        lMunicipiosVeracruz.add("Papantla");
        lMunicipiosVeracruz.add("Paso del Macho");
        lMunicipiosVeracruz.add("Rafael Delgado");
        lMunicipiosVeracruz.add("Río Blanco");
        lMunicipiosVeracruz.add("San Andrés Tenejapan");
        lMunicipiosVeracruz.add("San Juan Evangelista");
        lMunicipiosVeracruz.add("Sayula de Alemán");
        lMunicipiosVeracruz.add("Sochiapa");
        lMunicipiosVeracruz.add("Soteapan");
        lMunicipiosVeracruz.add("Tatatila");
        lMunicipiosVeracruz.add("Tehuipango");
        lMunicipiosVeracruz.add("Tenampa");
        lMunicipiosVeracruz.add("Tenochtitlán");
        lMunicipiosVeracruz.add("Teocelo");
        lMunicipiosVeracruz.add("Tepatlaxco");
        lMunicipiosVeracruz.add("Tepetlán");
        lMunicipiosVeracruz.add("Tequila");
        lMunicipiosVeracruz.add("Texcatepec");
        lMunicipiosVeracruz.add("Texhuacán");
        lMunicipiosVeracruz.add("Tezonapa");
        lMunicipiosVeracruz.add("Tlachichilco");
        lMunicipiosVeracruz.add("Tlacotepec de Mejía");
        lMunicipiosVeracruz.add("Tlaltetela");
        lMunicipiosVeracruz.add("Tlapacoyan");
        lMunicipiosVeracruz.add("Tlilapan");
        lMunicipiosVeracruz.add("Tomatlán");
        lMunicipiosVeracruz.add("Tonayán");
        lMunicipiosVeracruz.add("Totutla");
        lMunicipiosVeracruz.add("Vega de Alatorre");
        lMunicipiosVeracruz.add("Xalapa");
        lMunicipiosVeracruz.add("Xico");
        lMunicipiosVeracruz.add("Yanga");
        lMunicipiosVeracruz.add("Yecuatla");
        lMunicipiosVeracruz.add("Zacualpan");
        lMunicipiosVeracruz.add("Zentla");
        lMunicipiosVeracruz.add("Zongolica");
        lMunicipiosVeracruz.add("Zontecomatlán de López y Fuentes");
        lMunicipiosVeracruz.add("Zozocolco de Hidalgo");

        // Puebla list. Pantepec also appears in the Chiapas list and Huehuetla in the Hidalgo
        // list.
        lMunicipiosPuebla.add("-------------------------");
        lMunicipiosPuebla.add("Acateno");
        lMunicipiosPuebla.add("Ahuacatlán");
        lMunicipiosPuebla.add("Ajalpan");
        lMunicipiosPuebla.add("Amixtlán");
        lMunicipiosPuebla.add("Atempan");
        lMunicipiosPuebla.add("Atlequizayan");
        lMunicipiosPuebla.add("Ayotoxco de Guerrero");
        lMunicipiosPuebla.add("Camocuautla");
        lMunicipiosPuebla.add("Caxhuacan");
        lMunicipiosPuebla.add("Chichiquila");
        lMunicipiosPuebla.add("Chiconcuautla");
        lMunicipiosPuebla.add("Coatepec");
        lMunicipiosPuebla.add("Coyomeapan");
        lMunicipiosPuebla.add("Cuautempan");
        lMunicipiosPuebla.add("Cuetzalan del Progreso");
        lMunicipiosPuebla.add("Eloxochitlán");
        lMunicipiosPuebla.add("Hermenegildo Galeana");
        lMunicipiosPuebla.add("Huauchinango");
        lMunicipiosPuebla.add("Huehuetla");
        lMunicipiosPuebla.add("Hueyapan");
        lMunicipiosPuebla.add("Hueytamalco");
        lMunicipiosPuebla.add("Hueytlalpan");
        lMunicipiosPuebla.add("Huitzilan de Serdán");
        lMunicipiosPuebla.add("Ixtepec");
        lMunicipiosPuebla.add("Jalpan");
        lMunicipiosPuebla.add("Jonotla");
        lMunicipiosPuebla.add("Jopala");
        lMunicipiosPuebla.add("Naupan");
        lMunicipiosPuebla.add("Olintla");
        lMunicipiosPuebla.add("Pahuatlán");
        lMunicipiosPuebla.add("Pantepec");
        lMunicipiosPuebla.add("Quimixtlán");
        lMunicipiosPuebla.add("San Felipe Tepatlán");
        lMunicipiosPuebla.add("San Sebastián Tlacotepec");
        lMunicipiosPuebla.add("Tepango de Rodríguez");
        lMunicipiosPuebla.add("Tepetzintla");
        lMunicipiosPuebla.add("Teziutlán");
        lMunicipiosPuebla.add("Tlacuilotepec");
        lMunicipiosPuebla.add("Tlaola");
        lMunicipiosPuebla.add("Tlapacoya");
        lMunicipiosPuebla.add("Tlatlauquitepec");
        lMunicipiosPuebla.add("Tlaxco");
        lMunicipiosPuebla.add("Tuzamapan de Galeana");
        lMunicipiosPuebla.add("Venustiano Carranza");
        lMunicipiosPuebla.add("Xicotepec");
        lMunicipiosPuebla.add("Xochitlán de Vicente Suárez");
        lMunicipiosPuebla.add("Yaonáhuac");
        lMunicipiosPuebla.add("Zacapoaxtla");
        lMunicipiosPuebla.add("Zacatlán");
        lMunicipiosPuebla.add("Zapotitlán de Méndez");
        lMunicipiosPuebla.add("Zihuateutla");
        lMunicipiosPuebla.add("Zongozotla");
        lMunicipiosPuebla.add("Zoquiapan");
        lMunicipiosPuebla.add("Zoquitlán");

        // Guerrero list, headed by the same placeholder as the lists before it.
        lMunicipiosGuerrero.add("-------------------------");
        lMunicipiosGuerrero.add("Acatepec");
        lMunicipiosGuerrero.add("Atoyac de Álvarez");
        lMunicipiosGuerrero.add("Ayutla de Los Libres");
        lMunicipiosGuerrero.add("Chilapa de Álvarez");
        lMunicipiosGuerrero.add("Chilpancingo de Los Bravo");
        lMunicipiosGuerrero.add("Coyuca de Benítez");
        lMunicipiosGuerrero.add("Igualapa");
        lMunicipiosGuerrero.add("Iliatenco");
        lMunicipiosGuerrero.add("José Joaquín de Herrera");
        lMunicipiosGuerrero.add("La Unión de Isidoro Montes de Oca");
        lMunicipiosGuerrero.add("Malinaltepec");
        lMunicipiosGuerrero.add("Metlatónoc");
        lMunicipiosGuerrero.add("Ometepec");
        lMunicipiosGuerrero.add("Petatlán");
        lMunicipiosGuerrero.add("San Luis Acatlán");
        lMunicipiosGuerrero.add("Técpan de Galeana");
        lMunicipiosGuerrero.add("Tlacoachistlahuaca");
        lMunicipiosGuerrero.add("Tlacoapa");
        lMunicipiosGuerrero.add("Xochistlahuaca");
        lMunicipiosGuerrero.add("Zihuatanejo de Azueta");

        lMunicipiosSLP.add("-------------------------");
        lMunicipiosSLP.add("Aquismón");
        lMunicipiosSLP.add("Axtla de Terrazas");
        lMunicipiosSLP.add("Ciudad Valles");
        lMunicipiosSLP.add("Coxcatlán");
        lMunicipiosSLP.add("Huehuetlán");
        lMunicipiosSLP.add("Matlapa");
        lMunicipiosSLP.add("Tamazunchale");
        lMunicipiosSLP.add("Tancanhuitz");
        lMunicipiosSLP.add("Xilitla");

        lMunicipiosNayarit.add("-------------------------");
        lMunicipiosNayarit.add("Acaponeta");
        lMunicipiosNayarit.add("Compostela");
        lMunicipiosNayarit.add("Del Nayar");
        lMunicipiosNayarit.add("Huajicori");
        lMunicipiosNayarit.add("Ruíz");
        lMunicipiosNayarit.add("San Blas");
        lMunicipiosNayarit.add("Santa María del Oro");
        lMunicipiosNayarit.add("Santiago Ixcuintla");
        lMunicipiosNayarit.add("Tepic");
        lMunicipiosNayarit.add("Xalisco");

        lMunicipiosEdoMex.add("-------------------------");
        lMunicipiosEdoMex.add("Amatepec");
        lMunicipiosEdoMex.add("Malinalco");
        lMunicipiosEdoMex.add("Ocuilan");
        lMunicipiosEdoMex.add("San Simón de Guerrero");
        lMunicipiosEdoMex.add("Sultepec");
        lMunicipiosEdoMex.add("Tejupilco");
        lMunicipiosEdoMex.add("Temascaltepec");
        lMunicipiosEdoMex.add("Tlatlaya");

        lMunicipiosHidalgo.add("-------------------------");
        lMunicipiosHidalgo.add("Agua Blanca de Iturbide");
        lMunicipiosHidalgo.add("Atlapexco");
        lMunicipiosHidalgo.add("Calnali");
        lMunicipiosHidalgo.add("Chapulhuacán");
        lMunicipiosHidalgo.add("Huautla");
        lMunicipiosHidalgo.add("Huazalingo");
        lMunicipiosHidalgo.add("Huehuetla");
        lMunicipiosHidalgo.add("Huejutla de Reyes");
        lMunicipiosHidalgo.add("Jaltocán");
        lMunicipiosHidalgo.add("La Misión");
        lMunicipiosHidalgo.add("Lolotla");
        lMunicipiosHidalgo.add("Molango de Escamilla");
        lMunicipiosHidalgo.add("Pisaflores");
        lMunicipiosHidalgo.add("San Bartolo Tutotepec");
        lMunicipiosHidalgo.add("San Felipe Orizatlán");
        lMunicipiosHidalgo.add("Tenango de Doria");
        lMunicipiosHidalgo.add("Tepehuacán de Guerrero");
        lMunicipiosHidalgo.add("Tianguistengo");
        lMunicipiosHidalgo.add("Tlahuiltepa");
        lMunicipiosHidalgo.add("Tlanchinol");
        lMunicipiosHidalgo.add("Xochiatipan");
        lMunicipiosHidalgo.add("Xochicoatlán");
        lMunicipiosHidalgo.add("Yahualica");
        lMunicipiosHidalgo.add("Zacualtipán de Ángeles");

        lMunicipiosJalisco.add("-------------------------");
        lMunicipiosJalisco.add("Amacueca");
        lMunicipiosJalisco.add("Cabo Corrientes");
        lMunicipiosJalisco.add("Cuautitlán de García Barragán");
        lMunicipiosJalisco.add("Pihuamo");
        lMunicipiosJalisco.add("San Sebastián del Oeste");
        lMunicipiosJalisco.add("Talpa de Allende");
        lMunicipiosJalisco.add("Tolimán");
        lMunicipiosJalisco.add("Tonila");
        lMunicipiosJalisco.add("Tuxpan");
        lMunicipiosJalisco.add("Villa Purificación");
        lMunicipiosJalisco.add("Zapotitlán de Vadillo");

        // Querétaro has a single entry and no placeholder, so index 0 already holds a municipality
        // and the list's size is 1.
        lMunicipiosQueretaro.add("Landa de Matamoros");

        // Colima list, also without a placeholder; the lookup returns its entries in this
        // insertion order.
        lMunicipiosColima.add("Manzanillo");
        lMunicipiosColima.add("Minatitlán");
        lMunicipiosColima.add("Villa de Álvarez");
        lMunicipiosColima.add("Comala");
        lMunicipiosColima.add("Cuauhtémoc");

    }
    /**
     * Maps an exact state name to this instance's list. Matching uses String.equals, so it is
     * case- and accent-sensitive: "Chiapas" returns the Chiapas list, while "chiapas" or an
     * unaccented "Queretaro" reaches default and returns null. Callers must check for null before
     * iterating.
     */
    public List<String> getMunicipiosDeEstado(String pEstado){
        // Prints the argument before the switch, so a null argument is printed as "null", and then
        // the switch throws NullPointerException, because switching on a null String is not
        // allowed in Java.
        System.out.println(pEstado);
        List<String> mMunicipios = new ArrayList<>();
        switch (pEstado){
            case "Chiapas":
                mMunicipios = lMunicipiosChiapas;
                break;
            case "Oaxaca":
                mMunicipios = lMunicipiosOaxaca;
                break;
            case "Veracruz":
                mMunicipios = lMunicipiosVeracruz;
                break;
            case "Puebla":
                mMunicipios = lMunicipiosPuebla;
                break;
            case "Guerrero":
                mMunicipios = lMunicipiosGuerrero;
                break;
            // The accented labels, San Luis Potosí, Estado de México and Querétaro, match only
            // when the caller passes the accented form.
            case "San Luis Potosí":
                mMunicipios = lMunicipiosSLP;
                break;
            case "Nayarit":
                mMunicipios = lMunicipiosNayarit;
                break;
            case "Estado de México":
                mMunicipios = lMunicipiosEdoMex;
                break;
            case "Hidalgo":
                mMunicipios = lMunicipiosHidalgo;
                break;
            case "Jalisco":
                mMunicipios = lMunicipiosJalisco;
                break;
            case "Querétaro":
                mMunicipios = lMunicipiosQueretaro;
                break;
            case "Colima":
                mMunicipios = lMunicipiosColima;
                break;
            // Any name outside the twelve labels yields null rather than an empty list.
            default:mMunicipios=null;

        }
        // Returns the field itself, not a copy. Adding or removing through the result changes this
        // instance's list, and later calls for the same state see the change.
        return mMunicipios;
    }




}
