/*
 * Screen that shows one announcement image and closes when its close icon is tapped. Glide loads
 * the image from an address read from a system property with a built-in fallback, and a bundled
 * drawable replaces it if loading fails.
 */
package com.torbelor.vprpex.presentation.comunicado;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torbelor.vprpex.R;

public class ComunicadoActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgCloseDialog;
    ImageView imgComunicado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comunicado);

        imgCloseDialog = (ImageView) findViewById(R.id.imgCloseDialog);
        imgComunicado = (ImageView) findViewById(R.id.imgComunicado);

        // Glide loads asynchronously, so the screen appears before the image; when the property is
        // unset the default address is used, and on a load error the bundled comunicado drawable
        // is shown instead.
        Glide.with(this)
                .load(System.getProperty("comunicado.image.url", "http://images.example/comunicado.png"))
                .error(ContextCompat.getDrawable(this, R.drawable.comunicado))
                .into(imgComunicado);

        imgCloseDialog.setOnClickListener(this);

        // Below API 26 the screen is locked to portrait; on 26 and later no orientation is
        // requested here, so it is left to the manifest or the system.
        if (android.os.Build.VERSION.SDK_INT < 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the close icon finishes the activity; the break after the block ends the
            // switch, and clicks on any other view do nothing.
            case R.id.imgCloseDialog: {
                finish();
            }
            break;
        }
    }
}
