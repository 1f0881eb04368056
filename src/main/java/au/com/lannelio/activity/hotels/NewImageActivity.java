/*
 * Shows a vertical, scrolling list of room photos passed in by the launching intent. onCreate
 * reads the list from the "intent_key_photos" extra and hands it to the inner PhotoAdapter. The
 * adapter inflates cell_image rows and loads each photo's high-resolution link into them through
 * ImageLoader. The menu's cancel item returns to the previous screen.
 */
package au.com.lannelio.activity.hotels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import java.util.List;

import images.ImageLoader;

public class NewImageActivity extends BaseActivity
{
    public RecyclerView recyclerView;
    public List<HotelAvailabiltyApi.RoomImage> photos;
    public static final int initialPosition = 0;

    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_image);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Room Photos");
        }

        this.recyclerView = (RecyclerView) findViewById(R.id.rv_images);

        // With no intent or no photo list, the screen stays open with an empty list and no
        // adapter.
        if (getIntent() == null) return;

        // The extra must be a Serializable List of RoomImage; the cast is not checked here.
        photos = (List<HotelAvailabiltyApi.RoomImage>) getIntent().getSerializableExtra("intent_key_photos");

        if (photos == null) return;

        // The list content never changes after it is set, so the RecyclerView can skip remeasuring
        // itself.
        this.recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        this.recyclerView.setLayoutManager(layoutManager);

        PhotoAdapter adapter = new PhotoAdapter(this, photos);
        this.recyclerView.setAdapter(adapter);


    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photos_activity, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_cancel) {
            // Cancel behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    /**
     * Binds the photo list to rows. It holds its own reference to the list given at construction.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        public Context context;
        public List<HotelAvailabiltyApi.RoomImage> photos;

        public PhotoAdapter(Context context, List<HotelAvailabiltyApi.RoomImage> photos)
        {
            this.photos = photos;
            this.context = context;
        }

        @Override
        public final int getItemCount()
        {
            // A null list shows as empty, not as a crash.
            if (photos == null) return 0;
            return photos.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder.
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            HotelAvailabiltyApi.RoomImage photo = photos.get(position);
            // Each row loads the photo's high-resolution href into its ImageView; recycled rows
            // get the new image loaded over them.
            ImageLoader.with(context).load(photo.high.href).into(holder.photoImage,null);

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Called by the layout manager when it needs a new view
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = inflater.inflate(R.layout.cell_image, parent, false);
            return new PhotoViewHolder(view);
        }

        /**
         * Keeps the ImageView lookup so that binding does not search the view tree each time.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView photoImage;

            public PhotoViewHolder(View view)
            {
                super(view);
                photoImage = view.findViewById(R.id.img_photo);
            }
        }
    }


}
