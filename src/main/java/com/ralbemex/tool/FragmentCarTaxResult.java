/*
 * Computes and shows the tax cost of buying a car, using a price and three choice texts from the
 * arguments, or defaults when there are no arguments. onCreate fills the input fields, then
 * onCreateView runs calculateTaxes before bindViews, because bindViews prints the computed amounts
 * and feeds them to the chart. The chart data flows through buildChartData (a colour and amount
 * per tax), collectChartValues (each amount as a share of the sum), createPieData (the
 * MPAndroidChart data set) and renderChart (styling, with the total in the centre). The button
 * only closes the hosting activity.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ralbemex.common.Utils;
import com.ralbemex.data.CarTaxChartData;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCarTaxResult extends Fragment implements View.OnClickListener {

    private float totalPrice;
    private String importType, seating, engineCapacity;
    /**
     * Purchase tax, use tax and license fee in yuan, written by calculateTaxes; totalTax is their
     * sum and appears in the chart centre.
     */
    private float buyTax, useTax, licenseTax;
    private float totalTax;

    private PieChart pieChart;
    private TextView buyTaxView, useTaxView, licenseFeeView;

    /**
     * Dividing by 11.70 is the same as dividing by 1.17 and taking a tenth; with the price in
     * units of ten thousand, a price of 11.7 gives 11.7 * 10000 / 11.70 = 10000.
     */
    private final float buyTaxDivisor = 11.70f;

    public FragmentCarTaxResult() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the fragment falls back to price 0 and the first option of each list,
        // so calculateTaxes still has a capacity text to compare.
        if (bundle == null) {
            setDefaults();
            return;
        }

        // These keys match the extras FragmentCarTax puts on its intent; a missing price reads as
        // 0.
        totalPrice = bundle.getFloat("totalPrice", 0f);
        importType = bundle.getString("jinchukou");
        seating = bundle.getString("seating");
        engineCapacity = bundle.getString("engineCapacity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_tax_result, container, false);
        // Must run before bindViews, which reads buyTax, useTax, licenseTax and totalTax.
        calculateTaxes();
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {

        pieChart = (PieChart) view.findViewById(R.id.pie_result);
        buyTaxView = (TextView) view.findViewById(R.id.buy_tax);
        useTaxView = (TextView) view.findViewById(R.id.use_tax);
        licenseFeeView = (TextView) view.findViewById(R.id.license_fee);

        buyTaxView.setText(Utils.formatFloat(buyTax));
        useTaxView.setText(Utils.formatFloat(useTax));
        licenseFeeView.setText(Utils.formatFloat(licenseTax));

        view.findViewById(R.id.bt_calculation).setOnClickListener(this);
        renderChart(pieChart, createPieData(buildChartData()), totalTax);
    }

    private void calculateTaxes() {
        buyTax = totalPrice * 10000f / buyTaxDivisor;
        // The capacity text is matched against the same resources FragmentCarTax lists, so the
        // displayed choice decides the amount; for example, the 1.6 to 2.0 entry gives 510.
        if (engineCapacity.equals(getResources().getString(R.string.capacity_1_0))) {
            useTax = 210f;
        } else if (engineCapacity.equals(getResources().getString(R.string.capacity_1_0_1_6))) {
            useTax = 420f;
        } else if (engineCapacity.equals(getResources().getString(R.string.capacity_1_6_2_0))) {
            useTax = 510f;
        } else if (engineCapacity.equals(getResources().getString(R.string.capacity_2_0_2_5))) {
            useTax = 930f;
        } else if (engineCapacity.equals(getResources().getString(R.string.capacity_2_5_3_0))) {
            useTax = 1800f;
        } else if (engineCapacity.equals(getResources().getString(R.string.capacity_3_0_4_0))) {
            useTax = 3000f;
        } else if (engineCapacity.equals(getResources().getString(R.string.capacity_4_0))) {
            useTax = 4500f;
        } else {
            useTax = 0f;
        }
        // The license fee is a fixed amount that does not depend on any input.
        licenseTax = 373f;
        totalTax = buyTax + useTax + licenseTax;
    }

    /**
     * 构造图表数据源
     */
    private List<CarTaxChartData> buildChartData() {
        // The order here fixes each slice's index in collectChartValues: purchase tax 0, use tax
        // 1, license fee 2.
        List<CarTaxChartData> result = new ArrayList<>();
        CarTaxChartData buyTaxData = new CarTaxChartData(getResources().getColor(R.color.buy_tax), buyTax);
        CarTaxChartData useTaxData = new CarTaxChartData(getResources().getColor(R.color.use_tax), useTax);
        CarTaxChartData licenseTaxData = new CarTaxChartData(getResources().getColor(R.color.license_tax), licenseTax);
        result.add(buyTaxData);
        result.add(useTaxData);
        result.add(licenseTaxData);
        return result;
    }

    private void setDefaults() {
        totalPrice = 0;
        importType = getResources().getString(R.string.type_guochan);
        seating = getResources().getString(R.string.seating_less6);
        engineCapacity = getResources().getString(R.string.capacity_1_0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_calculation:
                getActivity().finish();
                break;
        }
    }

    /**
     * When data is null all setup is skipped and the chart stays as it was inflated.
     */
    private void renderChart(PieChart pieChart, PieData data, float totalCount) {
        if (null != data) {
            pieChart.setHoleColorTransparent(true);// 透明区域颜色
            pieChart.setHoleRadius(50f);
            pieChart.setTransparentCircleRadius(50f);// 透明区域
            pieChart.setDescription("");
            pieChart.getLegend().setFormSize(0f);
            // Zero text and legend sizes hide the slice values and the legend, so only the
            // coloured slices and the centre total are visible.
            data.setValueTextSize(0f);
            pieChart.setDrawCenterText(true);
            pieChart.setDrawHoleEnabled(true);
            pieChart.setRotationAngle(90);
            pieChart.setRotationEnabled(false);
            pieChart.setUsePercentValues(true);
            pieChart.setTouchEnabled(false);
            // The centre shows the total passed in, which is totalTax, on a second line below the
            // heading.
            pieChart.setCenterText("总税费\n" + Utils.formatFloat(totalCount) + "元");
            pieChart.getLegend().setTextSize(0f);

            pieChart.setData(data);
            pieChart.animateXY(1000, 1000);
        }
    }

    /**
     * Returns null when the value map is empty, and renderChart treats null as nothing to draw.
     */
    private PieData createPieData(List<CarTaxChartData> chartDatas) {
        PieData d = null;
        Map<String, Object> map = collectChartValues(chartDatas);
        if (!map.isEmpty()) {
            ArrayList<String> xValues = new ArrayList<String>();// X轴数据
            // One empty label per slice, so the slices carry no text.
            for (int i = 0; i < chartDatas.size(); i++) {// X轴周围的标注文字
                xValues.add("");
            }

            ArrayList<Integer> colors = (ArrayList<Integer>) map.get("colorKey");
            ArrayList<Entry> yValues = (ArrayList<Entry>) map.get("yValuesKey");
            PieDataSet pieDataSet = new PieDataSet(yValues, "");
            pieDataSet.setSliceSpace(0f);
            pieDataSet.setColors(colors);// 添加各种颜色
            // Converts 3 dp to pixels; at 480 dpi this is 480 / 160 * 3 = 9 px.
            pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 3);
            d = new PieData(xValues, pieDataSet);
        }
        return d;
    }
    /**
     * 产生XY轴数据
     */
    private Map<String, Object> collectChartValues(List<CarTaxChartData> data) {
        // Each amount is divided by the sum of all amounts, so the entries are fractions that add
        // up to 1: with 10000, 210 and 373 the sum is 10583 and the entries are about 0.945, 0.020
        // and 0.035.
        ArrayList<Entry> yValues = new ArrayList<Entry>();// Y轴数据
        ArrayList<Integer> colors = new ArrayList<Integer>();// 颜色资源

        // Empty input returns null, not an empty map.
        if (!Utils.isNotEmpty(data)) {
            return null;
        }

        float total = 0;
        for (CarTaxChartData taxData : data) {
            total += taxData.getValue();
        }

        int i = 0;
        for (CarTaxChartData taxData : data) {
            float v = taxData.getValue() / total;
            // The x index i follows list order and pairs each entry with the colour added at the
            // same position.
            yValues.add(new Entry(v, i));
            colors.add(taxData.getColor());
            i++;
        }

        // The keys "colorKey" and "yValuesKey" are the ones createPieData reads back and casts to
        // lists.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("colorKey", colors);// 颜色选择
        result.put("yValuesKey", yValues);// Y轴数据
        return result;
    }


}
