/*
 * Image view that swaps between the frames of a multi-image set according to a sensor reading,
 * after fetching those frames as a zip. setImagePaths decides whether to download the archive,
 * unzip an existing one in the background, or list frames already unpacked into the project's "1"
 * subfolder. Each failure path falls back to showing the default image through Universal Image
 * Loader. Once setImageBitmapsPath stores the frame list, onSensorChanged maps each reading to a
 * frame index and decodes that file from storage. Downloads go through a shared download manager
 * keyed by the download URL.
 */
package com.zalridex.hzfc.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.zalridex.hzfc.inter.SensorInter;
import com.zalridex.hzfc.utils.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class SensorImageView extends ImageView implements SensorInter {
    private List<String> bitmaps;
    private float scale;
    private int mIndex;
    private int sensorType = 3;
    /**
     * Set by showGif, together with duration, which holds the decoded animation's length in
     * milliseconds.
     */
    private Movie movie;
    private Canvas canvas1;
    private long movieStart;
    private String rootPath;
    private Context context;
    private int duration;
    private DisplayImageOptions displayImageOptions;

    public SensorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Downloaded zips and their unpacked folders live directly under this root, named by
        // project id.
        rootPath = FileUtil.getFileRoot(context);
    }

    public SensorImageView(Context context) {
        this(context, null);
    }

    public SensorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void showGif(File gifFile) {
        if (gifFile.exists()) {
            showGif(gifFile.getPath());
        }
    }

    /**
     * The File overload checks that the file exists before calling this. Here the path is decoded
     * directly.
     */
    public void showGif(String gifPath) {
        movie = Movie.decodeFile(gifPath);
        duration = movie.duration();
    }


    /**
     * 加载多张图片
     */
    public void setImagePaths(final String defaultPath, final String downurl, DisplayImageOptions displayImageOptions, final String projectId) {
        // For example, a root of root and a projectId of 42 give root/42.zip. The unpacked folder
        // is the same path without .zip.
        final String zipPath = rootPath + File.separator + projectId + ".zip";
        this.displayImageOptions = displayImageOptions;
        // A progress record with nonzero progress means this URL is already downloading. The
        // default image is shown meanwhile, and the download is requested again under the same
        // key, whose callback unzips the archive on completion.
        if (DownloadManager.getInstance().getDownloadProgress(downurl) != null && (DownloadManager.getInstance().getDownloadProgress(downurl).getProgress() != 0)) {
            Log.d("SensorsView", "download does not done");
            ImageLoader.getInstance().displayImage(defaultPath, this, displayImageOptions);
            loadMultiImages(defaultPath, downurl, displayImageOptions, projectId);
        } else if (FileUtil.isFileExist(zipPath)) {
            // A zip that is already fully unpacked is read directly. Otherwise it is unpacked off
            // the main thread.
            if (FileUtil.canShowMultiImage(rootPath + File.separator + projectId)) {//判断图片是否全部
                Log.d("SensorsView", "zip exist and already unzip then show them");
                List<String> imagePaths = FileUtil.getDrawablesPath(rootPath + File.separator + projectId + File.separator + "1");
                if (imagePaths != null) {
                    setImageBitmapsPath(imagePaths);
                } else {
                    ImageLoader.getInstance().displayImage(defaultPath, this, displayImageOptions);
                }
            } else {
                Log.d("SensorsView", "zip exist then unzip");
                UnZipAsyncTask unZipAsyncTask = new UnZipAsyncTask();
                unZipAsyncTask.execute(rootPath + File.separator + projectId, defaultPath);
            }
        } else {
            Log.d("SensorsView", "zip does not exist then download it");
            ImageLoader.getInstance().displayImage(defaultPath, this, displayImageOptions);
            loadMultiImages(defaultPath, downurl, displayImageOptions, projectId);
        }
    }

    /**
     * Saves the archive as <projectId>.zip in rootPath, the same name setImagePaths looks for, so
     * a later call finds it. Completion starts unzipping and failure shows the default image.
     * Cancel and pause do nothing.
     */
    private void loadMultiImages(final String defaultPath, final String downurl, final DisplayImageOptions displayImageOptions, final String projectId) {
        DownloadRequest request = new DownloadRequest.Builder()
                .setTitle(projectId + ".zip")
                .setUri(downurl)
                .setFolder(new File(rootPath))
                .build();
        DownloadManager.getInstance().download(request, downurl, new CallBack() {

            @Override
            public void onStarted() {
                Log.d("SensorsView", "download start");
            }

            @Override
            public void onConnecting() {
                Log.d("SensorsView", "download onConnecting");
            }

            @Override
            public void onConnected(long total, boolean isRangeSupport) {
                Log.d("SensorsView", "download onConnected");
            }

            @Override
            public void onProgress(long finished, long total, int progress) {
                Log.d("SensorsView", "download progress" + progress);
            }

            @Override
            public void onCompleted() {
                Log.d("SensorsView", "zip download onCompleted then unzip it");
                UnZipAsyncTask unZipAsyncTask = new UnZipAsyncTask();
                unZipAsyncTask.execute(rootPath + File.separator + projectId, defaultPath);
            }

            @Override
            public void onDownloadCanceled() {

            }

            @Override
            public void onDownloadPaused() {

            }

            @Override
            public void onFailed(DownloadException e) {
                e.printStackTrace();
                Log.d("SensorsView", "zip download onFailed then show imageloader");
                ImageLoader.getInstance().displayImage(defaultPath, SensorImageView.this, displayImageOptions);
            }
        });
    }


    /**
     * 渲染界面
     */
    @Override
    public void onSensorChanged(float value) {
        // Readings are ignored until a non-empty frame list has been set.
        if (bitmaps == null || bitmaps.size() == 0) return;
        scale = value;
        int index = 0;
        // A reading of ±30 spans half the frames on either side of the middle one, and size/2 uses
        // integer division. With 10 frames, 15 gives floor(5 * 0.5) + 5 = 7, -15 gives 5 - 2 = 3,
        // and 0 gives 5.
        if (scale > 0) {
            index = (int) ((Math.floor(bitmaps.size()/2 * (scale / 30))) + bitmaps.size() / 2);
        } else {
            index = (int) (bitmaps.size() / 2 - (Math.floor(bitmaps.size()/2 * (Math.abs(scale) / 30))));
        }
        // An index of 0, or one at or past the list size (such as 10 for a reading of 30 with 10
        // frames), leaves the current image unchanged. An unchanged index skips decoding.
        if (bitmaps != null && bitmaps.size() > 0 && index > 0 && index < bitmaps.size() && mIndex != index) {
            mIndex = index;
            // mIndex has already advanced, so a frame that fails to load is not retried until a
            // different index comes between.
            if(FileUtil.getImageFromSD(bitmaps.get(index)) != null){
                setImageBitmap(FileUtil.getImageFromSD(bitmaps.get(index)));
            }
            Log.d("SensorsView", "change");
        }
    }

    /**
     * 设置图片源
     */
    public void setImageBitmapsPath(List<String> bitmaps) {
        // Only replaces the list. The shown image changes on the next sensor reading.
        Log.d("SensorImageView", "setImageBitmapsPath");
        this.bitmaps = bitmaps;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // 解压zip
    private class UnZipAsyncTask extends AsyncTask<String, Integer, String> {

        /**
         * Set in doInBackground and read in onPostExecute to tell whether the returned string is
         * the project folder or the default image path.
         */
        boolean unzipResult = false;

        /**
         * Kept so onPostExecute can fall back to it when the unpacked folder holds no frames.
         */
        String defaultPath;

        /**
         * params[0] is the project folder path without the .zip suffix, and params[1] is the
         * default image path. Returns the folder on success and the default path on failure.
         */
        @Override
        protected String doInBackground(String... params) {
            Log.d("UnZipAsyncTask", "start unzip");
            defaultPath = params[1];
            //将文件解压放进文件夹里面
            unzipResult = FileUtil.unZipFile(params[0] + ".zip", params[0]);
            Log.d("UnZipAsyncTask", "unzipResult:" + unzipResult);
            if (unzipResult) {
                Log.d("SensorsView", "unzip success");
                return params[0];
            } else {
                Log.d("SensorsView", "unzip failure");
                FileUtil.deleteProZip(params[0]);// 如果解压失败，则删除zip文件
                return params[1];
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            if (unzipResult) {
                List<String> imagePaths = FileUtil.getDrawablesPath(result + File.separator + "1");
                // Frames must sit in the "1" subfolder. A missing or empty listing is treated like
                // a failed unzip.
                if (imagePaths != null && imagePaths.size() >= 1) {
                    Log.d("SensorsView", "show pictures success");
                    setImageBitmapsPath(imagePaths);
                } else {
                    Log.d("SensorsView", "show pictures fail ..imageloader");
                    FileUtil.deleteProZip(result);
                    // Here result is the project folder, so the default image path is shown instead.
                    ImageLoader.getInstance().displayImage(defaultPath, SensorImageView.this, displayImageOptions);
                }
            } else {
                // After a failed unzip, result already holds the default image path.
                ImageLoader.getInstance().displayImage(result, SensorImageView.this, displayImageOptions);
            }
        }
    }
}
