/*
 * Shows one PositivePayStatus in a list cell. Calling setPay or setVariable stores the model, sets
 * a dirty bit and requests a rebind. executeBindings later reads the account number, check status
 * and amount, and writes three formatted strings into the cell's text views. The dirty flags are
 * read and written only while synchronized on this instance.
 */
package com.pelnevia.khattri.bnkbiz.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.pelnevia.khattri.bnkbiz.BR;
import com.pelnevia.khattri.bnkbiz.R;

public class PositivepayCellBindingImpl extends PositivepayCellBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids fill indices 4 to 6 of the array that mapBindings builds; indices 0 to 3 are
        // the bound views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acc_lay, 4);
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.dash_list_info, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public PositivepayCellBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The size of 7 must exceed the highest index used (6), or the constructor's casts would
        // read past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PositivepayCellBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.acListNumber.setTag(null);
        this.accListAcType.setTag(null);
        this.dashBalanceList.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills the views even if setPay is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, so it drops a pending 0x1 bit, but both bits
                // fall inside the 0x3 mask that executeBindings tests, so the result is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.pay == variableId) {
                setPay((com.pelnevia.khattri.bnkbiz.model.PositivePayStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPay(com.pelnevia.khattri.bnkbiz.model.PositivePayStatus Pay) {
        this.mPay = Pay;
        synchronized(this) {
            // The OR keeps any pending invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pay);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setPay arriving mid-pass sets a fresh
            // bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelnevia.khattri.bnkbiz.model.PositivePayStatus pay = mPay;
        java.lang.String payAccountNo = null;
        java.lang.String payCheckstatus = null;
        int payAmount = 0;
        java.lang.String payStatuspayCheckstatus = null;
        java.lang.String payRsJavaLangStringValueOfPayAmount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null pay the strings stay null and the amount stays 0, so the views show
                // "Status :null", an empty account field and "Rs 0".
                if (pay != null) {
                    // read pay.accountNo
                    payAccountNo = pay.getAccountNo();
                    // read pay.checkstatus
                    payCheckstatus = pay.getCheckstatus();
                    // read pay.amount
                    payAmount = pay.getAmount();
                }


                // read ("Status :") + (pay.checkstatus)
                payStatuspayCheckstatus = ("Status :") + (payCheckstatus);


                // read ("Rs ") + (java.lang.String.valueOf(pay.amount))
                payRsJavaLangStringValueOfPayAmount = ("Rs ") + (java.lang.String.valueOf(payAmount));
        }
        // For example, checkstatus "Cleared" and amount 1500 write "Status :Cleared" to
        // acListNumber, the account number to accListAcType and "Rs 1500" to dashBalanceList.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.acListNumber, payStatuspayCheckstatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accListAcType, payAccountNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dashBalanceList, payRsJavaLangStringValueOfPayAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pay
        flag 1 (0x2L): null
    flag mapping end*/
}
