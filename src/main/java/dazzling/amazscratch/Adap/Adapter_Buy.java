/*
 * Binds a list of M_Users records to RecyclerView rows inflated from row_buy, one row per list
 * element. Each row's four TextViews are set straight from the record's getters. The holder looks
 * the views up once, when a row is inflated, and onBindViewHolder reuses them for whatever
 * position the row is recycled to.
 */
package dazzling.amazscratch.Adap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dazzling.amazscratch.Model.M_Users;
import dazzling.amazscratch.R;

import java.util.ArrayList;

/**
 * One row per redeem order: its option, points, order id and number, as stored.
 */
public class Adapter_Buy extends RecyclerView.Adapter<Adapter_Buy.BuyHolder> {

    /**
     * The list is held by reference. getItemCount reads its size live, so a caller that changes it
     * must notify the adapter itself.
     */
    private final ArrayList<M_Users> bunchUser;
    private final Context context;

    public Adapter_Buy(ArrayList<M_Users> bunchUser, Context context) {
        this.bunchUser = bunchUser;
        this.context = context;
    }

    @NonNull
    @Override
    public BuyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.row_buy, parent, false);
        return new BuyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyHolder holder, int position) {
        M_Users user = bunchUser.get(position);
        holder.whichOption.setText(user.getWhichOption());
        holder.totlrew.setText(user.getTotlrew());
        holder.uniqueId.setText(user.getUniqueId());
        holder.fon.setText(user.getFon());
    }

    @Override
    public int getItemCount() {
        return bunchUser.size();
    }

    static class BuyHolder extends RecyclerView.ViewHolder {
        TextView whichOption, totlrew, uniqueId, fon;

        BuyHolder(View itemView) {
            super(itemView);
            whichOption = itemView.findViewById(R.id.whichOption);
            totlrew = itemView.findViewById(R.id.totlrew);
            uniqueId = itemView.findViewById(R.id.uniqueId);
            fon = itemView.findViewById(R.id.fon);
        }
    }
}
