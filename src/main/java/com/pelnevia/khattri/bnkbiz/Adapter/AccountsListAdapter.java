/*
 * Shows the active accounts in a RecyclerView, one card per account with its type, number and
 * amount, and opens MiniStatementActivity for the tapped account. The constructor takes the list,
 * onCreateViewHolder inflates dash_account_list_adapter rows, and onBindViewHolder fills each row
 * and attaches its click handler. The adapter keeps a reference to the caller's list, so changes
 * to it show only after the owner calls a RecyclerView notify method.
 */
package com.pelnevia.khattri.bnkbiz.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.MiniStatementActivity;
import com.pelnevia.khattri.bnkbiz.Network.Model.ActiveAccountsResult;
import com.pelnevia.khattri.bnkbiz.R;

import java.util.ArrayList;

public class AccountsListAdapter extends RecyclerView.Adapter<AccountsListAdapter.ViewHolder> {

    Context context;
    /**
     * Backing list read by position on each bind. getItemCount calls size() on it with no null
     * check, so it must not be null.
     */
    ArrayList<ActiveAccountsResult> data;

    public AccountsListAdapter(Context context, ArrayList<ActiveAccountsResult> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dash_account_list_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.ac_type.setText(data.get(position).getAccountType());
        holder.ac__num.setText(data.get(position).getAccountNumber());
        holder.ac_bal.setText(data.get(position).getAmount());

        // The values are copied into final locals so the anonymous listener captures this row's
        // values at bind time. Reading data.get(position) inside onClick could give another item
        // once the holder is reused for a different position.
        final String account_num= data.get(position).getAccountNumber();
        final String account_typ=data.get(position).getAccountType();
        final String account_amt=data.get(position).getAmount();

        holder.acc_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MiniStatementActivity.class);
                // The keys accountNo, accountType and accountAmt must match the keys used by
                // whatever code reads this intent.
                intent.putExtra("accountNo", account_num);
                intent.putExtra("accountType", account_typ);
                intent.putExtra("accountAmt", account_amt);
                context.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ac_type, ac__num, ac_bal;
        ConstraintLayout acc_lay;

        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder, so binding a reused row only sets text and
            // does not search the view tree again.
            this.ac_type = (TextView) itemView.findViewById(R.id.acc_list_ac_type);
            this.ac__num = (TextView) itemView.findViewById(R.id.ac_list_number);
            acc_lay =  (ConstraintLayout) itemView.findViewById(R.id.acc_lay);
            ac_bal = (TextView) itemView.findViewById(R.id.dash_balance_list);

        }
    }
}
