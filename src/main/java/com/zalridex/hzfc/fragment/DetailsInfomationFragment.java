/*
 * Shows one customer's detail record and lets the user edit three groups of it through separate
 * editor activities, saving each change to a server. onCreateView parses the record from the
 * "response" argument, fills the views, then loads the option tag lists from a cached preference
 * or, failing that, from the server with request 101. Each tag list keeps a checked index that is
 * first set to match the record, then replaced by what an editor returns in onActivityResult; the
 * chosen codes are posted with request 102, 103 or 104. onResponse copies the saved codes into the
 * views and into baseInfoEntity so that the next edit starts from them. Personal-profile edits
 * come back with result code 585 and are applied locally and passed on through
 * UpdateCustInfoInter.
 */
package com.zalridex.hzfc.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.EditBuyingIntentionActivity;
import com.zalridex.hzfc.EditConditionActivity;
import com.zalridex.hzfc.EditOptionalActivity;
import com.zalridex.hzfc.PersonalIntroductionActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.BaseInfoRecordBean;
import com.zalridex.hzfc.bean.CustomDetailsBean;
import com.zalridex.hzfc.bean.DetailsBean;
import com.zalridex.hzfc.bean.SpotRecordBean;
import com.zalridex.hzfc.inter.UpdateCustInfoInter;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.StringUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network results arrive through onResponse and onErrorResponse, and both tell requests apart only
 * by the integer id given to getPostRequest: 101 for tags, 102 to 104 for the three kinds of
 * update.
 */
public class DetailsInfomationFragment extends Fragment implements NetWorkRequest.NetWorkListener {

