package com.jalderex.appvefcafe.Activities;

/**
 * This class shows this week's A.E.T. (RV) evaluations to send them (EnviarRV) or to edit an area
 * not yet sent (EditarRV). It works as EnvioMovilesActivity on the RV tables; the areas are not
 * exported, because exportExcel has no branch for them.
 */
public class EnvioRVActivity extends EnvioMovilesActivity {

    @Override
    protected String llaveEdicion() {
        return "EditarRV";
    }

    @Override
    protected String getTitulo(boolean edicion) {
        return edicion ? "Editar A.E.T. (R.V.)" : "Enviar A.E.T. (R.V.)";
    }

    @Override
    protected String[][] getEvaluadas() {
        return dbHandler.getRVEvaluadas();
    }

    @Override
    protected String[] getServicio() {
        return new String[]{"ws_set_data_areas_exploracion.php", "areaExploracion", "datosPlantaAreaExploracion"};
    }

    @Override
    protected String[] getParcelaParaEnviar(int idParcela) {
        return dbHandler.getParcelaAreaExploracionParaEnviar(idParcela);
    }

    @Override
    protected String[][] getDatosPlanta(int idParcela) {
        return dbHandler.getDatosPlantaAreasExploracion(idParcela);
    }

    @Override
    protected String getTipoLog() {
        return "RV";
    }

    @Override
    protected void updateEvaluacion(int idParcela, String clave) {
        dbHandler.updateEvaluacionAreaExploracion(idParcela, clave);
    }

    @Override
    protected boolean puedeExportar() {
        return false;
    }
}
