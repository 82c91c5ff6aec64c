/*
 * Shows the "mine" tab: the user's avatar, name and ID, VIP status, a set of entry rows shown or
 * hidden by server config, and an image banner, and routes taps on those rows to other screens or
 * dialogs. It is the view side of an MVP pair. afterCreate asks the presenter for the banner, and
 * onResume re-reads stored profile data through initData and asks for config and user info. The
 * presenter answers through the update* callbacks. Login state, the VIP flag, user ID, phone and
 * the pay-show type are kept in PreferenceUUID: updategetUserInfo and updategetConfig write them,
 * while onClick and initData read them.
 */
package com.example.vista3d.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.customview.CustomCodeView;
import com.example.vista3d.loader.GlideRoundTransformUtil;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;
import com.example.vista3d.mvp.presenter.mine.MineFragmentPresenter;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.ui.activity.CourseActivity;
import com.example.vista3d.ui.activity.FeedbackActivity;
import com.example.vista3d.ui.activity.Html1Activity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.SettingActivity;
import com.example.vista3d.ui.activity.TeamworkActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.lxj.xpopup.XPopup;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the click listener for every entry row, so the single switch in onClick
 * decides what each row does.
 */
public class MineFragment extends BaseFragment<MineFragmentPresenter> implements MineFragmentContract.IMineFragmentView, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private LinearLayout mLlVipcentre;
    private ImageView mImageHead;
    private LinearLayout mLlCourse;
    private LinearLayout mLlBusiness;
    private LinearLayout mLlService;
    private LinearLayout mLlIdea;
    private LinearLayout mLlExchange;
    private LinearLayout mLlMoresetting;
    private RelativeLayout mLinLogin;
    private TextView mTvName;
    private TextView mTvContent;
    private ImageView mImageVip;
    private TextView mTvVipOpen;
    private RelativeLayout mRelaVip;
    /**
     * Filled from the stored profile JSON by initData and updategetUserInfo and sent as the chat
     * client's name and avatar; they keep the empty default until a profile has been parsed.
     */
    private String nickname = "";
    private String headimgurl = "";
    private HomeFragment.OnButtonClick onButtonClick;
    /**
     * Stays 0 until a user-info reply with is_vip == 1 arrives, so before that reply a stored VIP
     * flag alone sends onClick to the permanent-member toast.
     */
    private int vip_type;
    private TextView text_content;
    private TextView text_time;
    /**
     * Business text from the last successful config reply, passed to TeamworkActivity; it is null
     * until that reply has been handled.
     */
    private String massage;
    private boolean isclick = false;
    /**
     * Written by updategetConfig, but onClick re-reads the stored value on every VIP tap rather
     * than relying on this field.
     */
    private String pay_show_type;
    private TextView tv_text;
    private Banner mBanner;
    /**
     * Holds the full banner entries in the same order as the image URL list given to the adapter,
     * so a click position maps straight to its url and url_type.
     */
    private List<HomeBean.BannerBean> bannerList;

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void afterCreate() {
        // The banner is fetched once here, whereas config and user info are fetched again on every
        // resume.
        mPresenter.getBanner();
        Log.e("TYH", "123456789------afterCreate");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        mImageHead = view.findViewById(R.id.image_head);
        mImageVip = view.findViewById(R.id.image_vip);
        mTvName = view.findViewById(R.id.tv_name);
        text_content = view.findViewById(R.id.text_content);
        mTvVipOpen = view.findViewById(R.id.tv_vip_open);
        mTvContent = view.findViewById(R.id.tv_content);
        text_time = view.findViewById(R.id.text_time);
        tv_text = view.findViewById(R.id.tv_text);
        mLlVipcentre = view.findViewById(R.id.ll_vipcentre);
        mLlCourse = view.findViewById(R.id.ll_course);
        mLlBusiness = view.findViewById(R.id.ll_business);
        mLlService = view.findViewById(R.id.ll_service);
        mLlIdea = view.findViewById(R.id.ll_idea);
        mLlExchange = view.findViewById(R.id.ll_exchange);
        mLlMoresetting = view.findViewById(R.id.ll_moresetting);
        mLinLogin = view.findViewById(R.id.lin_login);
        mRelaVip = view.findViewById(R.id.rela_vip);
        mBanner = view.findViewById(R.id.banner);
        // VIP row, VIP card, course, business, service, feedback, exchange, settings and the login
        // header all dispatch by view id in onClick.
        mLlVipcentre.setOnClickListener(this);
        mLlCourse.setOnClickListener(this);
        mLlIdea.setOnClickListener(this);
        mLlExchange.setOnClickListener(this);
        mLlMoresetting.setOnClickListener(this);
        mLinLogin.setOnClickListener(this);
        mLlBusiness.setOnClickListener(this);
        mLlService.setOnClickListener(this);
        mRelaVip.setOnClickListener(this);


        // Fills the header from stored state before any server reply; updategetBanner clears and
        // refills bannerList, so the list must exist before a banner reply is handled.
        initData();
        bannerList = new ArrayList<>();
        //设置轮播间隔
        mBanner.setLoopTime(5000);
        //设置指示器选中的宽度
        mBanner.setIndicatorSelectedWidth(100);
    }

    /**
     * Rebuilds the header from stored preferences and re-installs the tv_text listener; it runs
     * from initView and again on every onResume, and it only reads state, never calling the
     * presenter.
     */
    private void initData() {
        String userinfo = PreferenceUUID.getInstence().getUserInfo();
        // Three cases: logged in with stored JSON profile, logged in without profile (phone-only
        // login), or logged out, where the default avatar and "点击登录" show.
        if (PreferenceUUID.getInstence().isUserLogin() && !userinfo.isEmpty()) {
            try {
                // If parsing throws, nickname and headimgurl keep their earlier values and the
                // name below is still set from them.
                JSONObject userInfo = JSON.parseObject(userinfo);
                nickname = userInfo.getString("nickname");
                headimgurl = userInfo.getString("headimgurl");
                /**
                 * 加载头像
                 * */
                Glide.with(getActivity())
                        .load(headimgurl)
                        .transform(new GlideRoundTransformUtil(getActivity(), 30))
                        .into(mImageHead);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            /***
             * 昵称
             *
             * */
            mTvName.setText(nickname);
            /***
             *
             * ID号
             * */
            mTvContent.setText("用户ID:" + PreferenceUUID.getInstence().getPreid());
        } else if (PreferenceUUID.getInstence().isUserLogin() && userinfo.isEmpty()) {
            // A phone-only login shows a fixed remote avatar and the stored phone number in place
            // of a nickname.
            Glide.with(getActivity())
                    .load("https://static.example/WechatIMG3232.png")
                    .transform(new GlideRoundTransformUtil(getActivity(), 30))
                    .into(mImageHead);
            mTvName.setText(PreferenceUUID.getInstence().getUserPhone());
        } else {
            Glide.with(getActivity()).load(R.mipmap.icon_error2).into(mImageHead);
            mTvName.setText("点击登录");
        }
        // Every tenth tap shows the stored app and channel identifiers and resets the count, so
        // taps 10 and 20 show the toast. Because textTapCount is a field, re-installing the
        // listener on resume does not reset the count.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textTapCount = textTapCount + 1;
                if (textTapCount == 10) {
                    String chanid = PreferenceUUID.getInstence().getCHANID();
                    String appid = PreferenceUUID.getInstence().getAPPID();
                    String chan = PreferenceUUID.getInstence().getCHAN();
                    showToast("appid:" + appid + ",chan_id:" + chanid + "," + chan);
                    textTapCount = 0;
                }
            }
        });
    }

    /**
     * Counts taps on tv_text across the fragment's lifetime.
     */
    private int textTapCount = 0;
    /**
     * Time of the last accepted service-row tap in milliseconds; the 0 start lets the first tap
     * through.
     */
    private long clickTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_login:
                // The tap goes on only when MyClickUtils.isFastClick() returns true. A tap by a
                // user who is already logged in does nothing.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rela_vip:
            case R.id.ll_vipcentre:
                // The tap is recorded with the presenter and an analytics event before routing,
                // whatever branch is taken.
                mPresenter.addMD("14");
                MobclickAgent.onEvent(getActivity(), "10019");

                // vip_type is only set while the user is VIP in updategetUserInfo; 1 means a
                // renewable membership, anything else is treated as permanent and just shows a
                // toast.
                // The pay-show type stored by the last config reply (this tab's or another's), so
                // it is there before this tab's reply arrives.
                pay_show_type = PreferenceUUID.getInstence().getPayshow();
                if (PreferenceUUID.getInstence().isVIP()) {
                    if (vip_type == 1) {
                        // Any value other than "1" opens VipCentre1Activity.
                        if (pay_show_type.equals("1")) {
                            startActivity(new Intent(getActivity(), VipCentreActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                        }
                    } else {
                        showToast("您已经是永久会员");
                    }

                } else {
                    // Non-VIP users always reach a VIP centre, picked by the same pay-show rule as
                    // renewable members.
                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(getActivity(), VipCentreActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                    }

                }
                break;
            case R.id.ll_course:
                // CourseActivity gets a fixed course URL under the "course" extra.
                Intent intent1 = new Intent(getActivity(), CourseActivity.class);
                intent1.putExtra("course", "http://api.example/api/index/vest?type=1");
                startActivity(intent1);
                break;
            case R.id.ll_business:
                Intent intent = new Intent(getActivity(), TeamworkActivity.class);

                // Holds the message from the last config reply, or null if none has arrived yet.
                intent.putExtra("text", massage);
                startActivity(intent);
                break;
            case R.id.ll_service:
                //联系客服
                initService();
                break;
            case R.id.ll_idea:
                //意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.ll_exchange:
                initExchange();
                break;
            case R.id.ll_moresetting:
                //更多设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a redeem-code dialog that cannot be cancelled, so only the back icon or a valid submit
     * closes it. A code goes to the presenter only if it is non-empty and at least 6 characters
     * long. For example, "12345" shows the prompt and keeps the dialog open, while a 6-character
     * code dismisses it and calls getExchangeVip. The reply comes back in updategetExchangeVip.
     */
    private void initExchange() {
        if (!MyClickUtils.isFastClick()) {
            return;
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exchange_tip, null, false);
        ImageView iv_back = view.findViewById(R.id.iv_back);
        CustomCodeView codeview = view.findViewById(R.id.codeview);
        TextView tv_exchange = view.findViewById(R.id.tv_exchange);
        // The transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setView(view);
        mAlertDialog.show();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeview.getResult();
                // TextUtils.isEmpty covers both a null and an empty result from the code view.
                if (TextUtils.isEmpty(code)) {
                    showToast("请填写6位兑换码");
                    return;
                }
                if (code.length() < 6) {
                    showToast("请填写6位兑换码");
                    return;
                }
                mAlertDialog.dismiss();
                mPresenter.getExchangeVip(code);
            }
        });
    }

    /**
     * Shows LogPopup with dragging disabled; the click listener passed to it does nothing.
     */
    private void login() {
        XPopup.Builder builder = new XPopup.Builder(getActivity()).enableDrag(false);
        LogPopup customPopup = new LogPopup(getActivity(), new LogPopup.DialogOnclicListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.asCustom(customPopup).show();
    }

    /**
     * Accepts at most one tap per 3000 ms. A tap 1000 ms after the last accepted one shows the
     * toast and leaves clickTime unchanged, so the window is always measured from the last
     * accepted tap.
     */
    private void initService() {
        if (System.currentTimeMillis() - clickTime > 3000) {
            clickTime = System.currentTimeMillis();
            checkPermission();
        } else {
            showToast("点击过于频繁请稍后再试");
        }
    }

    /**
     * Collects only the storage permissions not yet granted. With none missing, it opens the chat
     * at once with the same name, userId and avatar in both client maps and the stored user ID as
     * customized ID. Otherwise it requests the missing ones under code 1024, and the chat opens
     * from onRequestPermissionsResult.
     */
    private void checkPermission() {
        List<String> reqPermissions = new ArrayList<>();
        if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (reqPermissions.size() == 0) {
            HashMap<String, String> clientInfo = new HashMap<>();
            clientInfo.put("name", nickname);
            clientInfo.put("userId", PreferenceUUID.getInstence().getPreid());
            clientInfo.put("avatar", headimgurl);
            HashMap<String, String> updateClientInfo = new HashMap<>();
            updateClientInfo.put("name", nickname);
            updateClientInfo.put("userId", PreferenceUUID.getInstence().getPreid());
            updateClientInfo.put("avatar", headimgurl);
            startActivity(new MQIntentBuilder(getActivity())
                    .setClientInfo(clientInfo)
                    .updateClientInfo(updateClientInfo)
                    .setCustomizedId(PreferenceUUID.getInstence().getPreid())
                    .build());
        } else {
            String[] permissions = new String[reqPermissions.size()];
            reqPermissions.toArray(permissions);
            // Requested through the fragment, so the result comes back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Returns false for an empty grantResults array, as happens when the request is interrupted, so
     * the chat opens only with the permissions granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code used by checkPermission is handled. This launch repeats the one in
        // checkPermission, so any change to the client info has to be made in both places.
        if (requestCode == 1024) {
            if (hasAllPermissionsGranted(grantResults)) {
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("name", nickname);
                clientInfo.put("userId", PreferenceUUID.getInstence().getPreid());
                clientInfo.put("avatar", headimgurl);
                HashMap<String, String> updateClientInfo = new HashMap<>();
                updateClientInfo.put("name", nickname);
                updateClientInfo.put("userId", PreferenceUUID.getInstence().getPreid());
                updateClientInfo.put("avatar", headimgurl);
                //启动咨询界面
                startActivity(new MQIntentBuilder(getActivity())
                        .setClientInfo(clientInfo)
                        .updateClientInfo(updateClientInfo)
                        .setCustomizedId(PreferenceUUID.getInstence().getPreid())
                        .build());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns initData so that a login or profile change made on another screen shows on
        // return.
        initData();
        // The presenter is null-checked before the config and user-info requests, whose replies
        // arrive in updategetConfig and updategetUserInfo.
        if (null!=mPresenter){
            mPresenter.getConfig();
            mPresenter.getUserInfo();
        }
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the chat service when the fragment is destroyed.
        MQManager.getInstance(getActivity()).closeMeiqiaService();
    }

    @Override
    public void updategetCheck(MCheckVersionEntity mCheckVersionEntity) {

    }

    @Override
    public void updategetInfo(ResponseData<InfoBean> data) {

    }

    @Override
    public void updategetLogOut(ResponseData data) {

    }

    @Override
    public void updateLogin(ResponseData<LogingBean> data) {
        // The reply code is compared as the string "200"; on success the login flag and token are
        // stored and the user info is requested again.
        if (TextUtils.equals(data.getCode(), "200")) {
            mPresenter.getUserInfo();
            showToast("登陆成功");
            PreferenceUUID.getInstence().loginIn();
            PreferenceUUID.getInstence().putToken(data.getData().getToken());
        } else {
            isclick = false;
        }
    }

    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> data) {
        // Stores the ID and phone so that initData's phone-only branch and the chat's user ID use
        // them on later visits.
        PreferenceUUID.getInstence().putPreid(data.getData().getId());
        PreferenceUUID.getInstence().putUserPhone(data.getData().getPhone());
        mTvContent.setText("用户ID:" + data.getData().getId());
        // Made visible first, because the permanent-member branch hides it again.
        mTvVipOpen.setVisibility(View.VISIBLE);
        // is_vip 1 sets the stored VIP flag, and any other value clears it, so onClick follows the
        // latest reply.
        if (data.getData().getIs_vip() == 1) {
            PreferenceUUID.getInstence().VIPIn();
            /**
             * 永久会员隐藏续费按钮
             * */
            vip_type = data.getData().getVip_type();
            text_content.setText("尊享会员");
            if (vip_type == 1) {
                mTvVipOpen.setText("立即续费");
                text_content.setText("尊享会员");
                text_time.setText("(" + data.getData().getEnd_time() + "到期)");
            } else {
                mTvVipOpen.setText("永久会员");
                mTvVipOpen.setVisibility(View.GONE);
            }
        } else {
            PreferenceUUID.getInstence().VIPOut();
            mTvVipOpen.setText("立即解锁");


        }
        // The VIP icon depends on the login flag and on the VIP flag just stored above.
        if (PreferenceUUID.getInstence().isUserLogin() && PreferenceUUID.getInstence().isVIP()) {
            Glide.with(getActivity())
                    .load(R.mipmap.icon_vip_image)
                    .transform(new GlideRoundTransformUtil(getActivity(), 30))
                    .into(mImageVip);
        } else {
            Glide.with(getActivity())
                    .load(R.mipmap.icon_vip1_image)
                    .transform(new GlideRoundTransformUtil(getActivity(), 30))
                    .into(mImageVip);
        }
        // Repeats initData's profile parsing with an extra null check, so the avatar and nickname
        // refresh after each user-info reply.
        String userinfo = PreferenceUUID.getInstence().getUserInfo();
        if (null != userinfo && PreferenceUUID.getInstence().isUserLogin() && !userinfo.isEmpty() ) {
            try {
                JSONObject userInfo = JSON.parseObject(userinfo);
                nickname = userInfo.getString("nickname");
                headimgurl = userInfo.getString("headimgurl");
                /**
                 * 加载头像
                 * */
                Glide.with(getActivity())
                        .load(headimgurl)
                        .transform(new GlideRoundTransformUtil(getActivity(), 30))
                        .into(mImageHead);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            /***
             * 昵称
             *
             * */
            mTvName.setText(nickname);
        }
    }

    @Override
    public void updategetExchangeVip(ResponseData data) {
        // Shows the server message whatever the outcome, then refetches user info so the VIP
        // display reflects any redemption.
        showToast(data.getMsg());
        mPresenter.getUserInfo();
    }

    @Override
    public void updategetConfigError() {

    }

    @Override
    public void updategetTime(VRtimeBean data) {

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> data) {
        // A flag value other than 0 or 1 leaves that row's current visibility unchanged.
        if (data!=null){
            if (data.getCode().equals("200")){
                if (data.getData() != null) {
                    if (data.getData().getIs_ser_show() == 1) {
                        mLlService.setVisibility(View.VISIBLE);
                    } else if (data.getData().getIs_ser_show() == 0) {
                        mLlService.setVisibility(View.GONE);
                    }
                    if (data.getData().getIs_business_show() == 1) {
                        mLlBusiness.setVisibility(View.VISIBLE);
                    } else if (data.getData().getIs_business_show() == 0) {
                        mLlBusiness.setVisibility(View.GONE);
                    }
                    // Stored so that onClick's next VIP tap reads this value from preferences.
                    pay_show_type = data.getData().getPay_show_type();
                    PreferenceUUID.getInstence().putpayShow(pay_show_type);
                    massage=data.getData().getIs_business_msg();
                }

                // Writes the same pay_show_type to preferences a second time.
                if (data.getData() != null) {
                    PreferenceUUID.getInstence().putpayShow(data.getData().getPay_show_type());
                }
            }else {
                // A reply code other than "200" only shows the server message; row visibility and
                // the stored pay-show type stay as they were.
                showToast(data.getMsg());
            }

        }

    }

    @Override
    public void updategetBanner(ResponseData<HomeBean> data) {
        // Cleared first so that a click never maps to an entry from an earlier reply.
        bannerList.clear();
        if (data != null && data.getData() != null) {
            // An empty list hides the banner. The click listener below is still installed but
            // returns early because bannerList is empty.
            if (data.getData().getBanner().size() == 0) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                // Built in the same index order as bannerList, so image i and entry i describe the
                // same banner.
                List<String> list = new ArrayList<>();
                bannerList.addAll(data.getData().getBanner());
                for (int i = 0; i < data.getData().getBanner().size(); i++) {
                    list.add(data.getData().getBanner().get(i).getImg());
                }
                // Each reply installs a new adapter, indicator and lifecycle observer before
                // restarting the loop.
                mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                        .setAdapter(new BannerImageAdapter<String>(list) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                Glide.with(getActivity()).load(data).into(holder.imageView);
                            }
                        })
                        .setIndicator(new RectangleIndicator(getActivity()));
                mBanner.start();

            }
            // The listener is set whether the list is empty or not, and reads bannerList at click
            // time.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object o, int position) {
                    if (!MyClickUtils.isFastClick()) {
                        return;
                    }
                    if (bannerList.size() == 0) {
                        return;
                    }
                    // url_type 1 opens the URL in the in-app Html1Activity and 2 hands it to the
                    // system with ACTION_VIEW. Any other type, or a null or empty URL, does
                    // nothing.
                    int type = bannerList.get(position).getUrl_type();
                    String name = bannerList.get(position).getName();
                    String url = bannerList.get(position).getUrl();
                    if (null != url && !url.isEmpty()) {
                        if (type == 1) {
                            Intent intent = new Intent(getActivity(), Html1Activity.class);
                            intent.putExtra("htmlUrl", url);
                            startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
