/*
 * Fetches one student's statistics and draws them on a line chart and a bar chart. getStatistik
 * puts the public nim field into a JSON object, encrypts it with EncrypDecryptManager and sends it
 * through Retrofit along with the session token. The reply's streams value is decrypted and parsed
 * with Gson into StatistikModel. The year labels are sorted, and sourceIndex maps each sorted
 * position back to the original index, so every value series is plotted under its own label. nim
 * must be set before getStatistik is called, and each callback path dismisses the progress dialog
 * shown at the start.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian.Statistik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatistikHandler {

    /**
     * nim is read only when the request body is built, so it must be assigned before getStatistik;
     * stream keeps the encrypted payload of the last request.
     */
    public String nim, stream;
    /**
     * The comparator reads thakademikList during the sort, so this list must stay unchanged until
     * the sort ends.
     */
    private List<String> ipList, ipkList, thakademikList;
    private ArrayList<Entry> ipkchartY;
    private ArrayList<Entry> ipchartY;
    /**
     * These are the sorted year labels, shared as x labels by both charts; every entry's x index
     * is a position in this list.
     */
    private ArrayList<String> thAkademikX;
    private ArrayList<BarEntry> sksChart;
    private DecimalFormat mFormat;
    public String json;
    private ProgressDialog progressDialog;
    private Activity activity;
    private EncrypDecryptManager encrypDecryptManager;
    private MaterialAlertDialogBuilder builder;
    /**
     * The same object is reused on every call, and put replaces the "nim" key, so repeated calls
     * still send a single key.
     */
    private JSONObject jsonObject;
    private SessionManager sessionManager;
    private Gson gson;

    public StatistikHandler(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.jsonObject = new JSONObject();
        this.sessionManager = new SessionManager(activity);
        this.encrypDecryptManager = new EncrypDecryptManager();
        this.gson = new Gson();
    }

    /**
     * Only sends the request and returns at once; the charts are filled later in onResponse.
     * Retrofit delivers its callbacks on the Android main thread, so the chart calls inside can
     * touch views directly.
     */
    public void getStatistik(final LineChart lineChart, final BarChart barChart){
        progressDialog = ProgressDialogManager.showProgressDialog(
                activity,
                "Memuat Statistik",
                "Tunggu Sebentar ..."
        );
        progressDialog.show();

        try {
            jsonObject.put("nim", nim);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only this encrypted string goes to the endpoint, with the session token passed as the
        // first argument.
        stream = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        com.ixlano.sisterforlecturer.config.endpoint.akademik.Statistik endpoint =
                Network.akademik().create(com.ixlano.sisterforlecturer.config.endpoint.akademik.Statistik.class);
        Call<JSONFormatter> call = endpoint.getStatistik(sessionManager.getToken(), stream);

        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
             try {
                 if(response.isSuccessful()) {
                     String json;
                     StatistikModel statistikModel;

                     // A null body or streams value throws here and lands in the catch, which
                     // dismisses the dialog without showing an alert.
                     json = EncrypDecryptManager.decrypt_value(response.body().getStreams());
                     statistikModel = gson.fromJson(json, StatistikModel.class);

                     // A missing thnakademik key leaves this null, so size() below throws into the
                     // same catch.
                     thakademikList = statistikModel.getThnakademik();
                     thAkademikX = new ArrayList<>();
                     // order starts as the identity indices and becomes a permutation once sorted
                     // by label text. For labels ["B", "A"] it ends as [1, 0], so position 0 shows
                     // whatever sits at index 1 in each value list.
                     final List<Integer> order = new ArrayList<>();
                     for (int i = 0; i < thakademikList.size(); i++) {
                         order.add(i);
                     }
                     // String.compareTo orders by character codes, not by numeric value.
                     // Collections.sort is stable, so duplicate labels keep the order they were
                     // received in.
                     Collections.sort(order, new Comparator<Integer>() {
                         @Override
                         public int compare(Integer a, Integer b) {
                             return thakademikList.get(a).compareTo(thakademikList.get(b));
                         }
                     });
                     for (int i = 0; i < thakademikList.size(); i++) {
                         String thak = thakademikList.get(order.get(i));
                         thAkademikX.add(thak);
                     }

                     ipkList = statistikModel.getIpksemester();
                     ipkchartY = new ArrayList<>();
                     // Entry takes the value first and the x index second, so each semester sits
                     // under the sorted position of its own label. For ["3.25", "3.40"] with labels
                     // already in order the points are (3.25, 0) and (3.40, 1).
                     // A value that is not a number throws, and the catch below takes it with the
                     // charts left untouched.
                     for (int k = 0; k < Math.max(order.size(), ipkList.size()); k++) {
                         int i = sourceIndex(order, k);
                         // If the value list is shorter than the labels, any position whose source
                         // index falls past its end gets no point. If it is longer, the extra
                         // positions beyond the labels keep their own index through sourceIndex.
                         if (i >= ipkList.size()) continue;
                         float y = Float.parseFloat(ipkList.get(i));
                         ipkchartY.add(new Entry(y, k));
                     }

                     // IP values use the same position mapping as the IPK series, so both lines
                     // share one x position per label.
                     ipList = statistikModel.getIpsemester();
                     ipchartY = new ArrayList<>();
                     for (int k = 0; k < Math.max(order.size(), ipList.size()); k++) {
                         int i = sourceIndex(order, k);
                         if (i >= ipList.size()) continue;
                         float y = Float.parseFloat(ipList.get(i));
                         ipchartY.add(new Entry(y, k));
                     }

                     // The IPK series is drawn dashed (10 on, 5 off, phase 0) with a filled area,
                     // which sets it apart from the solid IP line.
                     LineDataSet ipkline = new LineDataSet(ipkchartY, "IPK Semester");
                     ipkline.enableDashedLine(10f, 5f, 0f);
                     ipkline.enableDashedHighlightLine(10f, 5f, 0f);

                     ipkline.setColor(Color.rgb(253, 150, 68));
                     ipkline.setCircleColor(Color.rgb(250, 130, 49));
                     ipkline.setLineWidth(3f);
                     ipkline.setCircleRadius(4f);
                     ipkline.setDrawCircleHole(true);
                     ipkline.setValueTextSize(9f);
                     ipkline.setValueTextColor(Color.rgb(229, 142, 38));

                     ipkline.setDrawFilled(true);
                     ipkline.setFillColor(Color.rgb(229, 142, 38));

                     LineDataSet ipline = new LineDataSet(ipchartY, "IP Semester");

                     ipline.setColor(Color.rgb(46, 204, 113));
                     ipline.setCircleColor(Color.rgb(46, 204, 113));
                     ipline.setLineWidth(3f);
                     ipline.setCircleRadius(4f);
                     ipline.setDrawCircleHole(false);
                     ipline.setValueTextSize(9f);
                     ipline.setValueTextColor(Color.rgb(32, 191, 107));

                     lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                     lineChart.getAxisRight().setEnabled(false);
                     lineChart.getAxisLeft().setGranularity(1f);

                     // Adding the IPK set first gives it dataSetIndex 0 in the formatter and
                     // places it first in the legend.
                     ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
                     iLineDataSets.add(ipkline);
                     iLineDataSets.add(ipline);

                     LineData lineData = new LineData(thAkademikX, iLineDataSets);
                     // "##.##" keeps at most two fraction digits and drops trailing zeros, so
                     // 3.456 shows as 3.46, 3.5 as 3.5 and 20 as 20.
                     lineData.setValueFormatter(new ValueFormatter() {
                         @Override
                         public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                             mFormat = new DecimalFormat("##.##");
                             return mFormat.format(value);
                         }
                     });
                     lineData.setValueTextSize(11f);
                     // setData alone does not repaint the chart; invalidate triggers the redraw
                     // with the new data.
                     lineChart.setData(lineData);
                     lineChart.invalidate();

                     // Elements arrive as Integers, and a null element would throw when it is
                     // unboxed into beban and reach the catch.
                     List<Integer> sksList = statistikModel.getBebansemester();
                     sksChart = new ArrayList<>();
                     // Bars use the same position mapping as the lines, so each semester's bar
                     // sits under the same label as its points.
                     for (int k = 0; k < Math.max(order.size(), sksList.size()); k++) {
                         int i = sourceIndex(order, k);
                         if (i >= sksList.size()) continue;
                         int beban = sksList.get(i);
                         sksChart.add(new BarEntry(beban, k));
                     }

                     BarDataSet setSks = new BarDataSet(sksChart, "SKS");
                     setSks.setValueTextSize(9f);
                     barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                     barChart.getAxisRight().setEnabled(false);
                     barChart.getAxisLeft().setGranularity(1f);

                     BarData barData = new BarData(thAkademikX, setSks);
                     // With the same pattern, whole SKS values print without decimals, for example
                     // 21 shows as "21".
                     barData.setValueFormatter(new ValueFormatter() {
                         @Override
                         public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                             mFormat = new DecimalFormat("##.##");
                             return mFormat.format(value);
                         }
                     });
                     barChart.setData(barData);
                     barChart.invalidate();

                     // The dialog is dismissed only after both charts have their data.
                     progressDialog.dismiss();
                 } else {
                     // The error body is expected to be JSON with a "message" key. A body that is
                     // not JSON, or has no such key, throws JSONException and lands in the catch.
                     String json = response.errorBody().string();
                     JSONObject jsonObject = new JSONObject(json);
                     String message = jsonObject.getString("message");

                     builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);
                     progressDialog.dismiss();
                 }
             } catch (Exception e) {
                 e.printStackTrace();
                 progressDialog.dismiss();
             }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable e) {
                // onFailure covers requests that got no usable HTTP response, and the Throwable is
                // handed to AlertDialogManager.retroOnFailure.
                builder = AlertDialogManager.retroOnFailure(activity, e);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * For a position inside the sorted labels, returns that label's original index. Past the
     * labels, it returns the position itself. With order [1, 0], position 0 gives 1 and position 3
     * gives 3.
     */
    private static int sourceIndex(List<Integer> order, int position) {
        return position < order.size() ? order.get(position) : position;
    }
}
