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

/**
 * 购车税费结果：购车税费 / 保险估算 两页，都按输入页传来的数据计算
 */
public class CarTaxResultActivity extends BaseActivity implements View.OnClickListener {

    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_tax_result);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.car_tax_title);
        findViewById(R.id.header_back).setOnClickListener(this);
        FragmentCarTaxResult taxResult = new FragmentCarTaxResult();
        taxResult.setArguments(getIntent().getExtras());
        FragmentCarInsuranceFee insuranceFee = new FragmentCarInsuranceFee();
        insuranceFee.setArguments(getIntent().getExtras());
        fragments.add(taxResult);
        fragments.add(insuranceFee);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CarTaxPagerAdapter(getSupportFragmentManager()));
        CaiyiSwitchTitle switchTitle = (CaiyiSwitchTitle) findViewById(R.id.car_tax_tab);
        switchTitle.setupWithViewPager(viewPager, Arrays.asList("购车税费", "保险估算"), null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    class CarTaxPagerAdapter extends FragmentPagerAdapter {
        CarTaxPagerAdapter(FragmentManager fm) {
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
}
