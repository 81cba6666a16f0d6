/*
 * Shows one credit report account, either passed in through the launching intent or fetched from
 * the server. When nothing is passed in, loadAccounts requests the account list, parseAccounts
 * turns each "row" element into an account with four record groups and attaches "details" values
 * to them, then posts the list to the handler with what 65537, or 65539 on any exception.
 * showReportContent picks the account to show and fills the header fields and the four record
 * views. An empty or unmatched result shows the no-data view, and tapping that view or the
 * network-error view starts the load again.
 */
package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.CommonRecordData;
import com.ralbemex.data.CommonalityRecord;
import com.ralbemex.data.CreditInfoAccountData;
import com.ralbemex.data.CreditRecord;
import com.ralbemex.data.LoanRecord;
import com.ralbemex.data.QueryRecord;
import com.ralbemex.data.RecordDetail;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.CreditInfoRecordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CreditInfoReportActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Optional intent extra; when non-empty it selects the account whose login name (the row's
     * cloginname) equals it.
     */
    private String accountId;
    /**
     * Account on screen: taken from the intent, or chosen in showReportContent from the loaded
     * list.
     */
    private CreditInfoAccountData accountData;
    private List<CreditInfoAccountData> accountList;
    private View noDataView;
    private TextView noDataHint;
    private View netErrorView;
    private TextView reportIdView;
    private TextView reportTimeView;
    private TextView badPointsView;
    private TextView nameView;
    private TextView maritalStatusView;
    private TextView idNumView;
    private View contentView;
    private CreditInfoRecordView creditRecordView;
    private CreditInfoRecordView loanRecordView;
    private CreditInfoRecordView commonalityRecordView;
    private CreditInfoRecordView queryRecordView;
    /**
     * Shared by parseAccounts to read creportdate and by showReportContent to print it, so the
     * displayed time uses the same pattern the server sends.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_report);
        accountId = getIntent().getStringExtra("accountId");
        accountData= (CreditInfoAccountData) getIntent().getSerializableExtra("accountData");
        initViews();
        // Without passed-in data the list comes from the network. With it, the single account is
        // wrapped in a list and rendered at once through the same showReportContent path the
        // handler uses, with no request.
        if (accountData == null) {
            loadAccounts();
        }else{
            accountList = new ArrayList<CreditInfoAccountData>();
            accountList.add(accountData);
            // Only obj is read by showReportContent, so what is left unset here.
            Message msg = Message.obtain();
            msg.obj = accountList;
            showReportContent(msg);
        }
    }

    /**
     * Field initializers run at construction, so the handler exists before onCreate can trigger
     * loadAccounts, despite its place in the source.
     */
    Handler handler = new CreditReportHandler(this);

    /**
     * Must run before showReportContent, which dereferences every view field set here.
     */
    private void initViews(){
        ((TextView)findViewById(R.id.header_title)).setText("征信报告");
        contentView = findViewById(R.id.content);
        noDataView = findViewById(R.id.opencardlist_nodata);
        noDataHint = (TextView)noDataView.findViewById(R.id.nodata_hint);
        noDataHint.setText("没有征信账号信息");
        noDataView.setOnClickListener(this);
        netErrorView = findViewById(R.id.opencardlist_neterror);
        netErrorView.setOnClickListener(this);
        reportIdView = (TextView) findViewById(R.id.report_id);
        reportTimeView = (TextView) findViewById(R.id.report_time);
        badPointsView = (TextView) findViewById(R.id.bad_points);
        nameView = (TextView) findViewById(R.id.name);
        maritalStatusView = (TextView) findViewById(R.id.marital_status);
        idNumView = (TextView) findViewById(R.id.id_num);
        creditRecordView = (CreditInfoRecordView) findViewById(R.id.credit_record);
        loanRecordView = (CreditInfoRecordView) findViewById(R.id.loan_record);
        commonalityRecordView = (CreditInfoRecordView) findViewById(R.id.commonality_record);
        queryRecordView = (CreditInfoRecordView) findViewById(R.id.query_record);
        findViewById(R.id.header_back).setOnClickListener(this);
        // Content stays hidden until showReportContent makes it visible, so a failed load never
        // shows empty report fields.
        contentView.setVisibility(View.GONE);
    }

    ProgressDialog progressDialog;
    /**
     * Builds the shared request parameters, starts the request with a callback bound to this
     * activity, then shows the loading dialog and keeps it in progressDialog.
     */
    public void loadAccounts(){
        UserPreferences up=UserPreferences.getInstance(this);
        String api= up.getCreditReferenceUrl();
        HashMap<String,String>params= CommonParams.buildCommonParams(this);
        new RequestBuilder().url(api).params(params).execute(new CreditReportCallback(this));
        progressDialog=Utils.showLoadingDialog(this);
    }

    /**
     * Walks the pull-parser events once. accountData and the four record locals always point at
     * the latest "row", so every "details" element is attached to the row before it. Any exception
     * discards the whole list and posts 65539 instead of a partial result.
     */
    public void parseAccounts(XmlHelperData xmlHelper){
        try{
            XmlPullParser xmlPullParser=xmlHelper.getParser();
            int evtType=xmlPullParser.getEventType();

            String name;
            CreditInfoAccountData accountData=null;
            CreditRecord creditRecord=null;
            LoanRecord loanRecord=null;
            CommonalityRecord commonalityRecord=null;
            QueryRecord queryRecord=null;
            List<CreditInfoAccountData> list=new ArrayList<CreditInfoAccountData>();
            while(XmlPullParser.END_DOCUMENT!=evtType){
                // getName is null for non-tag events; the equals checks below then simply fail.
                name=xmlPullParser.getName();
                switch(evtType){
                    case XmlPullParser.START_TAG:
                        // Each row gets fresh record objects linked to it. Adding it to the list
                        // before its fields are filled is fine, because the list holds the same
                        // reference.
                        if("row".equals(name)){
                            accountData=new CreditInfoAccountData();
                            creditRecord=new CreditRecord(this);
                            loanRecord=new LoanRecord(this);
                            commonalityRecord=new CommonalityRecord(this);
                            queryRecord=new QueryRecord(this);
                            accountData.setCreditRecord(creditRecord);
                            accountData.setLoanRecord(loanRecord);
                            accountData.setCommonalityRecord(commonalityRecord);
                            accountData.setQueryRecord(queryRecord);
                            list.add(accountData);
                            // Every parsed row is given a report count of 1.
                            accountData.setReportNum(1);
                            accountData.setAccount(xmlPullParser.getAttributeValue(null, "cloginname"));
                            accountData.setReportId(xmlPullParser.getAttributeValue(null, "creportno"));
                            // A date that fails to parse only skips setting the update time, and
                            // the row is still kept. showReportContent prints an empty string when
                            // that time is null.
                            try {
                                accountData.setLastUpdateTime(
                                        dateFormat.parse(xmlPullParser.getAttributeValue(null, "creportdate")));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Integer.parseInt throws NumberFormatException on a missing (null) or
                            // non-numeric attribute. That ends the whole parse in the 65539 error
                            // message, and the same applies to every count below.
                            accountData.setBadPointsNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "itotaldefault")));
                            accountData.setName(xmlPullParser.getAttributeValue(null, "crealname"));
                            accountData.setMaritalStatus(xmlPullParser.getAttributeValue(null, "cmarstatus"));
                            accountData.setIdCardNum(xmlPullParser.getAttributeValue(null, "cidcard"));
                            accountData.setIdCardType(xmlPullParser.getAttributeValue(null, "cidtype"));

                            // Credit-card counts from the row's attributes: accounts, closed,
                            // overdue, seriously overdue and guarantees.
                            creditRecord.setAccountNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "icreditcc")));
                            creditRecord.setCloseNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "icreditcu")));
                            creditRecord.setOverdueNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "icreditco")));
                            creditRecord.setSeriousOverdueNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "icreditcso")));
                            creditRecord.setAssuranceNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "icreditcg")));

                            loanRecord.setAccountNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "iloanc")));
                            loanRecord.setCloseNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "iloanu")));
                            loanRecord.setOverdueNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "iloano")));
                            loanRecord.setSeriousOverdueNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "iloanso")));
                            loanRecord.setAssuranceNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "iloang")));

                            commonalityRecord.setOwingTaxesNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "iot")));
                            commonalityRecord.setCivilJudgeNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "icj")));
                            commonalityRecord.setEnforceNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "ice")));
                            commonalityRecord.setAdministrativeNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "iap")));
                            commonalityRecord.setTelecomNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "ita")));

                            // The query record keeps only two counts, personal and organization
                            // queries.
                            queryRecord.setPersonalNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "ipi")));
                            queryRecord.setOrganizationNum(Integer.parseInt(xmlPullParser.getAttributeValue(null, "imi")));
                        }else if("details".equals(name)){
                            //按itype把明细加到当前账号对应记录的明细列表
                            switch(Integer.parseInt(xmlPullParser.getAttributeValue(null, "itype"))){
                                // The itype mapping is: 0–2 go to credit detail entries 0–2, 3–4
                                // to query entries 0–1, 5–6 to loan entries 0–1, and 7–11 to
                                // commonality entries 0–4. For example, itype 8 appends its value
                                // to commonality entry 1. A value is dropped when the target
                                // detail list is empty, and any other itype is ignored.
                                case 0:
                                    if(Utils.isNotEmpty(accountData.getCreditRecord().getRecordDetailList())){
                                        accountData.getCreditRecord().getRecordDetailList().get(0).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 1:
                                    if(Utils.isNotEmpty(accountData.getCreditRecord().getRecordDetailList())){
                                        accountData.getCreditRecord().getRecordDetailList().get(1).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 2:
                                    if(Utils.isNotEmpty(accountData.getCreditRecord().getRecordDetailList())){
                                        accountData.getCreditRecord().getRecordDetailList().get(2).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 3:
                                    // Codes 3 and 4 belong to the query record, although it is
                                    // bound to the fourth view.
                                    if(Utils.isNotEmpty(accountData.getQueryRecord().getRecordDetailList())){
                                        accountData.getQueryRecord().getRecordDetailList().get(0).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 4:
                                    if(Utils.isNotEmpty(accountData.getQueryRecord().getRecordDetailList())){
                                        accountData.getQueryRecord().getRecordDetailList().get(1).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 5:
                                    if(Utils.isNotEmpty(accountData.getLoanRecord().getRecordDetailList())){
                                        accountData.getLoanRecord().getRecordDetailList().get(0).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 6:
                                    if(Utils.isNotEmpty(accountData.getLoanRecord().getRecordDetailList())){
                                        accountData.getLoanRecord().getRecordDetailList().get(1).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 7:
                                    if(Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())){
                            accountData.getCommonalityRecord().getRecordDetailList().get(0).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 8:
                                    if(Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())){
                            accountData.getCommonalityRecord().getRecordDetailList().get(1).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 9:
                                    if(Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())){
                            accountData.getCommonalityRecord().getRecordDetailList().get(2).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 10:
                                    if(Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())){
                            accountData.getCommonalityRecord().getRecordDetailList().get(3).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                                case 11:
                                    if(Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())){
                            accountData.getCommonalityRecord().getRecordDetailList().get(4).getDetailList().add(
                                                xmlPullParser.getAttributeValue(null, "value"));
                                    }
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Advances to the next event. END_DOCUMENT stops the loop, so the list is posted
                // only after the whole document is read.
                evtType=xmlPullParser.next();
            }
            // 65537 marks a successful parse; the list may be empty if the response has no "row"
            // elements.
            Message msg= Message.obtain();
            msg.what=65537;
            msg.obj=list;
            handler.sendMessage(msg);
        }catch(Exception e){
            e.printStackTrace();
            // Posted for any failure during parsing, including a bad count attribute.
            handler.sendEmptyMessage(65539);
        }
    }

    /**
     * Called by the handler with the parsed list, and from onCreate with the single passed-in
     * account. msg.obj must hold a List of account data.
     */
    final void showReportContent(Message msg){
        contentView.setVisibility(View.VISIBLE);
        accountList= (List<CreditInfoAccountData>) msg.obj;
        if(Utils.isNotEmpty(accountList)){
            if(!TextUtils.isEmpty(accountId)){//如果有账号id，找出相同accountId的accountInfo，找不到则不显示
                for(CreditInfoAccountData accountData:accountList){
                    // The first match wins when several rows share the same login name.
                    if(accountId.equals(accountData.getAccount())){
                        this.accountData=accountData;
                        break;
                    }
                }
                // this.accountData may already hold intent data, so this branch only fires when
                // nothing was passed in and no row matched. For example, an accountId of "abc"
                // against rows "x" and "y" shows the no-data view.
                if (this.accountData == null) {
                    contentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
            }else{
                // With no accountId, the first row is shown and any others are ignored.
                accountData = accountList.get(0);
            }
            reportIdView.setText(accountData.getReportId());
            reportTimeView.setText(accountData.getLastUpdateTime() == null ? "" : dateFormat.format(accountData.getLastUpdateTime()));
            badPointsView.setText(accountData.getBadPointsNum()+"条违约记录");
            // The count turns red only when it is above zero.
            if(accountData.getBadPointsNum()>0){
                badPointsView.setTextColor(getResources().getColor(R.color.credit_red));
            }
            nameView.setText(accountData.getName());
            maritalStatusView.setText(accountData.getMaritalStatus());
            idNumView.setText(accountData.getIdCardNum());
            CreditRecord creditRecord=accountData.getCreditRecord();
            // Parsed rows always carry all four records, so the hiding branches only take effect
            // for account data passed through the intent.
            if(creditRecord!=null){
                bindRecordView("信用卡记录",creditRecord.getRecordDataList(),creditRecord.getRecordDetailList(),creditRecordView);
            }else{
                creditRecordView.setVisibility(View.GONE);
            }
            LoanRecord loanRecord=accountData.getLoanRecord();
            if(loanRecord!=null){
                bindRecordView("贷款记录",loanRecord.getRecordDataList(),loanRecord.getRecordDetailList(),loanRecordView);
            }else{
                loanRecordView.setVisibility(View.GONE);
            }
            CommonalityRecord commonalityRecord=accountData.getCommonalityRecord();
            if(commonalityRecord!=null){
                bindRecordView("公共记录",commonalityRecord.getRecordDataList(),commonalityRecord.getRecordDetailList(),commonalityRecordView);
            }else{
                commonalityRecordView.setVisibility(View.GONE);
            }
            QueryRecord queryRecord=accountData.getQueryRecord();
            if(queryRecord!=null){
                bindRecordView("查询记录",queryRecord.getRecordDataList(),queryRecord.getRecordDetailList(),queryRecordView);
            }else{
                queryRecordView.setVisibility(View.GONE);
            }
        }else{
            contentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives a record view its title, summary rows and detail lists in one call, shared by all four
     * record groups.
     */
    private void bindRecordView(String title, List<CommonRecordData> recordDataList, List<RecordDetail> recordDetailList, CreditInfoRecordView recordView){
        recordView.setTitle(title);
        recordView.setRecordDataList(recordDataList);
        recordView.setDetailData(recordDetailList);
    }

    /**
     * Chooses the placeholder by connectivity: with no network the error view is shown, otherwise
     * a failed load is shown as "no data". msg is not read.
     */
    final void showNetError(Message msg) {
        if(!Utils.isNetworkAvailable(CreditInfoReportActivity.this)){
            netErrorView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else{
            netErrorView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: back closes, the two placeholders retry, and add_btn opens
        // the login screen.
        switch(v.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.opencardlist_nodata:
            case R.id.opencardlist_neterror:
                // Retry reuses the full load, and both placeholders are hidden while the new
                // request runs.
                loadAccounts();
                netErrorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                break;
            case R.id.add_btn:
                Intent intent=new Intent(CreditInfoReportActivity.this, CreditInfoLoginActivity.class);
                // initAccount is passed as false to the login screen.
                intent.putExtra("initAccount", false);
                startActivity(intent);
                break;
        }
    }
}
