/*
 * Lets the user pick a location on an AMap map, either as an address or as a workspace. It returns
 * the location to the caller as a "name###lat,lng" string. The starting point comes from the
 * intent extras, or from the Constants default when the extras are absent. Each time the camera
 * stops, a reverse-geocode lookup starts; onRegeocodeSearched then updates formatAddress and
 * cityCode and enables Save. Typed text asks for input tips narrowed by cityCode, and picking a
 * tip moves the camera. The Save item starts disabled in onCreateOptionsMenu. saveContent writes
 * the result under the key that matches type.
 */
package com.zalridex.hzfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.KeyBoardUtil;
import com.zalridex.hzfc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选址
 */
public class ChooseSiteActivity extends MyBaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener {
	@Bind(R.id.input_site_et)
	EditText inputSiteEt;
	@Bind(R.id.input_auto_tv)
	AutoCompleteTextView inputAutoTv;
	@Bind(R.id.choose_site_map)
	MapView chooseSiteMap;
	@Bind(R.id.indicate_iv)
	ImageView indicateIv;
	/**
	 * Result code that saveContent hands to setResult; the caller compares against it.
	 */
	public static final int RESULT_CODE_CHOOSE_SITE = 0x4c;
	/**
	 * type picks which extra key, "address" or "workspace", init reads and saveContent writes.
	 */
	public static final int TYPE_ADDRESS = 1;
	public static final int TYPE_WORKSPACE = 2;
	/**
	 * Stays 0 when the intent has no extras, and then saveContent writes only "type" with no
	 * location.
	 */
	private int type = 0;

	private MenuItem saveMenuItem;

	private AMap aMap;

	private GeocodeSearch geocodeSearch = null;

	/**
	 * Current map centre. It is replaced by a parsed extra, by every camera stop and by a chosen
	 * tip, and saveContent writes its coordinates.
	 */
	private LatLng mTarget = new LatLng(Constants.latitude, Constants.longitude);

	/**
	 * Name half of the result, set from the parsed extra, a chosen tip or a reverse-geocode
	 * result.
	 */
	private String formatAddress;

	/**
	 * These strings are used only while parsing the incoming extra.
	 */
	private String latitude;
	private String longitude;

	/**
	 * listString holds tip names in the same order as tipList, so a clicked name maps back to its
	 * Tip through indexOf.
	 */
	private List<String> listString = new ArrayList<String>();
	private List<Tip> tipList = new ArrayList<Tip>();

	private CameraUpdate cameraUpdate;

