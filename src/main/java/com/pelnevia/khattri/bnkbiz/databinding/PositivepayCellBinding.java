/*
 * Holds the views of one positive pay row for data binding, together with the PositivePayStatus
 * the row shows. The constructor passes the component, root and local field count to
 * ViewDataBinding, then stores the six views it is given, so every view field is fixed for the
 * life of the binding. A concrete subclass implements setPay, and getPay returns whatever mPay
 * currently holds.
 */
package com.pelnevia.khattri.bnkbiz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.model.PositivePayStatus;

public abstract class PositivepayCellBinding extends ViewDataBinding {
    public final TextView acListNumber;
    public final LinearLayout accLay;
    public final TextView accListAcType;
    public final TextView dashBalanceList;
    public final ImageView dashListInfo;
    public final TextView textView3;
    // variables
    @Bindable
    protected PositivePayStatus mPay;

    protected PositivepayCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView acListNumber
            , LinearLayout accLay
            , TextView accListAcType
            , TextView dashBalanceList
            , ImageView dashListInfo
            , TextView textView3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acListNumber = acListNumber;
        this.accLay = accLay;
        this.accListAcType = accListAcType;
        this.dashBalanceList = dashBalanceList;
        this.dashListInfo = dashListInfo;
        this.textView3 = textView3;
    }

    public abstract void setPay(PositivePayStatus pay);

    public PositivePayStatus getPay() {
        return mPay;
    }
}
