package com.jalderex.appvefcafe.Activities;

import android.os.Bundle;

import com.jalderex.parcelas.parcelasmoviles.R;

/**
 * Given by a later issue.
 */
public class EnvioMovilesActivity extends NavegacionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        inicializacionComponentesVista("EnvioMovilesActivity");
    }
}
