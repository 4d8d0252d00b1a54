/*
 * Lists saved beneficiaries, each row showing a name and an account number, and gives each row two
 * actions. The edit icon opens AddBeneficiaryActivity with all nine fields in edit mode. A tap on
 * the row opens IMPSActivity with the account, IFSC, name and phone. Both click handlers copy the
 * tapped BeneficiaryDetails into the adapter's shared string fields before putting them into the
 * intent. A null list is shown as empty.
 */
package com.pelnevia.khattri.bnkbiz.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.AddBeneficiaryActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.IMPSActivity;
import com.pelnevia.khattri.bnkbiz.Network.Model.BeneficiaryDetails;
import com.pelnevia.khattri.bnkbiz.R;

import java.util.List;

public class AllBeneficiaryAdapter extends RecyclerView.Adapter<AllBeneficiaryAdapter.ViewHolder> {
    Context context;
    List<BeneficiaryDetails>data;

    /**
     * These scratch fields are shared by every row's listeners. Each click overwrites them from
     * its own item just before it builds the intent, so they hold the last-clicked beneficiary and
     * carry no state that one click needs from another.
     */
    private String name, ifsc, phone, email, accountNo, limit, address1, address2, address3;


    public AllBeneficiaryAdapter(Context context, List<BeneficiaryDetails> data){
        this.context=context;
        this.data=data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(this.context).inflate(R.layout.beneficiarylist,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so both anonymous listeners capture the item bound to this holder now. Rebinding
        // the holder to another position replaces both listeners with ones for the new item.
        final BeneficiaryDetails responseModel = data.get (position);
        // The labels are joined to the values in code, so a null name or account number shows as
        // the text "null".
        holder.bName.setText("Name: "+responseModel.getName());
        holder.baccount.setText("Account No.:"+responseModel.getAccountNo());

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                name=responseModel.getName();
                ifsc=responseModel.getIfsc();
                phone=responseModel.getPhone();
                email=responseModel.getEmail();
                accountNo=responseModel.getAccountNo();
                limit=responseModel.getLimit();
                address1=responseModel.getAddress1();
                address2=responseModel.getAddress2();
                address3=responseModel.getAddress3();

                Intent i = new Intent(context, AddBeneficiaryActivity.class);
                // The edit request is signalled twice, by the boolean isScreenEdit and by
                // requestType "edit". The account number goes under the key acc, the same key the
                // IMPS intent below uses.
                i.putExtra("isScreenEdit", true);
                i.putExtra("name", name);
                i.putExtra("ifsc", ifsc);
                i.putExtra("phone", phone);
                i.putExtra("email", email);
                i.putExtra("acc", accountNo);
                i.putExtra("limit", limit);
                i.putExtra("add1", address1);
                i.putExtra("add2", address2);
                i.putExtra("add3", address3);
                i.putExtra("requestType", "edit");

                context.startActivity(i);

            }
        });

        //On any item click on recycler view redirect to IMPS activity page

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name=responseModel.getName();
                ifsc=responseModel.getIfsc();
                phone=responseModel.getPhone();
                email=responseModel.getEmail();
                accountNo=responseModel.getAccountNo();
                limit=responseModel.getLimit();
                address1=responseModel.getAddress1();
                address2=responseModel.getAddress2();
                address3=responseModel.getAddress3();

                Intent i = new Intent(context, IMPSActivity.class);

                // Only four of the nine copied fields go into this intent. Limit, email and the
                // address lines are written to the shared fields but not sent.
                i.putExtra("acc", accountNo);
                i.putExtra("ifsc", ifsc);
                i.putExtra("name", name);
                i.putExtra("phone", phone);

                context.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for the count before any bind, so a null list gives zero rows instead
        // of throwing.
        if (data == null){
            return 0;
        }
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bName;
        TextView baccount;
        ImageView edit;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.bName = (TextView)itemView.findViewById(R.id.bName);
            this.baccount = (TextView)itemView.findViewById(R.id.bAccount);
            this.edit = (ImageView) itemView.findViewById(R.id.editbene);

            // The whole row layout takes the IMPS click, and the edit icon inside it has its own
            // listener, which handles taps on the icon.
            this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);

            }
    }
}
