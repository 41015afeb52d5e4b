package app.com.yarun.kangxi.business.ui.adapter.helper;

/**
 * Simple ViewHolder interface to receive callbacks from ItemTouchHelper.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when a drag or swipe starts on this holder. onItemClear follows once the interaction
     * ends and alpha is reset.
     */
    void onItemSelected();
    void onItemClear();
}
