/*
 * Adapts a list of resolved share activities for an adapter view: getView binds each row's icon
 * and label through the PackageManager and attaches a click handler, and share builds an explicit
 * ACTION_SEND intent for that one activity. The constructor used decides the payload, because only
 * the Uri constructor sets image.
 */
package com.app.sharedialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.testproject.R;

import java.util.List;

/**
 * Grid of share targets, each shown with its icon and label. A tap sends the text, or the image
 * as a stream, to that target and finishes the share dialog.
 */
public class CustomShareAdaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private PackageManager pm;
	private Activity activity;
	private List<ResolveInfo> list;
	private String text;
	/**
	 * Non-null only when built with the Uri constructor; share checks it to pick the image branch
	 * over text.
	 */
	private Uri image;

	public CustomShareAdaptor(Context context, Activity activity, List<ResolveInfo> list, String text) {
		this.inflater = LayoutInflater.from(context);
		this.pm = context.getPackageManager();
		this.activity = activity;
		this.list = list;
		this.text = text;
	}

	public CustomShareAdaptor(Context context, Activity activity, List<ResolveInfo> list, Uri image) {
		// The cast selects the String constructor, so text stays null and only image differs.
		this(context, activity, list, (String) null);
		this.image = image;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old listener until it is replaced below, so each click always
		// shares the item now at this position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.share_item, parent, false);
		final ResolveInfo ri = list.get(position);
		((ImageView) convertView.findViewById(R.id.shareIcon)).setImageDrawable(ri.loadIcon(pm));
		((TextView) convertView.findViewById(R.id.shareLabel)).setText(ri.loadLabel(pm));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(ri);
			}
		});
		return convertView;
	}

	private void share(ResolveInfo ri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Setting both package and class makes the intent explicit, so no chooser appears and only
		// the tapped activity receives it.
		intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		if (image != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, image);
		} else {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		activity.startActivity(intent);
		// Finishing right after startActivity takes the dialog activity off the back stack; the
		// launched activity is not waited for.
		activity.finish();
	}

}
