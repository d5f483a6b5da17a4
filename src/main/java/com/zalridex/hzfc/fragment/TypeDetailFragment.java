/*
 * Shows one house type: a floor plan image, six text values and a horizontal strip of panorama
 * thumbnails, each of which loads its image into a VR panorama widget when tapped. The caller sets
 * the type id and the mode data entity before the view is created, because onViewCreated reads the
 * entity directly; both are saved in the instance state and read back in onCreate. ButterKnife
 * binds the views in onCreateView and unbinds them in onDestroyView, while the panorama widget is
 * found by hand and follows onPause, onResume and onDestroy. Every image goes through Universal
 * Image Loader with one set of display options built in onCreate.
 */
package com.zalridex.hzfc.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.TVRBean;
import com.zalridex.hzfc.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TypeDetailFragment extends Fragment {
    @Bind(R.id.house_type_iv)
    ImageView houseTypeIv;
    @Bind(R.id.house_type_name)
    TextView houseTypeName;
    @Bind(R.id.type_total_price)
    TextView typeTotalPrice;
    @Bind(R.id.type_payment)
    TextView typePayment;
    @Bind(R.id.type_total_area)
    TextView typeTotalArea;
    @Bind(R.id.house_type_norms)
    TextView houseTypeNorms;
    @Bind(R.id.type_average_price)
    TextView typeAveragePrice;
    @Bind(R.id.type_share_tv)
    TextView typeShareTv;
    @Bind(R.id.choose_home_layout)
    LinearLayout chooseHomeLayout;
    @Bind(R.id.detail_content_layout)
    RelativeLayout detailContentLayout;

    /**
     * These options are built once in onCreate and shared by the floor plan, the thumbnails and
     * the panorama. They show one placeholder while loading, on failure and for an empty uri,
     * cache in memory and on disk, and decode as RGB_565.
     */
    public DisplayImageOptions displayImageOptions;
    @Bind(R.id.type_recycler)
    RecyclerView recyclerView;
    /**
     * This list is replaced whenever setModeDataEntity runs, and both the adapter and load720 read
     * it by index.
     */
    private List<TVRBean.ModeDataEntity.Pano> list;
    /**
     * The widget is found by id rather than through ButterKnife, so unbind leaves this field set
     * and onDestroy can still shut the widget down.
     */
    private VrPanoramaView panoWidgetView;
    /**
     * The type id serves as the downloadId of the panorama and thumbnail requests, while the floor
     * plan requests use the entity's mode id.
     */
    private String typeID;
    private TVRBean.ModeDataEntity modeDataEntity;


    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    private void setList(List<TVRBean.ModeDataEntity.Pano> list) {
        this.list = list;
    }

    /**
     * Storing the entity also copies its modeViews into list, so the panorama entries always
     * belong to the current entity.
     */
    public void setModeDataEntity(TVRBean.ModeDataEntity modeDataEntity) {
        this.modeDataEntity = modeDataEntity;
        setList(modeDataEntity.modeViews);
    }

    /**
     * The factory takes no arguments, so setTypeID and setModeDataEntity must be called before the
     * fragment's view is created.
     */
    public static TypeDetailFragment newInstance( ){
        TypeDetailFragment fragment = new TypeDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored after rotation or process death takes its house type back.
        if (savedInstanceState != null) {
            setTypeID(savedInstanceState.getString("typeID"));
            setModeDataEntity((TVRBean.ModeDataEntity) savedInstanceState.getSerializable("modeDataEntity"));
        }
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.action_loding)
                .showImageForEmptyUri(R.mipmap.action_loding)
                .showImageOnLoading(R.mipmap.action_loding)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_detail, container, false);
        ButterKnife.bind(this,view);
        // The height fills what is left of the screen after 453dp, plus the navigation bar. For
        // example, on a 1920px screen where 453dp converts to 1359px and the bar is 126px, the
        // height is 1920 - 1359 + 126 = 687px. The cast requires the parent of chooseHomeLayout to
        // be a LinearLayout.
        LinearLayout.LayoutParams params  =(LinearLayout.LayoutParams) chooseHomeLayout.getLayoutParams();
        int height=DensityUtil.getScreenHeight(getActivity())-DensityUtil.dip2px(getActivity(),453)
                +DensityUtil.getNavigationBarHeight(getActivity());
        params.height=height;
        chooseHomeLayout.setLayoutParams(params);
        typeShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
        panoWidgetView = (VrPanoramaView) view.findViewById(R.id.pano_view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads. The entity goes in through putSerializable, so
        // its runtime class must be serializable for the save to work.
        outState.putString("typeID", typeID);
        outState.putSerializable("modeDataEntity", modeDataEntity);
    }

    @Override
    public void onPause() {
        // Rendering pauses before the superclass call and resumes after it, so the widget stops
        // drawing before the fragment leaves the resumed state and starts again only once it is
        // back.
        panoWidgetView.pauseRendering();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        panoWidgetView.resumeRendering();
    }

    @Override
    public void onDestroy() {
        panoWidgetView.shutdown();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter keeps the list reference held at this moment, so a later setModeDataEntity
        // does not change the rows shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new Adapter(getActivity(),list));
        // The floor plan is first requested by mode id; if that fails, the listener retries with a
        // second request built from the same mode id plus the entity's file name.
        String imagepath = "http://files.example/common/download.action?downloadId="+modeDataEntity.getModeId()+"&downloadType=16&mediaType=2&fileName=2";
        ImageLoader.getInstance().displayImage(imagepath, houseTypeIv, displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Fall back to the alternative source of the floor plan image
                String tempPath = "http://files.example/common/download.action?downloadId="+modeDataEntity.getModeId()
                        +"&downloadType=3&mediaType=6&fileName="+modeDataEntity.getFileName();
                // ButterKnife.unbind nulls houseTypeIv in onDestroyView, so a failure reported
                // after the view is gone stops here instead of starting the second load.
                if (houseTypeIv == null) {
                    return;
                }
                ImageLoader.getInstance().displayImage(tempPath, houseTypeIv, displayImageOptions);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The six text fields show the entity's values as returned by its getters, with no
        // formatting.
        houseTypeName.setText(modeDataEntity.getModeName());
        typeTotalPrice.setText(modeDataEntity.getTotalPrice());
        typePayment.setText(modeDataEntity.getFirstPay());
        typeTotalArea.setText(modeDataEntity.getArea());
        typeAveragePrice.setText(modeDataEntity.getAverPrice());
        houseTypeNorms.setText(modeDataEntity.getModeFormat());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Switches the widget to fullscreen mono, then fetches entry i's bitmap without attaching it
     * to any view. Only a completed load reaches the widget; a failed or cancelled load leaves it
     * as it was. i must be a valid index into list.
     */
    private void load720(int i) {
        panoWidgetView.setDisplayMode(VrPanoramaView.DisplayMode.FULLSCREEN_MONO);
        String imagepath = "http://files.example/common/download.action?downloadId="
                + typeID+ "&downloadType=26&mediaType=2&fileName=" + list.get(i).showUrl;

        ImageLoader.getInstance().loadImage(imagepath, displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                VrPanoramaView.Options panoOptions = new VrPanoramaView.Options();
                // Declaring stereo over-under makes the widget treat the bitmap's top and bottom
                // halves as the images for the left and right eyes.
                panoOptions.inputType = VrPanoramaView.Options.TYPE_STEREO_OVER_UNDER;
                panoWidgetView.loadImageFromBitmap(loadedImage, panoOptions);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Each row shows one pano entry as a thumbnail with a caption. As an inner class, the adapter
     * builds its URLs from the fragment's typeID and calls the fragment's load720.
     */
    private class Adapter extends RecyclerView.Adapter {
        private List<TVRBean.ModeDataEntity.Pano> list;
        private Context context;
        public Adapter(Context context,List<TVRBean.ModeDataEntity.Pano> list) {
            this.context=context;
            this.list=list;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pano, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The thumbnail URL is built from the entry's coverImg under the type id, and
            // showPosition becomes the caption.
            String imagepath = "http://files.example/common/download.action?downloadId="
                   + typeID + "&downloadType=27&mediaType=2&fileName=" + list.get(position).coverImg;
            ViewHolder v= (ViewHolder) holder;
            v.setData(imagepath,list.get(position).showPosition);
            // Every bind sets a new listener that replaces the one from the row's previous
            // position, so a recycled row opens the panorama for the position it now shows.
            v.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
             load720(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // getItemCount reads list.size() directly, so list must be non-null.
            return list.size();
        }
    }
    /**
     * Finds the thumbnail image and caption once for each inflated row, so binding a row needs no
     * further lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            image= (ImageView) itemView.findViewById(R.id.pano_image);
            textView= (TextView) itemView.findViewById(R.id.pano_text);
        }
        /**
         * Using the fragment's shared display options gives thumbnails the same placeholder and
         * caching as the other images.
         */
        public void setData(String imag,String text){
            textView.setText(text);
            ImageLoader.getInstance().displayImage(imag, image, displayImageOptions);
        }
    }

}
