/*
 * Connects a pager adapter's change notifications to tab rebuilding. Every callback, whole-list or
 * ranged, makes the same full TabMediator.populateTabs call, so positions and counts are never
 * read.
 */
package tabs;

import androidx.recyclerview.widget.RecyclerView;

// Any change in the pager's adapter rebuilds the tabs.
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {

    public final int action;
    /**
     * populateTabs reads the mediator's adapter, so that field must be set before the first
     * notification arrives.
     */
    public final TabMediator mediator;

    public AdapterObserver(int action, TabMediator mediator) {
        this.action = action;
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
