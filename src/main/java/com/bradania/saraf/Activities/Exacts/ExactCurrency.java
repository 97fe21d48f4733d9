/*
 * Shows the detail screen for one currency or crypto item passed in the launching intent: its
 * image, name, prices, change and a price-history line chart. onCreate reads the extras, shows a
 * waiting dialog and asks AppServer for the item data and a 7-day chart. updatePage fills the
 * price fields and dismisses the dialog, or leaves the screen on failure. updateChart turns each
 * chart response into entries and labels for initChart, keeping only the range that matches
 * selectedChart. The 7/30/90 buttons change selectedChart and request a new range.
 */
package com.bradania.saraf.Activities.Exacts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bradania.saraf.Charts.ChartMarkerView;
import com.bradania.saraf.FileManager.FilePG;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.ChartModel;
import com.bradania.saraf.Models.CurrenciesDetail;
import com.bradania.saraf.NewViews.NamaType;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ExactCurrency extends ActivityMan {
    LineChart lineChartView;
    Button day7, day30, day90;
    TextView exactCurrentPrice, exactMin, exactMax, exactChange, exactRial, cuNameHolder, nesbatTextHolder;
    RelativeLayout btc_rial;
    ImageView exactImage;
    TextView exactName;
    RelativeLayout taqirat;
    Bundle itemData;
    String itemType, itemName;
    AdView exactCurrencyAds;
    /**
     * Set only for "crypto" items; it picks "$" as the currency label and is passed to the chart
     * marker.
     */
    boolean isCrypto = false;
    AlertDialog dialog;
    ImageView backButton;
    /**
     * 2 means 30 days and 3 means 90 days; updateChart uses this value as an index into {0, 7, 30,
     * 90} to accept only the matching response.
     */
    int selectedChart = 1; //that means 7 day is selected


    boolean isDarkMode;
    FilePG filePG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exact_currency);
        filePG = new FilePG("UserData", getApplicationContext());
        // Must be read before initViews, which uses isDarkMode to colour the preselected 7-day
        // button.
        isDarkMode = filePG.fileGetBoolean("IsDarkMode");
        initViews();
        // The waiting dialog stays up until updatePage dismisses it; cancelling it leaves the
        // screen.
        showDialog(this);
        App.sendEventToFirebase("ExactCurrencyPage");
        // Must run before the item-data request below, because it sets itemType and itemName from
        // the intent extras.
        BundleChecking();

        AppServer.getInstance().getItemData(itemType, itemName);
        // The first chart request is for 7 days, which matches the initial selectedChart of 1.
        AppServer.getInstance().getChart(itemData.getString("type"), itemData.getString("item"), 7);
        RequestAd();
        chartButtonsListener(itemData);
        backButton.setOnClickListener(a -> {
            onBackPressed();
        });

    }


    /**
     * Builds a single-target tap-target walkthrough over the chart. Every listener callback
     * cancels the sequence, so it closes after any interaction.
     */
    private void openChartTutorial() {
        TapTargetSequence ChartTutorial;
        final Typeface xbold = ResourcesCompat.getFont(ExactCurrency.this, R.font.xbold);
        final Typeface xmedium = ResourcesCompat.getFont(ExactCurrency.this, R.font.xmedium);
        ChartTutorial = new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(lineChartView, "امکان مشاهده تاریخچه قیمت‌ها", "با کلیک بر روی هر تاریخ در نمودار، قیمت آن روز را مشاهده کنید")
                                .textColor(R.color.gold)      // Specify the color of the text
                                .outerCircleAlpha(.95f)
                                .titleTextSize(18)
                                .descriptionTextSize(18)
                                .targetCircleColor(R.color.gold)
                                .textTypeface(xmedium)
                                .titleTypeface(xbold)

                );
        ChartTutorial.start();
        ChartTutorial.listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
                ChartTutorial.cancel();
            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                ChartTutorial.cancel();
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {
                ChartTutorial.cancel();
            }
        });
    }

    private void BundleChecking() {
        // The image URL, display name, item key and type all come from the launching intent's
        // extras.
        itemData = getIntent().getExtras();
        Picasso.get().load(itemData.getString("image")).into(exactImage);
        exactName.setText(itemData.getString("name"));
        itemName = itemData.getString("item");
        itemType = itemData.getString("type");
        // Non-crypto items hide the Bitcoin/rial row. Crypto items keep it, show "$" as the
        // currency label and set isCrypto.
        if (itemType != null && !itemType.equals("crypto")) {
            btc_rial.setVisibility(View.GONE);
        } else if (itemType.equals("crypto")) {
            cuNameHolder.setText("$");
            isCrypto = true;
        }
    }


    /**
     * Each button does nothing while its own range is selected, so repeated taps send no duplicate
     * request. Otherwise it moves the "on" background to itself and, in dark mode only, gives
     * itself the gray text and the others white. Then it requests its range and updates
     * selectedChart.
     */
    private void chartButtonsListener(Bundle itemData) {
        day7.setOnClickListener(view -> {
            if (selectedChart != 1) {
                day90.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnoff));
                day30.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnoff));
                day7.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnon));

                if (isDarkMode) {
                    day90.setTextColor(ContextCompat.getColor(this, R.color.white));
                    day30.setTextColor(ContextCompat.getColor(this, R.color.white));
                    day7.setTextColor(ContextCompat.getColor(this, R.color.newgray));
                }

                AppServer.getInstance().getChart(itemData.getString("type"), itemData.getString("item"), 7);
                selectedChart = 1;
            }
        });
        day30.setOnClickListener(view -> {
            if (selectedChart != 2) {
                day90.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnoff));
                day30.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnon));
                day7.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnoff));


                if (isDarkMode) {
                    day90.setTextColor(ContextCompat.getColor(this, R.color.white));
                    day30.setTextColor(ContextCompat.getColor(this, R.color.newgray));
                    day7.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                AppServer.getInstance().getChart(itemData.getString("type"), itemData.getString("item"), 30);
                selectedChart = 2;
            }
        });
        day90.setOnClickListener(view -> {
            if (selectedChart != 3) {
                day90.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnon));
                day30.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnoff));
                day7.setBackground(ContextCompat.getDrawable(this, R.drawable.chartbtnoff));

                if (isDarkMode) {
                    day90.setTextColor(ContextCompat.getColor(this, R.color.newgray));
                    day30.setTextColor(ContextCompat.getColor(this, R.color.white));
                    day7.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                AppServer.getInstance().getChart(itemData.getString("type"), itemData.getString("item"), 90);
                selectedChart = 3;
            }
        });
    }


    /**
     * Binds every view the screen updates later. The 7-day button starts highlighted to match
     * selectedChart = 1.
     */
    private void initViews() {
        lineChartView = findViewById(R.id.chart);
        day7 = findViewById(R.id.day7);
        day30 = findViewById(R.id.day30);
        day90 = findViewById(R.id.day90);

        exactCurrentPrice = findViewById(R.id.exactCurrentPrice);
        exactMin = findViewById(R.id.exactMin);
        exactMax = findViewById(R.id.exactMax);
        exactChange = findViewById(R.id.exactChange);
        exactRial = findViewById(R.id.exactRial);
        btc_rial = findViewById(R.id.btc_rial);
        exactImage = findViewById(R.id.exactImage);
        exactName = findViewById(R.id.exactName);
        taqirat = findViewById(R.id.taqirat);
        backButton = findViewById(R.id.headerBackButton);
        cuNameHolder = findViewById(R.id.cuNameHolder);
        exactCurrencyAds = findViewById(R.id.exactCurrencyAds);
        nesbatTextHolder = findViewById(R.id.nesbatTextHolder);

        day7.setBackground(getResources().getDrawable(R.drawable.chartbtnon));
        if (isDarkMode) {
            day7.setTextColor(ContextCompat.getColor(this, R.color.newgray));
        }

        TextView headerDate = findViewById(R.id.headerDate);
        NamaType headerUpdateTime = findViewById(R.id.headerUpdateTime);
        headerDateInit(headerDate, headerUpdateTime);

    }

    @SuppressLint("WrongConstant")
    private void initChart(ArrayList<Entry> entries, ArrayList<String> labelList) {
        lineChartView.setTouchEnabled(true);
        lineChartView.setDoubleTapToZoomEnabled(false);
        lineChartView.setPinchZoom(false);
        lineChartView.resetZoom();
        // Clearing before loading drops the previous range's data, and both axes then animate over
        // 1000 ms.
        lineChartView.clear();
        lineChartView.animateXY(1000, 1000);
        lineChartView.getDescription().setEnabled(false);

        ChartMarkerView mv = new ChartMarkerView(getApplicationContext(), R.layout.marker_view, labelList, isCrypto);
        mv.setChartView(lineChartView);
        lineChartView.setMarker(mv);
        lineChartView.getLegend().setEnabled(false);
        final Typeface myTypeface = ResourcesCompat.getFont(this, R.font.xmedium);

        XAxis xAxis = lineChartView.getXAxis();
        // x values are point indices, so the float is truncated to an index into labelList. For
        // example, 2.0 gives labelList[2]. An index past the end gives a blank label.
        xAxis.setValueFormatter((value, axis) -> {
            int index = (int) value;
            if (labelList.size() > index)
                return labelList.get(index);
            else
                return " ";
        });
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(myTypeface);
        xAxis.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColor1));
        float maxPrise = 0;
        // One pass over the entries finds the highest and lowest price. For prices 100, 120 and
        // 90, this gives max 120 and min 90.
        float minPrise = 1000000000;
        for (int i = 0; i < entries.size(); i++) {
            float thisP = entries.get(i).getY();
            if (maxPrise < thisP)
                maxPrise = thisP;
            if (minPrise > thisP)
                minPrise = thisP;
        }

        YAxis leftAxis = lineChartView.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Pads the y range by 5% on each side. With max 120 and min 90, the axis runs from 126
        // down to 85.5.
        leftAxis.setAxisMaximum((float) (maxPrise * 1.05));
        leftAxis.setAxisMinimum((float) (minPrise * 0.95));
        leftAxis.setTypeface(myTypeface);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColor1));

        YAxis rightAxis = lineChartView.getAxisRight();
        rightAxis.setEnabled(false);

        // When the chart still holds a dataset, only its values are replaced and its existing
        // styling is kept. Otherwise a new styled dataset is built.
        if (lineChartView.getData() != null &&
                lineChartView.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChartView.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            lineChartView.getData().notifyDataChanged();
            lineChartView.notifyDataSetChanged();

        } else {

            LineDataSet set1;
            // create a dataset
            set1 = new LineDataSet(entries, "-- Chart");
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColor1)); //Chart Lines Color
            set1.setCircleColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColor1));
            set1.setLineWidth(1f);
            // Denser series get smaller point circles: 90 entries get radius 1 and 30 entries get
            // radius 2.
            if (entries.size() > 50)
                set1.setCircleRadius(1f);
            else
                set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            // The gradient drawable fill is used on API 18 and above. Older devices get a flat
            // dark-gray fill.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.chart_fade);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.DKGRAY);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            lineChartView.setData(data);
            // Flips the per-point value labels from their current setting and draws each set as a
            // smoothed cubic curve.
            for (ILineDataSet set : lineChartView.getData().getDataSets()) {
                set.setDrawValues(!set.isDrawValuesEnabled());
                ((LineDataSet) set).setMode(LineDataSet.Mode.CUBIC_BEZIER);
            }
            lineChartView.invalidate();
        }

        // The tutorial shows only once: the flag is stored in the "UserData" file right after the
        // tutorial opens.
        if (!filePG.fileGetBoolean("isChartTutorialShown")) {
            openChartTutorial();
            filePG.fileSet("isChartTutorialShown", true);
        }
    }


    /**
     * On success, fills the current, minimum and maximum prices with locale grouping. On failure,
     * it dismisses the dialog and leaves the screen.
     */
    public void updatePage(boolean status, CurrenciesDetail currenciesDetail) {

        if (status) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            exactCurrentPrice.setText("" + numberFormat.format(currenciesDetail.getCurrentPrice()));
            exactMin.setText("" + numberFormat.format(currenciesDetail.getMin()));
            exactMax.setText("" + numberFormat.format(currenciesDetail.getMax()));
            // Crypto items show the rial price cut to a whole number, and their change in dollars.
            // Other items show the change in rial.
            if (itemType.equals("crypto")) {
                exactRial.setText(numberFormat.format((long) currenciesDetail.getRialPrice()) + " ریال");
                exactChange.setText(numberFormat.format(currenciesDetail.getChanges()) + " $");
            } else {
                // Negative changes are printed as the positive number followed by a minus sign.
                // For example, -1500 is shown as "1,500- ریال".
                if (currenciesDetail.getChanges() >= 0) {
                    exactChange.setText(numberFormat.format(currenciesDetail.getChanges()) + " ریال");
                } else {
                    exactChange.setText(numberFormat.format(currenciesDetail.getChanges() * -1) + "- ریال");
                }
            }

            // The change text and its label share one colour: neutral for zero, green for a rise
            // and red for a fall.
            if (currenciesDetail.getChanges() == 0) {
                exactChange.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColor1));
                nesbatTextHolder.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColor1));
            } else if (currenciesDetail.getChanges() > 0) {
                exactChange.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColorGreen));
                nesbatTextHolder.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColorGreen));
            } else if (currenciesDetail.getChanges() < 0) {
                exactChange.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColorRed));
                nesbatTextHolder.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColorRed));
            }


            dialog.dismiss();
        } else {
            dialog.dismiss();
            onBackPressed();
        }
    }

    /**
     * The dialog is cancelable, and cancelling it calls onBackPressed, so backing out of the wait
     * also closes the screen.
     */
    public void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.waiting_alert, null));
        builder.setCancelable(true);
        builder.setOnCancelListener(al -> onBackPressed());
        dialog = builder.create();
        dialog.show();
    }


    /**
     * When banners are disabled, the ad view is removed from the layout and no request is made.
     */
    private void RequestAd() {
        if (!App.CanShowBanner) {
            exactCurrencyAds.setVisibility(View.GONE);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        exactCurrencyAds.loadAd(adRequest);
    }

    /**
     * Every exit path goes through here, including the failure paths and the dialog cancel, so
     * each one fades out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Server callback for chart data. Points are numbered 0, 1, 2… in response order, and each
     * entity time becomes the label at the same index. On failure, or for a range other than the
     * selected one (an earlier request answered late), the current chart is left unchanged.
     */
    public void updateChart(boolean status, int days, ArrayList<ChartModel> charts) {
        // For example, with selectedChart = 2, only a response with days = 30 is drawn. A late
        // 7-day response is ignored.
        if (status && days == new int[]{0, 7, 30, 90}[selectedChart]) {
            ArrayList<Entry> entries = new ArrayList<>();
            ArrayList<String> labelList = new ArrayList<>();
            int i = 0;
            for (ChartModel chartModel : charts) {
                entries.add(new Entry(i, (float) chartModel.getEntityPrice()));
                labelList.add(chartModel.getEntityTime());
                i++;
            }
            initChart(entries, labelList);
        }
    }
}
