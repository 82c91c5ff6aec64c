/*
 * Popup attached to an anchor view that shows caller-supplied search results in a vertical list
 * and reports the tapped row's position. The list given to the constructor goes unchanged to the
 * adapter in onCreate, so it has to be supplied before the popup is shown. A tap calls the
 * listener with the position the adapter reports, then dismisses.
 */
package com.example.vista3d.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.SearchAdapter;
import com.example.vista3d.bean.SearchBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class SearchPopup extends AttachPopupView {
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SearchAdapter searchAdapter;
    private List<SearchBean.ListBean> list;
    private Context context;
    private DialogOnclicListener onDialogOnclicListener;
    public SearchPopup(@NonNull Context context) {
        super(context);
    }

    public SearchPopup(@NonNull Context context, List<SearchBean.ListBean>list,DialogOnclicListener onDialogOnclicListener ) {
        super(context);
        this.context=context;
        this.onDialogOnclicListener=onDialogOnclicListener;
        // Keeps a reference to the caller's list rather than building its own, and later passes it
        // to the adapter as is.
        this.list=list;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView=findViewById(R.id.recycler);
        // A linear manager with only a context lays rows out vertically.
        linearLayoutManager=new LinearLayoutManager(context);
        searchAdapter=new SearchAdapter(context,list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setItemOnclikListener(new SearchAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                if (onDialogOnclicListener!=null){
                    // Passes on the position reported by the adapter. Dismissal follows even when
                    // no listener is set.
                    onDialogOnclicListener.onClick(position) ;
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.search_popup;
    }
    public interface DialogOnclicListener {
        void onClick(int position);
    }
}
