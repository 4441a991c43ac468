/*
 * Backs a list of pro players, each row showing a name and a round avatar loaded from the player's
 * avatar URL with Picasso. A tap on either the name or the avatar reports that player's id through
 * NameListener.onNameSelected. Rows are built afresh in getView from the players list passed to
 * the constructor.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.listeners.NameListener;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PlayerComparisonAdapter extends BaseAdapter {
    private NameListener listener;
    private LayoutInflater inflater;
    private List<ProPlayerBenchmarkData> players;

    public PlayerComparisonAdapter(Context context, NameListener listener1, List<ProPlayerBenchmarkData> playerBenchmarks) {
        listener = listener1;
        players = playerBenchmarks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The name and image handlers do the same thing: pass the id of the player at this row to the
     * listener. The clicked view is not used.
     */
    private void onNameClicked(int position, View view) {
        listener.onNameSelected(players.get(position).getId());
    }

    private void onImageClicked(int position, View view) {
        listener.onNameSelected(players.get(position).getId());
    }
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        // Copied into a final local so the click lambdas below report the row they were created
        // for.
        final int pos = position;
        View view = inflater.inflate(R.layout.player_comparison_list_item, null);
        TextView nameTV = view.findViewById(R.id.player_name_textview);
        nameTV.setText(players.get(position).getPlayerName());
        // The avatar view is cast to CircleImageView, so the layout must declare that type at this
        // id or the cast throws.
        ImageView imageIV = (CircleImageView) view.findViewById(R.id.player_image_imageview);
        String imgURL = players.get(position).getPlayerAvatar();
        com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(imgURL);
        // NO_CACHE makes Picasso skip its memory cache for this request, and the placeholder shows
        // until the image arrives or if it fails to load.
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.placeholder(R.drawable.person_placeholder);
        requestCreator.into(imageIV);
        nameTV.setOnClickListener((View v) -> {onNameClicked(pos, v);});
        imageIV.setOnClickListener((View v) -> {onImageClicked(pos, v);});
        return view;
    }
}
