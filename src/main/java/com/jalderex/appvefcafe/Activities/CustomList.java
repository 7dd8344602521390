/*
 * Builds each ListView row from parallel string arrays, showing four fixed captions beside the
 * values at that row's index in the first four arrays. The action string chooses the row layout.
 * For the two send actions, the seventh array holds a numeric status that picks the row's status
 * icon. The row count comes from the fifth array, so every array getView reads must be at least
 * that long.
 */
package com.jalderex.appvefcafe.Activities;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalderex.appvefcafe.DataBase.DbConstants;
import com.jalderex.parcelas.parcelasmoviles.R;

public class CustomList extends ArrayAdapter<String> {
    /**
     * Parallel arrays indexed by row position: dato1 to dato4 are displayed, and dato7 holds
     * status codes that are read only for the send actions.
     */
    private String[] dato1, dato2,dato3, dato4, dato5, dato6, dato7;
    private Activity context;
    private String labelDato1,labelDato2,labelDato3,labelDato4,action;
    public CustomList(Activity context, String[] dato1, String[] dato2,String[] dato3,String[] dato4,String[] dato5,String[] dato6,String[] dato7,
                      String labelDato1, String labelDato2,String labelDato3,String labelDato4,
                      String action){
        // dato5 becomes the adapter's backing list, so getCount and getItem follow it; the other
        // arrays are only indexed by position.
        super(context,R.layout.list_layout, dato5);
        this.dato1 = dato1;
        this.dato2 = dato2;
        this.dato3 = dato3;
        this.dato4 = dato4;
        this.dato5 = dato5;
        this.dato6 = dato6;
        this.dato7 = dato7;
        this.labelDato1 = labelDato1;
        this.labelDato2 = labelDato2;
        this.labelDato3 = labelDato3;
        this.labelDato4 = labelDato4;
        this.action = action;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = null;
        ImageView ivStatus = null;

        // "evaluarFijas" uses the evaluate layout, which has no status icon; both send actions use
        // list_layout and look up its ImageView.
        if (action.equals("evaluarFijas")) {
            rowView = inflater.inflate(R.layout.list_layout_evaluate, null, true);
        }
        else if (action.equals("envioFijas")) {
            rowView = inflater.inflate(R.layout.list_layout, null, true);
            ivStatus = (ImageView) rowView.findViewById(R.id.ivImageView);
        }
        else if (action.equals("envioMoviles")) {
            rowView = inflater.inflate(R.layout.list_layout, null, true);
            ivStatus = (ImageView) rowView.findViewById(R.id.ivImageView);
            }

        if(action.equals("envioMoviles") || action.equals("envioFijas")){
            Log.e("ENTRO",dato7[position]);
            // The status text must parse as an integer, or Integer.valueOf throws
            // NumberFormatException. ENVIADO shows the checkmark, EVALUADO the cloud, and any
            // other code keeps the layout's default image.
            if(Integer.valueOf(dato7[position]) == DbConstants.ENVIADO){
                Log.e("ESTATUS",dato7[position]);
                ivStatus.setImageResource(R.drawable.ic_checkmark);
            }
            if(Integer.valueOf(dato7[position]) == DbConstants.EVALUADO) {
                Log.e("ESTATUS",dato7[position]);
                ivStatus.setImageResource(R.drawable.ic_cloud);
            }
        }

        // The captions are the same on every row; only the values set below change with position.
        TextView tvLabelDato1 = (TextView) rowView.findViewById(R.id.tvLabelDato1);
        TextView tvLabelDato2 = (TextView) rowView.findViewById(R.id.tvLabelDato2);
        TextView tvLabelDato3 = (TextView) rowView.findViewById(R.id.tvLabelDato3);
        TextView tvLabelDato4 = (TextView) rowView.findViewById(R.id.tvLabelDato4);
        tvLabelDato1.setText(labelDato1);
        tvLabelDato2.setText(labelDato2);
        tvLabelDato3.setText(labelDato3);
        tvLabelDato4.setText(labelDato4);

        TextView tvDato1 = (TextView) rowView.findViewById(R.id.tvDato1);
        TextView tvDato2 = (TextView) rowView.findViewById(R.id.tvDato2);
        TextView tvDato3 = (TextView) rowView.findViewById(R.id.tvDato3);
        TextView tvDato4 = (TextView) rowView.findViewById(R.id.tvDato4);
        tvDato1.setText(dato1[position]);
        tvDato2.setText(dato2[position]);
        tvDato3.setText(dato3[position]);
        tvDato4.setText(dato4[position]);

        return rowView;
    }
}
