// Stand-in for MultiImageSelectorFragment of the multi-image-selector library (JitPack only, not on
// Maven Central): a grid of the images on the device; a tap picks one and tells the host activity,
// which implements Callback. Only the members the app calls or implements.
package me.nereo.multi_image_selector;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's images in a three-column grid, loaded only when read permission is already
 * granted, and reports a tap to the host activity through the Callback it implements. Unlike the
 * library's fragment, this stub reads no fragment arguments and reports every tap through
 * onSingleImageSelected; it never calls onImageSelected, onImageUnselected or onCameraShot.
 */
public class MultiImageSelectorFragment extends Fragment {

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    private final List<String> paths = new ArrayList<>();
    private Callback callback;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /** The permission that reading the device's images needs on this Android version. */
    public static String readImagesPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callback) callback = (Callback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String path = paths.get(position);
                Glide.with(holder.itemView).load(new File(path)).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    if (callback != null) callback.onSingleImageSelected(path);
                });
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        };
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ContextCompat.checkSelfPermission(requireContext(), readImagesPermission()) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** Lists the device's images, newest first. */
    protected void loadImages() {
        paths.clear();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) paths.add(path);
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
