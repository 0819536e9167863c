/*
 * Ties the teardown of a layout's subcompositions to a disposable handle. The subcomposition state
 * is fetched from stateHolder each time dispose runs rather than being cached at construction.
 */
package compose.ui.layout;

import j0.d3_2;

import java.util.Iterator;

public final class CompositionDisposable implements j0.t0_2 {
    public final d3_2 stateHolder;

    // Disposes every subcomposition and resets the tracking state.
    @Override
    public final void dispose() {
        // Reads the holder's current LayoutState at dispose time, so a value set after
        // construction is the one torn down.
        SubcompositionsState state = ((LayoutState) this.stateHolder.getValue()).getState();
        p1.x_2 root = state.root;
        root.E = true;
        Iterator iterator = state.nodeToNodeState.values().iterator();
        while (iterator.hasNext()) {
            j0.g0 composition = ((SubcompositionsState.NodeState) iterator.next()).composition;
            // Nodes that have no composition are skipped.
            if (composition != null) {
                composition.dispose();
            }
        }
        state.root.P();
        root.E = false;
        // Maps and counters are emptied before makeSureStateIsConsistent runs, so the check sees
        // the reset, empty state.
        state.nodeToNodeState.clear();
        state.slotIdToNode.clear();
        state.precomposedCount = 0;
        state.reusableCount = 0;
        state.precomposeMap.clear();
        state.makeSureStateIsConsistent();
    }

    public CompositionDisposable(d3_2 stateHolder) {
        this.stateHolder = stateHolder;
    }
}
