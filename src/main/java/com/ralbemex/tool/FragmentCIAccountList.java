package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.adapter.CreditAccountAdapter;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.CommonalityRecord;
import com.ralbemex.data.CreditInfoAccountData;
import com.ralbemex.data.CreditRecord;
import com.ralbemex.data.LoanRecord;
import com.ralbemex.data.QueryRecord;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 征信账号列表
 */
public class FragmentCIAccountList extends Fragment implements View.OnClickListener {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ListView accountList;
    private CreditAccountAdapter adapter;
    private List<CreditInfoAccountData> accountDataList;
    private TextView noDataHint;

    private View noDataView;
    private View netErrorView;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_credit_info_account_list, container, false);
        initViews(rootView);
        loadAccounts();
        ensureMinimumStatus();
        return rootView;
    }

    private void initViews(View rootView) {

        ((TextView)rootView.findViewById(R.id.header_title)).setText("征信中心");
        accountList = (ListView)rootView.findViewById(R.id.account_list);
        adapter = new CreditAccountAdapter(getActivity());
        accountList.setAdapter(adapter);

        noDataView=  rootView.findViewById(R.id.opencardlist_nodata);
        noDataHint = (TextView)noDataView.findViewById(R.id.nodata_hint);
        noDataHint.setText("没有征信账号信息");
        noDataView.setOnClickListener(this);
        netErrorView=  rootView.findViewById(R.id.opencardlist_neterror);
        netErrorView.setOnClickListener(this);
        View backButton = rootView.findViewById(R.id.header_back);
        backButton.setVisibility(View.GONE);

        rootView.findViewById(R.id.add_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opencardlist_nodata:
            case R.id.opencardlist_neterror:
                loadAccounts();
                netErrorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                break;
            case R.id.add_btn:
                Intent addIntent = new Intent(getActivity(), CreditInfoLoginActivity.class);
                addIntent.putExtra("initAccount", false);
                addIntent.putExtra("requestCode", 2000);
                startActivity(addIntent);

                break;
        }
    }

    /**
     * 加载账户
     */
    public void loadAccounts() {
        String queryListUrl = UserPreferences.getInstance(getActivity()).getCreditReferenceUrl();

        HashMap<String, String> map = CommonParams.buildCommonParams(getActivity());

        new RequestBuilder().url(queryListUrl).params(map).execute(new AccountListCallback(this));
        progressDialog = Utils.showLoadingDialog(getActivity());
    }

    /**
     * 征信状态低于400时置为400
     */
    public void ensureMinimumStatus() {
        if(UserPreferences.getInstance(getActivity()).getCreditInfoStatus() < 400) {
            UserPreferences.getInstance(getActivity()).setCreditInfoStatus(400);
        }
    }

    public void parseAccounts(XmlHelperData xmlResponse) {

        try {
            XmlPullParser parser = xmlResponse.getParser();
            int event = parser.getEventType();
            CreditInfoAccountData accountData = null;
            CreditRecord creditRecord;
            LoanRecord loanRecord;
            CommonalityRecord commonalityRecord;
            QueryRecord queryRecord;
                List<CreditInfoAccountData> accountList = new ArrayList<CreditInfoAccountData>();
                while (XmlPullParser.END_DOCUMENT!=event){
                    String tag = parser.getName();
                    switch (event){
                        case XmlPullParser.START_TAG:
                            if ("row".equals(tag)) {
                                accountData = new CreditInfoAccountData();
                                creditRecord = new CreditRecord(getActivity());
                                loanRecord = new LoanRecord(getActivity());
                                commonalityRecord = new CommonalityRecord(getActivity());
                                queryRecord = new QueryRecord(getActivity());
                                accountData.setCreditRecord(creditRecord);
                                accountData.setLoanRecord(loanRecord);
                                accountData.setCommonalityRecord(commonalityRecord);
                                accountData.setQueryRecord(queryRecord);
                                accountList.add(accountData);

                                //创建账户列表
                                //仅仅记录了一个数量
                                accountData.setReportNum(1);
                                accountData.setAccount(parser.getAttributeValue(null, "cloginname"));
                                accountData.setReportId(parser.getAttributeValue(null, "creportno"));
                                try {
                                    accountData.setLastUpdateTime(CreditInfoReportActivity.dateFormat.parse(parser.getAttributeValue(null, "creportdate")));
                                }catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                accountData.setBadPointsNum(Integer.parseInt(parser.getAttributeValue(null, "itotaldefault")));
                                accountData.setName(parser.getAttributeValue(null, "crealname"));
                                accountData.setMaritalStatus(parser.getAttributeValue(null, "cmarstatus"));
                                accountData.setIdCardNum(parser.getAttributeValue(null, "cidcard"));
                                accountData.setIdCardType(parser.getAttributeValue(null, "cidtype"));

                                creditRecord.setAccountNum(Integer.parseInt(parser.getAttributeValue(null, "icreditcc")));
                                creditRecord.setCloseNum(Integer.parseInt(parser.getAttributeValue(null, "icreditcu")));
                                creditRecord.setOverdueNum(Integer.parseInt(parser.getAttributeValue(null, "icreditco")));
                                creditRecord.setSeriousOverdueNum(Integer.parseInt(parser.getAttributeValue(null, "icreditcso")));
                                creditRecord.setAssuranceNum(Integer.parseInt(parser.getAttributeValue(null, "icreditcg")));

                                loanRecord.setAccountNum(Integer.parseInt(parser.getAttributeValue(null, "iloanc")));
                                loanRecord.setCloseNum(Integer.parseInt(parser.getAttributeValue(null, "iloanu")));
                                loanRecord.setOverdueNum(Integer.parseInt(parser.getAttributeValue(null, "iloano")));
                                loanRecord.setSeriousOverdueNum(Integer.parseInt(parser.getAttributeValue(null, "iloanso")));
                                loanRecord.setAssuranceNum(Integer.parseInt(parser.getAttributeValue(null, "iloang")));
                                commonalityRecord.setOwingTaxesNum(Integer.parseInt(parser.getAttributeValue(null, "iot")));
                                commonalityRecord.setCivilJudgeNum(Integer.parseInt(parser.getAttributeValue(null, "icj")));
                                commonalityRecord.setEnforceNum(Integer.parseInt(parser.getAttributeValue(null, "ice")));
                                commonalityRecord.setAdministrativeNum(Integer.parseInt(parser.getAttributeValue(null, "iap")));
                                commonalityRecord.setTelecomNum(Integer.parseInt(parser.getAttributeValue(null, "ita")));
                                queryRecord.setPersonalNum(Integer.parseInt(parser.getAttributeValue(null, "ipi")));
                                queryRecord.setOrganizationNum(Integer.parseInt(parser.getAttributeValue(null, "imi")));

                            }else if ("details".equals(tag)) {
                                //按itype把明细加入对应记录的明细列表
                                String detailType = parser.getAttributeValue(null, "itype");
                                switch (Integer.parseInt(detailType)) {
                                    case 0:
                                        if (Utils.isNotEmpty(accountData.getCreditRecord().getRecordDetailList())) {
                                            accountData.getCreditRecord().getRecordDetailList().get(0).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 1:
                                        if (Utils.isNotEmpty(accountData.getCreditRecord().getRecordDetailList())) {
                                            accountData.getCreditRecord().getRecordDetailList().get(1).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 2:
                                        if (Utils.isNotEmpty(accountData.getCreditRecord().getRecordDetailList())) {
                                            accountData.getCreditRecord().getRecordDetailList().get(2).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 3:
                                        if (Utils.isNotEmpty(accountData.getQueryRecord().getRecordDetailList())) {
                                            accountData.getQueryRecord().getRecordDetailList().get(0).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 4:
                                        if (Utils.isNotEmpty(accountData.getQueryRecord().getRecordDetailList())) {
                                            accountData.getQueryRecord().getRecordDetailList().get(1).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 5:
                                        if (Utils.isNotEmpty(accountData.getLoanRecord().getRecordDetailList())) {
                                            accountData.getLoanRecord().getRecordDetailList().get(0).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 6:
                                        if (Utils.isNotEmpty(accountData.getLoanRecord().getRecordDetailList())) {
                                            accountData.getLoanRecord().getRecordDetailList().get(1).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 7:
                                        if (Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())) {
                                            accountData.getCommonalityRecord().getRecordDetailList().get(0).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 8:
                                        if (Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())) {
                                            accountData.getCommonalityRecord().getRecordDetailList().get(1).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 9:
                                        if (Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())) {
                                            accountData.getCommonalityRecord().getRecordDetailList().get(2).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 10:
                                        if (Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())) {
                                            accountData.getCommonalityRecord().getRecordDetailList().get(3).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                    case 11:
                                        if (Utils.isNotEmpty(accountData.getCommonalityRecord().getRecordDetailList())) {
                                            accountData.getCommonalityRecord().getRecordDetailList().get(4).getDetailList().add(parser.getAttributeValue(null, "value"));
                                        }
                                        break;
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    event = parser.next();
                } //while
            Message msg = Message.obtain();
            msg.what = 65537;
            msg.obj = accountList;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler handler = new AccountListHandler(this);

    final void showResultList(Message msg) {

        accountList.setVisibility(View.VISIBLE);
        accountDataList = (List<CreditInfoAccountData>)msg.obj;
        if (Utils.isNotEmpty(accountDataList)) {
            adapter.replaceData(accountDataList);
        } else {
            updateEmptyState();
        }

    }

    final void updateEmptyState() {

        accountList.setVisibility(View.GONE);
        if (Utils.isNetworkAvailable(getActivity())) {
            netErrorView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            netErrorView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }
}
