/*
 * Records the option picked for a question by storing it as the answer on the matching entry of
 * the activity's questions list.
 */
package com.ralbemex.tool;

import com.ralbemex.adapter.QuestionAdapter;

class AuthenticationAnswerListener implements QuestionAdapter.OptionSelectedListener {
    final CreditInfoAuthenticationActivity activity;

    AuthenticationAnswerListener(CreditInfoAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int questionIndex, int answer) {
        // questionIndex must be a valid position in questions, or List.get throws.
        this.activity.questions.get(questionIndex).setAnswer(answer);
    }
}
