/*
 * Lets the user record a follow-up for a customer: pick a tag from a grid, type a note, choose a
 * date, then save it to the server. onCreate loads the tag set cached under "spotTags" and the
 * intent's nextstatus, childId and fatherId, and initView turns them into the grid. Tapping a tag
 * stores its code and value in fields that the save menu item reads later. Depending on the chosen
 * code, saving posts either a trace entry or a status change, then hands the entered data back to
 * the caller through setResult and finishes.
 */
package com.zalridex.hzfc;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.TagAdapter;
import com.zalridex.hzfc.bean.SpotRecordBean;
import com.zalridex.hzfc.customviews.NoScrollGridView;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFollowupActivity extends MyBaseActivity implements View.OnClickListener {

	@Bind(R.id.item_edit_gv)
	NoScrollGridView	gridView;
	@Bind(R.id.tv_followtime)
	TextView			tvFollowtime;
	@Bind(R.id.ed_content)
	EditText			edContent;
	private MFBPreference	mfbPreference;
	/**
	 * The same list is passed to TagAdapter and indexed by grid position in the click listener, so
	 * what is shown and what is read come from one source.
	 */
	private List<SpotRecordBean.SpotRecordEntity.ContentEntity>	list	= new ArrayList<SpotRecordBean.SpotRecordEntity.ContentEntity>();
	private TagAdapter adapter;
	private SpotRecordBean spotRecordBean;
	/**
	 * Code and value of the last tapped tag; both stay null until a tag is tapped, and the save
	 * check relies on that.
	 */
	private String	transCode;
	private String	transValue;
	private NetWorkRequest mNetWork;
	/**
	 * Kept so onDestroy can cancel them; a save path that never ran leaves its request null.
	 */
	private StringRequest mrequest;
	private StringRequest mnextRequest;
	/**
	 * Intent extra keys: FOLLOWCONTENT, FOLLOWTIMES and FOLLOWWAY carry results back, NEXTSTATUS
	 * is both read from the launching intent and returned, CHILDID and FATHERID are only read.
	 */
	public static final String FOLLOWCONTENT = "followcontent";
	public static final String FOLLOWTIMES = "followtimes";
	public static final String FOLLOWWAY = "followway";
	public static final String NEXTSTATUS = "nextstatus";
	public static final String CHILDID = "childId";
	public static final String FATHERID = "fatherId";
	/**
	 * Result codes telling the caller which save path succeeded: INPUTTRACEINFO_RESULTCODE for a
	 * trace entry, SETCUSTOMSTATA_RESULTCODE for a status change.
	 */
	public static final int INPUTTRACEINFO_RESULTCODE = 0X111;
	public static final int SETCUSTOMSTATA_RESULTCODE = 0X222;
	private ProgressDialog progressDialog;
	/**
	 * nextstatus decides whether an extra tag is appended; childId goes with trace entries and
	 * fatherId with status changes.
	 */
	private String nextstatus;
	private String childId;
	private String fatherId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_followup);
		ButterKnife.bind(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mfbPreference = new MFBPreference(this);
		// Tag data comes from a cached preference object, not the network; initView dereferences
		// it straight away, so it must already be stored under "spotTags".
		spotRecordBean = mfbPreference.getObject("spotTags", SpotRecordBean.class);
		mNetWork = NetWorkRequest.newNetWorkRequest(this);
		Intent intent = getIntent();
		nextstatus = intent.getStringExtra(NEXTSTATUS);
		childId = intent.getStringExtra(CHILDID);
		fatherId = intent.getStringExtra(FATHERID);
		// Runs after the extras are read because it needs nextstatus to build the tag list.
		initView();
	}

	private void initView() {
		SpotRecordBean.SpotRecordEntity traceInfo = spotRecordBean.getData().getTraceInfo();
		List<SpotRecordBean.SpotRecordEntity.ContentEntity> content = traceInfo.getContent();
		// A null content list leaves only the optional status tag in the grid.
		if (content != null) {
			list.addAll(content);
		}
		if (StringUtil.isNotEmpty(nextstatus)) {
			// Status "100" adds no tag; "9" and "99" add one whose code is the daofang or
			// chengjiao string and whose value is the status itself, so nextstatus "9" appends a
			// tag with value "9".
			if (!"100".equals(nextstatus)) {
			SpotRecordBean.SpotRecordEntity.ContentEntity contentEntity = new SpotRecordBean.SpotRecordEntity.ContentEntity();
			if ("9".equals(nextstatus)) {
				contentEntity.setTransCode(getString(R.string.daofang));
				contentEntity.setTransValue(nextstatus);
			} else if ("99".equals(nextstatus)) {
				contentEntity.setTransCode(getString(R.string.chengjiao));
				contentEntity.setTransValue(nextstatus);
			}
			list.add(contentEntity);
			}
		}
		 adapter = new TagAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			      // Only records the selection; nothing is sent until save is pressed, and a later
			      // tap overwrites the earlier choice.
			      transCode = list.get(position).getTransCode();
				transValue = list.get(position).getTransValue();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu) {
		getMenuInflater().inflate(R.menu.menu_addfollow, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow closes the screen without setting a result.
			finish();
			break;
		case R.id.save:
		 final	String content = edContent.getText().toString();
		 final	String time = tvFollowtime.getText().toString();
			// Saving needs non-empty note text, non-empty date text and a tapped tag.
			if (!"".equals(content) && !"".equals(time) && (StringUtil.isNotEmpty(transCode))) {
				// Tags built from nextstatus carry the daofang or chengjiao string as their code,
				// so choosing one routes to the status-change request; any other tag posts a plain
				// trace entry.
				if (getString(R.string.daofang).equals(transCode)||getString(R.string.chengjiao).equals(transCode)) {
					setCustomState(content, time);
				}else{
					this.inPutTraceInfoMethod(content, time);
				}
			} else {
				// Only the first missing input is reported, checked in the order note, date, tag.
				if (!StringUtil.isNotEmpty(content)) {
					showToast(getString(R.string.followcontent));
				}else if(!StringUtil.isNotEmpty(time)){
					showToast(getString(R.string.pleasechoosetime));
				}else if (!StringUtil.isNotEmpty(transValue)) {
					showToast(getString(R.string.pleasechoosefollowtime));
				}
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showToast(String note) {
		Toast.makeText(this, note, Toast.LENGTH_SHORT).show();
	}

	private void inPutTraceInfoMethod(final String content, final String time) {
		// Shown before the request is queued and closed by dialogDismiss in either callback.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.tv_saveing));
		Map<String, String> params = new HashMap<String, String>();
		params.put("childId", childId);
		params.put("traceType", transValue);
		params.put("note", content);
		params.put("noteDate", time);
		 // Sends the tapped tag's value as traceType together with childId, the note and the
		 // formatted date.
		 mrequest = mNetWork.getPostRequest(0, "http://app.example/user/inputTraceInfo.action", params, new NetWorkRequest.NetWorkListener() {

			@Override
			public void onResponse( String response,  int requestID) {
				dialogDismiss();
				// Only a non-null response counts as success: the caller then receives the note,
				// date and tag code and the screen finishes; otherwise the screen stays open with
				// the dialog closed.
				if (response != null) {
					Toast.makeText(AddFollowupActivity.this, "录入成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra(FOLLOWCONTENT, content);
					intent.putExtra(FOLLOWTIMES, time);
					intent.putExtra(FOLLOWWAY, transCode);
					AddFollowupActivity.this.setResult(INPUTTRACEINFO_RESULTCODE, intent);
					AddFollowupActivity.this.finish();
				}
			}

			@Override
			public void onErrorResponse( VolleyError error,  NetWorkRequest.RequestStatus requeststatus,  int requestID) {
				dialogDismiss();
				// The toast appends the status's error code; with a null status the failure shows
				// nothing beyond the dialog closing.
				if (requeststatus != null) {
					Toast.makeText(AddFollowupActivity.this, "录入失败+"+requeststatus.getErrorCode(), Toast.LENGTH_SHORT).show();
				}
			}
		} );
		 mNetWork.add(mrequest);
	}

	/**
	 * Null-checked because the dialog exists only once a save has started.
	 */
	private void dialogDismiss() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dialogDismiss();
		super.onDestroy();
		if (mNetWork != null) {
			// Passes both stored requests to cancelAll when the screen goes away.
			mNetWork.cancelAll(mrequest,mnextRequest);
		}
	}

	private void setCustomState(final String content, final String time) {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.tv_saveing));
		Map<String, String> params = new HashMap<String, String>();
		params.put("fatherId", fatherId);
		// The state sent is the status from the launching intent, not the tapped tag's value.
		params.put("state", nextstatus);
		params.put("note", content);
		params.put("noteDate", time);
		 mnextRequest = mNetWork.getPostRequest(0, "http://app.example/user/enterNextProcess.action", params, new NetWorkRequest.NetWorkListener() {

			@Override
			public void onResponse( String response,  int requestID) {
				dialogDismiss();
				// Success also returns NEXTSTATUS so the caller learns the new status.
				if (response != null) {
					showToast("保存成功");
					Intent intent = new Intent();
					intent.putExtra(FOLLOWCONTENT, content);
					intent.putExtra(FOLLOWTIMES, time);
					intent.putExtra(FOLLOWWAY, transCode);
					intent.putExtra(NEXTSTATUS, nextstatus);
					AddFollowupActivity.this.setResult(SETCUSTOMSTATA_RESULTCODE, intent);
					AddFollowupActivity.this.finish();
				}
			}

			@Override
			public void onErrorResponse( VolleyError error,  NetWorkRequest.RequestStatus requeststatus,  int requestID) {
				dialogDismiss();
				if (requeststatus != null) {
					showToast("保存失败");
				}
			}
		} );
		 mNetWork.add(mnextRequest);
	}

	/**
	 * ButterKnife routes ll_time clicks here; any other view id falls through the switch and is
	 * ignored.
	 */
	@OnClick(R.id.ll_time) @Override
	public void onClick( View v) {
		switch (v.getId()) {
		case R.id.ll_time:
			this.showdateDialog();
			break;
		}
	}

	private void showdateDialog() {
		// The picker opens on the current date.
		Calendar _calendar = Calendar.getInstance();
		_calendar.setTime( new Date());
		int year = _calendar.get(Calendar.YEAR);
		int month = _calendar.get(Calendar.MONTH);
		int day = _calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet( DatePicker view,  int year,  int monthOfYear,  int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				// set keeps the current time of day, but only the date is formatted; monthOfYear
				// is zero-based like Calendar.MONTH, so month index 2 and day 5 print as yy-03-05,
				// with yy the two-digit year.
				calendar.set(year, monthOfYear, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
				tvFollowtime.setText(sdf.format(calendar.getTime()));
			}
		}, year,  month,  day);
		datePickerDialog.show();
	}

}
