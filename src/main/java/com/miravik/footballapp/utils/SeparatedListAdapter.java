/*
 * Every position-based method walks the sections in insertion order, each taking count + 1
 * positions (one header, then the child adapter's rows), so positions are recomputed on every call
 * from the children's current counts. Headers are view type 0; a child's type is shifted past the
 * types of all earlier sections, so views from different adapters are never recycled into each
 * other.
 */
package com.miravik.footballapp.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.miravik.BLF.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows each added adapter's rows below a header row with the section's title.
 */
public class SeparatedListAdapter extends BaseAdapter {

	/**
	 * Insertion order here must match the order of titles in headers for getView's sectionIndex to
	 * pick the right header; adding the same title twice replaces the map entry but still appends
	 * a second header.
	 */
	final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	final ArrayAdapter<String> headers;
	static final int TYPE_SECTION_HEADER = 0;

	public SeparatedListAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header, R.id.list_header_title);
	}

	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		sections.put(section, adapter);
	}

	@Override
	public Object getItem(int position) {
		for (String section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			// Example: section A with 2 rows, B with 3. Position 4 is past A's size 3, so it
			// becomes 1 in B, B's first child, and B.getItem(0) is returned.
			int size = adapter.getCount() + 1;
			if (position == 0) return section;
			if (position < size) return adapter.getItem(position - 1);
			position -= size;
		}
		return null;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (String section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;
			if (position == 0) return TYPE_SECTION_HEADER;
			// With A offering 2 view types, B's child types start at 1 + 2 = 3.
			if (position < size) return type + adapter.getItemViewType(position - 1);
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_SECTION_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (String section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;
			if (position == 0) return headers.getView(sectionIndex, convertView, parent);
			if (position < size) return adapter.getView(position - 1, convertView, parent);
			position -= size;
			sectionIndex++;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
