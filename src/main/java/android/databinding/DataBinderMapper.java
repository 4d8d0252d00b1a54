/*
 * Resolves data binding objects for the two binding layouts. getLayoutId turns a root view tag
 * into a layout id, getDataBinder turns that id and the inflated root into the matching binding
 * class, and convertBrIdToString names a binding variable id. Unknown tags, ids and variable ids
 * give 0 or null rather than failing.
 */
package android.databinding;

import android.view.View;

import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.databinding.ActivityPostitivePayStatusBinding;
import com.pelnevia.khattri.bnkbiz.databinding.PositivepayCellBindingImpl;

/**
 * Maps the app's two binding layouts to their binding classes.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Any other layout id, including the 0 that getLayoutId gives for an unknown tag, returns
     * null, so callers must check the result before use.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_postitive_pay_status) {
            return new ActivityPostitivePayStatusBinding(bindingComponent, view);
        } else if (layoutId == R.layout.positivepay_cell) {
            return new PositivepayCellBindingImpl(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if (tag.equals("layout/activity_postitive_pay_status_0")) {
            return R.layout.activity_postitive_pay_status;
        } else if (tag.equals("layout/positivepay_cell_0")) {
            return R.layout.positivepay_cell;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Index guard on the key table: with two keys, id 1 gives "pay", while id 2 or -1 gives
        // null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
                "_all"
                , "pay"};
    }
}
