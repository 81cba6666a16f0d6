/*
 * Collects a bare car price and three choices shown as text (domestic or imported, seat count,
 * engine capacity), then opens CarTaxResultActivity with them. initData runs in onCreate to build
 * the option lists and the info dialog, and bindViews runs in onCreateView to wire the views and
 * create one ListDialog shared by all three lists. Clicking a choice field records which list is
 * open in selectedKind and shows that list, while clicking its label opens an explanatory dialog.
 * The calculate button sends the displayed texts rather than indices, so the result screen has to
 * match them against the same string resources.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.data.MainQuickData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.ListDialog;
import com.ralbemex.ui.QuickDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentCarTax extends Fragment implements View.OnClickListener {

    /**
     * Records which option list the shared picker was last opened for (importKind, seatingKind or
     * engineCapacityKind); it stays 0 until a choice field is clicked.
     */
    int selectedKind;
    List<String> importTypeOptions, seatingOptions, engineCapacityOptions;

    private EditText totalPriceInput;
    TextView importTypeView, seatingView, engineCapacityView;
    private ListDialog pickerDialog;
    private QuickDialog infoDialog;
    private MainQuickData infoData;
    private List<MainQuickData> infoList;

    /**
     * Codes stored in selectedKind; the values 1 to 3 tell the three option lists apart because a
     * single ListDialog serves all of them.
     */
    private final int importKind = 1;
    private final int seatingKind = 2;
    private final int engineCapacityKind = 3;

    public FragmentCarTax() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_tax, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        view.findViewById(R.id.header_back).setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.header_title);
        textView.setText(getResources().getString(R.string.car_tax_title));

        totalPriceInput = (EditText) view.findViewById(R.id.total_price_edit);
        importTypeView = (TextView) view.findViewById(R.id.jinkou_select);
        seatingView = (TextView) view.findViewById(R.id.seating_text_select);
        engineCapacityView = (TextView) view.findViewById(R.id.engine_capacity_select);
        importTypeView.setOnClickListener(this);
        seatingView.setOnClickListener(this);
        engineCapacityView.setOnClickListener(this);
        view.findViewById(R.id.jinkou_text).setOnClickListener(this);
        view.findViewById(R.id.seating_text).setOnClickListener(this);
        view.findViewById(R.id.engine_capacity_text).setOnClickListener(this);
        view.findViewById(R.id.bt_calculation).setOnClickListener(this);
        // The picker is created once with an empty title, showOptions swaps its items, and its
        // listener is given this fragment rather than a list.
        pickerDialog = new ListDialog(getActivity(), "", new CarTaxSelectListener(this));
    }

    /**
     * Reads string resources, so the fragment must be attached; it runs in onCreate, before
     * bindViews, so the lists exist before any picker can open. The seven capacity entries use the
     * same resource ids that FragmentCarTaxResult checks when it picks a use tax.
     */
    private void initData() {
        importTypeOptions = new ArrayList<>();
        seatingOptions = new ArrayList<>();
        engineCapacityOptions = new ArrayList<>();
        importTypeOptions.add(getResources().getString(R.string.type_guochan));
        importTypeOptions.add(getResources().getString(R.string.type_jinkou));
        seatingOptions.add(getResources().getString(R.string.seating_less6));
        seatingOptions.add(getResources().getString(R.string.seating_more6));
        engineCapacityOptions.add(getResources().getString(R.string.capacity_1_0));
        engineCapacityOptions.add(getResources().getString(R.string.capacity_1_0_1_6));
        engineCapacityOptions.add(getResources().getString(R.string.capacity_1_6_2_0));
        engineCapacityOptions.add(getResources().getString(R.string.capacity_2_0_2_5));
        engineCapacityOptions.add(getResources().getString(R.string.capacity_2_5_3_0));
        engineCapacityOptions.add(getResources().getString(R.string.capacity_3_0_4_0));
        engineCapacityOptions.add(getResources().getString(R.string.capacity_4_0));

        // One MainQuickData and one list are reused by every info dialog: each click overwrites
        // the title and subtitle and refills the list with that single item.
        infoDialog = new QuickDialog(getActivity());
        infoData = new MainQuickData();
        infoList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                getActivity().finish();
                break;
            case R.id.bt_calculation:
                // An empty field is rejected before parsing, and text that is not a number, such
                // as a lone ".", is rejected by the catch below with the same message.
                if (TextUtils.isEmpty(totalPriceInput.getText())) {
                    Toast.makeText(getActivity(), "请输入裸车价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                float totalPrice;
                try {
                    totalPrice = Float.parseFloat(String.valueOf(totalPriceInput.getText()));
                } catch (NumberFormatException e) {
                    // 只输入了"."等不是数字的内容
                    Toast.makeText(getActivity(), "请输入裸车价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), CarTaxResultActivity.class);
                // The extra keys must match those FragmentCarTaxResult reads from its arguments;
                // the price is in units of ten thousand, because the result screen multiplies it
                // by 10000.
                intent.putExtra("totalPrice", totalPrice);
                // The choice fields' texts are sent as they are; FragmentCarTaxResult compares the
                // engine capacity text with its string resources, and text that matches none gives
                // a use tax of 0.
                intent.putExtra("jinchukou", String.valueOf(importTypeView.getText()));
                intent.putExtra("seating", String.valueOf(seatingView.getText()));
                intent.putExtra("engineCapacity", String.valueOf(engineCapacityView.getText()));
                getActivity().startActivity(intent);
                break;
            case R.id.jinkou_text:
                infoData.setTitle("是否为进口车");
                infoData.setSubTitle("进口车与国产车在购买玻璃单独破碎险中，费率会有所不同。其中，进口车为0.25%；国产车为0.15%");
                // Clearing first keeps the list at exactly one entry, the shared infoData, however
                // many times the labels are clicked.
                infoList.clear();
                infoList.add(infoData);
                infoDialog.replaceData(infoList);
                infoDialog.show();
                break;
            case R.id.jinkou_select:
                // Set before the list is shown, so selectedKind names the list that is currently
                // in the shared picker.
                selectedKind = importKind;
                showOptions(importTypeOptions);
                break;
            case R.id.seating_text:
                infoData.setTitle("汽车座位数");
                infoData.setSubTitle("汽车座位小于等于6座的强制险为950/年；大于6座为1100/年");
                infoList.clear();
                infoList.add(infoData);
                infoDialog.replaceData(infoList);
                infoDialog.show();
                break;
            case R.id.seating_text_select:
                selectedKind = seatingKind;
                showOptions(seatingOptions);
                break;
            case R.id.engine_capacity_text:
                infoData.setTitle("发动机排量");
                infoData.setSubTitle("发动机排量越大，车船使用税的费用就越大");
                infoList.clear();
                infoList.add(infoData);
                infoDialog.replaceData(infoList);
                infoDialog.show();
                break;
            case R.id.engine_capacity_select:
                selectedKind = engineCapacityKind;
                showOptions(engineCapacityOptions);
                break;
        }
    }

    /**
     * Replaces the shared picker's items with the given list and opens it; the caller must set
     * selectedKind first.
     */
    private void showOptions(List<String> list) {
        pickerDialog.setItems(list);
        pickerDialog.show();
    }


}
