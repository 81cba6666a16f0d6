/*
 * Records a radio-group choice for one question row: the checked button's Integer tag is the
 * answer, which is reported to the owning adapter's listener and then stored on that row's data.
 */
package com.ralbemex.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    final QuestionAdapter owner;
    final int position;

    OptionCheckListener(QuestionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedButton = (RadioButton) group
                .findViewById(group.getCheckedRadioButtonId());
        // Stays -1 when the group has no checked button, for example after clearCheck, so such
        // changes are ignored.
        int answer = -1;
        if (checkedButton != null) {
            answer = (Integer) checkedButton.getTag();
        }
        if (owner.listener != null && answer > 0) {
            owner.listener.onOptionSelected(position, answer);
            owner.dataList.get(position).setAnswer(answer);
        }
    }
}
