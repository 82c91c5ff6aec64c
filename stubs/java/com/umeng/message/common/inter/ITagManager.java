// Stand-in for the Umeng Push SDK's com.umeng.message.common.inter.ITagManager (only its Result type is used). Not the vendor's code.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String msg;

        public Result(String msg) {
            this.msg = msg;
        }
    }
}
