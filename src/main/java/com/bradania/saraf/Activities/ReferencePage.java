/*
 * Shows four buttons that each open a fixed external web address in whatever app handles viewing
 * links, plus a back button that leaves with a fade transition.
 */
package com.bradania.saraf.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.R;

public class ReferencePage extends ActivityMan {

    private Button Ref_btc, Ref_car, Ref_currency, Ref_mobile;
    private ImageView backButtonReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reference_page);

        init();

        backButtonReference.setOnClickListener(view -> onBackPressed());

        Ref_mobile.setOnClickListener(view -> linkOpener("http://zoomit.ir"));

        Ref_currency.setOnClickListener(view -> linkOpener("http://nerkh-api.ir"));

        Ref_car.setOnClickListener(view -> linkOpener("http://car.ir"));

        Ref_btc.setOnClickListener(view -> linkOpener("http://coinmarketcap.com"));

    }

    private void init() {
        Ref_btc = findViewById(R.id.Ref_btc);
        Ref_car = findViewById(R.id.Ref_car);
        Ref_currency = findViewById(R.id.Ref_currency);
        Ref_mobile = findViewById(R.id.Ref_mobile);
        backButtonReference = findViewById(R.id.backButtonReference);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fades between screens instead of using the default transition when leaving.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Builds an ACTION_VIEW intent from the address so the system picks the app that opens it;
     * this page stays on the back stack beneath it.
     */
    private void linkOpener(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
