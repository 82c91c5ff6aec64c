/*
 * The screen reuses MineFragmentPresenter and its view contract, so most callbacks are empty and
 * only updategetCheck and updategetLogOut act. initData decides once, from the stored login state,
 * whether log out is shown. Both buttons pass through isFastClick before calling the presenter.
 */
package com.example.vista3d.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;
import com.example.vista3d.mvp.presenter.mine.MineFragmentPresenter;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;

/**
 * "更多设置" from the Mine page: version check and log out, on MineFragmentPresenter.
 */
public class SettingActivity extends BaseActivity<MineFragmentPresenter> implements MineFragmentContract.IMineFragmentView {
    private TextView mTvCheck;
    private TextView mTvLogout;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter(this);
    }

    @Override
    protected void initView() {
        initToolbar("更多设置");
        mTvCheck = findViewById(R.id.tv_check);
        mTvLogout = findViewById(R.id.tv_logout);
    }

    @Override
    protected void initData() {
        // Log out is offered only to a logged-in user.
        mTvLogout.setVisibility(PreferenceUUID.getInstence().isUserLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap rejected by isFastClick does nothing; the log out button uses the same
                // guard.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                mPresenter.getCheck();
            }
        });
        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                mPresenter.getLogOut();
            }
        });
    }

    @Override
    public void updategetCheck(MCheckVersionEntity checkVersionEntity) {
        // Only the server message is shown; no download or update starts here.
        showToast(checkVersionEntity.getMsg());
    }

    /**
     * Called only on code 200: the local login and VIP state are cleared and the screen closes.
     */
    @Override
    public void updategetLogOut(ResponseData responseData) {
        // Login and VIP are cleared separately. HtmlActivity reads the VIP flag, so after log out
        // it limits the trial time again.
        PreferenceUUID.getInstence().loginOut();
        PreferenceUUID.getInstence().VIPOut();
        showToast("已退出登录");
        finish();
    }

    /**
     * This and the callbacks below are required by MineFragmentContract.IMineFragmentView and
     * unused on this screen.
     */
    @Override
    public void updateLogin(ResponseData<LogingBean> logingBean) {

    }

    @Override
    public void updategetInfo(ResponseData<InfoBean> infoBean) {

    }

    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> userInfoBean) {

    }

    @Override
    public void updategetBanner(ResponseData<HomeBean> homeBean) {

    }

    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> configBean) {

    }

    @Override
    public void updategetConfigError() {

    }

    @Override
    public void updategetExchangeVip(ResponseData responseData) {

    }
}
