// Stand-in for Google Maps' SupportMapFragment: a fragment whose view is a plain drawn map; getMapAsync hands its
// GoogleMap to the callback on the main thread once the view exists and has been laid out with a size.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private MapSurface surface;
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surface = new MapSurface(inflater.getContext());
        map = surface.getMap();
        // the waiting callbacks get the map after the surface's first layout with a size
        surface.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right > left && bottom > top) {
                    view.removeOnLayoutChangeListener(this);
                    for (OnMapReadyCallback callback : waiting) {
                        deliver(callback);
                    }
                    waiting.clear();
                }
            }
        });
        return surface;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null || surface.getWidth() == 0 || surface.getHeight() == 0) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap ready = map;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(ready);
            }
        });
    }
}
