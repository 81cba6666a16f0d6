/*
 * Shows a tax calculation result that arrives as a parcelable TaxResultData extra under the key
 * "result". onCreate reads that extra, binds the header controls, value labels, detail labels and
 * section containers in initViews, then calls showResult. showResult fills the labels and uses the
 * result's type to choose which sections are visible. Header clicks either close the screen or
 * open TaxShowActivity.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.common.Utils;
import com.ralbemex.data.TaxResultData;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;

public class TaxResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView headerTitle,headerRight;
	/**
	 * Section containers. hideAllContents toggles seven of them, which lets showResult expose a
	 * different subset for each result type.
	 */
	private View qiShuiContent,zengZhiShuiContent,geRenShuiContent,zongHeDiContent,fangWuContent,jiaoYiFeiContent,chanQuanContent,sumContent,gongBenContent;
	private TextView qiShuiValue,zengZhiShuiValue,geRenShuiValue,zongHeDiValue,fangWuWeiXiuValue,jiaoYiFeiValue,chanQuanValue,sumValue;
	private TextView qiShuiDetail,zengZhiShuiDetail,geRenShuiDetail,zongHeDiDetail,fangWuDetail,jiaoYiDetail;
	/**
	 * Reused scratch list that holds the sections to reveal. showResult clears it before each
	 * fill.
	 */
	private ArrayList<View> contentViews;
	private TaxResultData result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_result);
		// The starting Intent is expected to carry this extra, since showResult reads from result
		// directly.
		result = getIntent().getParcelableExtra("result");
		contentViews = new ArrayList<View>();
		initViews();
		showResult();
	}
	
	/**
	 * Amounts go through Utils.formatDouble, while detail strings are set as returned. The type
	 * then selects three sections: 0 shows zengZhiShui, geRenShui and gongBen; 1 shows geRenShui,
	 * zongHeDi and gongBen; 2 shows fangWu, jiaoYiFei and chanQuan.
	 */
	private void showResult(){
		qiShuiValue.setText(Utils.formatDouble(result.getQiShui()));
		zengZhiShuiValue.setText(Utils.formatDouble(result.getZengZhiShui()));
		geRenShuiValue.setText(Utils.formatDouble(result.getGeRenShui()));
		zongHeDiValue.setText(Utils.formatDouble(result.getZongHeDi()));
		fangWuWeiXiuValue.setText(Utils.formatDouble(result.getFangWuWeiXiu()));
		jiaoYiFeiValue.setText(Utils.formatDouble(result.getJiaoYiFei()));
		chanQuanValue.setText(Utils.formatDouble(result.getChanQuanFei()));
		sumValue.setText(Utils.formatDouble(result.getSum()));
		
		qiShuiDetail.setText(result.getQiShuiDetail());
		zengZhiShuiDetail.setText(result.getZengZhiShuiDetail());
		geRenShuiDetail.setText(result.getGeRenShuiDetail());
		zongHeDiDetail.setText(result.getZongHeDiDetail());
		fangWuDetail.setText(result.getFangWuWeiXiuDetail());
		jiaoYiDetail.setText(result.getJiaoYiFeiDetail());
		int type = result.getType();
		// A type other than 0, 1 or 2 matches no case, so section visibility stays as the layout
		// inflated it.
		switch(type){
		case 0:{
			contentViews.clear();
			contentViews.add(zengZhiShuiContent);
			contentViews.add(geRenShuiContent);
			contentViews.add(gongBenContent);
			showContents(contentViews);
			break;
		}
		case 1:{
			contentViews.clear();
			contentViews.add(geRenShuiContent);
			contentViews.add(zongHeDiContent);
			contentViews.add(gongBenContent);
			showContents(contentViews);
			break;
		}
		case 2:{
			contentViews.clear();
			contentViews.add(fangWuContent);
			contentViews.add(jiaoYiFeiContent);
			contentViews.add(chanQuanContent);
			showContents(contentViews);
			break;
		}
		}
	}
	
	private void initViews(){
		// This activity is the single listener for back, the header right label and the
		// recalculate button, and onClick tells them apart by view id.
		findViewById(R.id.header_back).setOnClickListener(this);
		headerTitle = (TextView)findViewById(R.id.header_title);
		headerTitle.setText("计算结果");
		headerRight = (TextView)findViewById(R.id.header_right);
		// header_right is made visible here because this screen uses it as the link to
		// TaxShowActivity.
		headerRight.setVisibility(View.VISIBLE);
		headerRight.setText("费率");
		headerRight.setOnClickListener(this);
		findViewById(R.id.tax_re_calculate).setOnClickListener(this);
		qiShuiValue = (TextView)findViewById(R.id.housetax_qishui);
		zengZhiShuiValue = (TextView)findViewById(R.id.zengZhiShui);
		geRenShuiValue = (TextView)findViewById(R.id.geRenShui);
		zongHeDiValue = (TextView)findViewById(R.id.zongHeDi);
		fangWuWeiXiuValue = (TextView)findViewById(R.id.fangwuwixiu);
		jiaoYiFeiValue = (TextView)findViewById(R.id.jiaoyifei);
		chanQuanValue = (TextView)findViewById(R.id.chanquan);
		sumValue = (TextView)findViewById(R.id.sum);
		qiShuiContent = findViewById(R.id.qishui_content);
		zengZhiShuiContent = findViewById(R.id.zengzhishui_content);
		geRenShuiContent = findViewById(R.id.geRenShui_content);
		zongHeDiContent = findViewById(R.id.zongHeDi_content);
		fangWuContent = findViewById(R.id.fangwu_content);
		jiaoYiFeiContent = findViewById(R.id.jiaoyifei_content);
		chanQuanContent = findViewById(R.id.chanquan_content);
		gongBenContent = findViewById(R.id.gongben_content);
		sumContent = findViewById(R.id.sum_content);
		qiShuiDetail =  (TextView)findViewById(R.id.qishui_detail);
		zengZhiShuiDetail =  (TextView)findViewById(R.id.zengzhishui_detail);
		geRenShuiDetail =  (TextView)findViewById(R.id.gerenshui_detail);
		zongHeDiDetail =  (TextView)findViewById(R.id.zonghede_detail);
		fangWuDetail =  (TextView)findViewById(R.id.fangwu_detail);
		jiaoYiDetail =  (TextView)findViewById(R.id.jiaoyi_detail);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		// Recalculate has no body of its own and falls through to finish, so it behaves exactly
		// like back.
		case R.id.tax_re_calculate:
		case R.id.header_back:finish();break;
		case R.id.header_right:{
			startActivity(new Intent(this, TaxShowActivity.class));
			break;
		}
		}
	}
	
	/**
	 * Hides the toggled sections first and then shows only those listed, so sections from an
	 * earlier choice do not stay visible. A null or empty list leaves all seven hidden.
	 */
	public void showContents(ArrayList<View> contents){
		hideAllContents();
		if(contents!=null&&contents.size()>0){
			for(View view:contents){
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only these seven containers are hidden. qiShuiContent and sumContent are not touched, so
	 * they keep whatever visibility the layout gives them.
	 */
	private void hideAllContents() {
		zengZhiShuiContent.setVisibility(View.GONE);
		geRenShuiContent.setVisibility(View.GONE);
		zongHeDiContent.setVisibility(View.GONE);
		fangWuContent.setVisibility(View.GONE);
		jiaoYiFeiContent.setVisibility(View.GONE);
		chanQuanContent.setVisibility(View.GONE);
		gongBenContent.setVisibility(View.GONE);
	}

}
