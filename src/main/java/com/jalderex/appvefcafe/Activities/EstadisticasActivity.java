/*
 * Shows the summary of a coffee-plot pest and disease evaluation and drives the app's navigation
 * drawer. In onCreate the layout and drawer are set up and every view is looked up. The session
 * check and menu restrictions run next, and only then does the code fetch statistics from
 * DbHandler for the evaluation held in the application-wide state. When the screen follows the end
 * of an evaluation ("terminoEvaluacion"), those statistics are also written back to the evaluation
 * record; for "historicosResumenes" they are only read. The values then fill table rows, and rows
 * are hidden depending on the plot kind (fija, movil or RV) and the evaluation type. Drawer
 * choices replace this screen with another one in a fresh task.
 */
package com.jalderex.appvefcafe.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalderex.appvefcafe.DataBase.DbHandler;
import com.jalderex.appvefcafe.DataBase.GetFijasSincronizadas;
import com.jalderex.appvefcafe.Services.SessionManager;
import com.jalderex.parcelas.parcelasmoviles.R;
import com.nullwire.trace.ExceptionHandler;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

public class EstadisticasActivity extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener,
		NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Date settings from DbHandler.getDateVariables; only index 1 is read, as the evaluation
	 * deadline checked in validarFechaLimiteEvaluar.
	 */
	private String[] dateValues;
	/**
	 * Instance created here and used for the statistics queries, the evaluation update and opening
	 * the help file.
	 */
	private DbHandler dbHandler;
	/**
	 * The application context cast to DbHandler, used as shared state for the current evaluation
	 * id, technician id, plot kind (fija, RV) and evaluation types.
	 */
	private DbHandler globalVariables;
	private SessionManager sessionManager;
	/**
	 * Value cells that receive statistics; each sits inside the matching TableRow below, which is
	 * hidden when that statistic does not apply.
	 */
	private TextView tvSevHojaMin, tvIncidenciaHoja, tvSevHojaMax,
			tvSevHojaProm, tvSevPlantaMin, tvSevPlantaMax, tvSevPlantaProm,
			tvIncidenciaPlanta, tvAcaroRojo, tvCochinilla, tvAntracnosis,
			tvNemAgallador, tvXylella, tvXylosandrusCompactus, tvNemLesionador,
			tvMalDeHilachas, tvOjoDeGallo, tvMhierro, tvMinHoja, tvPhomaQuema,
			tvOtra, tvXylosandrusMorigerusCurtulus, tvBroca,
			tvPromedioBrocaTrampa, tvSumaBrocaTrampa, tvLeprosisEnCafetoCoRSV,
			tvBrevipalpus, tvXyleborussp,  tvManchaAuroleada;
	/**
	 * Rows hidden per plot kind and evaluation type; hiding the row removes both the label and the
	 * value.
	 */
	private TableRow trAcaroRojo, trCochinilla, trAntracnosis, trNemAgallador,
			trXylella, trXylosandrusCompactus, trNemLesionador, trMalDeHilachas,
			trOjoDeGallo, trSumaBrocaTrampa, trPromedioBrocaTrampa, trMhierro,
			trMinHoja, trPhomaQuema, trOtra, trBroca,
			trXylosandrusMorigerusCurtulus, trLeprosisEnCafetoCoRSV,
			trBrevipalpus, trXyleborussp, trManchaAuroleada;
	/**
	 * llDefoliacion is made visible only for a fija of type "defoliacion_y_fenologia";
	 * llSevPlantaHoja is hidden for RV evaluations.
	 */
	private LinearLayout llDefoliacion, llSevPlantaHoja;

	// Campos fenologia
	private LinearLayout llFenologia;
	/**
	 * Phenology counts, filled from indexes 0 to 9 of the phenology statistics list.
	 */
	private TextView tvBroteVeg, tvFlor, tvAmarre, tvLechoso, tvConsist,
			tvMaduro, tvRamasProd, tvHroya, tvHjov, tvHviej;

	/**
	 * Defoliation cells, filled from indexes 8 to 11 of the leaf statistics list.
	 */
	private TextView tvDefoliacionMin, tvDefoliacionMax, tvDefoliacionProm,
			tvDefoliacionInc;

	/**
	 * All work happens here in one pass: views, session checks, data reads, an optional write of
	 * the results, then display.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estadisticas);

		// Registers a handler that reports uncaught exceptions to a remote log endpoint, so
		// crashes in the data work below get reported.
		ExceptionHandler.register(this,
				"http://logs.example/webserver/log_appvefcafe/server.php");

		dbHandler = new DbHandler(getApplicationContext());
		// The cast only succeeds if the application object is a DbHandler; otherwise a
		// ClassCastException ends onCreate here.
		globalVariables = (DbHandler) getApplicationContext();
		dateValues = dbHandler.getDateVariables();

		// Sets up the toolbar, drawer toggle and navigation listener before any data work.
		inicializacionComponentesVista();
		// Every view field must be looked up before the branches below call setText or
		// setVisibility on it; running this later would cause NullPointerExceptions.
		obtenerReferenciasVista();

		// sessionManager has to exist before validarFechaLimiteEvaluar, which reads its download
		// flags.
		sessionManager = new SessionManager(getApplicationContext());
		sessionManager.checkLogin();
		// May disable drawer entries and show dialogs, but it does not stop the statistics from
		// loading below.
		validarFechaLimiteEvaluar(dateValues[1]);

		boolean isParcelaFija = globalVariables.isParcelaFija();
		int tecnico = globalVariables.getIdTecnico();

		int evaluacion = globalVariables.getIdEvaluacion();

		// A percent formatter multiplies by 100, so a stored value of 40.0 is divided by 100 to
		// 0.4 and shown as "40%".
		NumberFormat format = NumberFormat.getPercentInstance();

		ArrayList<Double> estadisticosHoja = null;
		ArrayList<Double> estadisticosTrampa = null;
		ArrayList estadisticosPlagas = null;
		ArrayList estadisticosFenologia = null;

		// The "tipoEstadisticos" extra chooses the mode: at the end of an evaluation the
		// statistics are computed and saved, while for the history view they are only read.
		if (getIntent().getStringExtra("tipoEstadisticos").equals(
				"terminoEvaluacion")) { // si es fija o movil llama a la
										// funcion correspondiente
			estadisticosPlagas = dbHandler.getStatisticsPlagas(evaluacion,
					isParcelaFija, globalVariables.isRV());// comun para fijas
															// y moviles
			estadisticosHoja = dbHandler.getStatisticsHoja(evaluacion,
					isParcelaFija);// comun para fijas y
															// moviles

			if (isParcelaFija) {
				// Only fixed plots have phenology data and trap statistics in this mode.
				estadisticosFenologia = dbHandler
						.getStatisticsFenologia(evaluacion);
				estadisticosTrampa = dbHandler.getStatisticsTrampa(evaluacion);

				// Saves the computed statistics on the evaluation with the label "fija", the
				// fixed-plot evaluation type and the comment passed in the intent.
				dbHandler.updateEvaluacionFijasMoviles(estadisticosHoja, // updateEvaluacionFija
																			// moviles
						evaluacion, estadisticosPlagas, tecnico, "fija",
						estadisticosFenologia,
						globalVariables.getTipo_evaluacion_fija(),
						getIntent().getStringExtra("comentarioEval"));

			} else { // Moviles
				// RV and movil differ only in the label passed; both use the movil evaluation type
				// and pass null for phenology.
				if (globalVariables.isRV())
					dbHandler.updateEvaluacionFijasMoviles(estadisticosHoja, // updateEvaluacionFija
																				// o
																				// moviles
																				// o
																				// RV
							evaluacion, estadisticosPlagas, tecnico, "RV",
							null, globalVariables
									.getTipo_evaluacion_movil(), getIntent()
									.getStringExtra("comentarioEval"));
				else
					dbHandler.updateEvaluacionFijasMoviles(estadisticosHoja, // updateEvaluacionFija
																				// o
																				// moviles
																				// o
																				// RV
							evaluacion, estadisticosPlagas, tecnico, "movil",
							null, globalVariables
									.getTipo_evaluacion_movil(), getIntent()
									.getStringExtra("comentarioEval"));
			}
		} else if (getIntent().getStringExtra("tipoEstadisticos").equals(
				"historicosResumenes")) {

			// History mode reads the same pest and leaf statistics but saves nothing; the trap
			// statistics are read for every plot kind.
			estadisticosPlagas = dbHandler.getStatisticsPlagas(evaluacion,
					isParcelaFija, globalVariables.isRV());// comun para fijas y
															// moviles

			estadisticosTrampa = dbHandler.getStatisticsTrampa(evaluacion);// comun
																			// para
																			// fijas
																			// y
																			// moviles

			if (isParcelaFija) {
				estadisticosFenologia = dbHandler
						.getStatisticsFenologia(evaluacion);
				estadisticosHoja = dbHandler.getStatisticsHoja(evaluacion,
						isParcelaFija);// comun para fijas y
															// moviles
			} else { // Moviles
				estadisticosHoja = dbHandler.getStatisticsHoja(evaluacion,
						isParcelaFija);// comun para fijas y
															// moviles
			}
		}

		// RV hides the whole severity section, so the leaf statistics indexes are not read for RV
		// here.
		if (globalVariables.isRV())
			llSevPlantaHoja.setVisibility(View.GONE);
		else {
			// Leaf list layout: 0 to 2 are plant average, maximum and minimum; 3 to 5 are leaf
			// average, maximum and minimum; 6 and 7 are plant and leaf incidence; 8 to 11 are
			// defoliation.
			tvSevPlantaMin.setText(format
					.format((estadisticosHoja.get(2) / 100)));// PLANTA MIN
			tvSevPlantaMax.setText(format
					.format((estadisticosHoja.get(1) / 100)));// PLANTA MAX
			tvSevPlantaProm.setText(format
					.format((estadisticosHoja.get(0) / 100)));// PLANTA PROM
			tvSevHojaMin.setText(format
					.format((estadisticosHoja.get(5) / 100)));// HOJA MIN
			tvSevHojaMax.setText(format
					.format((estadisticosHoja.get(4) / 100)));// HOJA MAX
			tvSevHojaProm.setText(format
					.format((estadisticosHoja.get(3) / 100)));// HOJA PROM
			tvIncidenciaPlanta.setText(format
					.format((estadisticosHoja.get(6) / 100)));
			tvIncidenciaHoja.setText(format
					.format((estadisticosHoja.get(7) / 100)));
		}

		// Fixed plots show trap statistics and, depending on the type, either defoliation plus
		// phenology or the leaf pests.
		if (isParcelaFija) { // Si es Fija

			// Either "defoliacion_y_fenologia" or "plagas" fills values; any other type fills only
			// the trap rows.
			String tipoFija = globalVariables.getTipo_evaluacion_fija();

			// These pests are never shown for fixed plots, whatever tipoFija is, except phoma, which
			// the "plagas" type shows again below.
			trAcaroRojo.setVisibility(View.GONE);
			trCochinilla.setVisibility(View.GONE);
			trAntracnosis.setVisibility(View.GONE);
			trNemAgallador.setVisibility(View.GONE);
			trXylella.setVisibility(View.GONE);
			trNemLesionador.setVisibility(View.GONE);
			trXylosandrusCompactus.setVisibility(View.GONE);
			trXylosandrusMorigerusCurtulus.setVisibility(View.GONE);
			trPhomaQuema.setVisibility(View.GONE);
			trManchaAuroleada.setVisibility(View.GONE);
			trXyleborussp.setVisibility(View.GONE);
			trLeprosisEnCafetoCoRSV.setVisibility(View.GONE);
			trBrevipalpus.setVisibility(View.GONE);

			// Trap list: index 0 is the sum and index 1 the average, written with String.valueOf
			// (a Double 3.0 shows as "3.0").
			tvSumaBrocaTrampa.setText(String.valueOf(estadisticosTrampa.get(0)));// SUMA

			tvPromedioBrocaTrampa.setText(String.valueOf(estadisticosTrampa
					.get(1)));// PROMEDIO

			// In this type, only broca is filled from the pest list, with no unit, and the other
			// leaf pest rows are hidden.
			if (tipoFija.equals("defoliacion_y_fenologia")) {

				tvBroca.setText(String.valueOf(estadisticosPlagas.get(23)));// BROCA

				trMalDeHilachas.setVisibility(View.GONE);
				trOjoDeGallo.setVisibility(View.GONE);
				trMhierro.setVisibility(View.GONE);
				trMinHoja.setVisibility(View.GONE);
				trPhomaQuema.setVisibility(View.GONE);
				trOtra.setVisibility(View.GONE);

				llDefoliacion.setVisibility(View.VISIBLE);

				// Defoliation values are formatted without dividing by 100, unlike severity, so
				// 0.3 shows as "30%".
				tvDefoliacionProm.setText(format
						.format(estadisticosHoja.get(8)));// DEFOLIACION
															// PROMEDIO
				tvDefoliacionMax.setText(format
						.format(estadisticosHoja.get(9)));// DEFOLIACION MAXIMO
				tvDefoliacionMin.setText(format
						.format(estadisticosHoja.get(10)));// DEFOLIACION
															// MINIMO
				tvDefoliacionInc.setText(format
						.format(estadisticosHoja.get(11)));// DEFOLIACION
															// INCIDENCIA

				llFenologia.setVisibility(View.VISIBLE);

				// Phenology indexes: 0 vegetative shoots, 1 flowers, 2 to 5 fruit stages, 6
				// productive branches, 7 to 9 leaf counts.
				tvBroteVeg.setText(String.valueOf(estadisticosFenologia.get(0)));
				tvFlor.setText(String.valueOf(estadisticosFenologia.get(1)));
				tvAmarre.setText(estadisticosFenologia.get(2) + " Frutos");
				tvLechoso.setText(estadisticosFenologia.get(3) + " Frutos");
				tvConsist.setText(estadisticosFenologia.get(4) + " Frutos");
				tvMaduro.setText(estadisticosFenologia.get(5) + " Frutos");
				tvRamasProd.setText(String
						.valueOf(estadisticosFenologia.get(6)));
				tvHroya.setText(estadisticosFenologia.get(7) + " Hojas");
				tvHjov.setText(estadisticosFenologia.get(8) + " Hojas");
				tvHviej.setText(estadisticosFenologia.get(9) + " Hojas");

			} else if (tipoFija.equals("plagas")) {

				// For fixed plots the pest list holds the displayed counts every fourth position:
				// 3, 7, 11, 15, 19, 23 and 27.
				tvMalDeHilachas.setText(estadisticosPlagas.get(3) + " Hojas");// MAL
																				// DE
																				// HILACHAS
				tvOjoDeGallo.setText(estadisticosPlagas.get(7) + " Hojas");// OJO
																			// DE
																			// GALLO
				tvMhierro.setText(estadisticosPlagas.get(11) + " Hojas");// MAL DE
																			// HIERRO
				tvMinHoja
						.setText(estadisticosPlagas.get(15) + " Hojas");// MIN DE LA
																		// HOJA
				trPhomaQuema.setVisibility(View.VISIBLE);
				// Phoma was hidden for all fixed plots above and is made visible again just before
				// it is filled here.
				tvPhomaQuema
						.setText(estadisticosPlagas.get(19) + " Ramas");// PHOMA
																		// DE LA
																		// QUEMA
				tvBroca.setText(estadisticosPlagas.get(23)
						+ " Frutos Brocados");// BROCA
				tvOtra.setText(estadisticosPlagas.get(27) + " Hojas");// OTRA
			}

		} else { // Si es movil o RV

			// RV uses its own pest list layout: indexes 0 to 6 in the order below, which differs
			// from the movil layout.
			if (globalVariables.isRV()) {

				tvAntracnosis.setText(estadisticosPlagas.get(0) + " / 20 plantas");
				tvXylella.setText(estadisticosPlagas.get(1) + " / 20 plantas");
				tvLeprosisEnCafetoCoRSV.setText(estadisticosPlagas.get(2)
						+ " / 20 plantas");
				tvBrevipalpus.setText(estadisticosPlagas.get(3) + " / 20 plantas");
				tvXylosandrusMorigerusCurtulus.setText(estadisticosPlagas.get(4)
						+ " Ramas");
				tvXylosandrusCompactus.setText(estadisticosPlagas.get(5)
						+ " / 20 plantas");
				tvXyleborussp.setText(estadisticosPlagas.get(6) + " Ramas");
				
				
				// Hides every row that the RV pest list has no value for, including the broca and
				// trap rows.
				trAcaroRojo.setVisibility(View.GONE);
				trCochinilla.setVisibility(View.GONE);
				trNemAgallador.setVisibility(View.GONE);
				trManchaAuroleada.setVisibility(View.GONE);
				trNemLesionador.setVisibility(View.GONE);
				trMalDeHilachas.setVisibility(View.GONE);
				trOjoDeGallo.setVisibility(View.GONE);
				trMhierro.setVisibility(View.GONE);
				trMinHoja.setVisibility(View.GONE);
				trPhomaQuema.setVisibility(View.GONE);
				trBroca.setVisibility(View.GONE);
				trSumaBrocaTrampa.setVisibility(View.GONE);
				trPromedioBrocaTrampa.setVisibility(View.GONE);
				trOtra.setVisibility(View.GONE);

			} else {
				// Mobile plots share the first group of pests; the rest depends on the mobile
				// evaluation type.
				String tipoEvalMovil = globalVariables
						.getTipo_evaluacion_movil();

				Log.e("tipoEvalMovil", tipoEvalMovil);

				// Movil list: indexes 0 to 5 and 13 to 15 are shown for every movil type, and 6 to
				// 12 and 16 are type-specific.
				tvAcaroRojo.setText(estadisticosPlagas.get(0) + " / 20 plantas"); // ACAROROJO
				tvCochinilla.setText(estadisticosPlagas.get(1) + " / 20 plantas"); // COCHINILLA
				tvAntracnosis
						.setText(estadisticosPlagas.get(2) + " / 20 plantas"); // ANTRACNOSIS
				tvNemAgallador.setText(estadisticosPlagas.get(3)
						+ " / 20 plantas"); // NEMATODO AGALLADOR
				tvXylella
						.setText(estadisticosPlagas.get(4) + " / 20 plantas"); // XYLELLA
				tvXylosandrusCompactus.setText(estadisticosPlagas.get(5)
						+ " / 20 plantas"); // XYLOSANDRUS COMPACTO
				tvManchaAuroleada.setText(estadisticosPlagas.get(13)
						+ " / 20 plantas"); // MANCHA AUROLEADA
				tvLeprosisEnCafetoCoRSV.setText(estadisticosPlagas.get(14)
						+ " / 20 plantas"); // LEPROSIS EN CAFETO CO_RSV
				tvBrevipalpus.setText(estadisticosPlagas.get(15)
						+ " / 20 plantas"); // BREVIPALPUS
				

				// Iron spot, other and trap rows have no movil value and are hidden for every
				// movil type.
				trMhierro.setVisibility(View.GONE);
				trOtra.setVisibility(View.GONE);
				trPromedioBrocaTrampa.setVisibility(View.GONE);
				trSumaBrocaTrampa.setVisibility(View.GONE);

				// Fills all type-specific rows; for a type other than the two handled here, those
				// rows stay visible with the layout's own text.
				if (tipoEvalMovil.equals("todas_plagas")) {

					tvMalDeHilachas.setText(estadisticosPlagas.get(7)
							+ " Hojas"); // MAL DE HILACHAS
					tvOjoDeGallo.setText(estadisticosPlagas.get(8) + " Hojas"); // OJO
																				// DE
																				// GALLO
					tvBroca.setText(estadisticosPlagas.get(9)
							+ " Frutos Brocados"); // BROCA
					tvMinHoja.setText(estadisticosPlagas.get(10) + " Hojas"); // MIN
																				// DE
																				// LA
																				// HOJA
					tvXylosandrusMorigerusCurtulus.setText(estadisticosPlagas
							.get(11) + " Ramas"); // XYLOSANDRUS MORIGERUS
													// CURTULUS

					tvNemLesionador.setText(estadisticosPlagas.get(6)
							+ " / 20 plantas");// NEMATODO LESIONADOR
					tvPhomaQuema.setText(estadisticosPlagas.get(12) + " Ramas");// PHOMA
																				// DE
																				// LA
																				// QUEMA
					tvXyleborussp.setText(estadisticosPlagas.get(16) + " Ramas");// XYLEBORUS
																					// SP.

				} else if (tipoEvalMovil.equals("plagas_cuarentenarias")) {

					// Of the type-specific pests, only broca is kept for quarantine evaluations,
					// and the rest of that group is hidden.
					tvBroca.setText(estadisticosPlagas.get(9)
							+ " Frutos Brocados"); // BROCA

					trMinHoja.setVisibility(View.GONE);
					trXylosandrusMorigerusCurtulus.setVisibility(View.GONE);
			
					trMalDeHilachas.setVisibility(View.GONE);
					trOjoDeGallo.setVisibility(View.GONE);
					trNemLesionador.setVisibility(View.GONE);
					trPhomaQuema.setVisibility(View.GONE);
					trXyleborussp.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Runs three checks: the deadline is still open, the state polygon was downloaded, and the
	 * phone uses automatic time. Each failed check shows its own dialog, so up to three can appear
	 * one on top of another. If any check fails, the entries that start, edit, sync or send
	 * evaluations are disabled.
	 */
	private void validarFechaLimiteEvaluar(String date_final) {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

		if (!dbHandler.esPosibleEvaluarOEnviarAun(date_final)
				|| !sessionManager.getPoligonoDescargado()
				|| !DbHandler.isTimeAutomatic(getApplicationContext())) {
			// The deadline check is called again so that only the relevant message is shown.
			if (!dbHandler.esPosibleEvaluarOEnviarAun(date_final)) {
				showMessage("Ya no es posible evaluar. Fuera de periodo de evaluación");
			}
			if (!sessionManager.getPoligonoDescargado()) {
				showMessage("No se ha descargado el poligono de su estado. Vaya a Menú -> Utilerías -> Descargar poligono del estado");
			}

			if (!DbHandler.isTimeAutomatic(getApplicationContext())) {
				showMessage("Debe tener activada la opción de Fecha y Hora Automática de su teléfono Android."
						+ "Vaya a Ajustes del teléfono > Ajustes de Fecha y Hora > Activar Fecha y hora Automática");
			}
			// The same set of entries is disabled whichever check failed; home, sent plots,
			// history, tools, help and exit stay enabled.
			navigationView.getMenu().findItem(R.id.nav_regPredio)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_evalParcelaFija)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_sincronizarPF)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_evalPM)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_editarPM)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_evalRV)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_editarRV)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_envioPF)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_envioPM)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_envioRV)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_parcelasInterrumpidas)
					.setEnabled(false);
			navigationView.getMenu().findItem(R.id.nav_evaluacionesRecuperadas)
					.setEnabled(false);

		}

		// The chart entries are checked on their own, whether or not the checks above passed: each
		// is disabled until its statistics have been downloaded.
		if (!sessionManager.getEstadisticosHorasFavorablesDescargado()) {
			navigationView.getMenu().findItem(R.id.nav_horasFavorables)
					.setEnabled(false);
		}
		if (!sessionManager.getEstadisticosSeveridadDescargado()) {
			navigationView.getMenu().findItem(R.id.nav_graficoDanio)
					.setEnabled(false);
		}
	}

	/**
	 * Shows a message that cannot be cancelled by back or an outside tap; only OK closes it. The
	 * dialog is final so the listener can dismiss it.
	 */
	public void showMessage(String mensaje) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCancelable(false);
		alertDialog.setMessage(mensaje);

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alertDialog.dismiss();
					}
				});
		alertDialog.show();
	}

	/**
	 * Each cast must match the view type in activity_estadisticas; an id that is missing from the
	 * layout leaves its field null until first use.
	 */
	private void obtenerReferenciasVista() {

		tvSevHojaMin = (TextView) this.findViewById(R.id.sevMinHoja);
		tvSevHojaMax = (TextView) this.findViewById(R.id.sevMaxHoja);
		tvSevHojaProm = (TextView) this.findViewById(R.id.sevPromHoja);
		tvSevPlantaMin = (TextView) this.findViewById(R.id.sevMinPlanta);
		tvSevPlantaMax = (TextView) this.findViewById(R.id.sevMaxPlanta);
		tvSevPlantaProm = (TextView) this.findViewById(R.id.sevPromPlanta);
		tvIncidenciaHoja = (TextView) this.findViewById(R.id.incidenciaHoja);
		tvIncidenciaPlanta = (TextView) this
				.findViewById(R.id.incidenciaPlanta);
		tvAcaroRojo = (TextView) this.findViewById(R.id.tvAcaroRojo);
		tvCochinilla = (TextView) this.findViewById(R.id.tvCochinilla);
		tvAntracnosis = (TextView) this.findViewById(R.id.tvAntracnosis);
		tvNemAgallador = (TextView) this.findViewById(R.id.tvNemAgallador);
		tvXylella = (TextView) this.findViewById(R.id.tvXylella);
		tvXylosandrusCompactus = (TextView) this
				.findViewById(R.id.tvXylosandrusCompactus);
		tvNemLesionador = (TextView) this.findViewById(R.id.tvNemLesionador);
		tvMalDeHilachas = (TextView) this.findViewById(R.id.tvMalDeHilachas);
		tvOjoDeGallo = (TextView) this.findViewById(R.id.tvOjoDeGallo);
		trAcaroRojo = (TableRow) this.findViewById(R.id.trAcaroRojo);
		trCochinilla = (TableRow) this.findViewById(R.id.trCochinilla);
		trAntracnosis = (TableRow) this.findViewById(R.id.trAntracnosis);
		trNemAgallador = (TableRow) this.findViewById(R.id.trNemAgallador);
		trXylella = (TableRow) this.findViewById(R.id.trXylella);
		trXylosandrusCompactus = (TableRow) this
				.findViewById(R.id.trXylosandrusCompactus);
		trNemLesionador = (TableRow) this.findViewById(R.id.trNemLesionador);
		trMalDeHilachas = (TableRow) this.findViewById(R.id.trMalDeHilachas);
		trOjoDeGallo = (TableRow) this.findViewById(R.id.trOjoDeGallo);
		trSumaBrocaTrampa = (TableRow) this
				.findViewById(R.id.trSumaBrocaTrampa);
		trPromedioBrocaTrampa = (TableRow) this
				.findViewById(R.id.trPromedioBrocaTrampa);
		tvMhierro = (TextView) this.findViewById(R.id.tvMhierro);
		tvMinHoja = (TextView) this.findViewById(R.id.tvMinHoja);
		tvPhomaQuema = (TextView) this.findViewById(R.id.tvPhomaQuema);
		tvOtra = (TextView) this.findViewById(R.id.tvOtra);
		tvXylosandrusMorigerusCurtulus = (TextView) this
				.findViewById(R.id.tvXylosandrusMorigerusCurtulus);
		tvBroca = (TextView) this.findViewById(R.id.tvBroca);
		tvPromedioBrocaTrampa = (TextView) this
				.findViewById(R.id.tvPromedioBrocaTrampa);
		tvSumaBrocaTrampa = (TextView) this
				.findViewById(R.id.tvSumaBrocaTrampa);
		trMhierro = (TableRow) this.findViewById(R.id.trMhierro);
		trMinHoja = (TableRow) this.findViewById(R.id.trMinHoja);
		trPhomaQuema = (TableRow) this.findViewById(R.id.trPhomaQuema);
		trOtra = (TableRow) this.findViewById(R.id.trOtra);
		trBroca = (TableRow) this.findViewById(R.id.trBroca);
		trXylosandrusMorigerusCurtulus = (TableRow) this
				.findViewById(R.id.trXylosandrusMorigerusCurtulus);

		// These four lookups follow the same pattern without the explicit this.
		trLeprosisEnCafetoCoRSV = (TableRow) findViewById(R.id.trLeprosisEnCafetoCoRSV);
		trBrevipalpus = (TableRow) findViewById(R.id.trBrevipalpus);
		trXyleborussp = (TableRow) findViewById(R.id.trXyleborussp);
		trManchaAuroleada = (TableRow) findViewById(R.id.trManchaAuroleada);

		llDefoliacion = (LinearLayout) this
				.findViewById(R.id.llDefoliacionEstadisticas);
		llSevPlantaHoja = (LinearLayout) this
				.findViewById(R.id.llSeveridadPlantaHoja);
		tvDefoliacionMin = (TextView) this.findViewById(R.id.defoliacionMin);
		tvDefoliacionMax = (TextView) this.findViewById(R.id.defoliacionMax);
		tvDefoliacionProm = (TextView) this.findViewById(R.id.defoliacionProm);
		tvDefoliacionInc = (TextView) this.findViewById(R.id.defoliacionInc);

		llFenologia = (LinearLayout) this
				.findViewById(R.id.llFenologiaEstadisticas);
		tvBroteVeg = (TextView) this.findViewById(R.id.tvFenBroteVeg);
		tvFlor = (TextView) this.findViewById(R.id.tvFenFlor);
		tvAmarre = (TextView) this.findViewById(R.id.tvFenAmarre);
		tvLechoso = (TextView) this.findViewById(R.id.tvFenLechoso);
		tvConsist = (TextView) this.findViewById(R.id.tvFenConsist);
		tvMaduro = (TextView) this.findViewById(R.id.tvFenMaduro);
		tvRamasProd = (TextView) this.findViewById(R.id.tvFenRamasProd);
		tvHroya = (TextView) this.findViewById(R.id.tvFenHroya);
		tvHjov = (TextView) this.findViewById(R.id.tvFenHjov);
		tvHviej = (TextView) this.findViewById(R.id.tvFenHviej);
		
		tvLeprosisEnCafetoCoRSV = (TextView) findViewById(R.id.tvLeprosisEnCafetoCoRSV);
		tvBrevipalpus = (TextView) findViewById(R.id.tvBrevipalpus);
		tvXyleborussp = (TextView) findViewById(R.id.tvXyleborussp);
		tvManchaAuroleada = (TextView) findViewById(R.id.tvManchaAuroleada);
	}

	/**
	 * Connects the toolbar to the drawer and makes this activity the listener for drawer entries.
	 */
	private void inicializacionComponentesVista() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Resúmen de evaluación");
		toolbar.setSubtitleTextColor(Color.BLACK);
		toolbar.setSubtitle("");

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// syncState after the listener is set makes the toolbar icon match the drawer's current
		// open or closed state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
				toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	/**
	 * Back closes an open drawer first, and leaves the screen only when the drawer is already
	 * closed.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.navigation, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each destination is started with CLEAR_TASK and NEW_TASK and then this activity finishes, so
	 * the new screen is alone in a new task and back does not return here. Some entries add extras
	 * that tell the target the plot kind or the mode ("YES" flags).
	 */
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.

		int id = item.getItemId();

		if (id == R.id.inicio) {
			Intent i = new Intent(getApplicationContext(),
					PrincipalActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();

		} else if (id == R.id.nav_regPredio) {
			Intent i = new Intent(getApplicationContext(),
					ParcelaCaracterizacionActivity.class);
			i.putExtra("tipoParcela", "fija");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_evalParcelaFija) {
			Intent i = new Intent(getApplicationContext(),
					SeleccionarParcelaFijaActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_sincronizarPF) {
			// Asks for confirmation before syncing. On accept, GetFijasSincronizadas is run with
			// the technician id as a string; on cancel, the dialog is only dismissed.
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();

			alertDialog.setMessage("¿Desea sincronizar sus parcelas fijas?");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ACEPTAR",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							GetFijasSincronizadas getFijas = new GetFijasSincronizadas(
									EstadisticasActivity.this);
							System.out.println("ID TECNICO "
									+ globalVariables.getIdTecnico());
							getFijas.get(String.valueOf(globalVariables.getIdTecnico()));
						}
					});

			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		} else if (id == R.id.nav_evalPM) {
			Intent i = new Intent(getApplicationContext(),
					ParcelaCaracterizacionActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("tipoParcela", "movil");
			startActivity(i);
			finish();
		} else if (id == R.id.nav_editarPM) {
			Intent i = new Intent(getApplicationContext(),
					EnvioMovilesActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("EditarParcelaMovil", "YES");
			startActivity(i);
			finish();
		} else if (id == R.id.nav_evalRV) {
			Intent i = new Intent(getApplicationContext(),
					ParcelaCaracterizacionActivity.class);
			i.putExtra("tipoParcela", "movil");
			i.putExtra("RV", "YES");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_editarRV) {
			Intent i = new Intent(getApplicationContext(), EnvioRVActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("EditarRV", "YES");
			startActivity(i);
			finish();
		} else if (id == R.id.nav_envioPF) {
			Intent i = new Intent(getApplicationContext(),
					EnvioFijasActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_envioPM) {

			Intent i = new Intent(getApplicationContext(),
					EnvioMovilesActivity.class);
			i.putExtra("tipoParcela", "movil");
			i.putExtra("EnviarParcelaMovil", "YES");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_envioRV) {

			Intent i = new Intent(getApplicationContext(), EnvioRVActivity.class);
			i.putExtra("tipoParcela", "RV");
			i.putExtra("EnviarRV", "YES");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_parcelasEnviadas) {
			Intent i = new Intent(getApplicationContext(),
					ParcelasEnviadasActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_parcelasInterrumpidas) {
			Intent i = new Intent(getApplicationContext(),
					EvaluacionesPospuestasActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_evaluacionesRecuperadas) {
			Intent i = new Intent(getApplicationContext(),
					EvaluacionesAutoguardadasActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_graficoDanio) {
			Intent i = new Intent(getApplicationContext(),
					GraficasDanioActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_horasFavorables) {
			Intent i = new Intent(getApplicationContext(),
					HorasFavorablesActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_historicosresumenes) {
			Intent i = new Intent(getApplicationContext(),
					HistoricosResumenesActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_help) {
			// Help opens a PDF from the app folder on external storage through dbHandler.openFile;
			// this screen is not finished, so it stays beneath.
			File filePDF = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "APPVEFcafe"
					+ File.separator
					+ "Guia_rapida_appvefcafe_05may17.pdf");
			dbHandler.openFile(this, filePDF);
		} else if (id == R.id.nav_herramientas) {
			Intent i = new Intent(getApplicationContext(),
					HerramientasActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else if (id == R.id.nav_exit) {

			// Exit asks first, and cannot be dismissed by back. On yes, it starts LoginActivity in
			// a cleared task with the EXIT flag and finishes this screen.
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setCancelable(false);
			alertDialog.setMessage("¿Desea salir de la app?");

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SI",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent i = new Intent(getApplicationContext(),
									LoginActivity.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("EXIT", true);
							startActivity(i);
							finish();
						}
					});

			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		}

		// The drawer is closed for every item, including those that have already finished this
		// activity; returning true marks the item as handled.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * The listener interface requires these callbacks; both are empty because this screen does not
	 * react to a spinner selection.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i,
			long l) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
