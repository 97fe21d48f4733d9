/*
 * Shows the maintenance screen with a retry button. A click on it goes to ClickActionListener with
 * 1 and this activity. The HTTP client and dialog helper are public fields created before the
 * listener is attached.
 */
package com.bradania.saraf;

import app.analytics.DialogHelper;

import app.intro.BaseScaledActivity;
import app.intro.ClickActionListener;

import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.bradania.saraf.Components.SarafButton;

public class MaintenanceActivity extends BaseScaledActivity {

    public AsyncHttpClient httpClient;
    public DialogHelper dialogHelper;
    public SarafButton retryButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        httpClient = new AsyncHttpClient();
        dialogHelper = new DialogHelper(this);
        // The retry button is looked up by a raw resource ID rather than an R.id constant.
        retryButton = findViewById(2131296751);

        retryButton.setOnClickListener(new ClickActionListener(1, this));
    }
}
