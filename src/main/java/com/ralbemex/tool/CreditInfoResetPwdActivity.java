/*
 * Resets the credit account password in two steps. The user requests an SMS code for a phone
 * number, which also starts a 60-tick countdown on the handler, then submits the code with the new
 * password typed twice. The reply either carries code "2" with a message forwarded to the handler
 * as what 2, or security questions with options. Those are sorted by index and handed to the
 * authentication screen, and this screen finishes. It also listens on the default EventBus and
 * closes when any Integer event arrives.
 */
package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crypto.codec.util.CredentialEncoder;
import com.ralbemex.common.CountdownThread;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.AuthenticationOptionsData;
import com.ralbemex.data.AuthenticationQuestionData;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

import org.xmlpull.v1.XmlPullParser;

public class CreditInfoResetPwdActivity extends BaseActivity implements View.OnClickListener{
    private String phoneNum;
    private EditText phoneNumView;
    private EditText authCodeView;
    private EditText passwordView;
    private EditText passwordConfirmView;
    private String authCode;
    private String confirmPassword;
    private String password;
    TextView requestAuthCodeView;
    TextView checkTipView;
    /**
     * When true, the phone watcher keeps the request button disabled even for a valid number.
     */
    boolean counting=false;
    TextView countDownView;
    /**
     * Only one countdown runs at a time: startCountDown cancels the previous one, and onStop
     * cancels a running one.
     */
    CountdownThread countDown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_reset_pwd);
        phoneNum=getIntent().getStringExtra("phoneNum");
        initViews();
        // Paired with unregister in onDestroy, so events reach this screen only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isAlive skips a countdown that never started or already finished.
        if(countDown!=null&&countDown.isAlive()){
            countDown.cancel();
        }
    }

    /**
     * Any Integer event, whatever its value, closes this screen, delivered on the main thread by
     * EventBus's naming rule.
     */
    public void onEventMainThread(Integer resultCode){
        finish();
    }

    private void initViews(){
        TextView titleView=(TextView)findViewById(R.id.header_title);
        TextView headerRightView=(TextView)findViewById(R.id.header_right);
        titleView.setText("密码重置");
        headerRightView.setText("注册");
        headerRightView.setTextColor(getResources().getColor(R.color.credit_info_btn_bg));
        headerRightView.setOnClickListener(this);
        headerRightView.setVisibility(View.VISIBLE);
        findViewById(R.id.header_back).setOnClickListener(this);
        passwordView=(EditText)findViewById(R.id.password);
        passwordConfirmView=(EditText)findViewById(R.id.password_confirm);
        phoneNumView=(EditText)findViewById(R.id.phone_num);
        authCodeView=(EditText)findViewById(R.id.authcode);
        requestAuthCodeView=(TextView)findViewById(R.id.request_authcode);
        requestAuthCodeView.setOnClickListener(this);
        countDownView=(TextView)findViewById(R.id.count_down);
        checkTipView=(TextView)findViewById(R.id.check_tip);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        bindPhoneInput();
    }

    /**
     * The prefill is set before the watcher is attached, so the prefill itself does not run
     * afterTextChanged.
     */
    public void bindPhoneInput(){
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumView.setText(phoneNum);
        }
        phoneNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // Example: "13812345678" enables the button, while "12812345678" fails the
                // second-digit rule and disables it.
                if (phonePattern.matcher(number).matches() && !counting) {
                    requestAuthCodeView.setEnabled(true);
                    requestAuthCodeView.setBackgroundResource(R.drawable.credit_info_btn_bg);
                }else{
                    requestAuthCodeView.setEnabled(false);
                    requestAuthCodeView.setBackgroundResource(R.drawable.credit_info_btn_bg_disable);
                }
            }
        });
    }

    /**
     * Checks run in order: password, confirmation, equality, then code; only the first failure's
     * message is shown. Values read here are kept in fields for submitPasswordReset. The phone
     * field is not checked.
     */
    private boolean validateInput(){
        boolean passed = false;
        password=passwordView.getText().toString();
        if(TextUtils.isEmpty(password)){
            checkTipView.setVisibility(View.VISIBLE);
            checkTipView.setText("请输入密码");
        }else{
            confirmPassword=passwordConfirmView.getText().toString();
            if(TextUtils.isEmpty(confirmPassword)){
                checkTipView.setVisibility(View.VISIBLE);
                checkTipView.setText("请输入确认密码");
            }else if(!confirmPassword.equals(password)){
                checkTipView.setVisibility(View.VISIBLE);
                checkTipView.setText("确认密码与密码不一致");
            }else{
                authCode=authCodeView.getText().toString();
                if(TextUtils.isEmpty(authCode)){
                    checkTipView.setVisibility(View.VISIBLE);
                    checkTipView.setText("请输入验证码");
                }else{
                    checkTipView.setVisibility(View.INVISIBLE);
                    passed=true;
                }
            }
        }
        return passed;
    }

    /**
     * Depends on the fields set by a successful validateInput, so it must be called only after
     * that returns true. Both passwords are encoded before sending, while the code goes as plain
     * text.
     */
    public void submitPasswordReset(){
        UserPreferences user= UserPreferences.getInstance(this);
        String url=user.getZxGetResetQuestionsUrl();
        HashMap<String,String>params= CommonParams.buildCommonParams(this);
        params.put("password", CredentialEncoder.encode(password));
        params.put("confirmpassword", CredentialEncoder.encode(confirmPassword));
        params.put("code", authCode);
        params.put("client","0");
        new RequestBuilder().url(url).params(params).execute(new ResetPwdCallback(this));
        progressDialog= Utils.showLoadingDialog(this);
    }
    private List<AuthenticationQuestionData> questionList;
    /**
     * Options attach to the most recent question. If an options element comes first, optionsList
     * is still null and the exception is only printed, so no message is sent and the screen stays
     * open.
     */
    public void parseQuestions(XmlHelperData xmlHelperData){
        try{
            // Code "2" skips parsing entirely; its description is shown through the handler as
            // message 2.
            if("2".equals(xmlHelperData.getCode())){
                Message msg=Message.obtain();
                msg.what=2;
                msg.obj=xmlHelperData.getDesc();
                handler.sendMessage(msg);
            }else{
                XmlPullParser xmlPullParser=xmlHelperData.getParser();
                int evtType=xmlPullParser.getEventType();
                String name;
                AuthenticationQuestionData questionData;
                List<AuthenticationOptionsData> optionsList=null;
                AuthenticationOptionsData optionData;
                List<AuthenticationQuestionData> recordList=new ArrayList<AuthenticationQuestionData>();
                while(XmlPullParser.END_DOCUMENT!=evtType){
                    name=xmlPullParser.getName();
                    switch(evtType){
                        case XmlPullParser.START_TAG:
                            if("question".equals(name)){
                                questionData=new AuthenticationQuestionData();
                                questionData.setQuestion(xmlPullParser.getAttributeValue(null, "value"));
                                // The quesnum value becomes the sort key used by sortQuestions.
                                questionData.setIndex(Integer.parseInt(xmlPullParser.getAttributeValue(null, "quesnum")));
                                optionsList=new ArrayList<AuthenticationOptionsData>();
                                questionData.setOptions(optionsList);
                                recordList.add(questionData);
                            }else if("options".equals(name)){
                                optionData=new AuthenticationOptionsData();
                                optionData.setOption(xmlPullParser.getAttributeValue(null, "value"));
                                optionData.setIndex(Integer.parseInt(xmlPullParser.getAttributeValue(null, "num")));
                                optionsList.add(optionData);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                        case XmlPullParser.TEXT:
                        default:
                            break;
                    }
                    evtType=xmlPullParser.next();
                }
                //给所有问题和选项排序
                sortAll(recordList);
                openAuthentication(recordList);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //给问题排序
    public void sortQuestions(List<AuthenticationQuestionData> recordList){
        // Bubble sort by ascending index, in place; equal indexes keep their order. Example:
        // indexes [3,1,2] become [1,3,2], then [1,2,3] in the first pass. A swap is done by
        // removing and re-inserting both elements at j and j+1.
        for(int i=0;i<recordList.size()-1;i++){
            for(int j=0;j<recordList.size()-1-i;j++){
                if(recordList.get(j).getIndex()>recordList.get(j+1).getIndex()){
                    AuthenticationQuestionData temp1=recordList.get(j);
                    AuthenticationQuestionData temp2=recordList.get(j+1);
                    recordList.remove(j);
                    recordList.add(j, temp2);
                    recordList.remove(j+1);
                    recordList.add(j+1, temp1);
                }
            }
        }
    }

    //给选择项排序
    public void sortOptions(List<AuthenticationOptionsData> recordList){
        // The same in-place bubble sort as sortQuestions, keyed on each option's num value.
        for(int i=0;i<recordList.size()-1;i++){
            for(int j=0;j<recordList.size()-1-i;j++){
                if(recordList.get(j).getIndex()>recordList.get(j+1).getIndex()){
                    AuthenticationOptionsData temp1=recordList.get(j);
                    AuthenticationOptionsData temp2=recordList.get(j+1);
                    recordList.remove(j);
                    recordList.add(j, temp2);
                    recordList.remove(j+1);
                    recordList.add(j+1, temp1);
                }
            }
        }
    }

    /**
     * Sorts the questions first, then the options inside each question, so both levels arrive at
     * the authentication screen in ascending index order.
     */
    public void sortAll(List<AuthenticationQuestionData> recordList){
        sortQuestions(recordList);
        for(int i=0;i<recordList.size();i++){
            sortOptions(recordList.get(i).getOptions());
        }
    }

    /**
     * The cast holds because parseQuestions builds an ArrayList. The request code 300 goes as an
     * extra, since the activity is started without a result, and this screen finishes right after.
     */
    private void openAuthentication(List<AuthenticationQuestionData>questionDataList){
        questionList=questionDataList;
        Intent intent=new Intent(this, CreditInfoAuthenticationActivity.class);
        intent.putExtra("requestCode", 300);
        intent.putParcelableArrayListExtra("questionList", (ArrayList<? extends Parcelable>) questionList);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the header_right branch uses this intent.
        Intent intent=new Intent();
        switch(v.getId()){
            case R.id.submit_btn:
                if(validateInput()){
                    submitPasswordReset();
                }
                break;
            // The countdown starts as soon as the request is sent, whatever the server answers.
            case R.id.request_authcode:
                //请求验证码
                requestAuthCode();
                //开启倒数计时
                startCountDown();
                break;
            case R.id.header_back:
                finish();
                break;
            case R.id.header_right:
                intent.setClass(this, CreditInfoRegisterFirstActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void requestAuthCode(){
        UserPreferences user= UserPreferences.getInstance(this);
        String url=user.getZxGetResetActivateCodeUrl();
        HashMap<String,String>params= CommonParams.buildCommonParams(this);
        // The phone is trimmed here, while the enable check matched the untrimmed text.
        params.put("mobileTel", phoneNumView.getText().toString().trim());
        new RequestBuilder().url(url).params(params).execute(new ResetPwdSmsCallback(this));
    }

    /**
     * Cancels any earlier countdown so only one thread posts ticks, starts a 60-count one on the
     * handler, and swaps the request button for the countdown text.
     */
    private void startCountDown(){
        if(countDown!=null){
            countDown.cancel();
        }
        countDown=new CountdownThread(60,handler);
        countDown.start();
        requestAuthCodeView.setVisibility(View.GONE);
        countDownView.setVisibility(View.VISIBLE);
    }

    /**
     * Created at construction as a field initializer, so it exists before any click or countdown
     * uses it.
     */
    private Handler handler=new ResetPwdHandler(this);
    /**
     * Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits, for example
     * "13912345678".
     */
    public Pattern phonePattern = Pattern.compile("^1[34578][0-9]\\d{8}$");
    /**
     * Shown by submitPasswordReset while the reset request runs.
     */
    ProgressDialog progressDialog;
}
