/*
 * Shows a centered dialog that lists entries from the bundled asset vr1.json in a three-column
 * grid and reports the user's choice to a listener. On creation it parses the asset with Gson into
 * a VRBean, copies the nested data list into a new list and hands that list to the adapter.
 * Tapping a grid item passes that item's station id, the confirm view passes 0, and the close icon
 * only dismisses. Every one of these taps dismisses the dialog.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.ExperienceAdapter;
import com.example.vista3d.bean.VRBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.CenterPopupView;
import com.part.youjiajob.corecommon.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

//体验项目
public class ExperiencePopup extends CenterPopupView {
    private TextView tv_ok;
    private RecyclerView recycler;
    private GridLayoutManager  gridLayoutManager;
    private ExperienceAdapter experienceAdapter;
    /**
     * Backing list for the adapter. It is created fresh in onCreate, so the grid holds only the
     * entries parsed from the asset.
     */
    private List<VRBean.DataBean.ListBean>   list;
    private ImageView image_close;
    private Context context;
    private DialogOnclicListener onDialogOnclicListener;
    public ExperiencePopup(@NonNull Context context) {
        super(context);
    }
    public ExperiencePopup(@NonNull Context context,DialogOnclicListener onDialogOnclicListener ) {
        super(context);
        this.context=context;
        this.onDialogOnclicListener=onDialogOnclicListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        list =new ArrayList<>();
        tv_ok=findViewById(R.id.tv_ok);
        image_close=findViewById(R.id.image_close);
        recycler=findViewById(R.id.recycler);
        // Reads the asset through the context saved by the listener-taking constructor.
        String json = FileUtils.getFromAssets(context, "vr1.json");
        Gson gson = new Gson();
        // 将json转为实体类
        VRBean  vrBean = gson.fromJson(json, new TypeToken<VRBean>(){}.getType());
        list.addAll(vrBean.getData().getList());
        // A span count of 3 lays items out three per row, so seven entries fill rows of 3, 3 and
        // 1.
        gridLayoutManager=new GridLayoutManager(context,3);
        experienceAdapter=new ExperienceAdapter(context,list);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(experienceAdapter);
        experienceAdapter.setItemOnclikListener(new ExperienceAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int Stationid, View v) {
                if (onDialogOnclicListener!=null){
                    // The listener gets the tapped view and the id reported by the adapter.
                    // Dismissal follows whether or not a listener is set.
                    onDialogOnclicListener.onClick(v,Stationid);
                }
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener!=null){
                    // Sends 0 in place of a station id, so the listener can tell the confirm
                    // button apart from item taps.
                    onDialogOnclicListener.onClick(v,0);
                }
                dismiss();
            }
        });
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.experience_center_popup;
    }
    public interface DialogOnclicListener {
        void onClick(View v,int Stationid);
    }
}
