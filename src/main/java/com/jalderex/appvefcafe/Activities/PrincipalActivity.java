package com.jalderex.appvefcafe.Activities;

import android.os.Bundle;
import android.widget.TextView;

import com.jalderex.parcelas.parcelasmoviles.R;

/**
 * Home screen: the technician's name and the drawer with every job of the app
 */
public class PrincipalActivity extends NavegacionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        TextView tvNombreTecnico = (TextView) findViewById(R.id.tvNombreTecnico);
        tvNombreTecnico.setText(globalVariables.getNombreTecnico() + " " + globalVariables.getAppatTecnico());

        inicializacionComponentesVista("Inicio");
    }
}
