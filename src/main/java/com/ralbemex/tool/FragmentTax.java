/*
 * A fragment that collects a property sale's area, total price, optional original price, city,
 * house kind, holding-year bracket and buyer/seller checkboxes, then turns them into tax and fee
 * figures. onCreateView reuses one inflated root, binds the views, applies defaults and derives
 * isOtherCity from the city header text. The fields tabIndex, yearIndex and isOtherCity are read
 * both by getHouseType and by the calculate branch of onClick. The calculate branch validates the
 * input, fills a TaxResultData and starts TaxResultActivity with it under the extra "result". The
 * chosen city is read from UserPreferences when the views are bound and written back in onDestroy.
 */
package com.ralbemex.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.TaxResultData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.ListDialog;
import com.ralbemex.ui.OptionPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentTax extends Fragment implements OnClickListener {

	private TextView titleText;
	TextView cityText;
	TextView econText;
	private TextView yearSelectText;
	RadioButton commHouseRadio;
	RadioButton econHouseRadio;
	
	private View rootView;
	private ArrayList<String> yearOptionList;
	private ListDialog econTipDialog;
	private ListDialog originalPriceTipDialog;
	private ListDialog cityDialog;
	private OptionPopup yearPopup;
	private CaiyiSwitchTitle typeTab;

	/**
	 * Tab labels; getHouseType maps tab index 1 to house type 2, and any other index to the
	 * second-hand types 0 or 1.
	 */
	private String[] propertyTypes = { "二手房", "新房" };
	/**
	 * yearIndex indexes this array; the calculation treats 0 as under two years and 2 as five
	 * years or more.
	 */
	private String[] yearLimits = { "年限＜2", "2≤年限＜5", "年限≥5" };
	private int yearIndex = 0;


	/**
	 * The last entry is the "other city" marker; the header text is compared against it to set
	 * isOtherCity.
	 */
	String[] cityNames = { "北京", "上海", "广州", "深圳", "其他城市" };

	int tabIndex = 0;

	/**
	 * Recomputed in onCreateView and again at calculate time; YearSelectListener and
	 * updateOriginalPriceVisibility read whatever value was last stored.
	 */
	boolean isOtherCity = true;

	CheckBox firstHomeCheck;
	CheckBox soleOwnerCheck;

	View yearContent;
	View sellerContent;
	View houseTypeView;

	TextView secondHandText;
	private ImageView econHelpIcon;
	private EditText totalPriceEdit;
	private EditText areaEdit;
	private ImageView sellerHelpIcon;
	private ImageView yearHelpIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view recreations and detached from its old parent first,
		// because a view with a parent cannot be added to another container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_tax, null);
		}
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}
		// bindViews must run before initDefaults, which uses the radio buttons it assigns.
		bindViews(rootView);
		initDefaults();
		// cityText already holds the city restored from preferences by bindViews.
		String city = cityText.getText().toString();
		if (cityNames[cityNames.length - 1].equals(city)) {
			isOtherCity = true;
		} else {
			isOtherCity = false;
		}
		return rootView;
	}

	View originalPriceLayout;

	private void initDefaults() {
		Drawable top = getResources().getDrawable(R.mipmap.pitong_xz);
		commHouseRadio.setCompoundDrawablesWithIntrinsicBounds(null, top,
				null, null);
		// Ordinary housing is checked by default, so the second-hand tab starts with house type 0.
		commHouseRadio.setChecked(true);
		econHouseRadio.setChecked(false);
		Drawable econTop = getResources().getDrawable(R.mipmap.jingshifangw);
		econHouseRadio.setCompoundDrawablesWithIntrinsicBounds(null, econTop,
				null, null);

		// The labels are copied into a mutable list that is handed to OptionPopup.
		List<String> asList = Arrays.asList(yearLimits);
		yearOptionList = new ArrayList<String>();
		yearOptionList.addAll(asList);
		cityDialog = new ListDialog(getActivity(), "城市",
				new TaxItemSelectListener(this));
		cityDialog.setItems(Arrays.asList(cityNames));

	}

	/**
	 * Returns true only when the original-price field is made visible, so the caller knows it must
	 * validate that field. Example: a named city, house type 0, area "150" and yearIndex 1 show
	 * it; area "144" or yearIndex 0 hides it.
	 */
	final boolean updateOriginalPriceVisibility() {
		boolean result = false;
		if (!isOtherCity && getHouseType() == 0) {
			// The empty check avoids parsing a blank area; any area at or under 144 keeps the
			// field hidden.
			if (!"".equals(areaEdit.getText().toString()) && Double.parseDouble(areaEdit.getText().toString()) > 144 && yearIndex!=0) {
				originalPriceLayout.setVisibility(View.VISIBLE);
				result = true;
			} else {
				originalPriceLayout.setVisibility(View.GONE);
			}
		} else {
			originalPriceLayout.setVisibility(View.GONE);
		}

		return result;

	}

	private void bindViews(View v) {
		v.findViewById(R.id.header_back).setVisibility(View.INVISIBLE);
		titleText = (TextView) v.findViewById(R.id.header_title);
		titleText.setText(getResources().getString(R.string.tax_tool_name));
		cityText = (TextView) v.findViewById(R.id.header_right);
		cityText.setVisibility(View.VISIBLE);
		// The city restored here is saved again in onDestroy.
		cityText.setText(UserPreferences.getInstance(getActivity()).getTaxCity());
		Drawable drawable = getResources().getDrawable(R.mipmap.gps_down);
		cityText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
				null);
		econText = (TextView) v.findViewById(R.id.jingji_txt);

		commHouseRadio = (RadioButton) v.findViewById(R.id.comm_house);
		econHouseRadio = (RadioButton) v.findViewById(R.id.econ_house);
		econHouseRadio
				.setOnCheckedChangeListener(new TaxJinshiCheckListener(this));
		commHouseRadio
				.setOnCheckedChangeListener(new TaxPutongCheckListener(this));

		cityText.setOnClickListener(this);

		typeTab = (CaiyiSwitchTitle) v.findViewById(R.id.tax_tab);
		typeTab.setTabs(Arrays.asList(propertyTypes), new TaxTabListener(this));

		firstHomeCheck = (CheckBox) v.findViewById(R.id.buyer_first);
		firstHomeCheck.setOnCheckedChangeListener(new TaxOptionHListener(this));

		soleOwnerCheck = (CheckBox) v.findViewById(R.id.seller_weiyi);
		soleOwnerCheck.setOnCheckedChangeListener(new TaxOptionIListener(this));

		yearContent = v.findViewById(R.id.nianxian_content);
		yearContent.setVisibility(View.VISIBLE);

		sellerContent = v.findViewById(R.id.seller_content);

		houseTypeView = v.findViewById(R.id.fangwu_type);
		secondHandText = (TextView) v.findViewById(R.id.ershou_txt);
		secondHandText.setOnClickListener(this);
		yearSelectText = (TextView) v.findViewById(R.id.nianxian_select);
		yearSelectText.setOnClickListener(this);
		// yearIndex lives on the fragment instance, so a recreated view shows the bracket that was
		// last chosen.
		yearSelectText.setText(yearLimits[yearIndex]);
		econHelpIcon = (ImageView) v.findViewById(R.id.econ_wenhao);
		econHelpIcon.setOnClickListener(this);
		v.findViewById(R.id.tax_calculate).setOnClickListener(this);
		sellerHelpIcon = (ImageView) v.findViewById(R.id.seller_img);
		yearHelpIcon = (ImageView) v.findViewById(R.id.nianxian_img);
		totalPriceEdit = (EditText) v.findViewById(R.id.housetax_zongjia);
		areaEdit = (EditText) v.findViewById(R.id.housetax_mianji);
		areaEdit.addTextChangedListener(new TaxAreaTextWatcher(this));
		areaEdit.setOnFocusChangeListener(new TaxAreaFocusListener(this));
		
		// Shown or hidden by updateOriginalPriceVisibility and YearSelectListener.
		originalPriceLayout = v.findViewById(R.id.yuanshi_content);
		originalPriceEdit = (EditText) v.findViewById(R.id.housetax_yuanshi_jiage);
		v.findViewById(R.id.yuanshi_wenhao).setOnClickListener(this);
	}
	
	private EditText originalPriceEdit;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_right:
			if (cityDialog != null) {
				cityDialog.show();
			}
			break;
		case R.id.econ_wenhao:
			// The tip dialogs and the year popup are created once and reused on later clicks.
			if (econTipDialog == null) {
				econTipDialog = new ListDialog(getActivity(), "经济适用房", null);
			}
			econTipDialog.showText("已列入国家计划，由城市政治组织房地产开发企业或者集资建房单位建造，以微利价向城镇中低收入家庭出售的住房。");
			break;
		case R.id.nianxian_select:
			if (yearPopup == null) {
				yearPopup = new OptionPopup(getActivity(), yearOptionList,
						new YearSelectListener(), null);
			}
			// refresh is called before each show of the popup.
			yearPopup.refresh();
			yearPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			break;
		case R.id.yuanshi_wenhao:
			if (originalPriceTipDialog == null) {
				originalPriceTipDialog = new ListDialog(getActivity(),
						"", null);
			}
			originalPriceTipDialog
					.showText("大于144平米的住房增值税计算结果由卖家购房原始价格与买家购房总价差价的5%得出,请认真填写。");
			break;
		case R.id.ershou_txt:
			Intent intent = new Intent(getActivity(), ShowErShouImgActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.tax_calculate:
			TaxResultData result = new TaxResultData();
			// 得到输入数据
			if (!validateInput(areaEdit, "请输入房屋建筑面积"))
				return;
			// Area is validated before price; any failure returns before a result is built or an
			// activity is started.
			if (!validateInput(totalPriceEdit, "请输入买方购房总价"))
				return;
			// yuanShiJia stays 0 unless the field is visible. It is only used when the area is
			// above 144, the year bracket is not 0 and the city is named, which are the same
			// conditions that show the field.
			double yuanShiJia = 0;
			// By now the area has passed validateInput, so parsing it here cannot fail.
			if (updateOriginalPriceVisibility()) {
				if(!validateInput(originalPriceEdit, "请输入卖方购房原始价格"))
					return;
				// Prices are entered in units of ten thousand: an input of 300 becomes 3,000,000.
				yuanShiJia = Double.parseDouble(originalPriceEdit.getText().toString())*10000;
			}
			
			double jianZhuMianJi = Double.parseDouble(areaEdit.getText()
					.toString());
			double zongJia = Double.parseDouble(totalPriceEdit.getText()
					.toString()) * 10000;
			String cityName = cityText.getText().toString();
			result.setCity(cityName);
			// Recomputed because the header text may have changed through the city dialog since
			// the view was created.
			if (cityNames[cityNames.length - 1].equals(cityName)) {
				isOtherCity = true;
			} else {
				isOtherCity = false;
			}
			int houseType = getHouseType();
			result.setType(houseType);
			// House type 0 is ordinary second-hand, 1 is economy second-hand and 2 is new.
			switch (houseType) {
			case 0: // 普通住宅
				// For the other-city case, the qiShui rate is 1% at 90 m² or less, otherwise 1.5%
				// for a first home and 2% otherwise. Example: 3,000,000 for 100 m² as a first home
				// gives 45,000.
				if (isOtherCity) {
					if (jianZhuMianJi <= 90) {
						result.setQiShui(zongJia * 0.01);
						result.setQiShuiDetail("90平及以下首套及二套均为合同价1%");
					} else if (firstHomeCheck.isChecked()) {
						result.setQiShui(zongJia * 0.015);
						result.setQiShuiDetail("90平以上且唯一，缴纳合同价1.5%");
					} else {
						result.setQiShui(zongJia * 0.02);
						result.setQiShuiDetail("90平米以上且不唯一，缴纳合同价2%");
					}

					if (yearIndex == 0) {
						// Example: 2,100,000 / 1.05 * 0.05 = 100,000 for a holding period under
						// two years.
						result.setZengZhiShui(zongJia / 1.05 * 0.05);
						result.setZengZhiShuiDetail("未满2年收取合同价5%增值税;满2年免征");
					} else {
						result.setZengZhiShui(0);
						result.setZengZhiShuiDetail("未满2年收取合同价5%增值税;满2年免征");
					}

				} else {
					// For named cities, a first home pays 1% or 1.5% split at 90 m², and any other
					// purchase pays 3% whatever the area.
					if (firstHomeCheck.isChecked()) {
						if (jianZhuMianJi <= 90) {
							result.setQiShui(zongJia * 0.01);
							result.setQiShuiDetail("90平及以下并且唯一,合同价1%");
						} else {
							result.setQiShui(zongJia * 0.015);
							result.setQiShuiDetail("90平以上且唯一,缴纳合同价1.5%");
						}
					} else {
						result.setQiShui(zongJia * 0.03);
						result.setQiShuiDetail("非唯一住房,均缴纳合同价3%");
					}

					if (yearIndex == 0) {
						result.setZengZhiShui(zongJia / 1.05 * 0.05);
						result.setZengZhiShuiDetail("未满2年收取合同价5%增值税");
					} else if (jianZhuMianJi <= 144) {
						result.setZengZhiShui(0);
						result.setZengZhiShuiDetail("144平米及以下,满2年增值税免征");
					} else {
						// Charged on the price difference and clamped to 0 when the original price
						// is higher. Example: (3,150,000 - 2,100,000) / 1.05 * 0.05 = 50,000.
						double temp = (zongJia-yuanShiJia) / 1.05 * 0.05 < 0 ? 0
								: (zongJia-yuanShiJia) / 1.05 * 0.05;
						result.setZengZhiShui(temp);
						result.setZengZhiShuiDetail("144平米以上,满2年收取差价5%");
					}
				}
				// geRenShui is waived only for the five-year-or-more bracket with the sole-owner
				// box checked; every other case pays 2% above 144 m² or 1% at or below.
				if (yearIndex == 2) {
					if (soleOwnerCheck.isChecked()) {
						result.setGeRenShui(0);
						result.setGeRenShuiDetail("满5唯1个税免征");
					} else {
						if (jianZhuMianJi > 144) {
							result.setGeRenShui(zongJia * 0.02);
							result.setGeRenShuiDetail("144平以上，未满5年或满5不唯1征收合同价2%");
						} else {
							result.setGeRenShui(zongJia * 0.01);
							result.setGeRenShuiDetail("144平及以内，未满5年或满5不唯1征收合同价1%");
						}
					}
				} else {
					if (jianZhuMianJi > 144) {
						result.setGeRenShui(zongJia * 0.02);
						result.setGeRenShuiDetail("144平以上，未满5年或满5不唯1征收合同价2%");
					} else {
						result.setGeRenShui(zongJia * 0.01);
						result.setGeRenShuiDetail("144平及以内，未满5年或满5不唯1征收合同价1%");
					}
				}
				// The sum adds a fixed 5 on top of the three taxes.
				result.setSum(result.getQiShui() + result.getZengZhiShui()
						+ result.getGeRenShui() + 5);

				break;
			// Economy housing uses the same qiShui rules but charges no zengZhiShui, and its
			// geRenShui ignores yearIndex.
			case 1: // 经济适用房
				if (isOtherCity) {
					if (jianZhuMianJi <= 90) {
						result.setQiShui(zongJia * 0.01);
						result.setQiShuiDetail("90平及以下首套及二套均为合同价1%");
					} else if (firstHomeCheck.isChecked()) {
						result.setQiShui(zongJia * 0.015);
						result.setQiShuiDetail("90平以上且唯一，缴纳合同价1.5%");
					} else {
						result.setQiShui(zongJia * 0.02);
						result.setQiShuiDetail("90平米以上且不唯一，缴纳合同价2%");
					}
				} else {
					if (firstHomeCheck.isChecked()) {
						if (jianZhuMianJi <= 90) {
							result.setQiShui(zongJia * 0.01);
							result.setQiShuiDetail("90平及以下并且唯一,合同价1%");
						} else {
							result.setQiShui(zongJia * 0.015);
							result.setQiShuiDetail("90平以上且唯一，缴纳合同价1.5%");
						}
					} else {
						result.setQiShui(zongJia * 0.03);
						result.setQiShuiDetail("非唯一住房，均缴纳合同价3%");
					}
				}

				if (soleOwnerCheck.isChecked()) {
					result.setGeRenShui(0);
					result.setGeRenShuiDetail("满5唯1免征");
				} else {
					if (jianZhuMianJi <= 144) {
						result.setGeRenShui(zongJia * 0.01);
						result.setGeRenShuiDetail("144平及以内,满5不唯1征收合同价1%");
					} else {
						result.setGeRenShui(zongJia * 0.02);
						result.setGeRenShuiDetail("144平以上,满5不唯1征收合同价2%");
					}
				}
				// Example: a price of 1,000,000 gives 100,000.
				result.setZongHeDi(0.1 * zongJia);
				result.setZongHeDiDetail("征收合同价10%费用");
				result.setSum(result.getQiShui() + result.getGeRenShui()
						+ result.getZongHeDi() + 5);
				break;
			case 2: // 新房
				// New houses use the same qiShui rules, then add a 2% fee, a per-m² fee and a
				// fixed 80; unlike the second-hand cases, the fixed 5 is not added.
				if (isOtherCity) {
					if (jianZhuMianJi <= 90) {
						result.setQiShui(zongJia * 0.01);
						result.setQiShuiDetail("90平及以下首套及二套均为合同价1%");
					} else if (firstHomeCheck.isChecked()) {
						result.setQiShui(zongJia * 0.015);
						result.setQiShuiDetail("90平以上且唯一，缴纳合同价1.5%");
					} else {
						result.setQiShui(zongJia * 0.02);
						result.setQiShuiDetail("90平米以上且不唯一，缴纳合同价2%");
					}
				} else {
					if (firstHomeCheck.isChecked()) {
						if (jianZhuMianJi <= 90) {
							result.setQiShui(zongJia * 0.01);
							result.setQiShuiDetail("90平及以下并且唯一,合同价1%");
						} else {
							result.setQiShui(zongJia * 0.015);
							result.setQiShuiDetail("90平以上且唯一，缴纳合同价1.5%");
						}
					} else {
						result.setQiShui(zongJia * 0.03);
						result.setQiShuiDetail("非唯一住房，均缴纳合同价3%");
					}
				}
				result.setFangWuWeiXiu(zongJia * 0.02);
				result.setFangWuWeiXiuDetail("征收购房款2%~3%费用");
				if (jianZhuMianJi > 144) {
					// Example: 150 m² gives 1,650, while 100 m² gives 300 through the else branch.
					result.setJiaoYiFei(jianZhuMianJi * 11);
					result.setJiaoYiFeiDetail("144平米以上，缴纳建筑面积x11元/㎡");
				} else {
					result.setJiaoYiFei(jianZhuMianJi * 3);
					result.setJiaoYiFeiDetail("144平米及以内，缴纳建筑面积x3元/㎡");
				}
				result.setChanQuanFei(80);
				result.setSum(result.getQiShui() + result.getFangWuWeiXiu()
						+ result.getJiaoYiFei() + result.getChanQuanFei());
				break;

			// getHouseType only returns 0, 1 or 2, so this branch takes no action.
			default:
				break;
			}

			Intent resultIntent = new Intent(getActivity(), TaxResultActivity.class);
			// TaxResultData is passed through the Intent, which requires it to be Serializable or
			// Parcelable.
			resultIntent.putExtra("result", result);
			getActivity().startActivity(resultIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false for an empty field, text that does not parse, or a value at or below 0. It
	 * then shows the given message, focuses the field, sets adjust-pan and toggles the soft
	 * keyboard. Example: "." or "-3" is rejected.
	 */
	private boolean validateInput(EditText et, String message) {
		boolean result = true;
		String inputData = et.getText().toString();
		if ("".equals(inputData)) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
			et.requestFocus();
			InputMethodManager imm = (InputMethodManager) et.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
			result = false;
		} else {
			// Starting at 0 makes a parse failure fall into the rejection branch below.
			double value = 0;
			try {
				value = Double.parseDouble(inputData);
			} catch (NumberFormatException e) {
				// 只输入了"."等不是数字的内容，按无效输入提示
			}
			if (value <= 0) {
				Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
				et.requestFocus();
				InputMethodManager imm = (InputMethodManager) et.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				getActivity()
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				result = false;
			}
		}
		return result;
	}

	/**
	 * Stores the chosen bracket and recomputes the original-price visibility with the same
	 * conditions as updateOriginalPriceVisibility, except that an unparseable area leaves the
	 * layout unchanged.
	 */
	class YearSelectListener implements OptionPopup.OptionSelectListener {

		@Override
		public void onOptionSelected(int index, String text) {
			yearSelectText.setText(text);
			yearIndex = index;
			try {
				if (!isOtherCity && getHouseType() == 0) {
					if (!"".equals(areaEdit.getText().toString()) && Double.parseDouble(areaEdit.getText().toString()) > 144 && yearIndex!=0) {
						originalPriceLayout.setVisibility(View.VISIBLE);
					} else {
						originalPriceLayout.setVisibility(View.GONE);
					}
				} else {
					originalPriceLayout.setVisibility(View.GONE);
				}
			} catch (NumberFormatException e) {
				// 面积只输入了"."时不是数字，等待继续输入
			}
		}

	}

	/**
	 * Tab 1 gives 2; otherwise the ordinary-housing radio chooses between 0 and 1.
	 */
	private int getHouseType() {
		if (tabIndex == 1) { // 新房

			return 2;
		} else { // 二手房
			if (commHouseRadio.isChecked())
				return 0; // 普通住房
			else
				return 1;// 经济适用房
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves the city from the last bound view, so the next bindViews restores it.
		UserPreferences.getInstance(getActivity()).setTaxCity(cityText.getText().toString());
	}

}
