/*
 * Binds the positive pay status layout. The constructor finds the root LinearLayout and three
 * child views once and exposes the two images and the RecyclerView as final fields. The layout has
 * no variables or expressions, so the dirty-flag cycle only clears mDirtyFlags and a rebind
 * changes nothing on screen.
 */
package com.pelnevia.khattri.bnkbiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnevia.khattri.bnkbiz.R;

public class ActivityPostitivePayStatusBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which needs no
        // id, so the array holds four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backArrow, 1);
        sViewsWithIds.put(R.id.homeicon, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    public final ImageView backArrow;
    public final ImageView homeicon;
    private final LinearLayout mboundView0;
    public final RecyclerView recyclerView;

    public ActivityPostitivePayStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills the array in one walk of the view tree, so the casts below must match
        // the slot numbers set in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backArrow = (ImageView) bindings[1];
        this.homeicon = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass, which has nothing
        // to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a rebind is still pending. The field initialiser and
            // invalidateAll set the flags, and executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // the layout has no expressions
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
