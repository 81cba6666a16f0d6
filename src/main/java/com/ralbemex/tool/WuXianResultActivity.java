/*
 * Shows the result of an insurance and income-tax calculation passed in through the launching
 * intent. The intent carries a city rate set, a summary object that drives the tax formula and pie
 * chart, and a detail object for the insurance list. initViews must run before initData, because
 * initData writes into the views that initViews binds. Tapping the header city text or right image
 * opens a dialog of the city's person and company rates beside the same detail data.
 */
package com.ralbemex.tool;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ralbemex.adapter.InsuranceDetailAdapter;
import com.ralbemex.common.Utils;
import com.ralbemex.data.WuXainCityRate;
import com.ralbemex.data.WuXainDetailDate;
import com.ralbemex.data.WuXianShowDate;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.InnerListView;

import java.util.ArrayList;

public class WuXianResultActivity extends BaseActivity implements View.OnClickListener {
	private PieChart pieChart;
	/**
	 * Detail amounts for the insurance list, also reused by the rate dialog; initData always sets
	 * it, so onClick can rely on it.
	 */
	private WuXainDetailDate detailData;
	/**
	 * Left package-visible, unlike most fields, so other code in this package can toggle the list
	 * and layout.
	 */
	InnerListView insuranceList;
	LinearLayout personMoneyLayout;
	private TextView formulaText;
	private TextView rateText;
	private TextView reduceText;
    private TextView geShuiText;
    private TextView cityTitleView;
    /**
     * City name and rate set from the intent; read for the header title and the rate dialog.
     */
    private WuXainCityRate cityRate;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuxian_result);
        // Views must be bound first; initData sets text on cityTitleView, the formula views and
        // the chart.
        initViews();
		initData();
	}
	
	private void initData(){
		Intent intent = getIntent();
		WuXianShowDate wuXianShowDate = intent.getParcelableExtra("wuXianShowDate");
		cityRate = intent.getParcelableExtra("mCurrnetCityRate");
		// The intent must carry mCurrnetCityRate: its city name is read here unconditionally, and
		// its rates are read again in onClick.
		cityTitleView.setText(cityRate.getCityName());
		// Without a summary extra the formula, tax views and chart are left as the layout defines
		// them.
		if (wuXianShowDate != null) {
			showTaxFormula(Float.valueOf(wuXianShowDate.getMoney()),wuXianShowDate.getBaoXianPerSum() , wuXianShowDate.getTaxRate(),wuXianShowDate.getFastReduce());
		}
		 
		 /*
		  * 获取列表数据 
		  */
		WuXainDetailDate detailData1 = intent.getParcelableExtra("listViewDate");
		// Without a listViewDate extra the list gets a detail object with every person and company
		// amount set to zero, so the adapter and the rate dialog always receive a non-null
		// detailData.
		if(detailData1 != null){
			detailData = detailData1;
		}else{
			detailData = new WuXainDetailDate();
			detailData.setYanglaoPerson(0);
			detailData.setYanglaoCompany(0);
			detailData.setMedicalPerson(0);
			detailData.setMedicalCompany(0);
			detailData.setUnemploymentPerson(0);
			detailData.setUnemploymentCompany(0);
			detailData.setGongShangPerson(0);
			detailData.setGongShangCompany(0);
			detailData.setBirthPerson(0);
			detailData.setBirthCompany(0);
			detailData.setJiJinPerson(0);
			detailData.setJiJinCompany(0);
		}
		InsuranceDetailAdapter adapter = new InsuranceDetailAdapter(this, true, false, detailData);
		insuranceList.setAdapter(adapter);
		
		 /*
		  * 显示饼状图
		  */
		if (wuXianShowDate != null) {
			// Count 3 is passed even when no tax is due; buildPieData itself drops the tax slice
			// when the tax amount is zero.
			PieData pieData = buildPieData(3,wuXianShowDate.getPieDateBaoXian(), wuXianShowDate.getPieDateGeShui(), wuXianShowDate.getPieDateShuiHou());
			setupPieChart(pieChart, pieData, wuXianShowDate.getMoney());
		}
		
	}
	
	/**
	 * Binds the header, chart, list and tax views, and registers this activity as the click
	 * listener for the back button, right image and city text.
	 */
	private void initViews(){
		((TextView) findViewById(R.id.header_title)).setText("计算结果");
		findViewById(R.id.header_back).setOnClickListener(this);
		ImageView rightImg = (ImageView) findViewById(R.id.header_right_img);
		rightImg.setOnClickListener(this);
		cityTitleView = (TextView) findViewById(R.id.header_right);
		cityTitleView.setVisibility(View.VISIBLE);
		cityTitleView.setOnClickListener(this);
		// Placeholder text; initData replaces it with the city name from the intent.
		cityTitleView.setText("测试城市");
		
		pieChart = (PieChart) findViewById(R.id.pie_result);
		insuranceList = (InnerListView) findViewById(R.id.tab_listview);
		personMoneyLayout = (LinearLayout) findViewById(R.id.ll_person_money);
		// On entry the insurance list is shown and the per-person money layout hidden. The
		// listener given the two tabs below receives this activity to switch between them.
		insuranceList.setVisibility(View.VISIBLE);
		personMoneyLayout.setVisibility(View.GONE);
		formulaText = (TextView) findViewById(R.id.geshui_formula);
		rateText = (TextView) findViewById(R.id.geshui_rate);
		reduceText = (TextView) findViewById(R.id.geshui_reduce);
		geShuiText = (TextView) findViewById(R.id.geshui);
		
		CaiyiSwitchTitle switchTitle = (CaiyiSwitchTitle) findViewById(R.id.caiyi_result);
		ArrayList<String> tabs = new ArrayList<>();
		tabs.add("保险");
		tabs.add("个税");
		switchTitle.setTabs(tabs, new WuXianSwitchListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_right_img:
		case R.id.header_right:
			// A new dialog is built on each tap and closes on a touch outside it.
			final Dialog dialog = new Dialog(this, R.style.dialogTra);
            dialog.setCanceledOnTouchOutside(true);
			View rateView = View.inflate(this, R.layout.dialog_rate, null);
			((TextView) rateView.findViewById(R.id.dilog_title)).setText(cityRate.getCityName()+"五险一金缴存比例");
			TextView yanglaoPerson = (TextView) rateView.findViewById(R.id.tv_show_person_yanglao);
			TextView yanglaoCom = (TextView) rateView.findViewById(R.id.tv_show_com_yanglao);
			TextView yiliaoPerson = (TextView) rateView.findViewById(R.id.tv_show_person_yiliao);
			TextView yiliaoCom = (TextView) rateView.findViewById(R.id.tv_show_com_yiliao);
			TextView shiyePerson = (TextView) rateView.findViewById(R.id.tv_show_person_shiye);
			TextView shiyeCom = (TextView) rateView.findViewById(R.id.tv_show_com_shiye);
			TextView gongshangPerson = (TextView) rateView.findViewById(R.id.tv_show_person_gongshang);
			TextView gongshangCom = (TextView) rateView.findViewById(R.id.tv_show_com_gongshang);
			TextView shengyuPerson = (TextView) rateView.findViewById(R.id.tv_show_person_shengyu);
			TextView shengyuCom = (TextView) rateView.findViewById(R.id.tv_show_com_shengyu);
			TextView gjjPerson = (TextView) rateView.findViewById(R.id.tv_show_person_gongjjjin);
			TextView gjjCom = (TextView) rateView.findViewById(R.id.tv_show_com_gongjjjin);
			// Each rate is shown as its raw value with a percent sign appended, with no scaling.
			yanglaoPerson.setText(cityRate.getRate().getYanglaoPerson()+"%");
			yanglaoCom.setText(cityRate.getRate().getYanglaoCompany()+"%");
			yiliaoPerson.setText(cityRate.getRate().getMedicalPerson()+"%");
			yiliaoCom.setText(cityRate.getRate().getMedicalCompany()+"%");
			shiyePerson.setText(cityRate.getRate().getUnemploymentPerson()+"%");
			shiyeCom.setText(cityRate.getRate().getUnemploymentCompany()+"%");
			gongshangPerson.setText(cityRate.getRate().getGongShangPerson()+"%");
			gongshangCom.setText(cityRate.getRate().getGongShangCompany()+"%");
			shengyuPerson.setText(cityRate.getRate().getBirthPerson()+"%");
			shengyuCom.setText(cityRate.getRate().getBirthCompany()+"%");
			gjjPerson.setText(cityRate.getRate().getJiJinPerson()+"%");
			gjjCom.setText(cityRate.getRate().getJiJinCompany()+"%");
			ListView rateList = (ListView) rateView.findViewById(R.id.dialog_list_rate);
			// Same detail data as the main list, but the adapter's first flag is false here
			// instead of true.
			InsuranceDetailAdapter rateAdapter = new InsuranceDetailAdapter(this, false, false, detailData);
			rateList.setAdapter(rateAdapter);
			dialog.setContentView(rateView);
            dialog.show();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 显示一个月的个税计算公式、税率和速算扣除数
	 */
	private void showTaxFormula(Float shouRu,float baoxian,float rate, float koujian){
		// Taxable income is salary minus insurance minus a fixed 3500. For example, 10000 salary
		// with 1000 insurance gives 5500; with rate 0.1 and deduction 105 the tax is 5500 × 0.1 −
		// 105 = 445.
		float yiyuShouru = shouRu-baoxian-3500;
		float showGeshui;
		// A negative taxable amount shows a zero formula and zero tax, and forces rate and
		// deduction to 0 so the lines below also print zeros.
		if (yiyuShouru<0) {
			rate = 0;
			formulaText.setText("¥"+ Utils.formatFloat(0f) + "-¥" +Utils.formatFloat(0f) +"\n" + "-¥"+ 0f);
			geShuiText.setText("¥0.0");
			koujian = 0;
		}else {
			formulaText.setText("¥"+ Utils.formatFloat(shouRu) + "-¥" +Utils.formatFloat(baoxian) +"-¥" + 3500f);
			float tempSum = yiyuShouru * rate;
			showGeshui = tempSum-koujian;
	        geShuiText.setText("¥"+Utils.formatFloat(showGeshui));
		}
		
		// The rate is a fraction and is printed multiplied by 100, so 0.1 shows as about 10.0%;
		// the deduction is printed through formatFloat.
		rateText.setText(rate*100 +"%");
        reduceText.setText("¥"+Utils.formatFloat(koujian));
		
	}
	
	/**
	 * Draws a non-interactive ring chart: touch and rotation are off, and the pre-tax salary in
	 * caiQianSum is written in the centre.
	 */
	private void setupPieChart(PieChart chart, PieData data, float caiQianSum) {
		chart.setHoleColorTransparent(true);
		chart.setHoleRadius(50f);
		chart.setTransparentCircleRadius(50f);
		chart.setDescription("");
        Legend legend = chart.getLegend();
        legend.setFormSize(14f);
        // Value text size 0 hides the slice numbers, so the legend labels carry the amounts.
        data.setValueTextSize(0f);
		
		
		chart.setDrawCenterText(true);
        chart.setDrawHoleEnabled(true);
	        
        chart.setRotationAngle(90);
        // 禁止触摸旋转
        chart.setRotationEnabled(false);
        
        chart.setUsePercentValues(true);
        chart.setTouchEnabled(false);
        chart.setCenterText("税前收入\n"+ Utils.formatFloat(caiQianSum));
        
        chart.setData(data);

        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(Utils.dpToPx(this, 6.0f));
        legend.setYEntrySpace(Utils.dpToPx(this, 6.0f));

        chart.animateXY(1000, 1000);
	}
	
	/**
	 * Builds up to three slices: insurance, tax and after-tax pay. When GS is zero the tax label,
	 * colour and entry are all left out, so labels, colours and entries stay aligned at two each.
	 * Otherwise there are three of each.
	 */
	private PieData buildPieData(int count,float BX,float GS, float SH){
		ArrayList<String> labels = new ArrayList<String>(); 
		ArrayList<Integer> colour = new ArrayList<Integer>();
        for(int i=0;i<count;i++){
        	switch (i) {
			case 0:
				labels.add("保险  "+Utils.formatFloat(BX));
				break;
			case 1:
				if (GS == 0) {
					// The colour list is replaced only while i is 1, so count must be at least 2
					// for the slices to get these colours.
					colour = new ArrayList<Integer>();
					colour.add(Color.rgb(63, 210, 198)); // 青绿色
					colour.add(Color.rgb(45, 158, 204)); // 浅蓝色
				}else {
					colour = new ArrayList<Integer>();
					colour.add(Color.rgb(63, 210, 198)); // 青绿色
					colour.add(Color.rgb(237, 222, 54)); // 黄色
					colour.add(Color.rgb(45, 158, 204)); // 浅蓝色
					labels.add("个税  "+Utils.formatFloat(GS));
				}
				break;
			case 2:
				labels.add("税后  "+Utils.formatFloat(SH));
				break;
			default:
				break;
			}
        }
		
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        float gsS;
        float shS;
        // Each slice is its share of the total; 1000, 445 and 8555 give 0.1, 0.0445 and 0.8555.
        gsS = GS/(BX+GS+SH);
        shS = SH/(BX+GS+SH);
    	yVals.add(new Entry(BX/(BX+GS+SH), 0));
    	if (GS !=0) {
    		yVals.add(new Entry(gsS, 1));
		}
        // The after-tax entry takes index 2 when a tax slice exists and index 1 otherwise,
        // matching its label position.
        yVals.add(new Entry(shS, GS != 0 ? 2 : 1));
        PieDataSet set=new PieDataSet(yVals, "");
        set.setSliceSpace(0);
        set.setColors(colour);
        // Converts 3 dp to pixels from the screen density: at 480 dpi, 480 / 160 × 3 = 9 px of
        // selection shift.
        float toPX = getResources().getDisplayMetrics().densityDpi / 160.0F * 3.0F;
        set.setSelectionShift(toPX);
        return new PieData(labels, set);
	}

}
