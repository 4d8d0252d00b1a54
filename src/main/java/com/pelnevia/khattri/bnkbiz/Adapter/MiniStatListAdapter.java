/*
 * Binds mini statement entries into mini_statement_adapter rows, each with a date, a description
 * and one signed amount. There is no balance-only case: a withdrawal equal to the string "0" shows
 * the deposit as a green credit, and any other withdrawal shows as a red debit. UpdateDataSet
 * replaces the list without notifying, so a notify call must follow it.
 */
package com.pelnevia.khattri.bnkbiz.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Network.Model.MiniStatementValues;
import com.pelnevia.khattri.bnkbiz.R;

import java.text.DecimalFormat;
import java.util.List;

public class MiniStatListAdapter extends RecyclerView.Adapter<MiniStatListAdapter.ViewHolder>{

    Context context;
    List<MiniStatementValues> data;

    public void UpdateDataSet(List<MiniStatementValues> data){

        this.data=data;

    }
    public MiniStatListAdapter(Context context, List<MiniStatementValues> data){

        this.context=context;
        this.data=data;

    }

    @Override
    public MiniStatListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(this.context).inflate(R.layout.mini_statement_adapter,parent,false);
        return new MiniStatListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MiniStatListAdapter.ViewHolder holder, int position) {

        String amountString = "";
        holder.date.setText(data.get(position).getDate());
        holder.particular.setText(data.get(position).getParticular());

        // Only the withdrawal is tested, so a row where both values are "0" shows "+ ₹ 0" from the
        // deposit.
        if (data.get(position).getWithdraw().equalsIgnoreCase("0")) {
            // Strings longer than seven characters go through ##.00, which rounds to two decimals
            // using half-even rounding. For example, "1234.5678" becomes 1234.57, while "12.345"
            // (six characters) is shown exactly as sent.
            if (data.get(position).getDeposit().length() > 7) {
                DecimalFormat f = new DecimalFormat("##.00");
                double d = Double.parseDouble(data.get(position).getDeposit());
                amountString = f.format(d);
            } else{
                amountString = data.get(position).getDeposit();
            }
            holder.balance.setText("+ ₹ " + amountString);
            holder.balance.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            if (data.get(position).getWithdraw().length() > 7) {
                DecimalFormat f = new DecimalFormat("##.00");
                double d = Double.parseDouble(data.get(position).getWithdraw());
                amountString = f.format(d);
            } else{
                amountString = data.get(position).getWithdraw();
            }
            holder.balance.setText("- ₹ " + amountString);
            holder.balance.setTextColor(context.getResources().getColor(R.color.red));
        }
        // Writes the raw withdrawal string to standard output each time a row is bound.
        System.out.println(data.get(position).getWithdraw());
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so nothing is bound until a list is set.
        if (data == null){
            return 0;
        }
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView particular;
        TextView balance;

        public ViewHolder(View itemView) {
            super(itemView);

            // The view ids match DetailedStatListAdapter because both adapters inflate
            // mini_statement_adapter.
            this.date = (TextView)itemView.findViewById(R.id.mini_stat_date);
            this.particular = (TextView)itemView.findViewById(R.id.mini_stat_part);
            this.balance = (TextView)itemView.findViewById(R.id.mini_stat_balance);

        }
    }
}
