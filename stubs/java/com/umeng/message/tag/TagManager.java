// Stand-in for the Umeng Push SDK's com.umeng.message.tag.TagManager: tag changes are answered with success. Not the vendor's code.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }
}
