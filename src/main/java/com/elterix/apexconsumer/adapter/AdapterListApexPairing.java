/*
 * Shows a list of APEXDevice entries as rows, each with the device name and a connect control.
 * Tapping connect hands that row's device to the FragmentApexScanList given at construction. The
 * adapter keeps the caller's list object, so the row count and names follow changes to that list
 * once the RecyclerView is told to refresh.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.fragment.FragmentApexScanList;
import com.elterix.apexconsumer.model.APEXDevice;

import java.util.List;

public class AdapterListApexPairing extends RecyclerView.Adapter<AdapterListApexPairing.ViewHolder> {

    private List<APEXDevice> devices ;
    private FragmentApexScanList fragment;

    public AdapterListApexPairing(List<APEXDevice> devices, Context context, FragmentApexScanList fragment) {
        this.devices = devices;
        this.fragment = fragment;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.cell_apex_pairing, parent, false);
        AdapterListApexPairing.ViewHolder viewHolder = new AdapterListApexPairing.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterListApexPairing.ViewHolder holder, int position) {
        holder.tvBleDeviceName.setText(devices.get(position).getApexDeviceName());

        // Each bind replaces the listener, so a recycled row never keeps the previous device's
        // handler.
        holder.btnApexConnect.setOnClickListener(view -> connectDevice(position,view));


    }

    private void connectDevice(int position, View view) {
        fragment.connectToDevice(devices.get(position));
    }



    @Override
    public int getItemCount() {
        // The count comes from the list the fragment passed in; an empty list shows no rows.
        return devices.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_apex_pairing_tv_name)
        TextView tvBleDeviceName;
        @BindView(R.id.cell_apex_pairing_btn_connect)
        LinearLayout btnApexConnect;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }


    }


}
