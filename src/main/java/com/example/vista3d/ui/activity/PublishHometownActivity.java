/*
 * Screen for publishing a hometown street-view post: the user picks up to three photos and a
 * place, then sends them with a text note. The location client fills longitude, latitude, address
 * and villagename once started, and a map-search result returned to onActivityResult overwrites
 * them. Each photo is picked from the gallery through TakePhoto, compressed, and posted as
 * multipart form data by the presenter. The path in the upload reply is added to listImage, which
 * the grid adapter shows. Publishing joins those paths with commas and sends them to addHome with
 * the place fields and the nickname and head-image URL read in initData; on success the screen
 * closes.
 */
package com.example.vista3d.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.vista3d.R;
import com.example.vista3d.adapter.PublishHomeTownAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.UploadImageRequest;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.PublishHometownContract;
import com.example.vista3d.mvp.presenter.PublishHometownPresenter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishHometownActivity extends BaseActivity<PublishHometownPresenter> implements PublishHometownContract.IPublishHometownView, TakePhoto.TakeResultListener, InvokeListener {
    private RecyclerView mListImage;
    private EditText mEtSuggest;
    private GridLayoutManager gridLayoutManager;
    /**
     * Upload paths in the order the replies arrived. The grid shows them and publish joins them,
     * and its size is also the count that limits picking to three.
     */
    private ArrayList<String> listImage;
    private PublishHomeTownAdapter publishHomeTownAdapter;
    /**
     * Kept by invoke when the permission check answers WAIT.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * The place fields start null and hold whichever came last, the location fix or the map-search
     * result. img is the comma-joined path string built at publish time, and imagePath is the last
     * file chosen for upload.
     */
    private String lon, lat, address, img, imagePath, headimgurl;
    private String nickname;
    public TextView mTvAddress;
    public TextView mTvPublish;
    private String city;
    private String villagename;
    private LocationClient mLocationClient;


    @Override
    protected int getLayout() {
        return R.layout.activity_hometown_publish;
    }

    @Override
    protected void initView() {
        initToolbar("发布我的老家街景");
        mEtSuggest = findViewById(R.id.et_suggest);
        mListImage = findViewById(R.id.list_image);
        mTvAddress = findViewById(R.id.tv_address);
        mTvPublish = findViewById(R.id.tv_publish);

        listImage = new ArrayList<>();
        // Three columns, matching the three-image limit in the item click handler.
        gridLayoutManager = new GridLayoutManager(this, 3);
        publishHomeTownAdapter = new PublishHomeTownAdapter(this, listImage);
        mListImage.setLayoutManager(gridLayoutManager);
        mListImage.setAdapter(publishHomeTownAdapter);
        // The location client started here is stopped in onDestroy.
        initLocation();
    }

    @Override
    protected void initData() {
        // nickname and headimgurl are read from the stored user-info JSON only when logged in. A
        // parse failure is printed and leaves both null.
        if (PreferenceUUID.getInstence().isUserLogin()) {
            String userInfo = PreferenceUUID.getInstence().getUserInfo();
            if (!userInfo.isEmpty()) {
                try {
                    JSONObject jsonObject = JSON.parseObject(userInfo);
                    nickname = jsonObject.getString("nickname");
                    headimgurl = jsonObject.getString("headimgurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no nickname from the JSON, the stored phone number is sent as the name instead.
        if (TextUtils.isEmpty(nickname)) {
            nickname = PreferenceUUID.getInstence().getUserPhone();
        }
    }

    private void initLocation() {
        //初始化
        mLocationClient = new LocationClient(this);

        //配置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setCoorType("bd09ll");//设置坐标类型
        option.setScanSpan(1000 * 60 * 60);//1h更新一次定位
        option.setIsNeedLocationPoiList(true);//可选择，是否需要周边POI信息
        option.setIsNeedAddress(true);//可选择，设置是否需要地址信息，默认不需要

        option.setNeedNewVersionRgc(true);//可选，设置是否返回更加丰富的直出地址信息
        mLocationClient.setLocOption(option);

        //注册地理位置监听
        mLocationClient.registerLocationListener(new MyLocationListener());

        //开启定位
        mLocationClient.start();
    }

    @Override
    public void updategetPictureUpload(UploadImageRequest uploadImageRequest) {
        // Runs after each successful upload. The full redraw also moves the add cell, which sits
        // at index listImage.size(), behind the new image.
        listImage.add(uploadImageRequest.getPath());
        publishHomeTownAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateaddHome(ResponseData data) {
        // Any addHome reply that reaches this callback is shown as success.
        showToast("发布成功");
        finish();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PublishHometownPresenter createPresenter() {
        return new PublishHometownPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishHometownActivity.this, MapSearchActivity.class);
                // The chosen place comes back through onActivityResult under request code 1000.
                startActivityForResult(intent, 1000);

            }
        });
        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        publishHomeTownAdapter.setOnItemClickListener(new PublishHomeTownAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos, View v) {
                // Dispatches on the id of the child view that was tapped inside the grid cell.
                switch (v.getId()) {
                    case R.id.image_close:
                        // The size check keeps remove from running on an empty list, but pos must
                        // still be below the size.
                        if (listImage.size() > 0) {
                            listImage.remove(pos);
                            publishHomeTownAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.image_item:
                        // Example: with two images, pos 2 is the add cell, so picking starts; pos
                        // 0 or 1 opens the preview. With three images, pos 3 fails the size < 3
                        // test and goes to openPreview.
                        if (pos == listImage.size() && listImage.size() < 3) {
                            initPermission();
                        } else {
                            openPreview(pos);
                        }
                        break;
                }
            }
        });
        // This listener replaces the one set above, because a view keeps only its last click
        // listener.
        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes on only when isFastClick returns true.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Example: paths a and b build "a,b,", and dropping the last character leaves
                // "a,b". The size check keeps substring from running on an empty buffer, where
                // length - 1 would be -1.
                StringBuffer stringBuffer = new StringBuffer();
                if (listImage.size() > 0) {
                    for (int i = 0; i < listImage.size(); i++) {
                        stringBuffer.append(listImage.get(i) + ",");
                    }
                    img = stringBuffer.substring(0, stringBuffer.length() - 1);
                    // lon, lat, address and villagename are still null here if neither a location
                    // fix nor a map result has arrived.
                    mPresenter.addHome(nickname, lon, lat, address, villagename, img, mEtSuggest.getText().toString(), headimgurl);
                } else {
                    showToast("请上传最少一张图片");
                }

            }
        });
    }

    private void openPreview(int position) {
        Intent intent = new Intent(this, BigPictureActivity.class);
        intent.putExtra("pos", position);
        // Passes the whole path list with the start index, so the preview can page through every
        // image.
        intent.putExtra("list", listImage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initPermission() {
        // Below API 23, permissions are granted at install, so the gallery opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            pickFromGallery();
        }
    }

    //  权限
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        // 读写文件权限
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (lackedPermission.size() == 0) {
            // 全部权限都已获取
            pickFromGallery();
        } else {
            // Request code 1000 matches the map search request code. This call goes through the
            // permission path, not onActivityResult: onRequestPermissionsResult opens the gallery.
            requestPermissions(lackedPermission.toArray(new String[lackedPermission.size()]), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so a gallery pick reaches takeSuccess. The map-search
        // reply is then read only for code 1000 with RESULT_OK.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            villagename = data.getStringExtra("villagename");
            address = data.getStringExtra("address");
            lon = data.getStringExtra("lon");
            lat = data.getStringExtra("lat");
            mTvAddress.setText(villagename);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage permissions asked for by checkAndRequestPermission: the gallery opens once
        // they are granted.
        if (requestCode == 1000 && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            pickFromGallery();
        }
    }

    private void pickFromGallery() {
        getTakePhoto().onPickFromGallery();
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built once on first use. The proxy from TakePhotoInvocationHandler routes the
            // library's permission checks to invoke on this activity.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Compresses to at most 512000 bytes and 800 pixels, and enableReserveRaw(true) keeps
            // the raw picked file.
            CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(512000).setMaxPixel(800).enableReserveRaw(true).create();
            takePhoto.onEnableCompress(compressConfig, true);
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The check result goes back to TakePhoto. WAIT means a request is pending, so the call's
        // parameters are kept.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initLocation.
        mLocationClient.stop();
    }

    @Override
    public void takeSuccess(TResult result) {
        // A null result is ignored, and no upload starts.
        if (result == null) {
            return;
        }
        TImage image = result.getImage();
        // Prefers the compressed file and falls back to the original when no compressed path is
        // set.
        if (image.getCompressPath() != null) {
            imagePath = image.getCompressPath();
        } else {
            imagePath = image.getOriginalPath();
        }
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            // One form part named "file", carrying the file's name and the image/jpg type.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                    .build();
            mPresenter.getPictureUpload(requestBody);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Registered in initLocation. It receives a fix at start and then at the one-hour scan span.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null callback, or a failed fix (loc type 62), leaves the earlier values unchanged.
            // The street name is shown and sent as villagename.
            if (bdLocation == null || bdLocation.getLocType() == 62) {
                return;
            }
            city = bdLocation.getCity();
            // Coordinates are turned into strings by concatenation, the same form the map-search
            // result supplies them in.
            lon = bdLocation.getLongitude() + "";
            lat = bdLocation.getLatitude() + "";
            address = bdLocation.getAddrStr();
            villagename = bdLocation.getStreet();
            mTvAddress.setText(villagename);
        }
    }
}