	/**
	 * Empty until the first successful reverse geocode, then passed to requestInputtips to narrow
	 * suggestions.
	 */
	private String cityCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_site);
		// Binding must come before the MapView call because chooseSiteMap is a bound field. The
		// MapView must get onCreate with the saved state before init uses getMap.
		ButterKnife.bind(this);
		chooseSiteMap.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		// The Up arrow reaches onOptionsItemSelected as android.R.id.home, which opens the close
		// dialog.
		actionBar.setDisplayHomeAsUpEnabled(true);

		init();
	}

	private void init() {
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);

		String temp = "";

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			// Falls back to TYPE_ADDRESS when the bundle has no "type".
			type = bundle.getInt("type", TYPE_ADDRESS);
			if (TYPE_ADDRESS == type) {
				temp = bundle.getString("address", "");
			} else if (TYPE_WORKSPACE == type) {
				temp = bundle.getString("workspace", "");
			}
		}

		// Expects "name###lat,lng". For example, "West Lake###30.25,120.15" gives formatAddress
		// "West Lake" and the target 30.25,120.15. Text without "###" leaves the default target.
		if (StringUtil.isNotEmpty(temp) && temp.split("###").length >= 2) {
			formatAddress = temp.split("###")[0];
			latitude = temp.split("###")[1].split(",")[0];
			longitude = temp.split("###")[1].split(",")[1];

			mTarget = new LatLng(Double.parseDouble(latitude),
					Double.parseDouble(longitude));
		}

		aMap = chooseSiteMap.getMap();

		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setCompassEnabled(true);
		uiSettings.setScaleControlsEnabled(true);

		// Initial zoom is 13; choosing a tip zooms to 14.
		cameraUpdate = CameraUpdateFactory.newLatLngZoom(mTarget, 13);
		aMap.animateCamera(cameraUpdate);

		// The centre indicator image appears only after the map has loaded.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				indicateIv.setVisibility(View.VISIBLE);
			}
		});

		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {

			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				mTarget = cameraPosition.target;

				LatLonPoint point = new LatLonPoint(mTarget.latitude,
						mTarget.longitude);
				RegeocodeQuery query = new RegeocodeQuery(point, 200,
						GeocodeSearch.AMAP);
				geocodeSearch.getFromLocationAsyn(query);
			}
		});

		inputAutoTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every text change sends a new tip request with the trimmed text and the current
				// cityCode.
				String text = s.toString().trim();
				Inputtips inputTips = new Inputtips(ChooseSiteActivity.this,
						new Inputtips.InputtipsListener() {
							@Override
							public void onGetInputtips(List<Tip> list,
													   int rCode) {
								// The suggestion list changes only when rCode is 0; otherwise the
								// previous suggestions stay. On success, tipList takes the new
								// list, listString is rebuilt in the same order, and a fresh
								// adapter is set.
								if (rCode == 0) {
									tipList.clear();
									tipList = list;
									listString.clear();
									for (Tip tip : list) {
										listString.add(tip.getName());
									}

									ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
											ChooseSiteActivity.this,
											android.R.layout.simple_list_item_1,
											listString);
									inputAutoTv.setAdapter(aAdapter);
									aAdapter.notifyDataSetChanged();
								}
							}
						});

				// An AMapException is only printed; typing still works, just without new
				// suggestions.
				try {
					inputTips.requestInputtips(text, cityCode);
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		inputAutoTv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						KeyBoardUtil.closeKeybord(inputAutoTv,
								ChooseSiteActivity.this);
						// Maps the clicked name back to its Tip. With duplicate names, indexOf
						// resolves to the first matching tip.
						Tip tip = tipList.get(listString.indexOf(parent
								.getItemAtPosition(position)));
						LatLonPoint point = tip.getPoint();
						// A tip without coordinates leaves the address and the map unchanged.
						if (point == null) {
							return;
						}
						// Joined with no separator: district "Xihu District" and name "West Lake"
						// become "Xihu DistrictWest Lake".
						formatAddress = tip.getDistrict() + tip.getName();
						mTarget = new LatLng(point.getLatitude(),
								point.getLongitude());

						cameraUpdate = CameraUpdateFactory.newLatLngZoom(
								mTarget, 14);
						aMap.animateCamera(cameraUpdate);
					}
				});
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// A failed or empty lookup leaves formatAddress, cityCode and the Save item untouched.
		// Save therefore stays disabled until some lookup succeeds.
		if (rCode != 0 || regeocodeResult == null
				|| regeocodeResult.getRegeocodeAddress() == null) {
			return;
		}
		formatAddress = regeocodeResult.getRegeocodeAddress()
				.getFormatAddress();
		cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
		Toast.makeText(ChooseSiteActivity.this, formatAddress,
				Toast.LENGTH_SHORT).show();
		// Uses the saveMenuItem reference kept by onCreateOptionsMenu.
		saveMenuItem.setEnabled(true);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	protected void onResume() {
		// Each lifecycle callback is forwarded to the MapView, matching the activity's own state.
		chooseSiteMap.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		chooseSiteMap.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		chooseSiteMap.onDestroy();
		// Fields are unbound after the map is destroyed, so chooseSiteMap is still set when
		// onDestroy is called on it.
		ButterKnife.unbind(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_choose_site, menu);
		saveMenuItem = menu.findItem(R.id.action_save);
		// Starts disabled, so nothing can be saved before a location has been resolved.
		saveMenuItem.setEnabled(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow and the back key both open the confirmation dialog instead of finishing
		// straight away.
		if (item.getItemId() == android.R.id.home) {
			showCloseDialog();
			return true;
		}
		if (item.getItemId() == R.id.action_save) {
			// saveContent finishes the activity; the call then falls through to super.
			saveContent();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCloseDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The positive button finishes without setResult, so the caller gets RESULT_CANCELED. The
	 * negative button saves through saveContent.
	 */
	private void showCloseDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.exit_spot_record_tip)
				.setPositiveButton(R.string.abandon_current_record,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setNegativeButton(R.string.save_record,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								saveContent();
							}
						}).create().show();
	}

	/**
	 * Writes the same format init parses. "West Lake" at 30.25,120.15 becomes "West
	 * Lake###30.25,120.15" under "address" or "workspace". Any other type writes only "type".
	 */
	private void saveContent() {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		if (TYPE_ADDRESS == type) {
			intent.putExtra("address", formatAddress + "###" + mTarget.latitude
					+ "," + mTarget.longitude);
		} else if (TYPE_WORKSPACE == type) {
			intent.putExtra("workspace", formatAddress + "###"
					+ mTarget.latitude + "," + mTarget.longitude);
		}
		setResult(RESULT_CODE_CHOOSE_SITE, intent);

		finish();
	}

}
