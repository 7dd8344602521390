package com.jalderex.appvefcafe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the app in its host here: it starts the stand-in server, opens the manifest's
 * launcher activity under Robolectric and writes its screen to target/inicio.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Pruebas.servidor();
        Intent lanzador = Pruebas.contexto().getPackageManager().getLaunchIntentForPackage(Pruebas.contexto().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(clase, lanzador).setup().get();

        View vista = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(bitmap));
        File png = new File("target/inicio.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Pantalla de inicio: " + png.getAbsolutePath());
    }
}
