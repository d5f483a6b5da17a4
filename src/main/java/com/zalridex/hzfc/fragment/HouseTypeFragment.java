package com.zalridex.hzfc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalridex.hzfc.R;
import com.zalridex.hzfc.TvrActivity;
import com.zalridex.hzfc.adapter.HouseTypeAdapter;
import com.zalridex.hzfc.bean.TVRBean;
import com.zalridex.hzfc.inter.OpenTypeInter;
import com.zalridex.hzfc.inter.ShareTypeInter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：户型展示
 * Lists the project's house types; tapping one shows its TypeDetailFragment in this fragment's
 * place on the back stack.
 */
public class HouseTypeFragment extends MyBaseFragment implements HouseTypeAdapter.OnItemClickListener, ShareTypeInter, OpenTypeInter {

    private List<TVRBean.ModeDataEntity> modeDataList = new ArrayList<>();
    private String userId = "";
    private TypeDetailFragment typeDetailFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments (or without modeData) the list is simply empty.
        if (getArguments() != null) {
            TVRBean tvrBean = (TVRBean) getArguments().getSerializable("data");
            if (tvrBean != null && tvrBean.getModeData() != null) {
                modeDataList = tvrBean.getModeData();
            }
            userId = getArguments().getString("userId", "");
        }
        View view = inflater.inflate(R.layout.fragment_house_type, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.house_type_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list sits inside TvrActivity's scroll view, which does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(getActivity(), modeDataList, userId, recyclerView);
        houseTypeAdapter.setOnItemClickListener(this);
        houseTypeAdapter.setShareTypeInter(this);
        houseTypeAdapter.setOpenTypeInter(this);
        recyclerView.setAdapter(houseTypeAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab switch in TvrActivity replaces this fragment and its open detail without popping
        // the back stack, so it comes back still hidden; popping that entry shows it again.
        if (isHidden() && (typeDetailFragment == null || !typeDetailFragment.isAdded())) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * 户型点击：打开户型详情。It goes on the activity's fragment manager, because
     * TypeDetailFragment closes itself by popping the activity's back stack.
     */
    @Override
    public void onItemClick(int position, View view) {
        TVRBean.ModeDataEntity modeDataEntity = modeDataList.get(position);
        typeDetailFragment = TypeDetailFragment.newInstance();
        typeDetailFragment.setTypeID(modeDataEntity.getModeId());
        typeDetailFragment.setModeDataEntity(modeDataEntity);
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), typeDetailFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 分享户型：shareType is the row to share; -1 means no row.
     */
    @Override
    public void shareType(int shareType) {
        if (shareType >= 0 && shareType < modeDataList.size() && getActivity() instanceof TvrActivity) {
            ((TvrActivity) getActivity()).unityShareRoom(modeDataList.get(shareType).getModeId());
        }
    }

    /**
     * 打开户型：typeTag is the floor Unity knows the house type by; TvrActivity's receiver opens it.
     */
    @Override
    public void openType(String typeTag) {
        Intent intent = new Intent(HouseTypeAdapter.ACTION_EXPERI_TYPE);
        intent.putExtra("modeFloor", Integer.parseInt(typeTag));
        getActivity().sendBroadcast(intent);
    }
}
