/*
 * Binds detailed statement entries into mini_statement_adapter rows, showing a date, a description
 * and one signed amount per row. The amount shown is the deposit if it is not the string "0",
 * otherwise the withdrawal if that is not "0", otherwise the balance. Each case has its own prefix
 * and colour. UpdateDataSet replaces the list reference without any notify call, so a caller must
 * notify the adapter afterwards for the rows to redraw.
 */
package com.pelnevia.khattri.bnkbiz.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Network.Model.DetailedStatementValues;
import com.pelnevia.khattri.bnkbiz.R;

import java.text.DecimalFormat;
import java.util.List;

public class DetailedStatListAdapter extends RecyclerView.Adapter<DetailedStatListAdapter.ViewHolder>{

    Context context;
    List<DetailedStatementValues> data;

    public void UpdateDataSet(List<DetailedStatementValues> data){

        this.data=data;

    }
    public DetailedStatListAdapter(Context context, List<DetailedStatementValues> data){

        this.context=context;
        this.data=data;

    }

    @Override
    public DetailedStatListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(this.context).inflate(R.layout.mini_statement_adapter,parent,false);
        return new DetailedStatListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DetailedStatListAdapter.ViewHolder holder, int position) {

        String amountString = "";
        holder.date.setText(data.get(position).getDate());
        holder.particular.setText(data.get(position).getParticular());

        // The test compares strings with "0", so a deposit sent as "0.00" counts as nonzero and is
        // shown instead of the withdrawal. The deposit and withdrawal strings must not be null
        // when this check reaches them.
        if (!data.get(position).getDeposit().equalsIgnoreCase("0")) {
            // Strings longer than seven characters are parsed and reformatted to exactly six
            // decimals, and shorter ones are shown as received. For example, "12345.678" (nine
            // characters) becomes 12345.678000. With ## the integer part can be empty, so
            // "0.123456" becomes .123456. A non-numeric string throws NumberFormatException, and
            // the decimal separator follows the device locale.
            if (data.get(position).getDeposit().length() > 7) {
                DecimalFormat f = new DecimalFormat("##.000000");
                double d = Double.parseDouble(data.get(position).getDeposit());
                amountString = f.format(d);
            } else{
                amountString = data.get(position).getDeposit();
            }
            holder.balance.setText("+ ₹ " + amountString);
            // A credit row gets a "+" prefix and green, a debit row "-" and red, and a row with
            // neither gets a "Balance" label in the secondary text colour.
            holder.balance.setTextColor(context.getResources().getColor(R.color.green));

            //Withdraw
        }else if (!data.get(position).getWithdraw().equalsIgnoreCase("0")) {
            if (data.get(position).getWithdraw().length() > 7) {
                DecimalFormat f = new DecimalFormat("##.000000");
                double d = Double.parseDouble(data.get(position).getWithdraw());
                amountString = f.format(d);
            } else{
                amountString = data.get(position).getWithdraw();
            }
            holder.balance.setText("- ₹ " + amountString);
            holder.balance.setTextColor(context.getResources().getColor(R.color.red));
        }

        //Balance
        else {
            // Reached only when both the deposit and the withdrawal equal "0". The same rule of
            // more than seven characters and six decimals applies to the balance string.
            if (data.get(position).getBalance().length() > 7) {
                DecimalFormat f = new DecimalFormat("##.000000");
                double d = Double.parseDouble(data.get(position).getBalance());
                amountString = f.format(d);
            } else{
                amountString = data.get(position).getBalance();
            }
            holder.balance.setText("Balance : ₹ " + amountString);
            holder.balance.setTextColor(context.getResources().getColor(R.color.secondary_text));
        }
        // Writes the raw withdrawal string to standard output each time a row is bound.
        System.out.println(data.get(position).getWithdraw());
    }

    @Override
    public int getItemCount() {
        // A null list, for example before the first UpdateDataSet, is reported as zero rows.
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

            this.date = (TextView)itemView.findViewById(R.id.mini_stat_date);
            this.particular = (TextView)itemView.findViewById(R.id.mini_stat_part);
            this.balance = (TextView)itemView.findViewById(R.id.mini_stat_balance);

        }
    }
}
