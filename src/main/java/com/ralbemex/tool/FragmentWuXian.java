/*
 * Computes monthly personal and company contributions and income tax for an entered amount, using
 * per-city rates cached in UserPreferences or a saved custom rate string, and opens
 * WuXianResultActivity with the results. initViews wires the views, then initData resolves
 * currentRate from the saved city name. The calculate button runs calcAfterTax on a gross amount.
 * In net mode it first derives grossWage with calcBeforeTax and then runs calcAfterTax on it. Both
 * read rates through loadRates and leave results in shared fields (detailData, insuranceSum,
 * taxRate, quickDeduction, grossWage, pie*) that onClick packs into the Intent. onDestroyView
 * saves the shown city name for the next start.
 */
package com.ralbemex.tool;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralbemex.adapter.InsuranceDetailAdapter;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.WuXainCityRate;
import com.ralbemex.data.WuXainDetailDate;
import com.ralbemex.data.WuXianShowDate;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.InnerListView;
import com.ralbemex.ui.ListDialog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWuXian extends Fragment implements View.OnClickListener,Serializable {
    private InsuranceDetailAdapter insuranceAdapter;
    private TextView cityView,beforeTaxView,afterTaxView,rateView,personMoneyTab,insuranceTab;
    private InnerListView listView;
    private LinearLayout personMoneyLayout;
    /**
     * Contribution amounts for the current calculation. calcAfterTax sets the jiJin pair and
     * calcInsurance sets the other ten, and calcInsurance also copies all twelve into detailData.
     */
    private float yanglaoPersonMoney ,yanglaoCompanyMoney, medicalPersonMoney ,medicalCompanyMoney, unemploymentPersonMoney ,
            unemploymentCompanyMoney, gongShangPersonMoney ,gongShangCompanyMoney,birthPersonMoney ,birthCompanyMoney ,jiJinPersonMoney ,jiJinCompanyMoney;
    private TextView inputMoneyView,taxFormulaView,taxRateView,taxReduceView,taxView;
    private ListDialog cityPicker;
    /**
     * Rate list parsed from the cached JSON. A successful load replaces it as a whole and never
     * merges into it.
     */
    private ArrayList<WuXainCityRate> cityRates;
    /**
     * Rates used by every calculation and by the rate dialog. It stays null until a saved or
     * picked city matches an entry or a custom rate is parsed, and onClick checks for null before
     * calculating.
     */
    private WuXainCityRate currentRate;
    /**
     * Picker entries: index 0 is always the custom entry, followed by the cityRates names in list
     * order, which is why CityItemListener treats index 0 as the custom flow.
     */
    private ArrayList<String> cityNames;
    /**
     * Monthly amount subtracted from after-contribution income before the bracket lookup in
     * calcIncomeTax; grossUpSalary measures its brackets from the same point.
     */
    private static final Float TAX_FREE_THRESHOLD = 3500f;
    /**
     * Percentages as stored in the rate data, filled by loadRates; every use multiplies them by
     * 0.01.
     */
    private Float yanglaoPersonRate ,yanglaoCompanyRate,medicalPersonRate,medicalCompanyRate,unemploymentPersonRate ,
            unemploymentCompanyRate ,gongShangPersonRate  , gongShangCompanyRate, birthPersonRate , birthCompanyRate, jiJinPersonRate , jiJinCompanyRate;
    /**
     * Sum of all six personal rates, jiJinPersonRate included, already converted to a fraction by
     * loadRates.
     */
    private float totalRate;
    /**
     * Lower and upper bounds that clamp the jiJin contribution base.
     */
    private Float gongJiJinMin,gongJiJinMax;
    // 费率数据的回调，用来在切换城市时改变费率数据
    private CityRateCallback cityRateCallback;
    /**
     * shebaoMin and shebaoMax clamp the base for the other five contributions. grossWage is set by
     * calcBeforeTax and then overwritten by calcAfterTax with the amount it was given.
     */
    private float shebaoMin,shebaoMax,grossWage=0f;
    /**
     * Totals for the result screen: personal contributions, tax and the resulting net. pieNetWage
     * also drives the check that rejects non-positive results.
     */
    private float pieInsurance,pieTax,pieNetWage;

    private int selectedMode = 0;
    /**
     * Bracket rate and quick deduction of the last calculation; calcAfterTax resets both to 0 when
     * no tax is due.
     */
    private float taxRate;
    private float quickDeduction;
    /**
     * Shared with insuranceAdapter and with the rate dialog's adapter, so values written by
     * calcInsurance appear in the list after notifyDataSetChanged.
     */
    private WuXainDetailDate detailData;
    /**
     * Sum of the personal contributions, jiJin included, which is subtracted from the gross before
     * tax.
     */
    private float insuranceSum;
    /**
     * true when the input field holds a gross amount, false when it holds a net amount; it picks
     * the branch in the calculate handler.
     */
    boolean beforeTax = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wuxian,null);
        // initViews must run before initData, because initData uses listView, cityView and the
        // adapter target.
        initViews(view);
        initData();
        // Assigned once the views exist; CityItemListener creates its own instance to hand to
        // CustomCityActivity.
        cityRateCallback = new CityRateCallback();
        return view;
    }

    /**
     * Starts every contribution at 0 so the list shows zeros before the first calculation, then
     * resolves currentRate from the saved city name. If several entries share that name the last
     * one wins, because the loop does not break.
     */
    private void initData(){
        detailData  = new WuXainDetailDate();
        detailData.setYanglaoPerson(0f);
        detailData.setYanglaoCompany(0f);
        detailData.setMedicalPerson(0f);
        detailData.setMedicalCompany(0f);
        detailData.setUnemploymentPerson(0f);
        detailData.setUnemploymentCompany(0f);
        detailData.setGongShangPerson(0f);
        detailData.setGongShangCompany(0f);
        detailData.setBirthPerson(0f);
        detailData.setBirthCompany(0f);
        detailData.setJiJinPerson(0f);
        detailData.setJiJinCompany(0f);
        insuranceAdapter = new InsuranceDetailAdapter(getActivity(),true,false,detailData);
        listView.setAdapter(insuranceAdapter);
        cityPicker=new ListDialog(getActivity(), "选择缴存地", new CityItemListener());
        cityRates = new ArrayList<WuXainCityRate>();
        // This is the name onDestroyView stored from cityView.
        String cityName = UserPreferences.getInstance(getActivity()).getWuxianCity();
        loadCityRates();
        for(WuXainCityRate cityRate : cityRates){
            if(cityName.equals(cityRate.getCityName()))
                currentRate = cityRate;
        }
        // The custom entry is not part of cityRates, so its rates come from the separately saved
        // colon-joined string.
        if(cityName.equals("自定义")){
            String rateStr = UserPreferences.getInstance(getActivity()).getWuxianCustomRate();
            parseCustomRate(rateStr);
        }
        showCity(cityName);
    }

    // 展示当前城市
    private void showCity(String cityName){
        if (currentRate != null) {
            cityView.setText(currentRate.getCityName());
        }
        cityNames = new ArrayList<String>();
        cityNames.add("自定义");
        for(WuXainCityRate cityRate : cityRates){
            cityNames.add(cityRate.getCityName());
        }
        cityPicker.setItems(cityNames);
    }

    /**
     * Expects at least 16 colon-separated fields in this order: six person/company rate pairs,
     * then gongJiJinMin, gongJiJinMax, shebaoMin, shebaoMax. Fewer fields throw
     * ArrayIndexOutOfBoundsException, and String.split drops trailing empty fields. An existing
     * currentRate object is reused and overwritten, not copied.
     */
    private void parseCustomRate(String rateJson){
        // 数据在传入时是做了":"连接的
        String[] rateArray = rateJson.split(":");
        if(currentRate == null)
            currentRate = new WuXainCityRate();

        currentRate.setCityName("自定义");
        WuXainCityRate.RateEntity rate = new WuXainCityRate.RateEntity();
        rate.setYanglaoPerson(rateArray[0]);
        rate.setYanglaoCompany(rateArray[1]);
        rate.setMedicalPerson(rateArray[2]);
        rate.setMedicalCompany(rateArray[3]);
        rate.setUnemploymentPerson(rateArray[4]);
        rate.setUnemploymentCompany(rateArray[5]);
        rate.setGongShangPerson(rateArray[6]);
        rate.setGongShangCompany(rateArray[7]);
        rate.setBirthPerson(rateArray[8]);
        rate.setBirthCompany(rateArray[9]);
        rate.setJiJinPerson(rateArray[10]);
        rate.setJiJinCompany(rateArray[11]);
        rate.setGongJiJinMin(rateArray[12]);
        rate.setGongJiJinMax(rateArray[13]);
        rate.setShebaoMin(rateArray[14]);
        rate.setShebaoMax(rateArray[15]);
        currentRate.setRate(rate);
    }

    /**
     * Reads the cached response string from UserPreferences. Only code 1 replaces cityRates with
     * the Gson-parsed data array. Any other code, or a JSONException, leaves the previous list in
     * place, so initData then keeps the empty list it created.
     */
    private void loadCityRates(){
        String responseJson = UserPreferences.getInstance(getActivity()).getWuxianRate();
        Log.i("wuXianCityRate", responseJson);
        try {
            JSONObject object = new JSONObject(responseJson);
            int code = object.getInt("code");
            if (code == 1) {
                JSONArray jsonArray = object.getJSONArray("data");
                Gson gson = new Gson();
                // The type token supplies the generic list type Gson needs to build WuXainCityRate
                // elements.
                cityRates = gson.fromJson(jsonArray.toString(),
                        new WuXianCityRateTypeToken(this).getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the default screen state: gross-input mode highlighted, the contribution-detail tab
     * selected and the personal-income panel hidden. The insurance and person_money cases in
     * onClick toggle these same properties.
     */
    private void initViews(View parent){
        View toolBar = parent.findViewById(R.id.header_back);
        toolBar.setVisibility(View.GONE);
        CaiyiSwitchTitle switchTitle = (CaiyiSwitchTitle)parent.findViewById(R.id.caiyi_title);
        ArrayList<String> tabNames = new ArrayList<String>();
        tabNames.add("税前收入");
        tabNames.add("税后收入");
        // Switches on this title are handled by WuXianTabListener with this fragment, not by
        // onClick.
        switchTitle.setTabs(tabNames,new WuXianTabListener(this));
        cityView = (TextView)parent.findViewById(R.id.bystage_selectbank);
        listView = (InnerListView)parent.findViewById(R.id.tab_listview);
        TextView titleView = (TextView)parent.findViewById(R.id.header_title);
        insuranceTab = (TextView)parent.findViewById(R.id.insurance);
        personMoneyTab = (TextView)parent.findViewById(R.id.person_money);
        personMoneyLayout = (LinearLayout) parent.findViewById(R.id.ll_person_money);
        Button calcButton = (Button)parent.findViewById(R.id.bt_calculation);
        calcButton.setOnClickListener(this);
        beforeTaxView = (TextView)parent.findViewById(R.id.before_money);
        afterTaxView = (TextView)parent.findViewById(R.id.after_money);
        rateView = (TextView)parent.findViewById(R.id.tv_show_rate);
        inputMoneyView = (TextView)parent.findViewById(R.id.input_money);
        inputMoneyView.addTextChangedListener(new AmountWatcher());
        taxFormulaView = (TextView)parent.findViewById(R.id.geshui_formula);
        taxRateView = (TextView)parent.findViewById(R.id.geshui_rate);
        taxReduceView = (TextView)parent.findViewById(R.id.geshui_reduce);
        taxView = (TextView) parent.findViewById(R.id.geshui);
        // 选择显示和收入模式
        beforeTaxView.setOnClickListener(this);
        afterTaxView.setOnClickListener(this);
        // 显示详细费率的点击事件
        rateView.setOnClickListener(this);
        beforeTaxView.setBackgroundResource(R.drawable.bg_btn_red);
        afterTaxView.setBackgroundResource(R.drawable.bg_phone_input);
        beforeTax = true;
        // Shows the saved name at once; showCity replaces it later if the name matches a loaded
        // rate.
        cityView.setText(UserPreferences.getInstance(getActivity()).getWuxianCity());
        titleView.setText("五险一金计算器");

        cityView.setOnClickListener(this);
        insuranceTab.setOnClickListener(this);
        personMoneyTab.setOnClickListener(this);
        personMoneyLayout.setVisibility(View.GONE);
        insuranceTab.setBackgroundResource(R.drawable.corner_white_shape);
        insuranceTab.setTextColor(Color.BLACK);
        personMoneyTab.setTextColor(Color.GRAY);
        personMoneyTab.setBackgroundResource(0);
    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable view, dispatched by view id.
        switch (v.getId()){
            case R.id.bystage_selectbank:
                // Reloads cityRates from the cache before showing the picker; the picker items are
                // not rebuilt here.
                loadCityRates();
                cityPicker.show();
                break;
            case R.id.bt_calculation:
                String money = inputMoneyView.getText().toString().trim();
                // Only the exact strings "0" and "" are rejected here. Inputs such as "0.0" pass,
                // and with a gross of 0 the net is minus the contributions, so the later
                // non-positive check stops them.
                if((money.equals("0"))||money.equals("")){
                    Toast.makeText(getActivity(),"工资不能为0或者空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentRate == null) {
                    // 保存的城市不在费率数据里（首次运行或费率加载失败）
                    Toast.makeText(getActivity(), "请选择缴存地", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 可能会有改变税前，改变税后的情况出现，所以要在这里进行分别进行计算
                if(beforeTax){
                    calcAfterTax(money);
                } else {
                    calcBeforeTax(money);
                    calcAfterTax(String.valueOf(grossWage));
                }
                // Catches incomes too small to cover contributions at the minimum bases. Example:
                // gross 100 with shebaoMin 3000 at 10.5% and gongJiJinMin 2000 at 12% pays 315 +
                // 240, so the net is -455.
                if(pieNetWage<=0){
                    Toast.makeText(getActivity(), "不要玩我啦！！！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 成功算出结果，将结果传给结果界面进行展示
                Intent intent = new Intent(getActivity(),WuXianResultActivity.class);
                // 传控件数据过去
                intent.putExtra("listViewDate", detailData);
                // 传数据过去
                WuXianShowDate wuXianShowDate = new WuXianShowDate();
                wuXianShowDate.setMoney(grossWage);
                wuXianShowDate.setBaoXianPerSum(insuranceSum);
                wuXianShowDate.setTaxRate(taxRate);
                wuXianShowDate.setFastReduce(quickDeduction);
                wuXianShowDate.setPieDateBaoXian(pieInsurance);
                wuXianShowDate.setPieDateGeShui(pieTax);
                wuXianShowDate.setPieDateShuiHou(pieNetWage);
                intent.putExtra("wuXianShowDate", wuXianShowDate);
                intent.putExtra("mCurrnetCityRate", currentRate);
                getActivity().startActivity(intent);
                break;
            case R.id.before_money:
                // 切换按钮样式
                beforeTax = true;
                updateTaxShow(beforeTax);
                break;
            case R.id.after_money:
                // 切换按钮样式
                beforeTax = false;
                updateTaxShow(beforeTax);
                break;
            case R.id.insurance: // 缴费明细
                personMoneyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                insuranceTab.setBackgroundResource(R.drawable.corner_white_shape);//左边选中
                personMoneyTab.setBackgroundResource(0);//不选中
                insuranceTab.setTextColor(Color.BLACK);
                personMoneyTab.setTextColor(Color.GRAY);
                break;
            case R.id.person_money://个人收入
                personMoneyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                insuranceTab.setBackgroundResource(0);//不选中
                personMoneyTab.setBackgroundResource(R.drawable.corner_white_shape);//右边选中
                insuranceTab.setTextColor(Color.GRAY);
                personMoneyTab.setTextColor(Color.BLACK);
                break;
            case R.id.tv_show_rate:
                // The dialog title is the rate label's current text, which CityItemListener and
                // CityRateCallback set.
                String cityName = rateView.getText().toString().trim();
                //显示dialog
                final Dialog dialog = new Dialog(getActivity(), R.style.dialogTra);
                dialog.setCanceledOnTouchOutside(true);
                View root = View.inflate(getActivity(), R.layout.dialog_rate, null);
                TextView tvTitle = (TextView)root.findViewById(R.id.dilog_title);
                tvTitle.setText(cityName);
                TextView tvPersonlyang = (TextView)root.findViewById(R.id.tv_show_person_yanglao);
                TextView tvComYang = (TextView)root.findViewById(R.id.tv_show_com_yanglao);
                TextView tvPersonyiLiao = (TextView)root.findViewById(R.id.tv_show_person_yiliao);
                TextView tvComYiLiao = (TextView)root.findViewById(R.id.tv_show_com_yiliao);
                TextView tvPersonShiye = (TextView)root.findViewById(R.id.tv_show_person_shiye);
                TextView tvComShiYe = (TextView)root.findViewById(R.id.tv_show_com_shiye);
                TextView tvPersonGongShang = (TextView)root.findViewById(R.id.tv_show_person_gongshang);
                TextView tvComGongShang = (TextView)root.findViewById(R.id.tv_show_com_gongshang);
                TextView tvPersonShengyu = (TextView)root.findViewById(R.id.tv_show_person_shengyu);
                TextView tvComShengyu = (TextView)root.findViewById(R.id.tv_show_com_shengyu);
                TextView tvPersonJiji = (TextView)root.findViewById(R.id.tv_show_person_gongjjjin);
                TextView tvComJiji = (TextView)root.findViewById(R.id.tv_show_com_gongjjjin);
                // The stored percentage strings are shown as they are with a % suffix, not parsed
                // by loadRates; this branch reads currentRate directly.
                tvPersonlyang.setText(currentRate.getRate().getYanglaoPerson()+"%");
                tvComYang.setText(currentRate.getRate().getYanglaoCompany()+"%");
                tvPersonyiLiao.setText(currentRate.getRate().getMedicalPerson()+"%");
                tvComYiLiao.setText(currentRate.getRate().getMedicalCompany()+"%");
                tvPersonShiye.setText(currentRate.getRate().getUnemploymentPerson()+"%");
                tvComShiYe.setText(currentRate.getRate().getUnemploymentCompany()+"%");
                tvPersonGongShang.setText(currentRate.getRate().getGongShangPerson()+"%");
                tvComGongShang.setText(currentRate.getRate().getGongShangCompany()+"%");
                tvPersonShengyu.setText(currentRate.getRate().getBirthPerson()+"%");
                tvComShengyu.setText(currentRate.getRate().getBirthCompany()+"%");
                tvPersonJiji.setText(currentRate.getRate().getJiJinPerson()+"%");
                tvComJiji.setText(currentRate.getRate().getJiJinCompany()+"%");
                ListView listViewRate = (ListView)root.findViewById(R.id.dialog_list_rate);
                // Reuses detailData with different adapter flags, so the dialog list shows the
                // amounts of the last calculation, or zeros before any.
                InsuranceDetailAdapter rateAdapter = new InsuranceDetailAdapter(getActivity(),false,false,detailData);
                listViewRate.setAdapter(rateAdapter);
                dialog.setContentView(root);
                dialog.show();
                break;
        }
    }

    // 由用户输入的税后收入按各级税率反推税前收入
    private float grossUpSalary(float afterTax){
        // Inverts the monthly tax. For each bracket, net = S - ((S - 3500) * rate - deduction),
        // solved for S, where S is income after personal contributions. Brackets are tried from
        // the lowest up, and a candidate is kept only if it lies inside the bracket it assumed.
        // Example: net 5000 gives (5000-105)/0.97 ≈ 5046.4, which is outside (3500, 5000]. The
        // next bracket gives (5000-455)/0.9 = 5050, inside (5000, 8000]; check: tax = 1550*0.1-105
        // = 50.
        if(afterTax<=TAX_FREE_THRESHOLD)
            return afterTax;
        else{
            // 105 is 3500 * 0.03. Each later bracket subtracts threshold * rate plus its quick
            // deduction, for example 350 + 105 and then 700 + 555.
            float salary=(afterTax-105f)/0.97f;
            if(salary>TAX_FREE_THRESHOLD&&salary<=TAX_FREE_THRESHOLD+1500f)
                return salary;
            else {
                salary = (afterTax-105f-350f)/0.9f;
                if (salary > TAX_FREE_THRESHOLD + 1500f && salary <= TAX_FREE_THRESHOLD + 4500f)
                    return salary;
                else {
                    salary = (afterTax-555f-700f)/0.8f;
                    if (salary > TAX_FREE_THRESHOLD + 4500f && salary <= TAX_FREE_THRESHOLD + 9000f)
                        return salary;
                    else {
                        salary = (afterTax-1005f-875f)/0.75f;
                        if (salary > TAX_FREE_THRESHOLD + 9000f && salary <= TAX_FREE_THRESHOLD + 35000f)
                            return salary;
                        else {
                            salary = (afterTax-2755f-1050f)/0.7f;
                            if (salary > TAX_FREE_THRESHOLD + 35000f && salary <= TAX_FREE_THRESHOLD + 55000f)
                                return salary;
                            else {
                                salary = (afterTax-5505f-1225f)/0.65f;
                                if (salary > TAX_FREE_THRESHOLD + 55000f && salary <= TAX_FREE_THRESHOLD + 80000f)
                                    return salary;
                                else {
                                    salary = (afterTax-13505f-1575f)/0.55f;
                                    // The top bracket has no upper bound; the final 0 is returned
                                    // when no candidate fits.
                                    if (salary > TAX_FREE_THRESHOLD + 80000f)
                                        return salary;
                                    else
                                        return 0;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 由税后收入算得税前收入
     */
    private void calcBeforeTax(String money){
       // 获得费率数据
       loadRates();
       //由记过算得实际的数值
       float beforeTax = grossUpSalary(Float.valueOf(money));
       // The local beforeTax shadows the mode flag and holds the pre-tax, after-contribution
       // amount A. The method finds gross G with G - s*clamp(G, shebao bounds) - p*clamp(G, jiJin
       // bounds) = A. The two bases have separate bounds, so G is tried in five intervals from low
       // to high. The first solution lying inside its own interval is kept in grossWage.
       float shebaoGongjijinMin = Math.max(shebaoMin,gongJiJinMin);
       float lowestMin = Math.min(shebaoMin,gongJiJinMin);
       // true when gongJiJinMin is the lower min, ties included. In the second interval the jiJin
       // base then already equals G while the other base is still held at shebaoMin.
       boolean shebaoMinBigger = Math.min(shebaoMin,gongJiJinMin)==gongJiJinMin;
       float shebaoGongjijinMax = Math.max(shebaoMax,gongJiJinMax);
       float lowestMax = Math.min(shebaoMax,gongJiJinMax);
       // Same test for the maxes: true when gongJiJinMax is the lower max, so in the fourth
       // interval the jiJin base is capped while the other base still equals G.
       boolean shebaoMaxBigger = Math.min(shebaoMax,gongJiJinMax)==gongJiJinMax;
       // 社保比例
       float shebaoRate =  totalRate-jiJinPersonRate*0.01f;

       // 按基数所在区间依次尝试
       grossWage = beforeTax + shebaoMin*shebaoRate+jiJinPersonRate*0.01f*gongJiJinMin;
       if(grossWage<=lowestMin){
           return;
       }

       // Interval 2: one base equals G and the other is its min, so G appears on both sides. For
       // example, G = A + shebaoMin*s + G*p gives G = (A + shebaoMin*s)/(1 - p).
       if(shebaoMinBigger)
            grossWage = (beforeTax + shebaoMin*shebaoRate)/(1-jiJinPersonRate*0.01f);
       else
            grossWage = (beforeTax + jiJinPersonRate*0.01f*gongJiJinMin)/(1-shebaoRate);

       if(grossWage>lowestMin&&grossWage<=shebaoGongjijinMin)
           return;

       // Interval 3: both bases equal G. Example with s = 0.105, p = 0.12, mins 3000/2000, maxes
       // 20000/25000 and A = 5050. Interval 1 gives 5605 > 2000 and interval 2 gives 5365/0.88 ≈
       // 6096.6 > 3000, both rejected. Here 5050/0.775 ≈ 6516.1 lies in (3000, 20000], so it is
       // kept.
       grossWage = beforeTax/(1-shebaoRate-jiJinPersonRate*0.01f);
       if(grossWage>shebaoGongjijinMin&&grossWage<=lowestMax)
           return;

       // Interval 4: the lower max caps one base while the other still equals G.
       if(shebaoMaxBigger)
           grossWage = (beforeTax + jiJinPersonRate*0.01f*gongJiJinMax)/(1-shebaoRate);
       else
           grossWage = (beforeTax + shebaoMax*shebaoRate)/(1-jiJinPersonRate*0.01f);

       if(grossWage>lowestMax&&grossWage<=shebaoGongjijinMax)
           return;

       // Interval 5: both bases are capped; nothing lies beyond it, so no range check follows.
       grossWage = beforeTax + shebaoMax*shebaoRate+jiJinPersonRate*0.01f*gongJiJinMax;
    }

    /**
     * 计算税后收入
     */
    private void calcAfterTax(String money){
        // 获得费率数据
        loadRates();
        //由上述数据算得实际的数值
        float shebaoJishu ;
        // money is the gross amount, and loadRates has just refreshed the rates. The jiJin base is
        // the gross clamped to [gongJiJinMin, gongJiJinMax].
        if(Float.valueOf(money)>gongJiJinMin) {
            if (Float.valueOf(money) >= gongJiJinMax)
                shebaoJishu = gongJiJinMax;
            else
                shebaoJishu = Float.valueOf(money);
        }else{
            shebaoJishu = gongJiJinMin;
        }
        jiJinPersonMoney = shebaoJishu * jiJinPersonRate*0.01f;
        jiJinCompanyMoney = shebaoJishu * jiJinCompanyRate*0.01f;
        // Must come after the jiJin amounts, because calcInsurance copies jiJinPersonMoney and
        // jiJinCompanyMoney into detailData.
        calcInsurance(money);
        insuranceSum = yanglaoPersonMoney +  medicalPersonMoney + unemploymentPersonMoney + gongShangPersonMoney + birthPersonMoney + jiJinPersonMoney;

        float afterTax;//实际缴纳给个人的税后
        float tax;//缴纳的税
        // Tax is due only on what exceeds TAX_FREE_THRESHOLD after personal contributions. taxRate
        // and quickDeduction are reset in that case because calcIncomeTax is skipped.
        if(Float.valueOf(money)-insuranceSum<=TAX_FREE_THRESHOLD){
            // 如果收入在缴纳个人社保和公积金以后，在免征额以内，那么缴纳的税就是0
            tax = 0;
            taxRate = 0;
            quickDeduction = 0;
        }else{
            // 如果超过免征额，需要交个人所得税了
            tax = calcIncomeTax(Float.valueOf(money),insuranceSum);
        }
        // Continuing the calcBeforeTax example: gross 6516.1 minus contributions 1466.1 leaves an
        // excess of 1550 over 3500. That excess gives tax 50 and a net of 5000, matching the
        // entered net.
        afterTax = Float.valueOf(money) - insuranceSum - tax;

        // 描述数据
        pieInsurance = insuranceSum;
        pieTax = tax;
        pieNetWage = afterTax;
        // In net mode this replaces the value from calcBeforeTax with the same amount after a
        // float-to-string-to-float round trip.
        grossWage = Float.valueOf(money);
    }
    // 计算五险一金数值
    private void calcInsurance(String money){
        float shebaoJishu ;
        // The gross is clamped to [shebaoMin, shebaoMax] as the base for the five non-jiJin
        // contributions; for example, with shebaoMin 3000 a gross of 2000 is charged on 3000.
        if(Float.valueOf(money)>shebaoMin) {
            if (Float.valueOf(money) >= shebaoMax)
                shebaoJishu = shebaoMax;
            else
                shebaoJishu = Float.valueOf(money);
        }else{
            shebaoJishu = shebaoMin;
        }
        // Rates are stored as percentages, hence the 0.01 factor on every amount.
        yanglaoPersonMoney = shebaoJishu * yanglaoPersonRate * 0.01f;
        yanglaoCompanyMoney = shebaoJishu * yanglaoCompanyRate * 0.01f;
        medicalPersonMoney = shebaoJishu * medicalPersonRate * 0.01f;
        medicalCompanyMoney = shebaoJishu * medicalCompanyRate * 0.01f;
        unemploymentPersonMoney = shebaoJishu * unemploymentPersonRate * 0.01f;
        unemploymentCompanyMoney = shebaoJishu * unemploymentCompanyRate * 0.01f;
        gongShangPersonMoney = shebaoJishu * gongShangPersonRate * 0.01f;
        gongShangCompanyMoney = shebaoJishu * gongShangCompanyRate * 0.01f;
        birthPersonMoney = shebaoJishu * birthPersonRate * 0.01f;
        birthCompanyMoney = shebaoJishu * birthCompanyRate * 0.01f;

        // 填充detailData
        detailData.setYanglaoPerson(yanglaoPersonMoney);
        detailData.setYanglaoCompany(yanglaoCompanyMoney);
        detailData.setMedicalPerson(medicalPersonMoney);
        detailData.setMedicalCompany(medicalCompanyMoney);
        detailData.setUnemploymentPerson(unemploymentPersonMoney);
        detailData.setUnemploymentCompany(unemploymentCompanyMoney);
        detailData.setGongShangPerson(gongShangPersonMoney);
        detailData.setGongShangCompany(gongShangCompanyMoney);
        detailData.setBirthPerson(birthPersonMoney);
        detailData.setBirthCompany(birthCompanyMoney);
        detailData.setJiJinPerson(jiJinPersonMoney);
        detailData.setJiJinCompany(jiJinCompanyMoney);
        // detailData is the adapter's backing object, so a refresh is enough to show the new
        // values.
        insuranceAdapter.notifyDataSetChanged();//提醒
    }

    // 加载费率数据
    private void loadRates(){
        // Re-reads all rates and bounds from currentRate on every calculation, so a city switch
        // takes effect at the next calculate press. An empty string counts as 0, and other
        // non-numeric text makes Float.valueOf throw NumberFormatException.
        yanglaoPersonRate = Float.valueOf(currentRate.getRate().getYanglaoPerson().equals("")?"0":currentRate.getRate().getYanglaoPerson());
        yanglaoCompanyRate = Float.valueOf(currentRate.getRate().getYanglaoCompany().equals("")?"0":currentRate.getRate().getYanglaoCompany());
        medicalPersonRate = Float.valueOf(currentRate.getRate().getMedicalPerson().equals("")?"0":currentRate.getRate().getMedicalPerson());
        medicalCompanyRate = Float.valueOf(currentRate.getRate().getMedicalCompany().equals("")?"0":currentRate.getRate().getMedicalCompany());
        unemploymentPersonRate = Float.valueOf(currentRate.getRate().getUnemploymentPerson().equals("")?"0":currentRate.getRate().getUnemploymentPerson());
        unemploymentCompanyRate = Float.valueOf(currentRate.getRate().getUnemploymentCompany().equals("")?"0":currentRate.getRate().getUnemploymentCompany());
        gongShangPersonRate = Float.valueOf(currentRate.getRate().getGongShangPerson().equals("")?"0":currentRate.getRate().getGongShangPerson());
        gongShangCompanyRate = Float.valueOf(currentRate.getRate().getGongShangCompany().equals("")?"0":currentRate.getRate().getGongShangCompany());
        birthPersonRate = Float.valueOf(currentRate.getRate().getBirthPerson().equals("")?"0":currentRate.getRate().getBirthPerson());
        birthCompanyRate = Float.valueOf(currentRate.getRate().getBirthCompany().equals("")?"0":currentRate.getRate().getBirthCompany());
        jiJinPersonRate = Float.valueOf(currentRate.getRate().getJiJinPerson().equals("")?"0":currentRate.getRate().getJiJinPerson());
        jiJinCompanyRate = Float.valueOf(currentRate.getRate().getJiJinCompany().equals("")?"0":currentRate.getRate().getJiJinCompany());

        // Empty bounds become 0. A max of 0 clamps the base to 0, because any positive gross is
        // then at or above it.
        shebaoMin = Float.valueOf(currentRate.getRate().getShebaoMin().equals("")?"0":currentRate.getRate().getShebaoMin());
        shebaoMax = Float.valueOf(currentRate.getRate().getShebaoMax().equals("")?"0":currentRate.getRate().getShebaoMax());
        gongJiJinMin = Float.valueOf(currentRate.getRate().getGongJiJinMin().equals("")?"0":currentRate.getRate().getGongJiJinMin());
        gongJiJinMax = Float.valueOf(currentRate.getRate().getGongJiJinMax().equals("")?"0":currentRate.getRate().getGongJiJinMax());
        // Fraction of gross, e.g. personal rates 8, 2, 0.5, 0, 0 and 12 sum to 22.5 and give
        // 0.225.
        totalRate = (yanglaoPersonRate + medicalPersonRate +
                unemploymentPersonRate + gongShangPersonRate + birthPersonRate +
                jiJinPersonRate) * 0.01f;
    }

    // 计算个人所得税
    private float calcIncomeTax(Float afterInsuranceSalary,float insuranceSum){
        // The first argument is the gross amount from calcAfterTax; subtracting insuranceSum and
        // TAX_FREE_THRESHOLD gives the taxable excess.
        float taxFreeSalary = afterInsuranceSalary - insuranceSum - TAX_FREE_THRESHOLD;
        float incomeTax = 0f;
        taxRate = 0;
        quickDeduction = 0;
        // Brackets are upper-inclusive and match the intervals grossUpSalary inverts. The first
        // branch takes any excess up to 1500; calcAfterTax only calls here with a positive excess.
        if(taxFreeSalary<=1500) {
            taxRate = 0.03f;
            quickDeduction = 0;
        }
        else if(taxFreeSalary>1500&&taxFreeSalary<=4500){
            taxRate = 0.1f;
            quickDeduction = 105;
        }
        else if(taxFreeSalary>4500&&taxFreeSalary<=9000){
            taxRate = 0.2f;
            quickDeduction = 555;
        }
        else if(taxFreeSalary>9000&&taxFreeSalary<=35000){
            taxRate = 0.25f;
            quickDeduction = 1005;
        }
        else if(taxFreeSalary>35000&&taxFreeSalary<=55000){
            taxRate = 0.3f;
            quickDeduction = 2755;
        }
        else if(taxFreeSalary>55000&&taxFreeSalary<=80000){
            taxRate = 0.35f;
            quickDeduction = 5505;
        }else {
            taxRate = 0.45f;
            quickDeduction = 13505;
        }
        // Quick-deduction form of a progressive tax: excess 1550 gives 1550*0.1 - 105 = 50, the
        // same as 1500*3% + 50*10%. taxRate and quickDeduction stay set for the result screen.
        incomeTax = taxFreeSalary * taxRate - quickDeduction;
        return incomeTax;
    }

    /**
     * 设置收入模式的高亮效果
     * @param before 是否是输入税前收入显示模式
     */
    void updateTaxShow(boolean before){
        // Only swaps the two backgrounds; the caller sets the beforeTax flag.
        beforeTaxView.setBackgroundResource(before?R.drawable.bg_btn_red:R.drawable.bg_phone_input);
        afterTaxView.setBackgroundResource(before?R.drawable.bg_phone_input:R.drawable.bg_btn_red);
    }


    /**
     * Maps a picker index to a rate source: index 0 is the custom entry that showCity put first.
     */
    class CityItemListener implements  ListDialog.ItemSelectListener{
        @Override
        public void onItemSelected(int index) {
            // 获取用户选择城市名字
            String cityName = cityNames.get(index);
            if(index == 0){// 自定义
                // Loads the saved custom string into currentRate, if there is one, and passes it
                // to CustomCityActivity. The callback is set through a static setter before the
                // activity starts, and the labels change only when onCityChanged is called.
                String rateStr = UserPreferences.getInstance(getActivity()).getWuxianCustomRate();
                if(!rateStr.equals(""))
                    parseCustomRate(rateStr);
                Intent intent = new Intent(getActivity(),CustomCityActivity.class);
                intent.putExtra("currentCtyDate",currentRate);
                CustomCityActivity.setRateCallback(new CityRateCallback());
                startActivity(intent);
            }else { // 选择的是指定城市
                // Re-parses the cached JSON instead of reusing cityRates; if the code is not 1 or
                // any exception occurs, the list stays empty.
                cityRates = new ArrayList<WuXainCityRate>();
                try {
                    String response = UserPreferences.getInstance(getActivity()).getWuxianRate();
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 1) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        Gson gson = new Gson();
                        cityRates = gson.fromJson(jsonArray.toString(),
                                new WuXianRateListTypeToken(this).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If no entry matches, currentRate keeps its previous value, and the labels then
                // show that previous name.
                for (WuXainCityRate cityRate : cityRates) {
                    if (cityName.equals(cityRate.getCityName())) {
                        currentRate = cityRate;
                    }
                }
                cityView.setText(currentRate.getCityName());
                rateView.setText(currentRate.getCityName() + "五险一金缴税比率");
            }
        }
    }
    // 费率更改手动
    public class CityRateCallback implements Serializable{
        public void onCityChanged(WuXainCityRate rate){
            currentRate = rate;
            cityView.setText(currentRate.getCityName());
            rateView.setText(currentRate.getCityName() + "五险一金缴税比率");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Persists whatever cityView shows. initData looks this name up on the next onCreateView,
        // and the custom entry's name makes it parse the custom rate string.
        UserPreferences.getInstance(getActivity()).setWuxianCity(cityView.getText().toString().trim());
    }

    class AmountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amount=s.toString();
            // Clears the field when its whole text is exactly "00", so two leading zeros cannot be
            // typed; a single "0" stays and is rejected by the calculate handler.
            if(s.toString().length()==2&&amount.equals("00")) {
                s.clear();
            }
        }
    }
}
