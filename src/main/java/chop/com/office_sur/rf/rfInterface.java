/*
 * Callback types: one receives a NetResult after login, the other a boxed Boolean, which may be
 * null, after loading.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.itm.NetResult;

public interface rfInterface {
    public interface OnLoginListener{
        void onLogin(NetResult res);
    }
    public interface OnLoadedListener{
        void onLoaded(Boolean result);
    }
}
