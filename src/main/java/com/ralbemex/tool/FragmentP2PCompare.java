/*
 * Shows a refreshable list of financial products that the user can reorder by year rate, day
 * profit or priority, and can open a comparison screen for. When the list view asks to refresh,
 * onRefresh calls loadData, which either shows the network-error view or sends a request whose
 * result goes to FinancialProductCallback, constructed with this fragment. The shared products
 * list is sorted in place by sortBy and handed to the adapter. The same list is serialized to JSON
 * when opening the comparison screen. Three views (list, no-data, network error) are toggled so
 * that only one is visible at a time.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralbemex.adapter.ProductAdapter;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.bean.FinancialProductBean;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FragmentP2PCompare extends Fragment implements View.OnClickListener, XListView.XListViewListener {

    XListView listView;

    private TextView yearRateTab;
    private TextView dayRateTab;
    private TextView defaultTab;

    /**
     * Created empty in onCreate, so it is non-null by the time any click handler runs; sortBy
     * reorders it in place rather than copying it.
     */
    ArrayList<FinancialProductBean> products;

    private View noDataView;
    private View netErrorView;

    // 1 = year rate, 2 = day profit, 3 = default priority
    int sortType = 3;

    private ProductAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        products = new ArrayList<FinancialProductBean>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a container are not applied to the root.
        View v = inflater.inflate(R.layout.fragment_p2pcompare, null);

        View comparein = v.findViewById(R.id.p2p_comparein);
        comparein.setOnClickListener(this);
        yearRateTab = (TextView) v.findViewById(R.id.p2p_yearrate_first);
        yearRateTab.setOnClickListener(this);
        dayRateTab = (TextView) v.findViewById(R.id.p2p_dayrate_first);
        dayRateTab.setOnClickListener(this);
        defaultTab = (TextView) v.findViewById(R.id.p2p_default_first);
        defaultTab.setOnClickListener(this);
        listView = (XListView) v.findViewById(R.id.p2p_list);
        listView.setXListViewListener(this);
        adapter = new ProductAdapter(getActivity());
        listView.setAdapter(adapter);

        noDataView = v.findViewById(R.id.p2p_nodata);
        // Both placeholder views start hidden; only showNoData and showNetError make them visible,
        // and loadData hides them again.
        noDataView.setVisibility(View.GONE);
        noDataView.setOnClickListener(this);

        netErrorView = v.findViewById(R.id.p2p_neterror);
        netErrorView.setOnClickListener(this);
        netErrorView.setVisibility(View.GONE);
        // Starts the list's refresh, which reaches loadData through the onRefresh listener method
        // below.
        listView.startRefresh();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p2p_comparein:
                // Comparison needs at least two products: with zero or one, the user gets a toast
                // asking to refresh the product list instead.
                if (products == null || products.size() < 2) {
                    Toast.makeText(getActivity(), "暂无理财产品数据,请刷新产品列表", Toast.LENGTH_LONG).show();
                } else {
                    Intent compareInIntent = new Intent(getActivity(),
                            P2PCompareActivity.class);
                    // Products are passed as one JSON string under ALL_PRODUCT_KEY, so the
                    // receiving activity must deserialize it into the same bean type.
                    String productsJson=new Gson().toJson(products);
                    compareInIntent.putExtra("ALL_PRODUCT_KEY", productsJson);
                    compareInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(compareInIntent);
                }
                break;
            case R.id.p2p_yearrate_first:
                sortBy(1);
                break;
            case R.id.p2p_dayrate_first:
                sortBy(2);
                break;
            case R.id.p2p_default_first:
                sortBy(3);
                break;
            // Tapping either placeholder retries the load through the list's refresh.
            case R.id.p2p_nodata:
                listView.startRefresh();
                break;
            case R.id.p2p_neterror:
                listView.startRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Greys out all three tabs, then sorts and highlights the chosen one. For example, sort 1
     * orders by year rate and highlights only the year-rate tab. A value other than 1 to 3 leaves
     * every tab grey, the order unchanged and sortType as it was, yet the adapter is still
     * refreshed.
     */
    final void sortBy(int sort) {
        if (products != null && products.size() >= 1) {

            yearRateTab.setTextColor(Color.parseColor("#535353"));
            dayRateTab.setTextColor(Color.parseColor("#535353"));
            defaultTab.setTextColor(Color.parseColor("#535353"));
            switch (sort) {
                case 1:
                    Collections.sort(products, new YearRateComparator());
                    yearRateTab.setTextColor(Color.parseColor("#4282cc"));
                    sortType = 1;
                    break;
                case 2:
                    Collections.sort(products, new DayProfitComparator());
                    dayRateTab.setTextColor(Color.parseColor("#4282cc"));
                    sortType = 2;
                    break;
                case 3:
                    Collections.sort(products, new PriorityComparator());
                    defaultTab.setTextColor(Color.parseColor("#4282cc"));
                    sortType = 3;
                    break;
            }
          // The adapter receives the same list object that was just sorted, and stopping the
          // refresh ends the pull-to-refresh indicator after data arrives.
          adapter.replaceData(products);
            listView.stopRefresh();
        } else {
            // With an empty list nothing is sorted and tab colours stay as they were.
            Toast.makeText(getActivity(), "暂未获取到数据", Toast.LENGTH_LONG).show();
        }
    }

    private void loadData() {
        // Resetting to the list view first means a retry from the error or no-data view shows the
        // list again while the request runs.
        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        if (!Utils.isNetworkAvailable(getActivity())) {
            showNetError();
        } else {
            // The endpoint comes from stored preferences rather than being fixed, and the common
            // request parameters are added to every call.
            String url = UserPreferences.getInstance(getActivity()).getFinProListUrl();
            HashMap<String, String> map = CommonParams.buildCommonParams(getActivity());
            new RequestBuilder().url(url).params(map).execute(new FinancialProductCallback(this));
        }
    }

    private void showNetError() {
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    final void showNoData() {
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    class YearRateComparator implements Comparator<FinancialProductBean> {
        @Override
        public int compare(FinancialProductBean o1, FinancialProductBean o2) {
            return compareYearRate(o1, o2);
        }

        /**
         * Sorts descending, with the highest rate first. A value that fails to parse stays 0, so
         * "8.5" against "abc" compares 8.5 with 0 and returns -1, putting the 8.5 product first.
         */
        public int compareYearRate(FinancialProductBean p1,
                                   FinancialProductBean p2) {
            float yearRate1 = 0;
            float yearRate2 = 0;
            try {
                yearRate1 = Float.valueOf(p1.getYearRate());
            } catch (Exception e) {
            }
            try {
                yearRate2 = Float.valueOf(p2.getYearRate());
            } catch (Exception e) {
            }
            if (yearRate1 > yearRate2) {
                return -1;
            } else if (yearRate1 < yearRate2) {
                return 1;
            } else {
                return 0;
            }

        }
    }

    class DayProfitComparator implements Comparator<FinancialProductBean> {
        @Override
        public int compare(FinancialProductBean o1, FinancialProductBean o2) {
            return compareDayProfit(o1, o2);
        }

        /**
         * Same scheme as the year-rate comparison: highest day profit first, and any value that
         * fails to parse counts as 0.
         */
        public int compareDayProfit(FinancialProductBean p1,
                                    FinancialProductBean p2) {
            float dayRate1 = 0;
            float dayRate2 = 0;
            try {
                dayRate1 = Float.valueOf(p1.getDayProfit());
            } catch (Exception e) {
            }
            try {
                dayRate2 = Float.valueOf(p2.getDayProfit());
            } catch (Exception e) {
            }
            if (dayRate1 > dayRate2) {
                return -1;
            } else if (dayRate1 < dayRate2) {
                return 1;
            } else {
                return 0;
            }

        }
    }

    class PriorityComparator implements Comparator<FinancialProductBean> {
        @Override
        public int compare(FinancialProductBean o1, FinancialProductBean o2) {
            return comparePriority(o1, o2);
        }

        /**
         * Sorts ascending, so a smaller priority number comes first. For example, priorities 2 and
         * 5 return -1 and place the priority-2 product ahead. Collections.sort is stable, so
         * products with equal priority keep their current relative order.
         */
        public int comparePriority(FinancialProductBean p1,
                                   FinancialProductBean p2) {
            int priority1 = p1.getPPriority();
            int priority2 = p2.getPPriority();
            if (priority1 < priority2) {
                return -1;
            } else if (priority1 > priority2) {
                return 1;
            } else {
                return 0;
            }

        }
    }

}
