/*
 * Computes simple interest on a principal as the user types. Two text watchers parse val_sarmaye
 * and val_sood into the sarmaye and sood fields, and each edit calls ApplyMargin, which writes a
 * yearly total and a one-twelfth monthly share to the two result views. The val_sarmaye watcher
 * also regroups its digits with commas after each change, which is why every parse strips commas
 * first. init must run before the listeners are wired, since all views are looked up there.
 */
package com.bradania.saraf.Activities.Calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class BankCalculatorActivity extends ActivityMan {

    EditText val_sood, val_sarmaye;
    TextView res_mahiane, res_saliane;
    ImageView backButtonBank;
    AdView BankCalculatorAds;
    /**
     * Latest parsed values of the two inputs; both start at 0, which ApplyMargin treats as no
     * result.
     */
    double sarmaye, sood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_margin);

        init();

        App.sendEventToFirebase("BankMarginPage");
        AppServer.getInstance().setAnalyticsEvent("BankMarginPage");

        RequestAd();
        backButtonBank.setOnClickListener(view -> {
            onBackPressed();
        });

        val_sarmaye.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Commas come from the regrouping in afterTextChanged, so they are removed before
                // parsing; "1,500,000" becomes "1500000".
                String sv = s.toString().replaceAll(",", "");

                try {
                    if (!sv.equals(""))
                        sarmaye = Double.valueOf(sv);
                    else
                        sarmaye = 0;
                } catch (NumberFormatException nfe) {
                    // Text that is not a number yet, such as a lone "." or "-", counts as 0.
                    sarmaye = 0;
                }

                ApplyMargin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below would re-enter this same watcher, so it is detached for the
                // reformat and reattached at the end to avoid an endless edit loop.
                val_sarmaye.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);

                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    // With this pattern digits are grouped in threes and no fraction is kept, so
                    // 1234567 shows as "1,234,567".
                    formatter.applyPattern("#,###,###,###");

                    String formattedString = formatter.format(longval);
                    val_sarmaye.setText(formattedString);
                    val_sarmaye.setSelection(val_sarmaye.getText().length());
                    // to place the cursor at the end of text
                } catch (NumberFormatException nfe) {

                }
                val_sarmaye.addTextChangedListener(this);
            }
        });

        val_sood.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sv = s.toString().replaceAll(",", "");

                try {
                    if (!sv.equals(""))
                        sood = Double.valueOf(sv);
                    else
                        sood = 0;
                } catch (NumberFormatException nfe) {
                    // Text that is not a number yet, such as a lone "." or "-", counts as 0.
                    sood = 0;
                }

                ApplyMargin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forceKeyboardOpen();
    }

    private void RequestAd() {
        if (!App.CanShowBanner) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        BankCalculatorAds.loadAd(adRequest);
    }

    private void ApplyMargin() {
        // Either value being 0, including empty or unparsable input, shows "--" instead of a zero
        // result.
        if (sarmaye == 0 || sood == 0) {
            res_mahiane.setText("--");
            res_saliane.setText("--");
        } else {

            // sood is a yearly percentage of sarmaye: 18 and 1,000,000 give 0.18 × 1,000,000 =
            // 180,000 per year, and 180,000 / 12 = 15,000 per month.
            double total = (sood / 100) * sarmaye;
            // The pattern has no fraction digits, so both results are rounded to whole units
            // before the fixed suffix is appended.
            res_mahiane.setText(new DecimalFormat("#,###,###,###").format(total / 12) + " ریال");
            res_saliane.setText(new DecimalFormat("#,###,###,###").format(total) + " ریال");
        }
    }

    private void init() {
        backButtonBank = findViewById(R.id.headerBackButton);
        val_sarmaye = findViewById(R.id.val_sarmaye);
        val_sood = findViewById(R.id.val_sood);
        res_mahiane = findViewById(R.id.res_mahiane);
        res_saliane = findViewById(R.id.res_saliane);
        BankCalculatorAds = findViewById(R.id.BankCalculatorAds);
        headerDateInit(findViewById(R.id.headerDate), findViewById(R.id.headerUpdateTime));
    }

    private void forceKeyboardOpen() {
        val_sarmaye.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Opens the soft keyboard on the focused principal field so typing can start without a
        // tap.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        App.hideKeyboard(App.currentActivity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
