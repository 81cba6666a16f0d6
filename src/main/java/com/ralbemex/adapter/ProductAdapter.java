/*
 * Binds FinancialProductBean items to rows showing name, yearly rate and daily profit, and makes
 * each row open the detail screen through ProductClickListener.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.common.ViewFinder;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.bean.FinancialProductBean;

public class ProductAdapter extends BaseDataAdapter<FinancialProductBean> {

    public ProductAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.p2p_product_item, null);
        }
        TextView title = (TextView) ViewFinder.findViewCached(view, R.id.p2p_item_title);
        TextView yearRate = (TextView)ViewFinder.findViewCached(view, R.id.p2p_yearrate);
        TextView dayRate = (TextView)ViewFinder.findViewCached(view, R.id.p2p_dayrate);
        FinancialProductBean bean = dataList.get(position);
        title.setText(bean.getPName());
        // A year rate of 8.5 shows as "8.5%"; the day profit becomes text by concatenation with an
        // empty string.
        yearRate.setText(bean.getYearRate() + "%");
        dayRate.setText(bean.getDayProfit()+"");
        // A fresh listener on each bind keeps a recycled row from opening the product it showed
        // before.
        view.setOnClickListener(new ProductClickListener(this, bean));
        return view;
    }
}
