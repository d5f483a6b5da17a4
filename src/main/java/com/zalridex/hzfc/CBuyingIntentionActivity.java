/*
 * Lets the logged-in user view, create or change one house-buying intention made of a county, a
 * room count and a price range. Callers open it through startActivity with the current intention
 * as JSON. onCreate reads the login info, asks the server for the county list of
 * BaseApplication.cityName, and fills the three labels from the passed JSON. Clicking a chooser
 * row sets flag and fills the shared bottom-sheet list; onItemClick then uses flag to decide which
 * selection the tapped row updates. Submit sends an add request when no intention was passed,
 * otherwise a modify request, and onResponse tells the replies apart by request code.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.BottomBuyHouseListAdapter;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.bean.BuyHouseIntentBean;
import com.zalridex.hzfc.bean.IntentData;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.customviews.BottomSheetListDialog;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CBuyingIntentionActivity extends MyBaseActivity implements View.OnClickListener ,NetWorkRequest.NetWorkListener, AdapterView.OnItemClickListener {
    @Bind(R.id.layout_chose_housetype)
    RelativeLayout chosetype;//户型选择
    @Bind(R.id.layout_chose_area)
    RelativeLayout chosearea;//区域选择
    @Bind(R.id.layout_chose_price)
    RelativeLayout choseprice;//价格选择
    @Bind(R.id.text_show_area)
    TextView show_area;
    @Bind(R.id.text_show_type)
    TextView show_house;
    @Bind(R.id.text_show_price)
    TextView show_price;
    @Bind(R.id.buying_commit)
    Button buying_commit;//提交购房信息
    /**
     * Stays "Not" until the county response arrives in onResponse, and loadcounty refuses to open
     * the area list while it holds that value.
     */
    private String jsonstring="Not";
    private String cityCode,countyCode;
    /**
     * The value 9 means no room type was chosen; both requests send it as "0".
     */
    private int modeType=9;
    /**
     * "No" means no county was chosen, and both submit paths stop with a toast while it holds that
     * value.
     */
    private String countyName="No";//区域名称
    /**
     * "No" means no price was chosen and is sent as "0".
     */
    private String priceRange="No";//价格范围
    /**
     * Becomes true as soon as any chooser row is clicked, even if the sheet is closed without a
     * pick, and resets only after a successful modify.
     */
    private boolean check = false;
    /**
     * This list and countyCodeList are filled in the same loop, so index i of one matches index i
     * of the other.
     */
    private List<String> loadcountyList =new ArrayList<>();
    private List<String> countyCodeList = new ArrayList<>();//区域ID(编码)
    private List<String> houseTypeList = new ArrayList<>();//户型列表
    private List<String> priceList = new ArrayList<>();//价格列表
    private BottomSheetListDialog bottomSheetDialog;//底部弹窗
    /**
     * These three ids (values 0, 1 and 2) are passed to getPostRequest and come back as requestID
     * in onResponse.
     */
    private final int amendCode=000;//修改购房意向
    private final int commitCode=0x001;//提交购房意向
    private final int loadCountyCode = 002;//加载区域信息
    private StringRequest amendstringRequest;//修改购房意向
    private StringRequest commitStringRequest;//提交购房意向
    private StringRequest loadCountyRequest;//加载区域信息
    private LoginInfo loginInfo;
    private MFBPreference mfbPreference;
    private int myUserId;
    /**
     * It is set before the shared sheet opens, so onItemClick knows which list the tapped position
     * refers to.
     */
    private int flag=0;//flag 1是区域选择 2是户型选择 3价格
    private NetWorkRequest netWorkRequest;
    /**
     * Parsed from the passed JSON: an empty list means no intention is stored, otherwise entry 0
     * is the one shown and edited.
     */
    private List<IntentData> data;
    private Intent intent;
    private String resultJson;
    private String cityColde;

    /**
     * buyingIntention must be JSON with a data array, because initView parses it without a
     * fallback.
     */
    public static void startActivity(Context context,String buyingIntention){
        Intent setBuyingIntention=new Intent(context,CBuyingIntentionActivity.class);
        setBuyingIntention.putExtra("buyingIntention",buyingIntention);
        context.startActivity(setBuyingIntention);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_intention);
        // Binding must happen before initView, because passBuyingIntention writes to the bound
        // text views.
        ButterKnife.bind(this);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("购房意向");
        netWorkRequest=NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        //获取登录信息
        mfbPreference=new MFBPreference(this);
        // The userId read here is sent with every add and modify request.
        loginInfo=mfbPreference.getObject("logininfo",LoginInfo.class);
        myUserId=loginInfo.getUserInfo().getUserId();
        bottomSheetDialog=new BottomSheetListDialog(this);
        // The request is asynchronous, so the area chooser may be clicked before jsonstring is
        // filled.
        loadCountyFromNet();//加载区域
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        this.intent=getIntent();
        resultJson=intent.getStringExtra("buyingIntention");
        passBuyingIntention(resultJson);
    }

    @OnClick({R.id.layout_chose_housetype,R.id.layout_chose_area,R.id.layout_chose_price,R.id.buying_commit})
    @Override
    public void onClick(View v) {
        // Each chooser sets flag, rebuilds the sheet's list and marks check; only the submit
        // button sends anything.
        switch (v.getId()){
            case R.id.layout_chose_area:
                flag=1;
                loadcounty();//选择区域
                check = true;
                break;
            case R.id.layout_chose_housetype:
                flag=2;
                loadHouseType();//选择户型
                check = true;
                break;
            case R.id.layout_chose_price:
                flag=3;
                loadPriceSection();//选择价格
                check = true;
                break;
            case R.id.buying_commit:
                // An existing intention is modified only if a chooser was opened; otherwise the
                // user just gets a toast.
                if(data.size()>0){
                    if(check) {
                        amendBuyIntention();//修改购房意向
                    }else {
                        Toast.makeText(this,"未修改购房意向",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    commitBuyingIntention();//提交后房意向
                }
                break;
        }
    }

    /**
     * //加载价格
     */
    private void loadPriceSection() {
        // The list is cleared first so repeated opens do not append duplicate rows. The row order
        // must stay in step with the position switch in onItemClick.
        priceList.clear();
        priceList.add("不限");
        priceList.add("60万以下");
        priceList.add("60-120万");
        priceList.add("120-200万");
        priceList.add("200-300万");
        priceList.add("300-500万");
        priceList.add("500万以上");
        bottomSheetDialog.show();
        bottomSheetDialog.setTitle("价格选择");
        BottomBuyHouseListAdapter adapter1 = new BottomBuyHouseListAdapter(this,priceList);
        bottomSheetDialog.setAdapter(adapter1);
        bottomSheetDialog.setOnItemClickListener(this);
    }

    /**
     * //加载户型
     */
    private void loadHouseType() {
        // A row's position is the room count it stands for, so "一室" at position 1 becomes modeType
        // 1.
        houseTypeList.clear();
        houseTypeList.add("任意");
        houseTypeList.add("一室");
        houseTypeList.add("二室");
        houseTypeList.add("三室");
        houseTypeList.add("四室");
        houseTypeList.add("五室");
        houseTypeList.add("五室以上");
        bottomSheetDialog.show();
        bottomSheetDialog.setTitle("户型选择");
        BottomBuyHouseListAdapter adapter = new BottomBuyHouseListAdapter(this,houseTypeList);
        bottomSheetDialog.setAdapter(adapter);
        bottomSheetDialog.setOnItemClickListener(this);
    }

    /**
     * 加载区域
     */
    private void loadcounty(){
        loadcountyList.clear();
        countyCodeList.clear();
        // Expected shape:
        // {"data":[{"cityCode":..,"countyData":[{"countyName":..,"countyCode":..},..]}]}; only the
        // first data entry is read.
        if("Not".equals(jsonstring)){
            Toast.makeText(this,"获取当前所在区域失败",Toast.LENGTH_SHORT).show();
        }else{
            try {
                // A missing key or an empty array throws JSONException and ends in the same
                // failure toast as an empty response.
                JSONObject datasobj = new JSONObject(jsonstring).getJSONArray("data").getJSONObject(0);
                cityCode=datasobj.getString("cityCode");
                Log.e("-------",cityCode);
                JSONArray objdatas=datasobj.getJSONArray("countyData");
                for (int i=0;i<objdatas.length();i++){
                    loadcountyList.add(objdatas.getJSONObject(i).getString("countyName"));
                    countyCodeList.add(objdatas.getJSONObject(i).getString("countyCode"));
                }
                bottomSheetDialog.show();
                bottomSheetDialog.setTitle("区域选择");
                BottomBuyHouseListAdapter adapter = new BottomBuyHouseListAdapter(this,loadcountyList);
                bottomSheetDialog.setAdapter(adapter);
                bottomSheetDialog.setOnItemClickListener(this);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("获取当前所在区域失败");
            }
        }
    }
    /**
     * 修改购房意向
     */
    private void amendBuyIntention(){
        // The id of the first stored intention tells the server which record to change.
        String id=data.get(0).getId();
        Map<String,String> parms=new HashMap<>();
        parms.put("userId",myUserId+"");
        parms.put("id",id+"");
        // Appending "" turns a null cityCode or countyCode into the text "null" rather than
        // leaving the key out.
        parms.put("cityCode",cityCode+"");
        parms.put("cityName", BaseApplication.cityName);
        parms.put("countyCode",countyCode+"");
        // A county is required, so the method returns before building a request when none is set.
        if(!countyName.equals("No")){
            parms.put("countyName",countyName+"");
        }else {
            showToast("请添加你要选择的区域");
            return;
        }
        // Sending "0" when nothing was picked makes "not chosen" the same as "any" on the server.
        if(modeType==9){
            parms.put("modeType","0");
        }else{
            parms.put("modeType",modeType+"");
        }
        if(priceRange.equals("No")){
            parms.put("priceRange","0");
        }else {
            parms.put("priceRange",priceRange+"");
        }
        // The reply reaches onResponse with amendCode as requestID.
        amendstringRequest=netWorkRequest.getPostRequest(amendCode, "http://api.housing.example/user/modifyBuyIntention.action",parms);
        netWorkRequest.add(amendstringRequest);
    }
    private void showToast(String text) {
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交购房意向
     */
    private void commitBuyingIntention(){
        // Unlike the modify path, no id is sent; the server is given only the user and the chosen
        // values.
        if(countyName.equals("No")){
            showToast("请添加你要选择的区域");
        }else{
            Map<String,String> paramer=new HashMap<>();
            paramer.put("userId",myUserId+"");
            paramer.put("cityCode",cityCode+"");
            paramer.put("cityName", BaseApplication.cityName);
            paramer.put("countyName",countyName+"");
            paramer.put("countyCode",countyCode+"");
            if(modeType==9){
                paramer.put("modeType","0");
            }else{
                paramer.put("modeType",modeType+"");
            }
            if(priceRange.equals("No")){
                paramer.put("priceRange","0");//价格范围
            }else {
                paramer.put("priceRange",priceRange+"");//价格范围
            }
            // A successful reply returns with commitCode, and the activity then closes.
            commitStringRequest=netWorkRequest.getPostRequest(commitCode, "http://api.housing.example/user/addBuyIntention.action",paramer);
            netWorkRequest.add(commitStringRequest);
        }
    }

    /**
     * 加载区域信息从网络
     */
    private void loadCountyFromNet(){
        // Only the city name is sent; the reply JSON is kept as-is and parsed later by loadcounty.
        Map<String,String> parmer=new HashMap<>();
        parmer.put("cityName", BaseApplication.cityName);
        loadCountyRequest=netWorkRequest.getPostRequest(loadCountyCode,"http://api.housing.example/common/getCountyInfo.action",parmer);
        netWorkRequest.add(loadCountyRequest);
    }

    /**
     * //设置购房意向内容
     */
    private void passBuyingIntention(String resultJSON) {
        // Parsed with fastjson into BuyHouseIntentBean. If the input has no data list, the size
        // check below throws.
        BuyHouseIntentBean buyIntent= com.alibaba.fastjson.JSONObject.parseObject(resultJSON, BuyHouseIntentBean.class);
        data=buyIntent.getData();
        // With no stored intention the sentinels keep their defaults, so submit takes the add
        // path.
        if(data.size()==0){
            show_area.setText("选择区域");
            show_house.setText("选择户型");
            show_price.setText("选择价格");
        }else {
            show_area.setText(data.get(0).getCountyName());
            countyName = data.get(0).getCountyName();
            cityCode = data.get(0).getCityCode();
            countyCode = data.get(0).getCountyCode();
            // modeType arrives as a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            modeType =Integer.parseInt(data.get(0).getModeType());
            priceRange = data.get(0).getPriceRange();

            // 0 and 9 are handled before the switch, so only 1–6 reach it. For example, "3" shows
            // 三室, the same label as row 3 in houseTypeList.
            if(0==modeType){
                show_house.setText("无限制");
            }else if(modeType==9){
                show_house.setText("选择户型");
            }else{
                switch (modeType){
                    case 0:
                        show_house.setText("任意");
                        break;
                    case 1:
                        show_house.setText("一室");
                        break;
                    case 2:
                        show_house.setText("二室");
                        break;
                    case 3:
                        show_house.setText("三室");
                        break;
                    case 4:
                        show_house.setText("四室");
                        break;
                    case 5:
                        show_house.setText("五室");
                        break;
                    case 6:
                        show_house.setText("五室以上");
                        break;
                }
            }
            // The stored strings are the yuan ranges that onItemClick produces. For example,
            // "600000-1200000" shows 60-120万.
            if("0".equals(priceRange)){
                show_price.setText("不限");
            }else{
                if(priceRange.equals("0-600000")){
                    show_price.setText("60万以下");
                }
                if(priceRange.equals("600000-1200000")){
                    show_price.setText("60-120万");
                }
                if(priceRange.endsWith("1200000-2000000")){
                    show_price.setText("120-200万");
                }
                if(priceRange.endsWith("2000000-3000000")){
                    show_price.setText("200-300万");
                }
                if(priceRange.endsWith("3000000-5000000")){
                    show_price.setText("300-500万");
                }
                if(priceRange.endsWith("5000000-0")){
                    show_price.setText("500万以上");
                }
            }
        }
    }
    @Override
    public void onResponse(String response, int requestID) {
        // The requestID echoes the code passed to getPostRequest, which is how the three replies
        // are told apart.
        if(requestID == amendCode){
            showToast("修改购房意向成功");
            // Clearing check means that reopening the screen would not resend without a new pick.
            check = false;
            finish();
        }else if(requestID == commitCode){
            showToast("提交购房意向成功");
            show_area.setText(countyName);
            finish();
        }else if (requestID == loadCountyCode){
            // The raw reply is kept and parsed only when the area row is clicked.
            jsonstring=response;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // A toast is shown only when a status is supplied; with a null status the error is ignored
        // silently.
        if(requeststatus!=null){
            showToast("操作失败,请稍后重试");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, and the item is still passed to the superclass.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(netWorkRequest!=null){
            // The three tracked requests are cancelled when the screen is destroyed.
            netWorkRequest.cancelAll(amendstringRequest,commitStringRequest,loadCountyRequest);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The sheet closes before the choice is applied, whatever list it was showing.
        bottomSheetDialog.dismiss();//关闭底部弹窗
        // This is the adapter set by the most recent chooser, so its rows match the list that flag
        // refers to.
        BottomBuyHouseListAdapter adapter=(BottomBuyHouseListAdapter) parent.getAdapter();
        if(flag==1){
            countyName=adapter.getItemText(position);
            show_area.setText(countyName);
            // The same position indexes countyCodeList, because the two lists were filled side by
            // side.
            countyCode= countyCodeList.get(position);
        }else if(flag==2){
            show_house.setText(adapter.getItemText(position));
            // The last row, "more than five rooms", is sent as 6; every other row sends its
            // position, so "any" is 0 and "one room" is 1.
            if(position==6){
                modeType=6;
            }
            else
                modeType=position;
        }else if(flag==3){
            show_price.setText(adapter.getItemText(position));
            Log.e("itempositon",adapter.getItemText(position)+"");
            // Each row maps to a yuan range. For example, row 2 (60-120万) becomes
            // "600000-1200000", and the last row uses 0 as its upper bound.
            switch (position){
                case 0:
                    priceRange="0";
                    break;
                case 1:
                    priceRange="0-600000";
                    break;
                case 2:
                    priceRange="600000-1200000";
                    break;
                case 3:
                    priceRange="1200000-2000000";
                    break;
                case 4:
                    priceRange="2000000-3000000";
                    break;
                case 5:
                    priceRange="3000000-5000000";
                    break;
                case 6:
                    priceRange="5000000-0";
                    break;
            }
        }
    }
}
