/*
 * Android click listener that forwards each click to a Listener together with the fixed source id
 * it was created with.
 */
package com.fenvalia.student.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The source id lets one Listener that serves several views tell which view the click came
        // from.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
