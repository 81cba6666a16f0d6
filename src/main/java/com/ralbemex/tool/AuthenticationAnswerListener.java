package com.ralbemex.tool;

import com.ralbemex.adapter.QuestionAdapter;
import com.ralbemex.data.AuthenticationQuestionData;

class AuthenticationAnswerListener implements QuestionAdapter.OptionSelectedListener {
    final CreditInfoAuthenticationActivity activity;

    AuthenticationAnswerListener(CreditInfoAuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public void onOptionSelected(int questionId, int answer) {
        ((AuthenticationQuestionData) this.activity.questions.get(questionId)).setAnswer(answer);
    }
}
