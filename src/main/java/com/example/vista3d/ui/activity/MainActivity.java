/*
 * initData builds the five fragments and the pager. afterCreate either starts the presenter chain
 * at once, when the policy was already accepted, or shows the policy dialog first. In the chain,
 * getInfo leads to updategetInfo, which stores the token and calls getUserInfo. That leads to
 * updategetUserInfo, which stores the phone and the VIP flag and shows the pay dialog to a
 * non-VIP. PreferenceUUID holds the state these steps share with other screens, such as the VIP
 * flag and pay-show type read by HtmlActivity. The remaining view callbacks are empty.
 */
package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.vista3d.R;
import com.example.vista3d.app.ODApplication;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.dialog.DialogMainPay;
import com.example.vista3d.dialog.PrivacyPolicyDialog;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.MainContract;
import com.example.vista3d.mvp.presenter.MainPresenter;
import com.example.vista3d.ui.fragment.DomesticFragment;
import com.example.vista3d.ui.fragment.EarthFragment;
import com.example.vista3d.ui.fragment.HomeFragment;
import com.example.vista3d.ui.fragment.MineFragment;
import com.example.vista3d.ui.fragment.VRFragment;
import com.google.android.material.tabs.TabLayout;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：首页、国内景点、全球景点、VR、我的 五个页签。
 * 首次启动先弹隐私政策，同意后初始化推送、上报设备信息、刷新用户信息；不是会员时弹开通会员的视频弹窗。
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.IMainView {

    public TabLayout mTabLayout;
    public ViewPager mViewPager;
    /**
     * Titles by position; the order must match tabFragmentList, since both are indexed by the same
     * pager position.
     */
    private String[] tabs = new String[]{"首页", "国内景点", "全球景点", "VR", "我的"};
    private List<Fragment> tabFragmentList = new ArrayList<>();
    private PrivacyPolicyDialog privacyPolicyDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initView() {
        setToolBarVisible(false);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        tabFragmentList.add(HomeFragment.newInstance("", ""));
        tabFragmentList.add(DomesticFragment.newInstance("", ""));
        tabFragmentList.add(EarthFragment.newInstance("", ""));
        tabFragmentList.add(VRFragment.newInstance("", ""));
        tabFragmentList.add(new MineFragment());
        // 五个页签都保留，切换时不重建；只有当前页签 onResume
        mViewPager.setOffscreenPageLimit(tabFragmentList.size() - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // These are the prebuilt instances. FragmentPagerAdapter calls getItem only when
                // the fragment manager has no fragment for that position, so after the activity is
                // recreated, restored fragments may be shown instead.
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // Tab labels come from getPageTitle, that is, from the tabs array.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The agreement is stored once; after that, every launch goes straight to the presenter
        // chain.
        if (PreferenceUUID.getInstence().isAgree()) {
            mPresenter.getInfo(this);
        } else {
            initPrivacyPolicy();
        }
    }

    /**
     * 隐私政策：同意后继续；不同意退出，下次启动再弹
     */
    private void initPrivacyPolicy() {
        privacyPolicyDialog = new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.DialogConfirmListener() {
            @Override
            public void onClickConfirm(View view) {
                switch (view.getId()) {
                    case R.id.dialog_tv_confirm:
                        // Saved before the calls below, so later launches skip the dialog whatever
                        // the requests return.
                        PreferenceUUID.getInstence().putAgree(true);
                        // Push starts here only on the launch where consent is given; later
                        // launches take the other branch in afterCreate.
                        ODApplication.initPush();
                        mPresenter.getInfo(MainActivity.this);
                        break;
                    case R.id.tv_cancle:
                        privacyPolicyDialog.dismiss();
                        finish();
                        break;
                }
            }
        });
        // Back presses and outside taps do nothing, so one of the two buttons must be used.
        privacyPolicyDialog.setCancelable(false);
        privacyPolicyDialog.setCanceledOnTouchOutside(false);
        privacyPolicyDialog.show();
    }

    /**
     * Required by MainContract.IMainView; this screen does nothing with login replies, and the
     * same holds for the check, barrage and time callbacks below.
     */
    @Override
    public void updateLogin(ResponseData<LogingBean> logingBean) {

    }

    /**
     * 设备注册成功：保存 token（preid 由 presenter 保存），再刷新用户信息
     */
    @Override
    public void updategetInfo(ResponseData<InfoBean> infoBean) {
        // Stored before getUserInfo is called, so the token is already in PreferenceUUID when that
        // request is made.
        PreferenceUUID.getInstence().putToken(infoBean.getData().getToken());
        mPresenter.getUserInfo();
    }

    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> userInfoBean) {
        PreferenceUUID.getInstence().putUserPhone(userInfoBean.getData().getPhone());
        // is_vip 1 sets VIP; any other value, including 0, clears it.
        if (userInfoBean.getData().getIs_vip() == 1) {
            PreferenceUUID.getInstence().VIPIn();
        } else {
            PreferenceUUID.getInstence().VIPOut();
        }
        // isFinishing stops the dialog from being shown on an activity that is closing, for
        // example when the reply arrives after the user has left.
        if (!PreferenceUUID.getInstence().isVIP() && !isFinishing()) {
            initDialogMainPay();
        }
    }

    /**
     * 非会员的开通会员弹窗，立即开通按 pay_show_type 进入会员中心
     */
    private void initDialogMainPay() {
        DialogMainPay dialogMainPay = new DialogMainPay(this, new DialogMainPay.OnOpenClickListener() {
            @Override
            public void onOpenClick() {
                String pay_show_type = PreferenceUUID.getInstence().getPayshow();
                // TextUtils.equals accepts a null type, which then falls through to
                // VipCentre1Activity.
                if (TextUtils.equals(pay_show_type, "1")) {
                    startActivity(new Intent(MainActivity.this, VipCentreActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, VipCentre1Activity.class));
                }
            }
        });
        // Back presses and outside taps do not close it; leaving it depends on DialogMainPay's own
        // controls.
        dialogMainPay.setCanceledOnTouchOutside(false);
        dialogMainPay.setCancelable(false);
        dialogMainPay.show();
    }

    @Override
    public void updategetCheck(MCheckVersionEntity checkVersionEntity) {

    }

    @Override
    public void updategetBarrage(ResponseData<BarrageBean> barrageBean) {

    }

    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {

    }
}
