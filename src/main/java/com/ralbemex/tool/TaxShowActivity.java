/*
 * Hosts two fragments, FragmentTaxComm and FragmentTaxJingJi, in a ViewPager whose tabs come from
 * a CaiyiSwitchTitle bound with the titles array. initViews builds the fragment list, attaches
 * TaxPagerAdapter and then hands the pager to the title strip. The back button finishes the
 * activity.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaxShowActivity extends BaseActivity implements View.OnClickListener,CaiyiSwitchTitle.OnPageSelectedListener  {
	
	private CaiyiSwitchTitle switchTitle;
	private ViewPager viewPager;
	private List<Fragment> fragments;
	/**
	 * Tab labels are matched by index to the fragments list, so both must keep the same order and
	 * length.
	 */
	private final String[] titles = {"家庭住房","经济适用房"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_tax);
		initViews();
	}
	
	/**
	 * Serves the activity's fragments list as pages. getCount and getItem read that list directly,
	 * so it must be filled before the adapter is set.
	 */
	class TaxPagerAdapter extends FragmentPagerAdapter {
		public TaxPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	private void initViews() {
		switchTitle = (CaiyiSwitchTitle)findViewById(R.id.tax_show_tab);
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		fragments = new ArrayList<Fragment>();
		FragmentTaxComm taxComm = new FragmentTaxComm();
		FragmentTaxJingJi taxJingJi = new FragmentTaxJingJi();
		fragments.add(taxComm);
		fragments.add(taxJingJi);
		// Both fragments are already in the list at this point, so the adapter reports two pages.
		viewPager.setAdapter(new TaxPagerAdapter(getSupportFragmentManager()));
		switchTitle.setupWithViewPager(viewPager, Arrays.asList(titles),this);
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView)findViewById(R.id.header_title)).setText("费率");
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.header_back:finish();break;
		}
	}

}
