/*
 * Shows one text cell per string in the given list, inflating item_answer only when no view can be
 * recycled and caching its TextView in a ViewHolder stored as the view's tag. Item ids are the
 * positions, and the list is kept by reference rather than copied.
 */
package com.torveren.crazyidiom.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveren.crazyidiom.R;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<String> words;
	
	public AnswerAdapter(Context context, List<String> words) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means nothing can be recycled, so a new row is built and tagged;
		// otherwise the tag already holds its holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_answer, null);
			holder.text = convertView
					.findViewById(R.id.gridviewtextview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(words.get(position));

		return convertView;
	}

	class ViewHolder {
		public TextView text;
	}
}
