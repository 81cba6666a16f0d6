/*
 * Renders a list of financial products, each with a vote button, and remembers per product whether
 * this device has already voted. The voted flag lives in private SharedPreferences under
 * "P2PSUPPORT_INDEX" plus the product id, and bindView reads it to choose the button state. One
 * CheckListDialog is shared by all rows: vote re-targets it, and its submit returns to onSubmit.
 * onSubmit stores the flag, refreshes the list, reports the incremented counts to the
 * SupportListener and posts the choices to the server.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.net.bean.FinancialProductBean;
import com.ralbemex.ui.CheckListDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 投资产品投票列表adapter
 */
public class P2PSupportAdapter extends BaseDataAdapter<FinancialProductBean> implements CheckListDialog.OnSubmitListener{

    private SharedPreferences prefs;
    private SupportListener listener;
    private SharedPreferences.Editor prefsEditor;
    private CheckListDialog voteDialog;
    /**
     * statKeys and statLabels are parallel arrays. Index i pairs a dialog label with its submitted
     * key and with slot i of the count array in onSubmit, so their order must match the order of
     * the onSupported parameters.
     */
    private String[] statKeys = new String[]{"profitNum", "convenienceNum", "inTimeNum", "safeNum"};
    private String[] statLabels = new String[]{"收益率高", "购买方便", "到账及时", "安全性好"};

    public P2PSupportAdapter(Context ctx, SupportListener listener) {
        super(ctx);
        prefs = ctx.getSharedPreferences("P2PSUPPORT_SPINFO", Context.MODE_PRIVATE);
        // One editor is kept for the adapter's lifetime and reused by every onSubmit.
        prefsEditor = prefs.edit();
        // The adapter registers itself as the dialog's submit listener, and the dialog is built
        // once for all rows.
        voteDialog = new CheckListDialog(ctx, "投票", Arrays.asList(statLabels), Arrays.asList(statKeys), this);
        this.listener = listener;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.p2pdetail_summary_item, parent, false);
        }
        ImageView logo = (ImageView) ViewFinder.findViewCached(view, R.id.p2p_compare_logo);
        TextView title = (TextView) ViewFinder.findViewCached(view, R.id.p2p_compare_title);
        TextView yearRate = (TextView) ViewFinder.findViewCached(view, R.id.p2p_compare_yearrate);
        TextView dayProfit = (TextView) ViewFinder.findViewCached(view, R.id.p2p_compare_dayprofit);
        TextView support = (TextView) ViewFinder.findViewCached(view, R.id.p2p_compare_support);
        FinancialProductBean bean = dataList.get(position);
        Utils.loadImage(logo, bean.getPLogo(), R.mipmap.round_default, null);
        title.setText(bean.getPName());
        yearRate.setText(bean.getYearRate() + "%");
        dayProfit.setText(bean.getDayProfit() + "");
        // The flag outlives the adapter because it is stored in preferences, so a product voted in
        // an earlier session still shows as voted.
        if (prefs.getBoolean("P2PSUPPORT_INDEX" + bean.getPid(), false)) {
            support.setClickable(false);
            support.setText("已投票");
            support.setBackgroundResource(R.drawable.round_gray_shape);
            support.setTextColor(Color.parseColor("#616161"));
        } else {
            support.setText("投票");
            support.setTextColor(Color.parseColor("#4c93e5"));
            support.setClickable(true);
            support.setBackgroundResource(R.drawable.round_blue_shape);
            // A new listener is made on each bind so it holds the bean of the row currently shown
            // in this recycled view.
            support.setOnClickListener(new VoteClickListener(this, bean));
        }

        return view;
    }

    /**
     * onSubmit treats its key as the product id, so the pid is set as the dialog's key before it
     * is shown.
     */
    void vote(String pName, String pid) {
        voteDialog.setTitle("投票" + pName);
        voteDialog.setKey(pid);
        voteDialog.toggle();
    }

    @Override
    public void onSubmit(String key, HashMap<String, String> map) {
        // commit writes synchronously, so the notifyDataSetChanged that follows rebinds the row
        // already in its voted state.
        prefsEditor.putBoolean("P2PSUPPORT_INDEX" + key, true);
        prefsEditor.commit();
        notifyDataSetChanged();
        // If findProduct returns null because the pid is no longer in the list, the resulting
        // exception is swallowed and the listener is skipped. The request below is still sent.
        try {
            int[] countArray = new int[] {
                    findProduct(key).getProfitNum(),
                    findProduct(key).getConvenienceNum(),
                    findProduct(key).getInTimeNum(),
                    findProduct(key).getSafeNum()};
            for (int i=0; i<statKeys.length; i++) {
                String value = map.get(statKeys[i]);
                // Only the value "1" counts as a selection. For example, with counts 10, 3, 7, 5
                // and a map of {profitNum: "1", safeNum: "0"}, the listener receives 11, 3, 7, 5.
                if (!TextUtils.isEmpty(value) && "1".equals(value)) {
                    countArray[i]++;
                }
            }
            listener.onSupported(key, countArray[0], countArray[1], countArray[2], countArray[3]);
        } catch (Exception e) {}

		//提交统计数据
        String url = UserPreferences.getInstance(context).getEditFinProUrl();
        HashMap<String, String> params = CommonParams.buildCommonParams(context);
        // Dialog entries are added after the common parameters, so a key of the same name replaces
        // the common value, and "pid" is put last so it always wins.
        params.putAll(map);
        params.put("pid", key);
        new RequestBuilder()
                .url(url)
                .params(params)
                .execute(new VoteResponseCallback(this));
    }

    /**
     * Runs a linear search of the current data. It returns null for an empty pid or when no
     * product matches.
     */
    private FinancialProductBean findProduct(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            Iterator<FinancialProductBean> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                FinancialProductBean bean = iterator.next();
                if (pid.equals(bean.getPid())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Receives the product id and the four counts after this device's vote has been added.
     */
    public interface SupportListener {
        void onSupported(String productId, int profitNum, int convenientNum, int inTimeNum, int safeNum);
    }
}
