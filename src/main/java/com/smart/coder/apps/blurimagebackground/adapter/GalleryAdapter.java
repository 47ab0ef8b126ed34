/*
 * Shows a list of image path strings as thumbnails in a RecyclerView and reports taps to the
 * hosting context. Each item row is inflated from a layout, bound by parsing its string as a URI,
 * and given a click handler that passes the same string to GalleryInterface.previewImage.
 */
package com.smart.coder.apps.blurimagebackground.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.coder.apps.blurimagebackground.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    private ArrayList<String> arrayList;
    private Context context;
private GalleryInterface listener;
    /**
     * context must implement GalleryInterface, or the cast below throws ClassCastException. The
     * list is kept by reference, not copied, so later changes to it need a RecyclerView notify
     * call before they show.
     */
    public GalleryAdapter(Context context, ArrayList<String> arrayList) {
        this.arrayList = arrayList;
        this.context=context;
        listener=(GalleryInterface)context;

    }

    @Override
    public GalleryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_app_gallery_item, parent, false);
        return new GalleryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {
        // setImageURI decodes the image on the UI thread, so large images can stall scrolling.
        holder.imageView.setImageURI(Uri.parse(arrayList.get(position)));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, so a tap reports the path that was bound to
                // this row, even if the list changed after binding.
                listener.previewImage(arrayList.get(position));
            }
        });



    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_gallery);


        }
    }
    public interface GalleryInterface {
        void previewImage(String path);
    }

}
