/*
 * Shows VR entries in a two-column grid and opens the tapped one in HtmlActivity. initView fills
 * the list at once from the JSON cached in PreferenceUUID, or from the bundled vr.json asset when
 * that cache is empty. afterCreate then asks VRPresenter for a fresh list, and updategegetVRList
 * replaces the shown items and rewrites the cache. A tap stores its position in index and then
 * requests a time value. updategetTime reads index back to build the intent, so the tap must set
 * index before getTime is called.
 */
package com.example.vista3d.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.VRAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.mvp.contract.VRContract;
import com.example.vista3d.mvp.presenter.VRPresenter;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VRFragment extends BaseFragment<VRPresenter> implements VRContract.IVRView {

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private VRAdapter vrAdapter;
    /**
     * Backing list shared with VRAdapter. It is only assigned in initView and is otherwise cleared
     * and refilled in place, so the adapter keeps the same instance and a notifyDataSetChanged
     * call is enough to redraw.
     */
    private List<VRBean.DataBean.ListBean> list;
    private boolean isclick=false;
    /**
     * Position of the last tapped item, kept from the tap until the time response that reads it.
     */
    private int index=0;
    /**
     * Created and registered on the host activity in initView, and unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver;

    public static VRFragment newInstance(String title, String link) {
        VRFragment fragment = new VRFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected VRPresenter createPresenter() {
        return new VRPresenter(this);
    }

    @Override
    protected void afterCreate() {
        mPresenter.getVRList();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setToolbarVisible(false);
        recyclerView = rootView.findViewById(R.id.recycler);
        mSmartRefresh = rootView.findViewById(R.id.smartRefresh);
        list=new ArrayList<>();
        // A non-empty cached string wins. It is the whole VRBean that updategegetVRList saved
        // after the last fetch with a list, so the grid shows the last known items before the
        // network answers.
        if(PreferenceUUID.getInstence().getVR().length()>0){
            Gson gson=new Gson();
            VRBean vrBean = gson.fromJson(PreferenceUUID.getInstence().getVR(), new TypeToken<VRBean>() {}.getType());
            list.addAll(vrBean.getData().getList());
        }else{
            // With no cache yet, the asset file supplies the first list, parsed into the same
            // VRBean shape as the cached JSON.
            String json = FileUtils.getFromAssets(getActivity(), "vr.json");
            Gson gson=new Gson();
            VRBean vrBean = gson.fromJson(json, new TypeToken<VRBean>() {}.getType());
            list.addAll(vrBean.getData().getList());
        }

        // Two columns; VRAdapter positions index straight into list, which the click handler
        // relies on.
        gridLayoutManager=new GridLayoutManager(getActivity(),2);
        vrAdapter=new VRAdapter(getActivity(),list);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(vrAdapter);
        vrAdapter.notifyDataSetChanged();
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID,true);
        // Each ACTION_REFRESH_WXAPP broadcast makes the api register APP_ID again.
        receiver=new BroadcastReceiver(){
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        // Registered on the activity rather than the fragment, so it stays attached after this
        // view is gone unless onDestroyView unregisters it. The two calls must stay paired.
        getActivity().registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("vr"); //统计页面"vr"为页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("vr");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_v_r;
    }

    @Override
    protected void setListener() {
        super.setListener();
        /** 下拉刷新 */
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh only refetches when the list is empty, for example after a response with
                // a null list. With items shown it just closes the refresh indicator.
                if(list.size()==0){
                    mPresenter.getVRList();
                }else{
                    mSmartRefresh.finishRefresh();
                }

            }
        });

        vrAdapter.setItemOnclikListener(new VRAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int pos) {
                /**VR页点击跳转*/
                mPresenter.addMD("12");
                MobclickAgent.onEvent(getActivity(),"10015");

                // Saved before getTime because updategetTime receives no position and reads
                // list.get(index) instead.
                index=pos;
                mPresenter.getTime();
            }
        });
    }

    @Override
    public void updategegetVRList(VRBean vrBean) {
        mSmartRefresh.finishRefresh();
        // The list is emptied before the null check. A response without a list therefore leaves
        // the grid empty and the cache unchanged, and the next pull-to-refresh then refetches.
        list.clear();
        vrAdapter.notifyDataSetChanged();
        if(vrBean.getData().getList()!=null){
            Gson gson=new Gson();
            // The whole response is saved as JSON, and initView parses this string on the next
            // view creation.
            PreferenceUUID.getInstence().putVR(gson.toJson(vrBean));
            Log.e(TAG,"putDomestic=============="+PreferenceUUID.getInstence().getVR());
            list.addAll(vrBean.getData().getList());
            vrAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {
        // Both branches open the same page with the tapped item's title and URL. Only the time
        // extra differs: it comes from the response on code 200 and is set to 20 otherwise.
        if(vrtimeBean.getCode()==200){
            Intent intent=new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("title",list.get(index).getTitle());
            intent.putExtra("time",vrtimeBean.getData().getTimes());
            intent.putExtra("htmlUrl",list.get(index).getUrl());
            startActivity(intent);
        }else{
            Intent intent=new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("title",list.get(index).getTitle());
            intent.putExtra("time",20);
            intent.putExtra("htmlUrl",list.get(index).getUrl());
            startActivity(intent);
        }
    }

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;


}
