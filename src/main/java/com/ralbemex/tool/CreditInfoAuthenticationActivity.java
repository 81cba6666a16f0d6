/*
 * Runs the identity-verification questionnaire. With requestCode 0 it fetches questions from the
 * server; with 300 it uses the questions passed in the intent. Both paths show the list, start a
 * CountdownThread with 600 and the shared handler, and submit the answers to the apply-report URL
 * (0) or the reset URL (300). An XML reply with code "2" is handed to the handler as a message
 * with what 2. Any other reply is parsed into questions and options, sorted by index and shown.
 * AuthCallback sends the submit result to CreditInfoDealAfterApplyActivity with a success flag and
 * tip, then closes this screen.
 */
package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.adapter.QuestionAdapter;
import com.ralbemex.common.CountdownThread;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.net.CommonParams;
import com.ralbemex.data.AuthenticationOptionsData;
import com.ralbemex.data.AuthenticationQuestionData;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.PopDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 征信身份验证页面
 */
public class CreditInfoAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private ListView questionList;
    TextView countDownView;
    private View contentView, noDataView, netErrorView;
    private TextView noDataHint;
    private QuestionAdapter questionAdapter;
    List<AuthenticationQuestionData> questions;
    ProgressDialog progressDialog;
    private CountdownThread countDownThread;
    private PopDialog timeoutDialog;
    private PopDialog duplicateDialog;
    /**
     * Only 0 and 300 are acted on. For any other value, onCreate neither fetches nor shows
     * questions, and the submit button sends nothing.
     */
    private int requestCode;
    private String accountId;
    private Handler handler = new CreditInfoAuthenticationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_authentication);
        // Defaults to 0 when the extra is absent, which takes the fetch-from-server path.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        questions = getIntent().getParcelableArrayListExtra("questionList");
        accountId = getIntent().getStringExtra("accountId");
        initViews();
        if (requestCode == 0) {
            requestQuestions("");
        } else if (requestCode == 300) {
            // With 300 and an empty or missing list, the content stays hidden, as initViews set
            // it.
            if (questions != null && questions.size() > 0) {
                startCountDown();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown is cancelled whenever the activity stops. This class starts a new one only
        // from onCreate or after questions are parsed.
        if (countDownThread != null && countDownThread.isAlive()) {
            countDownThread.cancel();
        }
    }

    /**
     * Any running countdown is cancelled before a new one starts, so only one thread posts to the
     * handler at a time.
     */
    private void startCountDown() {
        if (countDownThread != null && countDownThread.isAlive()) {
            countDownThread.cancel();
        }
        countDownThread = new CountdownThread(600, handler);
        countDownThread.start();
        contentView.setVisibility(View.VISIBLE);
        questionAdapter.replaceData(questions);
    }

    private void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("身份验证");
        contentView = findViewById(R.id.content);
        questionList = (ListView) findViewById(R.id.question_list);
        questionAdapter = new QuestionAdapter(this);
        questionList.setAdapter(questionAdapter);
        countDownView = (TextView) findViewById(R.id.count_down);
        noDataView = this.findViewById(R.id.opencardlist_nodata);
        noDataHint = (TextView) noDataView.findViewById(R.id.nodata_hint);
        noDataView.setOnClickListener(this);
        netErrorView = findViewById(R.id.opencardlist_neterror);
        netErrorView.setOnClickListener(this);
        findViewById(R.id.header_back).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        // The content stays hidden until questions are shown.
        contentView.setVisibility(View.GONE);
        questionAdapter.setListener(new AuthenticationAnswerListener(this));
    }

    /**
     * 请求题目
     */
    public void requestQuestions(String iskeep){
        String url = UserPreferences.getInstance(this).getZxGetQuestionsUrl();
        HashMap<String,String> params = CommonParams.buildCommonParams(this);
        // The iskeep parameter is sent only when non-empty, and every call in this class passes
        // "", so it is currently never sent.
        if (!TextUtils.isEmpty(iskeep)) {
            params.put("iskeep", iskeep);
        }
        new RequestBuilder().url(url).params(params).execute(new CreditInfoAuthenticationCallback(this));
        progressDialog = Utils.showLoadingDialog(this);
    }

    /**
     * 解析题目
     */
    public void parseQuestions(XmlHelperData data) {
        try {
            // Code "2" skips parsing. The description goes to the handler as message what 2 and is
            // handled on the handler's thread.
            if ("2".equals(data.getCode())) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = data.getDesc();
                handler.sendMessage(msg);
            } else {
                XmlPullParser parser = data.getParser();
                int type = parser.getEventType();
                List<AuthenticationQuestionData> parsedQuestions = new ArrayList<AuthenticationQuestionData>();
                List<AuthenticationOptionsData> options = null;
                // Walks every parser event up to the end of the document; only START_TAG events
                // for question and options tags produce data.
                while (XmlPullParser.END_DOCUMENT != type) {
                    String tagName = parser.getName();
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            if ("question".equals(tagName)) {
                                AuthenticationQuestionData question = new AuthenticationQuestionData();
                                question.setQuestion(parser.getAttributeValue(null, "value"));
                                // If quesnum is missing or not a number, the exception reaches the
                                // catch below and shows the parse-error message.
                                question.setIndex(Integer.parseInt(parser.getAttributeValue(null, "quesnum")));
                                options = new ArrayList<AuthenticationOptionsData>();
                                question.setOptions(options);
                                parsedQuestions.add(question);
                            } else if ("options".equals(tagName)) {
                                AuthenticationOptionsData option = new AuthenticationOptionsData();
                                option.setOption(parser.getAttributeValue(null, "value"));
                                option.setIndex(Integer.parseInt(parser.getAttributeValue(null, "num")));
                                options.add(option);
                            }
                            break;

                    }
                    type = parser.next();
                }
                //解析的数据,需要进行排序
                sortQuestionsAndOptions(parsedQuestions);
                showQuestions(parsedQuestions);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNetError("数据解析异常");
        }
    }

    /**
     * 问题排序
     */
    public void sortQuestions(List<AuthenticationQuestionData> questions) {
        // Bubble sort, ascending by index. Only a strictly greater index swaps, so equal indexes
        // keep their order. Indexes 3,1,2 become 1,3,2 and then 1,2,3 in the first pass. A list
        // with fewer than two items skips the loop.
        for (int i = 0; i < questions.size() - 1; i++) {
            for (int j = 0; j < questions.size() - 1 - i; j++) {
                int index1 = questions.get(j).getIndex();
                int index2 = questions.get(j+1).getIndex();
                if(index1>index2){
                    AuthenticationQuestionData questionData1 = questions.get(j);
                    AuthenticationQuestionData questionData2 = questions.get(j+1);
                    // The swap uses remove and add. For [a,b]: remove(0) gives [b], add(0,b) gives
                    // [b,b], remove(1) gives [b], add(1,a) gives [b,a].
                    questions.remove(j);
                    questions.add(j, questionData2);
                    questions.remove(j+1);
                    questions.add(j + 1, questionData1);
                }
            }
        }
    }

    /**
     * 选项排序
     */
    public void sortOptions(List<AuthenticationOptionsData> options) {
        // Same ascending bubble sort and remove/add swap as sortQuestions, applied to one
        // question's options.
        for (int i = 0; i < options.size() - 1; i++) {
            for (int j = 0; j < options.size() - 1 - i; j++) {
                int index1 = options.get(j).getIndex();
                int index2 = options.get(j+1).getIndex();
                if(index1 > index2) {
                    AuthenticationOptionsData option1 = options.get(j);
                    AuthenticationOptionsData option2 = options.get(j+1);
                    options.remove(j);
                    options.add(j, option2);
                    options.remove(j+1);
                    options.add(j + 1, option1);
                }
            }
        }
    }

    /**
     * Questions are sorted first, then each question's options are sorted in place.
     */
    public void sortQuestionsAndOptions(List<AuthenticationQuestionData> data) {
        sortQuestions(data);
        for (int i=0; i<data.size(); i++) {
            sortOptions(data.get(i).getOptions());
        }
    }

    /**
     * 跳转到申请成功结果页面
     */
    private void goToResult(String tip) {
        // The status is only raised to at least 310; a higher stored value is kept.
        if (UserPreferences.getInstance(this).getCreditInfoStatus() < 310) {
            UserPreferences.getInstance(this).setCreditInfoStatus(310);
        }
        Intent intent = new Intent(this, CreditInfoDealAfterApplyActivity.class);
        intent.putExtra("success", true);
        // The server's description is kept in preferences as well as passed to the result screen.
        UserPreferences.getInstance(this).setCreditInfoResetMsg(tip);
        intent.putExtra("tip", tip);
        // requestCode is forwarded only when it is 300; otherwise the next screen gets no such
        // extra.
        if (requestCode == 300)
            intent.putExtra("requestCode", 300);
        intent.putExtra("accountId", accountId);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike goToResult, a failure changes neither the stored status nor the stored message.
     */
    private void goToFailResult(String tip) {
        Intent intent = new Intent(this, CreditInfoDealAfterApplyActivity.class);
        intent.putExtra("success", false);
        intent.putExtra("tip", tip);
        if (requestCode == 300)
            intent.putExtra("requestCode", 300);
        intent.putExtra("accountId", accountId);
        startActivity(intent);
        finish();
    }

    /**
     * 提交答案
     */
    public void submitAnswers(){
        String url = UserPreferences.getInstance(this).getZxApplyReportUrl();
        HashMap<String,String> params = CommonParams.buildCommonParams(this);
        params.put("options", getAnswersParam());
        // The apply and re-submit paths differ only in URL; both use AuthCallback, which finishes
        // this activity whatever the outcome.
        new RequestBuilder().url(url).params(params).execute(new AuthCallback());
        progressDialog = Utils.showLoadingDialog(this);
    }
    /**
     * 重新提交答案
     */
    public void submitAnswersAgain(){
        String url = UserPreferences.getInstance(this).getZxApplyResetPwdUrl();
        HashMap<String,String> params = CommonParams.buildCommonParams(this);
        params.put("options", getAnswersParam());
        new RequestBuilder().url(url).params(params).execute(new AuthCallback());
        progressDialog = Utils.showLoadingDialog(this);
    }

    /**
     * 获取所有问题的答案
     */
    private String getAnswersParam(){
        // Each answer is followed by "o" and the last one is dropped. Answers 2, 1 and 3 give
        // "2o1o3", and an empty list gives "".
        StringBuffer buffer = new StringBuffer();
        for (AuthenticationQuestionData question : questions) {
            buffer.append(question.getAnswer()).append("o");
        }
        return buffer.length() == 0 ? "" : buffer.substring(0, buffer.length() - 1);
    }

    /**
     * Unlike startCountDown, this replaces the questions field with the freshly parsed list before
     * binding it.
     */
    private void showQuestions(List<AuthenticationQuestionData> data) {
        if (countDownThread != null && countDownThread.isAlive()) {
            countDownThread.cancel();
        }
        countDownThread = new CountdownThread(600, handler);
        countDownThread.start();
        contentView.setVisibility(View.VISIBLE);
        this.questions = data;
        questionAdapter.replaceData(this.questions);
    }

    final void showNetError(String msg) {
        // When a network is available, the no-data view is shown, otherwise the network-error
        // view. The hint is set either way, but it sits inside the no-data view, so it is seen
        // only in the first case.
        if (Utils.isNetworkAvailable(this)) {
            netErrorView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            netErrorView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        noDataHint.setText(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping either error view fetches fresh questions without iskeep and hides both
            // views until the new reply arrives.
            case R.id.opencardlist_nodata://重新获取题目
            case R.id.opencardlist_neterror:
                requestQuestions("");
                netErrorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                break;
            case R.id.header_back:
                finish();
                break;
            case R.id.submit_btn:
                if (checkAllAnswered()) {
                    if (requestCode == 0) {
                        submitAnswers();
                    } else if (requestCode == 300) {
                        submitAnswersAgain();
                    }
                }
                break;
        }
    }

    /**
     * 校验是否已经回答完所有的问题
     */
    public boolean checkAllAnswered(){
        boolean result = false;
        for(int i=0; i<questions.size(); i++){
            AuthenticationQuestionData questionData = questions.get(i);
            // An answer of zero or less counts as unanswered. The first such question shows a
            // toast and scrolls to its position, and an empty list passes.
            if(questionData.getAnswer() <=0){
                showToast("题目未答完");
                questionList.smoothScrollToPosition(i);
                return result;
            }
        }
        result = true;
        return result;
    }

    final void showTimeoutDialog() {
        PopDialog.PopDialogBuilder builder = new PopDialog.PopDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("答题已超时，是否重新获取题目？");
        builder.setPositiveButton("重新获取", new ClearInputDialogListener(this));
        builder.setNegativeButton("放弃答题", new ExitDialogListener(this));
        // The dialog is built only on the first call. Later calls reuse it, with the listeners
        // from that first call, and skip show while it is still visible.
        if (timeoutDialog == null) {
            timeoutDialog = builder.create();
            timeoutDialog.setCanceledOnTouchOutside(false);
        }
        if (!timeoutDialog.isShowing()) {
            timeoutDialog.show();
        }
    }

    final void showDuplicateDialog() {
        PopDialog.PopDialogBuilder builder = new PopDialog.PopDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("您的个人信用信息产品已存在。若继续申请查询，现有的个人信用信息产品将不再保留，是否继续？");
        builder.setPositiveButton("继续申请", new ResetStatusDialogListener(this));
        builder.setNegativeButton("放弃申请", new CloseDialogListener(this));
        // Same build-once, show-if-hidden handling as the timeout dialog.
        if (duplicateDialog == null) {
            duplicateDialog = builder.create();
            duplicateDialog.setCanceledOnTouchOutside(false);
        }
        if (!duplicateDialog.isShowing()) {
            duplicateDialog.show();
        }
    }

    /**
     * onError and onMessage both lead to the failure screen. onResponse always leads to the
     * success screen with the reply's description, without checking its code.
     */
    class AuthCallback extends ResultCallback<XmlHelperData> {
        @Override
        public void onError(Request request, Exception e) {
            goToFailResult("请求失败");
        }

        @Override
        public void onResponse(XmlHelperData result) {
            goToResult(result.getDesc());
        }

        @Override
        public void onMessage(String errorMsg) {
            goToFailResult(errorMsg);
        }

        @Override
        public void onAfter() {
            // Dismisses the loading dialog that submitAnswers or submitAnswersAgain stored in
            // progressDialog.
            if (CreditInfoAuthenticationActivity.this.progressDialog != null)
                CreditInfoAuthenticationActivity.this.progressDialog.dismiss();
        }
    }

}
