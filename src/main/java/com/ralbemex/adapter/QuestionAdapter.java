/*
 * Shows multiple-choice questions as list rows. Each row has a numbered question and a RadioGroup
 * with one button per option. Recycled rows keep their buttons when the option count matches and
 * are rebuilt when it differs. The checked-change listener is detached before any programmatic
 * checking and reattached at the end, with the row's position. Answers are 1-based, and 0 or below
 * means none is selected.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.AuthenticationOptionsData;
import com.ralbemex.data.AuthenticationQuestionData;
import com.ralbemex.fwdkjsq.R;

import java.util.List;

public class QuestionAdapter extends BaseDataAdapter<AuthenticationQuestionData> {

    public interface OptionSelectedListener {
        void onOptionSelected(int questionIndex, int answerIndex);
    }

    private TextView questionView;
    /**
     * Points at the group of the row most recently bound. addOptionButton adds to it, so it is
     * valid only after bindView has set it.
     */
    private RadioGroup optionsGroup;
    /**
     * Stored by setListener. Nothing in this class calls it.
     */
    OptionSelectedListener listener;


    public QuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_list_item, parent, false);
        }
        optionsGroup = (RadioGroup) ViewFinder.findViewCached(convertView, R.id.options_group);
        questionView = (TextView) ViewFinder.findViewCached(convertView, R.id.question);
        AuthenticationQuestionData dataObj = dataList.get(position);
        questionView.setText(dataObj.getIndex() + "." + dataObj.getQuestion());
        List<AuthenticationOptionsData> options = dataObj.getOptions();
        if (!options.isEmpty()) {
            //可能出现多次回调的情况
            int childCount = optionsGroup.getChildCount();
            // A recycled row whose button count differs, for example 4 buttons for a 3-option
            // question, is emptied so the branch below rebuilds it.
            if (childCount > 0 && childCount != options.size()) {
                // 复用的行选项数不同时，清掉旧选项重新生成
                optionsGroup.setOnCheckedChangeListener(null);
                optionsGroup.removeAllViews();
                childCount = 0;
            }
            if (childCount > 0) {
                // Detaching first stops check and clearCheck from firing the listener bound to the
                // row's previous position.
                optionsGroup.setOnCheckedChangeListener(null);
                // 选项数量一致时复用已有按钮
                if (childCount == options.size()) {
                    for (int i = 0; i < childCount; i++) {
                        RadioButton button = (RadioButton) optionsGroup.getChildAt(i);
                        button.setText(options.get(i).getOption());
                    }
                    //判断应该选中哪个
                    if (dataObj.getAnswer() <= 0) {
                        optionsGroup.clearCheck();
                    } else {
                        // The answer is 1-based against child indexes. Answer 2 checks child 1,
                        // the second button.
                        optionsGroup.check(optionsGroup.getChildAt(dataObj.getAnswer() - 1).getId());
                    }
                }
            } else {
                //用于第一次设置选项时处理
                for (int i = 0; i < options.size(); i++) {
                    // Buttons are tagged 1 to n, and only the one equal to the stored answer
                    // starts checked.
                    addOptionButton(options.get(i).getOption(), i + 1, dataObj.getAnswer() == i + 1);
                }
            }
            // A new listener is bound on every call, so it always carries the current position,
            // not the one the recycled row had before.
            optionsGroup.setOnCheckedChangeListener(new OptionCheckListener(this, position));
        }
        return convertView;
    }

    public void addOptionButton(String optionName, int tag, boolean checked) {
        RadioButton button = new RadioButton(context);
        button.setText(optionName);
        button.setTextColor(context.getResources().getColorStateList(R.color.radiobutton_selector));
        button.setTextSize(16);
        button.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobutton_selector));
        button.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        button.setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen.credit_info_options_margin));
        button.setTag(tag);
        if (checked) {
            button.setChecked(true);
        }
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        int horizontalMargin = (int) context.getResources().getDimension(R.dimen.default_margin);
        int verticalMargin = (int) context.getResources().getDimension(R.dimen.credit_info_options_margin);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        optionsGroup.addView(button, params);
    }

    public void setListener(OptionSelectedListener listener) {
        this.listener = listener;
    }
}
