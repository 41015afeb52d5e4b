/*
 * Connects RecyclerView's ItemTouchHelper gestures to an ItemTouchHelperAdapter and to rows that
 * implement ItemTouchHelperViewHolder. Grid layouts get drag in all four directions and no swipe,
 * while other layouts get vertical drag plus horizontal swipe. A drop between rows of the same
 * view type is passed on as a pair of adapter positions, and a swipe is passed on as a dismiss at
 * the row's position. While a row is swiped it fades with distance, and clearView restores full
 * opacity and tells the row to drop its selected look.
 */
package app.com.yarun.kangxi.business.ui.adapter.helper;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * An implementation of {@link ItemTouchHelper.Callback} that enables basic drag & drop and
 * swipe-to-dismiss. Drag events are automatically started by an item long-press.<br/>
 * <p/>
 *     ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
 *      mItemTouchHelper.attachToRecyclerView(mRecyclerView);
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every accepted move and every dismiss. It is set once in the constructor.
     */
    private final ItemTouchHelperAdapter mAdapter;
    /**
     * Starting opacity for the swipe fade, and the value clearView puts back.
     */
    public static final float ALPHA_FULL = 1.0f;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Returning true lets a long press on any row start a drag without an explicit startDrag call.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Swiping is enabled here, but getMovementFlags gives grid rows no swipe direction, so only
     * non-grid rows can be swiped.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder) {
        // Grid cells can move sideways as well as vertically, so drag allows all four directions,
        // and a swipe value of zero turns swipe-to-dismiss off.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.RIGHT|ItemTouchHelper.LEFT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        else {
            // Set movement flags based on the layout manager
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // START and END follow the layout direction, so in a right-to-left layout the two
            // edges are swapped.
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
            RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {
        // Returning false refuses a drop onto a row of a different view type, and the adapter is
        // not told about it.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's boolean result is ignored. Returning true tells ItemTouchHelper that the
        // move happened, so dragging continues from the new position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The direction argument is not used, so both swipe directions dismiss in the same way.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder, float dX, float dY,
            int actionState, boolean isCurrentlyActive) {
        // Example: a 400 px wide row swiped 100 px gets alpha 1 - 100/400 = 0.75, and at 400 px it
        // is fully transparent.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha =
                    ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set here instead of in super, so the default swipe drawing is
            // skipped.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and every other state use ItemTouchHelper's default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Reached only for a non-idle state, that is, when a drag or swipe starts. The release
            // is handled in clearView. Rows without the interface are skipped.
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // Runs in every case so ItemTouchHelper's own selection handling still happens.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the swipe fade, so a recycled row is not drawn half transparent.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if(viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

    }
}
