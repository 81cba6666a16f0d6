/*
 * Estimates a car's insurance premiums from the price, import type and seating category passed in
 * as arguments, and shows the chosen items as a pie chart. onCreate reads the arguments and builds
 * three groups of fee items before any view exists. bindViews then hands that same list to the
 * adapter and draws the first chart. updateFee changes a selected amount and recomputes the fees
 * that depend on it. The calculate button redraws the chart from whichever items are compulsory or
 * checked at that moment.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ralbemex.adapter.CarInsuranceAdapter;
import com.ralbemex.common.Utils;
import com.ralbemex.data.CarInsuranceData;
import com.ralbemex.data.CarInsuranceFeeData;
import com.ralbemex.data.CarTaxChartData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.InnerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCarInsuranceFee extends Fragment implements View.OnClickListener {
    /**
     * Entered in units that the formulas multiply by 10000; the scratch tiers compare it against
     * 30 and 50 in those same units.
     */
    private float vehiclePrice;
    private String importType;
    private String seatingType;
    private String engineCapacity;
    private PieChart pieChart;
    private InnerListView feeListView;
    /**
     * Left package-visible, unlike the other fields.
     */
    CarInsuranceAdapter feeAdapter;
    private List<CarInsuranceData> insuranceList;
    /**
     * Written by buildValueMap on each chart build and read afterwards for the centre text, so it
     * always reflects the most recent chart.
     */
    private float totalFee;
    private ScrollView scrollView;

    /**
     * Runs before onCreateView, so insuranceList is ready by the time bindViews passes it to the
     * adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fragment falls back to a zero price and the default import,
        // seating and capacity strings taken from resources.
        if (bundle == null) {
            setDefaultValues();
        } else {
            vehiclePrice = bundle.getFloat("totalPrice", 0.0f);
            importType = bundle.getString("jinchukou");
            seatingType = bundle.getString("seating");
            engineCapacity = bundle.getString("engineCapacity");
        }
        initInsuranceList();
    }

    /**
     * Inflates the layout through the activity's inflater and never attaches it to the parent; the
     * container then adds the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_insurance_fee, viewGroup, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        pieChart = (PieChart) view.findViewById(R.id.pie_result);
        feeListView = (InnerListView) view.findViewById(R.id.insurance_fee_list);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The list sits inside a ScrollView; keeping it unfocusable stops it from taking focus
        // away from the scroll container.
        feeListView.setFocusable(false);
        feeAdapter = new CarInsuranceAdapter(getActivity(), insuranceList);
        feeListView.setAdapter(feeAdapter);
        // The listener gets a reference to this fragment, which lets selection changes in the
        // adapter reach updateFee.
        feeAdapter.setSelectListener(new InsuranceFeeChangeListener(this));
        feeAdapter.notifyDataSetChanged();
        view.findViewById(R.id.bt_calculation).setOnClickListener(this);
        // Draws the initial chart straight from the default selections, without waiting for the
        // calculate button.
        List<CarTaxChartData> chartDataList = collectChartData();
        PieData pieData = createPieData(chartDataList);
        setupPieChart(pieChart, pieData, totalFee);
    }

    /**
     * Builds three groups: a compulsory item with id 1, basic items with ids 2 to 4, and add-on
     * items with ids 5 to 10. Each dependIds array lists the ids an add-on relies on. Items 6 and
     * 7 read the fees of 2 and 3, so those two must be created first. Example with price 20 and
     * seating_less6: item 3 is 459 + 200000 × 0.01088 = 2635, item 2 is 710, item 6 is (2635 +
     * 710) × 0.2 = 669, and item 7 is 142.
     */
    private void initInsuranceList() {
        insuranceList = new ArrayList<>();
        CarInsuranceData insuranceData = new CarInsuranceData("强制保险(必买)");
        List<CarInsuranceFeeData> feeDataList = new ArrayList<>();
        CarInsuranceFeeData jiaoqiangxian = new CarInsuranceFeeData(1, "交通事故责任强制险(交强险)", getResources().getColor(R.color.jiaoqiang));
        jiaoqiangxian.setIsMust(true);
        // Any seating string other than seating_less6 gets the higher fee, and so does a locally
        // made car with no match.
        jiaoqiangxian.setInsuranceFee(seatingType.equals(getResources().getString(R.string.seating_less6)) ? 950.00f : 1100.00f);
        feeDataList.add(jiaoqiangxian);
        insuranceData.setInsuranceFeeDataList(feeDataList);

        //基本保险(自选)
        CarInsuranceData basicInsuranceData = new CarInsuranceData("基本保险(自选)");
        List<CarInsuranceFeeData> basicFeeDataList = new ArrayList<>();
        //第三者责任险
        CarInsuranceFeeData infoSelectThirdParty = new CarInsuranceFeeData(2, "第三者责任险", getResources().getColor(R.color.disan));
        infoSelectThirdParty.setSelectName("赔偿额度");
        infoSelectThirdParty.setSelectedFee(5);
        infoSelectThirdParty.setInsuranceFee(getThirdPartyFee(5));
        infoSelectThirdParty.setIntro("第三方责任险指被保险人或其允许的驾驶员在使用保险车辆过程中给第三者造成财产损失或者人身伤害，由保险公司对第三者进行赔付的一种保险。");
        basicFeeDataList.add(infoSelectThirdParty);
        //车损险
        CarInsuranceFeeData chesunxian = new CarInsuranceFeeData(3, "车辆损失险", getResources().getColor(R.color.chesun));
        // Item 3 is a base of 459 plus a rate on the price. Nothing else in the file recalculates
        // it later.
        chesunxian.setInsuranceFee(459.0f + vehiclePrice * 10000 * 0.01088f);
        chesunxian.setIntro("车辆损失险是指保险车辆遭受保险责任范围内的自然灾害（不包括地震）或意外事故，造成保险车辆本身损失由保险公司赔付。");
        basicFeeDataList.add(chesunxian);
        //车上人员责任险
        CarInsuranceFeeData renyuanxian = new CarInsuranceFeeData(4, "车上人员责任险", getResources().getColor(R.color.renyuan));
        renyuanxian.setInsuranceFee(50.0f);
        renyuanxian.setUnit("元/人");
        renyuanxian.setIntro("车上人员责任险指保险车辆发生意外，致使司机或车辆乘客发生伤亡造成的损失，由保险公司赔付。");
        basicFeeDataList.add(renyuanxian);
        basicInsuranceData.setInsuranceFeeDataList(basicFeeDataList);

        //附加险(投保基本保险后方可投保)
        CarInsuranceData addInsuranceData = new CarInsuranceData("附加保险(投保基本保险后方可投保)");
        List<CarInsuranceFeeData> addFeeDataList = new ArrayList<>();
        //全车盗抢险
        CarInsuranceFeeData quanchedaoqiang = new CarInsuranceFeeData(5, "全车盗抢险", getResources().getColor(R.color.qiangdao));
        // Example at price 20: seating_less6 gives 200000 × 0.0049 + 120 = 1100, and any other
        // seating gives 200000 × 0.0044 + 140 = 1020.
        float daoqiangFee = seatingType.equals(getResources().getString(R.string.seating_less6))?(vehiclePrice * 10000 * 0.0049f + 120.0f):(vehiclePrice * 10000 * 0.0044f + 140.0f);

        quanchedaoqiang.setInsuranceFee(daoqiangFee);
        quanchedaoqiang.setDependIds(new int[] {3});
        quanchedaoqiang.setIntro("全车盗抢险指保险车辆全车被盗窃、被抢劫、被抢夺造成的车辆损失以及在被盗窃、被抢劫、被抢夺期间受到的损失费用由保险公司赔付。");
        addFeeDataList.add(quanchedaoqiang);
        //不计免赔险
        CarInsuranceFeeData bujimianpeixian = new CarInsuranceFeeData(6, "不计免赔险", getResources().getColor(R.color.bujimianpei));
        bujimianpeixian.setInsuranceFee((chesunxian.getInsuranceFee() + infoSelectThirdParty.getInsuranceFee()) * 0.2f);
        bujimianpeixian.setDependIds(new int[] {2, 3});
        bujimianpeixian.setIntro("不计免赔险指车辆损失险及第三者责任险中，由保险人承担的免赔金额，由保险公司赔付。");
        addFeeDataList.add(bujimianpeixian);
        //无过责任险
        CarInsuranceFeeData wuguozerenxian = new CarInsuranceFeeData(7, "无过责任险", getResources().getColor(R.color.wuguo));
        wuguozerenxian.setInsuranceFee(infoSelectThirdParty.getInsuranceFee() * 0.2f);
        wuguozerenxian.setDependIds(new int[] {2});
        wuguozerenxian.setIntro("无过责任险指因与非机动车辆、行人发生交通事故，造成对方人员伤亡和财产直接损毁，且保险车辆一方无过失，由保险公司负责给予赔偿。");
        addFeeDataList.add(wuguozerenxian);
        //玻璃单独破碎险
        CarInsuranceFeeData boli = new CarInsuranceFeeData(8, "玻璃单独破碎险", getResources().getColor(R.color.boli));
        // A type_guochan car pays the lower rate. Example at price 20: 300 for type_guochan, 500
        // for any other type.
        float boliFee = importType.equals(getResources().getString(R.string.type_guochan))?
                (vehiclePrice * 10000 * 0.0015f) : (vehiclePrice * 10000 * 0.0025f);
        boli.setInsuranceFee(boliFee);
        boli.setDependIds(new int[] {3});
        boli.setIntro("玻璃单独破碎险指对车辆的风档玻璃和车窗玻璃发生单独破碎，保险公司负责赔偿。");
        addFeeDataList.add(boli);
        //自燃损失险
        CarInsuranceFeeData ziranxian = new CarInsuranceFeeData(9, "自燃损失险", getResources().getColor(R.color.ziran));
        ziranxian.setInsuranceFee(vehiclePrice * 10000 * 0.0015f);
        ziranxian.setDependIds(new int[] {3});
        ziranxian.setIntro("自燃损失险指因本车电器、线路、供油系统发生故障及运载货物自身原因起火造成车辆本身的损失，由保险公司赔付。");
        addFeeDataList.add(ziranxian);
        //车身划痕险
        CarInsuranceFeeData chehenfu = new CarInsuranceFeeData(10, "车身划痕险", getResources().getColor(R.color.huahen));
        chehenfu.setSelectName("赔偿额度");
        chehenfu.setSelectedFee(2000);
        chehenfu.setSelectUnit("元");
        // The default amount of 2000 goes through the same table that updateFee uses for id 10, so
        // the first fee and later ones stay consistent.
        chehenfu.setInsuranceFee(getScratchFee(chehenfu.getSelectedFee()));
        chehenfu.setDependIds(new int[] {3});
        chehenfu.setIntro("车身划痕险指无明显车辆碰撞痕迹的划痕损失，由保险公司赔付。");
        addFeeDataList.add(chehenfu);
        addInsuranceData.setInsuranceFeeDataList(addFeeDataList);

        insuranceList.add(insuranceData);
        insuranceList.add(basicInsuranceData);
        insuranceList.add(addInsuranceData);
    }

    /**
     * Looks up a fixed fee for each allowed amount, with a higher column for seating_less6.
     * Example: amount 5 gives 710 for seating_less6 and 659 otherwise. A zero or negative amount,
     * an empty seating string or any amount not listed (such as 25) returns 0, since the switch
     * has no default.
     */
    private float getThirdPartyFee(int selectedFee) {
        float thirdFee = 0.0f;
        if (selectedFee <= 0 || TextUtils.isEmpty(seatingType)) {
            return thirdFee;
        }
        String seatingLess6 = getResources().getString(R.string.seating_less6);
        switch (selectedFee) {
            case 5:
                thirdFee = seatingType.equals(seatingLess6) ? 710 : 659;
                break;
            case 10:
                thirdFee = seatingType.equals(seatingLess6) ? 1026 : 928;
                break;
            case 15:
                thirdFee = seatingType.equals(seatingLess6) ? 1169 : 1048;
                break;
            case 20:
                thirdFee = seatingType.equals(seatingLess6) ? 1270 : 1131;
                break;
            case 30:
                thirdFee = seatingType.equals(seatingLess6) ? 1434 : 1266;
                break;
            case 50:
                thirdFee = seatingType.equals(seatingLess6) ? 1721 : 1507;
                break;
            case 100:
                thirdFee = seatingType.equals(seatingLess6) ? 2242 : 1963;
                break;
        }
        return thirdFee;
    }

    /**
     * Uses three price tiers: below 30, from 30 to 50 inclusive, and above 50. Example with amount
     * 2000: price 20 gives 400, price 30 gives 585, and price 60 gives 850. An unlisted amount or
     * a price of zero or less returns 0.
     */
    private float getScratchFee(int selectedFee) {
        float scratchFee = 0.0f;
        if (selectedFee <= 0 || vehiclePrice <= 0) {
            return scratchFee;
        }
        switch (selectedFee) {
            case 2000:
                scratchFee = vehiclePrice < 30 ? 400 : vehiclePrice <= 50 ? 585 : 850;
                break;
            case 5000:
                scratchFee = vehiclePrice < 30 ? 570 : vehiclePrice <= 50 ? 900 : 1100;
                break;
            case 10000:
                scratchFee = vehiclePrice < 30 ? 760 : vehiclePrice <= 50 ? 1170 : 1500;
                break;
            case 20000:
                scratchFee = vehiclePrice < 30 ? 1140 : vehiclePrice <= 50 ? 1780 : 2250;
                break;
        }
        return scratchFee;
    }

    /**
     * Keeps only items flagged as compulsory or checked, in group order, so the slice order
     * matches the list order.
     */
    private List<CarTaxChartData> collectChartData() {
        List<CarTaxChartData> chartDataList = new ArrayList<>();
        for (CarInsuranceData insuranceData : insuranceList) {
            List<CarInsuranceFeeData> insuranceFeeDataList = insuranceData.getInsuranceFeeDataList();
            for (CarInsuranceFeeData insuranceFeeData : insuranceFeeDataList) {
                if (insuranceFeeData.isMust() || insuranceFeeData.isChecked()) {
                    CarTaxChartData chartData = new CarTaxChartData(insuranceFeeData.getInsuranceColor(), insuranceFeeData.getInsuranceFee());
                    chartDataList.add(chartData);
                }
            }
        }
        return chartDataList;
    }

    /**
     * Calls getResources, so it relies on the fragment being attached. That holds during onCreate.
     */
    private void setDefaultValues() {
        vehiclePrice = 0.0f;
        importType = getResources().getString(R.string.type_guochan);
        seatingType = getResources().getString(R.string.seating_less6);
        engineCapacity = getResources().getString(R.string.capacity_1_0);
    }

    /**
     * Rebuilds the chart from the current checked state and fees, then scrolls the ScrollView back
     * to its top.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_calculation:
                //setup pie chart
                List<CarTaxChartData> chartDataList = collectChartData();
                PieData pieData = createPieData(chartDataList);
                // totalFee is read as an argument only after createPieData has run and refreshed
                // it. Swapping these two statements would show the previous total.
                setupPieChart(pieChart, pieData, totalFee);
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    /**
     * A null pieData leaves the chart untouched and keeps its last drawing.
     */
    private void setupPieChart(PieChart pieChart, PieData pieData, float totalFee) {
        if (pieData == null) {
            return;
        }
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(50);
        pieChart.setTransparentCircleRadius(50);
        pieChart.setDescription("");
        // Sets the legend form size and text size, plus the value text size, to zero so that
        // colour alone identifies each slice.
        pieChart.getLegend().setFormSize(0.0f);
        pieData.setValueTextSize(0.0f);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90f);
        pieChart.setRotationEnabled(false);
        // Values are already fractions of totalFee, and percent mode shows them as shares of the
        // whole.
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(false);
        pieChart.setCenterText("总保费\n" + Utils.formatFloat(totalFee) + "元");
        pieChart.getLegend().setTextSize(0);
        pieChart.setData(pieData);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Expects the map keys written by buildValueMap. The unchecked casts hold only as long as
     * those keys and types stay in step.
     */
    private PieData createPieData(List<CarTaxChartData> chartDataList) {
        Map<String, Object> map = buildValueMap(chartDataList);
        if (map.isEmpty()) {
            return null;
        }
        ArrayList<String> xVals = new ArrayList<String>();
        // Adds one empty label per entry, because this chart API pairs each entry's x-index with a
        // label.
        for (int i = 0; i < chartDataList.size(); i++) {
            xVals.add("");
        }
        ArrayList<Integer> colors = (ArrayList<Integer>) map.get("colorKey");
        ArrayList<Entry> yVals = (ArrayList<Entry>) map.get("yValuesKey");
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0.0f);
        dataSet.setColors(colors);
        float density = getResources().getDisplayMetrics().densityDpi;
        // Converts 3 dp to pixels. For example, densityDpi 480 gives 480 / 160 × 3 = 9.
        dataSet.setSelectionShift(density / 160 * 3);

        return new PieData(xVals, dataSet);
    }

    /**
     * Makes two passes: the first adds up totalFee and the second turns each value into its share.
     * Example: fees 950 and 710 give a total of 1660, which yields entries 0.572 at index 0 and
     * 0.428 at index 1, coloured by their items.
     */
    private Map<String, Object> buildValueMap(List<CarTaxChartData> chartDataList) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        Map<String, Object> map = null;
        if (Utils.isNotEmpty(chartDataList)) {
            totalFee = 0.0f;
            for (CarTaxChartData chartData : chartDataList) {
                totalFee += chartData.getValue();
            }
            int i = 0;//yvals index
            for (CarTaxChartData chartData : chartDataList) {
                float proportion = chartData.getValue() / totalFee;
                Entry entry = new Entry(proportion, i++);
                yVals.add(entry);
                colors.add(chartData.getColor());
            }

            // The map is created only inside this branch, so an empty input list returns null
            // rather than an empty map.
            map = new HashMap<String, Object>();
            map.put("colorKey", colors);
            map.put("yValuesKey", yVals);
        }
        return map;
    }

    /**
     * Sets the selected amount on the item whose id matches. Ids 2 and 10 are recomputed from
     * their tables; other ids keep their fee. A single pass also collects items 2, 3, 6 and 7 so
     * their derived fees can be refreshed. The chart is not redrawn here.
     */
    final void updateFee(int insuranceId, int selectedFee) {
        if (Utils.isNotEmpty(insuranceList)) {
            CarInsuranceFeeData noDeductibleFee = null; //6 不计免赔险
            CarInsuranceFeeData carDamagedFee = null; //3 车辆损失险
            CarInsuranceFeeData thirdPartyFee = null; //2 第三者责任险
            CarInsuranceFeeData noFaultFee = null; //7 无过责任险
            for (CarInsuranceData insuranceData : insuranceList) {
                List<CarInsuranceFeeData> insuranceFeeDataList = insuranceData.getInsuranceFeeDataList();
                for (CarInsuranceFeeData carInsuranceFeeData : insuranceFeeDataList) {
                    if (carInsuranceFeeData.getInsuranceId() == insuranceId) {
                        carInsuranceFeeData.setSelectedFee(selectedFee);
                        switch (insuranceId) {
                            case 2:
                                carInsuranceFeeData.setInsuranceFee(getThirdPartyFee(carInsuranceFeeData.getSelectedFee()));
                                break;
                            case 10:
                                carInsuranceFeeData.setInsuranceFee(getScratchFee(carInsuranceFeeData.getSelectedFee()));
                                break;
                        }
                    }
                    // This runs for every item, not just the matching one, so the four references
                    // are found whatever id changed.
                    switch (carInsuranceFeeData.getInsuranceId()) {
                        case 3:
                            carDamagedFee = carInsuranceFeeData;
                            break;
                        case 2:
                            thirdPartyFee = carInsuranceFeeData;
                            break;
                        case 7:
                            noFaultFee = carInsuranceFeeData;
                            break;
                        case 6:
                            noDeductibleFee = carInsuranceFeeData;
                            break;
                    }
                }
            }
            // fees that depend on the third-party and vehicle damage fees are recomputed
            if (noDeductibleFee != null && carDamagedFee != null && thirdPartyFee != null && noFaultFee != null) {
                noDeductibleFee.setInsuranceFee((carDamagedFee.getInsuranceFee() + thirdPartyFee.getInsuranceFee()) * 0.2f);
                noFaultFee.setInsuranceFee(thirdPartyFee.getInsuranceFee() * 0.2f);
            }
        }
    }
}