    /**
     * Extra key under which the whole dataEntity is handed to PersonalIntroductionActivity.
     */
    public static final String ONE = "one";
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.remark_name_tv)
    TextView remarkNameTv;
    @Bind(R.id.client_source_tv)
    TextView clientSourceTv;
    @Bind(R.id.intention_edit_tv)
    TextView intentionEditTv;
    @Bind(R.id.buy_intention_tv)
    TextView buyIntentionTv;
    @Bind(R.id.intention_type_tv)
    TextView intentionTypeTv;
    @Bind(R.id.intention_area_tv)
    TextView intentionAreaTv;
    @Bind(R.id.intention_floor_tv)
    TextView intentionFloorTv;
    @Bind(R.id.intention__most_atten_tv)
    TextView intentionMostAttenTv;
    @Bind(R.id.intention_condition_tv)
    TextView intentionConditionTv;
    @Bind(R.id.budget_tv)
    TextView budgetTv;
    @Bind(R.id.buy_purpose_tv)
    TextView buyPurposeTv;
    @Bind(R.id.residence_address_tv)
    TextView residenceAddressTv;
    @Bind(R.id.workplace_tv)
    TextView workplaceTv;
    @Bind(R.id.job_type_tv)
    TextView jobTypeTv;
    @Bind(R.id.age_bracket_tv)
    TextView ageBracketTv;
    @Bind(R.id.marital_status_tv)
    TextView maritalStatusTv;
    @Bind(R.id.family_structure_tv)
    TextView familyStructureTv;
    @Bind(R.id. intention_optional_tv)
    TextView intentionOptionalTv;
    @Bind(R.id.cognitive_channel_tv)
    TextView cognitiveChannelTv;
    @Bind(R.id.spot_record_birthday_tv)
    TextView spotRecordBirthdayTv;
    @Bind(R.id.spot_record_idcard_tv)
    TextView spotRecordIdcardTv;
    @Bind(R.id.spot_record_remark_tv)
    TextView spotRecordRemarkTv;
    /**
     * One request code serves all four editor launches; onActivityResult tells the editors apart
     * by resultCode instead.
     */
    private static final int REQUEST_CODE_EIDT = 11111;
    /**
     * Collects the display values chosen in the editors (getCheckedValue), while the request
     * bodies carry the matching codes (getCheckedCode).
     */
    private BaseInfoRecordBean baseInfo = new BaseInfoRecordBean();

    private int intentionItem = -1;//购房意向选中选项
    private int typeItem = -1;//意向类型选中选项
    private int areaItem = -1;//意向区域选中选项
    private int floorItem = -1;//意向楼层选中选项
    private int mostAttenItem = -1;//最关注选中选项
    /**
     * Raw JSON of the customer record taken from the fragment arguments.
     */
    private String response;
    private NetWorkRequest mNetwork;
    private StringRequest mRequest;
    private String response1;
    private SpotRecordBean spotRecordBean;
    /**
     * Read by position: 0 intent, 1 intent mode, 2 area, 3 floor, 4 most-attended;
     * resetCustomIntent, onActivityResult case 73 and onResponse 102 all use this order.
     */
    private List<SpotRecordBean.SpotRecordEntity> customIntent;//基本信息
    /**
     * Read by position: 0 ysfy, 1 gfyt, 2 gzhy, 3 nld, 4 hyzk, 5 jtjg; the address and workplace
     * fields are free text and have no list here.
     */
    private List<SpotRecordBean.SpotRecordEntity> customOption;//客户条件
    private SpotRecordBean.SpotRecordEntity knownInfo;//可选项
    /**
     * The record's editable part; onResponse writes each saved change back here so the next editor
     * launch and reset see current values.
     */
    private CustomDetailsBean.DataEntity.BaseInfoEntity baseInfoEntity;
    private CustomDetailsBean.DataEntity dataEntity;
    private UpdateCustInfoInter updateCustInfoInter;
    private ProgressDialog progressDialog;
    /**
     * Index into knownInfo's content chosen in the optional editor, or -1 for no choice; it is
     * sent back to that editor on the next launch.
     */
    private int cognItem = -1;
    /**
     * Kept in fields because onResponse 104 needs the editor's birthday, ID card and note, and the
     * chosen entry, after the request finishes.
     */
    private Bundle bundle1;
    private SpotRecordBean.SpotRecordEntity.ContentEntity entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before showData, which writes straight into the bound views.
        View view = inflater.inflate(R.layout.fragment_details_infomation, container, false);
        ButterKnife.bind(this, view);
        mNetwork = NetWorkRequest.newNetWorkRequest(getActivity());
        mNetwork.setNetWorkListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            response = arguments.getString("response");
            if (StringUtil.isNotEmpty(response)) {
                // showData runs before initTags on purpose: it sets baseInfoEntity from the
                // record, and resetAllSelectedItems needs that to mark the stored values; in the
                // other order the lists would be reset against a blank entity.
                CustomDetailsBean bean = JSONObject.parseObject(response, CustomDetailsBean.class);
                dataEntity = bean.getData();
                showData();
                initTags();
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request can be cancelled, because mRequest is overwritten on every
        // send.
        dialogDismiss();
        if (mRequest != null) {
            mNetwork.cancelAll(mRequest);
        }
    }

    /**
     * Must be set before a result with code 585 arrives, since that branch calls this listener
     * without a null check.
     */
    public void setUpdateCustInfoInter(UpdateCustInfoInter updateCustInfoInter) {
        this.updateCustInfoInter = updateCustInfoInter;
    }

    /**
     * Tags come from the "spotTags" preference when possible; the network is used only as a
     * fallback.
     */
    private void initTags() {
        MFBPreference preference = new MFBPreference(getActivity());
        try {
            // If getObject returns null, the getData() call on the next line throws
            // NullPointerException, which the catch turns into the network fallback.
            spotRecordBean = preference.getObject("spotTags", SpotRecordBean.class);
            customIntent = spotRecordBean.getData().getCustomIntent();
            customOption = spotRecordBean.getData().getCustomOption();
            knownInfo = spotRecordBean.getData().getKnownInfo();
            resetAllSelectedItems();
        } catch (Exception e) {
            e.printStackTrace();
            spotRecordBean = null;
        }
        // If reading the cached tags fails at any step, spotRecordBean is cleared so the fetch
        // below runs.
        if (spotRecordBean == null) {
            // The null body means request 101 carries no parameters; its result is parsed in
            // onResponse.
            mRequest = mNetwork.getPostRequest(101, "https://api.realty.example/user/getInputChoose.action", null);
            mNetwork.add(mRequest);
            // The dialog is dismissed in onResponse, onErrorResponse or onDestroy, whichever comes
            // first.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
        }
    }

    /**
     * Public, but it reads dataEntity, so it only works after onCreateView has parsed the
     * arguments.
     */
    public void showData() {
        nameTv.setText(dataEntity.getUserName());
        // "1" shows imageView1 and "2" shows imageView2; "8" and any other value show neither.
        // Neither view is hidden here, so both start in whatever state the layout sets.
        if (dataEntity.getSex() != null) {
            switch (dataEntity.getSex()) {
                case "1":
                    imageView1.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    imageView2.setVisibility(View.VISIBLE);
                    break;
                case "8":

                    break;
            }
        }
        phoneTv.setText(dataEntity.getMobilePhone());
        remarkNameTv.setText(dataEntity.getNoteName());
        // Two steps turn the string into a label: the first switch maps it to an int, and the
        // second maps that int to a string resource. A value outside the six listed, such as "3",
        // leaves paramInt at -1, so clientSourceTv keeps its layout text.
        if (dataEntity.getCustomSource() != null) {
            String customSource = dataEntity.getCustomSource();
            int paramInt = -1;
            switch (customSource) {
                case "1":
                    paramInt = 1;
                    break;
                case "2":
                    paramInt = 2;
                    break;
                case "4":
                    paramInt = 4;
                    break;
                case "5":
                    paramInt = 5;
                    break;
                case "6":
                    paramInt = 6;
                    break;
                case "99":
                    paramInt = 99;
                    break;
            }
            switch (paramInt) {
                case 1:
                    clientSourceTv.setText(getString(R.string.incoming_telegram));
                    break;
                case 2:
                    clientSourceTv.setText(getString(R.string.direct_access));
                    break;
                case 4:
                    clientSourceTv.setText(getString(R.string.agency));
                    break;
                case 5:
                    clientSourceTv.setText(getString(R.string.workmate));
                    break;
                case 6:
                    clientSourceTv.setText(getString(R.string.owner));
                    break;
                case 99:
                    clientSourceTv.setText(getString(R.string.housing_registration));
                    break;
            }
        }
        // With no base info every field in this group keeps its layout text, and
        // resetAllSelectedItems later creates an empty entity.
        baseInfoEntity = dataEntity.getBaseInfo();
        if (baseInfoEntity != null) {
            buyIntentionTv.setText(baseInfoEntity.getIntent());
            intentionTypeTv.setText(baseInfoEntity.getIntentMode());
            intentionAreaTv.setText(baseInfoEntity.getIntentArea());
            intentionFloorTv.setText(baseInfoEntity.getIntentFloor());
            intentionMostAttenTv.setText(baseInfoEntity.getBestAttent());
            budgetTv.setText(baseInfoEntity.getYsfy());
            buyPurposeTv.setText(baseInfoEntity.getGfyt());
            residenceAddressTv.setText(baseInfoEntity.getXjzqy());
            workplaceTv.setText(baseInfoEntity.getGzqy());
            jobTypeTv.setText(baseInfoEntity.getGzhy());
            ageBracketTv.setText(baseInfoEntity.getNld());
            maritalStatusTv.setText(baseInfoEntity.getHyzk());
            familyStructureTv.setText(baseInfoEntity.getJtjg());
            cognitiveChannelTv.setText(baseInfoEntity.getRztj());
            // The birthday is stored as epoch milliseconds in a string: Long.valueOf parses it,
            // and the date prints as yyyy-MM-dd in the device time zone. Text that is not a whole
            // number makes Long.valueOf throw NumberFormatException.
            if (StringUtil.isNotEmpty(baseInfoEntity.getBirthDay())) {
                long l = Long.valueOf(baseInfoEntity.getBirthDay());
                Date d = new Date(l);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                spotRecordBirthdayTv.setText(sdf.format(d));
            }
            spotRecordIdcardTv.setText(baseInfoEntity.getIdCard());
            spotRecordRemarkTv.setText(baseInfoEntity.getNote());
        }
    }

    /**
     * Each editor has two triggers, a field view and a separate id bound only for clicks, so
     * paired cases fall through to one call.
     */
    @OnClick({R.id.intention_edit_tv, R.id.client_intent, R.id.intention_condition_tv, R.id.client_condition,
            R.id.intention_optional_tv, R.id.optional, R.id.jianjie})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intention_edit_tv:
            case R.id.client_intent://修改意向
                startCustomIntent();
                break;
            case R.id.intention_condition_tv:
            case R.id.client_condition://修改客户条件
                startOptionIntent();
                break;
            case R.id.intention_optional_tv:
            case R.id.optional:
                startOptionalIntent();
                break;
            case R.id.jianjie:
                Intent intent = new Intent(getActivity(), PersonalIntroductionActivity.class);
                // dataEntity is put into the Intent as a Parcelable or Serializable extra; the
                // profile screen's result comes back with code 585.
                intent.putExtra(ONE, dataEntity);
                startActivityForResult(intent, REQUEST_CODE_EIDT);
                break;
        }
    }

    /**
     * 修改基本信息
     */
    private void startCustomIntent() {
        // Sends the whole customIntent list with its current checked indexes, and the editor
        // returns five indexes under result code 73.
        Intent intent = new Intent(getActivity(), EditBuyingIntentionActivity.class);
        intent.putExtra("customIntent", (Serializable) customIntent);
        startActivityForResult(intent, REQUEST_CODE_EIDT);
    }

    /**
     * 修改客户条件
     */
    private void startOptionIntent() {
        // The address and workplace are sent as free text next to the option lists; result code 74
        // brings them back.
        Intent intent = new Intent(getActivity(), EditConditionActivity.class);
        intent.putExtra("customOption", (Serializable) customOption);
        intent.putExtra("address", baseInfoEntity.getXjzqy());
        intent.putExtra("workspace", baseInfoEntity.getGzqy());
        startActivityForResult(intent, REQUEST_CODE_EIDT);
    }

    /**
     * 修改可选项
     */
    private void startOptionalIntent() {
        // The birthday comes from the view text, so the editor gets the formatted yyyy-MM-dd form
        // rather than the stored milliseconds.
        Intent intent = new Intent(getActivity(), EditOptionalActivity.class);
        intent.putExtra("knownInfo", knownInfo);
        intent.putExtra("cognItem", cognItem);
        intent.putExtra("birthday", spotRecordBirthdayTv.getText().toString());
        intent.putExtra("idCard", baseInfoEntity.getIdCard());
        intent.putExtra("note", baseInfoEntity.getNote());
        startActivityForResult(intent, REQUEST_CODE_EIDT);
    }

    /**
     * Safe to call at any time: it does nothing when no dialog exists or the dialog is already
     * gone.
     */
    private void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 重置所有标签选中项并更新界面
     */
    private void resetAllSelectedItems() {
        // With no base info nothing is marked and an empty entity is created instead, so the start
        // methods and onResponse can later read and write it without null checks.
        if (baseInfoEntity == null) {
            baseInfoEntity = new CustomDetailsBean.DataEntity.BaseInfoEntity();
        } else {
            resetCustomIntent();
            resetCustomOption();
            resetOptional();
        }
    }

    /**
     * 重置购房意向项
     */
    private void resetCustomIntent() {
        // Requires at least five lists in the positions given at customIntent, each matched to the
        // stored code of its own field.
        SpotRecordBean.SpotRecordEntity intentBean = customIntent.get(0);
        setCheckItem(intentBean, baseInfoEntity.getIntent());
        SpotRecordBean.SpotRecordEntity intentModeBean = customIntent.get(1);
        setCheckItem(intentModeBean, baseInfoEntity.getIntentMode());
        SpotRecordBean.SpotRecordEntity intentAreaBean = customIntent.get(2);
        setCheckItem(intentAreaBean, baseInfoEntity.getIntentArea());
        SpotRecordBean.SpotRecordEntity intentFloorBean = customIntent.get(3);
        setCheckItem(intentFloorBean, baseInfoEntity.getIntentFloor());
        SpotRecordBean.SpotRecordEntity bestAttentBean = customIntent.get(4);
        setCheckItem(bestAttentBean, baseInfoEntity.getBestAttent());
    }

    /**
     * 重置客户条件项
     */
    private void resetCustomOption() {
        // Requires at least six lists; the index order must match onActivityResult case 74 and
        // onResponse 103.
        SpotRecordBean.SpotRecordEntity bean = customOption.get(0);
        setCheckItem(bean, baseInfoEntity.getYsfy());
        bean = customOption.get(1);
        setCheckItem(bean, baseInfoEntity.getGfyt());
        bean = customOption.get(2);
        setCheckItem(bean, baseInfoEntity.getGzhy());
        bean = customOption.get(3);
        setCheckItem(bean, baseInfoEntity.getNld());
        bean = customOption.get(4);
        setCheckItem(bean, baseInfoEntity.getHyzk());
        bean = customOption.get(5);
        setCheckItem(bean, baseInfoEntity.getJtjg());
    }

    /**
     * 重置可选项
     */
    private void resetOptional() {
        // The optional group has a single list, matched against the stored recognition channel
        // code.
        SpotRecordBean.SpotRecordEntity bean = knownInfo;
        setCheckItem(bean, baseInfoEntity.getRztj());
    }

    /**
     * Marks the first option whose transCode equals comStr. An empty content list or a null comStr
     * leaves the bean untouched.
     */
    private void setCheckItem(SpotRecordBean.SpotRecordEntity bean, String comStr) {
        List<SpotRecordBean.SpotRecordEntity.ContentEntity> content = bean.getContent();
        if (comStr == null || content == null || content.size() < 1) {
            return;
        }
        // A comStr that matches no option leaves the previous checked index in place. For example,
        // codes ["A","B"] with comStr "B" check index 1, and comStr "C" changes nothing.
        for (int i = 0; i < content.size(); i++) {
            if (comStr.equals(content.get(i).getTransCode())) {
                bean.setCheckedItem(i);
                break;
            }
        }
    }

    /**
     * Every branch dismisses the progress dialog first, since each request that reaches here
     * showed one.
     */
    @Override
    public void onResponse(String response, int requestID) {
        if (requestID == 101) {
            dialogDismiss();
            Log.d("tags", "加载tags成功");
            // The server result replaces the lists taken from the preference, and the checked
            // indexes are then marked again from baseInfoEntity.
            spotRecordBean = JSON.parseObject(response, SpotRecordBean.class);
            customIntent = spotRecordBean.getData().getCustomIntent();
            customOption = spotRecordBean.getData().getCustomOption();
            knownInfo = spotRecordBean.getData().getKnownInfo();
            resetAllSelectedItems();
        } else if (requestID == 102) {
            dialogDismiss();
            Toast.makeText(getActivity(), R.string.change_success, Toast.LENGTH_SHORT).show();
            // The views show the checked codes, not the values, and the same codes go into
            // baseInfoEntity so a later reset marks the same options again.
            buyIntentionTv.setText(customIntent.get(0).getCheckedCode());
            intentionTypeTv.setText(customIntent.get(1).getCheckedCode());
            intentionAreaTv.setText(customIntent.get(2).getCheckedCode());
            intentionFloorTv.setText(customIntent.get(3).getCheckedCode());
            intentionMostAttenTv.setText(customIntent.get(4).getCheckedCode());
            baseInfoEntity.setIntent(customIntent.get(0).getCheckedCode());
            baseInfoEntity.setIntentMode(customIntent.get(1).getCheckedCode());
            baseInfoEntity.setIntentArea(customIntent.get(2).getCheckedCode());
            baseInfoEntity.setIntentFloor(customIntent.get(3).getCheckedCode());
            baseInfoEntity.setBestAttent(customIntent.get(4).getCheckedCode());
        } else if (requestID == 103) {
            dialogDismiss();
            Toast.makeText(getActivity(), R.string.change_success, Toast.LENGTH_SHORT).show();
            budgetTv.setText(customOption.get(0).getCheckedCode());
            buyPurposeTv.setText(customOption.get(1).getCheckedCode());
            // Address and workplace come from baseInfo, filled from the editor's extras in case
            // 74, because they have no option list.
            residenceAddressTv.setText(baseInfo.getResidenceAddress());
            workplaceTv.setText(baseInfo.getWorkspace());
            jobTypeTv.setText(customOption.get(2).getCheckedCode());
            ageBracketTv.setText(customOption.get(3).getCheckedCode());
            maritalStatusTv.setText(customOption.get(4).getCheckedCode());
            familyStructureTv.setText(customOption.get(5).getCheckedCode());
            baseInfoEntity.setYsfy(customOption.get(0).getCheckedCode());
            baseInfoEntity.setGfyt(customOption.get(1).getCheckedCode());
            baseInfoEntity.setXjzqy(baseInfo.getResidenceAddress());
            baseInfoEntity.setGzqy(baseInfo.getWorkspace());
            baseInfoEntity.setGzhy(customOption.get(2).getCheckedCode());
            baseInfoEntity.setNld(customOption.get(3).getCheckedCode());
            baseInfoEntity.setHyzk(customOption.get(4).getCheckedCode());
            baseInfoEntity.setJtjg(customOption.get(5).getCheckedCode());
        } else if (requestID == 104) {
            dialogDismiss();
            Toast.makeText(getActivity(), R.string.change_success, Toast.LENGTH_SHORT).show();
            // bundle1 and cognItem are the values stored by case 75 when this request was sent.
            spotRecordBirthdayTv.setText(bundle1.getString("birthDay"));
            spotRecordIdcardTv.setText(bundle1.getString("idCard"));
            spotRecordRemarkTv.setText(bundle1.getString("note"));
            // With no channel chosen the stored code is cleared to an empty string, matching what
            // was posted.
            if (-1 != cognItem) {
                baseInfoEntity.setRztj(entity.getTransCode());
            } else {
                baseInfoEntity.setRztj("");
            }
            baseInfoEntity.setBirthDay(bundle1.getString("birthDay"));
            baseInfoEntity.setIdCard(bundle1.getString("idCard"));
            baseInfoEntity.setNote(bundle1.getString("note"));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // The dialog is dismissed for every failure. Error code 98 is deliberately silent; any other
        // failure shows a message.
        dialogDismiss();
        // A failed tag load is only logged, so the lists stay null; the editors then receive null
        // lists, and the result handlers' calls on them would throw.
        if (requestID == 101) {
            if (requeststatus != null) {
                Log.d("tags", "加载tags失败");
            }
        } else if (requestID == 102) {
            if (requeststatus != null && requeststatus.getErrorCode() == 98) {

            } else {
                Toast.makeText(getActivity(), R.string.change_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (requestID == 103) {
            if (requeststatus != null && requeststatus.getErrorCode() == 98) {

            } else {
                Toast.makeText(getActivity(), R.string.change_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (requestID == 104) {
            if (requeststatus != null && requeststatus.getErrorCode() == 98) {

            } else {
                Toast.makeText(getActivity(), R.string.change_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes are passed only to super, so other activities that this
        // fragment launches are unaffected.
        if (REQUEST_CODE_EIDT == requestCode) {
            switch (resultCode) {
                // Five indexes come back, one per customIntent list, in the same order as that
                // list.
                case 73://返回基本信息
                    Bundle extras0 = data.getExtras();
                    // getInt returns 0 for a missing key, which would check the first option.
                    intentionItem = extras0.getInt("intentionItem");
                    typeItem = extras0.getInt("typeItem");
                    areaItem = extras0.getInt("areaItem");
                    floorItem = extras0.getInt("floorItem");
                    mostAttenItem = extras0.getInt("mostAttenItem");
                    customIntent.get(0).setCheckedItem(intentionItem);
                    customIntent.get(1).setCheckedItem(typeItem);
                    customIntent.get(2).setCheckedItem(areaItem);
                    customIntent.get(3).setCheckedItem(floorItem);
                    customIntent.get(4).setCheckedItem(mostAttenItem);
                    // baseInfo takes the display values, while the request object below takes the
                    // codes of the same choices.
                    baseInfo.setIntent(customIntent.get(0).getCheckedValue());
                    baseInfo.setIntentMode(customIntent.get(1).getCheckedValue());
                    baseInfo.setIntentArea(customIntent.get(2).getCheckedValue());
                    baseInfo.setIntentFloor(customIntent.get(3).getCheckedValue());
                    baseInfo.setBestAttent(customIntent.get(4).getCheckedValue());
                    Map<String, String> intentMap = new HashMap<>();
                    DetailsBean.IntentInformation information = new DetailsBean.IntentInformation();
                    information.setIntent(customIntent.get(0).getCheckedCode());
                    information.setIntentMode(customIntent.get(1).getCheckedCode());
                    information.setIntentArea(customIntent.get(2).getCheckedCode());
                    information.setIntentFloor(customIntent.get(3).getCheckedCode());
                    information.setBestAttent(customIntent.get(4).getCheckedCode());
                    // inputId names the record; each update sends only one group, serialized as
                    // JSON under its own key.
                    intentMap.put("inputId", dataEntity.getInputId());
                    intentMap.put("intentInfo", JSON.toJSONString(information));
                    mRequest = mNetwork.getPostRequest(102, "https://api.realty.example/user/updateAcBaseInfo.action",
                            intentMap);
                    mNetwork.add(mRequest);
                    // Stays up until onResponse or onErrorResponse dismisses it for request 102.
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.change_now));
                    break;
                case 74://返回客户条件
                    Bundle extras1 = data.getExtras();
                    // The array is applied by position. It must not be longer than customOption,
                    // and positions 0 to 5 are read afterwards, so the list needs at least six
                    // entries.
                    int[] itemArr = extras1.getIntArray("itemList");
                    for (int i = 0; i < itemArr.length; i++) {
                        customOption.get(i).setCheckedItem(itemArr[i]);
                    }
                    baseInfo.setYsfy(customOption.get(0).getCheckedValue());
                    baseInfo.setGfyt(customOption.get(1).getCheckedValue());
                    baseInfo.setGzhy(customOption.get(2).getCheckedValue());
                    baseInfo.setNld(customOption.get(3).getCheckedValue());
                    baseInfo.setHyzk(customOption.get(4).getCheckedValue());
                    baseInfo.setJtjg(customOption.get(5).getCheckedValue());
                    // Missing address or workspace extras default to an empty string instead of
                    // null.
                    baseInfo.setXjzqy(extras1.getString("address", ""));
                    baseInfo.setGzqy(extras1.getString("workspace", ""));
                    Map<String, String> optionMap = new HashMap<>();
                    DetailsBean.ClientCondition condition = new DetailsBean.ClientCondition();
                    condition.setYsfy(customOption.get(0).getCheckedCode());
                    condition.setGfyt(customOption.get(1).getCheckedCode());
                    condition.setXjzqy(baseInfo.getResidenceAddress());
                    condition.setGzqy(baseInfo.getWorkspace());
                    condition.setGzhy(customOption.get(2).getCheckedCode());
                    condition.setNld(customOption.get(3).getCheckedCode());
                    condition.setHyzk(customOption.get(4).getCheckedCode());
                    condition.setJtjg(customOption.get(5).getCheckedCode());
                    optionMap.put("inputId", dataEntity.getInputId());
                    optionMap.put("optionInfo", JSON.toJSONString(condition));
                    mRequest = mNetwork.getPostRequest(103, "https://api.realty.example/user/updateAcBaseInfo.action",
                            optionMap);
                    mNetwork.add(mRequest);
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.change_now));
                    break;
                case 75://返回可选项
                    // The extras are kept in bundle1 because onResponse 104 reads them again after
                    // the server confirms.
                    bundle1 = data.getExtras();
                    cognItem = bundle1.getInt("cognItem");
                    DetailsBean.Optional optional = new DetailsBean.Optional();
                    // A chosen index must be within knownInfo's content. The channel view changes
                    // right away, before the server answers, while the other three fields wait for
                    // onResponse.
                    if (-1 != cognItem) {
                        entity = knownInfo.getContent().get(cognItem);
                        cognitiveChannelTv.setText(entity.getTransCode());
                        baseInfo.setRztj(entity.getTransValue());
                        optional.setRztj(entity.getTransCode());
                    } else {
                        optional.setRztj("");
                    }
                    baseInfo.setBirthDay(bundle1.getString("birthDay"));
                    baseInfo.setIdCard(bundle1.getString("idCard"));
                    baseInfo.setNote(bundle1.getString("note"));
                    Map<String, String> optionalMap = new HashMap<>();
                    optional.setBirthDay(bundle1.getString("birthDay"));
                    optional.setIdCard(bundle1.getString("idCard"));
                    optional.setNote(bundle1.getString("note"));
                    optionalMap.put("inputId", dataEntity.getInputId());
                    optionalMap.put("personInfo", JSON.toJSONString(optional));
                    mRequest = mNetwork.getPostRequest(104, "https://api.realty.example/user/updateAcBaseInfo.action",
                            optionalMap);
                    mNetwork.add(mRequest);
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.change_now));
                    break;
                // Profile edits are applied only locally and through the listener; no request is
                // sent from this fragment.
                case 585://个人资料编辑页面返回
                    Bundle extras = data.getExtras();
                    String userName1 = extras.getString("userName1");
                    String noteName1 = extras.getString("noteName1");
                    nameTv.setText(userName1);
                    // These literal comparisons set the icons, and a value matching neither hides
                    // both.
                    if (extras.getString("sex1").equals("男")) {
                        imageView1.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.GONE);
                    } else if (extras.getString("sex1").equals("女")) {
                        imageView2.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.GONE);
                    } else {
                        imageView1.setVisibility(View.GONE);
                        imageView2.setVisibility(View.GONE);
                    }
                    phoneTv.setText(extras.getString("mobilePhone1"));
                    remarkNameTv.setText(noteName1);
                    dataEntity.setUserName(userName1);
                    // Labels are mapped back to the codes showData reads: male to "1", female to
                    // "2", secrecy to "8". Any other label leaves the old sex code in place.
                    if (extras.getString("sex1").equals(getString(R.string.male))) {
                        dataEntity.setSex("1");
                    } else if (extras.getString("sex1").equals(getString(R.string.female))) {
                        dataEntity.setSex("2");
                    } else if (extras.getString("sex1").equals(getString(R.string.secrecy))) {
                        dataEntity.setSex("8");
                    }
                    dataEntity.setMobilePhone(extras.getString("mobilePhone1"));
                    dataEntity.setNoteName(noteName1);
                    // The name and phone changes are passed to the host through
                    // UpdateCustInfoInter; the nick name is passed unchanged from the record.
                    updateCustInfoInter.changeName(noteName1, userName1, dataEntity.getNickName());
                    updateCustInfoInter.changePhone(extras.getString("mobilePhone1"));
                    break;
            }
        }
    }
}
