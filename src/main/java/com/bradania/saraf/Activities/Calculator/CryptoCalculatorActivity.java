/*
 * Converts an amount between two crypto entries chosen in a pair of spinners, using a rate fetched
 * from AppServer. onCreate shows a waiting dialog and requests the spinner list, and
 * updateSpinners then fills both spinners. Each selection change asks the server for the rate of
 * the chosen pair through UpdateExRate. UpdateExFromServer stores that rate in currentExRate and
 * reconverts the current input, and ConvertAmount also runs on every edit of in_mabda. showDialog
 * must set the dialog field before updateSpinners is called, because both of its branches dismiss
 * it.
 */
package com.bradania.saraf.Activities.Calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bradania.saraf.Adapter.CryptoSpinnerAdapter;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.CryptoSpinner;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CryptoCalculatorActivity extends ActivityMan {

    Spinner spinner_calc_1, spinner_calc_2;
    ImageView backButtonCalc;
    LinearLayout reverse;
    EditText in_mabda;
    TextView out_maqsad;
    AdView CryptoCalculatorAds;
    ArrayList<CryptoSpinner> spinnerArrayList;
    AlertDialog dialog;
    /**
     * Stays 0 until the first rate arrives, so every conversion shows 0 before then.
     */
    double currentExRate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crypto_calc_page);
        AppServer.getInstance().setAnalyticsEvent("CryptoCalculatorPage");

        init();
        showDialog(this);

        RequestAd();

        // Until the list arrives through updateSpinners, the spinners have no adapter and
        // spinnerArrayList is null.
        AppServer.getInstance().getCryptoSpinnerList();
        App.sendEventToFirebase("CryptoCalculatorPage");

        backButtonCalc.setOnClickListener(view -> {
            onBackPressed();
        });

        // Swaps the two selected positions; each setSelection fires its spinner's listener, which
        // requests a rate for the swapped pair.
        reverse.setOnClickListener(view -> {
            int pos1 = spinner_calc_1.getSelectedItemPosition();
            int pos2 = spinner_calc_2.getSelectedItemPosition();

            spinner_calc_1.setSelection(pos2);
            spinner_calc_2.setSelection(pos1);
        });

        spinner_calc_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Pairs the new position with the other spinner's current one, so a change on
                // either side refreshes the rate for the full pair.
                UpdateExRate(position, spinner_calc_2.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinner_calc_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UpdateExRate(spinner_calc_1.getSelectedItemPosition(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        in_mabda.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConvertAmount(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below would trigger this watcher again, so it is detached during the
                // reformat and reattached afterwards.
                in_mabda.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Decimal input makes parseLong throw, so only whole numbers are regrouped
                    // with commas; ConvertAmount still reads the decimal text as typed.
                    longval = Long.parseLong(originalString);

                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");

                    String formattedString = formatter.format(longval);
                    in_mabda.setText(formattedString);
                    in_mabda.setSelection(in_mabda.getText().length());
                    // to place the cursor at the end of text
                } catch (NumberFormatException nfe) {

                }
                in_mabda.addTextChangedListener(this);
            }
        });
    }

    private void ConvertAmount(CharSequence s) {
        double amount = 0;
        // Strips the commas added by afterTextChanged; empty or unparsable text leaves amount at
        // 0.
        String sv = s.toString().replaceAll(",", "");

        try {
            if (!sv.equals(""))
                amount = Double.valueOf(sv);
        } catch (NumberFormatException nfe) {
            // Text that is not a number yet, such as a lone ".", counts as 0.
        }

        // An amount of 2 at a rate of 1.5 gives 3.0, which is then formatted with the device's
        // default locale, keeping at most three fraction digits.
        double out = amount * currentExRate;

        NumberFormat formatter = NumberFormat.getInstance();
        String formattedOut = String.format("%s", formatter.format(out));
        out_maqsad.setText(formattedOut);
    }

    private void UpdateExRate(int basePosition, int convertToPosition) {
        // Positions index spinnerArrayList, the same list given to both adapters, so they map to
        // the entries shown.
        String base = spinnerArrayList.get(basePosition).getCryptoNameEn();
        String convertTo = spinnerArrayList.get(convertToPosition).getCryptoNameEn();

        // No rate is returned here; currentExRate changes only in UpdateExFromServer.
        AppServer.getInstance().getCryptoExRate(base, convertTo);
    }

    private void init() {
        spinner_calc_1 = findViewById(R.id.ccspinner_calc_1);
        spinner_calc_2 = findViewById(R.id.ccspinner_calc_2);
        backButtonCalc = findViewById(R.id.headerBackButton);
        reverse = findViewById(R.id.ccreverse);
        in_mabda = findViewById(R.id.ccin_mabda);
        out_maqsad = findViewById(R.id.ccout_maqsad);
        CryptoCalculatorAds = findViewById(R.id.CryptoCalculatorAds);
        headerDateInit(findViewById(R.id.headerDate), findViewById(R.id.headerUpdateTime));
    }

    public void updateSpinners(boolean success, ArrayList<CryptoSpinner> spinnerArrayList) {
        if (success) {
            // Each spinner gets its own adapter over the same list.
            CryptoSpinnerAdapter cryptoSpinnerAdapter1 = new CryptoSpinnerAdapter(getApplicationContext(), spinnerArrayList);
            CryptoSpinnerAdapter cryptoSpinnerAdapter2 = new CryptoSpinnerAdapter(getApplicationContext(), spinnerArrayList);

            spinner_calc_1.setAdapter(cryptoSpinnerAdapter1);
            spinner_calc_2.setAdapter(cryptoSpinnerAdapter2);

            // Defaults the pair to the first two entries so the spinners start on different items.
            spinner_calc_1.setSelection(0);
            spinner_calc_2.setSelection(1);

            // Stored after the adapters are set; UpdateExRate reads it to turn positions into
            // names.
            this.spinnerArrayList = spinnerArrayList;

            dialog.dismiss();
            forceKeyboardOpen();

        } else {
            // Without a list there is nothing to convert, so the page closes.
            dialog.dismiss();
            onBackPressed();
        }
    }

    private void forceKeyboardOpen() {
        in_mabda.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void UpdateExFromServer(double result) {
        currentExRate = result;
        // Recomputes with the amount already typed, so the output reflects the new rate without
        // further input.
        ConvertAmount(in_mabda.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        App.hideKeyboard(App.currentActivity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showDialog(Context activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.waiting_alert, null);
        builder.setView(view);
        // Cancelling the wait, for example with the back key, closes the whole page rather than
        // leaving an empty calculator.
        builder.setCancelable(true);
        builder.setOnCancelListener(dialogInterface -> onBackPressed());
        dialog = builder.create();
        dialog.show();
    }

    private void RequestAd() {
        if (!App.CanShowBanner) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        CryptoCalculatorAds.loadAd(adRequest);
    }
}
