package app.com.yarun.kangxi.business.ui.adapter.helper;

/**
 * Simple callback to communicate moving and dismissing to an adapter.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Called from onMove with adapter positions of the dragged and target rows. The callback
     * ignores the boolean result.
     */
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
