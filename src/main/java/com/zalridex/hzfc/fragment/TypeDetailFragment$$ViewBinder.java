/*
 * Connects each view field of a TypeDetailFragment to the child view with the matching resource id
 * inside the given source, and clears the same eleven fields again in unbind. bind must run after
 * the layout holding these ids is inflated, because every lookup is required: the field name
 * passed to the finder labels the failure when an id is absent. castView then narrows the found
 * View to the field's declared widget type.
 */
package com.zalridex.hzfc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalridex.hzfc.R;

/**
 * The bound T lets this binder serve TypeDetailFragment and any subclass of it, writing the
 * fragment's package-visible fields directly.
 */
public class TypeDetailFragment$$ViewBinder<T extends TypeDetailFragment>  implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch reference is reused for every lookup; each found view is held only until the
        // castView that follows it.
        View view;
        //类型图片
        view = (View) finder.findRequiredView(source, R.id.house_type_iv, "field 'houseTypeIv'");
        // castView narrows the generic View to an ImageView, and the field name labels the failure
        // if the layout puts another widget type under this id.
        target.houseTypeIv = (ImageView) finder.castView(view, R.id.house_type_iv, "field 'houseTypeIv'");
        //类型名字
        view = (View) finder.findRequiredView(source, R.id.house_type_name, "field 'houseTypeName'");
        target.houseTypeName = (TextView) finder.castView(view, R.id.house_type_name, "field 'houseTypeName'");
        //类型总价
        view = (View) finder.findRequiredView(source, R.id.type_total_price, "field 'typeTotalPrice'");
        target.typeTotalPrice = (TextView) finder.castView(view, R.id.type_total_price, "field 'typeTotalPrice'");
        //类型首付
        view = (View) finder.findRequiredView(source, R.id.type_payment, "field 'typePayment'");
        target.typePayment = (TextView) finder.castView(view, R.id.type_payment, "field 'typePayment'");
        //类型面积
        view = (View) finder.findRequiredView(source, R.id.type_total_area, "field 'typeTotalArea'");
        target.typeTotalArea = (TextView) finder.castView(view, R.id.type_total_area, "field 'typeTotalArea'");
        //类型规范
        view = (View) finder.findRequiredView(source, R.id.house_type_norms, "field 'houseTypeNorms'");
        target.houseTypeNorms = (TextView) finder.castView(view, R.id.house_type_norms, "field 'houseTypeNorms'");
        //均价
        view = (View) finder.findRequiredView(source, R.id.type_average_price, "field 'typeAveragePrice'");
        target.typeAveragePrice = (TextView) finder.castView(view, R.id.type_average_price, "field 'typeAveragePrice'");
        //分享
        view = (View) finder.findRequiredView(source, R.id.type_share_tv, "field 'typeShareTv'");
        target.typeShareTv = (TextView) finder.castView(view, R.id.type_share_tv, "field 'typeShareTv'");
        //选房容器
        view = (View) finder.findRequiredView(source, R.id.choose_home_layout, "field 'chooseHomeLayout'");
        target.chooseHomeLayout = (LinearLayout) finder.castView(view, R.id.choose_home_layout, "field 'chooseHomeLayout'");


        // This layout is looked up and cast the same way as the labelled fields above it, as a
        // required RelativeLayout.
        view = (View) finder.findRequiredView(source, R.id.detail_content_layout, "field 'detailContentLayout'");
        target.detailContentLayout = (RelativeLayout) finder.castView(view, R.id.detail_content_layout, "field 'detailContentLayout'");
        //pano
        view = (View) finder.findRequiredView(source, R.id.type_recycler, "field 'recyclerView'");
        // This is the pano strip; the fragment gives it a horizontal layout manager and the pano
        // adapter in onViewCreated.
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.type_recycler, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field leaves the fragment with no references into a destroyed view
        // hierarchy; the floor plan failure callback checks houseTypeIv against null to detect
        // this state.
        target.houseTypeIv=null;
        target.houseTypeName=null;
        target.typeTotalPrice=null;
        target.typePayment=null;
        target.typeTotalArea=null;
        target.houseTypeNorms=null;
        target.typeAveragePrice=null;
        target.typeShareTv=null;
        target.chooseHomeLayout=null;
        target.detailContentLayout=null;
        target.recyclerView=null;
    }
}
