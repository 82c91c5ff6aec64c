// Stand-in for the TakePhoto library's com.jph.takephoto.model.InvokeParam (one TakePhoto call being checked for permissions). Not the vendor's code.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Method method;

    public InvokeParam(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
