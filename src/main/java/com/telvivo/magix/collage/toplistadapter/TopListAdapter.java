package com.telvivo.magix.collage.toplistadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telvivo.magix.R;
import com.telvivo.magix.draganddrop.MyImage;
import com.telvivo.magix.utility.MediaThumb;
import com.telvivo.magix.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CLASS REAPONSIBLE FOR HANDLING AND SHOWING THUMBNAIL IN UPPER HORIZONTAL
 * SCROLL VIEW. IT ALSO HELPS IN DELETION OF THUMBNAIL FROM LIST.
 */
public class TopListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MediaThumb> list = null;
    private Bitmap mStdImg;

    public TopListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mStdImg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);
    }

    /**
     * The number of items is the size of the thumbnail list.
     */
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The position itself is returned as the item.
     */
    public Object getItem(int position) {
        return position;
    }

    /**
     * Use the list index as a unique id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Make a view to hold each row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each rows.
        ViewHolder holder;
        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to re-inflate it. We only inflate a new View when the
        // convertView supplied by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.viewitem, null);
            holder.imageView = (MyImage) convertView
                    .findViewById(R.id.image);
            holder.delete = (ImageButton) convertView.findViewById(R.id.Button_delete1);
            holder.selected_image = (ImageView) convertView.findViewById(R.id.div2);
            // Bind the data efficiently with the holder.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the child views.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.selected_image.setBackgroundResource(R.drawable.footer_frame);
        // The delete button's id carries the row position for the click listener.
        holder.delete.setId(position);
        holder.delete.setOnClickListener(onClickListener);
        // Icons are keyed by thumbnail id, not position, so a row keeps its bitmap after deletions
        // shift positions; until the background load stores one, the launcher icon is shown.
        if (icons != null
                && icons.get(list.get(position).getId()) != null) {
            holder.setIcon(icons.get(list.get(position).getId()));
        } else {
            holder.setIcon(mStdImg);
        }

        return convertView;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            System.out.println("id="+v.getId());
            // Works on a copy of Utility.bottom_list, not on the adapter's own list, so a delete
            // always reflects the shared bottom list; a stale id beyond its size removes nothing.
            ArrayList<MediaThumb> remaining=new ArrayList<MediaThumb>(Utility.bottom_list);
            if(remaining.size()>v.getId())
            remaining.remove(v.getId());
            Utility.bottom_list.clear();
            Utility.bottom_list.addAll(remaining);
            // setList starts a new background load of every remaining thumbnail, not only the
            // removed one.
            setList(remaining);
            notifyDataSetChanged();

        }
    };

    public static class ViewHolder {
        public MyImage imageView;
        public ImageButton delete;
        public ImageView selected_image;

        public void setIcon(Bitmap bit) {
            if (bit != null)
                imageView.setImageBitmap(bit);
        }

    }

    /**
     * Written from the background loader thread and read in getView on the UI thread; entries are
     * never removed, so bitmaps of deleted thumbnails stay here.
     */
    Map<Integer, Bitmap> icons = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());

    public void setList(List<MediaThumb> list) {
        this.list = list;
        // Passes a snapshot array, so later changes to the list do not affect this load.
        new LoadImage().execute(list
                .toArray(new MediaThumb[list.size()]));
    }

    class LoadImage extends AsyncTask<MediaThumb, Void, Void> {
        @Override
        protected Void doInBackground(MediaThumb... params) {
            for (MediaThumb thumb : params) {
                String path = thumb.getPath();
                Bitmap bitmap = Utility.getBitmap(path);
                icons.put(thumb.getId(), bitmap);
                // Asks for a refresh after each bitmap so rows fill in one by one instead of all
                // at the end; notifyDataSetChanged must run on the UI thread, hence the handler.
                handler.sendEmptyMessage(0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }

    /**
     * Created on the thread that builds the adapter, so that thread's looper runs handleMessage;
     * message 0 means one more icon is ready.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };
}
