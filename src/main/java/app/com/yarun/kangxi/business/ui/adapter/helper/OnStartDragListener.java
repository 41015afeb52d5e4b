package app.com.yarun.kangxi.business.ui.adapter.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Listener for manual initiation of a drag.
 */
public interface OnStartDragListener {
    /**
     * Starts a drag on request, as an alternative to the long-press drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
