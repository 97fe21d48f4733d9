/*
 * Runs a two-currency converter screen. On create it shows a cancelable waiting dialog and asks
 * AppServer for the currency list, then waits for updateSpinners to fill both spinners. Each
 * spinner selection requests the rate between the two selected currencies' English names.
 * UpdateExFromServer stores that rate and recomputes the result. Typing in the input field
 * converts the amount by multiplying it by currentExRate, then reformats the input with thousands
 * separators.
 */
package com.bradania.saraf.Activities.Calculator;

import android.annotation.SuppressLint;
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
import com.bradania.saraf.Adapter.MySpinnerAdapter;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.CurrencySpinner;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CurrencyCalculatorActivity extends ActivityMan {
    Spinner spinner_calc_1;
    Spinner spinner_calc_2;
    ImageView backButtonCalc;
    EditText in_mabda;
    TextView out_maqsad;
    LinearLayout reverse;
    AdView CurrencyCalculatorAds;

    ArrayList<CurrencySpinner> spinnerArrayList;

    AlertDialog dialog;

    /**
     * Starts at 0, so any amount converts to 0 until UpdateExFromServer supplies a rate.
     */
    double currentExRate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_page);
        AppServer.getInstance().setAnalyticsEvent("CalculatorPage");
        init();

        // Show loading dialog
        showDialog(this);
        // Show banner ads
        RequestAd();
        // Get List of spinner&exRate
        AppServer.getInstance().getCurrencySpinnerList();

        App.sendEventToFirebase("CalculatorPage");

        backButtonCalc.setOnClickListener(v -> onBackPressed());

        // When the positions differ, the swap changes both selections, which fires their listeners
        // and requests the rate for the reversed pair.
        reverse.setOnClickListener(v -> {
            int first = spinner_calc_1.getSelectedItemPosition();
            int second = spinner_calc_2.getSelectedItemPosition();

            spinner_calc_1.setSelection(second);
            spinner_calc_2.setSelection(first);
        });

        spinner_calc_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads spinnerArrayList through UpdateExRate, which only holds data once
                // updateSpinners has assigned it.
                UpdateExRate(position, spinner_calc_2.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_calc_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UpdateExRate(spinner_calc_1.getSelectedItemPosition(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        in_mabda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Converts the raw text, which may still hold commas from earlier formatting;
                // ConvertAmount strips them.
                ConvertAmount(s);
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Removed during reformatting so that setText does not re-enter afterTextChanged;
                // it is re-added below whether or not parsing succeeded.
                in_mabda.removeTextChangedListener(this);

                try {
                    String inputString = text.toString();

                    String temp = inputString.contains(",") ? inputString.replaceAll(",", "") : inputString;
                    // Decimals such as "12.5", empty text or values beyond the long range throw
                    // NumberFormatException, which leaves the text exactly as typed.
                    Long longval = Long.parseLong(temp);

                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    // For example, "1234567" becomes "1,234,567".
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);

                    //setting text after format to EditText
                    in_mabda.setText(formattedString);
                    // setText resets the cursor, so it is moved back to the end to let typing
                    // continue.
                    in_mabda.setSelection(in_mabda.getText().length());
                } catch (NumberFormatException nfe) {
                }

                in_mabda.addTextChangedListener(this);
            }
        });

    }

    /**
     * For example, "1,500" with a rate of 2.5 gives 1500 × 2.5 = 3750, shown in the default
     * locale's number format.
     */
    private void ConvertAmount(CharSequence s) {
        double amountTashir = 0;
        double amountTatbir;

        String temp = s.toString();
        temp = temp.replaceAll(",", "");

        try {
            if (!temp.equals(""))
                amountTashir = Double.valueOf(temp);
        } catch (NumberFormatException nfe) {
            // Text that is not a number yet, such as a lone ".", counts as 0.
        }

        amountTatbir = amountTashir * currentExRate;

        // Uses the default locale, unlike the US-locale input formatter, and rounds to the
        // formatter's default maximum of three fraction digits.
        NumberFormat formatter = NumberFormat.getInstance();
        out_maqsad.setText(String.format("%s", formatter.format(amountTatbir)));
    }

    private void UpdateExRate(int selectedPosition1, int selectedPosition2) {
        // Positions index straight into spinnerArrayList, because both adapters wrap that same
        // list.
        String name1 = spinnerArrayList.get(selectedPosition1).getCurrencyNameEn();
        String name2 = spinnerArrayList.get(selectedPosition2).getCurrencyNameEn();

        // Get Exchange Rate from Server
        AppServer.getInstance().getCurrencyExRate(name1, name2);
    }

    private void init() {
        spinner_calc_1 = findViewById(R.id.spinner_calc_1);
        spinner_calc_2 = findViewById(R.id.spinner_calc_2);
        backButtonCalc = findViewById(R.id.headerBackButton);
        reverse = findViewById(R.id.reverse);
        in_mabda = findViewById(R.id.in_mabda);
        out_maqsad = findViewById(R.id.out_maqsad);
        CurrencyCalculatorAds = findViewById(R.id.CurrencyCalculatorAds);
        // header date Init
        headerDateInit( findViewById(R.id.headerDate), findViewById(R.id.headerUpdateTime));
    }

    /**
     * Callback for the currency list request. On failure it dismisses the waiting dialog and
     * leaves the screen. On success the default selections of 0 and 1 need at least two entries in
     * the list.
     */
    public void updateSpinners(boolean success, ArrayList<CurrencySpinner> list){
        if (!success){
            dialog.dismiss();
            onBackPressed();
            return;
        }

        // Each spinner gets its own adapter, although both adapters wrap the same list.
        MySpinnerAdapter adapter = new MySpinnerAdapter(getApplicationContext(), list);
        MySpinnerAdapter adapter2 = new MySpinnerAdapter(getApplicationContext(), list);

        spinner_calc_1.setAdapter(adapter);
        spinner_calc_2.setAdapter(adapter2);

        spinner_calc_1.setSelection(0);
        spinner_calc_2.setSelection(1);

        spinnerArrayList = list;

        dialog.dismiss();

        // Once the list is shown, focus and the keyboard go to the amount field so the user can
        // type at once.
        forceKeyboardOpen();
    }

    private void forceKeyboardOpen() {
        in_mabda.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Callback for the rate request. It recomputes from the current input so the result follows
     * the new rate without retyping.
     */
    public void UpdateExFromServer(double currentExRate) {
        this.currentExRate = currentExRate;

        // Update current amount
        ConvertAmount(in_mabda.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard that forceKeyboardOpen may have opened.
        App.hideKeyboard(App.currentActivity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The dialog is stored in the dialog field, which updateSpinners later dismisses. Cancelling
     * it, for example with the back key, leaves the whole screen.
     */
    public void showDialog(Context activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.waiting_alert, null);
        builder.setView(dialogView);

        builder.setCancelable(true);
        builder.setOnCancelListener(dialogInterface -> onBackPressed());

        dialog = builder.create();
        dialog.show();
    }

    private void RequestAd(){
        // The banner is only requested when App.CanShowBanner is set.
        if (!App.CanShowBanner)
            return;

        AdRequest adRequest = new AdRequest.Builder().build();
        CurrencyCalculatorAds.loadAd(adRequest);
    }

}
